/*
 * Feeds a RecyclerView with one row_video row per DataVideo, showing the video's key and opening
 * its YouTube watch page on a tap. RecyclerView calls onCreateViewHolder only for new rows and
 * onBindViewHolder each time a position is shown, so everything that depends on the item is set in
 * the bind. The same Context inflates the rows and starts the intents.
 */
package com.quatenor.earnmoney;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/** The video rows: each shows its YouTube key; a tap opens that video. */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's own list, kept without a copy; changes to it reach the screen only after a
     * notify call on this adapter.
     */
    private ArrayList<DataVideo> videos;

    public RecyclerAdapter(Context context, ArrayList<DataVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Looks up the key TextView once per row, so binds skip findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView key;

        ViewHolder(View itemView) {
            super(itemView);
            key = (TextView) itemView.findViewById(R.id.key);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the view itself once the holder is
        // returned.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DataVideo video = videos.get(position);
        holder.key.setText(video.getKey());
        // Replaced on every bind, so a holder reused for another position opens that position's
        // video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=" + video.getKey())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, which leaves the RecyclerView blank.
        return videos.size();
    }
}
