/*
 * Shows the cart items on the order-confirmation screen and lets the buyer change each item's
 * quantity. getView inflates one row per position and caches both the row and its SkuGoodsHolder,
 * ignoring convertView. Quantity edits, typed or made with the plus and minus buttons, all reach
 * checkGoodsNum through a TextWatcher. That method clamps the number to stock and buy limits,
 * stores it in the TrolleyEntity and reports the new getTotalPrice to the listener. getGoodsCode
 * and getTotalPrice read quantities from the holders' EditTexts, so they cover only rows whose
 * views getView has already built.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.utils.StringUtil;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页面展示商品的适配器类
 * 
 */
public class OrderCheckAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * goods data ref
     */
    private List<TrolleyEntity> mDatas;

    /**
     * context ref
     */
    private Activity mContext;

    /**
     * current view ref
     */
    private List<LinearLayout> mSkuViews = new ArrayList<LinearLayout>();
    /**
     * view holder ref
     */
    private List<SkuGoodsHolder> mSkuHolders = new ArrayList<SkuGoodsHolder>();

    /**
     * on total change listener ref
     */
    private OnTotalPriceChangedListener mOnTotalPriceChangedListener;

    public OrderCheckAdapter(Activity context) {
        mContext = context;
    }

    /**
     * 设置 监听
     * 
     * @param mOnTotalPriceChangedListener
     */
    public void setmOnTotalPriceChangedListener(OnTotalPriceChangedListener mOnTotalPriceChangedListener) {
        this.mOnTotalPriceChangedListener = mOnTotalPriceChangedListener;
    }

    /**
     * 设置数据，并刷新UI
     * 
     * @param datas
     */
    public void setData(List<TrolleyEntity> datas) {
        // The cached rows and holders from earlier data are kept, and the new items are bound to
        // them by position on the next getView.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * 获取数据
     * 
     * @return goodsCode
     */
    public String getGoodsCode() {
        // Requires setData to have been called with a non-null list. Each entry is
        // goodsId_skuCode_num, and the quantity comes from the row's EditText, not from the
        // entity. For example, goods 12 with sku A × 3 and goods 7 with sku B × 1 give
        // "12_A_3,7_B_1".
        StringBuilder goodsCodeBuidler = new StringBuilder();
        for (int i = 0; i < mDatas.size() && i < mSkuHolders.size(); i++) {
            String selectSkuCode = mDatas.get(i).getSelected_sku_code();
            int goodsId = mDatas.get(i).getGoods_id();
            String num = mSkuHolders.get(i).mNumEditView.getText().toString();
            goodsCodeBuidler.append(goodsId).append("_").append(selectSkuCode).append("_").append(num)
                    .append(",");
        }
        // This drops the trailing comma; with no built rows the result is an empty string.
        if (goodsCodeBuidler.length() > 0) {
            goodsCodeBuidler.delete(goodsCodeBuidler.length() - 1, goodsCodeBuidler.length());
        }
        return goodsCodeBuidler.toString();
    }

    /**
     * 获得指定的item
     * 
     * @param position
     * @return
     */
    public Object getItem(int position) {
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The first time a position is shown, its row is inflated and stored; later calls return that
     * same view and bind fresh data to it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (mSkuViews.size() <= position) {
            LinearLayout skuView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.listview_order_check_item, null);
            mSkuViews.add(position, skuView);
            mSkuHolders.add(new SkuGoodsHolder());
            skuView.setTag(position);
        }

        final LinearLayout skuView = mSkuViews.get(position);
        SkuGoodsHolder skuGoodsHolder = mSkuHolders.get(position);
        // The child lookups run on every call, even for a cached row, so the holder always points
        // at this row's children.
        skuGoodsHolder.mImageView = (ImageView) skuView.findViewById(R.id.order_goods_image);
        skuGoodsHolder.mTitleView = (TextView) skuView.findViewById(R.id.order_goods_title);
        skuGoodsHolder.mPriceView = (TextView) skuView.findViewById(R.id.order_goods_price_sale);
        skuGoodsHolder.mMacketPriceView = (TextView) skuView.findViewById(R.id.order_goods_price_market);
        skuGoodsHolder.mDetailView = (TextView) skuView.findViewById(R.id.order_goods_detail);
        skuGoodsHolder.mNumEditView = (EditText) skuView.findViewById(R.id.order_goods_num_edit);
        skuGoodsHolder.mAddButton = (ImageButton) skuView.findViewById(R.id.order_goods_num_add);
        skuGoodsHolder.mCutButton = (ImageButton) skuView.findViewById(R.id.order_goods_num_de);

        TrolleyEntity trolleyEntity = (TrolleyEntity) getItem(position);
        if (trolleyEntity != null) {
            SKUEntity skuEntity = getSKUEntity(position);
            // NOTE 信息写入界面
            if (skuEntity != null) {
                skuGoodsHolder.mPriceView.setText(mContext.getResources().getString(R.string.trolley_price,
                        skuEntity.getSale_price()));
                skuGoodsHolder.mMacketPriceView.setText(mContext.getResources().getString(R.string.trolley_price,
                        skuEntity.getMarket_price()));
                skuGoodsHolder.mDetailView.setText(skuEntity.getSkuspec_data());
                if (skuEntity.getImages() != null && skuEntity.getImages().size() > 0) {
                    THNetworkEngine.instance()
                            .loadImage(skuEntity.getImages().get(0), skuGoodsHolder.mImageView);
                }
            }
            skuGoodsHolder.mTitleView.setText(trolleyEntity.getGoods_name());
            // Setting the text can trigger the watcher added below, and checkGoodsNum then clamps
            // the stored quantity against the current stock and limits.
            skuGoodsHolder.mNumEditView.setText(trolleyEntity.getQuantity() + "");
            checkGoodsNum(position);
        }

        // The buttons need the position in their tags because onClick reads it from there to find
        // the holder.
        skuGoodsHolder.setPostionToView(position);

        skuView.setOnClickListener(this);
        skuGoodsHolder.mAddButton.setOnClickListener(this);
        skuGoodsHolder.mCutButton.setOnClickListener(this);

        // NOTE 设置数量监听
        skuGoodsHolder.mNumEditView.addTextChangedListener(new TextWatcher() {

            private String numString;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editString = s.toString();
                if (numString == null || !editString.equals(numString)) {
                    numString = editString;
                    checkGoodsNum(position);
                }
            }
        });

        return skuView;
    }

    /**
     * 总的价格
     * 
     * @return
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        if (mSkuHolders != null) {
            for (int i = 0; i < mSkuHolders.size(); i++) {
                SKUEntity skuEntity = getSKUEntity(i);
                SkuGoodsHolder skuGoodsHolder = mSkuHolders.get(i);
                int num = 0;
                String numString = skuGoodsHolder.mNumEditView.getText().toString();
                if (StringUtil.isNumeric(numString)) {
                    num = Integer.parseInt(numString);
                }
                if (skuEntity != null) {
                    // getSale_price must return a boxed Number for this cast, and the price loses
                    // precision in float.
                    float price = ((Number) skuEntity.getSale_price()).floatValue();
                    totalPrice = totalPrice + num * price;
                }
            }
        }

        BigDecimal bd = new BigDecimal(totalPrice);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * 根据具体的index，获取sku的实体类
     * 
     * @param position
     * @return
     */
    private SKUEntity getSKUEntity(int position) {
        // This is a linear search of the item's sku list for the selected sku code; it returns
        // null when the selected code is null or nothing matches. getSku() must be non-null for
        // the loop.
        SKUEntity skuEntity = null;
        List<SKUEntity> skuEntities = mDatas.get(position).getSku();
        String skuCode = mDatas.get(position).getSelected_sku_code();
        // NOTE 根据skuCode获取对应的skuInfo
        for (SKUEntity temp : skuEntities) {
            if (skuCode != null && temp.getSku_code() != null && skuCode.equals(temp.getSku_code())) {
                skuEntity = temp;
                break;
            }
        }
        return skuEntity;
    }

    /**
     * 校验数量的准确性
     */
    private void checkGoodsNum(int position) {

        // Text that is not numeric, such as an empty field while typing, leaves both the entity
        // and the buttons untouched.
        EditText mNumEdit = mSkuHolders.get(position).mNumEditView;
        ImageButton addButton = mSkuHolders.get(position).mAddButton;
        ImageButton delButton = mSkuHolders.get(position).mCutButton;

        if (StringUtil.isNumeric(mNumEdit.getText().toString())) {

            int num = Integer.parseInt(mNumEdit.getText().toString());
            SKUEntity skuEntity = getSKUEntity(position);
            if (skuEntity != null) {

                // The stock value is truncated to int.
                int skuNum = (int) skuEntity.getSku_num(); // visual storage
                int maxBuyNum = mDatas.get(position).getLimit_buy_max_number();
                int minBuyNum = mDatas.get(position).getLimit_buy_min_number();

                // Zero stock forces the quantity to 0 and skips the lower bounds and the button
                // icons.
                if (skuNum == 0) {
                    num = 0;
                    mNumEdit.setText(num + "");
                } else {
                    // Stock is checked before the purchase maximum, and only the maximum shows a
                    // toast. A negative stock applies no cap. With stock 10 and max 3, 8 becomes 3
                    // with a toast; with stock 2 and max 3, 8 becomes 2 silently.
                    if (skuNum > 0 && num > skuNum) {
                        num = skuNum;
                        mNumEdit.setText(num + "");
                    } else if (maxBuyNum > 0 && num > maxBuyNum) {
                        num = maxBuyNum;
                        mNumEdit.setText(num + "");
                        THToast.showToast(mContext, R.string.trolley_limit_max_num);
                    }

                    // The lower bounds run after the upper ones, so they win when the two
                    // conflict. 0 becomes 1 silently; with a minimum of 2, 1 becomes 2 with a
                    // toast.
                    if (num < 1) {
                        num = 1;
                        mNumEdit.setText(num + "");
                    } else if (minBuyNum > 0 && num < minBuyNum) {
                        num = minBuyNum;
                        mNumEdit.setText(num + "");
                        THToast.showToast(mContext, R.string.trolley_limit_min_num);
                    }

                    // add bn flag
                    if (num >= skuNum) {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_default);
                    } else if (maxBuyNum != 0 && num >= maxBuyNum) {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_selected);
                    } else {
                        addButton.setImageResource(R.drawable.icon_shopping_eidtright_selected);
                    }

                    // del bn flag
                    if (num <= 1) {
                        delButton.setImageResource(R.drawable.icon_shopping_eidtleft_default);
                    } else if (minBuyNum != 0 && num <= minBuyNum) {
                        delButton.setImageResource(R.drawable.icon_shopping_eidtleft_selected);
                    } else {
                        delButton.setImageResource(R.drawable.icon_shopping_eidtleft_selected);
                    }
                }

                // NOTE 内存数量修改
                if (num != mDatas.get(position).getQuantity()) {
                    mDatas.get(position).setQuantity(num);
                    if (mOnTotalPriceChangedListener != null) {
                        mOnTotalPriceChangedListener.onTotalPriceChanged(getTotalPrice());
                    }
                }
            }

        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by id, and their position comes from the tag set in
        // setPostionToView. Row clicks match neither case and do nothing.
        int id = v.getId();
        switch (id) {
        case R.id.order_goods_num_de:
            Integer position2 = (Integer) v.getTag();
            SkuGoodsHolder skuGoodsHolder2 = mSkuHolders.get(position2);
            // Decrementing only edits the text; the TextWatcher then runs checkGoodsNum, so 1 → 0
            // is pushed back to 1.
            if (StringUtil.isNumeric(skuGoodsHolder2.mNumEditView.getText().toString())) {
                int num2 = Integer.parseInt(skuGoodsHolder2.mNumEditView.getText().toString());
                num2--;
                skuGoodsHolder2.mNumEditView.setText(num2 + "");
            }
            break;
        case R.id.order_goods_num_add:
            Integer position = (Integer) v.getTag();
            SkuGoodsHolder skuGoodsHolder = mSkuHolders.get(position);
            // Incrementing past stock or the maximum is likewise clamped back by checkGoodsNum
            // through the watcher.
            if (StringUtil.isNumeric(skuGoodsHolder.mNumEditView.getText().toString())) {
                int num = Integer.parseInt(skuGoodsHolder.mNumEditView.getText().toString());
                num++;
                skuGoodsHolder.mNumEditView.setText(num + "");
            }
            break;

        }
    }

    private class SkuGoodsHolder {

        public ImageView mImageView;
        public TextView mTitleView;
        public TextView mPriceView, mMacketPriceView;
        public TextView mDetailView;
        public EditText mNumEditView;
        public ImageButton mAddButton;
        public ImageButton mCutButton;

        /**
         * Every child gets the same position tag, which onClick relies on for the two buttons.
         */
        public void setPostionToView(int position) {

            mImageView.setTag(position);
            mTitleView.setTag(position);
            mPriceView.setTag(position);
            mMacketPriceView.setTag(position);
            mDetailView.setTag(position);
            mNumEditView.setTag(position);
            mAddButton.setTag(position);
            mCutButton.setTag(position);
        }
    }

    /**
     * Receives the total already rounded to two decimals by getTotalPrice.
     */
    public interface OnTotalPriceChangedListener {
        void onTotalPriceChanged(double price);
    }

}
