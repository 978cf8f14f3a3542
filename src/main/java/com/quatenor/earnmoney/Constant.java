/*
 * Holds the two addresses that the app's requests start from, as mutable statics; the tests
 * overwrite both before a screen opens.
 */
package com.quatenor.earnmoney;

public class Constant {
    // The backend's base address; SplashActivity replaces it with the one that the config sheet gives.
    public static String BASE_URL = "http://127.0.0.1:8080/";

    // The config sheet that SplashActivity reads BASE_URL from.
    public static String SHEET_URL = "https://spreadsheets.google.com/tq?key=YOUR_SPREADSHEET_KEY";
}
