package cn.fenvonix.westore.ui.coupon;

import android.os.Handler;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.andview.refreshview.XRefreshView;

/**
 * Pull-to-refresh and load-more callbacks. Both defer their work through a Handler, which needs a
 * Looper on the calling thread.
 */
public class CommonCouponOnlineListActivity$4 extends XRefreshView.a_2
{
    public final CommonCouponOnlineListActivity this$0;

    public CommonCouponOnlineListActivity$4(CommonCouponOnlineListActivity this$0)
    {
        super();
        InstantFixClassMap.get(2773, 21349);
        this.this$0 = this$0;
    }

    @Override
    public void cB(boolean pullToRefresh)
    {
        IncrementalChange change = InstantFixClassMap.get(2773, 21350);
        if (change != null) {
            // The flag is boxed because the dispatch takes its arguments as objects.
            change._access$dispatch(21350, this, new Boolean(pullToRefresh));
        } else {
            // The refresh starts 500 ms later. Until it runs, the Runnable holds the activity, so
            // it can still fire after the screen is finished.
            new Handler().postDelayed(new Runnable()
            {
                {
                    InstantFixClassMap.get(2771, 21345);
                }

                @Override
                public void run()
                {
                    IncrementalChange change = InstantFixClassMap.get(2771, 21346);
                    if (change != null) {
                        change._access$dispatch(21346, this);
                    } else {
                        CommonCouponOnlineListActivity.getListPresenter(CommonCouponOnlineListActivity$4.this.this$0)
                                .sendRefreshTask();
                    }
                }
            }, 500L);
        }
    }

    @Override
    public void cC(boolean pullToRefresh)
    {
        IncrementalChange change = InstantFixClassMap.get(2773, 21351);
        if (change != null) {
            change._access$dispatch(21351, this, new Boolean(pullToRefresh));
        } else {
            // Load-more waits 1000 ms, then asks for the page after the last one received. For
            // example, page_index 2 requests page 3. A null pagination fails inside run().
            new Handler().postDelayed(new Runnable()
            {
                {
                    InstantFixClassMap.get(2772, 21347);
                }

                @Override
                public void run()
                {
                    IncrementalChange change = InstantFixClassMap.get(2772, 21348);
                    if (change != null) {
                        change._access$dispatch(21348, this);
                    } else {
                        CommonCouponOnlineListActivity.getListPresenter(CommonCouponOnlineListActivity$4.this.this$0)
                                .setCouponType(CommonCouponOnlineListActivity.getPagination(CommonCouponOnlineListActivity$4.this.this$0)
                                .getPage_index() + 1);
                    }
                }
            }, 1000L);
        }
    }
}
