/*
 * Callback contract reporting a chosen music file's path and name.
 */
package com.zendanix.share.music.callback;

public interface MusicSelectListener {
    void onSelected(String musicPath, String musicName);
}
