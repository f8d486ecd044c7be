/*
 * Persists music entries, percent-encoding each name and url as UTF-8 form data on save and
 * decoding both fields again on read. Reads, inserts and deletes go through the generic query,
 * insert and delete helpers inherited from BaseDao.
 */
package com.zendanix.share.storage;

import android.content.Context;

import com.zendanix.share.storage.base.BaseDao;
import com.zendanix.share.storage.model.MusicRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

@Deprecated
public class MusicDao extends BaseDao {
    public MusicDao(Context context) {
        super(context);
    }

    public List<MusicRecord> getMusics() {
        // No selection and highest id first; the decode loop below rewrites each returned record
        // in place.
        List<MusicRecord> list = query(MusicRecord.class, null, "id desc", null);
        for (MusicRecord musicInfo : list) {
            try {

                musicInfo.setName(URLDecoder.decode(musicInfo.getName(), "UTF-8"));
                musicInfo.setUrl(URLDecoder.decode(musicInfo.getUrl(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void saveMusic(MusicRecord musicInfo) {
        // Only name, url and size are copied to a fresh record, so id, author and icon url stay at
        // their defaults.
        MusicRecord entity = new MusicRecord();
        try {

            entity.setName(URLEncoder.encode(musicInfo.getName(), "UTF-8"));
            entity.setUrl(URLEncoder.encode(musicInfo.getUrl(), "UTF-8"));
            entity.setSize(musicInfo.getSize());
            insert(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void update() {

    }

    public void deleteMusic(MusicRecord music) {
        delete(MusicRecord.class, "id=" + music.getId());
    }

    public void clear() {
        // 1=1 matches every row, so every music record is deleted.
        delete(MusicRecord.class, "1=1");
    }
}
