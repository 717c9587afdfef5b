package cn.fenvonix.westore.ui.home.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.westore.models.entity.coupon.SearchCouponEntity;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens coupon detail for a tapped row. In my-coupon mode the row comes from mDataList, otherwise
 * from the search results.
 */
public class SearchCouponActivity$4 implements AdapterView.OnItemClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final SearchCouponActivity activity;

    static {
        ajc$preClinit();
    }

    public SearchCouponActivity$4(SearchCouponActivity activity) {
        InstantFixClassMap.get(3849, 29331);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3849, 29334);
        if (change != null) {
            change._access$dispatch(29334);
        } else {
            Factory factory = new Factory("SearchCouponActivity.java", SearchCouponActivity$4.class);
            // The 291 is the source line recorded in the join point for onItemClick.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.home.search.SearchCouponActivity$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:pos:id", "", "void"), 291);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            IncrementalChange change = InstantFixClassMap.get(3849, 29332);
            if (change != null) {
                change._access$dispatch(29332, this, parent, view, new Integer(position), new Long(id));
            } else {
                JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                try {
                    if (SearchCouponActivity.isMyCoupon(activity)) {
                        // A position at or past the end of mDataList does nothing.
                        if (position < activity.mDataList.size()) {
                            // is_store is false only for source "shanghu" and true for any other
                            // source.
                            boolean isStore = SearchCouponActivity.getSource(activity).equals("shanghu") ? false : true;
                            Intent intent = new Intent(activity, CouponDetailActivity.class);
                            // The detail screen gets type 1 plus the coupon's id, code, order,
                            // used and timeout values.
                            intent.putExtra("type", 1);
                            intent.putExtra("is_store", isStore);
                            intent.putExtra("id", activity.mDataList.get(position).getCp_id());
                            intent.putExtra("cp_code", activity.mDataList.get(position).getCp_code());
                            intent.putExtra("order_id", activity.mDataList.get(position).getOrder_id());
                            intent.putExtra("is_use_cnt", activity.mDataList.get(position).getIs_used());
                            intent.putExtra("is_timeout_cnt", activity.mDataList.get(position).getTimeout());
                            activity.startActivity(intent);
                        }
                    } else if (position < SearchCouponActivity.getSearchResults(activity).size() && SearchCouponActivity.getSearchResults(activity) != null &&
                            position < SearchCouponActivity.getSearchResults(activity).size() &&
                            SearchCouponActivity.getSearchResults(activity).get(position) != null) {
                        SearchCouponEntity.CouponListBean isNull = (SearchCouponEntity.CouponListBean) SearchCouponActivity.getSearchResults(activity).get(position);
                        if (isNull.getCp_id() == 0) {
                            isNull.setCp_id(((SearchCouponEntity.CouponListBean) SearchCouponActivity.getSearchResults(activity).get(position)).getCp_id());
                        }
                        // The tapped bean becomes selectedBean before the detail screen opens.
                        SearchCouponActivity.setSelectedBean(activity, (SearchCouponEntity.CouponListBean) SearchCouponActivity.getSearchResults(activity).get(position));
                        CouponDetailActivity.launchStoreCoupon(activity, isNull.getSource(), isNull.getCp_id(), isNull.getCp_type(), "", "", "");
                    }
                } finally {
                    // The item click is reported in finally, whatever the branch did.
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(localJoinPoint);
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable unchanged, checked ones included.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
