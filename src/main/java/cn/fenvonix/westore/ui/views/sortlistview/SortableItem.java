package cn.fenvonix.westore.ui.views.sortlistview;

/**
 * An entry of a list sorted by pinyin and indexed by the side bar: the name shown and the sort
 * letter ("A" to "Z", or "#") of its group. {@link PinyinSortHelper} fills both.
 */
public class SortableItem {
    public String name;
    public String sortLetters;

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
