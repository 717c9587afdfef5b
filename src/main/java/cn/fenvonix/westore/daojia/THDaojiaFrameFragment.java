/*
 * A Fragment that drives the cart bottom sheet of the delivery page. onViewCreated finds the
 * sheet's views, builds a CartListAdapter over cartGoods and attaches the sheet behaviour.
 * updateTotals then keeps the bar's piece count, price and settle button in line with the checked
 * goods, and refreshPanel keeps the list, the empty line and the select-all box in line with the
 * adapter. refresh starts a CartPresenter with this fragment as its view, and the
 * DaojiaCartContract.View overrides below take its results. The nested and package listeners
 * change the fragment only through the static accessors, which hand each call to an
 * InstantFixClassMap change when one exists.
 */
package cn.fenvonix.westore.daojia;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.SwipeDeleteViewHolder;
import cn.fenvonix.westore.common.goods.Sku;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.CartController;
import cn.fenvonix.westore.daojia.cart.data.Cart2;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;
import cn.fenvonix.westore.ui.widget.NumberEditor;
import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.CheckBoxOnCheckedChangedAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cart bottom sheet fragment of the delivery pages. The static accessors below give
 * the listener classes in this package their only route to its fields and private methods.
 */
public class THDaojiaFrameFragment extends Fragment implements DaojiaCartContract.View, View.OnClickListener {

    public static final String TAG = "THDaojiaFrameFragment";

    /**
     * Join point description for this fragment's own onClick, set by ajc$preClinit through
     * __clinit__ when the class loads.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Changed only by toggle. The sheet callback passes states on to the host without touching it,
     * so a drag leaves this as it was.
     */
    public boolean expanded;

    /**
     * The sheet root inside the view given to onViewCreated. findViews, refreshPanel and
     * BottomSheetBehavior.from all read it, so it must be set first.
     */
    public View sheetView;

    /**
     * Shows the checked piece count through formatCount. After a swipe delete it also takes focus.
     */
    public TextView inputField;

    public RecyclerView goodsList;

    /**
     * Shows the checked total, formatted to two decimals and placed in the daojia_cart_total
     * string.
     */
    public TextView priceText;

    /**
     * Kept from setFreightDesc even before the views exist; showFreight copies it into freightText
     * on each redraw.
     */
    public String freightDesc;

    /**
     * Holds the freight line; showFreight shows it only for a non-empty description and a
     * non-empty cart.
     */
    public View footerView;

    public TextView freightText;

    /**
     * empty and error cast this to TextView to set its text, so the layout must give a TextView
     * here.
     */
    public View emptyView;

    /**
     * Store tips line, hidden by showTips for a null or empty text.
     */
    public TextView summaryText;

    /**
     * Enabled only while checked pieces exist and no load is active.
     */
    public Button checkoutButton;

    /**
     * Follows the select-all box. refreshPanel works it out from the adapter, and the listeners
     * write it through setAllChecked.
     */
    public boolean allChecked;

    /**
     * The host from onAttach, when it implements SheetStateListener; it is cleared in onDetach.
     */
    public SheetStateListener sheetListener;

    /**
     * Created in initGoodsList. Most methods here use it without a null check, so they need
     * onViewCreated to have run.
     */
    public CartListAdapter cartAdapter;

    /**
     * The last dialog made by confirmDelete, kept so the confirm and cancel listeners and
     * dismissDialog can dismiss it.
     */
    public CommonDialog dialog;

    /**
     * Made in onViewCreated. GoodsSwipeListener calls syncCart on it after a swipe.
     */
    public CartController presenter;

    /**
     * Attached to sheetView in initBottomSheet. Before that, toggle only flips the flag.
     */
    public BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Set in onAttach and nulled in onDetach. getBaseActivity, formatTotal and refresh read it, so
     * they need the fragment to be attached.
     */
    public Context mContext;

    public int mMaxHeight;

    /**
     * The list given to the adapter's constructor and the one countCheckedPieces, checkAll and
     * settleChecked walk.
     */
    public List<Cart2> cartGoods = new ArrayList<>();

