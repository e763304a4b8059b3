/*
 * Shows a grid of image-and-caption cells built from two parallel arrays, and opens the details
 * screen for the tapped cell. The images array sets the cell count, so the names array must be at
 * least as long, and cell i pairs image i with name i. Each tap also raises a shared counter in
 * Utils before starting the activity with the cell index as the "position" extra.
 */
package com.branerio.kids.kidvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.activity.DetailsStart;
import com.branerio.kids.kidvideo.activity.StartActivity;
import com.branerio.kids.kidvideo.utils.Utils;

public class GridAdapterActivity extends BaseAdapter {
    Context context;
    int[] osImages;
    String[] osName;
    /**
     * Static, so each new adapter's constructor replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    
    public GridAdapterActivity(StartActivity startActivity, int[] prgmImages, String[] prgmNameList) {
        context = startActivity;
        osImages = prgmImages;
        osName = prgmNameList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        // The count comes from the images array alone; with 5 images and 4 names, cell 4 throws
        // when its name is read.
        return osImages.length;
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
        // A new row is inflated on every call; convertView is not consulted and the holder is
        // never stored as a tag.
        Holder holder = new Holder();
        rowView = inflater.inflate(R.layout.gridphotoitem, null);
        holder.os_text = (TextView) rowView.findViewById(R.id.title);
        holder.os_img = (ImageView) rowView.findViewById(R.id.thumb);
        holder.os_text.setText(osName[position]);
        holder.os_img.setImageResource(osImages[position]);
        
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the shared Utils counter once per tap, then passes the cell index, not an
                // item id, as the "position" extra.
                Utils.adsLauncher = Utils.adsLauncher + 1;
                Intent intent = new Intent(context, DetailsStart.class);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        return rowView;
    }
    
    public class Holder {
        TextView os_text;
        ImageView os_img;
    }
}
