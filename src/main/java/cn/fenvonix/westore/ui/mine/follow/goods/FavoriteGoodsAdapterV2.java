/*
 * Shows followed goods two to a row and lets the user cancel a follow from each cell. getView maps
 * row p to goods 2p and 2p+1 and binds each cell through bindItem, which gives the cell an
 * ItemClickForwarder for taps and a CancelFollowClickListener for its footer button. A footer tap
 * records the goods index in position, then stores and shows a confirm dialog. Confirming calls
 * doCancelFavorite, which snapshots that index and goods and builds a FavoriteCancelRequest with
 * the user id and token read at construction. The request answers onSuccess or onFailure on this
 * adapter, and a success for the latest request removes the snapshot goods and tells
 * positionListener.
 */
package cn.fenvonix.westore.ui.mine.follow.goods;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.favorites.FavoriteCancelRequest;
import cn.fenvonix.westore.ui.home.adapter.GoodsViewHolder;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

public class FavoriteGoodsAdapterV2 extends BaseAdapter implements View.OnClickListener,
        ResultCallback {

    /**
     * Static join-point part describing onClick, built once by ajc$preClinit during class
     * initialization; it is left unset when a registered change handles that step instead.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Receives taps on a cell through ItemClickForwarder; while it is null, taps do nothing.
     */
    public AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Takes effect for the next tap even on cells already bound, since forwarders read this field
     * at click time, not at bind time.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Flat list of goods, two per row; setData replaces it and a successful cancel shortens it.
     */
    public List<PriceUtils.Item2> goods;
    public LayoutInflater mLayoutInflater;
    public Activity mContext;
    public int pageIndex;
    public UserPreference mSharedPreferencesUtil;
    /**
     * userId and accessToken are read once in the constructor and sent with every cancel request;
     * a value stored later is not picked up by this adapter.
     */
    public long userId;
    public String accessToken;
    /**
     * The cancel request in flight; onSuccess removes a goods only for a response whose model is
     * this same object, so a response to a replaced request removes nothing.
     */
    public FavoriteCancelRequest followModel;
    /**
     * cancelPosition and cancelGoods are snapshots taken when the cancel is built, so footer taps
     * that change position while the request runs don't change which goods onSuccess removes or
     * which index it reports.
     */
    private int cancelPosition;
    private PriceUtils.Item2 cancelGoods;
    /**
     * One dialog at a time: each footer tap replaces it through setDialog, and the confirm and
     * dismiss listeners close whichever dialog is stored when they run.
     */
    public CommonDialog dialog;
    public int pageSize;
    /**
     * Told the goods index after a successful cancel; while null, no one is told.
     */
    public OnPositionSelectedListener positionListener;
    /**
     * Goods index of the cell whose footer was last tapped, written through setPosition before the
     * dialog shows and read by doCancelFavorite and FooterConfirmListener.
     */
    public int position;

    public void setPositionListener(OnPositionSelectedListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Receives the index the removed goods had before removal, since onSuccess reports
     * cancelPosition after taking the goods out.
     */
    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    static {
        fixHelper.fixfunc(new int[]{1437, 1438, 1439, 1440, 1441, 1442, 1443, 1444, 1445, 1446, 1447, 1448, 1449, 1450,
                1451, 1452, 1453, 1454});
        // Builds the click join-point part before any instance exists, so every onClick has it
        // ready.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * goods starts empty, so getCount returns 0 and nothing shows until setData.
     */
    public FavoriteGoodsAdapterV2(Activity activity) {
        InstantFixClassMap.get(4315, 32212);
        mContext = activity;
        //初始化存储商品list
        goods = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(mContext);
        pageIndex = 0;
        //初始化SharedPreferencesUtil
        mSharedPreferencesUtil = new UserPreference(mContext);
        //从SharedPreferencesUtil获取当前用户的userId
        userId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        //从SharedPreferencesUtil取出当前用户的访问凭证AccessToken
        accessToken = mSharedPreferencesUtil.getString("access_tokenv2", "");
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // If InstantFixClassMap holds a change for this id, the change runs instead and ajc$tjp_0
        // is not built here; otherwise the part is made from onClick's signature.
        IncrementalChange change = InstantFixClassMap.get(4315, 32239);
        if (change != null) {
            change._access$dispatch(32239);
        } else {
            Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FavoriteGoodsAdapterV2.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2", "android.view.View", "v", "",
                    "void"), 351);
        }
    }

    /**
     * The adapter shows the caller's own list (not a copy), so positions reported to the item
     * listener index that list, and a cancelled goods leaves it.
     */
    public void setData(List<PriceUtils.Item2> data) {
        // data must not be null, since getCount calls size on it at the next layout.
        goods = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws from the current list; use it after changing the list passed to setData in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Two goods a row: 5 goods give 3 rows. */
    @Override
    public int getCount() {
        return (goods.size() + 1) / 2;
    }

    /** The row's first goods. */
    @Override
    public Object getItem(int position) {
        return goods.get(position * 2);
    }

    /**
     * The row index is the id, so ids shift when a removal moves later goods into earlier rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row position shows goods 2p on the left and 2p+1 on the right; a missing right goods leaves
     * its cell invisible, so the left one keeps its half.
     */
    @Override
    public View getView(int position, View item, ViewGroup parent) {
        ItemViewHolder holder;
        // Rows are reused: the holder is made once per inflated row and kept in its tag, so
        // recycled rows skip the view lookups.
        if (item == null) {
            item = mLayoutInflater.inflate(R.layout.h_module_goods_column2, parent, false);
            holder = new ItemViewHolder(item);
            item.setTag(holder);
        } else {
            holder = (ItemViewHolder) item.getTag();
        }
        // Example: with 3 goods, row 1 gives left 2 and right 3; 3 is not below size 3, so the
        // right cell goes invisible.
        int left = position * 2;
        int right = left + 1;
        holder.vgLeft.setVisibility(View.VISIBLE);
        bindItem(holder.vgLeft, holder.leftHolder, goods.get(left), left);
        if (right < goods.size()) {
            // Set visible again because a recycled row may have hidden its right cell while it
            // showed a shorter last row.
            holder.vgRight.setVisibility(View.VISIBLE);
            bindItem(holder.vgRight, holder.rightHolder, goods.get(right), right);
        } else {
            holder.vgRight.setVisibility(View.INVISIBLE);
        }
        return item;
    }

    //绑定商品
    private native void bindGoods(PriceUtils.Item2 goods);

    /**
     * A cell shows the goods' picture, name and prices; a tap opens it (the item listener), and
     * its footer button asks whether to cancel the follow.
     */
    private void bindItem(View item, GoodsViewHolder holder, PriceUtils.Item2 goods, int position) {
        ImageEngine.getInstance().displayImage(goods.getGoodsImg(), holder.getImage());
        holder.getTitle().setText(goods.getGoodsName());
        holder.bind(goods);
        GoodsViewHolder.FooterAction action = new GoodsViewHolder.FooterAction(R.drawable.icon_nav_delete);
        action.setEnable(true);
        // New listeners on every bind, because a recycled cell may now show a different goods;
        // each keeps this adapter and the goods index (2p or 2p+1), not the row.
        action.setActionListener(new CancelFollowClickListener(this, position));
        holder.setFooterAction(action);
        item.setOnClickListener(new ItemClickForwarder(this, position));
    }

    private native View.OnClickListener createFooterClickListener();

    @Override
    public void onFailure(SecureModel secureModel, VolleyError volleyError) {
        // Any network failure only shows a toast; the list and the cancel snapshots stay as they
        // are.
        ThToast.showErrorMessage(mContext, R.string.connection_error);
    }

    /**
     * The cancelled goods (the one the dialog acted on) leaves the list, and the listener hears
     * its position, so the page can show its empty state.
     */
    @Override
    public void onSuccess(SecureModel secureModel, Object baseModel) {
        // The cast assumes every response reaching this callback is a BaseEntity.
        BaseEntity entity = (BaseEntity) baseModel;
        // A non-OK code shows the server message and keeps the goods, whichever request it
        // answers.
        if (entity.getCode() != BaseEntity.SC_OK) {
            ThToast.showError(mContext, entity.getMessage());
        } else if (secureModel == followModel) {
            // Removed as an object rather than at cancelPosition, so the snapshot goods is the one
            // taken out even if the list shifted meanwhile.
            goods.remove(cancelGoods);
            notifyDataSetChanged();
            if (positionListener != null) {
                positionListener.onPositionSelected(cancelPosition);
            }
        }
    }



    private native void bindActivity(Activity activity);

    /**
     * Holds one two-cell row: the left and right containers and a GoodsViewHolder for each, made
     * once when the row is inflated.
     */
    public static class ItemViewHolder {
        public View vgLeft;
        public View vgRight;
        public GoodsViewHolder leftHolder;
        public GoodsViewHolder rightHolder;

        public ItemViewHolder(View itemView) {
            InstantFixClassMap.get(4314, 32210);
            vgLeft = itemView.findViewById(R.id.vg_left);
            vgRight = itemView.findViewById(R.id.vg_right);

            leftHolder = new GoodsViewHolder(vgLeft);
            rightHolder = new GoodsViewHolder(vgRight);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    //取消收藏商品
    private void doCancelFavorite(long goodsId) {
        // Reads position, so setPosition must have run for the tapped cell first; an index outside
        // goods throws here, before any request is built.
        cancelPosition = position;
        cancelGoods = goods.get(position);
        // A new request each time, with this adapter as its callback; replacing followModel means
        // only this request's response is acted on.
        followModel = new FavoriteCancelRequest(this);
        followModel.cancelFavorite(userId, accessToken, goodsId);
        followModel.buildRequest();
    }

    @Override
    public native void onClick(View view);

    /**
     * Static entry the confirm listeners call; like the accessors below, it first asks
     * InstantFixClassMap for a change under its id and hands the call to it if one exists,
     * otherwise it runs the plain body.
     */
    public static void cancelFavorite(FavoriteGoodsAdapterV2 adapter, long goodsId) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32237);
        if (change != null) {
            change._access$dispatch(32237, adapter, new Long(goodsId));
        } else {
            adapter.doCancelFavorite(goodsId);
        }
    }

    /**
     * Each accessor returns the change's answer when one is registered, otherwise the adapter
     * field itself.
     */
    public static Activity getContext(FavoriteGoodsAdapterV2 adapter) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32234);
        return change != null ? (Activity) change._access$dispatch(32234, adapter) : adapter.mContext;
    }

    public static CommonDialog getDialog(FavoriteGoodsAdapterV2 adapter) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32232);
        return change != null ? (CommonDialog) change._access$dispatch(32232, adapter) : adapter.dialog;
    }

    /**
     * Returns the live list, not a copy, so listeners index the same goods the adapter shows.
     */
    public static List getGoods(FavoriteGoodsAdapterV2 adapter) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32236);
        return change != null ? (List) change._access$dispatch(32236, adapter) : adapter.goods;
    }

    public static AdapterView.OnItemClickListener getOnItemClickListener(FavoriteGoodsAdapterV2 adapter) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32230);
        return change != null
                ? (AdapterView.OnItemClickListener) change._access$dispatch(32230, adapter)
                : adapter.onItemClickListener;
    }

    public static int getPosition(FavoriteGoodsAdapterV2 adapter) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32235);
        return change != null ? ((Number) change._access$dispatch(32235, adapter)).intValue() : adapter.position;
    }

    /**
     * Stores the dialog and returns it so CancelFollowClickListener can show it in the same
     * expression; with a registered change, storing is left to that change.
     */
    public static CommonDialog setDialog(FavoriteGoodsAdapterV2 adapter, CommonDialog dialog) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32233);
        CommonDialog result;
        if (change != null) {
            result = (CommonDialog) change._access$dispatch(32233, adapter, dialog);
        } else {
            adapter.dialog = dialog;
            result = dialog;
        }
        return result;
    }

    /**
     * Returns the position it was given, or the change's answer, so callers can chain it.
     */
    public static int setPosition(FavoriteGoodsAdapterV2 adapter, int position) {
        IncrementalChange change = InstantFixClassMap.get(4315, 32231);
        if (change != null) {
            position = ((Number) change._access$dispatch(32231, adapter, new Integer(position))).intValue();
        } else {
            adapter.position = position;
        }
        return position;
    }

    /**
     * Forwards a cell tap to the adapter's item listener, carrying the goods index fixed at bind
     * time.
     */
    public static class ItemClickForwarder implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final FavoriteGoodsAdapterV2 adapter;
        public final int position;

        static {
            ajc$preClinit();
        }

        public ItemClickForwarder(FavoriteGoodsAdapterV2 adapter, int position) {
            InstantFixClassMap.get(4307, 32182);
            this.adapter = adapter;
            this.position = position;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4307, 32185);
            if (change != null) {
                change._access$dispatch(32185);
            } else {
                Factory factory = new Factory("FavoriteGoodsAdapterV2.java", ItemClickForwarder.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$ItemClickForwarder", "android.view.View", "v", "", "void"), 196);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4307, 32183);
                if (change != null) {
                    change._access$dispatch(32183, this, view);
                } else {
                    // The join point is made before the body and reported in finally, so the click
                    // aspect hears every click even when the listener throws.
                    JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        // The AdapterView argument is null and both position and id are the goods
                        // index, so a listener must index goods directly and not use the parent
                        // view.
                        if (FavoriteGoodsAdapterV2.getOnItemClickListener(this.adapter) != null) {
                            FavoriteGoodsAdapterV2.getOnItemClickListener(this.adapter).onItemClick(null, view, this.position, this.position);
                        }
                    } finally {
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

    /**
     * Footer-button listener for one cell; position is that cell's goods index, fixed at bind
     * time.
     */
    public static class CancelFollowClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final FavoriteGoodsAdapterV2 adapter;
        public final int position;

        static {
            fixHelper.fixfunc(new int[]{523, 1});
            __clinit__();
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CancelFollowClickListener(FavoriteGoodsAdapterV2 adapter, int position) {
            InstantFixClassMap.get(4310, 32194);
            this.adapter = adapter;
            this.position = position;
        }

        public static void __clinit__() {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4310, 32197);
            if (change != null) {
                change._access$dispatch(32197);
            } else {
                Factory factory = new Factory("FavoriteGoodsAdapterV2.java", CancelFollowClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$CancelFollowClickListener", "android.view.View", "v", "", "void"), 231);
            }
        }

        /**
         * Asks whether to cancel the follow of this cell's goods; the answer comes to
         * CancelFollowConfirmListener or CancelFollowDismissListener.
         */
        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Must run before the dialog can be confirmed, because doCancelFavorite reads the
                // adapter's position, not this listener's.
                FavoriteGoodsAdapterV2.setPosition(adapter, position);
                // A new dialog per tap; setDialog replaces the adapter's stored one, so the
                // confirm and dismiss listeners close this one.
                CommonDialog dialog = new CommonDialog(FavoriteGoodsAdapterV2.getContext(adapter));
                dialog.setContent(dialog.getContext().getString(R.string.follow_goods_cancel_mine2));
                dialog.setOkClickListener(new CancelFollowConfirmListener(this));
                dialog.setCancelClickListener(new CancelFollowDismissListener(this));
                FavoriteGoodsAdapterV2.setDialog(adapter, dialog).show();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    }

    /**
     * Click listener owned by one CancelFollowClickListener instance. It keeps that instance in outer,
     * which is how it reaches the adapter and the item index.
     */
    public static class CancelFollowConfirmListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final CancelFollowClickListener outer;

        static {
            fixHelper.fixfunc(new int[]{1567, 1});
            __clinit__();
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CancelFollowConfirmListener(CancelFollowClickListener listener) {
            InstantFixClassMap.get(4308, 32186);
            this.outer = listener;
        }

        public static void __clinit__() {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4308, 32189);
            if (change != null) {
                change._access$dispatch(32189);
            } else {
                Factory factory = new Factory("FavoriteGoodsAdapterV2.java", CancelFollowConfirmListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$CancelFollowConfirmListener", "android.view.View", "v", "", "void"), 240);
            }
        }

        /** Confirmed: the follow of the goods at the cell's position is cancelled. */
        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // Looks up the goods id at this cell's index in the live list at confirm time.
                PriceUtils.Item2 goods = (PriceUtils.Item2) FavoriteGoodsAdapterV2.getGoods(outer.adapter).get(outer.position);
                // doCancelFavorite snapshots adapter.position, which the footer tap set to this
                // same index before showing the dialog.
                FavoriteGoodsAdapterV2.cancelFavorite(outer.adapter, goods.getGoodsId());
                // Dismissed only after the request is built; if cancelFavorite throws, the dialog
                // stays open.
                FavoriteGoodsAdapterV2.getDialog(outer.adapter).dismiss();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    }

    /**
     * Second click listener owned by a CancelFollowClickListener instance. It reaches the adapter and
     * the item index only through outer.
     */
    public static class CancelFollowDismissListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final CancelFollowClickListener outer;

        static {
            fixHelper.fixfunc(new int[]{1610, 1});
            __clinit__();
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CancelFollowDismissListener(CancelFollowClickListener listener) {
            InstantFixClassMap.get(4309, 32190);
            this.outer = listener;
        }

        public static void __clinit__() {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4309, 32193);
            if (change != null) {
                change._access$dispatch(32193);
            } else {
                Factory factory = new Factory("FavoriteGoodsAdapterV2.java", CancelFollowDismissListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$CancelFollowDismissListener", "android.view.View", "v", "", "void"), 248);
            }
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // Only closes the stored dialog; position stays set, but no request is built.
                FavoriteGoodsAdapterV2.getDialog(outer.adapter).dismiss();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
    }

    /**
     * Click listener holding one adapter. Its inner listeners FooterConfirmListener and
     * FooterDismissListener reach the adapter, its goods, its position and its dialog through this
     * adapter field.
     */
    public static class FooterClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final FavoriteGoodsAdapterV2 adapter;

        static {
            fixHelper.fixfunc(new int[]{501, 1});
            __clinit__();
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public FooterClickListener(FavoriteGoodsAdapterV2 adapter) {
            InstantFixClassMap.get(4313, 32206);
            this.adapter = adapter;
        }

        public static void __clinit__() {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4313, 32209);
            if (change != null) {
                change._access$dispatch(32209);
            } else {
                Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FooterClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$FooterClickListener", "android.view.View", "v", "", "void"), 382);
            }
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Confirm action tied to a FooterClickListener: it cancels the goods at the adapter's position
     * field, set by the last footer tap, rather than at an index of its own.
     */
    public static class FooterConfirmListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final FooterClickListener outer;

        static {
            ajc$preClinit();
        }

        public FooterConfirmListener(FooterClickListener listener) {
            InstantFixClassMap.get(4311, 32198);
            this.outer = listener;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4311, 32201);
            if (change != null) {
                change._access$dispatch(32201);
            } else {
                Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FooterConfirmListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$FooterConfirmListener", "android.view.View", "v", "", "void"), 391);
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
                        // getPosition is read at click time; an index outside goods throws before
                        // the dialog is dismissed.
                        FavoriteGoodsAdapterV2.cancelFavorite(this.outer.adapter, ((PriceUtils.Item2) FavoriteGoodsAdapterV2.getGoods(this.outer.adapter).get(FavoriteGoodsAdapterV2.getPosition(this.outer.adapter))).getGoodsId());
                        FavoriteGoodsAdapterV2.getDialog(this.outer.adapter).dismiss();
                    } finally {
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

    /**
     * Closes the adapter's stored dialog without building any request.
     */
    public static class FooterDismissListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final FooterClickListener outer;

        static {
            ajc$preClinit();
        }

        public FooterDismissListener(FooterClickListener listener) {
            InstantFixClassMap.get(4312, 32202);
            this.outer = listener;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4312, 32205);
            if (change != null) {
                change._access$dispatch(32205);
            } else {
                Factory factory = new Factory("FavoriteGoodsAdapterV2.java", FooterDismissListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.FavoriteGoodsAdapterV2$FooterDismissListener", "android.view.View", "v", "", "void"), 399);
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
                        FavoriteGoodsAdapterV2.getDialog(this.outer.adapter).dismiss();
                    } finally {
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
}
