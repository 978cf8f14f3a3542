/*
 * Shows a two-tab wallet screen. The header shows the coin total saved under "TotalCoins" in the
 * "EarnMoney" preferences, and the tab host embeds one activity per tab: coins first, then
 * withdrawal history. Both header controls start another activity with a custom slide animation
 * and then finish this one.
 */
package com.quatenor.earnmoney;

import android.app.ActivityOptions;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class WalletDetail extends TabActivity {

    ImageView btn_drawwer;
    TextView totalcoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTabHost() looks up the host in the layout set here, so this call must come before the
        // tabs are added.
        setContentView(R.layout.walletdeatil);


        totalcoin=(TextView)findViewById(R.id.totalcoin);
        SharedPreferences prefs = getSharedPreferences("EarnMoney", MODE_PRIVATE);
        // The total is stored as a string and shown unchanged; when nothing is saved, the default
        // null is what reaches setText.
        String TotalCoins = prefs.getString("TotalCoins", null);
        totalcoin.setText(TotalCoins);

        totalcoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the total starts a new instance of this same screen and finishes the
                // current one, so onCreate runs again and re-reads the total.
                Intent i = new Intent(WalletDetail.this, WalletDetail.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(WalletDetail.this, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                startActivity(i, bndlanimation);
                WalletDetail.this.finish();
            }
        });

        btn_drawwer=(ImageView)findViewById(R.id.btn_drawwer);
        btn_drawwer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(WalletDetail.this, MainActivity.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(WalletDetail.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
                startActivity(in, bndlanimation);
                WalletDetail.this.finish();
            }
        });
        //Add Tab
        TabHost tabHost = getTabHost();
        //Coins
        Intent intent = new Intent().setClass(this, WakketActivity.class);
        Bundle dataBundle = new Bundle();
        // "Coins" is both the tag and the visible label; the content intent runs WakketActivity
        // inside the tab.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Coins").setIndicator("Coins").setContent(intent);
        intent.putExtras(dataBundle);
        tabHost.addTab(tabSpec);

        //History
        intent = new Intent().setClass(this, WithdrawHistory.class);
        dataBundle = new Bundle();
        // The tag "History" differs from the label "Withdraw History", so selecting this tab by
        // tag needs "History".
        tabSpec = tabHost.newTabSpec("History").setIndicator("Withdraw History").setContent(intent);
        intent.putExtras(dataBundle);
        tabHost.addTab(tabSpec);



    }


}
