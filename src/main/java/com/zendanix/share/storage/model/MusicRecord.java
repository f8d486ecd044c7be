/*
 * Row model for the music table, mapping each field to a column through annotations and
 * serialisable as a whole.
 */
package com.zendanix.share.storage.model;

import com.zendanix.common.database.Column;
import com.zendanix.common.database.PrimaryKey;
import com.zendanix.common.database.TableName;

import java.io.Serializable;

@Deprecated
@TableName(name = "music")
public class MusicRecord implements Serializable {
    /**
     * The author, size and icon url columns are filled only by callers; MusicDao.saveMusic copies
     * size but leaves author and icon url null.
     */
    @Column(name = "author")
    private String author;
    @Column(name = "size")
    private long size;

    /**
     * Primary key; saveMusic leaves it at 0 on the record it inserts, and deleteMusic matches rows
     * by it.
     */
    @PrimaryKey(name = "id")
    private int id;

    /**
     * Stored percent-encoded when written by MusicDao.saveMusic and decoded by getMusics, so a
     * record loaded any other way still holds the encoded text, with spaces as plus signs.
     */
    @Column(name = "name")
    private String name;

    @Column(name = "url")
    private String url;

    @Column(name = "icon_url")
    private String iconUrl;

    public MusicRecord() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", author='" + author + '\'' +
                ", size=" + size +
                '}';
    }
}
