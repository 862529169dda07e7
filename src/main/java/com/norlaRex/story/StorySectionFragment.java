/*
 * Displays one story page: builds the views in a Bangla typeface at the shared textSize, opens the
 * database, and reads the content row and the name, favorite and bookmark flags for its story id.
 * The bookmark and favorite toggles are called by the hosting activity's menu; each writes the
 * flag back to story_name and updates its field.
 */
package com.norlaRex.story;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelix.manjur.CommonVariables;
import com.prirelix.manjur.DatabaseHelper;
import com.prirelix.manjur.R;

public class StorySectionFragment extends Fragment {

	private SQLiteDatabase db;
	/**
	 * Set by getEvents and read then closed by showEvents, so getEvents must run first.
	 */
	private Cursor cursor;
	private TextView storyName, storyContent;
	private ImageView im;
	int storyId;
	int bookmark;
	private int fav;
	/**
	 * Static, written by the Story activity before pages are built; the title uses textSize + 3.
	 */
	static int textSize;

	private Typeface banglaTypeface;

	private static String[] FROM = { "story_id", "content" };

	private void getEvents() {

		cursor = db.query(CommonVariables.STORY_CONTENT_TABLE, FROM,
				"story_id=" + storyId, null, null, null, null);
	}

	/**
	 * Returns null when no row matches. It also sets fav, bookmark and the underline image, so im
	 * must already be bound.
	 */
	private String getStoryName() {

		String name = null;
		Cursor temp = db.rawQuery(
				"select name,favorite,bookmark from story_name where _id=?",
				new String[] { Integer.toString(storyId) });

		if (temp.getCount() > 0) {
			temp.moveToFirst();
			fav = temp.getInt(1);
			if (fav == 1) {
				im.setImageResource(R.drawable.story_underline);
			} else {
				im.setImageResource(R.drawable.fav_story_underline);
			}

			bookmark = temp.getInt(2);

			name = temp.getString(0);

		}
		temp.close();

		return name;

	}

	/**
	 * Expects at least one content row for the id and shows only the first; column 1 is "content"
	 * per FROM. getStoryName needs im, so this runs only after the views are bound.
	 */
	private void showEvents() {

		cursor.moveToFirst();

		storyName.setText(getStoryName());
		storyContent.setText(Html.fromHtml(cursor.getString(1)));
		cursor.close();

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.hadith_fragment, group, false);

		banglaTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"solaimanlipi.ttf");

		storyName = (TextView) rootView.findViewById(R.id.storyName);
		storyContent = (TextView) rootView.findViewById(R.id.storyContent);

		storyName.setTypeface(banglaTypeface);
		storyContent.setTypeface(banglaTypeface);
		storyContent.setTextSize(textSize);
		storyName.setTextSize(textSize + 3);

		// Positions start at 0 and ids at 1: page 0 shows story 1.
		this.storyId = getArguments().getInt("Position") + 1;
		im = (ImageView) rootView.findViewById(R.id.imageView1);

		setHasOptionsMenu(true);

		// The database opens only when not already open; an exception is ignored and db keeps its
		// old value.
		try {
			if (db == null || !db.isOpen()) {
				db = new DatabaseHelper(getActivity()).getReadableDatabase();
			}
		} catch (Exception e) {
		}

		getEvents();
		showEvents();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Flips bookmark between 0 and 1 in the table and in the field, which getStoryName loaded.
	 */
	void updateBookmark() {
		if (bookmark == 0) {

			db.execSQL("update story_name set bookmark=1 where _id=" + storyId);
			bookmark = 1;

			Toast.makeText(getActivity(),
					"You will find a sign along with the story name in story list",
					Toast.LENGTH_SHORT).show();

		} else {

			db.execSQL("update story_name set bookmark=0 where _id=" + storyId);
			bookmark = 0;

			Toast.makeText(getActivity(),
					"Bookmark has been removed", Toast.LENGTH_SHORT)
					.show();

		}
	}

	/**
	 * Flips favorite, keeping getStoryName's image mapping: 1 shows story_underline, 0 shows
	 * fav_story_underline.
	 */
	void updateFavoriteIcon() {
		if (fav == 0) {
			Toast.makeText(getActivity(),
					"This story has been removed from your favorite list.",
					Toast.LENGTH_SHORT).show();
			db.execSQL("update story_name set favorite=1 where _id=" + storyId);
			fav = 1;
			im.setImageResource(R.drawable.story_underline);
		} else {
			Toast.makeText(getActivity(),
					"This story has been added to your favorite list.",
					Toast.LENGTH_SHORT).show();
			db.execSQL("update story_name set favorite=0 where _id=" + storyId);
			fav = 0;
			im.setImageResource(R.drawable.fav_story_underline);
		}
	}
}
