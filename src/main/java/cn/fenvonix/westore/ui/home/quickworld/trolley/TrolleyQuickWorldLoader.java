/*
 * A QuickWorldLoader for cart goods keyed by strings. After each base update, it refreshes the
 * adapter that owns it, so group expansion and the selection totals follow every update.
 */
package cn.fenvonix.westore.ui.home.quickworld.trolley;

import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.home.quickworld.loader.QuickWorldLoader;
import cn.fenvonix.westore.ui.home.quickworld.loader.QuickWorldLoaderBase;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class TrolleyQuickWorldLoader extends QuickWorldLoader<TrolleyGoodsEntity, String> {
    /**
     * Set once in the constructor; it is the adapter whose refresh follows each update.
     */
    private final TrolleyExpandableAdapter adapter;

    public TrolleyQuickWorldLoader(TrolleyExpandableAdapter trolleyExpandableAdapter) {
        InstantFixClassMap.get(3791, 28938);
        this.adapter = trolleyExpandableAdapter;
    }

    @Override
    public void update(TrolleyGoodsEntity trolleyGoodsEntity, String str, QuickWorldLoaderBase.ResultCallback resultCallback) {
        if (InstantFixClassMap.get(3791, 28939) != null) {
            InstantFixClassMap.get(3791, 28939)._access$dispatch(28939, this, trolleyGoodsEntity, str, resultCallback);
            return;
        }
        // The callback is passed to the base update unchanged, and the adapter refresh follows in
        // the same call, recomputing totals.
        super.update(trolleyGoodsEntity, str, resultCallback);
        this.adapter.notifyDataSetChanged();
    }
}
