/*
 * Pages a view pager through a fixed list of fragments, one page per list entry, with optional tab
 * titles supplied separately. The state-saving pager base may drop off-screen fragments and ask
 * getItem for them again.
 */
package com.velderen.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SectionAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public SectionAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The titles list needs at least as many entries as there are fragments.
     */
    public void setTitles(List<String> titles){
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Until titles are set, the title comes from the base class.
        if (titles!=null) return titles.get(position);
        return super.getPageTitle(position);
    }
}
