/*
 * Shows quiz question rows, each an icon with a title and a tick mark, and opens a Dialog_Quiz for
 * the tapped row. Until update is called the title and tick stay invisible; update swaps in a list
 * and turns on isShow, after which each row shows a green or red mark from the shared
 * Utils.lstAnswer array at the same index. Tapping a row first stores its icon id in
 * Utils.currentImage, then opens the dialog with the title and index. setList replaces the data
 * and records a tag without changing visibility.
 */
package com.branerio.kids.kidvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.data.DbQuestion;
import com.branerio.kids.kidvideo.object.Dialog_Quiz;
import com.branerio.kids.kidvideo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuizAdapter extends BaseAdapter {
    private ArrayList<DbQuestion> list;
    private LayoutInflater inflater;
    private String tag;
    Context context;
    /**
     * Stays false until update runs; nothing here sets it back, and setList leaves it as it is.
     */
    boolean isShow = false;
    
    public QuizAdapter(Context context, ArrayList<DbQuestion> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        isShow = false;
    }
    
    /**
     * Keeps a reference to the caller's list, so later changes to that list appear on the next
     * redraw.
     */
    public void update(ArrayList<DbQuestion> questions) {
        this.list = questions;
        isShow = true;
        notifyDataSetChanged();
    }
    
    public String getTag() {
        return tag;
    }
    
    /**
     * Unlike update, this keeps the current visibility of titles and ticks; the tag is only
     * returned by getTag.
     */
    public void setList(ArrayList<DbQuestion> questions, String tag) {
        this.list = questions;
        this.tag = tag;
        notifyDataSetChanged();
    }
    
    public List<DbQuestion> getList() {
        return this.list;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }
    
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder viewHolder;
        // Recycled rows reuse the holder from their view tag, while new rows inflate quiz_row and
        // store one.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.quiz_row, null);
            viewHolder.layout = ((LinearLayout) rowView.findViewById(R.id.quiz_layout));
            viewHolder.grid_text = (TextView) rowView.findViewById(R.id.grid_text);
            viewHolder.button_selection = (ImageView) rowView.findViewById(R.id.button_selection);
            viewHolder.tick = (ImageView) rowView.findViewById(R.id.tick);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // Rebound each time so the dialog always gets the row's current position and title.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog is built, so Utils.currentImage already holds this row's
                // drawable id when Dialog_Quiz is constructed.
                Utils.currentImage = context.getResources().getIdentifier(list.get(position).getIcon(), "drawable", context.getPackageName());
                Dialog_Quiz dialog = new Dialog_Quiz(context, list.get(position).getTitle(), position);
                dialog.show();
            }
        });
        viewHolder.grid_text.setText(list.get(position).getTitle());
        int resID = context.getResources().getIdentifier(list.get(position).getIcon(), "drawable", context.getPackageName());
        viewHolder.button_selection.setImageResource(resID);
        
        // Utils.lstAnswer must hold at least getCount entries, since list index i maps to answer
        // i; for example row 2 shows green_tick when lstAnswer[2] is true.
        if (Utils.lstAnswer[(position)]) {
            viewHolder.tick.setImageResource(R.drawable.green_tick);
        } else {
            viewHolder.tick.setImageResource(R.drawable.red_stick);
        }
        // Both views are set on every bind, because a recycled row may carry the visibility of an
        // earlier bind.
        if (!isShow) {
            viewHolder.tick.setVisibility(View.INVISIBLE);
            viewHolder.grid_text.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tick.setVisibility(View.VISIBLE);
            viewHolder.grid_text.setVisibility(View.VISIBLE);
        }
        return rowView;
    }
    
    class ViewHolder {
        LinearLayout layout;
        public ImageView button_selection;
        public ImageView tick;
        public TextView grid_text;
    }
}
