/*
 * Shows the current user's followed merchants in a pull-to-refresh list whose rows can be swiped
 * away to unfollow. The fragment is the presenter's view. ShopFollowListPresenter is created and
 * started in onAttach, refreshed on every resume and on pull-down, and paged on pull-up. It
 * answers through show, empty, error and displayError. mDataList is shared by these callbacks, the
 * adapter that renders it and the swipe and click listeners, so each change to it is followed by
 * notifyAdapterChanged.
 */
package cn.fenvonix.westore.ui.mine.follow.shop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.sdk.analytics.event.FollowMerchantEvent;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.holder.ErrorViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshSlideCutListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.brand.request.IdTypeBrandRequest;
import cn.fenvonix.westore.ui.mine.follow.EmptyViewHolder;
import cn.fenvonix.westore.ui.mine.follow.MyFollowActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import cn.fenvonix.westore.base.adapter.ItemAdapter;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ShopFollowFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, ShopFollowContract.ShopFollowView {
    /**
     * Created in onAttach, before onViewCreated passes it to the adapter; the click and swipe
     * listeners index it by row position.
     */
    public List<Merchant> mDataList;
    public ShopFollowListPresenter presenter;
    public PullToRefreshSlideCutListView listView;
    public EmptyViewHolder emptyView;
    public ErrorViewHolder errorView;
    /**
     * Created lazily by activeIndicator on first use and reused for every later request.
     */
    public LoadingDialog mTHProgressDialog;

    public ShopFollowFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle; nothing in this fragment reads arguments.
     */
    public static ShopFollowFragment newInstance() {
        Bundle args = new Bundle();
        ShopFollowFragment fragment = new ShopFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before the view exists. ListView wraps its adapter in a HeaderViewListAdapter
     * when header or footer views are present, so the inner BaseAdapter is unwrapped before
     * notifyDataSetChanged is called on it.
     */
    private void notifyAdapterChanged() {
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getmListView().getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            ((BaseAdapter)((HeaderViewListAdapter) listAdapter).getWrappedAdapter()).notifyDataSetChanged();
        } else {
            ((BaseAdapter) listAdapter).notifyDataSetChanged();
        }

        // For a wrapped adapter, isEmpty reflects only the inner data, so swiping away the last
        // merchant switches to the empty view.
        if (listAdapter.isEmpty()) {
            empty(null);
        }
    }

    /**
     * Runs before onCreateView, so the presenter starts while listView and the holders are still
     * null. The null checks in reset, show and empty cover that window.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mDataList = new ArrayList<>();
        presenter = new ShopFollowListPresenter(this);
        presenter.start();
        UserPreference pref = new UserPreference(context);
        // The stored id is turned into a string; with no stored id the default gives "0". It is
        // used only as the uid of analytics events.
        userId = pref.getLong("user_idv2", Long.valueOf(0L)) + "";
    }

    public String userId;

    /**
     * Reloads the first page on every resume, including the first one right after onAttach started
     * the presenter.
     */
    @Override public void onResume() {
        super.onResume();
        if (isAdded()) {
            presenter.refresh();
        }
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so root layout attributes that need a parent are not applied.
        return inflater.inflate(R.layout.fragment_follow_shop, null);
    }

    /**
     * Pull-down asks for the first page again, and pull-up asks for the next page, which show
     * appends.
     */
    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.refresh();
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.load();
    }

    /**
     * The same dialog serves both the list presenter and the unfollow request; each true call
     * should be matched by a false one.
     */
    @Override public void activeIndicator(boolean active) {
        if (mTHProgressDialog == null) {
            mTHProgressDialog = LoadingDialog.create(getActivity());
        }
        if (active) {
            mTHProgressDialog.show();
        } else {
            mTHProgressDialog.dismiss();
        }
    }

    @Override public void load(int state) {

    }

    /**
     * The text always comes from the follow_shop_empty resource. reset runs first, so the list is
     * hidden behind the message.
     */
    @Override public void empty(String message) {
        reset();
        if (emptyView != null) {
            emptyView.showMessage(getString(R.string.follow_shop_empty));
        }
    }

    @Override public void start(boolean showTips) {

    }

    /**
     * Only hides the list, empty and error views; the error view itself is shown by displayError.
     */
    @Override public void error(String message) {
        reset();
    }

    /** The list callback reports every answer here; only a failure shows the error view. */
    @Override public void displayError(boolean error) {
        if (errorView != null && error) {
            errorView.show();
        }
    }

    /**
     * Hides the list and both holders. show, empty and error call this first and then reveal the
     * one view they need.
     */
    @Override public void reset() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.hide();
        }
        if (errorView != null) {
            errorView.hide();
        }
    }

    @Override public void show(List<Merchant> data, boolean resetUI, boolean clearList) {
        reset();
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            // Both refresh indicators are stopped, whichever direction triggered the load.
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            // The first page (start, refresh: the list callback's clearList) replaces the list;
            // later pages are appended. For example, two pages of 10 give 20 rows.
            if (clearList) {
                mDataList.clear();
            }
            mDataList.addAll(data);
            notifyAdapterChanged();
            // A page with no rows marks the end: 0 rows sets no-more-data, while a page of 10
            // leaves pull-up loading on.
            listView.setNoMoreData(data.isEmpty());
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshSlideCutListView) view.findViewById(R.id.ptr_list_view);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setAutoPullUp(true);
        final SlideCutListView slideListView = (SlideCutListView) listView.getRefreshableView();
        slideListView.setDivider(
                ResourceUtils.getDrawable(getResources(), R.color.line_grey));
        // 0.5dp converted to pixels; at a density of 3.0 that is 1.5, which the int cast truncates
        // to 1 pixel.
        slideListView.setDividerHeight(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                        getResources().getDisplayMetrics()));

        slideListView.setAdapter(new MerchantListAdapter(this, getActivity(), R.layout.item_follow_shop, mDataList));
        // swiping an item away unfollows the merchant
        slideListView.setRemoveListener(new SlideCutListView.OnRemoveListener() {
                @Override public void onRemove(View view, final int position) {
                    // The id is read now, while position still matches the swiped row.
                    final String merchantId = mDataList.get(position).getMerchantId();
                    // onStart shows the loading dialog, and both onSuccess and onFailure close it.
                    new IdTypeBrandRequest(merchantId, "merchant", new BaseCallback<>(new RequestCallback<EntityPresenter<BaseEntity>, BaseEntity>() {
                        @Override public void onStart(EntityPresenter<BaseEntity> request) {
                            activeIndicator(true);
                        }

                        @Override public void onSuccess(EntityPresenter<BaseEntity> request, BaseEntity response) {
                            activeIndicator(false);
                            // The row is removed only after the server confirms. On failure the
                            // dialog closes and the row stays in place.
                            // The row is found again by merchant id, since the list may have
                            // changed while the request ran.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (TextUtils.equals(merchantId, mDataList.get(i).getMerchantId())) {
                                    mDataList.remove(i);
                                    break;
                                }
                            }
                            // Closes the swiped item before the adapter is notified of the shorter
                            // list.
                            slideListView.closeItem();
                            notifyAdapterChangedFor(ShopFollowFragment.this);
                            // Records the merchant id in an analytics event only after the removal
                            // succeeded.
                            sendFollow(ShopFollowFragment.this, merchantId);
                        }

                        @Override public void onFailure(EntityPresenter<BaseEntity> request, VolleyError e) {
                            activeIndicator(false);
                        }
                    })).buildRequest();
                }
            });
        slideListView.setFootViewAble(false);
        // click events
        slideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the merchant's detail page with its id, name and code.
                Merchant merchant = mDataList.get(position);
                BrandDetailActivity.start(
                        getActivity(),
                        merchant.getMerchantId(),
                        merchant.getMerchantName(),
                        merchant.getMerchantCode()
                );
            }
        });
        // bind empty
        emptyView = new EmptyViewHolder(view.findViewById(R.id.empty_layout));
        // The host activity must be a MyFollowActivity, or the cast in onClick throws
        // ClassCastException.
        emptyView.setClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((MyFollowActivity) getActivity()).goHome();
            }
        });
        //bind error
        errorView = new ErrorViewHolder(view.findViewById(R.id.error_layout));
        errorView.setRetryListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Retry restarts the presenter from its first page.
                presenter.reStart();
            }
        });
        // Every view starts hidden until the presenter answers.
        reset();
    }

    /**
     * A non-static inner class, so bindMerchant can call the fragment's getString.
     */
    public class ItemViewHolder extends ToggleViewHolder {
        public SimpleDraweeView iconView;
        public TextView titleView;
        public TextView subtitleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.item_icon);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            subtitleView = (TextView) itemView.findViewById(R.id.item_subtitle);
        }

        public void bindMerchant(final Merchant merchant) {
            iconView.setImageURI(Uri.parse(merchant.getMerchantLogo()));
            titleView.setText(merchant.getMerchantName());
            int count = merchant.getFollowCount();
            // Counts of 10000 or more are shown in units of 万 with integer division: 25000 gives
            // "2万" and 19999 gives "1万", while 9999 shows "9999".
            if (count >= 10000) {
                subtitleView.setText(getString(R.string.follow_count_place_hold,
                        String.valueOf(count / 10000) + "万"));
            } else {
                subtitleView.setText(getString(R.string.follow_count_place_hold,
                        String.valueOf(count)));
            }
        }
    }

    /**
     * Static helpers that forward to the given fragment; the swipe callback reaches the private
     * notifyAdapterChanged and sendFollowEvent through notifyAdapterChangedFor and sendFollow.
     */
    public static List getDataList(ShopFollowFragment fragment) {
        return fragment.mDataList;
    }

    public static void notifyAdapterChangedFor(ShopFollowFragment fragment) {
        fragment.notifyAdapterChanged();
    }

    public static void sendFollow(ShopFollowFragment fragment, String id) {
        fragment.sendFollowEvent(id);
    }

    public static ShopFollowListPresenter getPresenter(ShopFollowFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Builds a FollowMerchantEvent with the fixed code 3002. It adds the merchant id, a hashed
     * device id and the userId read in onAttach, then passes the event to AnalyticsFacade.
     */
    private void sendFollowEvent(String brandId) {
        final FollowMerchantEvent event = new FollowMerchantEvent(3002);
        event.setMerchantId(brandId);
        event.setId(AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication()));
        event.setUid(userId);
        AnalyticsFacade.track(getActivity(), event);
    }

    /**
     * Adapts ItemAdapter's untyped hooks to typed ones. Each method first asks InstantFixClassMap
     * for a change object under its own key pair; when one is returned the call goes to its
     * _access$dispatch, otherwise the body below runs.
     */
    public static class MerchantListAdapter extends ItemAdapter {
        public final ShopFollowFragment fragment;

        public MerchantListAdapter(ShopFollowFragment shopFollowFragment, Context context, int layoutId, List<Merchant> data) {
            super(context, layoutId, data);
            InstantFixClassMap.get(4328, 32307);
            fragment = shopFollowFragment;
        }

        public ShopFollowFragment.ItemViewHolder newViewHolder(View itemView) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32308);
            // An inner ItemViewHolder needs an outer fragment instance, hence fragment.new with
            // the fragment given to the constructor.
            return incrementalChange != null ? (ShopFollowFragment.ItemViewHolder) incrementalChange._access$dispatch(32308, this, itemView) : fragment.new ItemViewHolder(itemView);
        }

        public void bindItem(ShopFollowFragment.ItemViewHolder itemViewHolder, int position, Merchant merchant) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32309);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(32309, this, itemViewHolder, new Integer(position), merchant);
            } else if (merchant != null) {
                itemViewHolder.bindMerchant(merchant);
            }
        }

        @Override
        public void bindView(ToggleViewHolder itemViewHolder, int position, Object item) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32310);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(32310, this, itemViewHolder, new Integer(position), item);
            } else {
                // The casts hold because createViewHolder only makes ItemViewHolder instances and
                // the list handed to the adapter holds Merchant objects.
                bindItem((ShopFollowFragment.ItemViewHolder) itemViewHolder, position, (Merchant) item);
            }
        }

        @Override
        public ToggleViewHolder createViewHolder(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4328, 32311);
            return incrementalChange != null ? (ToggleViewHolder) incrementalChange._access$dispatch(32311, this, view) : newViewHolder(view);
        }
    }
}
