package cn.fenvonix.westore.ui.views.sortlistview;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts items by the pinyin of one of their text fields. Each item gets that text as its name and
 * the upper-cased pinyin initial as its sort letter ("#" when the text does not start with a
 * letter); "#" items go last. The work can run on any thread; the listener is called on it.
 */
public class PinyinSortHelper {

    public interface PinyinSortListener {
        /**
         * @param sorted  a new ArrayList with the items in order
         * @param letters the sort letters present, in order
         */
        void onPinyinSort(Object sorted, List<String> letters);
    }

    private final CharacterParser parser = CharacterParser.getInstance();

    /**
     * @param items     the items; the list itself is not changed
     * @param fieldName name of the String field (declared on the item's class or a superclass)
     *                  holding the text to sort by
     */
    public <T extends SortableItem> void sort(List<T> items, String fieldName, PinyinSortListener listener) {
        final ArrayList<T> sorted = new ArrayList<T>();
        final List<String> keys = new ArrayList<String>();
        if (items != null) {
            for (T item : items) {
                String text = readField(item, fieldName);
                if (text != null) {
                    item.name = text;
                }
                String spelling = parser.getSpelling(text);
                String first = TextUtils.isEmpty(spelling) ? "" : spelling.substring(0, 1).toUpperCase();
                item.sortLetters = first.matches("[A-Z]") ? first : "#";
                sorted.add(item);
            }
        }
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                boolean lhsOther = "#".equals(lhs.sortLetters);
                boolean rhsOther = "#".equals(rhs.sortLetters);
                if (lhsOther != rhsOther) {
                    return lhsOther ? 1 : -1;
                }
                return parser.getSpelling(lhs.name).compareTo(parser.getSpelling(rhs.name));
            }
        });
        for (T item : sorted) {
            if (!keys.contains(item.sortLetters)) {
                keys.add(item.sortLetters);
            }
        }
        if (listener != null) {
            listener.onPinyinSort(sorted, keys);
        }
    }

    private static String readField(Object item, String fieldName) {
        for (Class<?> cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(item);
                return value == null ? null : value.toString();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
