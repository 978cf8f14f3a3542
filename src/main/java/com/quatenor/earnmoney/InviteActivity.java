/*
 * An Activity with no code of its own; TeamDetail's Referrals tab shows it.
 */
package com.quatenor.earnmoney;

import android.app.Activity;

public class InviteActivity extends Activity {
}
