/*
 * An Activity with no code of its own; the splash opens it when no user is saved.
 */
package com.quatenor.earnmoney;

import android.app.Activity;

public class SignInActivity extends Activity {
}
