package com.quatenor.earnmoney;

import android.app.Activity;

/**
 * An Activity with no code of its own; the coins screen's copy button opens it.
 */
public class PayoutActivity extends Activity {
}
