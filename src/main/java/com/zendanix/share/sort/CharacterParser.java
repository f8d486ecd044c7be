/*
 * Turns a name into lowercase, toneless pinyin for sorting, with one shared instance holding an
 * output format that is built once.
 */
package com.zendanix.share.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，转换交给 pinyin4j
 */
public class CharacterParser {

	private static CharacterParser instance;

	private HanyuPinyinOutputFormat format;

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// With WITH_V, the ü vowel is written as v, e.g. 吕 becomes lv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * 名字的拼音：汉字换成拼音，其余字符原样保留；名字为空时返回"#"
	 */
	public String getSpelling(String name) {
		StringBuilder spelling = new StringBuilder();
		if (name != null) {
			for (char c : name.toCharArray()) {
				String[] pinyins = null;
				try {
					// pinyin4j returns null for a character with no pinyin, such as a Latin letter
					// or a digit, and that character is then copied as it is; a format exception
					// is printed and handled the same way.
					pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				if (pinyins != null && pinyins.length > 0) {
					// Only the first of several readings is kept; for example, "李a1" becomes
					// "lia1", with the letter and the digit copied.
					spelling.append(pinyins[0]);
				} else {
					spelling.append(c);
				}
			}
		}
		// Null or empty input leaves the builder empty, so the result is "#".
		if (spelling.length() == 0) {
			spelling.append("#");
		}
		return spelling.toString();
	}
}
