/*
 * A Fragment that shows a paged list whose adapter and pages come from a UniversalListProvider,
 * while the loading indicator is left to a LoadingView data source. onCreate makes the item list
 * and a StatefulListPresenter; onCreateView inflates the layout through an AspectJ around advice;
 * onViewCreated binds the refresh layout, list, empty text and error view, sets the provider's
 * adapter over mDataList and starts the presenter the first time. The presenter asks the provider
 * for pages with a ListCallback on this fragment, and the callbacks show, empty, displayError and
 * error update mDataList and the views. The provider must be set before the view is created, as
 * newInstance does.
 */
package cn.fenvonix.westore.base.universal;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.mvp.PagedListPresenter;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.StatefulView;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.widget.GestureRefreshLayout;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通用列表(Fragment)<br>
 * 通过 {@link UniversalListProvider#createAdapter(RecyclerView, List, OnItemClickListener)} 提供适配器
 * 需要通过 {@link #setDataSource(LoadingView)} 设置数据源
 * 和通过 {@link #setProvider(UniversalListProvider)} 设置数据来源
 */
public class UniversalListFragment<T extends EntityPresenter, E, V extends ToggleViewHolder> extends Fragment implements UniversalContracts.ListContract<E>, GestureRefreshLayout.RefreshListener {
    /**
     * Describes the execution of onCreateView; filled by ajc$preClinit during class initialisation
     * and used by onCreateView to build its join point.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * The host's LoadingView; activeIndicator forwards to it, and while it is null no indicator is
     * shown.
     */
    public LoadingView dataSource;
    public UniversalListProvider<T, E, V> provider;
    public PagedListPresenter mPresenter;
    public View mErrorView;
    public TextView mTvEmpty;
    /**
     * Created once in onCreate and never replaced; the same list is handed to the adapter, so show
     * and empty change what the adapter displays in place.
     */
    public List<E> mDataList;
    /**
     * Set on the first onViewCreated; as an instance field it outlives a recreated view but is not
     * written to any saved state.
     */
    public boolean isInited;
    public GestureRefreshLayout mGestureRefreshLayout;
    public RecyclerView mRecyclerView;

    static {
        fixHelper.fixfunc(new int[]{99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
                116});
        __clinit__();
        // 条件恒不成立，仅用于引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UniversalListFragment() {
        InstantFixClassMap.get(1634, 12440);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * The arguments Bundle stays empty; provider and data source are held only in fields, set
     * through the setters.
     */
    public static UniversalListFragment newInstance(UniversalListProvider provider, LoadingView dataSource) {
        IncrementalChange change = InstantFixClassMap.get(1634, 12441);
        UniversalListFragment instance;
        if (change != null) {
            instance = (UniversalListFragment) change._access$dispatch(12441, provider, dataSource);
        } else {
            Bundle args = new Bundle();
            instance = new UniversalListFragment();
            instance.setProvider(provider);
            instance.setDataSource(dataSource);
            instance.setArguments(args);
        }
        return instance;
    }

    /**
     * Static accessors used by the nested classes; when InstantFixClassMap returns a change
     * object, the value comes from its dispatch instead of the field.
     */
    public static PagedListPresenter getPresenter(UniversalListFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1634, 12460);
        return change != null ? (PagedListPresenter) change._access$dispatch(12460, fragment)
                : fragment.mPresenter;
    }

    public static UniversalListProvider getProvider(UniversalListFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(1634, 12461);
        return change != null ? (UniversalListProvider) change._access$dispatch(12461, fragment)
                : fragment.provider;
    }

    /**
     * Builds the static part that describes the onCreateView signature, which every join point of
     * that method shares.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(1634, 12464);
        if (change != null) {
            change._access$dispatch(12464);
        } else {
            Factory factory = new Factory("UniversalListFragment.java", UniversalListFragment.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onCreateView",
                    "cn.fenvonix.westore.base.universal.UniversalListFragment",
                    "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                    "inflater:container:savedInstanceState", "", "android.view.View"), 65);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = new ArrayList<>();
        // The fragment is passed as the StatefulView, so page results from the provider come back
        // to show, empty and the error methods here.
        mPresenter = createPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        // The join point records this call's arguments for the advice.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        try {
            // The state order must match the casts in UniversalAroundClosure.run.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // The advice receives the closure, and proceeding runs UniversalAroundClosure.run,
            // which inflates the layout; any Throwable from the advice is rethrown wrapped in a
            // RuntimeException.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new UniversalAroundClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds the list views, lets the OnViewCreatedListener adjust them, and loads the first page
     * once; a view made again (e.g. in a pager) shows the items already loaded.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every lookup assumes the inflated layout has these ids; a missing refresh layout or
        // error view fails at the next call with a NullPointerException.
        mGestureRefreshLayout = (GestureRefreshLayout) view.findViewById(R.id.gesture_refresh_layout);
        mGestureRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mErrorView = view.findViewById(R.id.layout_error);
        mErrorView.setOnClickListener(new RetryClickListener(this));
        // The listener's layout manager is used if a listener is set; otherwise the list is a
        // vertical LinearLayoutManager.
        mRecyclerView.setLayoutManager(onViewCreatedListener != null
                ? onViewCreatedListener.provideLayoutManager() : new LinearLayoutManager(getActivity()));
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onViewCreated(this, view, savedInstanceState);
        }
        // Each item gets itemSpace pixels below it, the last one too; for example 16 gives a
        // 16-pixel gap after every item. The value is copied when the view is created, so a later
        // setItemSpace only affects views created after it.
        if (itemSpace > 0) {
            final int space = itemSpace;
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space;
                }
            });
        }
        // Without a provider the list has no adapter, and show and empty then skip the adapter
        // notification.
        if (provider != null) {
            mRecyclerView.setAdapter(provider.createAdapter(mRecyclerView, mDataList, mPresenter));
        }
        if (!isInited) {
            isInited = true;
            start();
        }
    }

    /**
     * Called once, from the first onViewCreated; starting the load is left to the presenter.
     */
    public void start() {
        mPresenter.start();
    }

    /**
     * The presenter's start callback only switches the data source's indicator.
     */
    @Override
    public void start(boolean needLoading) {
        activeIndicator(needLoading);
    }

    /**
     * The list is cleared first if asked, then the new data appended; with 10 items, show(5 items,
     * r, false) leaves 15, with clearList true it leaves 5, and null data with clearList true
     * leaves an empty list.
     */
    @Override
    public void show(List<E> data, boolean resetUI, boolean clearList) {
        clearList(clearList);
        if (data != null) {
            mDataList.addAll(data);
        }
        // mTvEmpty and mErrorView are bound together in onViewCreated, so a null mTvEmpty means no
        // view yet and only the data list is updated.
        if (mTvEmpty != null) {
            mTvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
            mErrorView.setVisibility(View.GONE);
        }
        // The adapter is told whether this call brought any items: false for null or empty data
        // even when the list was cleared.
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof BaseListAdapter) {
            ((BaseListAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged(data != null && !data.isEmpty());
        }
    }

    @Override
    public void reset() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The loading indicator belongs to the data source (the hosting screen).
     */
    @Override
    public void activeIndicator(boolean boo) {
        if (dataSource != null) {
            dataSource.activeIndicator(boo);
        }
    }

    /**
     * MODE_REFRESH reloads from the start; any other index loads the next page, and the index
     * itself is not passed on.
     */
    @Override
    public void load(int pageIndex) {
        if (pageIndex == MODE_REFRESH) {
            mPresenter.refresh();
        } else {
            mPresenter.load();
        }
    }

    /**
     * The refresh spinner is stopped on every call, but the error view shows only when the list is
     * empty, so a failed next page leaves the items already shown visible.
     */
    @Override
    public void displayError(boolean boo) {
        if (mGestureRefreshLayout != null) {
            mGestureRefreshLayout.setRefreshing(false);
            mErrorView.setVisibility(boo && mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void clearList(boolean clear) {
        if (clear) {
            mDataList.clear();
        }
    }

    public boolean isAdapterEmpty() {
        return mDataList.isEmpty();
    }

    @Override
    public void error(String message) {
        // The toast needs an attached activity; an empty or null message shows nothing.
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            ThToast.showError(getActivity(), message);
        }
    }

    /**
     * The message is not displayed; the list is cleared and the empty text shown whatever it says.
     */
    @Override
    public void empty(String message) {
        clearList(true);
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof BaseListAdapter) {
            ((BaseListAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged(false);
        }
        if (mTvEmpty != null) {
            mErrorView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private PagedListPresenter createPresenter(StatefulView statefulView) {
        return new StatefulListPresenter(this, statefulView);
    }

    /**
     * A pull-to-refresh reloads from the first page through the presenter.
     */
    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }

    public void setProvider(UniversalListProvider<T, E, V> provider) {
        this.provider = provider;
    }

    public void setDataSource(LoadingView dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Static so UniversalAroundClosure can call it with the captured fragment; attachToRoot is
     * false, leaving it to the fragment machinery to add the returned view to the container.
     */
    public static final View inflateListView(UniversalListFragment universalListFragment, LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle, JoinPoint joinPoint) {
        IncrementalChange change = InstantFixClassMap.get(1634, 12463);
        if (change != null) {
            return (View) change._access$dispatch(12463, universalListFragment, inflater, viewGroup, bundle, joinPoint);
        }
        return inflater.inflate(R.layout.fragment_universal_list, viewGroup, false);
    }

    /**
     * Told once the fragment's list view has been created.
     */
    public interface OnViewCreatedListener {
        void onViewCreated(UniversalListFragment fragment, View view, @Nullable Bundle savedInstanceState);

        /**
         * Layout manager the fragment's list is laid out with.
         */
        RecyclerView.LayoutManager provideLayoutManager();
    }

    /**
     * Consulted in onViewCreated for both the layout manager and the follow-up call, so it must be
     * set before the view is created.
     */
    public OnViewCreatedListener onViewCreatedListener;
    /**
     * Zero or less adds no item decoration.
     */
    public int itemSpace;

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        this.onViewCreatedListener = listener;
    }

    /**
     * Space in pixels below each list item.
     */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /**
     * Stops the refresh spinner when the header's runner slide ends; it reads
     * mGestureRefreshLayout, so the fragment's view must already have been created.
     */
    public static class RefreshAnimationListener implements RefreshHeader.AnimationCompleteListener {
        public final UniversalListFragment fragment;

        public RefreshAnimationListener(UniversalListFragment fragment) {
            InstantFixClassMap.get(1630, 12430);
            this.fragment = fragment;
        }

        @Override
        public void onAnimationComplete() {
            IncrementalChange change = InstantFixClassMap.get(1630, 12431);
            if (change != null) {
                change._access$dispatch(12431, this);
            } else {
                this.fragment.mGestureRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Set on the error view; a click asks the presenter to restart loading.
     */
    public static class RetryClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final UniversalListFragment fragment;

        static {
            ajc$preClinit();
        }

        public RetryClickListener(UniversalListFragment fragment) {
            InstantFixClassMap.get(1631, 12432);
            this.fragment = fragment;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(1631, 12435);
            if (change != null) {
                change._access$dispatch(12435);
            } else {
                Factory factory = new Factory("UniversalListFragment.java", RetryClickListener.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.base.universal.UniversalListFragment$RetryClickListener", "android.view.View", "view", "", "void"), 99);
            }
        }

        @Override
        public void onClick(View view) {
            IncrementalChange change = InstantFixClassMap.get(1631, 12433);
            if (change != null) {
                change._access$dispatch(12433, this, view);
            } else {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);

                try {
                    UniversalListFragment.getPresenter(this.fragment).reStart();
                } finally {
                    // The click advice is told in finally, so it runs even if reStart throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                }
            }
        }
    }

    /**
     * Fetches pages through the fragment's provider and reports them to the given StatefulView.
     */
    public static class StatefulListPresenter extends PagedListPresenter {
        public final UniversalListFragment fragment;
        public final StatefulView statefulView;

        public StatefulListPresenter(UniversalListFragment fragment, StatefulView statefulView) {
            InstantFixClassMap.get(1632, 12436);
            this.fragment = fragment;
            this.statefulView = statefulView;
        }

        @Override
        public void list(int pageIndex) {
            IncrementalChange change = InstantFixClassMap.get(1632, 12437);
            if (change != null) {
                change._access$dispatch(12437, this, new Integer(pageIndex));
            } else {
                // The callback takes the presenter's current reset, clear and error-view flags, so
                // they must be set before list is called for that page.
                ListCallback callback = new ListCallback(this.statefulView, isNeedResetUI(), isNeedClearList(), isDisplayErrorView());

                if (this.mResponseView != null) {
                    callback.setResponseView(this.mResponseView);
                }
                // With no provider nothing is requested and the callback never fires, so the list
                // stays as it was.
                if (UniversalListFragment.getProvider(this.fragment) != null) {
                    UniversalListFragment.getProvider(this.fragment).onList(pageIndex, callback);
                }
            }
        }
    }
}
