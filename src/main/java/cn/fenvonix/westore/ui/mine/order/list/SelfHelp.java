/*
 * Shows a paged, pull-to-refresh list of self-help orders inside a host order-list activity and
 * sends every user action on it to the presenter built by createPresenter. The fragment inflates
 * its root view once in inflateContentView, wires the list, the pay-all bar, the empty layout and
 * the error layout, and then receives results through the OrderListUi callbacks. Those callbacks
 * replace the adapter data and choose which layout is visible. The inner OrdersAdapter binds each
 * row from an OrderItemEntity and picks its label and buttons by order status, and its shared
 * click listeners find their order through view tags. mOrderStatus, set by loadOrders, is read by
 * the adapter to decide whether rows get a checkbox, and most methods first ask InstantFixClassMap
 * for an IncrementalChange and run their own body only when none is returned.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.badge.OrderListHelper;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderDetail;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.order.SelfHelpOrderGoodsAdapter;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyListener;
import cn.fenvonix.westore.ui.mine.order.list.rebuy.ReBuyHandlerFactory;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves two roles at once: the host activity drives it as an OrderListFragment (loadOrders,
 * refresh, onUpScrollViewClick), and the presenter reports back through OrderListUi. The presenter
 * field is set by a field initializer, so it exists before onAttach hands it the context.
 */
