/*
 * Represents one picture on the device: its file path, display name and date-added value from the
 * media query. selectable starts true and is cleared by ThumbnailLoader when the file fails to
 * decode, after which the thumbnail loader shows only the placeholder and ImageAdapter refuses to
 * select it. Equality compares paths ignoring case, and the selection list's contains and remove
 * rely on it.
 */
package com.zendanix.model.image.selector.bean;

import java.io.Serializable;

public class Image implements Serializable {

    private String path;
    private String name;
    private long time;
    private boolean selectable = true;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    /**
     * A non-Image argument makes the cast throw; the exception is printed and identity comparison
     * then decides.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Image other = (Image) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

}
