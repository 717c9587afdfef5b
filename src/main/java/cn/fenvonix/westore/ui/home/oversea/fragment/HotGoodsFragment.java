/*
 * Shows the overseas page's hot-goods grid and lets the user either open a product's detail screen
 * or add the product to the cart straight from the grid. setData fills the adapter from an
 * OverSeaEntity and hides sections that have no items. A goods click loads the product detail, and
 * onSuccess then either opens a SKU picker when any SKU has spec data, or adds the first SKU
 * directly with a quantity taken from the purchase limits. PageController's progress indicator is
 * switched on before each request and switched off again by the reply handlers. Each method first
 * asks InstantFixClassMap for an IncrementalChange and, when one is returned, forwards the call to
 * it instead of running its own body.
 */
package cn.fenvonix.westore.ui.home.oversea.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.theme.OverSeaEntity;
import cn.fenvonix.westore.models.entity.theme.OverSeaGoodsEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailRequest;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.home.oversea.adapter.HotGoodsAdapter;
import cn.fenvonix.westore.ui.home.oversea.loading.PageController;
import cn.fenvonix.westore.ui.views.MyGridView;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own adapter listener and as the ResultCallback for the detail and cart requests, so
 * all replies return to this instance.
 */
public class HotGoodsFragment extends AbstractFragment implements AdapterView.OnItemClickListener, ResultCallback, HotGoodsAdapter.OnGoodsClickListener {
    /**
     * Assigned in initView and read by setData, so setData must not run before initView.
     */
    public MyGridView hotGrid;
    public HotGoodsAdapter adapter = null;
    /**
     * Replaced with a new popup on every showSkuDialog call, so it always refers to the most
     * recently shown picker.
     */
    public SkuPopupWindow skuDialog;
    /**
     * Created in onAttach and loaded with the SKU code, count and goods before each add request,
     * so showCartAddSuccess can start it with those values.
     */
    public CartReporter trolleyHelper;
    public ViewGroup container;
    public TextView hotTitle;
    public TextView seasonTitle;

    public HotGoodsFragment() {
        super();
        InstantFixClassMap.get(3619, 27733);
    }

    @Override
    public int getLayoutId2() {
        IncrementalChange change = InstantFixClassMap.get(3619, 27735);
        return change != null ? ((Number) change._access$dispatch(27735, this)).intValue()
                : R.layout.fragment_oversea_hot;
    }

    /**
     * Reads views through getView(), so it can only run once the fragment's view exists. It
     * registers this fragment on the adapter twice: plain item clicks reach onItemClick, and goods
     * clicks reach onGoodsClick.
     */
    @Override
    public void initView() {
        IncrementalChange change = InstantFixClassMap.get(3619, 27736);
        if (change != null) {
            change._access$dispatch(27736, this);
        } else {
            hotGrid = (MyGridView) getView().findViewById(R.id.flv_hot);
            container = (ViewGroup) getView().findViewById(R.id.ll_vg);
            hotTitle = (TextView) getView().findViewById(R.id.tv_hot);
            seasonTitle = (TextView) getView().findViewById(R.id.tv_season);
            adapter = new HotGoodsAdapter(getActivity());
            hotGrid.setAdapter(adapter);
            adapter.setItemClickListener(this);
            adapter.setGoodsListener(this);
        }
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(3619, 27737);
        if (change != null) {
            change._access$dispatch(27737, this);
        }
    }

