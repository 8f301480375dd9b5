/*
 * Shows the signed-in account's details as a guided step of read-only actions, one action per
 * field with the value as its description. The title, subtitle and icon come from fixed resources.
 * When the view is torn down, it notifies the click listener with true and then the dismiss
 * listener, so callers can react once the screen closes.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsDialogFragment extends BaseDialogGuidedStep {

    /**
     * Despite its name, this listener is called only from onDestroyView, always with the value
     * true at position 0.
     */
    private OnItemClickListener<Boolean> onItemClickListener;
    private OnDismissListener onDismissListener;

    public void setOnItemClickListener(OnItemClickListener<Boolean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.settings_user_data_title);
    }

    @NonNull
    @Override
    public String getSubtitle() {
        return getString(R.string.settings_user_data_desc);
    }

    @Nullable
    @Override
    public String getBreadcrumb() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_profile);
    }

    /**
     * Builds eleven actions with ids 0 to 10 in display order. getUser() must return a non-null
     * entity, because its fields are read directly.
     */
    @NonNull
    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actions = new ArrayList<>();

        // The entity is read again each time the list is built, so the values reflect the user
        // state at that moment.
        UserInfoDataEntity userInfo = getUser();

        //Username
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(0L)
                .title(R.string.settings_user_about_username)
                .description(userInfo.username)
                .build());

        //Profile
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(1L)
                .title(R.string.settings_user_about_profile)
                .description(userInfo.getProfile() != null ? userInfo.getProfile().getProfileName() : "")
                .build());

        //UID
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(2L)
                .title(R.string.settings_user_about_uid)
                .description(DeviceUtils.getUID())
                .build());

        //Version of APK
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(3L)
                .title(R.string.settings_user_about_version_app)
                .description("1.0.64-beta" + " (" + 64 + ")")
                .build());

        //Public IP
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(4L)
                .title(R.string.user_public_ip)
                .description(SharedPrefUtils.getPublicIp())
                .build());

        //Status
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(5L)
                .title(R.string.settings_user_about_status_acc)
                .description(userInfo.status)
                .build());

        //Exp Date
        String dateExp = "";
        // An expDate of 0 is treated as no expiry and shows an empty description instead of a
        // formatted zero timestamp.
        if (userInfo.expDate != 0) {
            // The timestamp is formatted as day.month.year, for example 31.12.2024.
            dateExp = BaseActivity.convertFormattedDate(
                    userInfo.expDate,
                    "dd.MM.yyyy");
        }

        // The expiry row is always added, even when dateExp stays empty.
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(6L)
                .title(R.string.settings_user_about_exp_data)
                .description(dateExp)
                .build());

        //Trial
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(7L)
                .title(R.string.settings_user_about_trial_acc)
                .description(getString(userInfo.isTrial ? R.string.label_yes : R.string.label_no))
                .build());

        //Active connection
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(8L)
                .title(R.string.settings_user_about_active_connection)
                .description(String.valueOf(userInfo.activeCons))
                .build());

        //Created data account
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(9L)
                .title(R.string.settings_user_about_created_acc)
                .description(BaseActivity.convertFormattedDate(userInfo.createdAt, "dd.MM.yyyy"))
                .build());

        //Max connection
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(10L)
                .title(R.string.settings_user_about_max_connection)
                .description(String.valueOf(userInfo.maxConnections))
                .build());

        // None of these actions has a click handler here, so selecting one does nothing beyond the
        // base behaviour.
        return actions;
    }

    /**
     * This runs each time the view is destroyed. Both listeners are called after super, in this
     * order, and each only if it has been set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(true, 0);
        }

        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Called from onDestroyView after the click listener.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
