// Stands in for the request queue of Fast Android Networking (com.androidnetworking), which no
// registry reachable here serves: the threads, the default OkHttpClient and cancellation.
package com.androidnetworking.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Runs requests on a pool of background threads, waiting requests ordered by priority and then
 * by arrival, and hands results to the main thread. It keeps the requests in flight so that they
 * can be cancelled.
 */
public final class ANRequestQueue {

    /** One request as the queue sees it. */
    public interface Job {
        int priority();

        /** Runs the request on the calling (background) thread. */
        void run();

        /** Stops the request: a waiting one never starts, a running one has its call cancelled. */
        void cancel();

        /** The call in flight, or null before it starts. */
        Call call();
    }

    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final AtomicLong sequence = new AtomicLong();
    private static final Set<Job> inFlight = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static volatile OkHttpClient defaultClient;
    private static final ThreadPoolExecutor executor;

    static {
        int threads = Runtime.getRuntime().availableProcessors() * 2 + 1;
        AtomicInteger count = new AtomicInteger();
        executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "ANRequest-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    private ANRequestQueue() {
    }

    /** Gives the default client an HTTP cache in the app's cache directory. */
    public static synchronized void initialize(Context context) {
        defaultClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http_cache"), CACHE_SIZE))
                .build();
    }

    /** The client of requests that set none; a plain one when initialize was not called. */
    public static OkHttpClient defaultClient() {
        if (defaultClient == null) {
            synchronized (ANRequestQueue.class) {
                if (defaultClient == null) defaultClient = new OkHttpClient();
            }
        }
        return defaultClient;
    }

    public static void submit(Job job) {
        inFlight.add(job);
        executor.execute(new Task(job, sequence.incrementAndGet()));
    }

    /** Called by a job when it is over, delivered or not. */
    public static void finished(Job job) {
        inFlight.remove(job);
    }

    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Cancels the requests whose OkHttp request carries tag (none when tag is null). */
    public static void cancel(Object tag) {
        if (tag == null) return;
        for (Job job : inFlight) {
            Call call = job.call();
            if (call != null && tag.equals(call.request().tag())) {
                job.cancel();
                inFlight.remove(job);
            }
        }
    }

    public static void cancelAll() {
        for (Job job : inFlight) {
            job.cancel();
            inFlight.remove(job);
        }
    }

    private static final class Task implements Runnable, Comparable<Task> {
        final Job job;
        final long order;

        Task(Job job, long order) {
            this.job = job;
            this.order = order;
        }

        @Override
        public void run() {
            job.run();
        }

        @Override
        public int compareTo(Task other) {
            if (job.priority() != other.job.priority()) {
                return Integer.compare(other.job.priority(), job.priority());
            }
            return Long.compare(order, other.order);
        }
    }
}
