/*
 * Shared error path for model listeners, passing the wrapped error and the failed Request upward.
 */
package com.welnerex.data.mvp.base;

import com.welnerex.data.entity.Request;
import com.welnerex.data.utils.IErrorBundle;

public interface  BaseResponse {

    void onError(IErrorBundle errorBundle, Request request);
}
