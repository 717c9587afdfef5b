package cn.fenvonix.westore.ui.coupon;

import android.content.Intent;

import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.coupon.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Coupon adapter callbacks. onSearchClick, onTypeChange and onPageChange do nothing unless a
 * change is registered for them.
 */
public class CommonCouponOnlineListActivity$1 implements CouponAdapter.CouponListener
{
    public final CommonCouponOnlineListActivity this$0;

    public CommonCouponOnlineListActivity$1(CommonCouponOnlineListActivity this$0)
    {
        InstantFixClassMap.get(2768, 21331);
        this.this$0 = this$0;
    }

    @Override
    public void onSearchClick()
    {
        IncrementalChange change = InstantFixClassMap.get(2768, 21336);
        if (change != null) {
            change._access$dispatch(21336, this);
        }
    }

    @Override
    public void onCouponClick(CouponListEntity.CouponListBean bean)
    {
        IncrementalChange change = InstantFixClassMap.get(2768, 21334);
        if (change != null) {
            change._access$dispatch(21334, this, bean);
        } else if (bean.getIs_need_buy().equals("1")) {
            CouponEntity temp = new CouponEntity();
            temp.setCp_id(Long.valueOf(bean.getCp_id()));
            temp.setSell_price(Double.valueOf(bean.getSell_price()));
            temp.setSource(bean.getSource());
            temp.setCp_title(bean.getCp_title());

            Intent intent = new Intent();
            intent.setClass(this.this$0, OrderCouponSubmitActivity.class);
            intent.putExtra("order", temp);
            this.this$0.startActivity(intent);
        } else {
            // A free coupon with get status "1" is received through the list presenter. Any other
            // status, including an empty one, goes to c(bean). A null status fails here.
            if (bean.getCp_get_status().equals("1")) {
                CommonCouponOnlineListActivity.getListPresenter(this.this$0).receiveCoupon(bean);
            } else {
                this.this$0.c(bean);
            }
        }
    }

    @Override
    public void onTypeChange(String kind, String status)
    {
        IncrementalChange change = InstantFixClassMap.get(2768, 21332);
        if (change != null) {
            change._access$dispatch(21332, this, kind, status);
        }
    }

    @Override
    public void onCouponBuy(CouponListEntity.CouponListBean bean)
    {
        IncrementalChange change = InstantFixClassMap.get(2768, 21335);
        if (change != null) {
            change._access$dispatch(21335, this, bean);
        } else {
            // A buy click goes straight to c(bean), with no is_need_buy or status check.
            this.this$0.c(bean);
        }
    }

    @Override
    public void onPageChange(CouponListEntity.PaginationBean pagination)
    {
        IncrementalChange change = InstantFixClassMap.get(2768, 21333);
        if (change != null) {
            change._access$dispatch(21333, this, pagination);
        }
    }
}
