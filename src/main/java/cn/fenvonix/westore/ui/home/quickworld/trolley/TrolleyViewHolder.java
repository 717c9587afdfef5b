/*
 * Binds one shop header row of the cart's expandable list. bindView looks up the row's child views
 * and stores them in fields, and bindData then fills those fields from a TrolleyEntity and wires
 * their listeners, so bindView must run first on each row. The header checkbox shows whether all
 * of the shop's goods are selected, and toggling it sets every one of them and redraws the
 * adapter. The coupon label opens a coupon dialog. The clear label asks for confirmation, sends
 * the selected goods keys to the adapter's selector as a "delAll" update, and on success removes
 * the shop group from the adapter's list.
 */
package cn.fenvonix.westore.ui.home.quickworld.trolley;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.ui.dialog.FragmentReceiveCouponsDialog;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.home.quickworld.loader.QuickWorldLoaderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 商家信息
 */
public class TrolleyViewHolder implements View.OnClickListener, ItemBinder<TrolleyEntity> {

    public TrolleyExpandableAdapter adapter;

    public Context mContext;

    public CheckBox selectCheckBox;

    public TextView storageTipView;

    public TextView tvTitle;

    public TextView couponView;

    public ImageView shopIcon;

    public TextView clearView;

    public RelativeLayout contentLayout;

    /**
     * Row position passed to bindView, kept for later use.
     */
    public int position;

    public View dividerView;

    public View checkContainer;

    /**
     * Created lazily on the first delete request and reused afterwards; its listeners are replaced
     * on each request so that they capture the current entity.
     */
    public CommonDialog deleteDialog;

    public TrolleyViewHolder(Context context, TrolleyExpandableAdapter adapter){
        this.mContext = context;
        this.adapter = adapter;
    }


    /**
     * The position is ignored, so every shop header uses the same layout.
     */
    public static int getContentView(int position){
        return R.layout.listview_trolley_title_item_coupon_first;
    }

