/*
 * Parcelable value holder for one media file. writeToParcel and the Parcel constructor move the
 * nine fields in the same order, so the two must always be changed together. The duration is
 * stored already formatted, so the millisecond value is not kept.
 */
package com.quabemex.picture.vsix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quabemex.picture.vsix.utils.MediaUtils;

/**
 * A picture, video or audio file of the media store. flag: 0 image, 1 audio, 2 video.
 */
public class MediaModel implements Parcelable {
    private String path;
    private String name;
    /**
     * size is a String and sizeV a long; each has its own setter, and nothing here keeps the two
     * in step.
     */
    private String size;
    private long sizeV;
    private String mimeType;
    private int width;
    private int height;
    private int flag;
    /**
     * Holds the text produced by MediaUtils.formatDuration, not milliseconds, and travels through
     * the parcel as a string.
     */
    private String duration;

    public MediaModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later value.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readString();
        sizeV = in.readLong();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        flag = in.readInt();
        duration = in.readString();
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeLong(sizeV);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(flag);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so there are no special contents to
        // report.
        return 0;
    }

    public String getPath() {
        return this.path;
    }

    public int getFlag() {
        return this.flag;
    }

    /**
     * The duration as mm:ss text.
     */
    public String getDuration() {
        return this.duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeV(long sizeV) {
        this.sizeV = sizeV;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Keeps the duration in milliseconds as its mm:ss text.
     */
    public void setDuration(long duration) {
        // The formatting happens once, here; getDuration later returns the stored text unchanged.
        this.duration = MediaUtils.formatDuration(duration);
    }
}
