/*
 * Adapts a list of strings to the WheelAdapter contract, returning each item by position and
 * measuring the longest item's character length.
 */
package cn.fenvonix.westore.ui.views.wheelview;

import java.util.List;

public class ListWheelAdapter implements WheelAdapter {


    public List<String> list;

    public ListWheelAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes, negative or past the end, give null instead of throwing, which
        // matches the interface's "text or null" contract.
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Stays -1 only when the list is null. An empty list gives 0, and ["ab", "xyz"] gives 3.
        int max = -1;
        if (list != null) {
            max = 0;
            for (int i = 0; i < list.size(); i++) {
                String temp = list.get(i);
                int length = temp.length();
                if (length >= max) {
                    max = length;
                }
            }
        }
        return max;
    }
}
