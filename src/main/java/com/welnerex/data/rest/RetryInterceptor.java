/*
 * OkHttp interceptor that loops over attempts. Each attempt passes the same request down the
 * chain, and the status code or exception decides whether to try again.
 */
package com.welnerex.data.rest;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends a call again, up to maxRetries more times, when it fails to reach the server or the
 * server answers with a 5xx error. Other answers (4xx included) are final and returned as they
 * are; when every attempt fails, the last failure is what the caller gets.
 */
public class RetryInterceptor implements Interceptor {

    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        IOException failure = null;
        // With maxRetries of 2 there are up to three attempts: after 503 and 503, whatever the
        // third attempt answers is returned, even another 503.
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            // A canceled call stops the loop. If no earlier failure was caught, the caller gets an
            // IOException saying Canceled.
            if (chain.call().isCanceled()) break;
            try {
                Response response = chain.proceed(chain.request());
                if (response.code() < 500 || attempt == maxRetries) {
                    return response;
                }
                // The discarded 5xx response is closed so its body and connection are freed before
                // the next attempt.
                response.close();
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure != null ? failure : new IOException("Canceled");
    }
}