    static {
        fixHelper.fixfunc(new int[]{2132, 2133, 2134, 2135, 2136, 2137, 2138, 2139, 2140, 2141, 2142, 2143, 2144, 2145,
                2146, 2147, 2148, 2149, 2150, 2151, 2152, 2153, 2154, 2155, 2156, 2157, 2158, 2159, 2160, 2161, 2162,
                2163, 2164, 2165, 2166, 2167, 2168, 2169, 2170, 2171, 2172});
        // Builds the join point for onClick once, when the class loads.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public THDaojiaFrameFragment() {
        super();
        InstantFixClassMap.get(1932, 14426);
    }

    /**
     * The number of pieces checked in the cart, counted by quantity.
     */
    private int countCheckedPieces() {
        // Nulls and carts without goods are skipped. E.g. checked goods with quantities 3 and 2
        // plus an unchecked goods of 5 give 5.
        int count = 0;
        for (Cart2 cart : cartGoods) {
            if (cart != null && cart.getGoods() != null) {
                for (Cart2.Goods goods : cart.getGoods()) {
                    if (goods.isChecked()) {
                        count += goods.getQuantity();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Redraws the panel from its goods: the rows, the empty line and the select-all box.
     */
    private void refreshPanel() {
        // Emptiness is read once and drives both the list and the empty line, so exactly one of
        // them is visible.
        boolean empty = cartAdapter.isEmpty();
        cartAdapter.notifyDataSetChanged();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        goodsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty cart never shows select-all as checked, whatever isAllGoodsChecked would
        // return.
        allChecked = !empty && cartAdapter.isAllGoodsChecked();
        // Set without its listener, which would check or uncheck every goods again.
        CompoundButton selectAll = (CompoundButton) sheetView.findViewById(R.id.cb_daojia_select_all);
        selectAll.setOnCheckedChangeListener(null);
        selectAll.setChecked(allChecked);
        selectAll.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
        // Runs last, after the adapter has been told of the change, since it also reads the
        // adapter's emptiness.
        showFreight();
    }

    /**
     * Looks up the panel's views in the frame root.
     */
    private void findViews() {
        inputField = (TextView) sheetView.findViewById(R.id.tv_daojia_cart_num);
        priceText = (TextView) sheetView.findViewById(R.id.tv_daojia_cart_price);
        summaryText = (TextView) sheetView.findViewById(R.id.tv_daojia_cart_tips);
        checkoutButton = (Button) sheetView.findViewById(R.id.btn_daojia_checkout);
        emptyView = sheetView.findViewById(R.id.tv_daojia_cart_empty);
        goodsList = (RecyclerView) sheetView.findViewById(R.id.rv_daojia_cart);
        footerView = sheetView.findViewById(R.id.ll_daojia_cart_footer);
        freightText = (TextView) sheetView.findViewById(R.id.tv_daojia_cart_freight);
        // Settle and delete both come to this fragment's onClick, which tells them apart by view
        // id. The bar gets its own listener that toggles the sheet.
        checkoutButton.setOnClickListener(this);
        sheetView.findViewById(R.id.tv_daojia_cart_delete).setOnClickListener(this);
        sheetView.findViewById(R.id.ll_daojia_cart_bar).setOnClickListener(new SheetBarClickListener(this));
        ((CompoundButton) sheetView.findViewById(R.id.cb_daojia_select_all)).setOnCheckedChangeListener(new SelectAllCheckedListener(this));
    }

    /**
     * The goods list: its adapter over cartGoods, the adapter's listeners, the divider and the swipe to delete.
     */
    private void initGoodsList() {
        // getBaseActivity casts mContext, so the attached context must be a BaseActivity. The
        // adapter is built over cartGoods.
        cartAdapter = new CartListAdapter(getBaseActivity(), cartGoods);
        cartAdapter.setOnCheckedChangeListener(new DaojiaCartGoodsCheckedListener(this));
        cartAdapter.setNumberChangeListener(new QuantityChangeListener(this));
        cartAdapter.setOnItemClickListener(new GoodsSwipeListener(this));
        cartAdapter.setCartChangeListener(new CartChangedListener(this));
        goodsList.setLayoutManager(new LinearLayoutManager(mContext));
        goodsList.addItemDecoration(new GoodsDividerDecoration(mContext));
        goodsList.setAdapter(cartAdapter);
        // The swipe callback reports deletes to SwipeDeleteFocusListener, which moves focus to the
        // count field.
        new ItemTouchHelper(new SwipeDeleteViewHolder.SwipeCallback(new SwipeDeleteFocusListener(this))).attachToRecyclerView(goodsList);
    }

    /**
     * The panel slides as a bottom sheet that shows only its bar while closed; the host hears its state.
     */
    private void initBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless sheetView is a direct
        // CoordinatorLayout child with a BottomSheetBehavior in its layout params.
        mBottomSheetBehavior = BottomSheetBehavior.from(sheetView);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetStateCallback(this));
    }

    /**
     * Asks before the checked goods are deleted; nothing checked, nothing asked.
     */
    private void confirmDelete() {
        // The test is by pieces, so checked goods whose quantities add up to 0 count as nothing
        // checked and only the toast shows.
        if (countCheckedPieces() <= 0) {
            ThToast.showMessage(mContext, R.string.daojia_cart_none_checked);
            return;
        }
        // A new dialog replaces the field each time. Its OK listener removes the checked goods,
        // and its cancel listener only dismisses.
        dialog = new CommonDialog(getBaseActivity());
        dialog.setContent(mContext.getString(R.string.daojia_cart_delete_confirm));
        dialog.setOkClickListener(new DaojiaCartDeleteConfirmListener(this));
        dialog.setCancelClickListener(new DaojiaCartDialogCancelListener(this));
        dialog.show();
    }

    /**
     * Settles the checked goods: the order check of this store's delivery opens with them.
     */
    private void settleChecked() {
        // Each checked goods becomes a TrolleyGoodsEntity with id, name, sku code, quantity and
        // buy limits. Nulls and carts without goods are skipped.
        Vector<TrolleyGoodsEntity> checked = new Vector<TrolleyGoodsEntity>();
        for (Cart2 cart : cartGoods) {
            if (cart != null && cart.getGoods() != null) {
                for (Cart2.Goods goods : cart.getGoods()) {
                    if (goods.isChecked()) {
                        TrolleyGoodsEntity entity = new TrolleyGoodsEntity();
                        entity.setGoods_id(goods.getGoodsId());
                        entity.setGoods_name(goods.getGoodsName());
                        entity.setSelected_sku_code(goods.getSelectedSkuCode());
                        entity.setQuantity(goods.getQuantity());
                        entity.setLimit_buy_min_number(goods.getLimitBuyMinNumber());
                        entity.setLimit_buy_max_number(goods.getLimitBuyMaxNumber());
                        checked.add(entity);
                    }
                }
            }
        }
        // This tests the entity list, not the piece count, so a checked goods with quantity 0
        // still opens the order check.
        if (checked.isEmpty()) {
            ThToast.showMessage(mContext, R.string.daojia_cart_none_checked);
            return;
        }
        // The store passed on is SharedTrolley's merchant code, not a value read from cartGoods.
        OrderCheckActivity.startWithStoreCode(getBaseActivity(), checked, SharedTrolley.getInstance().getMerchantCode());
    }

    /**
     * The freight line under the goods, shown when the store gave one and the cart holds goods.
     */
    private void showFreight() {
        freightText.setText(freightDesc);
        // E.g. a null or empty freightDesc hides the footer, and a set text still hides it while
        // the adapter is empty.
        footerView.setVisibility(!TextUtils.isEmpty(freightDesc) && !cartAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private BaseActivity getBaseActivity() {
        // Throws ClassCastException when the attached context is not a BaseActivity, and returns
        // null once detached.
        return (BaseActivity) mContext;
    }

    /**
     * Totals of the given goods: the pieces checked, their price and whether they can be settled.
     */
    private void updateTotals(List<Cart2> carts) {
        // Each checked goods adds its price times its quantity. E.g. 12.5 × 2 and 3 × 1 give 28.0,
        // shown as "28.00".
        double total = 0;
        for (Cart2 cart : carts) {
            if (cart != null && cart.getGoods() != null) {
                for (Cart2.Goods goods : cart.getGoods()) {
                    if (goods.isChecked()) {
                        Sku sku = goods.getSelectedSku();
                        // The selected sku's sale price wins. Otherwise the goods' price string is
                        // parsed, which throws NumberFormatException for non-numeric text and
                        // NullPointerException for null.
                        double price = sku != null ? sku.getSalePrice() : Double.parseDouble(goods.getSalePrice());
                        total += price * goods.getQuantity();
                    }
                }
            }
        }
        // The piece count is always taken from cartGoods, whatever list was passed in for the
        // price.
        int count = countCheckedPieces();
        inputField.setText(formatCount(count));
        // String.format uses the default locale, so the decimal separator follows the device.
        priceText.setText(formatTotal(String.format("%.2f", total)));
        // A bar with 0 pieces cannot be settled.
        checkoutButton.setEnabled(count > 0);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Each static accessor first asks InstantFixClassMap for a change and, when one is returned,
     * uses its result instead of the field or method here.
     */
    public static SheetStateListener getSheetListener(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14468);
        return change != null ? (SheetStateListener) change._access$dispatch(14468, fragment) : fragment.sheetListener;
    }

    /**
     * The list is raw and passed straight to updateTotals, which takes List<Cart2>. Nothing here checks that
     * its elements are Cart2.
     */
    public static void updateGoods(THDaojiaFrameFragment fragment, List list) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14472);
        if (change != null) {
            change._access$dispatch(14472, fragment, list);
        } else {
            fragment.updateTotals(list);
        }
    }

    /**
     * Returns the value stored: the given flag, or whatever the change returned.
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

    /**
     * The count shown on the cart bar: 99 at most, more as "99+".
     */
    private String formatCount(long count) {
        // E.g. 99 gives "99", 100 gives "99+", and 0 gives "0".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * With a change present, ajc$tjp_0 stays null and onClick hands a join point built from null
     * to the aspect.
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

    /**
     * Null before initGoodsList. The delete-confirm listener checks for that, but the other
     * listeners use the result directly.
     */
    public static CartListAdapter getCartAdapter(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14471);
        return change != null ? (CartListAdapter) change._access$dispatch(14471, fragment) : fragment.cartAdapter;
    }

    /**
     * Only forwards to checkAll and does not touch allChecked. Callers that need the flag set it first,
     * as the select-all listener does.
     */
    public static void applySelectAll(THDaojiaFrameFragment fragment, boolean isChecked) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14470);
        if (change != null) {
            change._access$dispatch(14470, fragment, new Boolean(isChecked));
        } else {
            fragment.checkAll(isChecked);
        }
    }

    public static CartController getPresenter(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14473);
        return change != null ? (CartController) change._access$dispatch(14473, fragment) : fragment.presenter;
    }

