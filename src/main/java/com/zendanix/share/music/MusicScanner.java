/*
 * Reads every audio row on external storage from MediaStore into MusicInfo objects, one per cursor
 * row, in the store's default order.
 */
package com.zendanix.share.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取本机的音频
 */
public class MusicScanner {

    /**
     * Only these columns are fetched; any column read below must appear here, or getColumnIndex
     * returns -1 for it.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA,
    };

    /**
     * 本机音频列表，url 为文件路径，时长为毫秒
     */
    public static List<MusicInfo> getMusicList(Context context) {
        List<MusicInfo> musicList = new ArrayList<MusicInfo>();
        // No selection is given, so all rows are returned, sorted by DEFAULT_SORT_ORDER; the query
        // may also return null.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop; an empty store adds nothing.
            while (cursor.moveToNext()) {
                MusicInfo music = new MusicInfo();
                music.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                music.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                music.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                music.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                music.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                music.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                music.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                music.setUrl(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                musicList.add(music);
            }
            // The cursor is closed only after the loop, once all rows have been copied out.
            cursor.close();
        }
        // Never null: a null cursor or an empty store gives an empty list.
        return musicList;
    }
}
