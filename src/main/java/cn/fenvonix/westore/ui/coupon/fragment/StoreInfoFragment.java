/*
 * Shows the store block of a coupon detail screen from a CouponEntity. initView looks up the views
 * and hides all of them, then setData casts the data and fills them, so initView must have run
 * before setData. The store shown comes from the coupon's own corp fields when its source is
 * "shanghu"; otherwise it comes from its mall list, where one of several malls is picked by
 * matching the saved home mall name. The chosen phone number is kept in storeTel, which the call
 * row's click handler dials. With more than one mall, a tappable tip opens StoreListActivity with
 * the full list.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.MallEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.StoreListActivity;

import java.util.ArrayList;

/**
 * desc:卡券详情门店信息
 */
public class StoreInfoFragment extends AbstractFragment {
    public TextView storeNameView;
    public TextView storeTelView;
    public TextView storeAddrView;
    public TextView storeListView;
    public ViewGroup storeInfoLayout;
    public ViewGroup callLayout;
    public ViewGroup storeListLayout;
    /**
     * Phone number shared between fillData and the call row's click handler; while it is still
     * null or empty, tapping the row does nothing.
     */
    public String storeTel;

    @Override
    public void setData(Object data) {
        super.setData(data);
        // A non-CouponEntity argument throws ClassCastException here; a null casts fine and
        // fillData returns early.
        fillData((CouponEntity) data);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_detail_store;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        storeInfoLayout = (ViewGroup) getView().findViewById(R.id.ll_store_fit);
        callLayout = (ViewGroup) getView().findViewById(R.id.ll_store_call);
        storeNameView = (TextView) storeInfoLayout.findViewById(R.id.tv_store_name);
        storeTelView = (TextView) storeInfoLayout.findViewById(R.id.tv_store_tel);
        storeAddrView = (TextView) storeInfoLayout.findViewById(R.id.tv_store_addr);
        storeListView = (TextView) storeInfoLayout.findViewById(R.id.tv_store_list);
        storeListLayout = (ViewGroup) storeInfoLayout.findViewById(R.id.ll_store_list);

        // Everything starts hidden, so a coupon with no malls leaves the whole store block
        // invisible.
        storeListView.setVisibility(View.GONE);
        storeListLayout.setVisibility(View.GONE);
        storeInfoLayout.setVisibility(View.GONE);
        callLayout.setVisibility(View.GONE);

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                if (!TextUtils.isEmpty(storeTel)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + storeTel));
                    startActivity(intent);
                }
            }
        });
    }

    private void fillData(CouponEntity entity) {
        // A missing "type" extra defaults to 2, so useShopPro is false and the saved home mall
        // lookup below still runs; only type 1 skips it.
        int couponType = getActivity().getIntent().getIntExtra("type", 2);
        boolean useShopPro = couponType == 1;
        // Returning here leaves every section as initView hid it.
        if (entity == null || entity.getMall() == null || entity.getMall().size() <= 0) {
            return;
        }

        storeInfoLayout.setVisibility(View.VISIBLE);
        storeListView.setVisibility(View.VISIBLE);
        callLayout.setVisibility(View.VISIBLE);
        // With 3 malls, the tip string is formatted with 3 and the list row is shown; with exactly
        // 1 mall, the row stays hidden.
        if (entity.getMall().size() > 1) {
            storeListLayout.setVisibility(View.VISIBLE);
            storeListView.setText(String.format(getString(R.string.coupon_detail_store_list_tip), entity.getMall().size()));
            // The intent extra needs an ArrayList, hence the cast; the variable is final so the
            // anonymous listener can capture it.
            final ArrayList mallList = (ArrayList) entity.getMall();
            storeListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), StoreListActivity.class);
                    intent.putParcelableArrayListExtra("LIST", mallList);
                    startActivity(intent);
                }
            });
        } else {
            storeListLayout.setVisibility(View.GONE);
        }

        // Corp fields win over the mall list whenever the source matches, even if malls are
        // present.
        if (entity.getSource().equals("shanghu")) {
            storeNameView.setText(entity.getCorp_name());
            storeTel = entity.getCorp_tel();
            storeTelView.setText(storeTel);
            storeAddrView.setText(entity.getCorp_address());
        } else if (entity.getMall() != null) {
            if (entity.getMall().size() == 1) {
                storeNameView.setText(entity.getMall().get(0).getMall_name());
                storeTel = entity.getMall().get(0).getMall_phone();
                storeTelView.setText(storeTel);
                storeAddrView.setText(entity.getMall().get(0).getMall_address());
            } else if (entity.getMall().size() > 1) {
                // Prefer the mall saved as the home mall, otherwise fall back to the first one
                MallEntity selectMallEntity = null;
                // For type 1 coupons, selectMallEntity stays null, so the first mall is always
                // shown.
                if (!useShopPro) {
                    String savedMallName = mSharedPreferencesUtil.getString("home_mallName", "");
                    for (MallEntity mallEntity : entity.getMall()) {
                        // The loop stops at the first mall whose name exactly equals the saved
                        // name, so duplicate names resolve to the earliest one.
                        if (mallEntity.getMall_name().equals(savedMallName)) {
                            selectMallEntity = mallEntity;
                            break;
                        }
                    }
                }
                if (selectMallEntity != null) {
                    storeNameView.setText(selectMallEntity.getMall_name());
                    storeTelView.setText(selectMallEntity.getMall_phone());
                    storeTel = selectMallEntity.getMall_phone();
                    storeAddrView.setText(selectMallEntity.getMall_address());
                } else {
                    // Fallback when no saved name matches or the lookup was skipped: show mall
                    // index 0.
                    storeNameView.setText(entity.getMall().get(0).getMall_name());
                    storeTelView.setText(entity.getMall().get(0).getMall_phone());
                    storeTel = entity.getMall().get(0).getMall_phone();
                    storeAddrView.setText(entity.getMall().get(0).getMall_address());
                }
            }
        }
    }
}
