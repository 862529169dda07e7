package com.prirelix.manjur;

import android.app.Activity;

/**
 * Empty activity that only inherits the CommonVariables constants. The story pager is the separate
 * class in com.norlaRex.story.
 */
public class Story extends Activity implements CommonVariables {

}
