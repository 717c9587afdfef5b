/*
 * Shows a store's offline coupons in a list, reloads them when filters change, and sends each
 * tapped coupon to the order, login, coupon-binding or detail screen. initData registers with
 * CouponNotifier and, unless the host intent sets is_search, adds a title header, shows the filter
 * row and starts the first load; onDestroy unregisters. Load outcomes arrive through
 * clearErrorState or fail, which hide the loading dialog and, on the first page, broadcast a
 * dismiss action to the host's filter. Most methods first ask InstantFixClassMap for an
 * IncrementalChange and, when one exists, hand the call to it and return without running their own
 * body.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.fenvonix.thbase.ui.LoadingDialog;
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

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.Observable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CouponsStoreFragment extends CouponsStoreBaseFragment implements View.OnClickListener, StoreCouponListAdapter.ItemClickListener {
    /**
     * Source tag passed to loadCoupons and written onto coupons before order submission or
     * binding; update only changes rows for results carrying this source.
     */
    public static final String SOURCE_OFFLINE = "offline";
    /**
     * Static parts for onItemClick and onClick executions, built once when the class loads and
     * used to create the join points handed to the analytics aspects.
     */
    public static JoinPoint.StaticPart onItemClickPoint;
    public static JoinPoint.StaticPart onClickPoint;
    /**
     * Created in initData, and both callBack methods read mall_id from it, so initData must run
     * before any filter callback.
     */
    public UserPreference mPrefs;
    /**
     * Type filter id from the last callBack(size, typeid, typeName); it starts at zero and is
     * reused by every later load.
     */
    public long mCpIdFilter;
    /**
     * Category filter, empty until callBack(categoryId) sets it, then kept when the type filter
     * changes.
     */
    public String mCategoryId = "";
    public View mTitleView;

    /**
     * Stays null until a type callback arrives; the first load in initData does not pass it.
     */
    public String mTypeFilter;
    /**
     * Found only on the non-search path of initData; while it is null, clearErrorState and fail
     * skip all filter work.
     */
    public ViewGroup mFilterLayout;


    public View.OnClickListener mItemClickListener = new View.OnClickListener() {
        public static JoinPoint.StaticPart listenerClickPoint;

        {
            InstantFixClassMap.get(2835, 21814);
        }

        @Override
        public native void onClick(View view);


        static {
            fixHelper.fixfunc(new int[]{1651, 1});
            __clinit__();
            if (Build.VERSION.SDK_INT <= 0)
                Exists2.class.toString();
        }

        public static void __clinit__() {
            initListenerJoinPoints();
        }

        private static /* synthetic */ void initListenerJoinPoints() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2835, 21817);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(21817);
                return;
            }
            // Builds this listener's own onClick static part, recording method name, declaring
            // class and parameter, the same way the outer class does for its handlers.
            Factory factory = new Factory("CouponsStoreFragment.java", CouponsStoreFragment.class);
            listenerClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreFragment$1", "android.view.View", "v", "", "void"), 46);
        }


    };

    static {
        // Join points must exist before any click is handled, so they are built in the class's
        // static initializer.
        initJoinPoints();
    }

    public CouponsStoreFragment() {

        InstantFixClassMap.get(2836, 21818);
    }

    /**
     * Looks up the banner and filter fragments by id in the host activity and pushes store data
     * into them; a missing fragment is skipped, and a null td still reaches the banner but not the
     * filter.
     */
    private void showStoreInfo(StoreCouponsEntity td) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21828);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21828, this, td);
            return;
        }
        AbstractFragment fragment = ((AbstractFragment) this.getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_banner));
        if (fragment != null) {
            fragment.setData(td);
        }

        AbstractFragment filterFragment = (AbstractFragment) this.getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_coupon_filter);

        // The filter fragment receives the category list first and then the type list, both only
        // when td is non-null.
        if (filterFragment != null && td != null) {
            filterFragment.setData(td.getCatelist());
        }
        if (filterFragment != null && td != null) {
            filterFragment.setData(td.getTypes());
        }
    }

    /**
     * 初始化埋点切点
     */
    private static /* synthetic */ void initJoinPoints() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21836);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21836);
            return;
        }
        // Each static part records the method's name, declaring class, parameter types and names,
        // which the click aspects receive through the join point.
        Factory factory = new Factory("CouponsStoreFragment.java", CouponsStoreFragment.class);
        onItemClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 195);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreFragment", "android.view.View", "v", "", "void"), 280);
    }

    /**
     * Passes the whole coupon under the "order" extra; callers fill cp_id and source before
     * calling.
     */
    private void openOrderSubmit(CouponEntity entity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21825);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21825, this, entity);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderCouponSubmitActivity.class);
        intent.putExtra("order", entity);
        this.getActivity().startActivity(intent);
    }

    @Override
    public int getLayoutId2() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21822);
        // Returns the dispatched value when a change is present, otherwise the layout with the
        // filter row.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(21822, this)).intValue() : R.layout.fragment_coupons_store_filter;
    }

    /**
     * 创建列表适配器
     */
    @Override
    public BaseAdapter createAdapter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21823);
        if (incrementalChange != null) {
            return (BaseAdapter) incrementalChange._access$dispatch(21823, this);
        }
        // The adapter works on mDataList, so row changes followed by notifyDataSetChanged show
        // without a new adapter; this fragment serves as both item listener (onItemSelected) and
        // external click listener (onClick).
        StoreCouponListAdapter ad = new StoreCouponListAdapter(getActivity(), mDataList, getType());
        ad.setItemListener(this);
        ad.setExternalClickListener(this);
        return ad;
    }

    @Override
    public void clearErrorState() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21827);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21827, this);
            return;
        }
        // The dialog is hidden before the first-page check, so it closes for every page.
        showDialog(false);

        // Only on page index zero with a filter row does this broadcast a dismiss to the host,
        // toggle the filter row and refresh the banner and filter fragments.
        if (this.getPageIndex() == 0 && mFilterLayout != null) {
            if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                String action = StoreCouponsListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
                Intent intent = new Intent(action);
                // A null or empty list adds the empty flag; for example, a first page with zero
                // coupons sends the extra as true.
                if (mDataList == null || mDataList.size() == 0) {
                    intent.putExtra(StoreCouponsListActivity.INTENT_FILTER_ACTION_EMPTY, true);
                }

                this.getActivity().sendBroadcast(intent);
            }

            // Search hosts hide the filter row; every other host shows it.
            if (this.getActivity() instanceof StoreCouponsSearchActivity) {
                mFilterLayout.setVisibility(View.GONE);
            } else {

                mFilterLayout.setVisibility(View.VISIBLE);
            }
            this.showStoreInfo(storeCouponsEntity);
        }

        // Base handling runs last, after the dialog is hidden and the broadcast sent.
        super.clearErrorState();
    }

    @Override
    public void onItemSelected(View v, int position) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21824);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21824, this, v, position);
            return;
        }

        final CouponEntity item;
        // A null list or null entry leaves item null and the tap does nothing; position must lie
        // within mDataList's size.
        if (mDataList == null || mDataList.get(position) == null) {
            item = null;
        } else {
            item = mDataList.get(position);
        }

        if (item != null) {
            if (!TextUtils.isEmpty(item.getType()) && item.getType().compareToIgnoreCase("cash") == 0 && item.getIs_need_buy() == 1) {
                UserPreference prefs = new UserPreference(getActivity());
                long userId = prefs.getLong("user_idv2", -1L);
                if (userId == -1L) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // A cp_id of zero or below is filled from cpid; for example cp_id 0 and cpid
                    // 42 gives cp_id 42 before the order screen opens.
                    if (item.getCp_id() <= 0L) {
                        item.setCp_id(item.getCpid());
                    }
                    item.setSource(SOURCE_OFFLINE);
                    openOrderSubmit(item);
                }
            } else {

                UserPreference prefs = new UserPreference(getActivity());
                long userId = prefs.getLong("user_idv2", -1L);
                if (userId == -1L) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // Binding goes to a StoreCouponsBaseActivity host when present, otherwise to
                    // the fragment tagged with CouponMainFragmentNew's class name; with neither,
                    // the tap has no effect.
                    if (getActivity() instanceof StoreCouponsBaseActivity) {
                        StoreCouponsBaseActivity activity = (StoreCouponsBaseActivity) getActivity();
                        if (activity != null) {
                            activity.bindCouponItem(v, item, position, SOURCE_OFFLINE);
                        }
                    } else {
                        CouponBaseMainFragment fragmet = (CouponBaseMainFragment) (getActivity().getSupportFragmentManager().findFragmentByTag(CouponMainFragmentNew.class.getName()));
                        if (fragmet != null) {
                            fragmet.bindCouponItem(v, item, position, SOURCE_OFFLINE);
                        }
                    }
                }
            }
        }


    }


    @Override
    public void callBack(int size, long typeid, String typeName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21831);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21831, this, size, typeid, typeName);
            return;
        }
        mCpIdFilter = typeid;
        mTypeFilter = typeName;
        String mallid = mPrefs.getString("mall_id", null);
        showDialog(true);
        loadCoupons(mallid, SOURCE_OFFLINE, mCategoryId, mCpIdFilter, mTypeFilter, null);

    }


    @Override
    public void callBack(String categoryId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21832);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21832, this, categoryId);
            return;
        }
        mCategoryId = categoryId;
        String mallid = mPrefs.getString("mall_id", null);

        showDialog(true);
        loadCoupons(mallid, SOURCE_OFFLINE, mCategoryId, mCpIdFilter, mTypeFilter, null);
    }

    @Override
    public void fail() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21829);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21829, this);
            return;
        }
        showDialog(false);
        if (this.getPageIndex() == 0 && mFilterLayout != null) {

            if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                String action = StoreCouponsListActivity.INTENT_FILTER_ACTION_DISMISS_ACTION;
                Intent intent = new Intent(action);

                this.getActivity().sendBroadcast(intent);
            }
        }
        super.fail();

    }

    /* (non-Javadoc)
     * @see cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment#initData()
     */
    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21820);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21820, this);
            return;
        }
        // Registered here and removed in onDestroy, so update receives receive results only during
        // the fragment's life.
        CouponNotifier.getInstance().addObserver(this);

        mPrefs = new UserPreference(getActivity());
        Intent tmp = getActivity().getIntent();
        // A missing intent counts as non-search; is_search set to true skips the header, the
        // filter row and the immediate load, running only super.initData.
        boolean search = tmp == null ? true : !tmp.getBooleanExtra("is_search", false);
        if (search) {
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            mTitleView = mInflater.inflate(R.layout.view_coupon_title, null);
            mListView.addHeaderView(mTitleView);
            mFilterLayout = (ViewGroup) getView().findViewById(R.id.rl_filter);
            mFilterLayout.setVisibility(View.VISIBLE);
            super.initData();
            String mallid = mPrefs.getString("mall_id", null);
            // The first load uses an empty category, type id 0 and no type name.
            loadCoupons(mallid, SOURCE_OFFLINE, mCategoryId, mCpIdFilter, null);
        } else {
            super.initData();
        }
    }

    @Override
    public void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21819);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21819, this);
            return;
        }
        super.initView();
    }

    /**
     * Clicks on iv_add are ignored; any other view must carry its list position as an Integer tag,
     * and a valid one opens the detail screen for that coupon.
     */
    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21830);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21830, this, v);
            return;
        }
        JoinPoint tmp = Factory.makeJP(onClickPoint, this, this, v);
        try {
            if (v.getId() == R.id.iv_add) {

            } else {
                Integer pos = (Integer) v.getTag();
                // A missing tag, a null list or a position at or past the list size leaves the
                // click with no effect.
                if (pos != null && mDataList != null && pos < mDataList.size()) {
                    if (mDataList.get(pos) != null) {
                        // Only a cp_id of exactly zero is replaced here, before it is read for the
                        // "id" extra.
                        if (mDataList.get(pos).getCp_id() == 0) {
                            mDataList.get(pos).setCp_id(mDataList.get(pos).getCpid());
                        }
                        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                        intent.putExtra("type", 2);
                        // Cash coupons that must be bought are also passed under "is_cash",
                        // besides "ENTITY".
                        if (!TextUtils.isEmpty(mDataList.get(pos).getType()) && mDataList.get(pos).getType().compareToIgnoreCase("cash") == 0 && mDataList.get(pos).getIs_need_buy() == 1) {
                            intent.putExtra("is_cash", mDataList.get(pos));
                        }
                        intent.putExtra("ENTITY", mDataList.get(pos));
                        intent.putExtra("is_store", true);
                        intent.putExtra("pos", pos.intValue());
                        intent.putExtra("id", mDataList.get(pos).getCp_id());
                        getActivity().startActivity(intent);

                    }
                }
            }
        } finally {
            // Placed in finally so the click aspect receives the join point even when the body
            // throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(tmp);
        }
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21821);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21821, this);
            return;
        }
        CouponNotifier.getInstance().deleteObserver(this);
        super.onDestroy();

    }

    /**
     * Has no behavior of its own: it boxes position and id into a join point and hands it to the
     * item click aspect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21826);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21826, this, parent, view, position, id);
            return;
        }
        JoinPoint tmp = Factory.makeJP(onItemClickPoint, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(tmp);
    }

    /**
     * The dialog is created lazily on the first show, so a hide before any show does nothing; show
     * is skipped while the activity is finishing, dismiss is not, and nothing happens without an
     * activity.
     */
    @Override
    public void showDialog(boolean show) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21833);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21833, this, show);
            return;
        }
        if (this.getActivity() != null) {
            if (mTHProgressDialog == null && show) {
                mTHProgressDialog = LoadingDialog.create(this.getActivity());
                mTHProgressDialog.setMessage(R.string.loading);
            }

            if (mTHProgressDialog != null) {
                if (show) {
                    if (!this.getActivity().isFinishing()) {
                        mTHProgressDialog.show();
                    }
                } else {
                    mTHProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Copies receive status and received count into one list row when a result for the offline
     * source matches it, then refreshes the adapter; data that is not a ReceiveCouponEntity fails
     * the cast.
     */
    @Override
    public void update(Observable observable, Object data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2836, 21834);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21834, this, observable, data);
            return;
        }
        ReceiveCouponEntity entity = (ReceiveCouponEntity) data;
        if (entity == null) {
            return;
        }


        int pos = entity.getPos();
        String source = entity.getSource();
        // 领取的tag 是不是我
        if (entity.getCp_id() == null || pos == -1) return;
        // Expects mDataList to be non-null here; for example pos 2, cp_id 42 and source "offline"
        // updates row 2 only if its cpid is 42, otherwise returns unchanged.
        if (pos < mDataList.size() && (!TextUtils.isEmpty(source) && (source.compareTo(SOURCE_OFFLINE) == 0))) {
            CouponEntity cp = mDataList.get(pos);
            if (cp == null || cp.getCpid() != entity.getCp_id().longValue()) return;
            cp.setGetstatus(entity.getGetstatus());
            cp.setCp_geted_number(entity.getCp_geted_number());

            adapter.notifyDataSetChanged();
        }
    }

}
