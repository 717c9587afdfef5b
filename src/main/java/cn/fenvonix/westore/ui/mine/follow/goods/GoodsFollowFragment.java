/*
 * Shows the goods the signed-in user follows in a pull-to-refresh list, with empty, error and
 * loading states. onAttach builds the presenter from the stored user id and token, starts it, and
 * builds the adapter and its listeners. onViewCreated then binds the list and the empty and error
 * layouts, so presenter callbacks that arrive earlier meet null views and skip them. Resume and
 * the pull gestures ask the presenter for the first or next page. Its answers come back through
 * show, empty, error and displayError, each starting with reset so only the chosen layout stays
 * visible.
 */
package cn.fenvonix.westore.ui.mine.follow.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ErrorViewHolder;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.mine.follow.EmptyViewHolder;
import cn.fenvonix.westore.ui.mine.follow.MyFollowActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every method below first asks InstantFixClassMap for a change object under its method id; when
 * one is returned, the call goes to _access$dispatch and the body is skipped.
 */
public class GoodsFollowFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, FavoriteGoodsContract.GoodsView {
	public static final String TAG = "GoodsFollowFragment";
	/**
	 * Holds every item shown so far across pages; show clears or appends it, and item clicks index
	 * into it by list position.
	 */
	public List<PriceUtils.Item2> mDataList;
	public FavoriteGoodsAdapterV2 adapter;

	/**
	 * Created on the first activeIndicator call and reused afterwards.
	 */
	public LoadingDialog mTHProgressDialog;

	public FavoriteGoodsContract.GoodsPresenter goodsPresenter;
	/**
	 * The three view fields stay null until onViewCreated, which is why every callback checks them
	 * before use.
	 */
	public PullToRefreshListView listView;
	public EmptyViewHolder emptyLayout;
	public ErrorViewHolder errorLayout;

	/**
	 * Arguments are an empty Bundle; the fragment reads nothing from them.
	 */
	public static GoodsFollowFragment newInstance() {
		IncrementalChange change = InstantFixClassMap.get(4321, 32257);
		GoodsFollowFragment fragment;
		if (change != null) {
			fragment = (GoodsFollowFragment) change._access$dispatch(32257);
		} else {
			Bundle args = new Bundle();
			fragment = new GoodsFollowFragment();
			fragment.setArguments(args);
		}
		return fragment;
	}

	public GoodsFollowFragment() {
		super();
		InstantFixClassMap.get(4321, 32256);
	}

