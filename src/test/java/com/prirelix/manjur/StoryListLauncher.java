package com.prirelix.manjur;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start, not a test: builds StoryList as the launcher does, with Robolectric as the app's
 * host, lets the background load finish and prints each row as the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryListLauncher {

	@Test
	public void start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StoryList list = Robolectric.buildActivity(StoryList.class).setup().get();
		ListAdapter adapter = list.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list.getListView());
			TextView name = (TextView) row.findViewById(R.id.storyname);
			ImageView icon = (ImageView) row.findViewById(R.id.bookmarkiv);
			boolean bookmarked = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.bookmark;
			System.out.printf("%d. %s  [colour #%06x%s]%n", i + 1, name.getText(),
					name.getCurrentTextColor() & 0xffffff, bookmarked ? ", bookmarked" : "");
		}
	}
}
