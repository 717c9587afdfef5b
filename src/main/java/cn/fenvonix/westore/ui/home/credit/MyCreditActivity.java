/*
 * Uses the same layout as the credit list but leaves every setup hook to FloatOverlayerActivity
 * and does nothing on up-scroll clicks, so this class itself loads no data.
 */
package cn.fenvonix.westore.ui.home.credit;

import android.widget.BaseAdapter;

import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

/**
 * 我的积分
 */
public class MyCreditActivity extends FloatOverlayerActivity {

    /**
     * Both fields start null, and this class never assigns them.
     */
    public PullToRefreshListViewEx refreshListView = null;
    public BaseAdapter adapter = null;


    @Override
    public int getContentView() {
        return R.layout.activity_creditlist;
    }

    @Override
    public void doInitView() {
        super.doInitView();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }


    @Override
    public void onUpScrollViewClick() {

    }


}
