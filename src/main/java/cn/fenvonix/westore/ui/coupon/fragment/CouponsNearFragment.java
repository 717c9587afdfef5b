/*
 * Shows the store-coupon list for the "shanghu" source, loading coupons for the mall id kept in
 * user preferences and reacting to filter, keyword and claim events. initData registers the
 * fragment with CouponNotifier (onDestroy removes it) and, outside search mode, adds the header
 * with the filter before the first load. The filter and keyword callbacks store cpId, couponCode
 * and keyword in fields, so each later load reuses the combined criteria. After a login check, a
 * tapped row either opens order submission (cash coupons that must be bought) or is handed off for
 * claiming, and update patches the claimed row in place.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.CouponBaseMainFragment;
import cn.fenvonix.westore.ui.coupon.CouponDetailActivity;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.coupon.StoreCouponsBaseActivity;
import cn.fenvonix.westore.ui.coupon.StoreCouponsListActivity;
import cn.fenvonix.westore.ui.coupon.StoreCouponsSearchActivity;
import cn.fenvonix.westore.ui.coupon.adapter.StoreCouponListAdapter;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;

import java.util.Observable;

/**
 * 店铺券列表数据fragment
 */
public class CouponsNearFragment extends CouponsStoreBaseFragment implements View.OnClickListener,StoreCouponListAdapter.ItemClickListener{

    public View headerView;
    public ViewGroup filterContainer;
    /**
     * Empty until the keyword callback sets it; every load sends it.
     */
    public String keyword="";
    /**
     * Starts at 0 and is replaced by the id from the filter callback; every load sends it.
     */
    public long cpId=0;
    public UserPreference prefs;
    /**
     * Set as the source on entities handed on from here and passed to each load; update ignores
     * notifications from any other source.
     */
    public static final String SOURCE_TYPE="shanghu";
    public String couponCode;

    @Override
    public int getType() {
        // Passed to StoreCouponListAdapter in createAdapter as the list type.
        return 2;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // Paired with deleteObserver in onDestroy; without that removal the notifier would keep
        // referencing a destroyed fragment.
        CouponNotifier.getInstance().addObserver(this);
        // Must be assigned before either callBack runs, since both read mall_id from it.
        prefs=new UserPreference(getActivity());
        super.initData();
        Intent intent=getActivity().getIntent();
        // Stays false when there is no intent or no is_search extra, so the header is added and
        // the first load starts.
        boolean isSearch = false;
        if (intent != null) {
            isSearch =intent.getBooleanExtra("is_search",false);
        }
        // In search mode no header is added and nothing loads here; the first load waits for a
        // callback.
        if(!isSearch) {
            headerView = getActivity().getLayoutInflater().inflate(R.layout.view_coupon_title_near, null);
            mListView.addHeaderView(headerView);
            // The filter is in the header just inflated.
            CouponsFilterFragment fragment= (CouponsFilterFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter_base);
            if(fragment!=null){
                fragment.setMode(2);
            }
            filterContainer = (ViewGroup) getView().findViewById(R.id.rl_filter);
            filterContainer.setVisibility(View.VISIBLE);
            // The first load uses the empty keyword and cpId 0; a missing mall_id is passed as
            // null.
            loadCoupons(new UserPreference(getActivity()).getString("mall_id", null), SOURCE_TYPE, keyword, cpId, null);
        }
    }

