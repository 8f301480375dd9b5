/*
 * Error contract for failed calls: numeric categories plus accessors for the message, body,
 * details and codes.
 */
package com.welnerex.data.utils;

public interface IErrorBundle {
    /**
     * Negative and zero values are local categories; the rest match HTTP status codes.
     */
    int NO_INTERNET = -1;
    int UNKNOWN_ERROR = 0;
    int BAD_REQUEST = 400;
    int UNAUTHORIZED = 401;
    int FORBIDDEN = 403;
    int NOT_FOUND = 404;
    int SERVER_INTERNAL_ERROR = 500;

    String getErrorMessage();
    String getErrorBody();
    String getErrorDetails();
    int getANErrorCode();
    String getMWErrorMessage();
}
