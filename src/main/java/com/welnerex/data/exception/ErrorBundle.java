/*
 * Copies an ANError's code, detail, message and body into an IErrorBundle. When the body parses as
 * a JSON object with a "message" field, that text is also kept as the MW error message. With a
 * null ANError, the code stays 0 and every string is null.
 */
package com.welnerex.data.exception;

import com.androidnetworking.error.ANError;
import com.welnerex.data.utils.IErrorBundle;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorBundle implements IErrorBundle {

    /**
     * Stays 0 without an ANError. ChannelModel sets the ANError's code to -1 before wrapping it
     * when the device is offline, so -1 reaches this field.
     */
    protected int anErrorCode = 0;
    private String errorMessage;
    private String errorDetails;
    private String errorBody;

    private String mwErrorMessage;

    public ErrorBundle(final ANError anError) {
        if (anError != null) {
            this.anErrorCode = anError.getErrorCode();
            this.errorDetails = anError.getErrorDetail();
            this.errorMessage = anError.getMessage();
            this.errorBody = anError.getErrorBody();

            // If the body is not a JSON object, the constructor lands in the catch and leaves the
            // MW message null, while the raw body is still kept.
            if (errorBody != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(errorBody);
                    if (jsonObject.has("message")) {
                        mwErrorMessage = jsonObject.getString("message");
                    }
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getANErrorCode() {
        return anErrorCode;
    }

    @Override
    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getErrorBody() {
        return errorBody;
    }

    @Override
    public String getMWErrorMessage() {
        return mwErrorMessage;
    }
}
