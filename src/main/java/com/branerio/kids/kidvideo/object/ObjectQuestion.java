/*
 * Carries an int id and an int name; QuestionHandler.addContact writes get_name into the name
 * column of the contacts table and does not use the id.
 */
package com.branerio.kids.kidvideo.object;

public class ObjectQuestion {
    private int _id;
    private int _name;

    public ObjectQuestion() {
    }

    public ObjectQuestion(int id, int name) {
        this._id = id;
        this._name = name;
    }

    public ObjectQuestion(int name) {
        this._name = name;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int get_name() {
        return _name;
    }

    public void set_name(int _name) {
        this._name = _name;
    }
}
