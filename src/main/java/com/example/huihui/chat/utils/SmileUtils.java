/*
 * Maps eight text codes to emoticon pictures and draws the pictures over those codes in chat text.
 * Each public ee_n field holds one code. The static block registers every code once in two maps: a
 * lookup map behind containsKey and size, and a map of compiled patterns that getSmiledText runs
 * over the text. getSmiledText keeps the characters and only adds image spans, so the underlying
 * text still contains the codes.
 */
package com.example.huihui.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.example.huihui.ui.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情：每个表情一个公开的静态字段（表情面板按字段名反射取值），文字里的 [..] 换成表情图
 */
public final class SmileUtils {
	public static final String ee_1 = "[:)]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:-o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[(H)]";
	public static final String ee_7 = "[:@]";
	public static final String ee_8 = "[:s]";

	/**
	 * Insertion-ordered maps, so the patterns are applied in order from ee_1 to ee_8.
	 */
	private static final Map<Pattern, Integer> emoticons = new LinkedHashMap<Pattern, Integer>();
	private static final Map<String, Integer> keys = new LinkedHashMap<String, Integer>();

	static {
		add(ee_1, R.drawable.ee_1);
		add(ee_2, R.drawable.ee_2);
		add(ee_3, R.drawable.ee_3);
		add(ee_4, R.drawable.ee_4);
		add(ee_5, R.drawable.ee_5);
		add(ee_6, R.drawable.ee_6);
		add(ee_7, R.drawable.ee_7);
		add(ee_8, R.drawable.ee_8);
	}

	private static void add(String key, int resource) {
		keys.put(key, resource);
		// Pattern.quote is needed because codes such as "[(H)]" contain regex characters like
		// brackets and parentheses.
		emoticons.put(Pattern.compile(Pattern.quote(key)), resource);
	}

	/** 表情面板的条目：字段名，与上面的字段一一对应 */
	public static int size() {
		// Returns 8, the number of registered codes.
		return keys.size();
	}

	public static boolean containsKey(String key) {
		return keys.containsKey(key);
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			// Each match gets its own ImageSpan: in "hi [:)]" the ee_1 pattern matches from 3 to
			// 7, so those four code characters are drawn as one picture.
			while (matcher.find()) {
				spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
