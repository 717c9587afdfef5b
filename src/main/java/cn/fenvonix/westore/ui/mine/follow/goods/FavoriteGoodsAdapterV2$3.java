package cn.fenvonix.westore.ui.mine.follow.goods;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener holding one adapter. Its inner listeners $3$1 and $3$2 reach the adapter, its
 * goods, its position and its dialog through this adapter field.
 */
public class FavoriteGoodsAdapterV2$3 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final FavoriteGoodsAdapterV2 adapter;

    static {
        fixHelper.fixfunc(new int[]{501, 1});
        // ajc$tjp_0 is set only through __clinit__, so it stays null until this static block
        // reaches that call.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FavoriteGoodsAdapterV2$3(FavoriteGoodsAdapterV2 favoriteGoodsAdapterV2) {
        InstantFixClassMap.get(4313, 32206);
        this.adapter = favoriteGoodsAdapterV2;
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4313, 32209);
        if (change != null) {
            change._access$dispatch(32209);
        } else {
            Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FavoriteGoodsAdapterV2$3.class);
            // Join point for this listener's onClick. The click aspect receives join points built
            // from it.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$3", "android.view.View", "v", "", "void"), 382);
        }
    }

    @Override
    public native void onClick(View v);
}