    @Override
    public void bindData(final TrolleyEntity entity, int groupPosition, int childPosition, Object payload) {
        // A price below 2000 clears the entity's red flag before it is read, so such a shop never
        // gets the framed background, whatever the flag held before.
        if(entity.getHaiTaoPrice()<2000){
            entity.setRed(false);
        }
        if(entity.isRed()){
            contentLayout.setBackgroundResource(R.drawable.icon_frame_up);
        }else{
            contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
        }
        couponView.setOnClickListener(this);
        couponView.setTag(entity);
        // The listener is removed before setChecked because a recycled row still carries the
        // previous listener. Otherwise the programmatic check would overwrite the selection of
        // every good and trigger another notifyDataSetChanged.
        selectCheckBox.setOnCheckedChangeListener(null);
        if(isAllSelected(entity)){
            selectCheckBox.setChecked(true);
        }else{
            selectCheckBox.setChecked(false);
        }
        // Selection lives on the goods entities rather than on the checkbox. After the redraw,
        // isAllSelected recomputes the box state from them.
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (entity.getGoods() != null) {
                    for (TrolleyGoodsEntity goodsEntity : entity.getGoods()){
                        goodsEntity.setSelected(isChecked);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvTitle.setTag(entity);
        tvTitle.setCompoundDrawables(null, null, null, null);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The title, icon and storage tip are only refreshed when the shop has goods, because the
        // source icon comes from the first good. Otherwise the whole title is hidden.
        if (entity.getGoods() != null && entity.getGoods().size() > 0) {

            String shopName = entity.getShop_name();
            String source = entity.getGoods().get(0).getSource();
            if (TextUtils.isEmpty(shopName)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                int iconRes = CartUtils.getSourceIcon(source);
                shopIcon.setImageResource(iconRes);
                tvTitle.setText(shopName);
                // The storage tip is shown only for the merchant type "o2o" and hidden for any
                // other or empty type.
                if(entity != null && !TextUtils.isEmpty(entity.getMerchant_type()) && entity.getMerchant_type().equals("o2o")){
                    storageTipView.setVisibility(View.VISIBLE);
                    storageTipView.setText(entity.getStorage_tip());
                }else{
                    storageTipView.setVisibility(View.GONE);
                }
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        couponView.setTag(entity);
        // The coupon label and its divider appear only when the shop has at least one online
        // coupon. The divider is optional in the layout, so it is null-checked.
        if (entity.onlineCoupons != null && entity.onlineCoupons.size() != 0) {
            if (null != dividerView) {
                dividerView.setVisibility(View.VISIBLE);
            }
            couponView.setVisibility(View.VISIBLE);
            couponView.setOnClickListener(this);
        } else {
            if (null != dividerView) {
                dividerView.setVisibility(View.GONE);
            }
            couponView.setVisibility(View.GONE);
        }
        // When the layout has a clear label, it is always shown and carries the entity in its tag
        // for onClick.
        if (null != clearView) {
            clearView.setTag(entity);
            clearView.setVisibility(View.VISIBLE);
            clearView.setOnClickListener(this);
        }
    }

    /**
     * With null goods the result is false. With an empty goods list the loop never runs, so the
     * result is true and an empty shop shows as checked.
     */
    private boolean isAllSelected(TrolleyEntity entity){
        if (entity == null || entity.getGoods() == null) {
            return false;
        }
        for (TrolleyGoodsEntity goodsEntity : entity.getGoods()){
            if(!goodsEntity.isSelected()){
                return false;
            }
        }
        return true;
    }

    @Override
    public void bindView(View view, int groupPosition, int childPosition, int position) {
        // Every view lookup is relative to the given row view. The fields stay null until this
        // runs, and bindData dereferences most of them without checks.
        this.position = position;
        checkContainer = view.findViewById(R.id.trolley_check_lin);
        selectCheckBox = (CheckBox) view.findViewById(R.id.trolley_check);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        shopIcon = (ImageView) view.findViewById(R.id.ivIcon);
        storageTipView = (TextView) view.findViewById(R.id.tvTitleHint);
        couponView = (TextView) view.findViewById(R.id.tv_get_coupon);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rlt_content);
        clearView = (TextView) view.findViewById(R.id.tv_clear);
        dividerView = view.findViewById(R.id.v_line);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_coupon:
                // The tag was set in bindData. The dialog needs a FragmentActivity's fragment
                // manager, so for any other context the click does nothing.
                TrolleyEntity entity = (TrolleyEntity) v.getTag();
                if (entity != null && mContext instanceof FragmentActivity) {
                    FragmentReceiveCouponsDialog couponsDialog = new FragmentReceiveCouponsDialog();
                    couponsDialog.setData(entity.onlineCoupons);
                    couponsDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                }
                break;
            case R.id.tv_clear:
                TrolleyEntity coupons = (TrolleyEntity) v.getTag();
                showDeleteConfirm(coupons);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one key per child that has a selected SKU according to CartUtils, in the form goods
     * id, underscore, selected SKU code. For example, goods 12 with SKU A3 gives "12_A3". Children
     * with no selected SKU are skipped. This reads getChild, not the getGoods list used for the
     * checkbox.
     */
    public List<String> getSelectedGoodsKeys(TrolleyEntity entity) {
        List<String> keys = new ArrayList<>();
        if (entity.getChild() != null) {
            for (int i = 0; i < entity.getChild().size(); i++) {
                if (CartUtils.findSelectedSku(entity.getChild().get(i)) != null) {

                    String key = entity.getChild().get(i)
                            .getGoods_id() + "_" + entity.getChild()
                            .get(i).getSelected_sku_code();
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    public void showDeleteConfirm(final TrolleyEntity entity) {
        final List<String> delGoodsList = getSelectedGoodsKeys(entity);
        // With nothing selected, no dialog is shown and no request is sent.
        if (delGoodsList.size() <= 0) {
            return;
        }

        // The content text is set only once, at creation, because it never changes.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(mContext);
            deleteDialog.setContentRes(R.string.trolley_delect_sure);
        }
        deleteDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the keys with commas and no trailing separator. For example, ["12_A3",
                // "15_B1"] becomes "12_A3,15_B1".
                StringBuilder delIds = new StringBuilder();
                for (int i = 0; i < delGoodsList.size(); i++) {
                    if (i == 0) {
                        delIds.append(delGoodsList.get(i));
                    } else {
                        delIds.append(",").append(delGoodsList.get(i));

                    }
                }
                String ids = delIds.toString();
                TrolleyGoodsEntity entity1 = new TrolleyGoodsEntity();
                entity1.setIds(ids);
                // The keys travel to the selector inside a fresh goods entity's ids field. On a
                // false result nothing is removed and the dialog stays open.
                adapter.getSelector()
                        .update(entity1, "delAll", new QuickWorldLoaderBase.ResultCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    clearAndRemove(entity);
                                    if(deleteDialog != null){
                                        deleteDialog.dismiss();
                                    }
                                }
                            }
                        });
            }
        });
        deleteDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * The group is removed from the adapter's list only when its child list is non-null. The
     * redraw always happens, so an entity with null children stays listed.
     */
    private void clearAndRemove(TrolleyEntity entity) {
        if (entity.getChild() != null) {
            entity.getChild().clear();
            if (adapter.getList() != null) {
                adapter.getList().remove(entity);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
