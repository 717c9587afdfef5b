package cn.fenvonix.westore.ui.mine.follow.goods;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener bound to one item index. It forwards the click to the adapter's
 * OnItemClickListener.
 */
public class FavoriteGoodsAdapterV2$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final FavoriteGoodsAdapterV2 adapter;
    /**
     * The index is fixed at construction. It keeps that value even if the goods list changes
     * afterwards.
     */
    public final int position;

    static {
        ajc$preClinit();
    }

    public FavoriteGoodsAdapterV2$1(FavoriteGoodsAdapterV2 favoriteGoodsAdapterV2, int i) {
        InstantFixClassMap.get(4307, 32182);
        this.adapter = favoriteGoodsAdapterV2;
        this.position = i;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4307, 32185);
        if (change != null) {
            change._access$dispatch(32185);
        } else {
            Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FavoriteGoodsAdapterV2$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$1", "android.view.View", "v", "", "void"), 196);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(4307, 32183);
            if (change != null) {
                change._access$dispatch(32183, this, view);
            } else {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // If no listener is set, the click is dropped. The parent AdapterView is
                    // passed as null, and the position is reused as the item id.
                    if (FavoriteGoodsAdapterV2.getOnItemClickListener(this.adapter) != null) {
                        FavoriteGoodsAdapterV2.getOnItemClickListener(this.adapter).onItemClick(null, view, this.position, this.position);
                    }
                } finally {
                    // This is in finally so the click aspect sees the click even when the item
                    // listener throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the caught throwable as-is, without wrapping it.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