	@Override
	public void onAttach(Context context) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32258);
		if (change != null) {
			change._access$dispatch(32258, this, context);
			return;
		}
		super.onAttach(context);

		//init presenter and adapter
		UserPreference userPreference = new UserPreference(null);
		long userId = userPreference.getLong("user_idv2", Long.valueOf(0L));
		String accessToken = userPreference.getString("access_tokenv2", null);
		// The presenter is given this fragment as its view, so its callbacks land in show, empty,
		// error, displayError and activeIndicator below.
		goodsPresenter = new GoodsListRequest(userId, accessToken, GoodsFollowFragment.this);
		goodsPresenter.start();

		// A new list on each attach, so data from an earlier attach is never shown again.
		mDataList = new ArrayList<>();
		adapter = new FavoriteGoodsAdapterV2(getActivity());
		// The position argument is ignored; once the adapter reports no items, the empty state
		// replaces the list.
		adapter.setPositionListener(new FavoriteGoodsAdapterV2.OnPositionSelectedListener() {
			{
				InstantFixClassMap.get(4316, 32240);
			}

			@Override
			public void onPositionSelected(int position) {
				IncrementalChange change = InstantFixClassMap.get(4316, 32241);
				if (change != null) {
					change._access$dispatch(32241, this, new Integer(position));
				} else if (GoodsFollowFragment.getAdapterOf(GoodsFollowFragment.this).isEmpty()) {
					GoodsFollowFragment.this.empty(null);
				}
			}
		});
		// The clicked position indexes mDataList directly, which works because the adapter is
		// always given this same list in the same order.
		adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static JoinPoint.StaticPart ajc$tjp_0 = null;

			static {
				ajc$preClinit();
			}

			{
				InstantFixClassMap.get(4317, 32242);
			}

			private static void ajc$preClinit() {
				IncrementalChange change = InstantFixClassMap.get(4317, 32245);
				if (change != null) {
					change._access$dispatch(32245);
				} else {
					Factory factory = new Factory("GoodsFollowFragment.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
					// Describes onItemClick for the analytics aspect and is built once when the
					// class loads.
					ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.mine.follow.goods.GoodsFollowFragment$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 74);
				}
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					IncrementalChange change = InstantFixClassMap.get(4317, 32243);
					if (change != null) {
						change._access$dispatch(32243, this, parent, view, new Integer(position), new Long(id));
					} else {
						// The finally block makes the analytics hook run even if reading the item
						// or starting the activity throws.
						JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
								new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
						try {
							long goodsId = ((PriceUtils.Item2) GoodsFollowFragment.getDataListOf(GoodsFollowFragment.this).get(position)).getGoodsId();
							// 跳转 详情页面
							Intent intent = new Intent(GoodsFollowFragment.this.getActivity(), GoodsDetailsActivity.class);
							// The details screen receives the followed item's goodsId as a long
							// extra named "goodsId".
							intent.putExtra("goodsId", goodsId);
							GoodsFollowFragment.this.startActivity(intent);
						} finally {
							AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
						}
					}
				} catch (Throwable undeclared$) {
					// rethrow$ throws the caught Throwable unchanged, and the generic cast lets
					// checked exceptions pass without being declared or wrapped.
					throw rethrow$(undeclared$);
				}
			}

			private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});

	}

	@Override
	public
	@Nullable
	View onCreateView(
			LayoutInflater inflater
			, @Nullable ViewGroup container
			, @Nullable Bundle savedInstanceState
	) {
		try {
			IncrementalChange change = InstantFixClassMap.get(4321, 32260);
			View view;
			if (change != null) {
				view = (View) change._access$dispatch(32260, this, inflater, container, savedInstanceState);
			} else {
				// The state array holds the fragment, the three arguments and the join point,
				// matching the parameters of onCreateView_aroundBody2, where the layout is
				// actually inflated.
				JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
				FragmentAspectj aspectj = FragmentAspectj.aspectOf();
				Object[] state = {this, inflater, container, savedInstanceState, point};
				view = (View) aspectj.fragmentOnCreateViewMethod(new FavoriteGoodsAroundClosure(state).linkClosureAndJoinPoint(69648));
			}
			return view;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Refreshing on every resume reloads the first page, for example after returning from the
	 * details screen.
	 */
	@Override
	public void onResume() {
		try {
			IncrementalChange change = InstantFixClassMap.get(4321, 32259);
			if (change != null) {
				change._access$dispatch(32259, this);
			} else {
				JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
				try {
					super.onResume();
					// Skips the refresh while the fragment is not attached to an activity.
					if (isAdded()) {
						goodsPresenter.refresh();
					}
				} finally {
					// Runs the analytics resume hook in a finally block, so it still runs if the
					// refresh throws.
					FragmentAspectj.aspectOf().onResumeMethod(point);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32261);
		if (change != null) {
			change._access$dispatch(32261, this, view, savedInstanceState);
			return;
		}
		super.onViewCreated(view, savedInstanceState);
		listView = (PullToRefreshListView) view.findViewById(R.id.ptr_list_view);
		listView.setPullRefreshEnabled(true);    //下拉刷新
		listView.setPullLoadEnabled(true);    //上拉加载更多
		listView.setOnRefreshListener(this);

		// The adapter was built in onAttach, which runs before onViewCreated, so it is never null
		// here.
		listView.getmListView().setAdapter(adapter);
		emptyLayout = new EmptyViewHolder(view.findViewById(R.id.empty_layout));
		// The host activity must be MyFollowActivity; any other host makes this cast throw
		// ClassCastException.
		emptyLayout.setClickListener(new View.OnClickListener() {
			public static JoinPoint.StaticPart ajc$tjp_0 = null;

			static {
				ajc$preClinit();
			}

			{
				InstantFixClassMap.get(4318, 32246);
			}

			private static void ajc$preClinit() {
				IncrementalChange change = InstantFixClassMap.get(4318, 32249);
				if (change != null) {
					change._access$dispatch(32249);
				} else {
					Factory factory = new Factory("GoodsFollowFragment.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
					ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.GoodsFollowFragment$3", "android.view.View", "v", "", "void"), 109);
				}
			}

			@Override
			public void onClick(View v) {
				try {
					IncrementalChange change = InstantFixClassMap.get(4318, 32247);
					if (change != null) {
						change._access$dispatch(32247, this, v);
					} else {
						JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
						try {
							((MyFollowActivity) GoodsFollowFragment.this.getActivity()).goHome();
						} finally {
							ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
						}
					}
				} catch (Throwable undeclared$) {
					throw rethrow$(undeclared$);
				}
			}

			private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});
		errorLayout = new ErrorViewHolder(view.findViewById(R.id.error_layout));
		// Retry restarts the presenter, whose answer arrives again through show, empty or error.
		errorLayout.setRetryListener(new View.OnClickListener() {
			public static JoinPoint.StaticPart ajc$tjp_0 = null;

			static {
				ajc$preClinit();
			}

			{
				InstantFixClassMap.get(4319, 32250);
			}

			private static void ajc$preClinit() {
				IncrementalChange change = InstantFixClassMap.get(4319, 32253);
				if (change != null) {
					change._access$dispatch(32253);
				} else {
					Factory factory = new Factory("GoodsFollowFragment.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
					ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.follow.goods.GoodsFollowFragment$4", "android.view.View", "v", "", "void"), 116);
				}
			}

			@Override
			public void onClick(View v) {
				try {
					IncrementalChange change = InstantFixClassMap.get(4319, 32251);
					if (change != null) {
						change._access$dispatch(32251, this, v);
					} else {
						JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
						try {
							GoodsFollowFragment.getPresenterOf(GoodsFollowFragment.this).reStart();
						} finally {
							ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
						}
					}
				} catch (Throwable undeclared$) {
					throw rethrow$(undeclared$);
				}
			}

			private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});
		// Hides the list, empty and error layouts until the presenter's first answer arrives.
		reset();
	}

	/**
	 * The content argument is ignored; the message is always the follow_goods_empty string.
	 */
	@Override
	public void empty(String content) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32265);
		if (change != null) {
			change._access$dispatch(32265, this, content);
			return;
		}
		// Hiding the list and error layout first leaves the empty message as the only visible
		// state.
		reset();
		if (emptyLayout != null) {
			emptyLayout.showMessage(getString(R.string.follow_goods_empty));
		}
	}

	/**
	 * The message is ignored and every layout is hidden; the error layout itself only appears
	 * through displayError.
	 */
	@Override
	public void error(String message) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32268);
		if (change != null) {
			change._access$dispatch(32268, this, message);
			return;
		}
		reset();
	}

	/**
	 * Besides the dispatch lookup this has no body, so the page number changes nothing in the
	 * view.
	 */
	@Override
	public void load(int page) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32262);
		if (change != null) {
			change._access$dispatch(32262, this, new Integer(page));
		}
	}

	/**
	 * The resetUI flag is not read; clearList alone decides between replacing and appending.
	 */
	@Override
	public void show(List<PriceUtils.Item2> productList, boolean resetUI, boolean clearList) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32263);
		if (change != null) {
			change._access$dispatch(32263, this, productList, new Boolean(resetUI), new Boolean(clearList));
			return;
		}
		reset();
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
			// Both pull states are ended because either gesture may have started this load.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			// No-more-data is set only when the returned page has zero items, so a short page of 3
			// still allows another pull-up.
			listView.setNoMoreData(productList.isEmpty());
			// A first page (start, refresh) replaces the data, a next page is appended: the list
			// callback's clearList flag. For example, 10 items followed by a next page of 10 give 20.
			if (clearList) {
				mDataList.clear();
			}
			mDataList.addAll(productList);
			adapter.setData(mDataList);
			// An empty first page with clearList leaves mDataList empty, so empty runs reset again
			// and hides the list that was just made visible.
			if (adapter.isEmpty()) {
				empty(null);
			}
		}
	}


	@Override
	public void reset() {
		IncrementalChange change = InstantFixClassMap.get(4321, 32264);
		if (change != null) {
			change._access$dispatch(32264, this);
			return;
		}
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}
		if (emptyLayout != null) {
			emptyLayout.hide();
		}
		if (errorLayout != null) {
			errorLayout.hide();
		}
	}

	/**
	 * Besides the dispatch lookup this has no body.
	 */
	@Override
	public void start(boolean isLoadMore) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32270);
		if (change != null) {
			change._access$dispatch(32270, this, new Boolean(isLoadMore));
		}
	}


	@Override
	public void activeIndicator(boolean active) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32269);
		if (change != null) {
			change._access$dispatch(32269, this, new Boolean(active));
			return;
		}
		// Needs an attached activity on the first call, because getActivity supplies the dialog's
		// context.
		if (mTHProgressDialog == null) {
			mTHProgressDialog = LoadingDialog.create(getActivity());
		}

		if (active) {
			mTHProgressDialog.show();
		} else {
			mTHProgressDialog.dismiss();
		}
	}

	@Override
	public void displayError(boolean error) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32271);
		if (change != null) {
			change._access$dispatch(32271, this, new Boolean(error));
			return;
		}
		// The list callback reports every answer here; only a failure shows the error layout.
		if (errorLayout != null && error) {
			errorLayout.show();
		}
	}

	/**
	 * Pulling down asks the presenter for the first page, which show receives with clearList set.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32266);
		if (change != null) {
			change._access$dispatch(32266, this, refreshView);
			return;
		}
		goodsPresenter.refresh();
	}

	/**
	 * Pulling up asks the presenter for the next page, which show appends to mDataList.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32267);
		if (change != null) {
			change._access$dispatch(32267, this, refreshView);
			return;
		}
		goodsPresenter.load();
	}

	/**
	 * ajc$tjp_0 describes onResume and ajc$tjp_1 describes onCreateView; both are filled once by
	 * ajc$preClinit when the class loads.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0 = null;
	public static JoinPoint.StaticPart ajc$tjp_1 = null;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		IncrementalChange change = InstantFixClassMap.get(4321, 32277);
		if (change != null) {
			change._access$dispatch(32277);
			return;
		}
		Factory factory = new Factory("GoodsFollowFragment.java", GoodsFollowFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "cn.fenvonix.westore.ui.mine.follow.goods.GoodsFollowFragment", "", "", "", "void"), 84);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.mine.follow.goods.GoodsFollowFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 93);
	}

	/**
	 * Inflating with a null parent means the layout_* attributes of the layout's root are not
	 * applied against the container.
	 */
	public static final View onCreateView_aroundBody2(GoodsFollowFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32276);
		return change != null ? (View) change._access$dispatch(32276, fragment, inflater, container, savedInstanceState, point)
				: inflater.inflate(R.layout.fragment_follow_goods, null);
	}

	/**
	 * Static accessors through which the anonymous listeners reach the adapter, data list and
	 * presenter of a given fragment.
	 */
	public static FavoriteGoodsAdapterV2 getAdapterOf(GoodsFollowFragment fragment) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32272);
		return change != null ? (FavoriteGoodsAdapterV2) change._access$dispatch(32272, fragment) : fragment.adapter;
	}

	public static List getDataListOf(GoodsFollowFragment fragment) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32273);
		return change != null ? (List) change._access$dispatch(32273, fragment) : fragment.mDataList;
	}

	public static FavoriteGoodsContract.GoodsPresenter getPresenterOf(GoodsFollowFragment fragment) {
		IncrementalChange change = InstantFixClassMap.get(4321, 32274);
		return change != null ? (FavoriteGoodsContract.GoodsPresenter) change._access$dispatch(32274, fragment) : fragment.goodsPresenter;
	}

	/**
	 * Throws any Throwable as is; the RuntimeException return type only lets callers write throw
	 * rethrow$(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
