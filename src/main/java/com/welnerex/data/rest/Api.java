/*
 * Single static entry point that passes the application context, not the caller's context, to the
 * networking library, so the library holds no Activity.
 */
package com.welnerex.data.rest;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;

/**
 * Sets up the HTTP library that every *ApiService sends its requests through. Called once from
 * the Application, before any request.
 */
public class Api {

    public static void initialize(Context context) {
        AndroidNetworking.initialize(context.getApplicationContext());
    }
}
