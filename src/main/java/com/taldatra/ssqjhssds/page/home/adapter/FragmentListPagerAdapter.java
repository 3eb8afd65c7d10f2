/*
 * Feeds a ViewPager the fragments of a caller-supplied list: getItem returns the fragment at that
 * position and getCount returns the list's size.
 */
package com.taldatra.ssqjhssds.page.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    /**
     * This only swaps the list reference; the adapter itself does not call notifyDataSetChanged
     * here.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }




    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
