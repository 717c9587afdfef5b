package cn.fenvonix.westore.ui.home.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search bar of a store page: keyword suggestions are asked for within that store (see
 * {@link SearchLayout#setmStoreId}).
 */
public class SearchLayoutStore extends SearchLayout {

    public SearchLayoutStore(Context context) {
        super(context);
    }

    public SearchLayoutStore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
