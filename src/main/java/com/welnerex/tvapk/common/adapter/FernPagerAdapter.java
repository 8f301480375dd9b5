/*
 * Adapter that gives the ViewPager the fragment at each index of the supplied list and reports the
 * list size as the page count. The pager's FragmentManager then attaches, saves and restores those
 * fragments.
 */
package com.welnerex.tvapk.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, in list order. behavior is one of
 * the FragmentStatePagerAdapter BEHAVIOR_ constants.
 */
public class FernPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, so changes to the list reach the pager only after notifyDataSetChanged.
     */
    private final List<Fragment> fragmentList;

    public FernPagerAdapter(@NonNull FragmentManager fragmentManager, int behavior, List<Fragment> fragmentList) {
        super(fragmentManager, behavior);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