    @Override
    public void fail() {
        showDialog(false);
        // Only on the first page, and only once the header's filter container exists, is
        // StoreCouponsListActivity's dismiss action broadcast.
        if (getPageIndex() == 0 && filterContainer != null) {
            // Skips the broadcast when the fragment is detached or its activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                String INTENT_FILTER_ACTION_DISMISS_ACTION = StoreCouponsListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
                Intent it = new Intent(INTENT_FILTER_ACTION_DISMISS_ACTION);
                getActivity().sendBroadcast(it);
            }
        }
        super.fail();
    }

    @Override
    public BaseAdapter createAdapter() {
        // Row taps come back through onItemSelected and inner view clicks through onClick, both on
        // this fragment.
        StoreCouponListAdapter baseAdapter = new StoreCouponListAdapter(getActivity(), mDataList, getType());
        baseAdapter.setItemListener(this);
        baseAdapter.setExternalClickListener(this);
        return baseAdapter;
    }

    @Override
    public void onItemSelected(View v, int position) {
        CouponEntity entity = null;
        if (mDataList != null && mDataList.get(position) != null) {
            entity = mDataList.get(position);
        }
        if (entity != null) {
            // Cash coupons with is_need_buy equal to 1 go to order submission, and every other
            // coupon goes to bindCouponItem. Both branches first send users without a stored
            // user_idv2 (default -1) to login.
            if (!TextUtils.isEmpty(entity.getType()) && entity.getType().compareToIgnoreCase("cash") == 0
                    && entity.getIs_need_buy()==1) {
                UserPreference userPreference = new UserPreference(getActivity());
                long userId = userPreference.getLong("user_idv2", -1L);
                if (userId == -1) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // Copies cpid into cp_id when cp_id is zero or negative.
                    if(entity.getCp_id()<=0){
                        entity.setCp_id(entity.getCpid());
                    }
                    entity.setSource(SOURCE_TYPE);
                    openOrderSubmit(entity);
                }
            } else {
                UserPreference userPreference = new UserPreference(getActivity());
                long userId = userPreference.getLong("user_idv2", -1L);
                if (userId == -1) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // Inside a StoreCouponsBaseActivity, the activity binds the claim. Otherwise
                    // the fragment tagged with CouponMainFragmentNew's class name does it, and
                    // nothing happens if that fragment is absent.
                    if (getActivity() instanceof StoreCouponsBaseActivity) {
                        StoreCouponsBaseActivity mainActivity = ((StoreCouponsBaseActivity) getActivity());
                        if (mainActivity != null) {
                            mainActivity.bindCouponItem(v, entity, position, SOURCE_TYPE);
                        }
                    } else {
                        CouponBaseMainFragment mainFragmentNew = (CouponBaseMainFragment) getActivity().getSupportFragmentManager().findFragmentByTag(CouponMainFragmentNew.class.getName());
                        if (mainFragmentNew != null) {
                            mainFragmentNew.bindCouponItem(v,entity,  position,SOURCE_TYPE);
                        }
                    }
                }
            }
        }
    }

    private void openOrderSubmit(CouponEntity entity) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderCouponSubmitActivity.class);
        // The whole entity travels as the "order" extra.
        intent.putExtra("order", entity);
        getActivity().startActivity(intent);

    }

    @Override
    public void onDestroy() {
        CouponNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void clearErrorState() {
        showDialog(false);
        // Sends the same first-page dismiss broadcast as fail. It also adds the empty flag when
        // the list is null or has no items, e.g. a first page returning zero coupons sends it with
        // the flag set to true.
        if (getPageIndex() == 0 && filterContainer != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                String INTENT_FILTER_ACTION_DISMISS_ACTION = StoreCouponsListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
                Intent it = new Intent(INTENT_FILTER_ACTION_DISMISS_ACTION);
                if (mDataList == null || (mDataList != null && mDataList.size() == 0)) {
                    it.putExtra(StoreCouponsListActivity.INTENT_FILTER_ACTION_EMPTY, true);
                }
                getActivity().sendBroadcast(it);
            }
            // The filter row is hidden on the search screen and shown on any other host.
            if (getActivity() instanceof StoreCouponsSearchActivity) {
                filterContainer.setVisibility(View.GONE);
            } else {
                filterContainer.setVisibility(View.VISIBLE);
            }
            // Passes the base class's storeCouponsEntity on. The banner gets it even when it is
            // null, while the filter gets its types only when it is non-null.
            refreshHeaderFragments(storeCouponsEntity);
        }
        super.clearErrorState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 刷新头部fragments
     */
    private void refreshHeaderFragments(StoreCouponsEntity couponEntityList){
        AbstractFragment bannerFragment= (AbstractFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_banner_near);
        if(bannerFragment!=null) {
            bannerFragment.setData(couponEntityList);
        }
        AbstractFragment filterFragment= (AbstractFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter_base);
        if(filterFragment!=null && couponEntityList!=null) {
            filterFragment.setData(couponEntityList.getTypes());
        }
    }

    /**
     * 条件筛选callback
     */
    @Override
    public void callBack(int value,long id,String code) {
        // Keeps the id and code so that a later keyword search still applies this filter.
        cpId=id;
        couponCode=code;
        String  mallId = prefs.getString("mall_id",null);
        showDialog(true);
        // Uses the six-argument loadCoupons, which also carries couponCode, unlike the initial
        // load in initData.
        loadCoupons(mallId,SOURCE_TYPE,keyword,cpId,couponCode,null);
    }
    /**
     * 关键字搜索callback
     */
    @Override
    public void callBack(String value) {
        // Any cpId and couponCode set by an earlier filter callback stay applied to this search.
        keyword=value;
        String  mallId = prefs.getString("mall_id",null);
        showDialog(true);
        loadCoupons(mallId,SOURCE_TYPE,keyword,cpId,couponCode,null);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_add ){
        }else{
            // The clicked view's tag is read as the row position; a null tag or a position outside
            // the list opens nothing.
            Integer pos= (Integer) view.getTag();
            if(pos!=null && null!=mDataList){
                if(pos<mDataList.size()&&mDataList.get(pos)!=null) {
                    if(mDataList.get(pos).getCp_id()==0){
                        mDataList.get(pos).setCp_id(mDataList.get(pos).getCpid());
                    }
                    Intent oIntent = new Intent(getActivity(), CouponDetailActivity.class);
                    // For buyable cash coupons the entity is sent twice, as is_cash and as ENTITY;
                    // pos and id go along so the detail screen knows which row it came from.
                    oIntent.putExtra("type",2);
                    if(!TextUtils.isEmpty(mDataList.get(pos).getType()) && mDataList.get(pos).getType().compareToIgnoreCase("cash")==0
                            &&mDataList.get(pos).getIs_need_buy()==1){
                        oIntent.putExtra("is_cash",mDataList.get(pos));
                    }
                    oIntent.putExtra("ENTITY",mDataList.get(pos));
                    oIntent.putExtra("is_store",false);
                    oIntent.putExtra("pos", pos.intValue());
                    oIntent.putExtra("id", mDataList.get(pos).getCp_id());
                    getActivity().startActivity(oIntent);
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ReceiveCouponEntity receiveCouponEntity= (ReceiveCouponEntity) data;
        if(receiveCouponEntity!=null){
            int pos=receiveCouponEntity.getPos();
            String source=receiveCouponEntity.getSource();
            // Applies only when the notification has a cp_id, a position inside the list and the
            // shanghu source. For example, pos 3 in a 10-item list with source shanghu passes,
            // while pos -1 or pos 10 is ignored.
            if(receiveCouponEntity.getCp_id()!=null&&pos!=-1 && pos < mDataList.size() && !TextUtils.isEmpty(source) && source.compareTo(SOURCE_TYPE)==0){
                CouponEntity entity=mDataList.get(pos);
                // The row at pos must still hold the same coupon, matched by cpid, before its
                // claim status and claimed count are overwritten and the list redraws.
                if(entity!=null&&entity.getCpid()==receiveCouponEntity.getCp_id().longValue()){
                    entity.setGetstatus(receiveCouponEntity.getGetstatus());
                    entity.setCp_geted_number(receiveCouponEntity.getCp_geted_number());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
