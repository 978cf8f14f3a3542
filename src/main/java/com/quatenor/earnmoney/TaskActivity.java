/*
 * An Activity with no code of its own; the drawer button and back on the video and web site
 * screens lead to it.
 */
package com.quatenor.earnmoney;

import android.app.Activity;

public class TaskActivity extends Activity {
}
