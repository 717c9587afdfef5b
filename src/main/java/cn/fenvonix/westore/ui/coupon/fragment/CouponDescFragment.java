/*
 * Fills a coupon's description panel from a CouponEntity: use scope, valid period, rules and, for
 * offline coupons, the channel limit. initView finds the five text views, and setData, which must
 * come after it, casts the data and binds it. initData does nothing of its own. Each method first
 * forwards to a registered IncrementalChange when one exists.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponDescFragment extends AbstractFragment {

    public TextView useScopeText;
    public TextView timeLimitText;
    public TextView ruleText;
    /**
     * This title and the value below it make up the channel-limit row, which is shown only for
     * offline coupons.
     */
    public TextView ditchLimitTitleText;
    public TextView ditchLimitText;

    @Override
    public int getLayoutId2() {
        final IncrementalChange change = InstantFixClassMap.get(2814, 21639);
        if (change != null) {
            return ((Number) change._access$dispatch(21639, this)).intValue();
        }
        return R.layout.fragment_coupon_detail_desc;
    }

    @Override
    public void initView() {
        final IncrementalChange change = InstantFixClassMap.get(2814, 21640);
        if (change != null) {
            change._access$dispatch(21640, this);
            return;
        }
        useScopeText = (TextView) getView().findViewById(R.id.tv_use_tip);
        timeLimitText = (TextView) getView().findViewById(R.id.tv_time_limit);
        ruleText = (TextView) getView().findViewById(R.id.tv_rule);
        ditchLimitTitleText = (TextView) getView().findViewById(R.id.tv_ditch_limit_title);
        ditchLimitText = (TextView) getView().findViewById(R.id.tv_ditch_limit);
    }

    @Override
    public void initData() {
        final IncrementalChange change = InstantFixClassMap.get(2814, 21641);
        if (change != null) {
            change._access$dispatch(21641, this);
        }
    }


    @Override
    public void setData(Object data) {
        final IncrementalChange change = InstantFixClassMap.get(2814, 21642);
        if (change != null) {
            change._access$dispatch(21642, this, data);
            return;
        }
        super.setData(data);
        // Data that is not a CouponEntity fails this cast; null leaves every view unchanged.
        bindCoupon((CouponEntity) data);
    }

    private void bindCoupon(CouponEntity coupon) {
        final IncrementalChange change = InstantFixClassMap.get(2814, 21643);
        if (change != null) {
            change._access$dispatch(21643, this, coupon);
            return;
        }
        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon.getCp_use_scope())) {
                useScopeText.setText(coupon.getCp_use_scope());
            } else {
                // An empty or null scope falls back to the string resource meaning usable
                // everywhere.
                useScopeText.setText(R.string.coupon_detail_use_all);
            }
            // Joins the start and end times unchanged: start "A" and end "B" give "A-B", and a
            // null time appears as the text null.
            timeLimitText.setText(String.format("%s-%s", coupon.getCp_use_start_time(), coupon.getCp_use_end_time()));
            ruleText.setText(coupon.getCp_description());
            // getSource() must not return null here. The match is case-sensitive, so only
            // "offline" shows the row; "Offline" or any other value hides it.
            if (coupon.getSource().equals("offline")) {
                ditchLimitTitleText.setVisibility(View.VISIBLE);
                ditchLimitText.setVisibility(View.VISIBLE);
                ditchLimitText.setText(coupon.getChannel_name());
            } else {
                ditchLimitTitleText.setVisibility(View.GONE);
                ditchLimitText.setVisibility(View.GONE);
            }
        }
    }

}
