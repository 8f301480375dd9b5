/*
 * Inflates the ocean-themed PIN sheet in a themed context and records every completion callback.
 * It appends five digits one at a time and checks that only the first four were taken and that
 * they were reported exactly once.
 */
package com.welnerex.tvapk.common.ui.custom.otp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.ItemBottomSheetUserPinOceanBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The PIN sheet's code entry: the PIN is checked once, when its fourth digit is typed. */
@RunWith(RobolectricTestRunner.class)
public class OtpViewTest {

    @Test
    public void completesOnceWithAllDigitsAndRefusesMore() {
        // The layout needs the app theme's attributes, so the bare application context is wrapped
        // before inflating.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Fern_OceanBlue);
        OtpView otpView = ItemBottomSheetUserPinOceanBinding.inflate(LayoutInflater.from(context)).otpView;
        List<String> completed = new ArrayList<>();
        otpView.setOtpCompletionListener(completed::add);

        // The fifth digit, 9, arrives after completion and must be refused: both the callback list
        // and the text stay at 0371.
        for (String digit : new String[]{"0", "3", "7", "1", "9"}) {
            otpView.append(digit);
        }

        assertEquals(List.of("0371"), completed);
        assertEquals("0371", otpView.getText().toString());
    }
}
