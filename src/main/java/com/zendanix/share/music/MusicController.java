/*
 * Commands a screen sends to the player service: picking and stepping through tracks, pausing,
 * seeking, registering for updates, and shutting playback down.
 */
package com.zendanix.share.music;

import com.zendanix.share.music.callback.MusicSelectListener;

import java.util.List;

public interface MusicController {

    void setMusicList(List<MusicInfo> musicInfoList);

    void play(MusicInfo musicInfo);

    void setListener(MusicSelectListener listener);

    void setCallback(MusicPlaybackCallback iMusicCallback);

    boolean replayIfCurrent(MusicInfo musicInfo);

    void close();

    void togglePlay();

    List<MusicInfo> getMusicList();

    void next();

    void previous();

    void seekTo(int i);

}
