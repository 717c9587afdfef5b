package cn.fenvonix.westore.ui.mine.follow.goods;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Second click listener owned by a FavoriteGoodsAdapterV2$2 instance. It reaches the adapter and
 * the item index only through outer.
 */
public class FavoriteGoodsAdapterV2$2$2 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final FavoriteGoodsAdapterV2$2 outer;

    static {
        fixHelper.fixfunc(new int[]{1610, 1});
        // ajc$tjp_0 is set only through __clinit__, so it stays null until this static block
        // reaches that call.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FavoriteGoodsAdapterV2$2$2(FavoriteGoodsAdapterV2$2 favoriteGoodsAdapterV2$2) {
        InstantFixClassMap.get(4309, 32190);
        this.outer = favoriteGoodsAdapterV2$2;
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4309, 32193);
        if (change != null) {
            change._access$dispatch(32193);
        } else {
            Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FavoriteGoodsAdapterV2$2$2.class);
            // Join point for this listener's onClick. Listeners in this file pass such a join
            // point to the click aspect.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$2$2", "android.view.View", "v", "", "void"), 248);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            FavoriteGoodsAdapterV2.getDialog(outer.adapter).dismiss();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