    /**
     * Checks or unchecks every goods, as the select-all box says, and counts again.
     */
    private void checkAll(boolean checked) {
        // Sets the flag on every goods object reachable from cartGoods, then redraws the rows and
        // recounts. The select-all box itself is left alone.
        for (Cart2 cart : cartGoods) {
            if (cart != null && cart.getGoods() != null) {
                for (Cart2.Goods goods : cart.getGoods()) {
                    goods.setChecked(checked);
                }
            }
        }
        cartAdapter.notifyDataSetChanged();
        updateTotals(cartGoods);
    }

    /**
     * The listeners' route to refreshPanel, so a list change also resets the visibility,
     * select-all and freight line.
     */
    public static void refreshAll(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14474);
        if (change != null) {
            change._access$dispatch(14474, fragment);
        } else {
            fragment.refreshPanel();
        }
    }

    public static TextView getInputField(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14475);
        return change != null ? (TextView) change._access$dispatch(14475, fragment) : fragment.inputField;
    }

    /**
     * Places the already formatted amount into the daojia_cart_total string. Needs mContext, so it
     * throws once detached.
     */
    private String formatTotal(String total) {
        return mContext.getString(R.string.daojia_cart_total, total);
    }

    /**
     * Null until confirmDelete first runs.
     */
    public static CommonDialog getDialog(THDaojiaFrameFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1932, 14476);
        return change != null ? (CommonDialog) change._access$dispatch(14476, fragment) : fragment.dialog;
    }

    /**
     * Closes the panel; with onStop and the back key it is followed by dismissDialog.
     */
    public void close() {
        // Only an open panel is toggled, so close never opens it.
        if (expanded) {
            toggle();
        }
    }

    /**
     * Dismisses the confirm dialog left open over the panel.
     */
    public void dismissDialog() {
        // A dialog already dismissed is dismissed again without a check here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A new intent to the host (as a re-buy opens the delivery page again): the cart is loaded anew.
     */
    public void reload() {
        refresh();
    }

    /**
     * Another page changed the shared cart: the panel shows the shared cart as it is now.
     */
    public void showSharedCart() {
        Cart2 cart = SharedTrolley.getInstance().getCart();
        // When there is no shared cart, the panel is emptied instead of keeping the goods it last
        // showed.
        if (cart == null) {
            clear();
        } else {
            showCart(cart);
        }
    }

    public native void FU();

    /**
     * Shows one store's cart, the one the server answered for the store of the page.
     */
    public void showCart(Cart2 cart) {
        // cartGoods then holds only this cart. Totals are counted before the redraw, so the bar
        // and list show the same goods.
        cartGoods.clear();
        cartGoods.add(cart);
        updateTotals(cartGoods);
        refreshPanel();
    }

    /**
     * While the cart loads it can't be settled.
     */
    @Override
    public void activeIndicator(boolean active) {
        // Once loading ends, the button comes back only when checked pieces exist.
        checkoutButton.setEnabled(!active && countCheckedPieces() > 0);
    }

    /**
     * Empties the panel (the page's store changed); the server's cart is flushed by the page.
     */
    public void clear() {
        // The adapter is cleared first. updateTotals then reads cartGoods, and refreshPanel shows
        // the empty line from the adapter's emptiness.
        cartAdapter.clear();
        updateTotals(cartGoods);
        refreshPanel();
    }

    @Override
    public void displayError(boolean show) {
        // Touches only the empty line; the goods list's visibility is left to refreshPanel.
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The store's tips line under the price (free delivery above an amount ...).
     */
    @Override
    public void showTips(String tips) {
        summaryText.setText(tips);
        summaryText.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /**
     * The server holds no goods for this store: the panel is emptied and says so in its own words (the
     * answer's message is only its status, "ok").
     */
    @Override
    public void empty(String message) {
        // clear runs first so refreshPanel has already shown the empty line before its text is
        // set.
        clear();
        ((TextView) emptyView).setText(R.string.trolley_none_goods);
    }

    /**
     * The cart could not be loaded: the message stands in the empty line when no goods are shown.
     */
    @Override
    public void error(String message) {
        // When goods are already shown, the message is dropped and the list stays.
        if (cartAdapter.isEmpty()) {
            ((TextView) emptyView).setText(message);
            displayError(true);
        }
    }

    /**
     * The fragment is never added through a FragmentManager, so the context comes from onAttach.
     */
    @Override
    public Context getContext() {
        // Null after onDetach.
        return mContext;
    }

    public void hide() {
        // The sheet is collapsed through close before it is hidden, so it comes back closed on
        // show.
        close();
        if (sheetView != null) {
            sheetView.setVisibility(View.GONE);
        }
    }

    public boolean isAttached() {
        // True between onAttach and onDetach.
        return mContext != null;
    }

    public boolean isOpen() {
        return expanded;
    }

    /**
     * Called by hand from THDaojiaFrameActivity; the host gets the sheet state events.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A host that does not implement SheetStateListener gets no state events, and
        // sheetListener keeps its previous value.
        if (context instanceof SheetStateListener) {
            sheetListener = (SheetStateListener) context;
        }
    }

    /**
     * The bar's settle button and the panel's delete.
     */
    @Override
    public void onClick(View v) {
        // Ids other than settle and delete do nothing, but the aspect still gets the join point in
        // finally.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            if (v.getId() == R.id.btn_daojia_checkout) {
                settleChecked();
            } else if (v.getId() == R.id.tv_daojia_cart_delete) {
                confirmDelete();
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, updateTotals, refresh and getBaseActivity have no context to work with.
        mContext = null;
        sheetListener = null;
    }

    /**
     * Back on the page (from the order check, the goods detail): the cart may have changed there.
     */
    public void onRestart() {
        refresh();
    }

    /**
     * Binds to the frame root that THDaojiaFrameActivity installed.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: findViews fills the views that initGoodsList, initBottomSheet and
        // refreshPanel read, and the adapter must exist before refreshPanel.
        presenter = new CartController();
        sheetView = view.findViewById(R.id.ll_daojia_cart);
        findViews();
        initGoodsList();
        initBottomSheet();
        updateTotals(cartGoods);
        refreshPanel();
        // The page binds its store (the merchant code the load sends) after this view is made: the cart loads once it is up.
        view.post(this::refresh);
    }

    /**
     * Loads the member's cart of the page's store from the server (CartPresenter shows it here).
     */
    public void refresh() {
        // The user id defaults to 0 and the token to null when they are not stored. Each call
        // starts a new CartPresenter.
        UserPreference preference = new UserPreference(mContext);
        new CartPresenter(preference.getLong("user_idv2", 0L), preference.getString("access_tokenv2", null), this).start();
    }

    /**
     * Before each load: the empty line and its message go.
     */
    @Override
    public void reset() {
        // Hides the empty line; its text stays until empty or error sets a new one.
        displayError(false);
    }

    public void setFreightDesc(String desc) {
        freightDesc = desc;
        // Before findViews, freightText is null and only the field is kept; showFreight applies it
        // on the next redraw.
        if (freightText != null) {
            freightText.setText(desc);
        }
    }

    public void show() {
        // Does nothing before onViewCreated has set sheetView.
        if (sheetView != null) {
            sheetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show(Object item) {
        // Anything other than a Cart2 throws ClassCastException.
        showCart((Cart2) item);
    }

    @Override
    public void start(boolean active) {
        // Forwards the loading flag, so the settle button follows the load.
        activeIndicator(active);
    }

    /**
     * Opens a closed panel and closes an open one; the sheet callback tells the host.
     */
    public void toggle() {
        expanded = !expanded;
        // The flag flips first. Without a behaviour it still flips, and the sheet catches up only
        // on a later toggle.
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setState(expanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Inner class, so it holds the fragment. It keeps its own context for reading the dimension.
     */
    public class GoodsDividerDecoration extends RecyclerDividerDecoration {
        public Context mContext;

        public GoodsDividerDecoration(Context mContext) {
            super(mContext, R.color.divider_color, 1);
            InstantFixClassMap.get(1931, 14423);
            this.mContext = mContext;
        }

        @Override
        public int[] getDividerOffset(int position) {
            // Returns {padding_large, 0}; which edges those insets apply to is decided by
            // RecyclerDividerDecoration.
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
                // The position is compared with the RecyclerView's attached child count, not the
                // adapter's item count. E.g. with 5 children, position 4 gets no divider.
                boolean isLast = position == view.getChildCount() - 1;
                if (!(holder instanceof CartListAdapter.GoodsContentHolder) || isLast) {
                    draw = false;
                }
            }
            return draw;
        }
    }

    /**
     * Implemented by the host activity; onAttach picks it up and BottomSheetStateCallback calls
     * it.
     */
    public interface SheetStateListener {
        void onBottomSheetStateChanged(int newState);
    }

    public static class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        public final THDaojiaFrameFragment fragment;

        public BottomSheetStateCallback(THDaojiaFrameFragment fragment) {
            super();
            InstantFixClassMap.get(1921, 14390);
            this.fragment = fragment;
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Each new state goes to the host only while a listener is attached. The expanded flag
            // is not updated here.
            IncrementalChange change = InstantFixClassMap.get(1921, 14391);
            if (change != null) {
                change._access$dispatch(14391, this, bottomSheet, new Integer(newState));
            } else if (THDaojiaFrameFragment.getSheetListener(this.fragment) != null) {
                THDaojiaFrameFragment.getSheetListener(this.fragment).onBottomSheetStateChanged(newState);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // Slide offsets are ignored unless a change takes them.
            IncrementalChange change = InstantFixClassMap.get(1921, 14392);
            if (change != null) {
                change._access$dispatch(14392, this, bottomSheet, new Float(slideOffset));
            }
        }
    }

    public static class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        public final THDaojiaFrameFragment fragment;

        static {
            ajc$preClinit();
        }

        public SelectAllCheckedListener(THDaojiaFrameFragment fragment) {
            InstantFixClassMap.get(1923, 14397);
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                IncrementalChange change = InstantFixClassMap.get(1923, 14398);
                if (change != null) {
                    change._access$dispatch(14398, this, buttonView, new Boolean(isChecked));
                    return;
                }
                // The join point carries the box and the boxed state for the check-box aspect in
                // finally.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, buttonView, Conversions.booleanObject(isChecked));
                try {
                    // The flag is stored before applySelectAll runs checkAll, so anything checkAll reads from
                    // allChecked already holds the new value.
                    THDaojiaFrameFragment.setAllChecked(fragment, isChecked);
                    THDaojiaFrameFragment.applySelectAll(fragment, isChecked);
                } finally {
                    CheckBoxOnCheckedChangedAspectj.aspectOf().onCheckedChangedAOP(point);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static void ajc$preClinit() {
            // The static block runs this before any callback; a change leaves ajc$tjp_0 null.
            IncrementalChange change = InstantFixClassMap.get(1923, 14400);
            if (change != null) {
                change._access$dispatch(14400);
                return;
            }
            Factory factory = new Factory("THDaojiaFrameFragment.java", SelectAllCheckedListener.class);
            ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "cn.fenvonix.westore.daojia.DaojiaCartDeleteConfirmListener", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 161);
        }
    }

    public static class QuantityChangeListener implements NumberEditor.ValueChangeListener {
        public final THDaojiaFrameFragment fragment;

        public QuantityChangeListener(THDaojiaFrameFragment fragment) {
            InstantFixClassMap.get(1925, 14405);
            this.fragment = fragment;
        }

        @Override
        public void onValueChange(NumberEditor editor, double newValue) {
            // newValue is not read here; updateTotals takes each quantity from the goods
            // themselves.
            IncrementalChange change = InstantFixClassMap.get(1925, 14406);
            if (change != null) {
                change._access$dispatch(14406, this, editor, new Double(newValue));
                return;
            }
            THDaojiaFrameFragment.updateGoods(this.fragment, THDaojiaFrameFragment.getCartAdapter(this.fragment).getCartList());
        }
    }

    public static class GoodsSwipeListener implements SwipeDeleteViewHolder.SwipeListener<Cart2.Goods> {
        public final THDaojiaFrameFragment fragment;

        public GoodsSwipeListener(THDaojiaFrameFragment fragment) {
            InstantFixClassMap.get(1926, 14407);
            this.fragment = fragment;
        }

        @Override
        public void onSwipe(View view, Cart2.Goods item, int position) {
            IncrementalChange change = InstantFixClassMap.get(1926, 14408);
            if (change != null) {
                change._access$dispatch(14408, this, view, item, new Integer(position));
                return;
            }
            // syncCart runs only with a presenter and a position no greater than the item count.
            // E.g. with 3 items, position 3 still syncs. Everything after runs on every swipe.
            if (THDaojiaFrameFragment.getPresenter(this.fragment) != null && position <= THDaojiaFrameFragment.getCartAdapter(this.fragment).getItemCount()) {
                THDaojiaFrameFragment.getPresenter(this.fragment).syncCart();
            }
            // Every shop is unchecked and the flag cleared, so after a swipe nothing stays
            // checked.
            THDaojiaFrameFragment.getCartAdapter(this.fragment).setAllShopsChecked(false);
            THDaojiaFrameFragment.setAllChecked(this.fragment, false);
            THDaojiaFrameFragment.updateGoods(this.fragment, THDaojiaFrameFragment.getCartAdapter(this.fragment).getCartList());
            THDaojiaFrameFragment.refreshAll(this.fragment);
        }
    }

    public static class CartChangedListener implements CartListAdapter.CartChangeListener {
        public final THDaojiaFrameFragment fragment;

        public CartChangedListener(THDaojiaFrameFragment fragment) {
            InstantFixClassMap.get(1927, 14410);
            this.fragment = fragment;
        }

        @Override
        public void onCartChanged(List<Cart2> changedData) {
            IncrementalChange change = InstantFixClassMap.get(1927, 14411);
            if (change != null) {
                change._access$dispatch(14411, this, changedData);
                return;
            }

            // Any cart change unchecks every shop, puts every shop in edit mode and clears the
            // flag, then recounts and redraws.
            THDaojiaFrameFragment.getCartAdapter(this.fragment).setAllShopsChecked(false);
            THDaojiaFrameFragment.getCartAdapter(this.fragment).setAllShopsEditMode(true);
            THDaojiaFrameFragment.setAllChecked(this.fragment, false);
            THDaojiaFrameFragment.updateGoods(this.fragment, THDaojiaFrameFragment.getCartAdapter(this.fragment).getCartList());
            THDaojiaFrameFragment.refreshAll(this.fragment);
        }
    }

    public static class SwipeDeleteFocusListener implements SwipeDeleteViewHolder.SwipeActionListener {
        public final THDaojiaFrameFragment fragment;

        public SwipeDeleteFocusListener(THDaojiaFrameFragment fragment) {
            InstantFixClassMap.get(1928, 14412);
            this.fragment = fragment;
        }

        @Override
        public void onSwipeCancelled() {
            // A cancelled swipe does nothing here unless a change takes it.
            IncrementalChange change = InstantFixClassMap.get(1928, 14413);
            if (change != null) {
                change._access$dispatch(14413, this);
            }
        }

        @Override
        public void onSwipeDeleted() {
            IncrementalChange change = InstantFixClassMap.get(1928, 14414);
            if (change != null) {
                change._access$dispatch(14414, this);
                return;
            }
            // After a delete, focus moves to the count field. It is made focusable first so that
            // both focus requests can succeed.
            if (THDaojiaFrameFragment.getInputField(this.fragment) != null) {
                THDaojiaFrameFragment.getInputField(this.fragment).setFocusable(true);
                THDaojiaFrameFragment.getInputField(this.fragment).requestFocus();
                THDaojiaFrameFragment.getInputField(this.fragment).requestFocusFromTouch();
            }
        }
    }

    public static class SheetBarClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;

        public final THDaojiaFrameFragment fragment;

        static {
            ajc$preClinit();
        }

        public SheetBarClickListener(THDaojiaFrameFragment fragment) {
            InstantFixClassMap.get(1929, 14415);
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            try {
                IncrementalChange change = InstantFixClassMap.get(1929, 14416);
                if (change != null) {
                    change._access$dispatch(14416, this, v);
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                try {
                    // Opens a closed panel or closes an open one; the host hears of it through the
                    // sheet callback.
                    this.fragment.toggle();
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static void ajc$preClinit() {
            // Runs from the static block before any click; a change leaves ajc$tjp_0 null.
            IncrementalChange change = InstantFixClassMap.get(1929, 14418);
            if (change != null) {
                change._access$dispatch(14418);
                return;
            }
            Factory factory = new Factory("THDaojiaFrameFragment.java", SheetBarClickListener.class);
            ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.daojia.THDaojiaFrameFragment$SwipeDeleteFocusListener", "android.view.View", "v", "", "void"), 240);
        }
    }
}
