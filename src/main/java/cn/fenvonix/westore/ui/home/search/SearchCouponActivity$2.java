package cn.fenvonix.westore.ui.home.search;

import cn.fenvonix.westore.common.prefs.UserPreference;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Runs a new search when the layout asks for one.
 */
public class SearchCouponActivity$2 implements SearchCouponLayout.NeedSearchListener {

    public final SearchCouponActivity activity;

    public SearchCouponActivity$2(SearchCouponActivity activity) {
        InstantFixClassMap.get(3847, 29327);
        this.activity = activity;
    }

    @Override
    public void onNeedSearch(boolean myCoupon, String keyWord, String source) {
        IncrementalChange change = InstantFixClassMap.get(3847, 29328);
        if (change != null) {
            change._access$dispatch(29328, this, new Boolean(myCoupon), keyWord, source);
        } else {
            // The keyword and source are stored before the request, so later paging and clicks
            // read the new values.
            SearchCouponActivity.getKeyWordView(activity).setText(keyWord);
            SearchCouponActivity.setSource(activity, source);
            if (!myCoupon) {
                SearchCouponActivity.setPageIndex(activity, 0);
                // Searches the mall saved under "home_mallId", which is null if never saved. It
                // asks for page 0 with 20 items.
                String store = new UserPreference(activity).getString("home_mallId", null);
                SearchCouponActivity.getPresenter(activity).search(store, "", "", SearchCouponActivity.getPageIndex(activity), 20, keyWord, true);
            } else {
                // Both branches restart paging at 0.
                SearchCouponActivity.setPageIndex(activity, 0);
                SearchCouponActivity.getPresenter(activity).searchBySource(source, keyWord, true);
            }
        }
    }
}
