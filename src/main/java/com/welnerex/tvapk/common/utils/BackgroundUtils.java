/*
 * Maps a theme name string to a drawable resource id for onboarding backgrounds and buttons. Each
 * method compares the argument with the OCEAN_BLUE and STB_EXTREME theme strings and falls back to
 * a fern drawable for any other value. A null theme throws, because equals is called on it.
 */
package com.welnerex.tvapk.common.utils;

import com.welnerex.data.entity.Theme;
import com.welnerex.tvapk.R;

public class BackgroundUtils {

    public static int getBackgroundOnboarding(String theme) {
        if (theme.equals(Theme.OCEAN_BLUE.toString())) return R.drawable.ocean_bg_gradient;
        else if (theme.equals(Theme.STB_EXTREME.toString())) return R.drawable.stb_bg_gradient;
        return R.drawable.fern_bg_gradient;
    }

    public static int getBackgroundButtonOnboarding(String theme) {
        if (theme.equals(Theme.OCEAN_BLUE.toString())) return R.drawable.ocean_bg_button_onboarding_selector_tv;
        else if (theme.equals(Theme.STB_EXTREME.toString())) return R.drawable.stb_bg_button_onboarding_selector_tv;
        return R.drawable.fern_bg_button_selector_tv;
    }

    public static int getBackgroundButtonBackTv(String theme) {
        if (theme.equals(Theme.OCEAN_BLUE.toString())) return R.drawable.ocean_bg_button_selector_tv;
        else if (theme.equals(Theme.STB_EXTREME.toString())) return R.drawable.stb_bg_button_selector_tv;
        return R.drawable.fern_bg_button_login_selector_tv;
    }

    /**
     * Matches getBackgroundButtonBackTv except that STB_EXTREME gets stb_bg_button_selector rather
     * than the _tv selector.
     */
    public static int getBackgroundButtonBack(String theme) {
        if (theme.equals(Theme.OCEAN_BLUE.toString())) return R.drawable.ocean_bg_button_selector_tv;
        else if (theme.equals(Theme.STB_EXTREME.toString())) return R.drawable.stb_bg_button_selector;
        return R.drawable.fern_bg_button_login_selector_tv;
    }

}
