package cn.fenvonix.westore.ui.mine.follow.goods;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener tied to one adapter and one item index. Both are fixed at construction, and its
 * two inner listeners reach them through this instance.
 */
public class FavoriteGoodsAdapterV2$2 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final FavoriteGoodsAdapterV2 adapter;
    public final int position;

    static {
        fixHelper.fixfunc(new int[]{523, 1});
        // ajc$tjp_0 is set only through __clinit__, so it stays null until this static block
        // reaches that call.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FavoriteGoodsAdapterV2$2(FavoriteGoodsAdapterV2 favoriteGoodsAdapterV2, int i) {
        InstantFixClassMap.get(4310, 32194);
        this.adapter = favoriteGoodsAdapterV2;
        this.position = i;
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4310, 32197);
        if (change != null) {
            change._access$dispatch(32197);
        } else {
            Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FavoriteGoodsAdapterV2$2.class);
            // Join point for this listener's onClick. The click aspect receives join points built
            // from it.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$2", "android.view.View", "v", "", "void"), 231);
        }
    }

    /** Asks whether to cancel the follow of this cell's goods; the answer comes to $2$1 or $2$2. */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            FavoriteGoodsAdapterV2.setPosition(adapter, position);
            CommonDialog dialog = new CommonDialog(FavoriteGoodsAdapterV2.getContext(adapter));
            dialog.setContent(dialog.getContext().getString(R.string.follow_goods_cancel_mine2));
            dialog.setOkClickListener(new FavoriteGoodsAdapterV2$2$1(this));
            dialog.setCancelClickListener(new FavoriteGoodsAdapterV2$2$2(this));
            FavoriteGoodsAdapterV2.setDialog(adapter, dialog).show();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
