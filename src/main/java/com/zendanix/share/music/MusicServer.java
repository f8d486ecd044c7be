/*
 * Plays music in an Android service that is both started and bound, wrapping one MediaPlayer and a
 * track list loaded through MusicScanner on creation. Screens reach it through MusicBinder and
 * register a MusicPlaybackCallback; a handler loop reports duration and position to that callback
 * every second until close. currentIndex and currentMusic together track the place in the list:
 * play clears the index, and next, previous and replayIfCurrent rebuild it through
 * syncCurrentIndex.
 */
package com.zendanix.share.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.music.callback.MusicSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicServer extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MusicController {

    private MediaPlayer player;
    private MusicPlaybackCallback callback;
    private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
    private MusicInfo currentMusic;
    /**
     * -1 means the index is unknown and must be recomputed from currentMusic; play resets it, so a
     * tap in the list leaves no stale index.
     */
    private int currentIndex = -1;
    /**
     * Counts consecutive tracks with missing files during one next or previous chain; play resets
     * it to 0.
     */
    private int skipped = 0;
    private final IBinder binder = new MusicBinder();
    private boolean closed = false;
    private MusicSelectListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // The handler field is set up before onCreate runs, on the main thread, so progress ticks
        // run there too.
        handler.post(progressRunnable);
        loadMusicList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null)
            callback.onPlaybackClosed();
    }

    private void loadMusicList() {
        musicList = MusicScanner.getMusicList(this);
    }


    public class MusicBinder extends Binder {
        public MusicServer getService() {
            return MusicServer.this;
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.verbose("MusicServer onCompletion");
        next();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.verbose("MusicServer onError");
        next();
        // Handled: returning false would make the player call onCompletion, a second next.
        return true;
    }

    @Override
    public void setCallback(MusicPlaybackCallback iMusicCallback) {
        callback = iMusicCallback;
        // A screen that binds after the list is loaded receives it at once.
        if (musicList != null && iMusicCallback != null) {
            iMusicCallback.onMusicListLoaded(musicList);
        }
    }

    @Override
    public void play(MusicInfo musicInfo) {
        currentIndex = -1;
        skipped = 0;
        if (musicInfo != null && !StringUtil.isEmpty(musicInfo.getUrl())) {
            currentMusic = musicInfo;
            String path = musicInfo.getUrl();
            try {
                // reset returns the player to idle so a new source can be set from any state;
                // prepare is synchronous and blocks this thread.
                player.reset();
                player.setDataSource(path);
                player.prepare();
                player.start();
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every call after a non-null track with a url reaches this line.
            updatePlayState();
        }
    }

    @Override
    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayState();
    }

    private void updatePlayState() {
        // No callback while no screen is bound, e.g. when a song ends after the screen closed.
        if (callback != null)
            callback.onPlayStateChanged(player.isPlaying());
    }


    @Override
    public void next() {
        if (musicList.isEmpty())
            return;
        syncCurrentIndex();

        int size = musicList.size();
        // Indexes grow past the end and wrap by modulo: with 3 tracks and index 2, the next index
        // 3 selects track 0.
        currentIndex++;
        Logger.verbose("currentIndex " + currentIndex);
        MusicInfo musicInfo = musicList.get(currentIndex % size);
        Logger.verbose(musicInfo.toString());
        File file = new File(musicInfo.getUrl());
        if (file.exists()) {
            play(musicInfo);
        } else if (++skipped < size) {
            // Tracks whose file is missing are skipped by recursing forward, once round the list at
            // most.
            next();
        } else {
            // Every track was checked and none exists: with 3 missing files skipped reaches 3, so
            // the chain stops and the counter is cleared.
            skipped = 0;
        }
    }

    @Override
    public void previous() {
        if (musicList.isEmpty())
            return;
        syncCurrentIndex();

        int size = musicList.size();
        currentIndex--;
        Logger.verbose("currentIndex " + currentIndex);
        // Adding size keeps the modulo non-negative: with 3 tracks and index 0, the index becomes
        // -1 and selects (-1+3)%3 = 2.
        MusicInfo musicInfo = musicList.get((currentIndex + size) % size);
        Logger.verbose(musicInfo.toString());
        if (new File(musicInfo.getUrl()).exists()) {
            play(musicInfo);
        } else if (++skipped < size) {
            previous();
        } else {
            skipped = 0;
        }
    }

    @Override
    public void close() {
        // The flag is set before release so the next progress tick neither queries the player nor
        // reposts itself; stopSelf then leads to onDestroy, which tells the screen to close.
        closed = true;
        player.stop();
        player.release();
        stopSelf();
    }


    Handler handler = new Handler();
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && callback != null && !closed) {
                callback.onProgressUpdate(player.isPlaying(), player.getDuration(), player.getCurrentPosition());
            }
            if (!closed)
                handler.postDelayed(progressRunnable, 1000);
        }
    };

    @Override
    public List<MusicInfo> getMusicList() {
        return musicList;
    }

    @Override
    public void setMusicList(List<MusicInfo> musicInfoList) {
        musicList = musicInfoList;
    }

    @Override
    public void setListener(MusicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    /**
     * 如果是当前播放歌曲，等待后按当前序号重新播放，否则不做处理
     *
     * @param musicInfo 要比较的歌曲
     * @return 是否为当前播放歌曲
     */
    @Override
    public boolean replayIfCurrent(MusicInfo musicInfo) {
        boolean replayed = false;
        // Tracks are matched by title here, not by url; the sleep delays the calling thread by one
        // second.
        if (musicInfo.getTitle().equals(currentMusic.getTitle())) {
            replayed = true;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //如果是当前音乐
            syncCurrentIndex();
            Logger.error("====currentIndex====" + currentIndex);
            // An index past the end, or still -1 after syncing, falls back to the last track.
            if (currentIndex == -1 || currentIndex >= musicList.size()) {
                //当前为最后一首
                play(musicList.get(musicList.size() - 1));
            } else {
                play(musicList.get(currentIndex));
            }

        }
        return replayed;
    }

    private void syncCurrentIndex() {
        MusicInfo musicInfo;//当前音乐和当前序号不匹配处理
        int size = musicList.size();
        Logger.error("==getCurrentIndex==currentIndex==11111==" + currentIndex);
        // Only an unknown index is recomputed. With no current track the first track is chosen;
        // otherwise the index becomes the first track whose url equals currentMusic's, and stays
        // -1 if none does.
        if (currentIndex < 0) {
            if (currentMusic == null && musicList != null && musicList.size() > 0) {
                currentIndex = 0;
                return;
            }
            for (int i = 0; i < size; i++) {
                musicInfo = musicList.get(i);
                if (currentMusic.getUrl().equals(musicInfo.getUrl())) {
                    currentIndex = i;
                    break;
                }
            }
        }
        Logger.error("==getCurrentIndex==currentIndex==22222==" + currentIndex);
    }
}
