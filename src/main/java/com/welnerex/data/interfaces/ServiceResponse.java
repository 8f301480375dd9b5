/*
 * Callback contract for API calls: a single item, a list, or the failed ANError with its Request.
 * Implementers leave unused branches empty.
 */
package com.welnerex.data.interfaces;

import com.androidnetworking.error.ANError;
import com.welnerex.data.entity.Request;

import java.util.List;

public interface ServiceResponse<T> {
    void onSingleCallback(final T response);

    void onListCallback(final List<T> result);

    void onErrorCallback(final ANError error, final Request request);
}
