/*
 * Sorts a friend list in place by initial. Each UserInfo gets a sort letter from the first
 * character of its name's spelling from CharacterParser, A to Z or "#" otherwise. The list is then
 * ordered with FriendInfoComparator.
 */
package com.zendanix.share.sort;

import com.zendanix.share.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class FriendSorter {

	public static void sortFriendList(List<UserInfo> friendList) {
		CharacterParser characterParser = CharacterParser.getInstance();
		// 根据名字拼音的首字母设置排序字母, 非字母的归为"#"
		for (int j = 0; j < friendList.size(); j++) {
			UserInfo mFriendInfo = friendList.get(j);
			String pinyin = characterParser.getSpelling(mFriendInfo.getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				mFriendInfo.setSortLetters(sortString.toUpperCase());
			} else {
				mFriendInfo.setSortLetters("#");
			}
		}
		Collections.sort(friendList, new FriendInfoComparator());
	}

}
