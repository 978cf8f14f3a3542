/*
 * Shows the splash layout for three seconds, then sends the user to SignInActivity when no User_id
 * is stored in the EarnMoney preferences, or to MainActivity otherwise. At that moment it also
 * starts LongOperation, which POSTs an empty body to Constant.SHEET_URL, cuts a JSON object out of
 * the reply and writes a value from it into the static Constant.BASE_URL that other screens build
 * their request URLs from. Navigation does not wait for that task, so BASE_URL changes whenever
 * the reply arrives.
 */
package com.quatenor.earnmoney;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before the redirect runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.splash);

        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
                 * want to show case your app logo / company
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over

                SharedPreferences sprefs = getSharedPreferences("EarnMoney",
                        Context.MODE_PRIVATE);
                // Only whether this is null decides the target screen; the stored value itself is
                // not used here.
                String user_id = sprefs.getString("User_id", null);

                // Started with no arguments, since doInBackground ignores params, and not awaited:
                // the screen change below happens at once and this activity finishes while the
                // task may still be running.
                new LongOperation().execute();
                if (user_id == null) {
                    Intent i = new Intent(SplashActivity.this,
                            SignInActivity.class);
                    Bundle bndlanimation = ActivityOptions
                            .makeCustomAnimation(SplashActivity.this,
                                    R.anim.left_to_right2,
                                    R.anim.right_to_left2).toBundle();
                    startActivity(i, bndlanimation);
                    finish();
                } else {
                    Intent i = new Intent(SplashActivity.this,
                            MainActivity.class);
                    Bundle bndlanimation = ActivityOptions
                            .makeCustomAnimation(SplashActivity.this,
                                    R.anim.left_to_right2,
                                    R.anim.right_to_left2).toBundle();
                    startActivity(i, bndlanimation);
                    finish();
                }

            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        private String responseStr;

        private LongOperation() {
            responseStr = null;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                String path = Constant.SHEET_URL;
                URL url = new URL(path);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // Opening and closing the output stream without writing anything sends a POST with
                // an empty body.
                DataOutputStream wr = new DataOutputStream(
                        connection.getOutputStream());
                wr.flush();
                wr.close();
                BufferedInputStream in;
                // Codes of 400 and above are read from the error stream so their body is still
                // collected.
                if (connection.getResponseCode() >= 400) {
                    in = new BufferedInputStream(connection.getErrorStream());
                } else {
                    in = new BufferedInputStream(connection.getInputStream());
                }
                BufferedReader rd = new BufferedReader(
                        new InputStreamReader(in));
                String line;
                StringBuffer response = new StringBuffer();
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                // Stays null if anything above threw.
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
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Keeps the text from the second opening brace up to, but not including, the last
                // closing brace: for a{b{c}d}e, i is 1, midposition is 3 and lastIndexOf gives 7,
                // so the substring is {c}d. A null result or one with fewer than two opening
                // braces throws and is caught, leaving BASE_URL unchanged.
                int i = result.indexOf("{");
                int midposition= result.indexOf("{",i+1);
                String streSplit2=result.substring(midposition,result.lastIndexOf("}"));
                JSONObject json_get = new JSONObject(streSplit2);

                // Each row's c array holds cells, and the value read is the v of the first cell.
                JSONArray jsonProduct_jsonarray = json_get.getJSONArray("rows");

                for(int j = 0; j <jsonProduct_jsonarray.length(); j++) {
                    JSONObject jsonProductObject = jsonProduct_jsonarray
                            .getJSONObject(j);
                    JSONArray jsonProduct_jsonarray1 = jsonProductObject.getJSONArray("c");

                    JSONObject jsonProductObject1 = jsonProduct_jsonarray1
                            .getJSONObject(0);
                    // Overwritten for every row, so the last row's value is the one kept; later
                    // requests built from BASE_URL use whatever is stored here when they run.
                    Constant.BASE_URL = jsonProductObject1.getString("v");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

}
