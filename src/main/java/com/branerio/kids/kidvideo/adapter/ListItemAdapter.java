/*
 * Lists question items, each a title plus a named drawable, and plays each item's named raw sound
 * when its row is tapped, scaling the image with a shared animation. Icon and sound are stored as
 * resource names and resolved to ids at bind time through getIdentifier against the app package.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.branerio.kids.kidvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.utils.SoundAdapter;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    private List<DbQuestion> lstItem;
    private LayoutInflater inflater;
    Context context;
    Animation animItem;
    
    public ListItemAdapter(Context context, List<DbQuestion> lstDbQuestion) {
        this.lstItem = lstDbQuestion;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // One Animation instance is loaded once and started on whichever image is tapped.
        animItem = AnimationUtils.loadAnimation(context, R.anim.scale);
    }
    
    @Override
    public int getCount() {
        return lstItem.size();
    }
    
    @Override
    public Object getItem(int position) {
        return lstItem.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row gets its holder stored in the tag and a recycled row reads it back, so both
        // paths must use the same layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_single, null);
            viewHolder.layout = ((LinearLayout) convertView.findViewById(R.id.item_album_layout));
            viewHolder.itemTitle = ((TextView) convertView.findViewById(R.id.title));
            viewHolder.itemImage = ((ImageView) convertView.findViewById(R.id.image));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind, so a recycled row plays the sound of its current
        // position rather than the one it first showed.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                viewHolder.itemImage.startAnimation(animItem);
                String sound = lstItem.get(position).getSound();
                // getIdentifier returns 0 when no raw resource has that name, and that 0 goes on
                // to SoundAdapter unchecked.
                int resID = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
                SoundAdapter.startSound(context, resID, false);
            }
        });
        viewHolder.itemTitle.setText(lstItem.get(position).getTitle());
        // Same name-to-id lookup for the icon; for example an icon named "cat" resolves to
        // R.drawable.cat if one exists, otherwise to 0.
        int resID = context.getResources().getIdentifier(lstItem.get(position).getIcon(), "drawable", context.getPackageName());
        viewHolder.itemImage.setImageResource(resID);
        return convertView;
    }
    
    class ViewHolder {
        LinearLayout layout;
        public ImageView itemImage;
        public TextView itemTitle;
    }
}