    /**
     * The cart helper is built here from the attaching context, so it exists before any cart path
     * in onSuccess or the SKU picker uses it.
     */
    @Override
    public void onAttach(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27734);
        if (change != null) {
            change._access$dispatch(27734, this, context);
        } else {
            super.onAttach(context);
            this.trolleyHelper = new CartReporter(context);
        }
    }

    /**
     * Hides the shared progress indicator so it does not stay visible if the fragment is destroyed
     * while a request is still pending.
     */
    @Override
    public void onDestroy() {
        IncrementalChange change = InstantFixClassMap.get(3619, 27740);
        if (change != null) {
            change._access$dispatch(27740, this);
        } else {
            PageController.getInstance().toggleProgress(this.getActivity(), false);
            super.onDestroy();
        }
    }

    /**
     * Handles network failures from both the detail request and the CartAddRequest path. It only
     * hides the progress indicator and logs the message; no text is shown to the user.
     */
    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27748);
        if (change != null) {
            change._access$dispatch(27748, this, model, error);
        } else {
            PageController.getInstance().toggleProgress(this.getActivity(), false);
            AppLogger.error(error.getMessage());
        }
    }

    /**
     * Routes each reply by comparing the model's identity with the latest detailRequest or
     * cartRequest, so a reply from a replaced request object matches neither branch. The result is
     * cast to BaseEntity first, and any code other than 200 ends with the server's message shown
     * as an error.
     */
    @Override
    public void onSuccess(SecureModel model, Object result) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27746);
        if (change != null) {
            change._access$dispatch(27746, this, model, result);
        } else if (((BaseEntity) result).getCode() != 200) {
            PageController.getInstance().toggleProgress(this.getActivity(), false);
            ToastUtils.showError(this.getActivity(), ((BaseEntity) result).getMessage());
        } else if (this.detailRequest == model) {
            GoodsDetailEntity detail = (GoodsDetailEntity) result;
            List skuList;
            // If the detail or its goods is null, the reply is treated as empty and only the
            // progress indicator is cleared.
            if (detail != null && detail.getGoods() != null) {
                skuList = detail.getGoods().getSku();
                // Progress is hidden before the picker opens because the picker's add action turns
                // it back on itself.
                boolean hasSpec = this.hasSkuSpec(skuList);
                if (hasSpec) {
                    PageController.getInstance().toggleProgress(this.getActivity(), false);
                    this.showSkuDialog(detail);
                } else if (skuList != null && skuList.size() > 0) {
                    UserPreference preference = new UserPreference(this.getActivity());
                    // A missing user id defaults to 0 here, while loadGoodsDetail uses -1 for the
                    // same key.
                    long userId = preference.getLong("user_idv2", Long.valueOf(0L));
                    String token = preference.getString("access_tokenv2", "");
                    long goodsId = detail.getGoods().getGoods_id();
                    String skuCode = ((SKUEntity) detail.getGoods().getSku().get(0)).getSku_code();
                    // Requires stock on the first SKU and a maximum purchase limit of at least
                    // one. For example, sku_num 5 with a maximum of 3 proceeds, while sku_num 0
                    // shows the goods_not_enough message instead.
                    if (((SKUEntity) detail.getGoods().getSku().get(0)).getSku_num() > 0L && detail.getGoods().getLimit_buy_max_number() >= 1) {
                        int count;
                        // The quantity starts at the minimum purchase number when that is above
                        // one. A minimum of 3 gives a count of 3, and a minimum of 0 or 1 gives a
                        // count of 1.
                        if (detail.getGoods().getLimit_buy_min_number() > 1) {
                            count = detail.getGoods().getLimit_buy_min_number();
                        } else {
                            count = 1;
                        }

                        // These are set before the request because showCartAddSuccess reuses them
                        // once the add succeeds.
                        this.trolleyHelper.setSkuCode(skuCode);
                        this.trolleyHelper.setGoodsCount(count);
                        this.trolleyHelper.setGoodsDetail(detail.getGoods());
                        this.requestAddToCart(userId, token, goodsId, skuCode, count);
                    } else {
                        PageController.getInstance().toggleProgress(this.getActivity(), false);
                        ToastUtils.showMessage(this.getActivity(), R.string.goods_not_enough);
                    }
                } else {
                    PageController.getInstance().toggleProgress(this.getActivity(), false);
                }
            } else {
                PageController.getInstance().toggleProgress(this.getActivity(), false);
            }
        } else if (this.cartRequest == model) {
            this.showCartAddSuccess();
        }
    }

    /**
     * Shared end point of both cart paths. It clears progress, shows the success toast and starts
     * trolleyHelper with the values stored just before the request.
     */
    private void showCartAddSuccess() {
        IncrementalChange change = InstantFixClassMap.get(3619, 27747);
        if (change != null) {
            change._access$dispatch(27747, this);
        } else {
            PageController.getInstance().toggleProgress(this.getActivity(), false);
            ToastUtils.showSuccessMessage(this.mContext, R.string.trolley_add_success);
            this.trolleyHelper.start();
        }
    }

    /**
     * Returns true at the first SKU with non-empty spec data. A null or empty list returns false,
     * which sends onSuccess to its single-variant checks.
     */
    private boolean hasSkuSpec(List<SKUEntity> skuList) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27745);
        if (change != null) {
            return (Boolean) change._access$dispatch(27745, this, skuList);
        } else {
            if (skuList != null) {
                Iterator<SKUEntity> iterator = skuList.iterator();

                while (iterator.hasNext()) {
                    SKUEntity sku = iterator.next();
                    if (!TextUtils.isEmpty(sku.getSkuspec_data())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * The listener captures detail, so a later add action reports the goods that were bound to
     * this popup.
     */
    private void showSkuDialog(final GoodsDetailEntity detail) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27744);
        if (change != null) {
            change._access$dispatch(27744, this, detail);
        } else {
            this.skuDialog = new SkuPopupWindow(this.getActivity());
            this.skuDialog.setListener(new SkuPopupWindow.OnSkuActionListener() {
                {
                    InstantFixClassMap.get(3618, 27730);
                }

                @Override
                public void onAddTrollay(long goodsId, String skuCode, long count) {
                    IncrementalChange change = InstantFixClassMap.get(3618, 27731);
                    if (change != null) {
                        change._access$dispatch(27731, this, goodsId, skuCode, count);
                    } else {
                        UserPreference preference = new UserPreference(HotGoodsFragment.this.getActivity());
                        long userId = preference.getLong("user_idv2", Long.valueOf(0L));
                        String token = preference.getString("access_tokenv2", "");
                        PageController.getInstance().toggleProgress(HotGoodsFragment.this.getActivity(), true);
                        HotGoodsFragment.this.trolleyHelper.setSkuCode(skuCode);
                        HotGoodsFragment.this.trolleyHelper.setGoodsCount((int) count);
                        HotGoodsFragment.this.trolleyHelper.setGoodsDetail(detail.getGoods());
                        HotGoodsFragment.addToCart(HotGoodsFragment.this, userId, token, goodsId, skuCode, count);
                    }
                }

                @Override
                public void onBuyNow(long goodsId, String skuCode, long count) {
                    IncrementalChange change = InstantFixClassMap.get(3618, 27732);
                    if (change != null) {
                        change._access$dispatch(27732, this, goodsId, skuCode, count);
                    }

                }
            });
            // The goods are bound before the popup is displayed. It is shown at the decor view
            // only when it is not already showing.
            this.skuDialog.bindGoods(detail);
            if (!this.skuDialog.isShowing()) {
                this.skuDialog.showAt(this.getActivity().getWindow().getDecorView(), 80, 0, 0, false);
            }

        }
    }

    @Override
    public void setData(Object object) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27738);
        if (change != null) {
            change._access$dispatch(27738, this, object);
        } else {
            super.setData(object);
            OverSeaEntity entity = (OverSeaEntity) object;
            if (entity != null) {
                hotTitle.setVisibility(View.VISIBLE);
                seasonTitle.setVisibility(View.VISIBLE);
                hotGrid.setVisibility(View.VISIBLE);
                adapter.setData(entity.getHottop());

                // A null or zero-size hot list hides both the hot title and the grid.
                if (entity.getHottop() == null || entity.getHottop() != null && entity.getHottop().size() <= 0) {
                    hotTitle.setVisibility(View.GONE);
                    hotGrid.setVisibility(View.GONE);
                }

                if (entity.getGoodses() == null || entity.getGoodses() != null && entity.getGoodses().size() <= 0) {
                    seasonTitle.setVisibility(View.GONE);
                }
            } else {
                hotTitle.setVisibility(View.GONE);
                hotGrid.setVisibility(View.GONE);
                seasonTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGoodsClick(OverSeaGoodsEntity goods, int position) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27742);
        if (change != null) {
            change._access$dispatch(27742, this, goods, position);
        } else if (goods != null) {
            loadGoodsDetail(goods.getGoodsId());
        }
    }

    /**
     * Holds the newest detail request. onSuccess matches replies against this reference, so each
     * new load replaces which reply is recognised.
     */
    public GoodsDetailRequest detailRequest;
    /**
     * Turns progress on, reads the stored user id (or -1 when none is stored), and builds a
     * GoodsDetailRequest whose reply returns to onSuccess or onFailure of this fragment.
     */
    private void loadGoodsDetail(long goodsId) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27739);
        if (change != null) {
            change._access$dispatch(27739, this, goodsId);
        } else {
            PageController.getInstance().toggleProgress(this.getActivity(), true);
            long userId = (new UserPreference(this.getActivity())).getLong("user_idv2", Long.valueOf(-1L));
            this.detailRequest = new GoodsDetailRequest(this, goodsId, userId);
            this.detailRequest.buildRequest();
        }
    }

    /**
     * Set only on the background path of requestAddToCart, and compared by identity in onSuccess.
     */
    public CartAddRequest cartRequest;
    /**
     * Nothing is sent when skuCode is null. Otherwise the application's foreground state chooses
     * the path: in the foreground, AddCartItemRequest with its own callbacks is used; in the
     * background, CartAddRequest reports through this fragment's onSuccess.
     */
    private void requestAddToCart(long userId, String token, long goodsId, String skuCode, long count) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27743);
        if (change != null) {
            change._access$dispatch(27743, this, userId, token, goodsId, skuCode, count);
        } else {
            if (skuCode != null) {
                WestoreApplication application = WestoreApplication.getWestoreApplication();
                if (application.isRunningInForeground()) {
                    // These callbacks handle the reply directly instead of going through the
                    // fragment's onSuccess dispatch.
                    AddCartItemRequest request = new AddCartItemRequest(goodsId, skuCode, count, userId, token, new RequestCallback<AddCartItemRequest, BaseEntity>() {
                        {
                            InstantFixClassMap.get(3617, 27723);
                        }

                        @Override
                        public void onStart(AddCartItemRequest request) {
                            IncrementalChange change = InstantFixClassMap.get(3617, 27724);
                            if (change != null) {
                                change._access$dispatch(27724, this, request);
                            }

                        }

                        @Override
                        public void onFailure(AddCartItemRequest request, VolleyError error) {
                            IncrementalChange change = InstantFixClassMap.get(3617, 27726);
                            if (change != null) {
                                change._access$dispatch(27726, this, request, error);
                            } else {
                                // Dismisses the base fragment's progress dialog and the shared
                                // indicator. Only a ResponseError has its message shown to the
                                // user.
                                HotGoodsFragment.getAddProgressDialog(HotGoodsFragment.this).dismiss();
                                PageController.getInstance().toggleProgress(HotGoodsFragment.this.getActivity(), false);
                                if (error instanceof ResponseError) {
                                    ToastUtils.showError(HotGoodsFragment.this.mContext, error.getMessage());
                                }

                            }
                        }

                        @Override
                        public void onSuccess(AddCartItemRequest request, BaseEntity entity) {
                            IncrementalChange change = InstantFixClassMap.get(3617, 27725);
                            if (change != null) {
                                change._access$dispatch(27725, this, request, entity);
                            } else {
                                // The success message and helper start come first, and the base
                                // progress dialog is dismissed afterwards.
                                HotGoodsFragment.handleCartAdded(HotGoodsFragment.this);
                                HotGoodsFragment.getProgressDialog(HotGoodsFragment.this).dismiss();
                            }
                        }
                    });
                    request.buildRequest();
                } else {
                    // The reply comes back through the ResultCallback onSuccess and is recognised
                    // there by this field.
                    this.cartRequest = new CartAddRequest(this);
                    this.cartRequest.addItem(userId, token, goodsId, skuCode, count);
                    this.cartRequest.buildRequest();
                }
            }
        }
    }

    /**
     * Static entry point that lets the anonymous request callback reach the private
     * showCartAddSuccess.
     */
    public static void handleCartAdded(HotGoodsFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27751);
        if (change != null) {
            change._access$dispatch(27751, fragment);
        } else {
            fragment.showCartAddSuccess();
        }
    }

    /**
     * Static bridge used by the SKU picker's listener to reach the private requestAddToCart.
     */
    public static void addToCart(HotGoodsFragment fragment, long userId, String token, long goodsId, String skuCode, long count) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27754);
        if (change != null) {
            change._access$dispatch(27754, fragment, userId, token, goodsId, skuCode, count);
        } else {
            fragment.requestAddToCart(userId, token, goodsId, skuCode, count);
        }
    }

    /**
     * Returns the base fragment's mTHProgressDialog.
     */
    public static LoadingDialog getProgressDialog(HotGoodsFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27752);
        return change != null ? (LoadingDialog) change._access$dispatch(27752, fragment) : fragment.mTHProgressDialog;
    }

    /**
     * Returns the same mTHProgressDialog as getProgressDialog.
     */
    public static LoadingDialog getAddProgressDialog(HotGoodsFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27753);
        return change != null ? (LoadingDialog) change._access$dispatch(27753, fragment) : fragment.mTHProgressDialog;
    }

    /**
     * Static join-point description for onItemClick. It is filled in by initJoinPoints when the
     * class loads and passed to Factory.makeJP on every click.
     */
    public static JoinPoint.StaticPart onItemClickJoinPoint = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IncrementalChange change = InstantFixClassMap.get(3619, 27741);
        if (change != null) {
            change._access$dispatch(27741, this, parent, view, position, id);
        } else {
            JoinPoint joinPoint =
                    Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, view
                            , Conversions.intObject(position), Conversions.longObject(id)});
            try {
                if (adapter != null) {
                    OverSeaGoodsEntity item = (OverSeaGoodsEntity) adapter.getItem(position);
                    if (item != null) {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("goodsId", item.getGoodsId());
                        startActivity(intent);
                    }
                }
            } finally {
                // Reports the click to the analytics aspect
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
            }
        }
    }

    /**
     * Describes onItemClick as a method-execution join point on this class, with its parameter
     * types and names, so the analytics aspect can identify the click handler.
     */
    private static void initJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(3619, 27756);
        if (change != null) {
            change._access$dispatch(27756);
        } else {
            Factory factory = new Factory("HotGoodsFragment.java", HotGoodsFragment.class);
            onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.home.oversea.fragment.HotGoodsFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 172);
        }
    }

    static {
        // Runs once when the class loads, so onItemClickJoinPoint is ready before the first click.
        initJoinPoints();
    }
}
