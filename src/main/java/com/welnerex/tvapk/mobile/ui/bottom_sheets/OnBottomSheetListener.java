/*
 * Callbacks a CustomBottomSheet reports to: negative, confirm and other-option taps, the last two
 * with a payload, and entered text.
 */
package com.welnerex.tvapk.mobile.ui.bottom_sheets;

import com.welnerex.data.entity.utils.CommonEntity;

public interface OnBottomSheetListener {

    void onNegativeClicked(CustomBottomSheet customBottomSheet);

    void onConfirmClicked(CustomBottomSheet customBottomSheet, CommonEntity<?> commonEntity);

    void onOtherOptionClicked(CustomBottomSheet customBottomSheet, CommonEntity<?> commonEntity);

    void onInputText(CustomBottomSheet customBottomSheet, String text);
}
