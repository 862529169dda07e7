/*
 * Robolectric tests for the story list. They cover its rows as loaded from the seeded database,
 * the row tap that opens the story pager, the share, rate and about actions, and the release of
 * its database on close. start replaces the AsyncTask executor with one that runs each task on the
 * calling thread, so the background load has filled the adapter by the time setup returns.
 */
package com.prirelix.manjur;

import static com.norlaRex.story.StoryTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {

	private static StoryList start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(StoryList.class).setup().get();
	}

	@Test
	public void listsEveryStoryWithItsFavoriteColourAndBookmarkIcon() {
		// The first getWritableDatabase creates and seeds the table, so this update changes _id 2,
		// which is row 1, before the list loads it.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("update story_name set favorite=0, bookmark=1 where _id=2");
		StoryList list = start();

		assertEquals(3, list.getListAdapter().getCount());
		View plain = list.getListAdapter().getView(0, null, list.getListView());
		View marked = list.getListAdapter().getView(1, null, list.getListView());
		TextView plainName = (TextView) plain.findViewById(R.id.storyname);
		TextView markedName = (TextView) marked.findViewById(R.id.storyname);
		assertEquals("The Borrowed Ladder", plainName.getText().toString());
		assertEquals("The Quiet Market", markedName.getText().toString());
		// favorite 0 turns the name green #108d39 and bookmark 1 picks the bookmark icon. The
		// untouched row keeps black and nonbookmark.
		assertEquals(Color.BLACK, plainName.getCurrentTextColor());
		assertEquals(Color.parseColor("#108d39"), markedName.getCurrentTextColor());
		assertEquals(R.drawable.nonbookmark, icon(plain));
		assertEquals(R.drawable.bookmark, icon(marked));
	}

	private static int icon(View row) {
		// Reads back which drawable resource the row's bookmark icon was built from.
		return shadowOf(((ImageView) row.findViewById(R.id.bookmarkiv)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void closingTheListClosesItsDatabase() {
		// The executor swap is repeated here because start returns the activity, not the
		// controller that the lifecycle calls need.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(StoryList.class).setup().pause().stop().destroy();
		// Android closes the managed cursor at destroy, but Robolectric keeps it open: only the
		// connection is checked.
		for (Throwable leak : ShadowCloseGuard.getErrors()) {
			assertFalse(leak.getMessage(), leak.getMessage().contains("SQLiteConnection"));
		}
	}

	@Test
	public void rowTapOpensThatStoryWithTheRowCount() {
		StoryList list = start();
		// Taps position 2 with id 3. The started intent must carry that position and the list's
		// row count of 3.
		list.getListView().performItemClick(null, 2, 3);

		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(com.norlaRex.story.Story.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("Position", -1));
		assertEquals(3, intent.getIntExtra("RowCount", -1));
	}

	@Test
	public void shareSendsPlainTextAndRateViewsTheMarket() {
		StoryList list = start();
		select(list, R.id.action_share);
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());

		select(list, R.id.action_rating);
		Intent rate = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market", rate.getData().getScheme());
	}

	@Test
	public void aboutShowsTheBoxAndOkClosesIt() {
		StoryList list = start();
		select(list, R.id.action_about);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("About The Application", shadowOf(about).getTitle().toString());
		ViewGroup box = (ViewGroup) shadowOf(about).getView();
		// Child 1 of the box is the text view holding about_text.
		assertEquals(list.getString(R.string.about_text), ((TextView) box.getChildAt(1)).getText().toString());

		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idle so that the dismissal posted by the OK click runs before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(about.isShowing());
	}
}
