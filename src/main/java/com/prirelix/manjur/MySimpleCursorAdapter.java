package com.prirelix.manjur;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Colors each title by its favorite flag and shows a bookmark icon. The base class then binds the
 * name text.
 */
public class MySimpleCursorAdapter extends SimpleCursorAdapter {
	// Field to reference the cursor

	private Cursor _cursor;
	int padding;

	// Constructor that passes parameters to superclass
	public MySimpleCursorAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int width) {
		super(context, layout, c, from, to);
		_cursor = c;
		// The side padding is one seventeenth of the width: a width of 720 gives 42 pixels.
		padding = width / 17;
	}

	// Override bindView method
	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		TextView tv;
		tv = (TextView) view.findViewById(R.id.storyname);
		ImageView iv;
		iv = (ImageView) view.findViewById(R.id.bookmarkiv);
tv.setPadding(padding, 0, padding, 0);

		// A favorite value of 0 gives green text and any other value gives black. Only a bookmark
		// value of exactly 1 shows the bookmark icon.
		if (_cursor.getInt(_cursor.getColumnIndex("favorite")) == 0) {

			tv.setTextColor(Color.parseColor("#108d39"));
		} else {
			tv.setTextColor(Color.BLACK);
		}

		if (_cursor.getInt(_cursor.getColumnIndex("bookmark")) == 1) {

			iv.setImageResource(R.drawable.bookmark);
		} else {

			iv.setImageResource(R.drawable.nonbookmark);
		}

		super.bindView(view, context, cursor);
	}
}
