/*
 * Checks a fixed update server for the latest version string and downloads the update package to
 * the app's external downloads folder. It keeps the package only if it carries the same signing
 * certificates as the installed app, and can hand a file to the system installer. Both network
 * operations submit a Callable to a fresh single-thread executor, then queue a second task that
 * waits on its Future. Because of this, every listener callback fires on that background thread,
 * never on the caller's thread. installApk starts the installer for a given file, such as the one
 * passed to onFileDownloaded.
 */
package com.welnerex.tvapk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.welnerex.tvapk.common.interfaces.OnUpdateListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UpdaterUtils {
    public static final int MAX_UPDATE_REJECTION = 3;
    private static final String PROVIDER_PATH = ".provider";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Returns at once. The response body arrives through onVersionFetched, with its lines rejoined
     * by newlines and the whole trimmed. A non-200 status, a timeout or an I/O error arrives
     * through onVersionError.
     */
    public static void getVersionFromServer(OnUpdateListener listener) {
        Callable<String> task = () -> {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL("http://updates.example:8080/androidupdate/version.txt");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Two-second connect and read limits keep the check short. A slow server ends in a
                // SocketTimeoutException, which is reported through onVersionError.
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                connection.connect();

                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("UpdateCheck", "Failed to retrieve file. HTTP code");
                    throw new Exception("Failed to retrieve file. HTTP code: " + responseCode);
                }

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }

                // Trim drops the newline appended after the last line, so a body of 1.4.2 followed
                // by a line break yields exactly "1.4.2".
                return result.toString().trim();
            }catch (Exception e){
                Log.e("UpdateCheck", "Exception : " +e.toString());
                // Rethrowing makes the Future complete exceptionally, which the waiting task turns
                // into onVersionError.
                throw e;
            }finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        };

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<String> future = executorService.submit(task);

        // The executor has one thread, so this task starts only after the fetch task has finished
        // and future.get returns at once. On failure, get throws an ExecutionException, and that
        // is what reaches onVersionError.
        executorService.submit(() -> {
            try {
                String version = future.get();
                Log.e("UpdateCheck", "Version from server is : " + version);
                listener.onVersionFetched(version);
            } catch (Exception e) {
                Log.e("UpdateCheck", "Exception : " + e.toString());
                listener.onVersionError(e);
            } finally {
                // Shutting down after the last queued task lets the executor's thread end instead
                // of lingering.
                executorService.shutdown();
            }
        });
    }

    /**
     * Uses the same two-task pattern as getVersionFromServer but with ten-second timeouts.
     * Progress goes to onDownloadProgressUpdate and the verified file to onFileDownloaded, both on
     * the background thread; any failure goes to onFileError.
     */
    public static void downloadApkFromServer(Context context, OnUpdateListener listener) {
        String TAG = "UpdateCheck";
        String FILE_NAME = "update.apk";
        Callable<File> task = () -> {
            HttpURLConnection connection = null;
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;
            File file = null;
            try {
                URL url = new URL("http://updates.example:8080/androidupdate/update.apk");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();

                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Failed to retrieve file. HTTP code: " + responseCode);
                }
                // Progress is measured against this fixed 36,700,160 bytes rather than a length
                // read from the response.
                int fileSize = 35 * 1024 * 1024; // assumed size, 35 MB in bytes
                Log.d(TAG, "File size: " + fileSize);

                inputStream = new BufferedInputStream(connection.getInputStream());
                StringBuilder builder = new StringBuilder();
                String outputFile = builder.append(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        .toString()).append("/").append(FILE_NAME).toString();
                file = new File(outputFile);
                // Any earlier download at the same path is removed before writing; the log records
                // whether the deletion succeeded.
                if (file.exists()) {
                    boolean deleted = file.delete();
                    Log.d(TAG, "Deleted existing file: " + deleted);
                }
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[1024];
                int bytesRead;
                long totalBytesRead = 0;
                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    totalBytesRead += bytesRead;
                    outputStream.write(buffer, 0, bytesRead);

                    // Calculate progress percentage
                    int progress = (int) ((totalBytesRead * 100) / fileSize);
                    Log.d(TAG, "Download progress: " + progress + "%");

                    // For example, after 3,670,016 bytes the progress is 3,670,016 × 100 /
                    // 36,700,160 = 10. The long total keeps the multiplication from overflowing.
                    // Once a larger package passes 100 percent, the listener simply stops
                    // receiving updates.
                    if(progress>=0&&progress<=100) {
                        listener.onDownloadProgressUpdate(progress);
                    }
                }
                outputStream.flush();
                // Closing before the signature check flushes every byte to disk, so PackageManager
                // reads the complete archive.
                outputStream.close();
                // A package whose signatures differ from the installed app's is deleted, and the
                // thrown exception reaches onFileError. Only a matching file is returned.
                if (!hasInstalledAppSignature(context, file)) {
                    boolean deleted = file.delete();
                    Log.d(TAG, "Deleted file with foreign signature: " + deleted);
                    throw new Exception("Downloaded file is not signed with the app certificate");
                }
                Log.d(TAG, "File downloaded to: " + file.getAbsolutePath());
                return file;
            } catch (Exception e) {
                Log.e(TAG, "Error downloading file", e);
                throw e;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error closing output stream", e);
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        };

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<File> future = executorService.submit(task);
        executorService.submit(() -> {
            try {
                File result = future.get();
                listener.onFileDownloaded(result);
            } catch (Exception e) {
                listener.onFileError(e);
            } finally {
                executorService.shutdown();
            }
        });
    }

    /**
     * Compares the archive's signing certificates with those of the installed package as sets, so
     * order and duplicates do not matter. A missing or empty list on either side, or any
     * exception, counts as no match.
     */
    private static boolean hasInstalledAppSignature(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            Log.e("UpdateCheck", "Error reading signatures", e);
            return false;
        }
    }

    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From Android N the data is a FileProvider content Uri with a read grant for the
        // receiving activity. Older versions use a plain file Uri together with the package MIME
        // type.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a FileProvider declared for the app, otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(context, "com.welnerex.tvapk2.provider", new File(file.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setData(fileUri);
        }
        else {
            intent.setDataAndType(Uri.fromFile(new File(file.getPath())), APK_MIME_TYPE);
        }
        // If no activity can handle the intent, nothing is started and the caller gets no signal.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

}
