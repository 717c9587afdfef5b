package cn.fenvonix.westore.ui.mine.follow.goods;

import android.view.View;

import cn.fenvonix.westore.common.goods.PriceUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm action for the dialog. It cancels the favorite for the goods at the adapter's stored
 * position and then dismisses the dialog.
 */
public class FavoriteGoodsAdapterV2$3$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final FavoriteGoodsAdapterV2$3 outer;

    static {
        ajc$preClinit();
    }

    public FavoriteGoodsAdapterV2$3$1(FavoriteGoodsAdapterV2$3 favoriteGoodsAdapterV2$3) {
        InstantFixClassMap.get(4311, 32198);
        this.outer = favoriteGoodsAdapterV2$3;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4311, 32201);
        if (change != null) {
            change._access$dispatch(32201);
        } else {
            Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FavoriteGoodsAdapterV2$3$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$3$1", "android.view.View", "v", "", "void"), 391);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(4311, 32199);
            if (change != null) {
                change._access$dispatch(32199, this, view);
            } else {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // The index is read from the adapter at click time, not captured here. If
                    // goods has shrunk since setPosition, get throws IndexOutOfBoundsException.
                    FavoriteGoodsAdapterV2.cancelFavorite(this.outer.adapter, ((PriceUtils.Item2) FavoriteGoodsAdapterV2.getGoods(this.outer.adapter).get(FavoriteGoodsAdapterV2.getPosition(this.outer.adapter))).getGoodsId());
                    // The dialog is dismissed only after cancelFavorite returns. If the cancel
                    // call throws, the dialog stays open. getDialog must not return null.
                    FavoriteGoodsAdapterV2.getDialog(this.outer.adapter).dismiss();
                } finally {
                    // This is in finally so the click is reported to the aspect even when
                    // cancelling or dismissing throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
