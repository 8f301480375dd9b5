// Stands in for Fast Android Networking's com.androidnetworking.error.ANError
// (the library is served by no registry reachable here).
package com.androidnetworking.error;

/**
 * Why a request failed. errorCode is the HTTP status when the server answered with an error (the
 * body is then in errorBody); it stays 0 when no answer came ("connectionError") or the answer
 * could not be parsed ("parseError"), as said by errorDetail.
 */
public class ANError extends Exception {

    private int errorCode = 0;
    private String errorBody;
    private String errorDetail;

    public ANError() {
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
