package com.zendanix.share.music;

import java.util.List;

/**
 * Events the service pushes to the screen.
 */
public interface MusicPlaybackCallback {

    void onMusicListLoaded(List<MusicInfo> musicList);

    /**
     * total and progress are in milliseconds.
     */
    void onProgressUpdate(boolean currentPlay, int total, int progress);

    void onPlaybackClosed();

    void onPlayStateChanged(boolean isPlay);
}
