/*
 * Callback contract for receiving a MusicInfo object.
 */
package com.zendanix.share.music.callback;

import com.zendanix.share.music.MusicInfo;

public interface MusicInfoListener {
    public void onMusicInfo(MusicInfo musicInfo);
}
