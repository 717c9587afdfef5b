package cn.fenvonix.westore.life.queue.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the queue screen: the pager's own children, declared in its layout, queue list first
 * and the user's queues second. Nothing is created or removed, the pages only scroll.
 */
public class QueuePagerAdapter extends PagerAdapter {

    public final Activity activity;

    public QueuePagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return container.getChildAt(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pages stay in the pager; nothing to remove.
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
