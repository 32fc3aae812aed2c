/*
 * Pager adapter that serves a fixed list of fragment instances by index. A null list becomes
 * empty, giving zero pages. Page titles come from titles only when it is non-null and has exactly
 * one entry per fragment; otherwise FragmentPagerAdapter's default title is used.
 */
package com.allador.video.clip.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.allador.video.clip.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter<T extends BaseFragment> extends FragmentPagerAdapter {

    private ArrayList<T> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(@NonNull FragmentManager fragmentManager, ArrayList<T> fragment) {
        super(fragmentManager);
        // The list is held by reference, so later changes to it change what the pager sees.
        this.fragments = fragment;
        if (this.fragments == null) this.fragments = new ArrayList<>();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // A size mismatch falls back to the default title for every page, not just the missing
        // ones.
        if (titles != null && titles.size() == fragments.size()) return titles.get(position);
        return super.getPageTitle(position);
    }

}
