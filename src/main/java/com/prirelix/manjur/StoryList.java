/*
 * Story list screen. onCreate loads a banner ad, locks the current orientation, shows a progress
 * dialog and starts LoadSound. In the background LoadSound opens the database, queries story_name
 * and loads the button sounds once per process. Its onPostExecute dismisses the dialog, binds the
 * list and restores the orientation. Tapping a row plays a sound if enabled and opens the story
 * pager at that row. The menu offers share, rate and about.
 */
package com.prirelix.manjur;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StoryList extends ListActivity implements CommonVariables {

	private SoundManager soundManager;
	/**
	 * Loaded under indexes 200 and 201; a row tap plays 200.
	 */
	private Integer[] sounds = { R.raw.btn, R.raw.pageflip };
	private SQLiteDatabase db;
	private Cursor cursor;
	private boolean soundOn;
	private SharedPreferences sharedPrefs;

	protected ListAdapter adapter;
	private ProgressDialog progressDialog;
	private int prevOrientation;
	private int deviceWidth;

	/**
	 * favorite and bookmark are queried for the adapter's color and icon; only name is bound to a
	 * view.
	 */
	private static String[] FROM = { "_id", "name", "favorite", "bookmark" };
	private static String[] SHOW_FROM = { "name" };
	private static int[] TO = { R.id.storyname };

	/**
	 * startManagingCursor ties the cursor's lifecycle to this activity.
	 */
	private Cursor getEvents() {

		cursor = db.query(STORY_NAME_TABLE, FROM, null, null, null, null, null);
		startManagingCursor(cursor);

		Log.d("storylog", cursor.getCount() + "");

		return cursor;
	}

	private void shareIt() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"গোপাল ভাঁড় (Gopal Vaar)");
		sharingIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.exampledev.gopalvaar \n\n by ExampleDev");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Needs the cursor from LoadSound; deviceWidth sets the row padding (width / 17).
	 */
	private void showEvents() {

		adapter = new MySimpleCursorAdapter(this, R.layout.list_item, cursor,
				SHOW_FROM, TO, deviceWidth);
		Log.d("storylog", "show: " + cursor.getCount());
		setListAdapter(adapter);
	}

	/**
	 * Re-reads the sound setting whenever a started activity returns, so a change made in settings
	 * applies to the next tap.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent receivedIntent) {
		super.onActivityResult(requestCode, resultCode, receivedIntent);
		soundOn = sharedPrefs.getBoolean("SOUNDS", true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Lookup the AdView as a resource and load a request.
		final AdView mAdView = (AdView) this.findViewById(R.id.adView);

		// The banner becomes visible only once an ad has loaded.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Saved so onPostExecute can release the lock taken below.
		prevOrientation = getRequestedOrientation();

		// lock the orientation while the database and sounds load
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// Used when the configuration reports neither landscape nor portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		soundOn = sharedPrefs.getBoolean("SOUNDS", true);
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundManager = new SoundManager();
		// Must come before LoadSound, because addSound loads through the stored Context.
		soundManager.initSounds(getBaseContext());
		new LoadSound().execute("");

		// onPostExecute runs on the main thread after onCreate returns, so this dialog exists when
		// it is dismissed.
		progressDialog = ProgressDialog.show(this, "Loading Database",
				"Loading database and sounds, please wait...", true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.close();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		// The about dialog shown by the menu's showDialog(0); the OK button does nothing beyond
		// closing it.
		case 0:

			LayoutInflater mInflater = LayoutInflater.from(this);
			View textEntryView = mInflater.inflate(R.layout.about_dialog, null);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			dialog = builder
					.setIcon(R.drawable.icon)
					.setTitle("About The Application")
					.setView(textEntryView)

					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;

		}
		return dialog;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Keeps database opening and sound loading off the UI thread while the progress dialog shows.
	 */
	private class LoadSound extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				if (db == null || !db.isOpen()) {
					db = new DatabaseHelper(StoryList.this)
							.getWritableDatabase();
				}

				cursor = getEvents();

				// The flag, pool and map are static, so a recreated activity skips reloading
				// sounds.
				if (!SoundManager.buttonSounds) {
					for (int i = 0; i < sounds.length; i++) {
						soundManager.addSound(i + 200, sounds[i]);
					}

					SoundManager.buttonSounds = true;

				}

			} catch (Exception e) {
				// Errors are only logged; onPostExecute still runs.
				Log.d("storylog", e.getMessage());
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			showEvents();
			setRequestedOrientation(prevOrientation);
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Plays only once sounds are loaded and the SOUNDS preference is on.
		if (SoundManager.buttonSounds && soundOn)
			soundManager.playSound(200);

		Intent mIntent = new Intent(this, com.norlaRex.story.Story.class);

		// The zero-based row becomes the pager's start page and the row count its page count.
		mIntent.putExtra("Position", position);
		mIntent.putExtra("RowCount", cursor.getCount());
		this.startActivityForResult(mIntent, 0);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;

		switch (item.getItemId()) {

		// Share sends a text chooser, rating opens the store listing, about shows dialog 0.
		case R.id.action_share:
			shareIt();
			break;

		case R.id.action_rating:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="
					+ "com.exampledev.gopalvaar"));
			startActivity(intent);
			break;

		case R.id.action_about:
			showDialog(0);
			break;

		}

		return super.onOptionsItemSelected(item);
	}

}
