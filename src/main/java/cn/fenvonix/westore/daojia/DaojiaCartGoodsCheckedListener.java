/*
 * Reacts to a goods check box in the cart list changing. The shared trolley is told that its data
 * changed, then the fragment's bar totals are computed again from the adapter's cart list through
 * THDaojiaFrameFragment.updateGoods. The box's goods and position tags are read only when they are
 * set. The adapter is used without a null check, so this listener relies on being registered by
 * initGoodsList after the adapter exists. The join point, with the box and its boxed state, goes
 * to the check-box aspect in a finally block.
 */
package cn.fenvonix.westore.daojia;

import android.widget.CompoundButton;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.daojia.cart.data.Cart2;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.CheckBoxOnCheckedChangedAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DaojiaCartGoodsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final THDaojiaFrameFragment fragment;

    static {
        ajc$preClinit();
    }

    public DaojiaCartGoodsCheckedListener(THDaojiaFrameFragment fragment) {
        InstantFixClassMap.get(1924, 14401);
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        try {
            // When InstantFixClassMap gives a change, it receives the box and the state boxed as a
            // Boolean, and nothing else here runs.
            IncrementalChange change = InstantFixClassMap.get(1924, 14402);
            if (change != null) {
                change._access$dispatch(14402, this, v, new Boolean(isChecked));
                return;
            }
            // Conversions.booleanObject boxes isChecked so it can stand as a join point argument
            // next to the box.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v, Conversions.booleanObject(isChecked));
            try {
                Cart2.Goods tag;
                int goodPosition;
                // getTag returns null for an unset key, so each tag is cast only when present; a
                // position tag that is not an Integer would throw ClassCastException.
                if (v.getTag(R.id.goods_item) != null) {
                    tag = (Cart2.Goods) v.getTag(R.id.goods_item);
                }
                if (v.getTag(R.id.goods_position) != null) {
                    goodPosition = ((Integer) v.getTag(R.id.goods_position)).intValue();
                }
                // The shared trolley is notified before the totals are counted, so the trolley
                // hears of the change even if counting throws.
                SharedTrolley.getInstance().notifyDataChanged(null);
                // The count and price come from goods' own checked flags, which the adapter is
                // expected to have set before this callback.
                THDaojiaFrameFragment.updateGoods(fragment, THDaojiaFrameFragment.getCartAdapter(fragment).getCartList());
            } finally {
                CheckBoxOnCheckedChangedAspectj.aspectOf().onCheckedChangedAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the caught Throwable unchanged; the generic cast is erased, so checked exceptions
     * pass without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds ajc$tjp_0 from the static block before any callback can run; a change returned here
     * leaves it null.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1924, 14404);
        if (change != null) {
            change._access$dispatch(14404);
            return;
        }
        Factory factory = new Factory("THDaojiaFrameFragment.java", DaojiaCartGoodsCheckedListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "cn.fenvonix.westore.daojia.THDaojiaFrameFragment$SelectAllCheckedListener", "android.widget.CompoundButton:boolean", "v:isChecked", "", "void"), 169);
    }
}
