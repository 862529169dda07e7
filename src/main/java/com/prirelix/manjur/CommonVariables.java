/*
 * Constants shared by implementing classes: the two SQLite table names and a store link.
 */
package com.prirelix.manjur;

public interface CommonVariables {

	String STORY_NAME_TABLE = "story_name";
	String STORY_CONTENT_TABLE = "story_content";
	
	String THIS_VERSION = "market://details?id=example";
	

}
