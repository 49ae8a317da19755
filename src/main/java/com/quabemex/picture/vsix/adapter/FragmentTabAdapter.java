/*
 * Feeds a fixed list of fragments to a pager, with optional tab titles. A null fragment list is
 * replaced by an empty one, so getCount then returns 0. Titles are used only when there are
 * exactly as many as there are fragments; for example, 3 fragments with 2 titles fall back to the
 * PagerAdapter default, which is null.
 */
package com.quabemex.picture.vsix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quabemex.picture.vsix.base.BaseFragment;

import java.util.ArrayList;

/**
 * 包含Tab的Fragment的适配器
 *
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
