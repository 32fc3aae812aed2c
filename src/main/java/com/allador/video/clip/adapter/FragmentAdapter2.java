/*
 * ViewPager2 adapter attached to a host fragment that returns fragments from a prebuilt list by
 * position.
 */
package com.allador.video.clip.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.allador.video.clip.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
	
	private ArrayList<BaseFragment> fragments;

	@Override
	@NonNull
	public Fragment createFragment(int position) {
		// Returns the stored instance rather than creating a new fragment, so each position maps
		// to one fixed object.
		return fragments.get(position);
	}

	@Override
	public int getItemCount() {
		// The list is used as given with no null guard, so it must be non-null.
		return fragments.size();
	}

	protected FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
		super(fragment);
		this.fragments = fragments;
	}
}
