/*
 * Holds the views of one RecyclerView video row, looked up once when the row view is created so
 * that binding can reuse them: a YouTube thumbnail view and two TextViews, with videoUrl bound to
 * the video_duration_label view.
 */
package com.branerio.kids.kidvideo.object;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branerio.kids.kidvideo.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

public class YoutubeViewHolder extends RecyclerView.ViewHolder {
    public YouTubeThumbnailView videoThumbnailImageView;
    public TextView videoTitle;
    public TextView videoUrl;

    public YoutubeViewHolder(View itemView) {
        super(itemView);
        videoThumbnailImageView = itemView.findViewById(R.id.video_thumbnail_image_view);
        videoTitle = itemView.findViewById(R.id.video_title_label);
        videoUrl = itemView.findViewById(R.id.video_duration_label);
    }
}
