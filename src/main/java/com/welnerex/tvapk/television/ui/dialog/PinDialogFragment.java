/*
 * Asks for the profile PIN under a category title and reports the outcome through OnPinListener.
 * The OTP view checks each completed entry against the PIN taken from the user info. A match
 * reports true and closes the dialog; a mismatch shows a toast and leaves the dialog open. The
 * isBackPressed flag makes onDismiss report false for any other way out, so the listener hears one
 * outcome per dismissal.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentDialogPinBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;

public class PinDialogFragment extends BaseDialog {

    @SuppressLint("StaticFieldLeak")
    private TvFragmentDialogPinBinding bindingOcean;
    public static final String TAG = PinDialogFragment.class.getSimpleName();
    private static final String KEY_CATEGORY = "key_category";
    private OnPinListener onPinListener;
    private String title;
    /**
     * Starts true so that closing before any correct entry counts as a failure; only a matching
     * PIN clears it.
     */
    private boolean isBackPressed = true;

    public void setOnPinListener(OnPinListener onPinListener) {
        this.onPinListener = onPinListener;
    }

    public static PinDialogFragment getInstance(String categoryTitle) {
        PinDialogFragment pinDialogFragment = new PinDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY, categoryTitle);
        pinDialogFragment.setArguments(bundle);
        return pinDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is built, because onCreateDialog passes getTheme() to the
        // new Dialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        if (getArguments() != null) {
            title = getArguments().getString(KEY_CATEGORY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindingOcean = TvFragmentDialogPinBinding.inflate(inflater);
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(view1 -> dismiss());
            bindingOcean.textTitle.setText(title);
            bindingOcean.otpView.requestFocus();
            bindingOcean.otpView.setOtpCompletionListener(otp -> {
                // For example, with PIN 1234, entering 1234 reports true and dismisses. Entering
                // 1243 sets the flag back to true and shows the error toast, so a later back press
                // reports false.
                if (getUserInfo().getProfile().getPin().equals(otp)) {
                    // Cleared before dismiss so that onDismiss does not also report false after
                    // the success call.
                    isBackPressed = false;
                    if (onPinListener != null) {
                        onPinListener.onPinSuccess(true);
                    }
                    dismiss();
                } else {
                    isBackPressed = true;
                    Toast.makeText(requireActivity(), getString(R.string.pin_dialog_error_msg), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for the back button, a back press, or any dismissal that was not preceded by a
        // correct PIN.
        if (isBackPressed) {
            if (onPinListener != null) {
                onPinListener.onPinSuccess(false);
            }
        }
        super.onDismiss(dialog);
    }

    public interface OnPinListener {
        void onPinSuccess(boolean isSuccess);
    }
}
