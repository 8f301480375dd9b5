/*
 * Runs a timed download speed test and repeated pings, and shows the measured rate and the video
 * quality tiers it supports. onCreate creates the speed test socket. setupUI starts the download
 * on a single-thread executor and fills in the IP and ISP stored in preferences. Each interim
 * report updates the rate text on the UI thread and starts a new ping. The completion callback
 * sets check marks for every threshold the final rate exceeds, hides the progress indicator and
 * shuts the executor down. onDestroy stops the socket only while that executor is still running.
 */
package com.welnerex.tvapk.mobile.ui.speedtest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentSpeedtestOceanBinding;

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

/**
 * Fragment za prikaz speedtest rezultata
 *
 */
public class SpeedTestFragment extends BaseFragment {

    public static final String TAG = SpeedTestFragment.class.getSimpleName();
    private FragmentSpeedtestOceanBinding bindingOcean;
    /**
     * Created in onCreate, driven from the executor's thread, and stopped in onDestroy if the test
     * is still running.
     */
    private SpeedTestSocket speedTestSocket;
    /**
     * Its shutdown state tells onDestroy whether the test has already finished.
     */
    private ExecutorService speedExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speedTestSocket = new SpeedTestSocket();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs only while the test is in progress. shutdownNow interrupts the executor thread, and
        // forceStopTask plus closeSocket stop the library's transfer.
        if (speedExecutor != null && !speedExecutor.isShutdown()) {
            speedExecutor.shutdownNow();
            speedTestSocket.forceStopTask();
            speedTestSocket.closeSocket();
        }
    }

    @Override
    protected void setupUI() {
        bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // A new executor is created on every setupUI call, so the blocking download stays off the
        // main thread.
        speedExecutor = Executors.newSingleThreadExecutor();
        speedExecutor.execute(this::startDownloadTest);
        bindingOcean.textDataIp.setText(SharedPrefUtils.getPublicIp());
        bindingOcean.textDataIsp.setText(SharedPrefUtils.getPublicIsp());
    }

    public void startDownloadTest() {
        // The 20000 and 500 arguments are the library's repeat window and report interval, in
        // milliseconds.
        speedTestSocket.startDownloadRepeat("http://speedtest.example/st/200MB.zip", 20000, 500, new IRepeatListener() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onCompletion(SpeedTestReport report) {

                // Completion can arrive after the fragment has detached. In that case only the
                // executor is shut down.
                Activity activity = getActivity();
                if (activity == null) {
                    speedExecutor.shutdown();
                    return;
                }
                activity.runOnUiThread(() -> {

                    // The checks add up. For example, a final 6.4 Mbps passes 2, 3 and 5, so the
                    // SD, HD and FHD rows get check marks, while the UHD and 4k rows keep their
                    // initial images.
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
                // Marking the executor shut down makes onDestroy skip force-stopping a test that
                // has already finished.
                speedExecutor.shutdown();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onReport(final SpeedTestReport report) {

                // isAdded is checked both before posting and inside the posted runnable, because
                // the fragment can detach in between.
                if (isAdded()) {
                    requireActivity().runOnUiThread(() -> {
                        if (isAdded()) {
                            bindingOcean.textDownload.setText(convertBitsPerSecondToMbps(report.getTransferRateBit()) + " Mbps");

                            // Any interim rate below 1 Mbps turns the rate text red.
                            if (convertBitsPerSecondToMbps(report.getTransferRateBit()) < 1) {
                                bindingOcean.textDownload.setTextColor(Color.RED);
                            }
                        }
                    });

                    try {
                        if (isAdded()) {
                            // Every report starts a fresh ping, so the ping text is refreshed
                            // about as often as the rate.
                            pingHost("speedtest.example");
                        }
                    } catch (Exception e) {
                        // If starting the ping throws, the UI shows -1 and the exception is
                        // rethrown, wrapped, on the reporting thread.
                        requireActivity().runOnUiThread(() -> {
                            if (isAdded()) {
                                bindingOcean.textPing.setText("Ping: -1ms");
                            }
                        });
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * Divides by one million and rounds half-up to two decimals. For example, 12,345,678 bits/s
     * gives 12.345678, which becomes 12.35.
     */
    public double convertBitsPerSecondToMbps(BigDecimal bitsPerSecond) {
        double mbps = bitsPerSecond.doubleValue() / 1_000_000.0;
        BigDecimal mbpsRounded = new BigDecimal(mbps).setScale(2, RoundingMode.HALF_UP);
        return mbpsRounded.doubleValue();
    }

    /**
     * Submits two tasks to a new single-thread executor. The first times isReachable with a 5 s
     * timeout, returning -1 if the host does not answer. The second runs after it, waits on its
     * Future and posts the result to the UI. A lookup failure reaches get as an exception and is
     * also shown as -1. Calling shutdown still lets both queued tasks finish.
     */
    public void pingHost(String host) {
        if (isAdded()) {
            Callable<Long> pingTask = () -> {
                try {
                    InetAddress inet = InetAddress.getByName(host);
                    long start = new Date().getTime();
                    if (inet.isReachable(5000)) {
                        long finish = new Date().getTime();
                        return finish - start;
                    } else {
                        return -1L;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            };

            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future<Long> pingFuture = executorService.submit(pingTask);
            executorService.submit(() -> {
                try {
                    Long pingTime = pingFuture.get();
                    requireActivity().runOnUiThread(() -> {
                        if (isAdded()) {
                            if (pingTime >= 0) {
                                bindingOcean.textPing.setText("Ping: " + pingTime + " ms");
                            } else {
                                bindingOcean.textPing.setText("Ping: -1 ms");
                            }
                        }
                    });
                } catch (Exception e) {
                    requireActivity().runOnUiThread(() -> {
                        if (isAdded()) {
                            bindingOcean.textPing.setText("Ping: -1 ms");
                        }
                    });
                }
            });
            executorService.shutdown();
        }
    }

    @Override
    protected View getRootView() {
        // Every theme branch returns the same inflated root, so bindingOcean is set before setupUI
        // uses it.
        bindingOcean = FragmentSpeedtestOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
