/*
 * Single callback handing over the completed otp value as a String.
 */
package com.welnerex.tvapk.common.interfaces;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
