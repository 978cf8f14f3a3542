/*
 * An Activity with no code of its own; the splash opens it for a saved user, and back from several
 * screens leads to it.
 */
package com.quatenor.earnmoney;

import android.app.Activity;

public class MainActivity extends Activity {
}
