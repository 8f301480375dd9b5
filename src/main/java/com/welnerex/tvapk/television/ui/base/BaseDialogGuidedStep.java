/*
 * A Leanback guided-step base in which each subclass supplies the guidance text, icon, theme and
 * actions through abstract getters. The framework calls onCreateGuidance, onCreateActions and
 * onProvideTheme, and each of them simply forwards to those getters.
 */
package com.welnerex.tvapk.television.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;

import java.util.List;

public abstract class BaseDialogGuidedStep extends GuidedStepSupportFragment {


    public UserInfoDataEntity getUser() {
        return SharedPrefUtils.getUserInfo();
    }

    @Override
    public @NonNull GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // A null breadcrumb becomes an empty string, so the guidance always gets a non-null
        // breadcrumb.
        String bread = "";
        if (getBreadcrumb() != null) {
            bread = getBreadcrumb();
        }
        return new GuidanceStylist.Guidance(getTitle(), getSubtitle(), bread, getIcon());
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // The subclass's actions are appended to the list the framework supplies, in the order
        // they are returned.
        actions.addAll(getActionList());
    }

    @Override
    public int onProvideTheme() {
        return getThemeResourceId();
    }

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getBreadcrumb();

    public abstract Drawable getIcon();

    public abstract int getThemeResourceId();

    public abstract List<GuidedAction> getActionList();

}
