/*
 * Backs the shopping-cart list screen: it holds the cart rows (TrolleyEntity), builds one row view
 * and holder per position, and turns taps into cart requests (add, update, delete) whose results
 * come back through onSuccess and onFailure. Every quantity change, whether typed, made with the
 * plus or minus buttons, or set when a row is drawn, goes through checkGoodsNum. That method
 * clamps the number to stock and to the purchase limits, updates the row, and sends an update
 * request when the number differs from the stored quantity. The fields editPosition, editNum,
 * editSkuCode, delectPosition and isChangeToDelect carry the state of the pending edit from the
 * click handlers to onSuccess, so a response is applied to whichever row they point at when it
 * arrives. After any change, onSelectedDataChanged recomputes the totals of the selected rows and
 * pushes them to OnCheckeStadusChangedListener.
 */
package cn.fenvonix.westore.ui.home.trolley;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.utils.StringUtil;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.trolley.TrolleyAddModel;
import cn.fenvonix.westore.models.trolley.TrolleyDelectModel;
import cn.fenvonix.westore.models.trolley.TrolleyUpdateModel;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 商品适配器
 * 
 */
public class TrolleyGoodsAdapter extends BaseAdapter
        implements View.OnClickListener, RequestListener {

    /** 所有商品列表 */
    private List<TrolleyEntity> mTrolleyDatas;

    /** 存放商品控件的集合 */
    private List<LinearLayout> mSkuViews = new ArrayList<LinearLayout>();

    /** 存放商品ViewHolder集合 */
    private List<SkuGoodsHolder> mSkuHolders = new ArrayList<SkuGoodsHolder>();

    /** 更新商品接口 */
    private TrolleyUpdateModel mTrolleyUpdateModel;

    /** 删除商品 */
    private TrolleyDelectModel mTrolleyDelectModel;

    /** 添加商品到购物车接口 */
    private TrolleyAddModel mTrolleyAddModel;

    /** 上下文 */
    private Activity mContext;

    /** 数据变化监听接口 */
    private OnDataChangedListener mOnDataChangedListener;

    /** 选中后数据变化监听接口 */
    private OnCheckeStadusChangedListener mOnCheckeStadusChangedListener;

    /** sku弹出框 */
    private SkuPopupWindow mSkuPopupWindow;

    /** 修改后数量 */
    private int editNum;

    /** 修改后的skuCode */
    private String editSkuCode;

    /** 修改位置 */
    private int editPosition;

    /** 删除位置 */
    private int delectPosition;

    /** 删除确认对话框 */
    private THDialog mTHDialog;

    /** 切换sku时的删除标识 */
    private boolean isChangeToDelect = false;

    /** 用户id */
    private int userId;

    /** 票据 */
    private String accessToken;

    /**
     * Used only in the constructor, to read the user id and token once. Later changes to the
     * stored values are not seen by this adapter.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * 数据变化回调接口
     * 
     * 
     */
    public interface OnDataChangedListener {

        /**
         * Receives the adapter's own live list, not a copy. It is called after local deletion
         * (onDataDelet) and after a confirmed delete response.
         */
        void onDataChanged(List<TrolleyEntity> goodsEntities);

        /**
         * Called only from setData, with the row count after the replacement.
         */
        void onDataSizeChanged(int dataSize);

    }

    /**
     * 选中数据更新
     * 
     * 
     */
    public interface OnCheckeStadusChangedListener {
        /**
         * totalMoney is the sum of sale price times quantity over selected rows whose SKU
         * resolves. cutMoney sums the non-negative market-minus-sale difference times quantity.
         * goodsNum counts those rows. goodsOrSKUNum is the count of all rows, selected or not. ids
         * holds "goodsId_skuCode" keys.
         */
        void onCheckeChanged(float totalMoney, float cutMoney, int goodsNum,
                int goodsOrSKUNum, ArrayList<String> ids);
    }

    /**
     * 构造方法
     * 
     * @param context
     */
    public TrolleyGoodsAdapter(Activity context) {

        mContext = context;
        mTrolleyDatas = new ArrayList<TrolleyEntity>();
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        // The user id (default 0) and access token are captured here and reused for add and delete
        // requests. The update request takes neither.
        userId = mSharedPreferencesUtil.getInt("user_id", 0);
        accessToken = mSharedPreferencesUtil.getString("access_token", "");
    }

    /**
     * 数据总大小的变化
     * 
     * @param mOnDataSizeChangedListener
     *            数据变化监听接口
     */
    public void setmOnDataChangedListener(OnDataChangedListener mOnDataSizeChangedListener) {

        mOnDataChangedListener = mOnDataSizeChangedListener;
    }

    /**
     * 选中数据变化
     * 
     * @param mOnCheckeStadusChangedListener
     *            数据变化监听接口
     */
    public void setmOnCheckeStadusChangedListener(OnCheckeStadusChangedListener mOnCheckeStadusChangedListener) {

        this.mOnCheckeStadusChangedListener = mOnCheckeStadusChangedListener;
    }

    /**
     * 设置全选标志位
     * 
     * @param isCheckedAll
     *            true or false
     */
    public void setCheckedAll(boolean isCheckedAll) {

        // Marks every row selected, then redraws so the checkboxes follow the entities and pushes
        // the new totals.
        if (mTrolleyDatas != null) {
            for (TrolleyEntity entity : mTrolleyDatas) {
                entity.setSelected(true);
            }
        }
        notifyDataSetChanged();
        onSelectedDataChanged();
    }

    /**
     * 设置不全选标志位
     * 
     * @param isNotCheckedAll
     *            true or false
     */
    public void setNotCheckedAll(boolean isNotCheckedAll) {

        // Same flow as setCheckedAll, but clears every row's selection, which drives the totals to
        // zero.
        if (mTrolleyDatas != null) {
            for (TrolleyEntity entity : mTrolleyDatas) {
                entity.setSelected(false);
            }
        }
        notifyDataSetChanged();
        onSelectedDataChanged();
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Only empties the list and redraws. No listener is told and the totals are not recomputed
        // here.
        if (mTrolleyDatas != null) {
            mTrolleyDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 删除商品
     * 
     * @param ids
     *            商品id
     */
    public void onDataDelet(ArrayList<String> ids) {

        // Removes rows locally, with no server request, by matching each id against
        // "goodsId_skuCode" built from every row. This is the same key format
        // onSelectedDataChanged reports. A null or empty id list returns before any redraw or
        // callback.
        if (mTrolleyDatas != null) {
            if (ids != null && ids.size() > 0) {
                for (String goodsIdCode : ids) {
                    for (int i = 0; i < mTrolleyDatas.size(); i++) {
                        String goodIdCodeOr = mTrolleyDatas.get(i).getGoods_id() + "_"
                                + mTrolleyDatas.get(i).getSelected_sku_code();
                        if (goodsIdCode.equals(goodIdCodeOr)) {
                            mTrolleyDatas.remove(i);
                        }
                    }
                }
            } else {
                return;
            }
        } else {
            return;
        }
        // Redraw first, then hand the shrunk list to the data listener and recompute the selection
        // totals.
        notifyDataSetChanged();

        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataChanged(mTrolleyDatas);
        }
        onSelectedDataChanged();
    }

    /**
     * 设置商品集合
     * 
     * @param datas
     *            商品集合
     */
    public void setData(List<TrolleyEntity> datas) {

        // Copies the given entries into the adapter's own list, so later changes to the caller's
        // list do not affect the adapter. A null argument leaves the cart empty.
        mTrolleyDatas.clear();
        if (datas != null) {
            mTrolleyDatas.addAll(datas);
        }
        notifyDataSetChanged();
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataSizeChanged(mTrolleyDatas.size());
        }
        // Totals are pushed even for an empty list, so the listener sees zeros.
        onSelectedDataChanged();
    }

    /**
     * 选中数据变化监听回调
     */
    private void onSelectedDataChanged() {

        // Walks every row. A selected row counts only when getSKUEntity finds its selected SKU, so
        // an unresolved row adds neither money nor count nor id.
        float totalMoney = 0;
        // 价格差
        float cutMoney = 0;
        int selectGoodsNum = 0;
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < mTrolleyDatas.size(); i++) {
            TrolleyEntity trolleyEntity = mTrolleyDatas.get(i);
            if (trolleyEntity.isSelected()) {
                SKUEntity skuEntity = getSKUEntity(i);
                if (skuEntity != null) {
                    String goodsId = mTrolleyDatas.get(i).getGoods_id() + "";
                    int goodsNum = mTrolleyDatas.get(i).getQuantity();
                    totalMoney += skuEntity.getSale_price() * goodsNum;
                    // The discount never goes negative per row. For example, sale 10.5, market 12,
                    // quantity 2 adds 21 to the total and 3 to the cut. With market 9 and sale 10,
                    // the cut gets 0.
                    cutMoney += (skuEntity.getMarket_price() - skuEntity.getSale_price() < 0) ? 0f
                            : (skuEntity.getMarket_price() - skuEntity
                                    .getSale_price()) * goodsNum;
                    selectGoodsNum++;
                    ids.add(goodsId + "_" + mTrolleyDatas.get(i).getSelected_sku_code());

                }
            }
        }
        // Rounding to two places (HALF_UP through BigDecimal built from the float) happens only
        // when a listener is set, just before delivery. For example, 20.999 becomes 21.00.
        if (mOnCheckeStadusChangedListener != null) {
            // 金额保留两位小数
            totalMoney = new BigDecimal(totalMoney).setScale(2,
                    BigDecimal.ROUND_HALF_UP).floatValue();
            cutMoney = new BigDecimal(cutMoney).setScale(2,
                    BigDecimal.ROUND_HALF_UP).floatValue();
            // The fourth argument is the total row count, not the number selected.
            mOnCheckeStadusChangedListener.onCheckeChanged(totalMoney, cutMoney, selectGoodsNum, mTrolleyDatas.size(), ids);
        }
    }

    /**
     * 获得选中的数据
     * 
     * @return 返回选中的商品集合
     */
    public Vector<TrolleyEntity> getSelectedData() {

        // Returns a new Vector holding the same entity objects, so changing their fields changes
        // the cart rows.
        Vector<TrolleyEntity> selectDatas = new Vector<TrolleyEntity>();
        for (int i = 0; i < mTrolleyDatas.size(); i++) {
            TrolleyEntity trolleyEntity = mTrolleyDatas.get(i);
            if (trolleyEntity.isSelected()) {
                selectDatas.add(mTrolleyDatas.get(i));
            }
        }
        return selectDatas;
    }

    /**
     * 适配器holder
     * 
     * 
     */
    private class SkuGoodsHolder {

        /**
         * Widgets of one row. Each holder is created once per position and stays in mSkuHolders at
         * that index.
         */
        public CheckBox mCheckBox;

        public ImageView mImageView;

        public TextView mTitleView;

        public TextView mPriceView;

        public TextView mMacketPriceView;

        public View mMacketPriceLay;

        public TextView mDetailView;

        public EditText mNumEditView;

        public ImageButton mAddButton;

        public ImageButton mCutButton;

        public ImageButton mDelectButton;

        public LinearLayout mCheckLin;

        public void setPostionToView(int position) {

            // Each widget's tag is its row position, and onClick reads it back with an Integer
            // cast. Positions are fixed when the row is first built.
            mCheckBox.setTag(position);
            mImageView.setTag(position);
            mTitleView.setTag(position);
            mPriceView.setTag(position);
            mMacketPriceView.setTag(position);
            mDetailView.setTag(position);
            mNumEditView.setTag(position);
            mAddButton.setTag(position);
            mCutButton.setTag(position);
            mDelectButton.setTag(position);
            mDelectButton.setTag(position);
            mCheckLin.setTag(position);
            mMacketPriceLay.setTag(position);
        }
    }

    @Override
    public int getCount() {
        // getCount treats a null list as empty.
        return mTrolleyDatas != null ? mTrolleyDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null instead of throwing. getView checks for that before
        // binding.
        return mTrolleyDatas != null && position < mTrolleyDatas.size() ? mTrolleyDatas.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {

        // convertView is ignored. A view is inflated once for each position not yet cached, and
        // afterwards the same view is reused for that position. mSkuViews and mSkuHolders are
        // parallel lists indexed by position.
        if (mSkuViews.size() <= position) {

            final LinearLayout skuView = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.listview_trolley_goods_item, null);
            // The view is inserted at its position while the holder below is appended. The two
            // indexes stay equal when positions are first built in order from zero.
            mSkuViews.add(position, skuView);

            SkuGoodsHolder skuGoodsHolder = new SkuGoodsHolder();
            skuGoodsHolder.mCheckBox = (CheckBox) skuView.findViewById(R.id.trolley_goods_check);
            skuGoodsHolder.mImageView = (ImageView) skuView.findViewById(R.id.trolley_goods_image);
            skuGoodsHolder.mTitleView = (TextView) skuView.findViewById(R.id.trolley_goods_title);
            skuGoodsHolder.mPriceView = (TextView) skuView.findViewById(R.id.trolley_goods_price_sale);
            skuGoodsHolder.mMacketPriceView = (TextView) skuView.findViewById(R.id.trolley_goods_price_market);
            skuGoodsHolder.mMacketPriceLay = skuView.findViewById(R.id.trolley_goods_price_market_fr);
            skuGoodsHolder.mDetailView = (TextView) skuView.findViewById(R.id.trolley_goods_detail);
            skuGoodsHolder.mNumEditView = (EditText) skuView.findViewById(R.id.trolley_goods_num_edit);
            skuGoodsHolder.mAddButton = (ImageButton) skuView.findViewById(R.id.trolley_goods_num_add);
            skuGoodsHolder.mCutButton = (ImageButton) skuView.findViewById(R.id.trolley_goods_num_de);
            skuGoodsHolder.mDelectButton = (ImageButton) skuView.findViewById(R.id.trolley_goods_de_bu);
            skuGoodsHolder.mCheckLin = (LinearLayout) skuView.findViewById(R.id.trolley_goods_check_lin);
            skuGoodsHolder.setPostionToView(position);

            // The row itself and the check area, delete, plus, minus and image widgets all route
            // to this adapter's onClick, which dispatches on the view id.
            skuView.setOnClickListener(this);
            skuGoodsHolder.mCheckLin.setOnClickListener(this);
            skuGoodsHolder.mDelectButton.setOnClickListener(this);
            skuGoodsHolder.mAddButton.setOnClickListener(this);
            skuGoodsHolder.mCutButton.setOnClickListener(this);
            skuGoodsHolder.mImageView.setOnClickListener(this);

            // The watcher is bound to the position captured here, so any text change in this row's
            // field rechecks the quantity of that same position.
            skuGoodsHolder.mNumEditView.addTextChangedListener(new TextWatcher() {

                private String numString;

                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String editString = s.toString();
                    // numString remembers the last text handled. Re-entering with identical text,
                    // such as a setText to the same value, does not call checkGoodsNum again.
                    if (numString == null || !editString.equals(numString)) {
                        numString = editString;
                        checkGoodsNum(position);
                    }
                }
            });
            // The holder index must match the position used by mSkuHolders.get in onClick and
            // checkGoodsNum.
            mSkuHolders.add(skuGoodsHolder);
            skuView.setTag(position);
        }

        // From here on, every call rebinds the cached view with the current entity at this
        // position.
        LinearLayout skuView = mSkuViews.get(position);
        SkuGoodsHolder skuGoodsHolder = mSkuHolders.get(position);
        TrolleyEntity trolleyEntity = (TrolleyEntity) getItem(position);

        if (trolleyEntity != null) {
            if (trolleyEntity.isSelected()) {
                skuGoodsHolder.mCheckBox.setChecked(true);
            } else {
                skuGoodsHolder.mCheckBox.setChecked(false);
            }
            // Price, image and spec are drawn only when the row's selected SKU code matches one of
            // its SKUs. Otherwise those widgets keep whatever they last showed.
            SKUEntity skuEntity = getSKUEntity(position);
            if (skuEntity != null) {
                skuGoodsHolder.mPriceView.setText(mContext.getResources().getString(
                        R.string.trolley_price, skuEntity.getSale_price()));
                // The market price block is hidden (INVISIBLE keeps its space) only when the
                // market price is below the sale price. Equal prices still show it.
                if (skuEntity.getMarket_price() < skuEntity.getSale_price()) {
                    skuGoodsHolder.mMacketPriceLay.setVisibility(View.INVISIBLE);
                } else {
                    skuGoodsHolder.mMacketPriceLay.setVisibility(View.VISIBLE);
                    skuGoodsHolder.mMacketPriceView.setText(mContext.getResources().getString(
                            R.string.trolley_price, skuEntity.getMarket_price()));
                }
                skuGoodsHolder.mDetailView.setText(skuEntity.getSkuspec_data());
                // Only the first image of the SKU is loaded.
                if (skuEntity.getImages() != null && skuEntity.getImages().size() > 0) {
                    THNetworkEngine.instance().loadImage(skuEntity.getImages().get(0),
                            skuGoodsHolder.mImageView);
                }

            }
            skuGoodsHolder.mTitleView.setText(trolleyEntity.getGoods_name());
            // Setting the quantity text fires the row's watcher. The explicit checkGoodsNum below
            // also clamps a value the watcher skipped because its text had not changed.
            skuGoodsHolder.mNumEditView.setText(trolleyEntity.getQuantity() + "");

            checkGoodsNum(position);
        }

        return skuView;
    }

    /**
     * 新增商品到购物车，防止商品已经存在只改变skucode
     * 
     * @param userId
     * @param access_token
     * @param goodsId
     * @param skuCode
     * @param quantity
     */
    private void addTrolleyRequest(int userId, String access_token, int goodsId, String skuCode,
            int quantity) {

        // A null SKU code sends nothing. The newest model replaces the field, and onSuccess
        // recognises the add response by identity against that field.
        if (skuCode != null) {
            mTrolleyAddModel = new TrolleyAddModel(this);
            mTrolleyAddModel.setParams(userId, access_token, goodsId, skuCode, quantity);
            mTrolleyAddModel.start();
        }
    }

    /**
     * 更新商品请求
     * 
     * @param goodsId
     * @param skuCode
     * @param quantity
     */
    private void updateTrolleyRequest(int goodsId, String skuCode, int quantity) {

        // A null SKU code sends nothing. The instance kept in mTrolleyUpdateModel is what
        // onSuccess compares against.
        if (skuCode != null) {
            mTrolleyUpdateModel = new TrolleyUpdateModel(this);
            mTrolleyUpdateModel.setParams(goodsId, skuCode, quantity);
            mTrolleyUpdateModel.start();
        }
    }

    /**
     * 删除购物车接口
     * 
     * @param userId
     * @param accesstoken
     * @param goodsId
     * @param skuCode
     */
    private void delectTrolleyRequest(int userId, String accesstoken, int goodsId, String skuCode) {

        if (accesstoken != null && skuCode != null) {
            // The server id is "goodsId_skuCode", the same key format used by onDataDelet and the
            // totals callback. For example, goods 42 with SKU A1 gives "42_A1".
            String ids = goodsId + "_" + skuCode;
            mTrolleyDelectModel = new TrolleyDelectModel(this);
            mTrolleyDelectModel.setParams(userId, accesstoken, ids);
            mTrolleyDelectModel.start();
        }
    }

    /**
     * 获取SKUEntity
     * 
     * @param position
     */
    private SKUEntity getSKUEntity(int position) {

        // Finds the row's SKU whose code equals the row's selected_sku_code. Returns null for an
        // out-of-range position, a null code or no match.
        if (mTrolleyDatas.size() > position) {
            List<SKUEntity> skuEntities = mTrolleyDatas.get(position).getSku();
            String skuCode = mTrolleyDatas.get(position).getSelected_sku_code();
            for (SKUEntity skuEntity : skuEntities) {
                if (skuCode != null && skuEntity.getSku_code() != null
                        && skuCode.equals(skuEntity.getSku_code())) {
                    return skuEntity;
                }
            }
        }
        return null;
    }

    /**
     * 显示更新购物车选项
     * 
     * @param itemPosition
     *            item位置
     */
    private void showSKUWindow(Integer itemPosition) {

        // A new popup and listener are made on every call. The listener uses editSkuCode, which
        // onClick set to the row's current SKU before calling this.
        mSkuPopupWindow = new SkuPopupWindow(mContext);
        mSkuPopupWindow.setMOnResultActionListener(new SkuPopupWindow.OnResultActionListener() {

            @Override
            public void onAddTrollay(int goodsId, String selectedSkuCode,
                    int selectedSkuNum) {

                if (selectedSkuCode != null) {
                   // Choosing a different SKU replaces the cart entry: isChangeToDelect tells
                   // onSuccess to keep the row when the delete of the old SKU succeeds, and the
                   // add carries the new SKU and quantity. The same SKU only updates the quantity.
                   if(!editSkuCode.equals(selectedSkuCode)){
                       isChangeToDelect = true;
                       delectTrolleyRequest(userId, accessToken, goodsId, editSkuCode);
                       addTrolleyRequest(userId, accessToken, goodsId, selectedSkuCode, selectedSkuNum);
                   }else {
                       updateTrolleyRequest(goodsId, selectedSkuCode, selectedSkuNum);
                   }
                    // These are stored after the requests are sent but before any reply is handled
                    // here. The add or update onSuccess then writes this quantity and SKU into the
                    // row at editPosition.
                    editNum = selectedSkuNum;
                    editSkuCode = selectedSkuCode;
                }
            }

            @Override
            public void onBuyNow(int goodsId, String selectedSkuCode, int selectedSkuNum) {

            }
        });
        // The popup is filled from the row's entity, at the position taken from the clicked view's
        // tag.
        mSkuPopupWindow.setData(mTrolleyDatas.get(itemPosition));
        if (!mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.showPopuWindow(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, false);
        }
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // sku
        case R.id.trolley_goods_lin:
            // Records the row and its current SKU so the popup's result and onSuccess know which
            // row is being edited.
            editPosition = (Integer) v.getTag();
            editSkuCode = mTrolleyDatas.get(editPosition).getSelected_sku_code();
            showSKUWindow(editPosition);
            break;
        // img
        case R.id.trolley_goods_image:
            int position = (Integer) v.getTag();
            int goodsId = mTrolleyDatas.get(position).getGoods_id();
            // Opens the goods details screen, passing the row's goods id as the int extra
            // "goodsId".
            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
            intent.putExtra("goodsId", goodsId);
            mContext.startActivity(intent);
            break;
        // select
        case R.id.trolley_goods_check_lin:
            int positionSelec = (Integer) v.getTag();
            SkuGoodsHolder skuGoodsHolderSelec = mSkuHolders.get(positionSelec);
            // The entity takes the inverse of the checkbox's current state, then the checkbox is
            // flipped to match, so the two stay in step before the totals are recomputed.
            mTrolleyDatas.get(positionSelec).setSelected(!skuGoodsHolderSelec.mCheckBox.isChecked());
            skuGoodsHolderSelec.mCheckBox.setChecked(!skuGoodsHolderSelec.mCheckBox.isChecked() ? true
                    : false);
            onSelectedDataChanged();
            break;
        // dele
        case R.id.trolley_goods_de_bu:
            // The row to delete is read from the tag now. The OK handler reads delectPosition only
            // when pressed, so the last delete button tapped decides which row goes.
            delectPosition = (Integer) v.getTag();
            // The dialog and its text are built once and reused. The button listeners are set
            // again on every tap.
            if (mTHDialog == null) {
                mTHDialog = new THDialog(mContext);
                mTHDialog.setContent(R.string.trolley_delect_sure);
            }
            mTHDialog.setOnOKButtonChlickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Confirming only sends the request. The row is removed in onSuccess once the
                    // server returns code 200.
                    int goodsIdDelect = mTrolleyDatas.get(delectPosition).getGoods_id();
                    String skuCode = mTrolleyDatas.get(delectPosition).getSelected_sku_code();
                    delectTrolleyRequest(userId, accessToken, goodsIdDelect, skuCode);
                    mTHDialog.dismiss();
                }
            });
            mTHDialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mTHDialog.dismiss();
                }
            });
            mTHDialog.show();
            break;

        case R.id.trolley_goods_num_add:

            // Plus and minus change only the text. The row's watcher then runs checkGoodsNum,
            // which clamps the value and sends the update. Non-numeric text leaves the field
            // untouched.
            editPosition = (Integer) v.getTag();
            editSkuCode = mTrolleyDatas.get(editPosition).getSelected_sku_code();
            SkuGoodsHolder skuGoodsHolder = mSkuHolders.get(editPosition);
            if (StringUtil.isNumeric(skuGoodsHolder.mNumEditView.getText().toString())) {
                int num = Integer.parseInt(skuGoodsHolder.mNumEditView.getText().toString());
                num++;
                // For example, text "3" becomes "4". If stock is 3, checkGoodsNum sets it back to
                // "3".
                skuGoodsHolder.mNumEditView.setText(num + "");
            }

            break;

        case R.id.trolley_goods_num_de:
            editPosition = (Integer) v.getTag();
            editSkuCode = mTrolleyDatas.get(editPosition).getSelected_sku_code();
            SkuGoodsHolder skuGoodsHolderDe = mSkuHolders.get(editPosition);
            if (StringUtil.isNumeric(skuGoodsHolderDe.mNumEditView.getText().toString())) {
                int numDe = Integer.parseInt(skuGoodsHolderDe.mNumEditView.getText().toString());
                numDe--;
                // Going below the minimum is not handled here. For example, "1" becomes "0" and
                // checkGoodsNum raises it to 1 or to minBuyNum.
                skuGoodsHolderDe.mNumEditView.setText(numDe + "");
            }
            break;

        default:
            break;
        }

    }

    /**
     * 检查值，改变限购数量，库存量数量按钮样式，后台改变数量，或者商品库存减少，调用。所有的设置必须经过这里
     * 
     * @param position
     */
    private void checkGoodsNum(int position) {

        // Does nothing when the field is not numeric or the row's SKU cannot be resolved. Calls to
        // setText below re-enter this method through the row's watcher with the new text.
        EditText mNumEdit = mSkuHolders.get(position).mNumEditView;
        ImageButton addButton = mSkuHolders.get(position).mAddButton;
        ImageButton delButton = mSkuHolders.get(position).mCutButton;
        if (StringUtil.isNumeric(mNumEdit.getText().toString())) {
            int num = Integer.parseInt(mNumEdit.getText().toString());
            SKUEntity skuEntity = getSKUEntity(position);
            if (skuEntity != null) {
                // Clamping order: zero stock forces 0 and skips the rest. Otherwise the stock cap
                // applies first and the max limit only when the stock cap did not fire, then the
                // minimum of 1 or minBuyNum. For example, stock 10, max 3, min 2 and input 5 gives
                // 3 with a toast.
                int skuNum = skuEntity.getSku_num();
                int maxBuyNum = mTrolleyDatas.get(position).getLimit_buy_max_number();
                int minBuyNum = mTrolleyDatas.get(position).getLimit_buy_min_number();
                // 库存为0
                if (skuNum == 0) {
                    // With zero stock the quantity becomes 0 and the button images are left as
                    // they were.
                    num = 0;
                    mNumEdit.setText(num + "");
                } else {
                    // 库存不为0，且输入数量大于库存
                    if (skuNum > 0 && num > skuNum) {
                        num = skuNum;
                        mNumEdit.setText(num + "");
                        // 限购且输入数量大于最大限购量
                    } else if (maxBuyNum > 0 && num > maxBuyNum) {
                        num = maxBuyNum;
                        mNumEdit.setText(num + "");
                        THToast.showToast(mContext, R.string.trolley_limit_max_num);
                    }

                    // 检查最小值
                    if (num < 1) {
                        // For example, input 0 with stock 5 and no limits becomes 1. With
                        // minBuyNum 2, input 1 becomes 2 and shows the minimum toast.
                        num = 1;
                        mNumEdit.setText(num + "");
                    } else if (minBuyNum > 0 && num < minBuyNum) {
                        num = minBuyNum;
                        mNumEdit.setText(num + "");
                        THToast.showToast(mContext, R.string.trolley_limit_min_num);
                    }

                    // 设置加减按钮样式
                    if (num >= skuNum) {
                        // The plus button shows its default image once the quantity reaches stock.
                        // Every other case shows the selected image.
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_default);
                    } else if (maxBuyNum == 0) {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_selected);
                    } else if (num >= maxBuyNum) {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_selected);
                    } else {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_selected);
                    }

                    if (num <= 1) {
                        // The minus button shows its default image at a quantity of 1 or less.
                        // Otherwise it shows the selected image.
                        delButton.setImageResource(R.drawable.icon_shopping_eidtleft_default);
                    } else if (minBuyNum == 0) {
                        delButton.setImageResource(R.drawable.icon_shopping_eidtleft_selected);
                    } else if (num <= minBuyNum) {
                        delButton.setImageResource(R.drawable.icon_shopping_eidtleft_selected);
                    } else {
                        delButton.setImageResource(R.drawable.icon_shopping_eidtleft_selected);
                    }
                }
                // 发送修改请求
                if (num != mTrolleyDatas.get(position).getQuantity()) {
                    // The entity's quantity changes locally before the server answers, so the same
                    // number is not sent twice. The totals below use it at once.
                    mTrolleyDatas.get(position).setQuantity(num);
                    int goodsId = mTrolleyDatas.get(position).getGoods_id();
                    String skuCode = mTrolleyDatas.get(position).getSelected_sku_code();
                    // These fields are the record that the update's onSuccess writes back into the
                    // row. The popup and the click handlers use the same fields, and the latest
                    // writer wins.
                    editPosition = position;
                    editNum = num;
                    editSkuCode = skuCode;
                    updateTrolleyRequest(goodsId, skuCode, editNum);
                    // 改变选中状体
                    onSelectedDataChanged();
                }
            }
        }
    }

    @Override
    public void onSuccess(BaseModel<?> request, Object data) {

        BaseEntity rawData = (BaseEntity) data;
        // Only a response code of 200 changes anything. Other codes, like failures, leave the
        // local rows as they are.
        if (rawData.getCode() == 200) {
            // Each request type is matched by identity with the model stored when it was sent. A
            // reply from an earlier model of the same type, replaced since, matches nothing and is
            // ignored.
            if (mTrolleyAddModel == request) {
                mTrolleyDatas.get(editPosition).setQuantity(editNum);
                mTrolleyDatas.get(editPosition).setSelected_sku_code(editSkuCode);
                this.notifyDataSetChanged();
                onSelectedDataChanged();
            } else if (mTrolleyUpdateModel == request) {
                mTrolleyDatas.get(editPosition).setQuantity(editNum);
                mTrolleyDatas.get(editPosition).setSelected_sku_code(editSkuCode);
                this.notifyDataSetChanged();
                onSelectedDataChanged();
            } else if (mTrolleyDelectModel == request) {
                onSelectedDataChanged();
                // During a SKU switch the delete of the old SKU keeps the row, because the add
                // response rewrites its SKU and quantity. Only the flag is reset.
                if (!isChangeToDelect) {
                    // Removes the row chosen in the confirm dialog, tells the data listener,
                    // redraws and recomputes the totals.
                    mTrolleyDatas.remove(delectPosition);
                    if (mOnDataChangedListener != null) {
                        mOnDataChangedListener.onDataChanged(mTrolleyDatas);
                    }
                    this.notifyDataSetChanged();
                    onSelectedDataChanged();
                }else {
                    isChangeToDelect = false;
                }
                // Sets the static flag on TrolleyFragment after any successful delete, whether or
                // not a row was removed here.
                TrolleyFragment.isNeedRefalsh = true;
            }
        }
    }

    @Override
    public void onFailure(BaseModel<?> request, VolleyError error) {

        // Failures are only logged. Local changes already made, such as a quantity set in
        // checkGoodsNum, are not rolled back.
        THLog.e(error.getMessage());
    }
}
