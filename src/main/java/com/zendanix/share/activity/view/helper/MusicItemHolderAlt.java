/*
 * Fills a music list row with its position, title, artist, and either a check box or a
 * duration/added label, depending on whether the item is in selection mode. The MusicInfo and
 * listener passed to bind are kept in fields, and the check box callback acts on them. Each toggle
 * stores the checked flag on the current MusicInfo and passes it to MusicInfoListener.onMusicInfo.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zendanix.common.util.TimeUtils;
import com.zendanix.share.R;
import com.zendanix.share.music.MusicInfo;
import com.zendanix.share.music.callback.MusicInfoListener;

public class MusicItemHolderAlt extends ViewHelper {

	public TextView nameView;
	public TextView authorView;
	public TextView numberView;
	public TextView timeView;
	public CheckBox checkBox;

	/**
	 * Current row item, overwritten by each bind and used by the check box callback.
	 */
	private MusicInfo musicInfo;
	private MusicInfoListener listener;

	public MusicItemHolderAlt(Context context) {
		super(context, R.layout.list_item_music);

		nameView = findView(R.id.name);
		authorView = findView(R.id.author);
		numberView = findView(R.id.number);
		timeView = findView(R.id.time);
		checkBox = findView(R.id.check_box);

	}

	public void bind(int position, MusicInfo musicInfo,
			MusicInfoListener onShowItemClickListener) {
		this.musicInfo = musicInfo;
		listener = onShowItemClickListener;

		// Positions below 10 get a leading zero, so 3 shows as "03" and 10 as "10".
		String positionStr = position + "";
		if (position < 10) {
			positionStr = "0" + positionStr;
		}

		// When isShow is true, the time label is made INVISIBLE so it keeps its space, and the
		// check box is shown.
		if (musicInfo.isShow()) {
			timeView.setVisibility(View.INVISIBLE);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
			// Owned items read as already added, and the rest show their duration.
			if (musicInfo.isMy()) {
				timeView.setText("已添加");
			} else {
				// getDuration is divided by 1000 first, so 95000 is formatted from 95.
				timeView.setText(TimeUtils
						.formatMinuteSecondColon(this.musicInfo.getDuration() / 1000L));
			}
		}

		numberView.setText(positionStr);
		nameView.setText(this.musicInfo.getTitle());
		authorView.setText(this.musicInfo.getArtist());
		// Set before setChecked so that restoring the state on a reused row updates this item and
		// notifies about it, never the previously bound one.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					MusicItemHolderAlt.this.musicInfo.setChecked(true);
				} else {
					MusicItemHolderAlt.this.musicInfo.setChecked(false);
				}
				listener.onMusicInfo(MusicItemHolderAlt.this.musicInfo);
			}
		});
		// Fires the callback only if the box's current state differs from the stored one.
		checkBox.setChecked(this.musicInfo.isChecked());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
