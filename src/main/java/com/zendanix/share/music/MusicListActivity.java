/*
 * Shows the track list and player controls, and drives the player service through a
 * MusicController. It starts the service and binds to it; once the binding arrives it registers
 * itself as the callback, which at once delivers the track list and then receives progress each
 * second and play-state changes. Taps on items, buttons and the seek bar become controller calls;
 * the controller stays null until onServiceConnected runs.
 */
package com.zendanix.share.music;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendanix.common.util.TimeUtils;
import com.zendanix.share.R;
import com.zendanix.share.adapter.MusicItemAdapter;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, MusicPlaybackCallback {
    private List<MusicInfo> musicList;
    private SeekBar seekBar;
    private TextView totalTimeView;
    private TextView progressTimeView;
    private MusicController controller;
    /**
     * The binder is the service's own MusicBinder, so getService returns the running MusicServer
     * itself; this cast works only while both run in the same process.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            controller = ((MusicServer.MusicBinder) service).getService();
            controller.setCallback(MusicListActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            controller = null;
        }
    };
    private ListView listView;
    private MusicItemAdapter adapter;
    private ImageView lastButton;
    private ImageView nextButton;
    private ImageView playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        setTitleWithResId("音乐列表", R.drawable.ic_close);
        // Started as well as bound: a service that is only bound stops when its last client
        // unbinds.
        startService(new Intent(this, MusicServer.class));
        Intent serviceIntent = new Intent(this, MusicServer.class);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback and the binding are released here; playback continues in the started
        // service after this screen is destroyed.
        if (controller != null)
            controller.setCallback(null);
        unbindService(serviceConnection);
    }

    private void initViews() {
        listView = getChildView(R.id.list_view);
        seekBar = getChildView(R.id.seek_bar);
        totalTimeView = getChildView(R.id.all_time);
        progressTimeView = getChildView(R.id.seek_time);
        // The adapter keeps this same list instance, so updates must change it in place rather
        // than replace it.
        musicList = new ArrayList<MusicInfo>();
        adapter = new MusicItemAdapter(MusicListActivity.this, musicList);
        listView.setAdapter(adapter);
        lastButton = getChildView(R.id.last);
        nextButton = getChildView(R.id.next);
        playButton = getChildView(R.id.play);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each button maps to one controller command; the play button's icon changes later,
        // through onPlayStateChanged.
        switch (view.getId()) {
            case R.id.last:
                controller.previous();
                break;
            case R.id.play:
                controller.togglePlay();
                break;
            case R.id.next:
                controller.next();
                break;
        }
    }

    @Override
    public void onClick(ViewHelper v, View view) {
        super.onClick(v, view);
        if (view == titleBarHelper.rightView) {
            // The close icon on the right shuts the service down as well as closing this screen;
            // the back arrow only leaves.
            controller.close();
            finish();
        }
    }

    @Override
    public void onMusicListLoaded(List<MusicInfo> musicInfoList) {
        // A null list is ignored and the current rows stay; clearing and refilling keeps the
        // adapter's list reference valid.
        if (musicInfoList != null) {
            musicList.clear();
            musicList.addAll(musicInfoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgressUpdate(boolean isPlay, int total, int progress) {
        // Updates arrive even while paused, but the bar and times move only while playing.
        if (isPlay) {
            // The bar's max is the duration in milliseconds, so its progress can go back to seekTo
            // unchanged.
            seekBar.setMax(total);
            seekBar.setProgress(progress);
            // Times arrive in milliseconds and are formatted from whole seconds: a total of 215500
            // ms becomes 215 s.
            totalTimeView.setText(TimeUtils.formatMinuteSecondColon(total / 1000));
            progressTimeView.setText(TimeUtils.formatMinuteSecondColon(progress / 1000));
        }
    }

    @Override
    public void onPlaybackClosed() {
        // Called from the service's onDestroy, so this screen closes once the service stops.
        finish();
    }

    @Override
    public void onPlayStateChanged(boolean isPlay) {
        if (isPlay) {
            playButton.setImageResource(R.drawable.ic_music_start);
        } else {
            playButton.setImageResource(R.drawable.ic_music_stop);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match musicList indexes because the adapter is built on that list.
        controller.play(musicList.get(position));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking only on release sends one seek per drag; onProgressChanged is empty, so updates
        // from onProgressUpdate never seek.
        controller.seekTo(seekBar.getProgress());
    }
}
