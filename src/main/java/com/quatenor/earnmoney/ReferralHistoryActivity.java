/*
 * Shows the signed-in user's referral history as a list, with a banner ad above it. onCreate reads
 * the stored user id from the EarnMoney preferences and starts LongOperation, which POSTs that id
 * to getReferralHistory.php under Constant.BASE_URL on a background thread. Back on the UI thread
 * the reply is parsed into referralHistoryList, which the activity and the task share, and handed
 * to MyCustomBaseAdapterFourth, while a progress dialog covers the wait. Back returns to
 * MainActivity rather than to the previous screen.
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

@SuppressWarnings("deprecation")
public class ReferralHistoryActivity extends Activity  {


    ListView gv;
    /**
     * Filled only by LongOperation.onPostExecute, which clears it first, so a second run replaces
     * the entries rather than appending to them.
     */
    ArrayList<DataReferrlHistory> referralHistoryList = new ArrayList<DataReferrlHistory>();
    /**
     * Shown in place of the list when the server reports its error message.
     */
    TextViewCustom mainheading;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.referral_history);
        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // The container starts hidden and the listener below reveals it only after an ad
            // actually loads, so a failed load leaves no empty strip; any exception in this block
            // is printed and ignored so the list still loads.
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

        gv = (ListView) findViewById(R.id.list);
        mainheading = (TextViewCustom) findViewById(R.id.mainheading);
        SharedPreferences prfs = getSharedPreferences("EarnMoney", Context.MODE_PRIVATE);
        // Null when no id was saved; the task still runs, and the request body then carries the
        // text null because getQuery appends the value as a string.
        String User_id = prfs.getString("User_id", null);
        new LongOperation().execute(User_id);


    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        private String responseStr;
        /**
         * Created together with the task, so the task must be instantiated on the UI thread, as
         * onCreate does.
         */
        private AlertDialog progressDialog = new SpotsDialog(ReferralHistoryActivity.this, R.style.Custom);

        private LongOperation() {
            responseStr = null;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;

            try {
                String path = Constant.BASE_URL + "getReferralHistory.php";
                URL url = new URL(path);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                List<NameValuePair> params_request = new ArrayList<NameValuePair>();
                // The request body is a single form field built by getQuery, e.g. an id of 42
                // yields user_id=42.
                params_request.add(new BasicNameValuePair("user_id", params[0]));

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                System.out.println(getQuery(params_request));
                wr.writeBytes(getQuery(params_request));
                wr.flush();
                wr.close();

                BufferedInputStream in;
                // Codes of 400 and above are read from the error stream, so the server's error
                // body still reaches onPostExecute instead of ending in an exception.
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
                    // Line breaks become carriage returns, which JSON parsing skips as whitespace.
                    response.append('\r');
                }
                rd.close();
                // Stays null if any step above throws, and that null is what onPostExecute
                // receives.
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
                referralHistoryList.clear();

                // A null or non-JSON result throws here, and the catch below leaves the list
                // cleared with no new adapter set.
                JSONObject get_string = new JSONObject(result);
                String statusmessage = get_string.optString("message");

                // Exact, case-sensitive match; any other or missing message takes the list branch.
                if (statusmessage.equals("Some Error Occured")){
                    mainheading.setVisibility(View.VISIBLE);
                    gv.setVisibility(View.GONE);
                }
                else {
                    mainheading.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);
                    // getJSONArray throws if Data is absent, which ends parsing through the catch.
                    JSONArray jsonProduct_jsonarray = get_string
                            .getJSONArray("Data");

                    for (int i = 0; i < jsonProduct_jsonarray.length(); i++) {

                        JSONObject jsonProductObject = jsonProduct_jsonarray
                                .getJSONObject(i);

                        // Each entry must have all three fields; a missing one throws, so
                        // setAdapter below is skipped, though entries added so far stay in the
                        // list.
                        String history_id = jsonProductObject
                                .getString("referralhistory_id");
                        String title = jsonProductObject.getString("from_name");
                        String datetime = jsonProductObject
                                .getString("datetime");


                        DataReferrlHistory sr = new DataReferrlHistory();
                        sr.setId(history_id);
                        // e.g. a from_name of X becomes Your Referral Code Used By X.
                        sr.setTitle("Your Referral Code Used By " + title);
                        sr.setDttime(datetime);
                        referralHistoryList.add(sr);
                    }
                    gv.setAdapter(new MyCustomBaseAdapterFourth(ReferralHistoryActivity.this, referralHistoryList));
                }
            } catch (Exception jException) {
                jException.printStackTrace();
            } finally {
                // Runs on success and failure alike, so the spinner never stays up.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Joins pairs as name=value separated by &, e.g. pairs (a,1) and (b,2) give a=1&b=2; names and
     * values are appended as they are, and an empty list gives an empty string.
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


    /**
     * Back opens MainActivity with a slide animation and finishes this screen, so this activity is
     * not left on the stack.
     */
    public void onBackPressed() {

        Intent in = new Intent(ReferralHistoryActivity.this,
                MainActivity.class);
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
                ReferralHistoryActivity.this, R.anim.left_to_right,
                R.anim.right_to_left).toBundle();
        startActivity(in, bndlanimation);
        finish();
    }

}
