package cn.fenvonix.westore.ui.mine.follow.goods;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dismiss-only action for the dialog. It leaves the favorite and the stored position unchanged.
 */
public class FavoriteGoodsAdapterV2$3$2 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final FavoriteGoodsAdapterV2$3 outer;

    static {
        ajc$preClinit();
    }

    public FavoriteGoodsAdapterV2$3$2(FavoriteGoodsAdapterV2$3 favoriteGoodsAdapterV2$3) {
        InstantFixClassMap.get(4312, 32202);
        this.outer = favoriteGoodsAdapterV2$3;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4312, 32205);
        if (change != null) {
            change._access$dispatch(32205);
        } else {
            Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FavoriteGoodsAdapterV2$3$2.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$3$2", "android.view.View", "v", "", "void"), 399);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(4312, 32203);
            if (change != null) {
                change._access$dispatch(32203, this, view);
            } else {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // The dialog must already have been stored through setDialog; if getDialog
                    // returns null, this throws NullPointerException.
                    FavoriteGoodsAdapterV2.getDialog(this.outer.adapter).dismiss();
                } finally {
                    // This is in finally so the click is reported to the aspect even when dismiss
                    // throws.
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
