/*
 * Hosts two tabs, Referrals showing InviteActivity and History showing ReferralHistoryActivity,
 * under a header with the stored coin total and a drawer button. Tapping the total opens
 * WalletDetail and tapping the drawer button returns to MainActivity; both finish this screen, so
 * neither leaves it on the back stack.
 */
package com.quatenor.earnmoney;

import android.app.ActivityOptions;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class TeamDetail extends TabActivity {
    ImageView btn_drawwer;
    TextView totalcoin;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamdetail);
        totalcoin = (TextView) findViewById(R.id.totalcoin);
        SharedPreferences pref=getSharedPreferences("EarnMoney", Context.MODE_PRIVATE);
        // Read as text; when absent it is null and setText shows an empty field.
        String TotalCoins = pref.getString("TotalCoins", null);

        totalcoin.setText(TotalCoins);
        totalcoin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(TeamDetail.this,
                        WalletDetail.class);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
                        TeamDetail.this, R.anim.left_to_right2,
                        R.anim.right_to_left2).toBundle();
                startActivity(i, bndlanimation);
                finish();
            }
        });

        btn_drawwer = (ImageView) findViewById(R.id.btn_drawwer);

        btn_drawwer.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent in = new Intent(TeamDetail.this, MainActivity.class);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
                        TeamDetail.this, R.anim.left_to_right,
                        R.anim.right_to_left).toBundle();
                startActivity(in, bndlanimation);
                finish();
            }
        });


        // Tabs appear in the order they are added, Referrals before History, and the first one
        // added is selected at start.
        TabHost host = getTabHost();

        // Tab for Referrals
        TabSpec referralSpec = host.newTabSpec("Referrals");
        // setting Title for the Tab
        referralSpec.setIndicator("Referrals");
        Intent referralIntent = new Intent(this, InviteActivity.class);
        Bundle referralBundle=new Bundle();
        // The bundle is empty, so the tab activity receives no extras from it.
        referralIntent.putExtras(referralBundle);
        referralSpec.setContent(referralIntent);

        // Tab for History
        TabSpec historySpec = host.newTabSpec("History");
        historySpec.setIndicator("History");
        // Each tab hosts a full activity, so ReferralHistoryActivity runs its own onCreate and
        // network request inside this screen.
        Intent historyIntent = new Intent(this, ReferralHistoryActivity.class);
        Bundle historyBundle=new Bundle();
        historyIntent.putExtras(historyBundle);
        historySpec.setContent(historyIntent);

        // Adding all TabSpec to TabHost
        host.addTab(referralSpec); // Adding referrals tab
        host.addTab(historySpec); // Adding history tab
    }
}
