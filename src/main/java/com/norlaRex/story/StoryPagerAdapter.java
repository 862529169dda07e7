/*
 * Gives the story pager a fixed page count and builds each page as a new StorySectionFragment
 * whose "Position" argument is its zero-based index; as a state adapter it can drop pages and
 * rebuild them from these arguments.
 */
package com.norlaRex.story;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class StoryPagerAdapter extends FragmentStatePagerAdapter {
	int count;

	public StoryPagerAdapter(FragmentManager fm, int c) {
		super(fm);
		this.count = c;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int i) {

		Fragment fragment = new StorySectionFragment();
		Bundle args = new Bundle();
		args.putInt("Position", i);
		fragment.setArguments(args);
		return fragment;

	}
}
