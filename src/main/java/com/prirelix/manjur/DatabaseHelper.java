package com.prirelix.manjur;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the story database on first use and fills it with the sample stories from the
 * story_titles and story_bodies arrays. Title i gets _id i + 1, the id the pager asks for at list
 * position i. A story starts with bookmark 0 and favorite 1, which the screens read as unmarked.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements CommonVariables {

	private final Resources resources;

	public DatabaseHelper(Context context) {
		super(context, "stories.db", null, 1);
		resources = context.getResources();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + STORY_NAME_TABLE
				+ " (_id INTEGER PRIMARY KEY, name TEXT, favorite INTEGER, bookmark INTEGER)");
		db.execSQL("create table " + STORY_CONTENT_TABLE + " (story_id INTEGER, content TEXT)");

		String[] titles = resources.getStringArray(R.array.story_titles);
		String[] bodies = resources.getStringArray(R.array.story_bodies);
		for (int i = 0; i < titles.length; i++) {
			db.execSQL("insert into " + STORY_NAME_TABLE + " values (?, ?, 1, 0)",
					new Object[] { i + 1, titles[i] });
			db.execSQL("insert into " + STORY_CONTENT_TABLE + " values (?, ?)",
					new Object[] { i + 1, bodies[i] });
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
