/*
 * Binds each MusicInfo to a MusicItemHolderAlt row along with position + 1, so position 0 is
 * passed as 1, and the listener given to setItemClickListener.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.share.activity.view.helper.MusicItemHolderAlt;
import com.zendanix.share.music.MusicInfo;
import com.zendanix.share.music.callback.MusicInfoListener;

import java.util.List;

/**
 * 音乐列表适配器
 */
public class MusicItemAdapter extends BaseDataAdapter<MusicInfo> {

	private MusicInfoListener itemClickListener;

	public MusicItemAdapter(Context context, List<MusicInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MusicInfo musicInfo = dataList.get(position);
		MusicItemHolderAlt helper;
		if (convertView == null) {

			helper = new MusicItemHolderAlt(context);
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (MusicItemHolderAlt) convertView.getTag();
		}

		// itemClickListener is null until setItemClickListener runs, and a listener set later
		// reaches a row only when getView binds that row again.
		helper.bind(position + 1, musicInfo, itemClickListener);

		return convertView;
	}

	public void setItemClickListener(
			MusicInfoListener onShowItemClickListener) {

		itemClickListener = onShowItemClickListener;
	}
}
