/*
 * Holds one album file's name, relative path, absolute path, kind and selection flag. It flattens
 * them into a Parcel and rebuilds them from one, so a Media can travel inside an Intent extra.
 * Parcel values are read back by position, so writeToParcel and the Parcel constructor must keep
 * the same order: name, path, absolutePath, type, checked.
 */
package com.vellenia.TSDWIFI.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo (type 0) or video (type 1) file of the album; checked is 1 while it is selected.
 * Parcelable so that it can be handed to PlayerActivity as an extra.
 */
public class Media implements Parcelable {
    private final String name;
    private final String path;
    private final String absolutePath;
    private final int type;
    /**
     * Not final and not set by the public constructor, so a new Media starts at 0 (unselected)
     * until the adapter or the selecting code sets it.
     */
    private int checked;

    public Media(String name, String path, String absolutePath, int type) {
        this.name = name;
        this.path = path;
        this.absolutePath = absolutePath;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Because checked is included, a selected
     * Media arrives selected on the other side.
     */
    protected Media(Parcel in) {
        name = in.readString();
        path = in.readString();
        absolutePath = in.readString();
        type = in.readInt();
        checked = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild Media objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(absolutePath);
        dest.writeInt(type);
        dest.writeInt(checked);
    }
}
