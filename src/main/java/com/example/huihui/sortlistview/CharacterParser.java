/*
 * Turns Chinese text into pinyin with pinyin4j so that names can be sorted and indexed by letter.
 * One eagerly built instance holds an output format set to lowercase without tones. getSpelling
 * walks the text one char at a time and keeps any char for which pinyin4j has no reading.
 */
package com.example.huihui.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于按首字母排序和索引
 */
public final class CharacterParser {
	private static final CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	/** 把文本中的汉字换成拼音（小写、不带声调），其他字符不变 */
	public String getSpelling(String text) {
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// Treated the same as having no reading, so the char is copied unchanged.
				pinyin = null;
			}
			// For a char with several readings only the first is used. Chars with no reading, such
			// as digits, come back null and are copied as they are.
			builder.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return builder.toString();
	}
}
