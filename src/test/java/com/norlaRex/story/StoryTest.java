/*
 * Robolectric tests for the story pager screen, opened with the Position and RowCount extras that
 * a list row tap sends, then checked through the page on screen, menu actions and the story_name
 * table. The static helpers here are reused by the other test classes, so changing them changes
 * those tests too. Each table check reads through a new DatabaseHelper on the same database file
 * the screen writes.
 */
package com.norlaRex.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirelix.manjur.DatabaseHelper;
import com.prirelix.manjur.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	/** Opens the story screen as a row tap on a list of the three sample stories does. */
	public static Story open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Story.class)
				.putExtra("Position", position).putExtra("RowCount", 3);
		return Robolectric.buildActivity(Story.class, intent).setup().get();
	}

	/** The view of the page on screen. */
	public static View page(Story story) {
		ViewPager pager = (ViewPager) story.findViewById(R.id.storyPager);
		// Asks the pager's adapter for the item at the current index and takes that fragment's
		// view, which is where the tests read text and images.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	public static TextView text(View page, int id) {
		return (TextView) page.findViewById(id);
	}

	public static void select(Activity activity, int id) {
		// Dispatches the menu item id as if it were tapped in the options menu, without opening
		// the menu.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
	}

	private static int flag(String column, int storyId) {
		// Rows are keyed by _id, which is list position plus one, so position 2 is _id 3.
		Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select " + column + " from story_name where _id=?", new String[] { "" + storyId });
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	@Test
	public void pageShowsStoryPositionPlusOneAtTheFontSize() {
		View page = page(open(1));
		// Position 1 shows _id 2. With no size stored, the body is 17 and the title 20, three
		// larger.
		assertEquals("The Quiet Market", text(page, R.id.storyName).getText().toString());
		assertTrue(text(page, R.id.storyContent).getText().toString().startsWith("One morning nobody"));
		assertEquals(17f, text(page, R.id.storyContent).getTextSize(), 0f);
		assertEquals(20f, text(page, R.id.storyName).getTextSize(), 0f);
	}

	@Test
	public void noExtrasShowTheFirstStoryAndASwipeShowsTheNext() {
		// Without extras the screen falls back to the first story.
		Story story = Robolectric.buildActivity(Story.class).setup().get();
		assertEquals("The Borrowed Ladder", text(page(story), R.id.storyName).getText().toString());

		story = open(0);
		((ViewPager) story.findViewById(R.id.storyPager)).setCurrentItem(1);
		assertEquals("The Quiet Market", text(page(story), R.id.storyName).getText().toString());
	}

	@Test
	public void bookmarkFlipsTheStoryOnScreenAndBack() {
		Story story = open(2);
		select(story, R.id.action_bookmark);
		// Bookmark starts at 0. The first tap sets it to 1 for _id 3 and shows a toast pointing to
		// the list mark, and the second tap clears it.
		assertEquals(1, flag("bookmark", 3));
		assertEquals("You will find a sign along with the story name in story list",
				ShadowToast.getTextOfLatestToast());

		select(story, R.id.action_bookmark);
		assertEquals(0, flag("bookmark", 3));
	}

	@Test
	public void favoriteFlipsTheFlagAndSwapsTheUnderline() {
		Story story = open(0);
		ImageView underline = (ImageView) page(story).findViewById(R.id.imageView1);
		// The unmarked favorite value 1 goes with story_underline. A tap writes 0 and swaps in
		// fav_story_underline on the same view, and a second tap restores both.
		assertEquals(R.drawable.story_underline, shadowOf(underline.getDrawable()).getCreatedFromResId());

		select(story, R.id.action_favorite);
		assertEquals(0, flag("favorite", 1));
		assertEquals(R.drawable.fav_story_underline, shadowOf(underline.getDrawable()).getCreatedFromResId());

		select(story, R.id.action_favorite);
		assertEquals(1, flag("favorite", 1));
		assertEquals(R.drawable.story_underline, shadowOf(underline.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backClosesTheStory() {
		Story story = open(0);
		story.onBackPressed();
		assertTrue(story.isFinishing());
	}

	@Test
	public void closingTheStoryReleasesItsCursorsAndDatabases() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Story.class).putExtra("RowCount", 3);
		// Runs the lifecycle down to destroy. CloseGuard reports any cursor or database left open,
		// and an empty error list prints as [].
		Robolectric.buildActivity(Story.class, intent).setup().pause().stop().destroy();
		assertEquals("[]", ShadowCloseGuard.getErrors().toString());
	}
}
