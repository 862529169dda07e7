/*
 * A TextView that adds nothing; its only constructor is package-private and takes a Context.
 */
package com.prirelix.manjur;

import android.content.Context;
import android.widget.TextView;

public class MyTextView extends TextView {

	MyTextView(Context context) {
		super(context);
	}

}
