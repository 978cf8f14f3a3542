/*
 * Lists websites fetched from the server in a ListView, under a banner ad and a header with the
 * saved coin total. onCreate wires the ad, the header navigation and the list view, then starts
 * LongOperation. LongOperation posts to getWeb.php in the background and, on the UI thread, builds
 * DataWeb items from the "Data" array into webList. That list is given to
 * MyCustomBaseAdapterThird. The drawer icon and Back both go to TaskActivity and finish this
 * activity.
 */
package com.quatenor.earnmoney;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class WebSiteActivity extends Activity {
    /**
     * Filled only by onPostExecute and passed by reference to the list adapter; it is cleared
     * before each parse.
     */
    ArrayList<DataWeb> webList = new ArrayList<DataWeb>();
    ListView gv;
    TextView totalcoin;
    ImageView btn_drawwer;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.website);

        // Any exception during ad setup is only logged, so the coin header and the list are still
        // set up.
        try{
            final AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

            final AdRequest adRequest = new AdRequest.Builder().build();
            final LinearLayout layout = (LinearLayout)findViewById(R.id.linear_add);
            layout.addView(mAdView);
            // The container is hidden at first and only shown by onAdLoaded, so a failed ad leaves
            // no empty gap.
            layout.setVisibility(View.GONE);

            mAdView.setAdListener(new AdListener()
            {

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
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        totalcoin=(TextView)findViewById(R.id.totalcoin);
        SharedPreferences prefs = getSharedPreferences("EarnMoney", MODE_PRIVATE);
        // The total is read as a string and displayed as is; it is null when no value has been
        // saved.
        String TotalCoins = prefs.getString("TotalCoins", null);
        totalcoin.setText(TotalCoins);

        totalcoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes to the wallet screen with the left_to_right2 animation pair and finishes
                // here, so this list is not left on the back stack.
                Intent i = new Intent(WebSiteActivity.this, WalletDetail.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(WebSiteActivity.this, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                startActivity(i, bndlanimation);
                WebSiteActivity.this.finish();
            }
        });

        btn_drawwer=(ImageView)findViewById(R.id.btn_drawwer);
        btn_drawwer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same target and animation pair as onBackPressed, so the icon and Back
                // behave alike.
                Intent in = new Intent(WebSiteActivity.this, TaskActivity.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(WebSiteActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
                startActivity(in, bndlanimation);
                WebSiteActivity.this.finish();
            }
        });
        gv = (ListView) findViewById(R.id.list);

        // Started after gv is assigned, because onPostExecute sets the adapter on it directly.
        new LongOperation().execute();
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(WebSiteActivity.this, TaskActivity.class);
        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(WebSiteActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        startActivity(in, bndlanimation);
        WebSiteActivity.this.finish();
    }


    /**
     * Builds name=value text joined by '&'; for example, [(x,5)] gives "x=5". The first flag
     * suppresses a leading '&', and an empty list returns "".
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params)
        {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(pair.getName());
            result.append("=");
            result.append(pair.getValue());
        }

        return result.toString();
    }


    /**
     * Fetches the site list in the background. Arguments to execute() are not used, and the String
     * result is the response body or null.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private String responseStr = null;
        /**
         * Created together with the task in onCreate, on the UI thread, because the dialog belongs
         * to this activity.
         */
        private AlertDialog progressDialog = new SpotsDialog(WebSiteActivity.this,R.style.Custom);

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {

                String path = Constant.BASE_URL + "getWeb.php";

                URL url = new URL(path);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // The request list is empty, so the POST body written below is an empty string.
                List<NameValuePair> params_request = new ArrayList<NameValuePair>();
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(getQuery(params_request));
                wr.flush();
                wr.close();

                BufferedInputStream in;
                int responseCode = urlConnection.getResponseCode();
                // Responses of 400 or above are read from the error stream, so their body is
                // returned as if it were normal data.
                if (responseCode >= 400) {
                    in = new BufferedInputStream(urlConnection.getErrorStream());
                } else {
                    in = new BufferedInputStream(urlConnection.getInputStream());
                }
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                StringBuffer response = new StringBuffer();

                String line;
                // Each line loses its ending in readLine and gets '\r' appended, so a two-line
                // reply ends up as one string with two '\r' characters.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }

                rd.close();
                responseStr = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnect happens on success and on failure.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return responseStr;
        }
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected void onPostExecute(String result) {
            try
            {
                // Cleared first; if an entry fails to parse, earlier entries stay in webList but
                // the adapter below is never set.
                webList.clear();
                JSONObject get_string = new JSONObject(result);
                // Each "Data" entry must carry web_id, web_name, web_icon, description and
                // web_url; a missing key or a reply of any other shape throws and is only logged.
                JSONArray jsonProduct_jsonarray = get_string.getJSONArray("Data");

                for (int i = 0; i < jsonProduct_jsonarray.length(); i++) {
                    JSONObject jsonProductObject = jsonProduct_jsonarray.getJSONObject(i);
                    String web_id = jsonProductObject.getString("web_id");
                    String web_name = jsonProductObject.getString("web_name");
                    String web_icon = jsonProductObject.getString("web_icon");
                    String description = jsonProductObject.getString("description");
                    String web_url = jsonProductObject.getString("web_url");

                    DataWeb sr = new DataWeb();
                    sr.setId(web_id);
                    sr.setTitle(web_name);
                    sr.setLogo(web_icon);
                    sr.setDescription(description);
                    sr.setUrl(web_url);

                    webList.add(sr);
                }
                gv.setAdapter(new MyCustomBaseAdapterThird(WebSiteActivity.this,webList));
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            finally {
                // Placed in finally so the spinner closes on both outcomes; the isShowing check
                // skips a dialog that is already gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

}