public class SelfHelp extends Fragment implements OrderListFragment,
        OrderListContract.OrderListUi<OrderItemEntity> {

    @Override
    public void onLoadStart() {
        // When InstantFixClassMap returns an IncrementalChange for this method, the call and its
        // arguments go to that object and the body in the else branch is skipped. Most methods
        // below open with the same check, and each uses its own pair of numbers.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34662);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34662, this);
        } else {
            // Redraws the rows so they reflect the load that has just started. Unlike onLoadEmpty,
            // this dereferences adapter without a check, so it must not run before initView.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinish() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34663);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34663, this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike onLoadStart and onLoadFinish, this tolerates a null adapter. adapter stays null until
     * initView has run inside inflateContentView.
     */
    @Override
    public void onLoadEmpty() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34665);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34665, this);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemsLoaded(List<OrderItemEntity> items) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34661);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34661, this, items);
        } else {
            // getActivity() is null once the fragment is detached, so the items are handed to
            // OrderListHelper only while the fragment is attached.
            if (isAdded()) {
                OrderListHelper.handleOrders(getActivity(), items);
            }
        }
    }

    /**
     * Binds one row per entry of orderItems. The listeners are fields shared by every row, so each
     * one learns which order it acts on from the clicked view's tag, which getView sets on every
     * bind. Most listeners read the row position from that tag; the re-buy listener reads the
     * order entity itself.
     */
    public class OrdersAdapter extends BaseAdapter {

        /**
         * Stays null until setData is called; getCount and getItem treat null as an empty list.
         */
        public List<OrderItemEntity> orderItems;

        /**
         * Created on the first cancel tap and reused after that. Its texts and both listeners are
         * overwritten on every tap, so it always reflects the row that was tapped last.
         */
        public CommonDialog dialog;

        /**
         * Click handler for the re-buy button. Its view tag is the OrderItemEntity itself (set in
         * getView), not a row position.
         */
        public View.OnClickListener orderClickListener = new View.OnClickListener() {
            // A static join-point description, filled once by ajc$preClinit when this listener
            // class loads. Each click uses it to build the JoinPoint that is passed to the click
            // aspect.
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4688, 34584);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4688, 34587);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34587);
                } else {
                    // Describes this listener's public onClick(View v) returning void, so the
                    // aspect can name the method that ran.
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$1", "android.view.View", "v", "", "void"), 742);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4688, 34585);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34585, this, v);
                    } else {
                        // The JoinPoint is built before the body runs so the finally block can
                        // report the click even when the body throws.
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            // The tag is null when getView bound a row whose entity was null, and
                            // then nothing happens.
                            OrderItemEntity order = (OrderItemEntity) v.getTag();
                            if (order != null) {
                                // The handler is created with the adapter's activity, which must
                                // be a BaseActivity or the cast throws, and the type value 1. A
                                // null handler means the click does nothing.
                                ReBuyListener action = ReBuyHandlerFactory.create(
                                        (BaseActivity) OrdersAdapter.getContext(OrdersAdapter.this), 1);
                                if (action != null) {
                                    String orderNo = order.getOrder_no();
                                    // An order with an empty or null order number is skipped
                                    // without any message to the user.
                                    if (!TextUtils.isEmpty(orderNo)) {
                                        // The user id falls back to 0 and the access token falls
                                        // back to null when the preference keys are absent. Store
                                        // code and shop name come from the order itself.
                                        UserPreference preferences = new UserPreference(null);
                                        action.setMallInfo(preferences.getLong("user_idv2", Long.valueOf(0L)),
                                                preferences.getString("access_tokenv2", null),
                                                OrdersAdapter.storeCodeOf(OrdersAdapter.this, order),
                                                OrdersAdapter.shopNameOf(OrdersAdapter.this, order), orderNo);
                                    }
                                }
                            }
                        } finally {
                            // Runs in finally, so the click aspect sees every click, including one
                            // whose body threw.
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    // Passes the caught Throwable on unchanged, whether it is checked or not.
                    throw rethrow(throwable);
                }
            }

            // Never returns. The unchecked cast to T lets any Throwable, checked ones included,
            // leave an onClick that declares no exceptions. The RuntimeException return type
            // exists only so that callers can write "throw rethrow(...)" and satisfy flow
            // analysis.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        /**
         * Click handler for a row's check area. It flips the checkbox by hand and tells the
         * presenter the new state.
         */
        public View.OnClickListener checkClickListener = new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4689, 34588);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4689, 34591);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34591);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$2", "android.view.View", "v", "", "void"), 771);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    // Holds the state after the flip: it stays false when the box was checked and
                    // is set to true only when the box gets ticked.
                    boolean checked = false;
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4689, 34589);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34589, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            // The clicked view is the holder's checkLayout. Its first child must
                            // be the CheckBox, or the cast throws.
                            CheckBox checkBox = (CheckBox) ((ViewGroup) v).getChildAt(0);
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                            } else {
                                checkBox.setChecked(true);
                                checked = true;
                            }
                            // The position tag is set on checkLayout in getView on every bind.
                            int position = (Integer) v.getTag();
                            // For example, tapping an unticked box in row 2 ticks it and calls
                            // setItemSelected(2, true). Tapping it again unticks it and calls
                            // setItemSelected(2, false).
                            SelfHelp.getPresenter(SelfHelp.this).setItemSelected(position, checked);
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        /**
         * Click handler for a row's cancel button. It asks for confirmation in the shared dialog,
         * and only the positive button cancels the order.
         */
        public View.OnClickListener cancelClickListener = new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4692, 34600);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4692, 34603);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34603);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$3", "android.view.View", "v", "", "void"), 790);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4692, 34601);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34601, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            // The position comes from the cancel button's tag, which getView sets
                            // on every bind.
                            int position = (Integer) v.getTag();
                            // The dialog is created only once per adapter, with the adapter's
                            // activity as its context.
                            if (OrdersAdapter.getDialog(OrdersAdapter.this) == null) {
                                OrdersAdapter.setDialog(OrdersAdapter.this,
                                        new CommonDialog(OrdersAdapter.getContext(OrdersAdapter.this)));
                            }
                            // Status 1, the status that getView labels with order_not_pay_title,
                            // gets one set of texts. Every other status gets the second set.
                            // getItem returns null for an out-of-range position, which would make
                            // this call throw.
                            if (((OrderItemEntity) OrdersAdapter.this.getItem(position)).getOrder_status() == 1) {
                                OrdersAdapter.getDialog(OrdersAdapter.this).setContentRes(R.string.nopay_cancle);
                                OrdersAdapter.getDialog(OrdersAdapter.this).setNegativeText(R.string.cancel);
                                OrdersAdapter.getDialog(OrdersAdapter.this).setPositiveText(R.string.ok);
                            } else {
                                OrdersAdapter.getDialog(OrdersAdapter.this).setContentRes(R.string.cancle_order_hint);
                                OrdersAdapter.getDialog(OrdersAdapter.this).setNegativeText(R.string.return_to_verification);
                                OrdersAdapter.getDialog(OrdersAdapter.this).setPositiveText(R.string.resolutely_abolished);
                            }
                            // The listeners are replaced on every tap so that the confirm action
                            // acts on the position of this tap and not the position of an earlier
                            // one.
                            OrdersAdapter.getDialog(OrdersAdapter.this).setPositiveListener(new View.OnClickListener() {
                                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                                static {
                                    ajc$preClinit();
                                }

                                {
                                    InstantFixClassMap.get(4690, 34592);
                                }

                                private static void ajc$preClinit() {
                                    IncrementalChange incrementalChange = InstantFixClassMap.get(4690, 34595);
                                    if (incrementalChange != null) {
                                        incrementalChange._access$dispatch(34595);
                                    } else {
                                        Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                                        // Describes the confirm listener's onClick for the click
                                        // aspect, in the same way as the outer listeners do.
                                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$3$1", "android.view.View", "v", "", "void"), 813);
                                    }
                                }

                                @Override
                                public void onClick(View dialogView) {
                                    try {
                                        IncrementalChange dialogChange = InstantFixClassMap.get(4690, 34593);
                                        if (dialogChange != null) {
                                            dialogChange._access$dispatch(34593, this, dialogView);
                                        } else {
                                            JoinPoint dialogPoint = Factory.makeJP(ajc$tjp_0, this, this, dialogView);
                                            try {
                                                // Closes the dialog before asking the presenter to
                                                // cancel, so the dialog is gone whatever the cancel
                                                // does next.
                                                OrdersAdapter.getDialog(OrdersAdapter.this).dismiss();
                                                // position is the local read from the cancel
                                                // button's tag when the dialog was opened.
                                                SelfHelp.getPresenter(SelfHelp.this).cancelOrder(position);
                                            } finally {
                                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(dialogPoint);
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                        throw rethrow(throwable);
                                    }
                                }

                                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                    throw (T) thrown;
                                }
                            });
                            // The negative button only closes the dialog; no request is made.
                            OrdersAdapter.getDialog(OrdersAdapter.this).setNegativeListener(new View.OnClickListener() {
                                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                                static {
                                    ajc$preClinit();
                                }

                                {
                                    InstantFixClassMap.get(4691, 34596);
                                }

                                private static void ajc$preClinit() {
                                    IncrementalChange incrementalChange = InstantFixClassMap.get(4691, 34599);
                                    if (incrementalChange != null) {
                                        incrementalChange._access$dispatch(34599);
                                    } else {
                                        Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$3$2", "android.view.View", "v", "", "void"), 822);
                                    }
                                }

                                @Override
                                public void onClick(View dialogView) {
                                    try {
                                        IncrementalChange dialogChange = InstantFixClassMap.get(4691, 34597);
                                        if (dialogChange != null) {
                                            dialogChange._access$dispatch(34597, this, dialogView);
                                        } else {
                                            JoinPoint dialogPoint = Factory.makeJP(ajc$tjp_0, this, this, dialogView);
                                            try {
                                                OrdersAdapter.getDialog(OrdersAdapter.this).dismiss();
                                            } finally {
                                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(dialogPoint);
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                        throw rethrow(throwable);
                                    }
                                }

                                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                    throw (T) thrown;
                                }
                            });
                            // Shows the dialog with the texts and listeners set above.
                            OrdersAdapter.getDialog(OrdersAdapter.this).show();
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        /**
         * Click handler for the pay button. getView attaches it only to rows with status 1, and it
         * pays the single order at the tagged position.
         */
        public View.OnClickListener payClickListener = new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4693, 34604);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4693, 34607);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34607);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$4", "android.view.View", "v", "", "void"), 832);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4693, 34605);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34605, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            int position = (Integer) v.getTag();
                            // The position tag was set on buyButton in getView.
                            SelfHelp.getPresenter(SelfHelp.this).payOrder(position);
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        /**
         * Click handler for the delete button. showDeleteButton attaches it only for status 5 and
         * 6.
         */
        public View.OnClickListener deleteClickListener = new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4694, 34608);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4694, 34611);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34611);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$5", "android.view.View", "v", "", "void"), 841);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4694, 34609);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34609, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            // The delete button's tag is set near the top of getView, before the
                            // entity is checked, so it is present on every row.
                            int position = (Integer) v.getTag();
                            SelfHelp.getPresenter(SelfHelp.this).deleteOrder(position);
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        /**
         * Click handler for a whole row. It opens the order detail screen for that row's order id.
         */
        public View.OnClickListener detailClickListener = new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4695, 34612);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4695, 34615);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(34615);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$OrdersAdapter$6", "android.view.View", "v", "", "void"), 850);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4695, 34613);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(34613, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            int position = (Integer) v.getTag();
                            // Reads orderItems directly rather than through getItem, so a position
                            // outside the list throws here instead of giving null.
                            long orderId = ((OrderItemEntity) OrdersAdapter.getOrderItems(OrdersAdapter.this).get(position))
                                    .getOrder_id();
                            // Opens the detail screen using the adapter's activity and the order
                            // id.
                            ACasherOrderDetail.start(OrdersAdapter.getContext(OrdersAdapter.this), orderId);
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        /**
         * The activity given to the constructor. It is used to inflate rows, to build the cancel
         * dialog, to create goods adapters, and as the BaseActivity for re-buy.
         */
        public Activity mContext;

        static {
            fixHelper.fixfunc(new int[]{4493, 4494, 4495, 4496, 4497, 4498, 4499, 4500, 4501});
            // Never true at runtime; only keeps the reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * The activity is only stored here. Rows, the dialog and all listeners are created later.
         */
        public OrdersAdapter(Activity context) {
            super();
            InstantFixClassMap.get(4696, 34616);
            this.mContext = context;
        }

        /**
         * A static accessor that takes the adapter as an argument; the listeners use it instead of
         * reading mContext. The other static accessors below follow the same pattern.
         */
        public static Activity getContext(OrdersAdapter ordersAdapter) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34626);
            return incrementalChange != null
                    ? (Activity) incrementalChange._access$dispatch(34626, ordersAdapter)
                    : ordersAdapter.mContext;
        }

        /**
         * Stores the dialog on the adapter and returns the same dialog.
         */
        public static CommonDialog setDialog(OrdersAdapter ordersAdapter, CommonDialog dialog) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34630);
            CommonDialog result;
            if (incrementalChange != null) {
                result = (CommonDialog) incrementalChange._access$dispatch(34630, ordersAdapter, dialog);
            } else {
                ordersAdapter.dialog = dialog;
                result = dialog;
            }
            return result;
        }

        /**
         * Static route to getStoreCode, which the re-buy listener calls.
         */
        public static String storeCodeOf(OrdersAdapter ordersAdapter, OrderItemEntity order) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34627);
            return incrementalChange != null
                    ? (String) incrementalChange._access$dispatch(34627, ordersAdapter, order)
                    : ordersAdapter.getStoreCode(order);
        }

        public static CommonDialog getDialog(OrdersAdapter ordersAdapter) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34629);
            return incrementalChange != null
                    ? (CommonDialog) incrementalChange._access$dispatch(34629, ordersAdapter)
                    : ordersAdapter.dialog;
        }

        /** The store of the order, where a re-buy puts its goods. */
        private String getStoreCode(OrderItemEntity order) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34617);
            return incrementalChange != null
                    ? (String) incrementalChange._access$dispatch(34617, this, order)
                    : order.getStore_code();
        }

        /**
         * Static route to getShopName, which the re-buy listener calls.
         */
        public static String shopNameOf(OrdersAdapter ordersAdapter, OrderItemEntity order) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34628);
            return incrementalChange != null
                    ? (String) incrementalChange._access$dispatch(34628, ordersAdapter, order)
                    : ordersAdapter.getShopName(order);
        }

        /** The shop name of the order's first goods. */
        private String getShopName(OrderItemEntity order) {
            // Reads goods index 0, so it requires a non-null goods list with at least one entry.
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34618);
            return incrementalChange != null
                    ? (String) incrementalChange._access$dispatch(34618, this, order)
                    : order.getGoods().get(0).getShop_name();
        }

        /**
         * Returns the raw list reference, not a copy, so a caller sees later changes made through
         * setData.
         */
        public static List getOrderItems(OrdersAdapter ordersAdapter) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34631);
            return incrementalChange != null
                    ? (List) incrementalChange._access$dispatch(34631, ordersAdapter)
                    : ordersAdapter.orderItems;
        }

        /** Shows the cancel button of a row. */
        private void showCancelButton(Button button) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34619);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(34619, this, button);
                return;
            }
            // The listener is attached on every call, so a recycled button always ends up with the
            // cancel handler.
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.order_cancel);
            button.setOnClickListener(cancelClickListener);
        }

        /** Shows the delete button of a row. */
        private void showDeleteButton(Button button) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34620);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(34620, this, button);
                return;
            }
            // Same steps as showCancelButton, using the delete text and the delete listener.
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.order_delete);
            button.setOnClickListener(deleteClickListener);
        }

        @Override
        public int getCount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34621);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(34621, this)).intValue();
            }
            // A null list counts as zero rows.
            return orderItems != null ? orderItems.size() : 0;
        }

        @Override
        public Object getItem(int place) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34622);
            if (incrementalChange != null) {
                return incrementalChange._access$dispatch(34622, this, new Integer(place));
            }
            // A null list, or a position at or past the size, gives null instead of throwing. A
            // negative position is not checked.
            return (orderItems != null && place < orderItems.size()) ? orderItems.get(place) : null;
        }

        @Override
        public long getItemId(int place) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34623);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(34623, this, new Integer(place))).longValue();
            }
            // The row position doubles as the item id, so ids are not stable when the list
            // changes.
            return place;
        }

        /**
         * Binds one self-help order: shop, total, goods and the label and buttons of its status. A
         * row opens the self-checkout order detail.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34624);
            if (incrementalChange != null) {
                return (View) incrementalChange._access$dispatch(34624, this, new Integer(position), view, parent);
            }
            OrderItemHolder holder;
            // A new row is inflated with no parent, and OrderItemHolder stores itself as the
            // view's tag under the key orderItemLayout. A recycled row reads the holder back with
            // the same key. The key is needed because the plain tag of the same view holds the row
            // position.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(orderItemLayout, null);
                holder = new OrderItemHolder(view);
            } else {
                holder = (OrderItemHolder) view.getTag(orderItemLayout);
            }
            // Recycled rows may carry the buttons of another order, so all are hidden first.
            holder.deleteButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.GONE);
            holder.buyButtonRe.setVisibility(View.GONE);
            // Set before the entity check, so the delete button always carries the current
            // position.
            holder.deleteButton.setTag(position);
            OrderItemEntity entity = (OrderItemEntity) getItem(position);
            if (entity != null) {
                // Shop title, icon and item total all come from the goods list. An order without
                // goods hides both the title and the total.
                if (entity.getGoods() != null && entity.getGoods().size() > 0) {
                    String title = entity.getGoods().get(0).getShop_name();
                    if (!TextUtils.isEmpty(title)) {
                        holder.tvTitle.setVisibility(View.VISIBLE);
                        holder.tvTitle.setText(title);
                        // The icon is chosen from the first goods entry's source through
                        // CartUtils.
                        holder.iconView.setImageResource(CartUtils.getSourceIcon(entity.getGoods().get(0).getSource()));
                    } else {
                        holder.tvTitle.setVisibility(View.GONE);
                    }
                    holder.totalView.setVisibility(View.VISIBLE);
                    // Sums the quantity of every goods entry. For example, quantities 2 and 3 give
                    // 5, which is passed as the string "5" into the order_image_all_num format.
                    int all = 0;
                    for (int index = 0; index < entity.getGoods().size(); index++) {
                        all += entity.getGoods().get(index).getQuantity();
                    }
                    holder.totalView.setText(String.format(SelfHelp.this.getString(R.string.order_image_all_num), all + ""));
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.totalView.setVisibility(View.GONE);
                }
                // The amount is prefixed with the yuan sign and formatted by MoneyUtils.
                holder.moneyView.setText("￥" + MoneyUtils.format(entity.getTotal_pay_amount()));
                // Rows can be picked for paying together only in the unpaid list.
                if (SelfHelp.getOrderStatus(SelfHelp.this) == 1) {
                    holder.checkLayout.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(entity.isSelected());
                } else {
                    holder.checkLayout.setVisibility(View.GONE);
                }
                boolean needUpdate = true;
                // Compares list references, not contents. Rebinding the same entity keeps the
                // nested goods adapter, while a different goods list instance builds a new one.
                if (holder.goodsList.getAdapter() != null) {
                    needUpdate = ((SelfHelpOrderGoodsAdapter) holder.goodsList.getAdapter()).getData() != entity.getGoods();
                }
                if (needUpdate) {
                    // The goods adapter gets the order type, order id and delivery time before its
                    // data, and it is then attached to the nested list.
                    SelfHelpOrderGoodsAdapter goodsAdapter = new SelfHelpOrderGoodsAdapter(mContext);
                    goodsAdapter.setOrderType(entity.getOrder_type());
                    goodsAdapter.setOrderId(entity.getOrder_id());
                    goodsAdapter.setOver_delivery_time(entity.getOver_delivery_time());
                    goodsAdapter.setData(entity.getGoods());
                    holder.goodsList.setAdapter(goodsAdapter);
                }
                // Each status 1 to 8 gets its own label. Any other value shows an empty label.
                // Only 1, 5 and 6 add buttons.
                int status = entity.getOrder_status();
                holder.statusView.setVisibility(View.VISIBLE);
                // checkRow is shown here and hidden again only for status 8, so every recycled row
                // starts out visible.
                holder.checkRow.setVisibility(View.VISIBLE);
                // Status 1 shows the pay button, which is labelled here and wired to
                // payClickListener.
                if (status == 1) {
                    holder.statusView.setText(R.string.order_not_pay_title);
                    holder.buyButton.setVisibility(View.VISIBLE);
                    holder.buyButton.setText(R.string.order_pay);
                    holder.buyButton.setOnClickListener(payClickListener);
                } else if (status == 2) {
                    holder.statusView.setText(R.string.order_payed_title);
                } else if (status == 3) {
                    holder.statusView.setText(R.string.order_sended_title);
                } else if (status == 4) {
                    holder.statusView.setText(R.string.order_feedback_title);
                } else if (status == 5) {
                    // Status 5 and 6 both show the re-buy button and the delete button.
                    holder.statusView.setText(R.string.order_cancel_title);
                    holder.buyButtonRe.setVisibility(View.VISIBLE);
                    holder.buyButtonRe.setOnClickListener(orderClickListener);
                    showDeleteButton(holder.deleteButton);
                } else if (status == 6) {
                    holder.statusView.setText(R.string.order_finish_title);
                    holder.buyButtonRe.setVisibility(View.VISIBLE);
                    holder.buyButtonRe.setOnClickListener(orderClickListener);
                    showDeleteButton(holder.deleteButton);
                } else if (status == 7) {
                    holder.statusView.setText(R.string.payed);
                } else if (status == 8) {
                    // Status 8 hides checkRow as well as setting its label.
                    holder.statusView.setText(R.string.writeOffed);
                    holder.checkRow.setVisibility(View.GONE);
                } else {
                    holder.statusView.setText("");
                }
                // Checked separately from status, so any status can also show the cancel button
                // when cancelable is 1.
                if (entity.getCancelable() == 1) {
                    showCancelButton(holder.cancelButton);
                }
            }
            // These tags are set even when the entity is null. The listeners then get a position
            // whose getItem gives null.
            view.setTag(position);
            holder.cancelButton.setTag(position);
            holder.buyButton.setTag(position);
            holder.checkLayout.setTag(position);
            // The row and check listeners are attached on every bind. The same listener instances
            // are shared by all rows.
            view.setOnClickListener(detailClickListener);
            holder.checkLayout.setOnClickListener(checkClickListener);
            // orderClickListener reads the order itself from the re-buy button.
            holder.buyButtonRe.setTag(entity);
            // Only orders whose merchant type is "o2o" show the storage tip. A null entity falls
            // into the else branch and hides it.
            if (entity != null && !TextUtils.isEmpty(entity.getMerchant_type()) && entity.getMerchant_type().equals("o2o")) {
                holder.titleHintView.setVisibility(View.VISIBLE);
                holder.titleHintView.setText(entity.getStorage_tip());
            } else {
                holder.titleHintView.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Keeps the given list reference without copying it, then redraws. Passing null empties
         * the list.
         */
        public void setData(List<OrderItemEntity> items) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4696, 34625);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(34625, this, items);
                return;
            }
            this.orderItems = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public void loadOrders(long itemId, String action, int nextStatus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34657);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34657, this, new Long(itemId), action, new Integer(nextStatus));
        } else {
            // The status is stored before the refresh so that rows bound from the new data already
            // read the new value in getView.
            mOrderStatus = nextStatus;
            // The query is set on the presenter first, and refresh then starts the load with it.
            presenter.setQuery(itemId, action, nextStatus);
            refresh();
        }
    }

    @Override
    public void onRequestError(SecureModel model, VolleyError error) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34669);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34669, this, model, error);
            return;
        }
        // Errors that arrive after detach are dropped, since ErrorHandler needs the activity.
        if (isAdded()) {
            new ErrorHandler().handleError(getActivity(), model, error);
        }
    }

    @Override
    public void onPageChanged(int currentNum, int optionTotal) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34667);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34667, this, new Integer(currentNum), new Integer(optionTotal));
        } else {
            // Page 0 means the paging was reset. Clearing orderList makes changeUIModel(true) show
            // the empty layout and hide the list until onItemAdded brings new data.
            if (currentNum == 0) {
                orderList = null;
                changeUIModel(true);
            }
            // The host learns this page's option total, keyed by getPageName, only when it
            // implements OrderFilterCallback.
            if (getActivity() instanceof OrderFilterCallback) {
                ((OrderFilterCallback) getActivity())
                        .setOption(getPageName(), optionTotal);
            }
        }

    }

    /**
     * The key used for this page in every call to the host's filter and checked state.
     */
    public String getPageName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34647);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(34647, this);
        }
        return "SelfHelp";
    }

    /**
     * Runs from the presenter field's initializer, so it must not rely on any other field of this
     * fragment.
     */
    public OrderListContract.OrderListView createPresenter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34648);
        if (incrementalChange != null) {
            return (OrderListContract.OrderListView) incrementalChange._access$dispatch(34648, this);
        }
        return new OrderListPresenter(this);
    }

    @Override
    public void onRefreshDone(boolean isBegin) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34658);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34658, this, new Boolean(isBegin));
            return;
        }
        // Without an attached fragment or a dialog, nothing happens, and onRefreshComplete is then
        // not called either.
        if (isAdded()) {
            if (mTHProgressDialog != null) {
                if (isBegin) {
                    // A begin call shows the loading dialog. An end call hides it and ends the
                    // pull-to-refresh gesture.
                    mTHProgressDialog.setMessage(R.string.progress_loading);
                    mTHProgressDialog.show();
                } else {
                    mTHProgressDialog.dismiss();
                    refreshListView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * item must be an OrderListEntity. Its orders replace the adapter data. When the host reports
     * this page as filtered, the list jumps back to the top, and the page's checked flag is then
     * cleared. The visible layout is chosen last, from the new list.
     */
    @Override
    public void onItemAdded(Object item) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34660);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34660, this, item);
            return;
        }
        // The cast throws if item is not an OrderListEntity. The entity is kept so that the scroll
        // listener can read its pagination.
        orderList = (OrderListEntity) item;
        // The adapter receives the entity's order list reference, not a copy.
        adapter.setData(orderList.getOrder());
        if (getActivity() instanceof OrderFilterCallback) {
            OrderFilterCallback callback = (OrderFilterCallback) getActivity();
            if (callback.isFiltered(getPageName())) {
                // Jumps to the top only when the host reports this page as filtered.
                listView.setSelection(0);
            }
            callback.setChecked(getPageName(), false);
        }
        // Runs last, so the empty check sees the list that was just stored.
        changeUIModel(true);

    }

    /**
     * item must be a BaseEntity, and its message is shown as an error toast, only while attached.
     */
    @Override
    public void onItemRemoved(Object item) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34668);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34668, this, item);
        } else {
            if (isAdded()) {
                // The cast throws if item is not a BaseEntity; this happens only while the
                // fragment is attached.
                BaseEntity entity = (BaseEntity) item;
                ThToast.showError(getActivity(), entity.getMessage());
            }
        }
    }

    @Override
    public void onSelectionChanged(boolean isBegin, String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34659);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34659, this, new Boolean(isBegin), title);
        } else {
            // Works like onRefreshDone, except that the begin message is the given title text
            // instead of a fixed resource.
            if (isAdded()) {
                if (mTHProgressDialog != null) {
                    if (isBegin) {
                        mTHProgressDialog.setMessageText(title);
                        mTHProgressDialog.show();
                    } else {
                        mTHProgressDialog.dismiss();
                        refreshListView.onRefreshComplete();
                    }
                }
            }
        }
    }

    @Override
    public void onMessage(String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34664);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34664, this, message);
        } else {
            // The toast needs an attached activity, but the rows are redrawn either way.
            if (isAdded()) {
                ThToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusChanged(int optionTotal) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34666);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34666, this, new Integer(optionTotal));
        } else {
            // Any positive total slides the pay bar in and zero or less slides it out. For
            // example, 2 shows the bar and 0 hides it.
            if (optionTotal > 0) {
                showPayLayout();
            } else {
                hidePayLayout();
            }
        }

    }

    /**
     * Looks up every view of a row once, so rebinding a recycled row needs no further searches.
     */
    public static class OrderItemHolder {

        public OrderItemHolder(View view) {
            InstantFixClassMap.get(4697, 34632);
            iconView = (ImageView) view.findViewById(R.id.ivIcon);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            titleHintView = (TextView) view.findViewById(R.id.tvTitleHint);
            buyButtonRe = (Button) view.findViewById(R.id.order_buy_re);
            statusView = (TextView) view.findViewById(R.id.order_status);
            moneyView = (TextView) view.findViewById(R.id.money_text);
            goodsList = (ListView) view.findViewById(R.id.goods_list);
            cancelButton = (Button) view.findViewById(R.id.order_cancel_bu);
            buyButton = (Button) view.findViewById(R.id.order_buy_bu);
            checkLayout = (ViewGroup) view.findViewById(R.id.order_check_layout);
            checkRow = (ViewGroup) view.findViewById(R.id.order_check_re);
            checkBox = (CheckBox) view.findViewById(R.id.order_check);
            totalView = (TextView) view.findViewById(R.id.total_text);
            deleteButton = (Button) view.findViewById(R.id.btnDel);
            // setTag with a key needs a resource id. The layout id qualifies, and getView reads
            // the holder back with the same key.
            view.setTag(orderItemLayout, this);
            // Never true at runtime; only keeps the reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public ImageView iconView;

        public TextView tvTitle;
        public TextView titleHintView;
        public Button buyButtonRe;

        public TextView statusView;
        public TextView moneyView;
        public Button cancelButton;
        public Button buyButton;
        public Button deleteButton;
        public ViewGroup checkLayout;
        public ViewGroup checkRow;
        public CheckBox checkBox;
        public TextView totalView;
        public ListView goodsList;

        /**
         * Static accessors for each view field. Every one returns the holder's field unless an
         * IncrementalChange takes the call.
         */
        public static TextView getStatusView(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34643);
            return incrementalChange != null
                    ? (TextView) incrementalChange._access$dispatch(34643, holder)
                    : holder.statusView;
        }

        public static ListView getGoodsList(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34642);
            return incrementalChange != null
                    ? (ListView) incrementalChange._access$dispatch(34642, holder)
                    : holder.goodsList;
        }

        public static TextView getTotalView(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34641);
            return incrementalChange != null
                    ? (TextView) incrementalChange._access$dispatch(34641, holder)
                    : holder.totalView;
        }

        public static CheckBox getCheckBox(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34640);
            return incrementalChange != null
                    ? (CheckBox) incrementalChange._access$dispatch(34640, holder)
                    : holder.checkBox;
        }

        public static ViewGroup getCheckLayout(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34639);
            return incrementalChange != null
                    ? (ViewGroup) incrementalChange._access$dispatch(34639, holder)
                    : holder.checkLayout;
        }

        public static TextView getMoneyView(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34638);
            return incrementalChange != null
                    ? (TextView) incrementalChange._access$dispatch(34638, holder)
                    : holder.moneyView;
        }

        public static ImageView getIconView(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34637);
            return incrementalChange != null
                    ? (ImageView) incrementalChange._access$dispatch(34637, holder)
                    : holder.iconView;
        }

        public static TextView getTitleView(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34636);
            return incrementalChange != null
                    ? (TextView) incrementalChange._access$dispatch(34636, holder)
                    : holder.tvTitle;
        }

        public static Button getBuyButton(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34635);
            return incrementalChange != null
                    ? (Button) incrementalChange._access$dispatch(34635, holder)
                    : holder.buyButton;
        }

        public static Button getCancelButton(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34634);
            return incrementalChange != null
                    ? (Button) incrementalChange._access$dispatch(34634, holder)
                    : holder.cancelButton;
        }

        public static Button getDeleteButton(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34633);
            return incrementalChange != null
                    ? (Button) incrementalChange._access$dispatch(34633, holder)
                    : holder.deleteButton;
        }

        public static ViewGroup getCheckRow(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34644);
            return incrementalChange != null
                    ? (ViewGroup) incrementalChange._access$dispatch(34644, holder)
                    : holder.checkRow;
        }

        public static Button getBuyButtonRe(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34645);
            return incrementalChange != null
                    ? (Button) incrementalChange._access$dispatch(34645, holder)
                    : holder.buyButtonRe;
        }

        public static TextView getTitleHintView(OrderItemHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4697, 34646);
            return incrementalChange != null
                    ? (TextView) incrementalChange._access$dispatch(34646, holder)
                    : holder.titleHintView;
        }
    }

    /**
     * Join-point descriptions for onCreateView and onResume, filled by ajc$preClinit when the
     * class loads.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Row layout id, which also serves as the tag key for OrderItemHolder.
     */
    public static final int orderItemLayout = R.layout.listview_order_item;
    /**
     * Created in initView. It is null before that, which is why onLoadEmpty checks it.
     */
    public OrdersAdapter adapter;
    public PullToRefreshListView refreshListView;
    public PullListView listView;
    public Button reloadButton;
    public Button notBuyButton;
    public View payLayout;
    public Button payAllButton;
    public RelativeLayout emptyOrderLayout;
    public RelativeLayout loadErrorLayout;
    public LoadingDialog mTHProgressDialog;
    /**
     * Latest list entity from onItemAdded. It is set back to null when onPageChanged reports page
     * 0, and the scroll listener reads its pagination.
     */
    public OrderListEntity orderList;

    /**
     * Built lazily on first use and then reused for every later show and hide.
     */
    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * Set by loadOrders and read by the adapter. A value of 1 shows the row checkboxes.
     */
    public int mOrderStatus;
    /**
     * Created during construction, with this fragment as its view.
     */
    public OrderListContract.OrderListView presenter = createPresenter();
    /**
     * Kept across view recreation. inflateContentView inflates it only while it is null.
     */
    public View rootView;
    /**
     * Tracks whether the pay bar is on screen, so repeated show or hide calls do not restart the
     * animation.
     */
    public boolean payLayoutShown = false;

    /**
     * Nothing is set up here apart from the field initializers. Views come from
     * inflateContentView.
     */
    public SelfHelp() {
        super();
        InstantFixClassMap.get(4698, 34649);
    }

    public static OrderListContract.OrderListView getPresenter(SelfHelp fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34673);
        return incrementalChange != null
                ? (OrderListContract.OrderListView) incrementalChange._access$dispatch(34673, fragment)
                : fragment.presenter;
    }

    public static OrderListEntity getOrderList(SelfHelp fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34674);
        return incrementalChange != null
                ? (OrderListEntity) incrementalChange._access$dispatch(34674, fragment)
                : fragment.orderList;
    }

    public static PullListView getListView(SelfHelp fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34675);
        return incrementalChange != null
                ? (PullListView) incrementalChange._access$dispatch(34675, fragment)
                : fragment.listView;
    }

    public static PullToRefreshListView getRefreshListView(SelfHelp fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34676);
        return incrementalChange != null
                ? (PullToRefreshListView) incrementalChange._access$dispatch(34676, fragment)
                : fragment.refreshListView;
    }

    public static View getPayLayout(SelfHelp fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34677);
        return incrementalChange != null
                ? (View) incrementalChange._access$dispatch(34677, fragment)
                : fragment.payLayout;
    }

    public static int getOrderStatus(SelfHelp fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34678);
        return incrementalChange != null
                ? ((Number) incrementalChange._access$dispatch(34678, fragment)).intValue()
                : fragment.mOrderStatus;
    }

    /**
     * Makes the error layout, the empty layout or the list visible, never more than one of them.
     */
    private void changeUIModel(boolean loaded) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34672);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34672, this, new Boolean(loaded));
        } else if (loaded) {
            loadErrorLayout.setVisibility(View.GONE);
            // For example, an entity with three orders shows the list. A null entity, a null order
            // list or a list of size zero shows the empty layout.
            if (orderList != null && orderList.getOrder() != null && orderList.getOrder().size() != 0) {
                emptyOrderLayout.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            } else {
                emptyOrderLayout.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
        } else {
            // loaded=false shows only the error layout, with its reload button.
            loadErrorLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            emptyOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views from the root view and attaches all listeners. It is called once, from
     * inflateContentView, right after inflation.
     */
    private void initView(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34654);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34654, this, view);
            return;
        }
        // The shared loading dialog used by onRefreshDone and onSelectionChanged.
        mTHProgressDialog = LoadingDialog.create(getActivity());
        mTHProgressDialog.setMessage(R.string.loading);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.order_scrollview);
        emptyOrderLayout = (RelativeLayout) view.findViewById(R.id.order_has_not_re);
        notBuyButton = (Button) view.findViewById(R.id.order_not_bu);
        payLayout = view.findViewById(R.id.order_pay_re);
        payAllButton = (Button) view.findViewById(R.id.order_pay_all_bu);
        // The pay-all button asks the presenter to pay every selected order.
        payAllButton.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4681, 34560);
            }

            private static void ajc$preClinit() {
                IncrementalChange change = InstantFixClassMap.get(4681, 34563);
                if (change != null) {
                    change._access$dispatch(34563);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    // Describes the pay-all listener's onClick for the click aspect.
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$1", "android.view.View", "v", "", "void"), 195);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange change = InstantFixClassMap.get(4681, 34561);
                    if (change != null) {
                        change._access$dispatch(34561, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            SelfHelp.getPresenter(SelfHelp.this).paySelectedOrders();
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // The inner list comes from the pull-to-refresh wrapper. The scroll listener and the
        // adapter are attached to it, not to the wrapper.
        listView = refreshListView.getmListView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                InstantFixClassMap.get(4682, 34564);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                IncrementalChange change = InstantFixClassMap.get(4682, 34566);
                if (change != null) {
                    change._access$dispatch(34566, this, view, new Integer(firstVisibleItem),
                            new Integer(visibleItemCount), new Integer(totalItemCount));
                } else {
                    // Load the next page when the last few items come into view.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 5
                            && SelfHelp.getOrderList(SelfHelp.this) != null) {
                        PaginationEntity pagination = SelfHelp.getOrderList(SelfHelp.this).getPagination();
                        // Asks for the next page when there is one, and sets the footer text to
                        // match either case.
                        if (pagination != null && pagination.hasNextPage()) {
                            SelfHelp.getPresenter(SelfHelp.this).loadNextPage();
                            SelfHelp.getListView(SelfHelp.this).setFootText(R.string.pull_to_refresh_loading_data);
                        } else {
                            SelfHelp.getListView(SelfHelp.this).setFootText(R.string.pull_to_refresh_no_more_data);
                        }
                    }
                    // Once the third item or later is at the top, the host's up-scroll control is
                    // enabled, and it is disabled again above that. This only happens when the
                    // host is a FloatOverlayerActivity.
                    if (firstVisibleItem >= 2) {
                        if (SelfHelp.this.getActivity() instanceof FloatOverlayerActivity) {
                            ((FloatOverlayerActivity) SelfHelp.this.getActivity()).setIsUpScrollViewAble(true);
                        }
                    } else if (SelfHelp.this.getActivity() instanceof FloatOverlayerActivity) {
                        ((FloatOverlayerActivity) SelfHelp.this.getActivity()).setIsUpScrollViewAble(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                IncrementalChange change = InstantFixClassMap.get(4682, 34565);
                // Only the IncrementalChange check happens here; scroll state changes do nothing
                // else.
                if (change != null) {
                    change._access$dispatch(34565, this, view, new Integer(scrollState));
                }
            }
        });
        // Created after the scroll listener is attached, so onScroll can already run for an empty
        // list.
        adapter = new OrdersAdapter(getActivity());
        listView.setAdapter(adapter);
        // The button in the empty layout finishes the host first and then starts another screen,
        // picked by the application's foreground flag.
        notBuyButton.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4683, 34567);
            }

            private static void ajc$preClinit() {
                IncrementalChange change = InstantFixClassMap.get(4683, 34570);
                if (change != null) {
                    change._access$dispatch(34570);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$3", "android.view.View", "v", "", "void"), 241);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange change = InstantFixClassMap.get(4683, 34568);
                    if (change != null) {
                        change._access$dispatch(34568, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            if (SelfHelp.this.isAdded()) {
                                SelfHelp.this.getActivity().finish();
                                // When the application is in the foreground, it opens
                                // SendHomeActivity. Otherwise it opens MainActivityNew with the
                                // shop fragment class name in the "cls" extra.
                                if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
                                    SelfHelp.this.startActivity(new Intent(SelfHelp.this.getActivity(),
                                            SendHomeActivity.class));
                                } else {
                                    Intent intent = new Intent(SelfHelp.this.getActivity(), MainActivityNew.class);
                                    intent.putExtra("cls", ShopFragmentNew.class.getName());
                                    SelfHelp.this.startActivity(intent);
                                }
                            }
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            {
                InstantFixClassMap.get(4684, 34571);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                IncrementalChange change = InstantFixClassMap.get(4684, 34572);
                if (change != null) {
                    change._access$dispatch(34572, this, refreshView);
                } else {
                    // Pull-to-refresh is turned off before the query so that a second pull cannot
                    // start while this one is still running.
                    SelfHelp.getRefreshListView(SelfHelp.this).setPullRefreshEnabled(false);
                    SelfHelp.getPresenter(SelfHelp.this).queryOrders(true, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                IncrementalChange change = InstantFixClassMap.get(4684, 34573);
                if (change != null) {
                    // Pulling up does nothing apart from the IncrementalChange check; paging is
                    // driven by the scroll listener instead.
                    change._access$dispatch(34573, this, refreshView);
                }
            }
        });
        loadErrorLayout = (RelativeLayout) view.findViewById(R.id.load_err_re);
        reloadButton = (Button) view.findViewById(R.id.reload_bu);
        // The reload button in the error layout queries again with both flags true, the same as a
        // filtered refresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(4685, 34574);
            }

            private static void ajc$preClinit() {
                IncrementalChange change = InstantFixClassMap.get(4685, 34577);
                if (change != null) {
                    change._access$dispatch(34577);
                } else {
                    Factory factory = new Factory("SelfHelp.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp$5", "android.view.View", "v", "", "void"), 280);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange change = InstantFixClassMap.get(4685, 34575);
                    if (change != null) {
                        change._access$dispatch(34575, this, v);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        try {
                            SelfHelp.getPresenter(SelfHelp.this).queryOrders(true, true);
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    private void showPayLayout() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34670);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34670, this);
        } else {
            if (showAnimation == null) {
                // Slides the bar up from one full own height below its place to its place.
                // fillAfter keeps it there when the animation ends.
                showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                showAnimation.setDuration(500);
                showAnimation.setFillAfter(true);
            }
            // The bar is made visible before the animation starts, so the animation is seen. The
            // flag stops a second call from replaying it.
            if (!payLayoutShown) {
                payLayout.setVisibility(View.VISIBLE);
                payLayout.startAnimation(showAnimation);
                payLayoutShown = true;
            }
        }

    }

    private void hidePayLayout() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34671);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34671, this);
        } else {
            if (hideAnimation == null) {
                // Slides from the bar's place down by one full own height. It takes 500 ms, the
                // same as the show animation.
                hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                hideAnimation.setDuration(500);
                hideAnimation.setFillAfter(true);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    {
                        InstantFixClassMap.get(4686, 34578);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(4686, 34579);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(34579, this, animation);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(4686, 34580);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(34580, this, animation);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(4686, 34581);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(34581, this, animation);
                        } else {
                            // GONE is set only when the animation ends; setting it at once would
                            // hide the bar before it slides.
                            SelfHelp.getPayLayout(SelfHelp.this).setVisibility(View.GONE);
                        }
                    }
                });
            }
            // Only a bar that is showing gets the animation. The flag is cleared at once, before
            // the animation ends.
            if (payLayoutShown) {
                payLayout.startAnimation(hideAnimation);
                payLayoutShown = false;
            }
        }

    }

    @Override
    public void onAttach(Context activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34650);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34650, this, activity);
        } else {
            super.onAttach(activity);
            // The presenter gets the context on attach and loses it again in onDetach.
            presenter.setContext(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34652);
            View view;
            if (incrementalChange != null) {
                view = (View) incrementalChange._access$dispatch(34652, this, inflater, container, savedInstanceState);
            } else {
                // The JoinPoint carries the three arguments, and the view is whatever the fragment
                // aspect returns for the closure built from them.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                        new Object[]{inflater, container, savedInstanceState});
                FragmentAspectj aspectOf = FragmentAspectj.aspectOf();
                Object[] closureArgs = {this, inflater, container, savedInstanceState, point};
                view = (View) aspectOf.fragmentOnCreateViewMethod(
                        new OnCreateViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
            }
            return view;
        } catch (Throwable throwable) {
            // rethrow passes the Throwable on unchanged, so a checked exception from the aspect
            // leaves this method as it is.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDetach() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34651);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34651, this);
        } else {
            super.onDetach();
            // Clears the presenter's context so it no longer holds the departing activity.
            presenter.setContext(null);
        }
    }

    @Override
    public void onResume() {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34653);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(34653, this);
            } else {
                JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
                try {
                    super.onResume();
                    // Selection is cleared on every resume, after the super call.
                    presenter.clearSelection();
                } finally {
                    // Runs in finally, so the aspect is told of every resume, even one that threw.
                    FragmentAspectj.aspectOf().onResumeMethod(point);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void ajc$preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34681);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34681);
            return;
        }
        // Builds the two join-point descriptions, one for onCreateView with its three parameters
        // and one for onResume, both for this class.
        Factory factory = new Factory("SelfHelp.java", SelfHelp.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 154);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.mine.order.list.SelfHelp", "", "", "", "void"), 174);
    }

    @Override
    public void refresh() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34656);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34656, this);
        } else {
            // The host is cast to OrderListActivityNew, and nothing is loaded unless it reports
            // isAuth().
            if (getActivity() != null) {
                OrderListActivityNew orderListActivityNew = (OrderListActivityNew) getActivity();
                if (orderListActivityNew.isAuth()) {
                    // A page that the host reports as filtered first hides the pay bar, then
                    // queries with both flags true. Otherwise both flags are false.
                    boolean hasData = orderListActivityNew.isFiltered(getPageName());
                    if (hasData) {
                        hidePayLayout();
                        payLayoutShown = false;
                    }
                    presenter.queryOrders(hasData, hasData);
                }
            }
        }
    }

    @Override
    public void onUpScrollViewClick() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34655);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(34655, this);
        } else {
            // Scrolls the inner list straight back to its first item.
            listView.setSelection(0);
        }
    }

    /**
     * The body that inflates the root view; it takes the fragment explicitly as linear. The host
     * activity must implement OrderFilterCallback, or the casts below throw.
     */
    public static final View inflateContentView(SelfHelp linear, LayoutInflater inflater,
                                                ViewGroup container, Bundle bundle,
                                                JoinPoint joinPoint) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4698, 34680);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(34680, linear, inflater, container,
                    bundle, joinPoint);
        }
        // The view is inflated only once. initView runs on it, the page is marked checked, and
        // this fragment is registered with the host. Later calls reuse the same view.
        if (null == linear.rootView) {
            linear.rootView =
                    inflater.inflate(R.layout.fragment_shopping_order_list, container, false);
            linear.initView(linear.rootView);
            ((OrderFilterCallback) linear.getActivity()).setChecked(linear.getPageName(), true);
            ((OrderFilterCallback) linear.getActivity()).setPresenter(linear);
        }
        // A View may have only one parent, so the kept view is first removed from any old
        // container before it is returned.
        ViewGroup parent = (ViewGroup) linear.rootView.getParent();
        if (parent != null) {
            parent.removeView(linear.rootView);
        }
        return linear.rootView;
    }

    /**
     * The same rethrow as in the listeners: it throws its argument unchanged and never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fills ajc$tjp_0 and ajc$tjp_1 when the class loads, before onCreateView or onResume can
        // use them.
        ajc$preClinit();
    }
}
