/*
 * Turns DataWeb entries into ListView rows that show the title and description, and makes each row
 * open its url in whatever app takes an ACTION_VIEW intent. ListView reuses rows, so getView
 * refills both texts and replaces the click listener on every call.
 */
package com.quatenor.earnmoney;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The web site rows: name and description; a tap opens the site in the browser. */
public class MyCustomBaseAdapterThird extends ArrayAdapter<DataWeb> {

    public MyCustomBaseAdapterThird(Context context, ArrayList<DataWeb> results) {
        super(context, R.layout.row_web, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no row to recycle; attachToRoot is false because the
        // ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_web, parent, false);
        }
        final DataWeb item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.description)).setText(item.getDescription());
        // Set anew on each call, so a recycled row opens the url of the entry it now shows, not
        // that of the entry it was made for.
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Started from the constructor's Context; the tests see it as a started intent
                // with no component, whose data string is the url.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
        return convertView;
    }
}
