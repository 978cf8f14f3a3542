/*
 * Lists videos fetched from the server in a vertical RecyclerView, under a banner ad and a header
 * with the saved coin total. onCreate sets up the ad, the header navigation and the list, then
 * starts LongOperation. LongOperation posts to getYoutubeVideos.php on a background thread and,
 * back on the UI thread, turns the "Data" array into DataVideo items. Those items are held in
 * videoList and handed to a RecyclerAdapter. Leaving by the drawer icon or Back opens TaskActivity
 * and finishes this activity.
 */
package com.quatenor.earnmoney;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class WatchVideoActivity extends Activity {
    InterstitialAd mInterstitialAd;
    /**
     * Written only in onPostExecute and handed by reference to the adapter; it is cleared before
     * each parse so old items do not remain.
     */
    ArrayList<DataVideo> videoList = new ArrayList<DataVideo>();
    RecyclerView recyclerView;
    TextView totalcoin;
    ImageView btn_drawwer;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.watchvideo);
        // Ad setup is wrapped so that a failure is only logged and the rest of onCreate still
        // runs.
        try{
            final AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

            AdRequest adRequest = new AdRequest.Builder().build();
            final LinearLayout layout = (LinearLayout)findViewById(R.id.linear_add);
            layout.addView(mAdView);
            // The banner container stays hidden until onAdLoaded makes it visible, so no empty
            // strip shows when no ad arrives.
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
        String TotalCoins = prefs.getString("TotalCoins", null);
        totalcoin.setText(TotalCoins);
        totalcoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish() removes this list from the back stack, so Back from the wallet does not
                // return here.
                Intent i = new Intent(WatchVideoActivity.this, WalletDetail.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(WatchVideoActivity.this, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                startActivity(i, bndlanimation);
                WatchVideoActivity.this.finish();
            }
        });
        btn_drawwer=(ImageView)findViewById(R.id.btn_drawwer);
        btn_drawwer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(WatchVideoActivity.this, TaskActivity.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(WatchVideoActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
                startActivity(in, bndlanimation);
                WatchVideoActivity.this.finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.list);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes do not force it to re-measure itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Started last, because onPostExecute writes straight into recyclerView, which must
        // already be set up.
        new LongOperation().execute();
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(WatchVideoActivity.this, TaskActivity.class);
        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(WatchVideoActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        startActivity(in, bndlanimation);
        WatchVideoActivity.this.finish();
    }


    /**
     * Joins pairs as name=value separated by '&'; for example, [(a,1),(b,2)] gives "a=1&b=2". The
     * first flag keeps a separator off the front, and an empty list gives "".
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
     * Loads the video list off the UI thread. Arguments to execute() are ignored, there are no
     * progress updates, and the result is the raw response text or null.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private String responseStr = null;
        /**
         * Built when the task is constructed in onCreate, on the UI thread, and bound to this
         * activity.
         */
        private AlertDialog progressDialog = new SpotsDialog(WatchVideoActivity.this,R.style.Custom);

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {

                String path = Constant.BASE_URL + "getYoutubeVideos.php";

                URL url = new URL(path);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // No parameters are sent, so getQuery yields "" and the POST body is empty.
                List<NameValuePair> params_request = new ArrayList<NameValuePair>();
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(getQuery(params_request));
                wr.flush();
                wr.close();

                BufferedInputStream in;
                int responseCode = urlConnection.getResponseCode();
                // For status 400 or higher the error stream is read instead, so an error body is
                // returned like a normal one and left to onPostExecute to parse.
                if (responseCode >= 400) {
                    in = new BufferedInputStream(urlConnection.getErrorStream());
                } else {
                    in = new BufferedInputStream(urlConnection.getInputStream());
                }
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                StringBuffer response = new StringBuffer();

                String line;
                // readLine drops line endings and each line is followed by '\r', so "a\nb\n"
                // becomes "a\rb\r".
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }

                rd.close();
                responseStr = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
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
                // Cleared before parsing; if parsing throws partway, the items already added stay
                // but no adapter is set.
                videoList.clear();
                // Expects an object with a "Data" array whose entries each hold "video_id" and
                // "youtube_key"; a missing key or any other shape throws and is only logged.
                JSONObject get_string = new JSONObject(result);
                JSONArray jsonProduct_jsonarray = get_string.getJSONArray("Data");

                for (int i = 0; i < jsonProduct_jsonarray.length(); i++) {
                    JSONObject jsonProductObject = jsonProduct_jsonarray.getJSONObject(i);
                    String video_id = jsonProductObject.getString("video_id");
                    String videoid = jsonProductObject.getString("youtube_key");

                    DataVideo sr = new DataVideo();
                    sr.setId(video_id);
                    sr.setKey(videoid);

                    videoList.add(sr);
                }
                recyclerView.setAdapter(new RecyclerAdapter(WatchVideoActivity.this,videoList));
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            finally {
                // Runs in finally, so the dialog closes whether parsing succeeded or failed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
