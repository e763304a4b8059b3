/*
 * Binds YouTube video models into RecyclerView rows showing a title, the url text and a thumbnail,
 * and opens the video on tap. A tap first tries the YouTube app's vnd.youtube scheme and, if no
 * activity handles it, falls back to the web watch page for the same id. Picasso draws the
 * thumbnail from an image address built from the model, and separately the YouTubeThumbnailView is
 * initialized through the YouTube player API. A single flag keeps at most one initialization
 * pending across all rows, and rows bound while one is pending skip it.
 */
package com.branerio.kids.kidvideo.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branerio.kids.kidvideo.R;
import com.branerio.kids.kidvideo.object.YoutubeVideoModel;
import com.branerio.kids.kidvideo.object.YoutubeViewHolder;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<YoutubeViewHolder> {
    
    private static final String TAG = VideoAdapter.class.getSimpleName();
    /**
     * Cleared when an initialization starts and set again by both callbacks, so it gates the whole
     * adapter, not one row.
     */
    boolean readyForLoadingYoutubeThumbnail = true;

    private Context context;
    private ArrayList<YoutubeVideoModel> youtubeVideoModelArrayList;

    public VideoAdapter(Context context, ArrayList<YoutubeVideoModel> youtubeVideoModelArrayList) {
        this.context = context;
        this.youtubeVideoModelArrayList = youtubeVideoModelArrayList;
    }

    @Override
    public YoutubeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_custom_layout, parent, false);
        return new YoutubeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(YoutubeViewHolder holder, int position) {
        // model is effectively final, so the click listener below captures this row's model.
        YoutubeVideoModel model = youtubeVideoModelArrayList.get(position);
        holder.videoTitle.setText(model.getVideoTitle());
        holder.videoUrl.setText(model.getVideoUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityNotFoundException means no app handles the vnd.youtube scheme, so the
                // same id is opened as a web page with a second ACTION_VIEW intent.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + model.getVideoId())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/watch?v=" + model.getVideoId())));
                }
            }
        });
        String urlImage = "https://img.youtube.com/vi/" + model.getVideoUrl() + "/0.jpg";

        try {
            // The placeholder shows while the image loads, and fit makes the request wait until
            // the target view has a size.
            Picasso.get().load(urlImage).placeholder(R.drawable.no_video).centerCrop().fit().into(holder.videoThumbnailImageView);
        } catch (Exception e) {
            // A failure here is logged and binding continues with the YouTube initialization
            // below.
            Log.d("Picasso", "Picasso load image error : " + e.getMessage().toString());
        }

        YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context);
        // The view keeps the id of the video it is bound to now, for a pending initialization.
        holder.videoThumbnailImageView.setTag(model.getVideoId());

        // Only the binding that finds the flag set initializes its view; the others keep just the
        // Picasso image.
        if (readyForLoadingYoutubeThumbnail) {
            Log.d(TAG, "initializing for youtube thumbnail view...");
            readyForLoadingYoutubeThumbnail = false;
            holder.videoThumbnailImageView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    // Read from the view, so a holder rebound before the callback gets its new
                    // video.
                    youTubeThumbnailLoader.setVideo((String) youTubeThumbnailView.getTag());
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                            // The loader is released after one thumbnail or one error, so each
                            // initialization serves a single load.
                            youTubeThumbnailLoader.release();
                        }

                        @Override
                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            youTubeThumbnailLoader.release();
                        }
                    });
                    // MULTIPLY with gray 123 scales each channel by 123/255, so white 255 becomes
                    // 123 and a channel of 200 becomes about 96.
                    youTubeThumbnailView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                    // Reopens the gate only after the loader is set up, so the next bind can start
                    // its own initialization.
                    readyForLoadingYoutubeThumbnail = true;
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                    // Reset on failure as well, otherwise no later row would try again.
                    readyForLoadingYoutubeThumbnail =  true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return youtubeVideoModelArrayList != null ? youtubeVideoModelArrayList.size() : 0;
    }
}
