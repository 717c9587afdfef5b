package cn.fenvonix.westore.daojia;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.CartController;
import cn.fenvonix.westore.daojia.cart.data.Cart2;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cart bottom sheet fragment. Most behaviour is in native methods. The static accessors below give
 * the listener classes in this package their only route to its fields and private methods.
 */
public class THDaojiaFrameFragment extends Fragment implements DaojiaCartContract.View, View.OnClickListener {

    public static final String TAG = "THDaojiaFrameFragment";

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public boolean expanded;

    public View sheetView;

    public TextView inputField;

    public RecyclerView goodsList;

    public TextView priceText;

    public String freightDesc;

    public View footerView;

    public TextView freightText;

    public View emptyView;

    public TextView summaryText;

    public Button checkoutButton;

    public boolean allChecked;

    public SheetStateListener sheetListener;

    public CartListAdapter cartAdapter;

    public CommonDialog dialog;

    public CartController presenter;

    public BottomSheetBehavior mBottomSheetBehavior;

    public Context mContext;

    public int mMaxHeight;

    /**
     * Starts as an empty list, not null, so it can be read before any cart data has been set.
     */
    public List<Cart2> cartGoods = new ArrayList<>();

    static {
        fixHelper.fixfunc(new int[]{2132, 2133, 2134, 2135, 2136, 2137, 2138, 2139, 2140, 2141, 2142, 2143, 2144, 2145,
                2146, 2147, 2148, 2149, 2150, 2151, 2152, 2153, 2154, 2155, 2156, 2157, 2158, 2159, 2160, 2161, 2162,
                2163, 2164, 2165, 2166, 2167, 2168, 2169, 2170, 2171, 2172});
        // This must run inside the static initializer so that ajc$tjp_0 is built before any join
        // point needs it.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public THDaojiaFrameFragment() {
        super();
        InstantFixClassMap.get(1932, 14426);
    }

    private native int FK();

    private native void FL();

    private native void FM();

    private native void FP();

    private native void FR();

    private native void FS();

    private native void FV();

    private native void FW();

    private native BaseActivity FX();

