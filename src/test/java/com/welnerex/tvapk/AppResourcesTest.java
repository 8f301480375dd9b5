/*
 * Checks through Robolectric that both launcher intents resolve to the login activity with the
 * splash theme. It also checks that the splash theme's post-splash theme is one AppCompat can use,
 * and that formatted strings and the theme arrays match what the code expects.
 */
package com.welnerex.tvapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.TypedValue;

import com.welnerex.tvapk.common.utils.ThemeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The manifest's launcher and resources the code reaches by their committed R ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void launcherThemeAndStringsResolveByCommittedIds() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // The phone launcher and the TV leanback launcher must both lead to the same activity.
        for (String category : new String[] {Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            assertNotNull(category, info);
            assertEquals("com.welnerex.tvapk.television.ui.login.TvLoginActivity", info.activityInfo.name);
            assertEquals(R.style.Theme_App_SplashScreen, info.activityInfo.getThemeResource());
        }
        // the splash screen hands over to a theme that AppCompatActivity accepts
        Resources.Theme splash = res.newTheme();
        splash.applyStyle(R.style.Theme_App_SplashScreen, true);
        TypedValue post = new TypedValue();
        // postSplashScreenTheme must be set, and its resource id is then applied as a theme of its
        // own.
        assertTrue(splash.resolveAttribute(androidx.core.splashscreen.R.attr.postSplashScreenTheme, post, true));
        Resources.Theme after = res.newTheme();
        after.applyStyle(post.resourceId, true);
        // windowActionBar only has to resolve here; its value is not checked.
        assertTrue(after.resolveAttribute(androidx.appcompat.R.attr.windowActionBar, new TypedValue(), true));

        assertTrue(res.getString(R.string.login_otp_desc_text, "482913").contains("482913"));
        // This string is compared whole, so the check holds only for the default-locale strings.
        assertEquals("Season 2", res.getString(R.string.vod_series_season_title, "2"));
        assertTrue(res.getString(R.string.reminder_dialog_epg_subtitle, "News 24", 5L).contains("News 24"));
        // the onboarding pairs names with these codes, which BaseActivity and SharedPrefUtils compare
        List<String> themes = new ArrayList<>();
        for (ThemeType type : ThemeType.values()) themes.add(type.toString());
        // The codes must be in the same order as the ThemeType constants, and there must be one
        // name per code.
        assertEquals(themes, Arrays.asList(res.getStringArray(R.array.theme_code)));
        assertEquals(themes.size(), res.getStringArray(R.array.theme_name).length);
    }
}
