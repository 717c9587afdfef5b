package cn.fenvonix.westore.ui.home.goods.widget;

import android.support.v4.view.PagerAdapter;

/**
 * Adapter base of {@link VerticalDrawableLayout}. Its pages are added to the layout itself, so
 * subclasses implement the View-container forms of instantiateItem and destroyItem.
 */
public abstract class VerticalPagerBase extends PagerAdapter {
}
