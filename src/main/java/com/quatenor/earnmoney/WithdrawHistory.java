package com.quatenor.earnmoney;

import android.app.Activity;

/**
 * An Activity with no code of its own; WalletDetail's History tab shows it.
 */
public class WithdrawHistory extends Activity {
}
