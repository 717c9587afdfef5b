/*
 * Builds each pager page from a view holder. instantiateItem asks the subclass for a holder of the
 * position's view type, binds the matching list item, adds the holder's root view to the container
 * and returns that view as the page key. destroyItem and isViewFromObject both rely on the key
 * being that same view.
 */
package cn.fenvonix.westore.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import java.util.List;

/**
 * Pager adapter whose pages are view holders: createViewHolder makes the page at a position and
 * bindItem fills it with that position's item.
 */
public abstract class ViewHolderAdapter<VH extends ToggleViewHolder, T> extends PagerAdapter {

    public Context context;
    public List<T> items;

    public ViewHolderAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract VH createViewHolder(Context context, int viewType, int position);

    public abstract void bindItem(VH holder, int position, T item);

    /**
     * Every page has type 0 unless a subclass overrides this. The value goes only to
     * createViewHolder.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder = createViewHolder(context, getItemViewType(position), position);
        // A null list, or a position past its end, binds a null item instead of throwing. Example:
        // position 5 of a 3-item list binds null.
        T item = items != null && position < items.size() ? items.get(position) : null;
        bindItem(holder, position, item);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the page key is the view itself.
        return view == object;
    }
}
