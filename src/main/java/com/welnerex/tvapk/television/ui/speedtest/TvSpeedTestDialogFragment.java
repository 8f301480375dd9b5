/*
 * Runs a network speed test in a dialog. setupUI starts a download test on one background thread.
 * The library's repeat listener writes interim rates to the download label and starts a ping on
 * each report while the fragment is attached. On completion it ticks every video quality tier
 * whose threshold the final rate exceeds. The socket from onCreate and the executor from setupUI
 * are shared with onPause, which stops both.
 */
package com.welnerex.tvapk.television.ui.speedtest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentSpeedtestOceanBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.IRepeatListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TvSpeedTestDialogFragment extends BaseDialog {
    private TvFragmentSpeedtestOceanBinding bindingOcean;
    /**
     * Created once in onCreate; startDownloadTest runs the test on it and onPause closes it.
     */
    private SpeedTestSocket speedTestSocket;
    /**
     * Single background thread that runs startDownloadTest; shut down by onPause or when the test
     * completes.
     */
    private ExecutorService speedExecutor;
    public static final String TAG = TvSpeedTestDialogFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speedTestSocket = new SpeedTestSocket();
    }

    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindingOcean = TvFragmentSpeedtestOceanBinding.inflate(inflater);

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Overrides back handling so the back key dismisses the dialog itself.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the executor and the running transfer; any exception raised while stopping is
        // swallowed so the pause still completes.
        try {
            speedExecutor.shutdown();
            speedTestSocket.forceStopTask();
            speedTestSocket.closeSocket();
        } catch (Exception ignored) {
        }
    }


    private void setupUI() {
        // The test runs on this executor rather than the main thread; the field is kept so onPause
        // and onCompletion can shut it down.
        speedExecutor = Executors.newSingleThreadExecutor();
        speedExecutor.execute(this::startDownloadTest);

        bindingOcean.buttonBack.setOnClickListener(v -> dismiss());
        bindingOcean.textDataIp.setText(SharedPrefUtils.getPublicIp());
        bindingOcean.textDataIsp.setText(SharedPrefUtils.getPublicIsp());
    }

    public void startDownloadTest() {

        String testFileUrl = "http://speedtest.example/st/200MB.zip";
        // With a 20000 ms run and a 500 ms report interval, onReport fires about every half
        // second, roughly 40 times, before onCompletion.
        int testTimeoutInMilli = 20000;
        int reportIntervalInMilli = 500;

        IRepeatListener repeatListener = new IRepeatListener() {
            @Override
            public void onCompletion(SpeedTestReport report) {
                Activity activity = getActivity();
                // Posts to the UI thread only while an activity exists; isAdded is checked again
                // inside because the fragment can detach before the runnable runs.
                if (activity != null) activity.runOnUiThread(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    // Tiers are independent thresholds in Mbps, so a faster result also ticks
                    // every lower tier: 4,000,000 bps converts to 4.0 Mbps, which exceeds 2 and 3
                    // and ticks SD and HD, but not 5, so FHD and higher stay unticked.
                    if (convertBitsPerSecondToMbps(report.getTransferRateBit()) > 2) {
                        bindingOcean.imageSd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiQualitySd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiStrengthSd.setImageResource(R.drawable.ic_checkmark_complete);
                    }
                    if (convertBitsPerSecondToMbps(report.getTransferRateBit()) > 3) {
                        bindingOcean.imageHd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiQualityHd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiStrengthHd.setImageResource(R.drawable.ic_checkmark_complete);
                    }
                    if (convertBitsPerSecondToMbps(report.getTransferRateBit()) > 5) {
                        bindingOcean.imageFhd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiQualityFhd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiStrengthFhd.setImageResource(R.drawable.ic_checkmark_complete);
                    }
                    if (convertBitsPerSecondToMbps(report.getTransferRateBit()) > 25) {
                        bindingOcean.imageUhd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiQualityUhd.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiStrengthUhd.setImageResource(R.drawable.ic_checkmark_complete);
                    }
                    if (convertBitsPerSecondToMbps(report.getTransferRateBit()) > 32) {
                        bindingOcean.image4k.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiQuality4k.setImageResource(R.drawable.ic_checkmark_complete);
                        bindingOcean.wifiStrength4k.setImageResource(R.drawable.ic_checkmark_complete);
                    }
                    bindingOcean.progressCircular.setVisibility(View.INVISIBLE);
                });
                // Runs on the listener's thread, outside the UI runnable, so the executor is shut
                // down even when no activity is available.
                speedExecutor.shutdown();
            }

            @Override
            public void onReport(SpeedTestReport report) {
                // called every reportInterval
                if (isAdded()) {
                    requireActivity().runOnUiThread(() -> {
                        if (isAdded()) {
                            // A rate under 1 Mbps turns the text red, and nothing here resets the
                            // colour if a later report rises.
                            bindingOcean.textDownload.setText(convertBitsPerSecondToMbps(report.getTransferRateBit()) + " Mbps");
                            if (convertBitsPerSecondToMbps(report.getTransferRateBit()) < 1) {
                                bindingOcean.textDownload.setTextColor(Color.RED);
                            }
                        }
                    });

                    // pingHost only submits work and returns, so this catch sees only failures
                    // raised while submitting, not a failed ping.
                    try {
                        pingHost("speedtest.example");
                    } catch (Exception e) {
                        requireActivity().runOnUiThread(() -> {
                            if (isAdded())
                                bindingOcean.textPing.setText("Ping: -1ms");
                        });
                    }
                }
            }
        };

        //To start the test
        speedTestSocket.startDownloadRepeat(testFileUrl, testTimeoutInMilli, reportIntervalInMilli, repeatListener);
    }

    /**
     * Divides by 1,000,000 and rounds half-up to two decimals: 12,345,678 bit/s becomes 12.345678
     * and then 12.35 Mbps. new BigDecimal(double) keeps the exact binary value, so rounding works
     * on that value.
     */
    public double convertBitsPerSecondToMbps(BigDecimal transferRateBps) {
        // Convert the transferRateBit from bits per second to Mbps
        double mbps = transferRateBps.doubleValue() / 1000000;

        // Use BigDecimal to round to the nearest two decimal places
        BigDecimal mbpsRounded = new BigDecimal(mbps).setScale(2, RoundingMode.HALF_UP);

        return mbpsRounded.doubleValue();
    }


    public void pingHost(String hostname) {

        if (isAdded()) {
            // Times isReachable with a 5000 ms limit in wall-clock milliseconds and returns -1 if
            // the host did not respond. It wraps any lookup or I/O exception so that Future.get
            // reports it.
            Callable<Long> pingTask = () -> {
                try {
                    InetAddress inet = InetAddress.getByName(hostname);
                    long start = new Date().getTime();
                    boolean reachable = inet.isReachable(5000);
                    if (reachable) {
                        long finish = new Date().getTime();
                        return (finish - start);
                    } else {
                        return -1L;
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            };


            // Each call gets a fresh single-thread executor that runs the ping and then the waiter
            // in submission order, so get in the second task returns once the ping has finished.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future<Long> pingFuture = executorService.submit(pingTask);
            executorService.submit(() -> {
                try {
                    Long result = pingFuture.get();
                    requireActivity().runOnUiThread(() -> {
                        if (isAdded()) {
                            if (result >= 0) {
                                bindingOcean.textPing.setText("Ping: " + result + " ms");
                            } else {
                                bindingOcean.textPing.setText("Ping: -1 ms");
                            }

                        }
                    });
                } catch (Exception e1) {
                    // Reached when the ping task threw, which get surfaces as an
                    // ExecutionException, or when waiting was interrupted.
                    requireActivity().runOnUiThread(() -> {
                        if (isAdded())
                            bindingOcean.textPing.setText("Ping: -1 ms");
                    });
                }
            });
            // shutdown lets both queued tasks finish but accepts no new ones.
            executorService.shutdown();
        }
    }
}
