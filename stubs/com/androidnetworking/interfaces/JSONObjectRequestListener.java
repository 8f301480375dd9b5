// Stands in for Fast Android Networking's com.androidnetworking.interfaces.JSONObjectRequestListener
// (the library is served by no registry reachable here).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/** Receives a response body parsed as a JSON object, on the main thread. */
public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
