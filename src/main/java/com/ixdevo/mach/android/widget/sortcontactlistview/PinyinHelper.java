package com.ixdevo.mach.android.widget.sortcontactlistview;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells contact names in pinyin for sorting and filtering, through pinyin4j: "张三" gives
 * "zhangsan"; characters that are not Chinese are kept as they are.
 */
public class PinyinHelper {
	private static final PinyinHelper INSTANCE = new PinyinHelper();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static PinyinHelper getInstance() {
		return INSTANCE;
	}

	public String toPinyin(String text) {
		StringBuilder pinyin = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] spellings = null;
			try {
				spellings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The format above is a valid combination.
			}
			if (spellings != null && spellings.length > 0) {
				pinyin.append(spellings[0]);
			} else {
				pinyin.append(c);
			}
		}
		return pinyin.toString();
	}
}
