// Stands in for Fast Android Networking's com.androidnetworking.interfaces.StringRequestListener
// (the library is served by no registry reachable here).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Receives a response body as text, on the main thread. */
public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
