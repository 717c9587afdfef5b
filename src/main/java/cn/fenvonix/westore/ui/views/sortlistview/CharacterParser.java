package cn.fenvonix.westore.ui.views.sortlistview;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into its pinyin initials, for sorting and indexing by letter. The first-level
 * characters of GB2312 are ordered by pinyin, so the code of a character tells its initial: each
 * entry of {@link #SECTION_STARTS} is the first code whose pinyin starts with the letter at the
 * same place in {@link #SECTION_LETTERS}. ASCII letters and digits are kept (letters lower-cased),
 * other characters too.
 */
public class CharacterParser {

    private static final int[] SECTION_STARTS = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
            3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] SECTION_LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static CharacterParser instance;
    private final Charset gb2312;

    private CharacterParser() {
        Charset charset;
        try {
            charset = Charset.forName("GB2312");
        } catch (Exception e) {
            charset = null;
        }
        gb2312 = charset;
    }

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin initial of one character, or the character itself when it has none.
     */
    private char convert(char c) {
        if (c < 0x80) {
            return Character.toLowerCase(c);
        }
        if (gb2312 == null) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length < 2) {
            return c;
        }
        // Area/position code: (high byte - 0xA0) * 100 + (low byte - 0xA0)
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < SECTION_LETTERS.length; i++) {
            if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
                return SECTION_LETTERS[i];
            }
        }
        return c;
    }

    /**
     * The pinyin initials of text, e.g. "sz" for 深圳; "" for null.
     */
    public String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(convert(text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Same as {@link #getSpelling(String)}.
     */
    public String parse(String text) {
        return getSpelling(text);
    }
}
