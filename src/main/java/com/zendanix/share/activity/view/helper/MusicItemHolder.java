/*
 * Binds one music list row: a zero-padded position, title, artist, and either a time label or a
 * check box, chosen by the item's show flag. bind stores the MusicInfo and listener in fields that
 * the check box callback reads later, so the callback always acts on the item this holder was last
 * bound to. Checking or unchecking the box writes the checked flag into that MusicInfo and reports
 * it to the MusicInfoListener.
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

public class MusicItemHolder extends ViewHelper {

	public TextView nameView;
	public TextView authorView;
	public TextView numberView;
	public TextView timeView;
	public CheckBox checkBox;

	/**
	 * Replaced on each bind and read by the check box callback.
	 */
	private MusicInfo musicInfo;
	private MusicInfoListener listener;

	public MusicItemHolder(Context context) {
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

		// Pads single-digit positions to two characters, so 7 becomes "07" and 12 stays "12".
		String positionStr = position + "";
		if (position < 10) {
			positionStr = "0" + positionStr;
		}

		// INVISIBLE keeps the time label's space in selection mode, while the check box is removed
		// entirely with GONE otherwise.
		if (musicInfo.isShow()) {
			timeView.setVisibility(View.INVISIBLE);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
			// Items already owned show the fixed added label instead of a duration.
			if (musicInfo.isMy()) {
				timeView.setText("已添加");
			} else {
				// Duration is divided by 1000 before formatting, so 215000 is formatted from 215.
				timeView.setText(TimeUtils
						.formatMinuteSecondColon(this.musicInfo.getDuration() / 1000L));
			}
		}

		numberView.setText(positionStr);
		nameView.setText(this.musicInfo.getTitle());
		authorView.setText(this.musicInfo.getArtist());
		// The listener is attached before setChecked below, so a recycled box whose state differs
		// from this item fires the callback against the new item, not the old one.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					MusicItemHolder.this.musicInfo.setChecked(true);
				} else {
					MusicItemHolder.this.musicInfo.setChecked(false);
				}
				listener.onMusicInfo(MusicItemHolder.this.musicInfo);
			}
		});
		// Restores this item's stored check state; when it matches the box, no callback fires.
		checkBox.setChecked(this.musicInfo.isChecked());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
