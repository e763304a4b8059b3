/*
 * Holds one video row as DbHelper.getVideoByID fills it from KidSong columns 0, 1 and 2 into id,
 * url and title; the setters let callers change each value afterwards.
 */
package com.branerio.kids.kidvideo.object;

public class ItemVideo {
    private int _id;
    private String _url;
    private String _title;

    public ItemVideo(int _id, String _url, String _title) {
        this._id = _id;
        this._url = _url;
        this._title = _title;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_url() {
        return _url;
    }

    public void set_url(String _url) {
        this._url = _url;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }
}
