/*
 * Drives the settings screen from the story screen. The story's settings action starts
 * PrefsActivity for a result, and the test builds that activity from the captured intent. It then
 * moves the font size slider and hands RESULT_OK back so the story shows the new size.
 */
package com.prirelix.manjur;

import static com.norlaRex.story.StoryTest.page;
import static com.norlaRex.story.StoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlaRex.story.Story;
import com.norlaRex.story.StoryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

	/** Taps the font size row, moves the bar by `progress` and closes the dialog with `button`. */
	private static AlertDialog setFontSize(PrefsActivity prefs, int progress, int button) {
		// Row 1 of the preference list is the font size row, and the click opens its slider
		// dialog.
		prefs.getListView().performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(progress);
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work posted by the button click before the caller reads
		// the preferences.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static String label(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void okStoresTheFontSizeTheStoryAppliesItAndCancelKeepsIt() {
		Story story = StoryTest.open(1);
		StoryTest.select(story, R.id.action_setting);
		Intent intent = shadowOf(story).getNextStartedActivityForResult().intent;
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, intent).setup().get();

		AlertDialog dialog = setFontSize(prefs, 14, AlertDialog.BUTTON_POSITIVE);
		assertEquals("10", label(dialog, R.id.min_value));
		assertEquals("30", label(dialog, R.id.max_value));
		// The slider counts up from the minimum, so progress 14 over a minimum of 10 gives 24.
		assertEquals("24", label(dialog, R.id.current_value));
		assertEquals(24, PreferenceManager.getDefaultSharedPreferences(prefs).getInt("STORY_FONT_SIZE", 0));

		shadowOf(story).receiveResult(intent, Activity.RESULT_OK, null);
		View page = page(story);
		assertEquals("The Quiet Market", text(page, R.id.storyName).getText().toString());
		assertEquals(24f, text(page, R.id.storyContent).getTextSize(), 0f);
		// The title stays three larger than the body: 24 and 27.
		assertEquals(27f, text(page, R.id.storyName).getTextSize(), 0f);

		// Cancel with the bar at 0 must leave the stored 24 in place.
		setFontSize(prefs, 0, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(24, PreferenceManager.getDefaultSharedPreferences(prefs).getInt("STORY_FONT_SIZE", 0));
	}
}
