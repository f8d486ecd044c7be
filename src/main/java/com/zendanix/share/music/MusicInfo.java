/*
 * Holds one track's metadata and file location plus check, show and my flags, and can pass between
 * components as a Parcelable or be written with Java serialization. Only the eight metadata fields
 * go through the Parcel; the three flags do not, so a parceled copy comes back with them false.
 */
package com.zendanix.share.music;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MusicInfo implements Parcelable, Serializable {

    private long id;
    /**
     * The service's replayIfCurrent compares this field to decide whether a track is the one
     * playing.
     */
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private long duration;
    private long size;
    /**
     * Used as a file path: the service plays it, checks that the file exists before stepping to
     * it, and matches the current track by it.
     */
    private String url;
    private boolean checked;
    private boolean show;
    private boolean my;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean isShow) {
        this.show = isShow;

    }

    public boolean isMy() {
        return my;
    }

    public void setMy(boolean isMy) {
        this.my = isMy;
    }

    /**
     * The service writes this to the verbose log each time next or previous picks a track.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MusicInfo{");
        builder.append("id=").append(id);
        builder.append(", title='").append(title).append('\'');
        builder.append(", artist='").append(artist).append('\'');
        builder.append(", album='").append(album).append('\'');
        builder.append(", albumId=").append(albumId);
        builder.append(", duration=").append(duration);
        builder.append(", size=").append(size);
        builder.append(", url='").append(url).append('\'');
        builder.append(", isChecked=").append(checked);
        builder.append(", isShow=").append(show);
        builder.append(", isMy=").append(my);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(albumId);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeString(url);
    }

    /**
     * No-arg constructor for building a track field by field with the setters.
     */
    public MusicInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; any mismatch would shift every
     * later field.
     */
    public MusicInfo(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        albumId = in.readLong();
        duration = in.readLong();
        size = in.readLong();
        url = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel;
     * both required methods delegate to the helpers below.
     */
    public static final Parcelable.Creator<MusicInfo> CREATOR = new Parcelable.Creator<MusicInfo>() {
        @Override
        public MusicInfo[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        public MusicInfo[] createArray(int size) {
            return new MusicInfo[size];
        }

        public MusicInfo parseParcel(Parcel in) {
            return new MusicInfo(in);
        }
    };
}
