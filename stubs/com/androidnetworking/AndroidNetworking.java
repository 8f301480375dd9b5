// Stands in for Fast Android Networking's com.androidnetworking.AndroidNetworking (the library is
// served by no registry reachable here); requests go through OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.ANRequestQueue;

/**
 * Entry point: starts request builders for an address and cancels requests in flight.
 */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Sets up the default client (with an HTTP cache in the app's cache directory). */
    public static void initialize(Context context) {
        ANRequestQueue.initialize(context);
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder("POST", url);
    }

    public static ANRequest.PostRequestBuilder patch(String url) {
        return new ANRequest.PostRequestBuilder("PATCH", url);
    }

    public static ANRequest.PostRequestBuilder delete(String url) {
        return new ANRequest.PostRequestBuilder("DELETE", url);
    }

    /** Cancels the requests tagged tag; they call back nothing. */
    public static void cancel(Object tag) {
        ANRequestQueue.cancel(tag);
    }

    /** Same as cancel: a request here is cancelled at once whatever its state. */
    public static void forceCancel(Object tag) {
        ANRequestQueue.cancel(tag);
    }

    /** Cancels every request waiting or running; they call back nothing. */
    public static void cancelAll() {
        ANRequestQueue.cancelAll();
    }

    public static void forceCancelAll() {
        ANRequestQueue.cancelAll();
    }
}
