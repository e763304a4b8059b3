/*
 * Fills a grid with one icon per entry of the given array and opens the video list screen for the
 * tapped icon. The cell index is sent as the "playlist" extra, so icon i stands for playlist i.
 */
package com.branerio.kids.kidvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.activity.ListVideoActivity;
import com.branerio.kids.kidvideo.activity.VideoActivity;

public class VideoGridView extends BaseAdapter {
    Context context;
    int[] ICON;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;

    public VideoGridView(VideoActivity videoActivity, int[] icon) {
        context = videoActivity;
        ICON = icon;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The cell count equals the icon array length, so an empty array gives an empty grid.
        return ICON.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        // Each call inflates a new cell; convertView is ignored and the holder is never stored.
        Holder holder = new Holder();
        rowView = inflater.inflate(R.layout.custom_gridview, null);
        holder.os_img = (ImageView) rowView.findViewById(R.id.topic);
        holder.os_img.setImageResource(ICON[position]);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cell index as the extra; for example the third icon sends 2.
                Intent intent = new Intent(context, ListVideoActivity.class);
                intent.putExtra("playlist", position);
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    public class Holder {
        ImageView os_img;
    }
}
