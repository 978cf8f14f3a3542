/*
 * Turns DataCoinHistory entries into ListView rows, one row_coin layout per entry showing its
 * title, coins and date. ListView calls getView for each visible position and hands back rows that
 * scrolled off for reuse, so each call fills every field of whichever row it returns.
 */
package com.quatenor.earnmoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The coin history rows: what the coins were for, how many, and when. */
public class MyCustomBaseAdapterFifth extends ArrayAdapter<DataCoinHistory> {

    public MyCustomBaseAdapterFifth(Context context, ArrayList<DataCoinHistory> results) {
        super(context, R.layout.row_coin, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle; a recycled row already has its
        // three TextViews and only gets new text below.
        if (convertView == null) {
            // Passing parent supplies the layout params, and false leaves attaching to the
            // ListView, whose addView would throw UnsupportedOperationException.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_coin, parent, false);
        }
        // A null field shows as empty text, since TextView.setText turns null into an empty
        // string.
        DataCoinHistory item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.coins)).setText(item.getCoins());
        ((TextView) convertView.findViewById(R.id.date)).setText(item.getDttime());
        return convertView;
    }
}
