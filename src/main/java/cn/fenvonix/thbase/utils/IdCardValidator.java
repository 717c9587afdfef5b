/*
 * Checks whether a string has the form of a 15- or 18-character identity number. isValidIdCard
 * checks every character, then the two-digit region prefix against the keys of PROVINCE_NAMES,
 * then the ranges of the birth year, month and day. For 18 characters it also compares a check
 * character selected through WEIGHTS and CHECK_CODES. The static block at the end fills
 * PROVINCE_NAMES after the field initializers run, so the map is ready before any check.
 */
package cn.fenvonix.thbase.utils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class IdCardValidator {
	/**
	 * Keys are the two-digit prefixes that isValidIdCard accepts, and only the keys are read
	 * there; it is a mutable HashMap, so changing entries at runtime changes what validates.
	 */
	public static final Map<Integer, String> PROVINCE_NAMES = new HashMap();
	/**
	 * Indexed by the weighted digit sum mod 11; the entry is compared with the last character by
	 * character code.
	 */
	public static final int[] CHECK_CODES = { 49, 48, 88, 57, 56, 55, 54, 53,
			52, 51, 50 };
	/**
	 * One weight for each of the first 17 positions; a 15-character input reaches only the first
	 * 14.
	 */
	public static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9,
			10, 5, 8, 4, 2 };

	public IdCardValidator() {
		InstantFixClassMap.get(1550, 11875);
	}

	/**
	 * 获取年后两位
	 *
	 * @return
	 */
	private static int getCurrentYearSuffix() {

		IncrementalChange incrementalChange = InstantFixClassMap.get(1550, 11877);
		if (incrementalChange != null) {
			return ((Number) incrementalChange._access$dispatch(11877, new Object[0])).intValue();
		}

		GregorianCalendar calendar = new GregorianCalendar();
		// Drops the first two characters of the year, so 2024 gives 24.
		return Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR))
				.substring(2));
	}

	/**
	 * 验证身份证号码
	 *
	 * @param idCard
	 *            身份证号码
	 * @return 验证结果
	 */
	public static boolean isValidIdCard(String idCard) {

		IncrementalChange incrementalChange = InstantFixClassMap.get(1550, 11876);
		// Like every method here except the constructor, a non-null IncrementalChange receives the
		// call and the result is unboxed from it.
		if (incrementalChange != null) {
			return ((Boolean) incrementalChange._access$dispatch(11876, new Object[] { idCard })).booleanValue();
		}

		boolean valid = false;
		if (idCard == null) {
			return valid;
		}
		if ((idCard.length() == 15) || (idCard.length() == 18)) {
			// Upper-casing lets a trailing lowercase x count as X.
			char[] idChars = idCard.toUpperCase().toCharArray();
			int sum = 0;
			for (int i = 0; i < idChars.length; i++) {
				// Only the last position may be X, and it ends the loop without being weighted;
				// every other character must be a digit, which keeps the substring parses below
				// from throwing.
				if ((i == idChars.length - 1) && (idChars[i] == 'X')) {
					break;
				}
				if ((idChars[i] < '0') || (idChars[i] > '9')) {
					return valid;
				}
				if (i < idChars.length - 1) {
					// The last character is left out of the sum because it is the check character.
					sum += (idChars[i] - '0') * WEIGHTS[i];
				}
			}
			// An unknown prefix falls through to false.
			if (PROVINCE_NAMES.containsKey(Integer.valueOf(idCard.substring(0,
					2)))) {
				// A 15-character number holds a two-digit year at positions 6 to 8, which is
				// placed in the 1900s; an 18-character one holds four digits at positions 6 to 10.
				// The year must lie between 1900 and the current year, since field 1 of Calendar
				// is YEAR.
				String current = idCard.length() == 15 ? "19"
						+ idCard.substring(6, 8) : idCard.substring(6, 10);
				int parseInt = Integer.parseInt(current);
				if ((parseInt < 1900) || (parseInt > Calendar.getInstance().get(1))) {
					return valid;
				}
				current = idCard.length() == 15 ? idCard.substring(8, 10)
						: idCard.substring(10, 12);
				parseInt = Integer.parseInt(current);
				if ((parseInt < 1) || (parseInt > 12)) {
					return valid;
				}
				current = idCard.length() == 15 ? idCard.substring(10, 12)
						: idCard.substring(12, 14);
				parseInt = Integer.parseInt(current);
				// Any day from 1 to 31 passes in any month, so February 31 is accepted.
				if ((parseInt < 1) || (parseInt > 31)) {
					return valid;
				}
				// A 15-character number has no check character and passes at this point.
				if (idCard.length() == 15) {
					return true;
				}
				// For the sample in main the weighted sum is 106, and 106 % 11 = 7, so the last
				// character is compared with CHECK_CODES[7].
				return idChars[(idChars.length - 1)] == CHECK_CODES[(sum % 11)];
			}
		}
		return valid;
	}

	public static void main(String[] args) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1550, 11878);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11878, new Object[] { args });
			return;
		}

		boolean isVAlid = isValidIdCard("110101199001010015");
		System.out.println(isVAlid);
	}

	static {
		PROVINCE_NAMES.put(Integer.valueOf(11), "北京");
		PROVINCE_NAMES.put(Integer.valueOf(12), "天津");
		PROVINCE_NAMES.put(Integer.valueOf(13), "河北");
		PROVINCE_NAMES.put(Integer.valueOf(14), "山西");
		PROVINCE_NAMES.put(Integer.valueOf(15), "内蒙古");

		PROVINCE_NAMES.put(Integer.valueOf(21), "辽宁");
		PROVINCE_NAMES.put(Integer.valueOf(22), "吉林");
		PROVINCE_NAMES.put(Integer.valueOf(23), "黑龙江");

		PROVINCE_NAMES.put(Integer.valueOf(31), "上海");
		PROVINCE_NAMES.put(Integer.valueOf(32), "江苏");
		PROVINCE_NAMES.put(Integer.valueOf(33), "浙江");
		PROVINCE_NAMES.put(Integer.valueOf(34), "安徽");
		PROVINCE_NAMES.put(Integer.valueOf(35), "福建");
		PROVINCE_NAMES.put(Integer.valueOf(36), "江西");
		PROVINCE_NAMES.put(Integer.valueOf(37), "山东");

		PROVINCE_NAMES.put(Integer.valueOf(41), "河南");
		PROVINCE_NAMES.put(Integer.valueOf(42), "湖北");
		PROVINCE_NAMES.put(Integer.valueOf(43), "湖南");
		PROVINCE_NAMES.put(Integer.valueOf(44), "广东");
		PROVINCE_NAMES.put(Integer.valueOf(45), "广西");
		PROVINCE_NAMES.put(Integer.valueOf(46), "海南");

		PROVINCE_NAMES.put(Integer.valueOf(50), "重庆");
		PROVINCE_NAMES.put(Integer.valueOf(51), "四川");
		PROVINCE_NAMES.put(Integer.valueOf(52), "贵州");
		PROVINCE_NAMES.put(Integer.valueOf(53), "云南");
		PROVINCE_NAMES.put(Integer.valueOf(54), "西藏");

		PROVINCE_NAMES.put(Integer.valueOf(61), "陕西");
		PROVINCE_NAMES.put(Integer.valueOf(62), "甘肃");
		PROVINCE_NAMES.put(Integer.valueOf(63), "青海");
		PROVINCE_NAMES.put(Integer.valueOf(64), "宁夏");
		PROVINCE_NAMES.put(Integer.valueOf(65), "新疆");

		PROVINCE_NAMES.put(Integer.valueOf(71), "台湾");

		PROVINCE_NAMES.put(Integer.valueOf(81), "香港");
		PROVINCE_NAMES.put(Integer.valueOf(82), "澳门");

		PROVINCE_NAMES.put(Integer.valueOf(91), "外国");
	}
}
