// Stands in for Fast Android Networking's com.androidnetworking.interfaces.ParsedRequestListener
// (the library is served by no registry reachable here).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Receives a response body parsed by Gson into T, on the main thread. */
public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
