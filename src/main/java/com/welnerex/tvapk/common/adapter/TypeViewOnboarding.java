/*
 * Selects the onboarding adapter's layout and focus styling.
 */
package com.welnerex.tvapk.common.adapter;

public enum TypeViewOnboarding {
    ON_BOARDING_LANGUAGE,
    ON_BOARDING_LANGUAGE_OCEAN,
    ON_BOARDING_THEME
}
