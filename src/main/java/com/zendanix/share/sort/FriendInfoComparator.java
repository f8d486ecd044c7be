package com.zendanix.share.sort;

import com.zendanix.share.api.model.UserInfo;

import java.util.Comparator;

/**
 * Casts both arguments to UserInfo, so the list may hold only UserInfo with sort letters set.
 */
public class FriendInfoComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		UserInfo user1 = (UserInfo) o1;
		UserInfo user2 = (UserInfo) o2;
		return compareSortKeys(user1, user2);
	}

	/**
	 * 按排序字母比较: "@"排在最前, "#"排在最后, 其余按字母升序.
	 */
	public int compareSortKeys(UserInfo c1, UserInfo c2) {
		// Example: "B" vs "#" gives -1 and "#" vs "B" gives 1, so "#" sorts last.
		if (c1.getSortLetters().equals(c2.getSortLetters())) {
			return 0;
		}
		if (!c1.getSortLetters().equals("@") && !c2.getSortLetters().equals("#")) {
			if (c1.getSortLetters().equals("#") || c2.getSortLetters().equals("@")) {
				return 1;
			} else {
				// 升序
				return c1.getSortLetters().compareTo(c2.getSortLetters());
			}
		}
		// Reached when the first key is "@" or the second is "#", and the keys differ.
		return -1;
	}
}
