package com.prirelix.manjur;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog preference that stores an int chosen with a seek bar, limited to the range minValue to
 * maxValue.
 */
public final class SeekBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	// Namespaces to read attributes
	private static final String PREFERENCE_NS = "http://schemas.android.com/apk/res/com.example.gopalbharstory";
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	// Attribute names
	private static final String ATTR_DEFAULT_VALUE = "defaultValue";
	private static final String ATTR_MIN_VALUE = "minValue";
	private static final String ATTR_MAX_VALUE = "maxValue";

	// Default values for defaults
	private static final int DEFAULT_CURRENT_VALUE = 21;
	private static final int DEFAULT_MIN_VALUE = 10;
	private static final int DEFAULT_MAX_VALUE = 30;

	// Real defaults
	private final int mMaxValue, mMinValue, mDefaultValue;

	// Current value
	private int mCurrentValue;

	// UI references
	private SeekBar mSeekBar;
	private TextView mValueText;

	/**
	 * Min and max are read from the custom namespace and the default from the android namespace.
	 * Missing attributes fall back to 10, 30 and 21.
	 */
	public SeekBarPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// Read parameters from attributes
		mMinValue = attrs.getAttributeIntValue(PREFERENCE_NS, ATTR_MIN_VALUE,
				DEFAULT_MIN_VALUE);
		mMaxValue = attrs.getAttributeIntValue(PREFERENCE_NS, ATTR_MAX_VALUE,
				DEFAULT_MAX_VALUE);
		mDefaultValue = attrs.getAttributeIntValue(ANDROID_NS,
				ATTR_DEFAULT_VALUE, DEFAULT_CURRENT_VALUE);
	}

	@Override
	public CharSequence getSummary() {
		// The summary text is used as a format string and needs one integer placeholder to show
		// the value. Without one, the text shows unchanged.
		final String summary = super.getSummary().toString();
		final int value = getPersistedInt(mDefaultValue);
		return String.format(summary, value);
	}

	@Override
	protected View onCreateDialogView() {

		// Get current value from preferences
		mCurrentValue = getPersistedInt(mDefaultValue);

		// Inflate layout
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.dialog_slider, null);

		// Setup minimum and maximum text labels
		((TextView) view.findViewById(R.id.min_value)).setText(Integer
				.toString(mMinValue));
		((TextView) view.findViewById(R.id.max_value)).setText(Integer
				.toString(mMaxValue));

		// Setup SeekBar
		mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
		// A SeekBar counts from zero, so the range is shifted by the minimum. With 10 to 30, the
		// bar's max is 20 and a value of 21 sits at 11.
		mSeekBar.setMax(mMaxValue - mMinValue);
		mSeekBar.setProgress(mCurrentValue - mMinValue);
		mSeekBar.setOnSeekBarChangeListener(this);

		// Setup text label for current value
		mValueText = (TextView) view.findViewById(R.id.current_value);
		mValueText.setText(Integer.toString(mCurrentValue));

		return view;
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		// Return if change was cancelled
		if (!positiveResult) {
			// A cancelled change leaves the stored value alone. The next dialog reloads
			// mCurrentValue from storage.
			return;
		}

		// Persist current value if needed
		if (shouldPersist()) {
			persistInt(mCurrentValue);
		}

		// Notify activity about changes (to update preference summary line)
		notifyChanged();
	}

	@Override
	public void onProgressChanged(final SeekBar seek, final int value,
			final boolean fromTouch) {
		// Update current value
		mCurrentValue = value + mMinValue;

		// Update label with current value
		mValueText.setText(Integer.toString(mCurrentValue));
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seek) {
		// Not used
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seek) {
		// Not used
	}
}
