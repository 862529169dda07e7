/*
 * Shows stories one per page in a swipeable pager, starting at the "Position" extra with
 * "RowCount" pages. On every layout pass the pager padding is rescaled to its current size and
 * orientation. An interstitial ad loads at creation and is shown on back press once loaded.
 * Bookmark and favorite menu actions go to the visible page's fragment. After the settings screen
 * returns, the font size is re-read and the pages are rebuilt.
 */
package com.norlaRex.story;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prirelix.manjur.PrefsActivity;
import com.prirelix.manjur.R;

public class Story extends FragmentActivity {

	private StoryPagerAdapter mSectionsPagerAdapter;

	private ViewPager mainLayout;
	/**
	 * Pixel padding filled by the two findPadding methods and applied by the layout listener in
	 * onCreate.
	 */
	private int left, top, right, bottom;

	private InterstitialAd interstitial = null;
	/**
	 * Set only by the ad listener; being static, it keeps its value across instances of this
	 * activity.
	 */
	static boolean adLoad = false;
	private SharedPreferences sharedPrefs;

	/**
	 * instantiateItem hands back the fragment the adapter already holds for the current position,
	 * so menu actions change the visible page's state.
	 */
	private StorySectionFragment getCurrentFragment() {
		return (StorySectionFragment) mSectionsPagerAdapter.instantiateItem(
				mainLayout, mainLayout.getCurrentItem());
	}

	// call interstitial
	public void displayInterstitial() {
		if (interstitial.isLoaded() && interstitial != null) {
			interstitial.show();
		}
	}

	// find paddings
	void findPaddingParametersLandscape() {
		// Scales the padding from a 720-high, 1200-wide reference. For example, a 1080-pixel-high
		// pager gets top and bottom padding of 75 * 1080 / 720 = 112.
		top = bottom = (75 * mainLayout.getHeight()) / 720;

		left = right = (95 * mainLayout.getWidth()) / 1200;
	}

	/**
	 * Scales from a 720-wide, 1200-high reference: a 1080-pixel-wide pager gets side padding of 70
	 * * 1080 / 720 = 105.
	 */
	void findPaddingParametersPortrait() {
		left = right = (70 * mainLayout.getWidth()) / 720;

		top = bottom = (95 * mainLayout.getHeight()) / 1200;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		StorySectionFragment.textSize = sharedPrefs.getInt("STORY_FONT_SIZE", 17);
		int currentItem = mainLayout.getCurrentItem();
		mainLayout.setAdapter(mSectionsPagerAdapter);
		mainLayout.setCurrentItem(currentItem);
	}

	@Override
	public void onBackPressed() {
		finish();

		// show interstitial if it has been loaded
		if (adLoad)
			displayInterstitial();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadith);

		// load interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.AD_ID));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			// Failures are ignored, so adLoad stays false and back press shows no ad.
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
				adLoad = true;
			}
		});

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		StorySectionFragment.textSize = sharedPrefs.getInt("STORY_FONT_SIZE", 17);

		mainLayout = (ViewPager) findViewById(R.id.storyPager);
		// Runs on every global layout, so the padding follows rotations and size changes.
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// check orientation
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							findPaddingParametersLandscape();
						} else {
							findPaddingParametersPortrait();
						}
						mainLayout.setPadding(left, top, right, bottom);
					}
				});

		// Zero-based row index from the list, default 1; the fragment adds one to get the story
		// id.
		int position = getIntent().getIntExtra("Position", 1);
		// The list's row count becomes the pager's page count.
		mSectionsPagerAdapter = new StoryPagerAdapter(
				getSupportFragmentManager(), getIntent().getIntExtra(
						"RowCount", 1));

		mainLayout.setAdapter(mSectionsPagerAdapter);
		mainLayout.setCurrentItem(position);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.story, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
		// Handle action bar item clicks here
		switch (item.getItemId()) {

		// Each toggles a column in the story_name row of the page being viewed.
		case R.id.action_bookmark:
			getCurrentFragment().updateBookmark();
			break;

		case R.id.action_favorite:
			getCurrentFragment().updateFavoriteIcon();
			break;

		case R.id.action_setting:
			intent = new Intent(this, PrefsActivity.class);
			// The result comes back through onActivityResult.
			startActivityForResult(intent, 0);
			break;

		}

		return super.onOptionsItemSelected(item);

	}

}
