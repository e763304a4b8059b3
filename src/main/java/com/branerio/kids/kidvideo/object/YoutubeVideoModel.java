package com.branerio.kids.kidvideo.object;

/**
 * One row of a playlist as VideoAdapter shows it. The url is the bare video id, from which the
 * adapter builds the thumbnail address.
 */
public class YoutubeVideoModel {
    /**
     * ListVideoActivity puts the same id string in both videoId and videoUrl.
     */
    private String videoId;
    private String videoTitle;
    private String videoUrl;

    public YoutubeVideoModel(String videoId, String videoTitle, String videoUrl) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
