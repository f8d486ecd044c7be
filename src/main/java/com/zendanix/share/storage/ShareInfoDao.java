/*
 * Stores run circle entries through BaseDao's generic insert, query and delete helpers.
 */
package com.zendanix.share.storage;

import android.content.Context;

import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.storage.base.BaseDao;

import java.util.List;

@Deprecated
public class ShareInfoDao extends BaseDao {
    public ShareInfoDao(Context context) {
        super(context);
    }

    public List<RunCircleInfo> getShareInfos() {
        // Lowest id first with limit 0,20, so only the 20 oldest entries are returned.
        List<RunCircleInfo> list = query(RunCircleInfo.class, null, "id asc", "0,20");
        for (RunCircleInfo runInfo : list) {
        }
        return list;
    }

    public void saveShareInfo(RunCircleInfo shareInfo) {
        insert(shareInfo);
    }

    public void update() {

    }

    public void deleteShareInfo(RunCircleInfo shareInfo) {
        // The where clause is the id concatenated as text, matching one row by primary key.
        delete(RunCircleInfo.class, "id=" + shareInfo.getId());
    }
}
