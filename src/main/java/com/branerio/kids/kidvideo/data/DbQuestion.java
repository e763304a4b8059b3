package com.branerio.kids.kidvideo.data;

/**
 * One word of the RhymesVideos table, built from its columns in order: the id, the title, the
 * icon and sound resource names, and the topic key.
 */
public class DbQuestion {
    private int _id;
    private String title;
    private String icon;
    private String sound;
    private String topic_key;

    public DbQuestion(int _id, String title, String icon, String sound, String topic_key) {
        this._id = _id;
        this.title = title;
        this.icon = icon;
        this.sound = sound;
        this.topic_key = topic_key;
    }

    /**
     * Holds only the topic. The id stays 0, and the title, icon and sound stay null.
     */
    public DbQuestion(String topic_key) {
        this.topic_key = topic_key;
    }

    public int get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getSound() {
        return sound;
    }

    public String getTopic_key() {
        return topic_key;
    }
}
