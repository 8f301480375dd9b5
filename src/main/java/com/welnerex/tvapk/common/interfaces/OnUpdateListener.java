/*
 * Reports a fetched version name, download progress and downloaded File, with separate error
 * callbacks.
 */
package com.welnerex.tvapk.common.interfaces;

import java.io.File;

public interface OnUpdateListener {

    void onVersionFetched(String versionName);

    void onVersionError(Exception e);

    void onDownloadProgressUpdate(int progress);

    void onFileDownloaded(File file);

    void onFileError(Exception e);

}
