/*
 * Turns DataReferrlHistory entries into ListView rows, each a row_referral layout showing who used
 * the code and when; rows that scroll off are handed back for reuse and refilled here.
 */
package com.quatenor.earnmoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The referral history rows: who used the code, and when. */
public class MyCustomBaseAdapterFourth extends ArrayAdapter<DataReferrlHistory> {

    public MyCustomBaseAdapterFourth(Context context, ArrayList<DataReferrlHistory> results) {
        super(context, R.layout.row_referral, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no row to recycle; both texts are set on every call,
        // so a reused row never keeps another entry's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_referral, parent, false);
        }
        // getItem reads the constructor's list by position; a null title or dttime shows as empty
        // text.
        DataReferrlHistory item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.date)).setText(item.getDttime());
        return convertView;
    }
}