    private native void O(List<Cart2> p0);

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Every static accessor follows the same rule. It first asks InstantFixClassMap for a
     * replacement. When one is returned, that replacement's _access$dispatch result is used and
     * the field or method here is skipped.
     */
    public static SheetStateListener getSheetListener(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14468);
        return change != null ? (SheetStateListener) change._access$dispatch(14468, fragment) : fragment.sheetListener;
    }

    /**
     * The list is raw and passed straight to O, which takes List<Cart2>. Nothing here checks that
     * its elements are Cart2.
     */
    public static void updateGoods(THDaojiaFrameFragment fragment, List list) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14472);
        if (change != null) {
            change._access$dispatch(14472, fragment, list);
        } else {
            fragment.O(list);
        }
    }

    /**
     * Returns the value that is in effect afterwards: the dispatched result when a replacement
     * exists, otherwise the argument. The allChecked field is written only on the second path.
     */
    public static boolean setAllChecked(THDaojiaFrameFragment fragment, boolean allChecked) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14469);
        if (change != null) {
            allChecked = (Boolean) change._access$dispatch(14469, fragment, new Boolean(allChecked));
        } else {
            fragment.allChecked = allChecked;
        }
        return allChecked;
    }

    private native String aa(long p0);

    /**
     * Builds the method-execution descriptor later passed to the click analytics aspect. It is
     * called once, from the static initializer via __clinit__.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1932, 14478);
        if (change != null) {
            change._access$dispatch(14478);
        } else {
            Factory factory = new Factory("THDaojiaFrameFragment.java", THDaojiaFrameFragment.class);
            ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.daojia.THDaojiaFrameFragment",
                    "android.view.View", "v", "", "void"), 611);
        }
    }

    public static CartListAdapter getCartAdapter(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14471);
        return change != null ? (CartListAdapter) change._access$dispatch(14471, fragment) : fragment.cartAdapter;
    }

    /**
     * Only forwards to cs and does not touch allChecked. Callers that need the flag set it first,
     * as the select-all listener does.
     */
    public static void applySelectAll(THDaojiaFrameFragment fragment, boolean isChecked) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14470);
        if (change != null) {
            change._access$dispatch(14470, fragment, new Boolean(isChecked));
        } else {
            fragment.cs(isChecked);
        }
    }

    public static CartController getPresenter(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14473);
        return change != null ? (CartController) change._access$dispatch(14473, fragment) : fragment.presenter;
    }

    private native void cs(boolean p0);

    /**
     * Full redraw entry used by the swipe and cart-change listeners after they update goods.
     */
    public static void refreshAll(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14474);
        if (change != null) {
            change._access$dispatch(14474, fragment);
        } else {
            fragment.FL();
        }
    }

    public static TextView getInputField(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14475);
        return change != null ? (TextView) change._access$dispatch(14475, fragment) : fragment.inputField;
    }

    private native String ee(String p0);

    public static CommonDialog getDialog(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14476);
        return change != null ? (CommonDialog) change._access$dispatch(14476, fragment) : fragment.dialog;
    }

    /**
     * Closes the panel; with onStop and the back key it is followed by FO.
     */
    public void FN() {
        if (expanded) {
            toggle();
        }
    }

    /**
     * Dismisses the confirm dialog left open over the panel.
     */
    public void FO() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public native void FQ();

    public native void FT();

    public native void FU();

    public native void a(Cart2 p0);

    @Override
    public native void activeIndicator(boolean p0);

    public native void clear();

    @Override
    public native void displayError(boolean p0);

    @Override
    public native void showTips(String p0);

    @Override
    public native void empty(String p0);

    @Override
    public native void error(String p0);

    /**
     * The fragment is never added through a FragmentManager, so the context comes from onAttach.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    public void hide() {
        FN();
        if (sheetView != null) {
            sheetView.setVisibility(View.GONE);
        }
    }

    public boolean isAttached() {
        return mContext != null;
    }

    public boolean isOpen() {
        return expanded;
    }

    /**
     * Called by hand from THDaojiaFrameActivity; the host gets the sheet state events.
     */
    @Override
    public void onAttach(Context p0) {
        super.onAttach(p0);
        mContext = p0;
        if (p0 instanceof SheetStateListener) {
            sheetListener = (SheetStateListener) p0;
        }
    }

    @Override
    public native void onClick(View p0);

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        sheetListener = null;
    }

    public native void onRestart();

    /**
     * Binds to the frame root that THDaojiaFrameActivity installed.
     */
    @Override
    public void onViewCreated(View p0, @Nullable Bundle p1) {
        super.onViewCreated(p0, p1);
        presenter = new CartController();
    }

    public native void refresh();

    @Override
    public native void reset();

    public void setFreightDesc(String p0) {
        freightDesc = p0;
        if (freightText != null) {
            freightText.setText(p0);
        }
    }

    public void show() {
        if (sheetView != null) {
            sheetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public native void show(Object p0);

    @Override
    public native void start(boolean p0);

    /**
     * Opens a closed panel and closes an open one; the sheet callback tells the host.
     */
    public void toggle() {
        expanded = !expanded;
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setState(expanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Divider for the goods list, built with divider_color and a thickness argument of 1.
     */
    public class GoodsDividerDecoration extends RecyclerDividerDecoration {
        public Context mContext;

        public GoodsDividerDecoration(Context mContext) {
            super(mContext, R.color.divider_color, 1);
            InstantFixClassMap.get(1931, 14423);
            this.mContext = mContext;
        }

        /**
         * getDimension returns a float and the cast truncates it, so 15.75 px becomes 15. The
         * second element is always 0.
         */
        @Override
        public int[] getDividerOffset(int position) {
            IncrementalChange change = InstantFixClassMap.get(1931, 14425);
            return change != null ? (int[]) change._access$dispatch(14425, this, new Integer(position))
                    : new int[]{(int) mContext.getResources().getDimension(R.dimen.padding_large), 0};
        }

        // Only goods rows that are not the last child get a divider.
        @Override
        public boolean needDrawDivider(RecyclerView view, int position, RecyclerView.ViewHolder holder) {
            boolean draw = true;
            IncrementalChange change = InstantFixClassMap.get(1931, 14424);
            if (change != null) {
                draw = (Boolean) change._access$dispatch(14424, this, view, new Integer(position), holder);
            } else {
                // isLast compares position with the number of child views currently attached, not
                // with the adapter's item count. With 5 attached children, position 4 counts as
                // last.
                boolean isLast = position == view.getChildCount() - 1;
                if (!(holder instanceof CartListAdapter.GoodsContentHolder) || isLast) {
                    draw = false;
                }
            }
            return draw;
        }
    }

    /**
     * Receives BottomSheetBehavior state values unchanged, forwarded from the sheet callback.
     */
    public interface SheetStateListener {
        void onBottomSheetStateChanged(int newState);
    }
}
