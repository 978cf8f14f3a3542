/*
 * Wallet screen: shows the stored coin total, a banner ad and a list of coin history entries
 * fetched from the server. onCreate reads TotalCoins and User_id from the EarnMoney preferences,
 * then starts LongOperation, which POSTs the id to getCoinsHistory.php under Constant.BASE_URL
 * and, back on the UI thread, fills coinHistoryList and binds it through MyCustomBaseAdapterFifth.
 * The payout button requests a full-screen ad and opens PayoutActivity, and the ad is shown by
 * displayInterstitial only once it reports loaded. Back goes to MainActivity.
 */
package com.quatenor.earnmoney;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WakketActivity extends Activity {

    ButtonCustom copy;
    TextViewCustom code;
    ListView gv;
    /**
     * Cleared and refilled by each LongOperation result.
     */
    ArrayList<DataCoinHistory> coinHistoryList = new ArrayList<DataCoinHistory>();

    /**
     * Replaced by a new instance on each button tap and null until the first tap, which
     * displayInterstitial checks.
     */
    InterstitialAd mInterstitialAd;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.wallet);

        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Hidden until onAdLoaded, so a failed banner leaves no blank strip; errors in this
            // block are printed and ignored.
            LinearLayout layout = (LinearLayout) findViewById(R.id.linear_add);
            layout.addView(mAdView);
            layout.setVisibility(View.GONE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

            mAdView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

        code = (TextViewCustom) findViewById(R.id.code);
        copy = (ButtonCustom) findViewById(R.id.copy);

        copy.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Only starts the ad request; the navigation below does not wait for it, and
                    // an exception here still lets the payout screen open.
                    loadFullScreenAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent in = new Intent(WakketActivity.this, PayoutActivity.class);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
                        WakketActivity.this, R.anim.left_to_right2,
                        R.anim.right_to_left2).toBundle();
                startActivity(in, bndlanimation);
                finish();
            }
        });

        SharedPreferences pref=getSharedPreferences("EarnMoney", Context.MODE_PRIVATE);
        String TotalCoins = pref.getString("TotalCoins", null);

        // Null when no total is stored, which leaves the field empty.
        code.setText(TotalCoins);

        gv = (ListView) findViewById(R.id.list);

        // Same preferences file as above, read again for the id; a null id is sent as the text
        // null.
        SharedPreferences prfs = getSharedPreferences("EarnMoney", Context.MODE_PRIVATE);
        String User_id = prfs.getString("User_id", null);
        new LongOperation().execute(User_id);

    }

    // call the Function  of Interstitial Ads
    void loadFullScreenAds() throws Exception {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        // Shows the ad as soon as loading completes, through displayInterstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public void displayInterstitial(){
        // Does nothing before the first tap or while the ad has not finished loading.
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }


    /**
     * Back opens MainActivity with a slide animation and closes the wallet screen.
     */
    public void onBackPressed() {

        Intent in = new Intent(WakketActivity.this,
                MainActivity.class);
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
                WakketActivity.this, R.anim.left_to_right,
                R.anim.right_to_left).toBundle();
        startActivity(in, bndlanimation);
        finish();
    }


    /**
     * Builds name=value pairs joined by &, e.g. a single pair user_id and 7 gives user_id=7;
     * values are appended as they are.
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(pair.getName());
            result.append("=");
            result.append(pair.getValue());
        }
        return result.toString();
    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        private String responseStr;
        /**
         * Built with the task on the UI thread, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        private AlertDialog progressDialog = new SpotsDialog(WakketActivity.this, R.style.Custom);

        private LongOperation() {
            responseStr = null;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;

            try {
                String path = Constant.BASE_URL + "getCoinsHistory.php";
                URL url = new URL(path);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                List<NameValuePair> params_request = new ArrayList<NameValuePair>();
                // The body is the form field user_id carrying the id passed from onCreate.
                params_request.add(new BasicNameValuePair("user_id", params[0]));

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                System.out.println(getQuery(params_request));
                wr.writeBytes(getQuery(params_request));
                wr.flush();
                wr.close();

                BufferedInputStream in;
                // Error responses are read from the error stream so their body still reaches
                // onPostExecute.
                if (connection.getResponseCode() >= 400) {
                    in = new BufferedInputStream(connection.getErrorStream());
                } else {
                    in = new BufferedInputStream(connection.getInputStream());
                }
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                String line;
                StringBuffer response = new StringBuffer();
                while ( (line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                // Lines are joined with carriage returns; the value stays null when any step above
                // throws.
                responseStr = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return responseStr;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                coinHistoryList.clear();
                // There is no error-message branch here: a null result, non-JSON text or a missing
                // Data array throws, and the list stays empty with no new adapter set.
                JSONObject get_string = new JSONObject(result);
                JSONArray jsonProduct_jsonarray = get_string
                        .getJSONArray("Data");

                for (int i = 0; i < jsonProduct_jsonarray.length(); i++) {

                    JSONObject jsonProductObject = jsonProduct_jsonarray
                            .getJSONObject(i);

                    // All four fields are required; a missing one stops parsing and skips
                    // setAdapter, though earlier entries remain in the list.
                    String history_id = jsonProductObject
                            .getString("userhistory_id");
                    String title = jsonProductObject.getString("message");
                    String coins = jsonProductObject
                            .getString("coins");
                    String dttime = jsonProductObject.getString("dttime");


                    DataCoinHistory sr = new DataCoinHistory();
                    sr.setId(history_id);
                    sr.setTitle("For " + title);
                    // e.g. coins 25 becomes 25 Coins, and a message of Signup becomes For Signup.
                    sr.setCoins(coins + " Coins");
                    sr.setDttime(dttime);

                    coinHistoryList.add(sr);
                }

                // A new adapter is created each time over the shared list.
                gv.setAdapter(new MyCustomBaseAdapterFifth(WakketActivity.this, coinHistoryList));

            } catch (Exception jException) {
                jException.printStackTrace();
            } finally {
                // Closes the spinner on success or failure.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


}
