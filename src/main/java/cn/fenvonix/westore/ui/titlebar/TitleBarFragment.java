/*
 * Drives a screen's title bar: back, title, close, share, search, sort, cart badge and a "more"
 * popup menu, with the host activity sending it state objects through setData. setData looks at
 * each object's runtime type and hands it to a matching apply step. Share, top, scan and search
 * items each take a state of 0 (hidden), 1 (in the popup) or 2 (in the bar), applied by
 * updateItemVisibility. refreshMenu then overrides these choices for certain host activity types
 * and for home or non-home mode. initView must run before most methods, because it binds the views
 * they change. The popup's item views exist only after showMorePopup first inflates the popup, and
 * the cart badge listener is registered only between onResume and onPause.
 */
package cn.fenvonix.westore.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageDownloadManager;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.activities.GrouponActivity;
import cn.fenvonix.westore.ui.activities.SecKillActivity;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.utils.IntentTaskLauncher;
import cn.fenvonix.westore.ui.home.search.SearchLayout;
import cn.fenvonix.westore.ui.home.search.SearchResultActivity;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.home.theme.ThemeActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;
import cn.fenvonix.westore.zxing.CameraNewActivity;

/**
 * Presentation layer of title bar.
 */
public class TitleBarFragment extends AbstractFragment implements View.OnClickListener,
		SearchLayout.OnSearchClickListener {

	public View mBack;
	public TextView titleView;
	public String titleText = "";
	/**
	 * Holds a title set before initView has bound titleView; initData uses this resource id ahead
	 * of titleText.
	 */
	public int titleResId = 0;
	/**
	 * Set through setStoreCode. A non-empty value switches the search layout to source 2 with this
	 * store id, is passed to SearchLayout.configure, and is sent as the "mallId" extra when the
	 * scanner opens.
	 */
	public String mStoreCode = null;

	/**
	 * all item
	 */
	public View moreView;
	/**
	 * The popup item views stay null until showMorePopup inflates the popup, so
	 * updateItemVisibility calls made before then change only the title-bar views.
	 */
	public View sharePopItem;
	public View searchPopItem;
	public View topPopItem;
	public View customerPopItem;
	public View scanPopItem;
	/**
	 * main item
	 */
	public View searchView;
	public View shareView;
	public View shareProfitView;
	public View sortView;
	public View trolleyView;
	/** icon */
	public View moreIcon;

	/**
	 * Null until the popup is built; refreshMenu writes the top item's label here.
	 */
	public TextView popTopText;
	public TextView trolleyNumView;
	public ImageButton closeButton;


	public EditText searchEdit;
	public TextView searchCancelView;

	public SearchLayout searchLayout;

	/** share through shareFragment when this flag is set */
	public boolean shareFlag = false;
	/**
	 * Handles share clicks only when shareFlag is true and this is non-null; otherwise the host
	 * activity's shareTo is used.
	 */
	public AbstractFragment shareFragment = null;

	/** environment state */
	public STATE_ENV env = STATE_ENV.STATE_UNDEFINE;

	/**
	 * setData copies the url and desc fields into this instance; the LinkInfo passed in is not
	 * kept.
	 */
	public LinkInfo linkInfo = new LinkInfo();

	/**
	 * Built with a null context and read only in refreshStoreCode, for the
	 * "user_select_merchant_code" key.
	 */
	public UserPreference prefsUtil = new UserPreference(null);

	/**
	 * the search state; item states: 0 - hidden, 1 - in popup menu, 2 - in
	 * title bar
	 */
	public static class SearchState {
		/**
		 * Only the value 2 shows the search edit box; any other value hides it.
		 */
		public int searchBoxState;
		public int searchItemState;
		public int sortState;
		public int shareItemState;
		public int topItemState;
		public int scanItemState;
		/**
		 * Only the value 2 shows the cancel view.
		 */
		public int cancelState;

		/**
		 * Copied into pendingSearchMode and passed to applyStoreSearch; when true, a click on the
		 * edit box opens the full search layout.
		 */
		public boolean searchModeFlag;
		/**
		 * When true, the Enter key triggers a search; when false, the edit box takes no typing and
		 * acts only as a click target.
		 */
		public boolean enterKeyEnabled;
		/**
		 * Copied into this fragment's brandSearchAllowed, which gates the brand-detail branch of
		 * refreshMenu.
		 */
		public boolean brandSearchAllowed;
		public String searchText;
		public String searchHint;

	}

	/**
	 * cartShown controls trolleyView outside home mode; cartVisibility is read only in home mode
	 * for a BannerUrlActivity host.
	 */
	public static class CartState {
		public boolean cartShown = false;

		public int cartVisibility;
	}

	/**
	 * link info
	 */
	public static class LinkInfo {

		public String url;
		public String desc;

	}

	/**
	 * STATE_YES shows the share-profit button and hides the plain share button; STATE_NOT and
	 * STATE_DEFAULT do the reverse; null changes nothing.
	 */
	private void updateShareProfit(STATE_SHARE_PROFIT sp) {
		if (sp == null) {
			return;
		}
		if (sp == STATE_SHARE_PROFIT.STATE_YES) {
			if (shareProfitView != null) {
				shareProfitView.setVisibility(View.VISIBLE);
			}
			if (shareView != null) {
				shareView.setVisibility(View.GONE);
			}

		} else {
			if (shareProfitView != null) {
				shareProfitView.setVisibility(View.GONE);
			}
			if (shareView != null) {
				shareView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Read by the customer-service popup item to pick the source code and the merchant to contact.
	 */
	public static class GoodsInfo {
		public String sourceCode;
		public String sourceExtra;
		public GoodsDetailEntity.GoodsDetail goodsDetail;
	}

	/**
	 * state env
	 */
	public static enum STATE_ENV {
		/** undefine */
		STATE_UNDEFINE,
		/** not home */
		STATE_NOT_HOME,
		/** home env */
		STATE_HOME
	}

	/**
	 * state or share or profit
	 */
	public static enum STATE_SHARE_PROFIT {
		/** share profit state */
		STATE_YES,
		/** not share profit */
		STATE_NOT,

		/** default state */
		STATE_DEFAULT
	}

	/** interface of search listener */
	public static interface SearchListener {
		/** press search button */
		void onSearch(String keyword);
	};

	/**
	 * Gets the typed keyword on Enter, null when the edit box is clicked outside pending search
	 * mode, and keywords from SearchLayout when enterSearchMode(true) installs the callback.
	 */
	public SearchListener searchListener;
	/**
	 * Called before the built-in handling of trolley, sort, share and search clicks; that handling
	 * still runs afterwards.
	 */
	public DynamicClickListener dynamicListener = null;
	public GoodsInfo goodsInfo;

	/**
	 * interface of dynamic click
	 */
	public static interface DynamicClickListener {
		/** on dynamic click */
		void onDynamicOnclick(View v);
	};

	/**
	 * Assigned in initView, so it is null before; trolleyListener skips its update in that case.
	 */
	public Activity mContext;

	public TitleBarFragment() {
		super();
	}

	/**
	 * Opens {@link TrolleyActivity}.
	 */
	private void openTrolley() {
		// Uses mContext, so initView must have run.
		Intent cart = new Intent(mContext, TrolleyActivity.class);
		mContext.startActivity(cart);
	}

	/**
	 * Check if the current page is home environment
	 * 
	 * @return true: Home, false: not home
	 */
	private boolean isHomeEnv() {
		// An explicit env wins. STATE_UNDEFINE falls back to whether the application is in the
		// foreground. For example, env UNDEFINE with the app in the foreground gives true, and
		// STATE_NOT_HOME always gives false.
		boolean result = false;
		if (env == STATE_ENV.STATE_UNDEFINE) {
			if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
				result = true;
			}
		} else if (env == STATE_ENV.STATE_HOME) {
			result = true;
		}
		return result;
	}

	/**
	 * Configure title bar menu according to environment settings.
	 */
	private void refreshMenu() {
		// Called at the end of initView and of showMorePopup, after the saved state is re-applied,
		// so its host-specific choices override those from SearchState.
		if (!isHomeEnv()) {
			if (popTopText != null) {
				popTopText.setText(R.string.home);
			}
		} else {
			if (popTopText != null) {
				popTopText.setText(R.string.sugoo);
			}
		}

		// Goods detail: share sits in the bar, while search, top and scan go in the popup. The
		// customer item appears only outside home mode.
		if (getHostActivity() instanceof GoodsDetailsActivity) {
			if (moreIcon != null) {
				moreIcon.setVisibility(View.VISIBLE);
			}

			if(moreView!=null){
				moreView.setEnabled(true);
			}

			if (!isHomeEnv()) {
				updateItemVisibility(1, customerPopItem, null);
			} else {
				updateItemVisibility(0, customerPopItem, null);
			}
			updateItemVisibility(2, sharePopItem, shareView);
			updateItemVisibility(1, topPopItem, null);
			updateItemVisibility(1, scanPopItem, null);
			updateItemVisibility(1, searchPopItem, searchView);
		} else if (!isHomeEnv()  && getHostActivity() instanceof BrandDetailActivity && brandSearchAllowed) {
			if (searchEdit != null) {
				searchEdit.setVisibility(View.VISIBLE);
				searchEdit.setKeyListener(null);
				searchEdit.setOnClickListener(this);
				searchEdit.setHint("搜索店内商品");
			}
			if (moreIcon != null) {
				moreIcon.setVisibility(View.VISIBLE);
			}
			if (moreView != null) {
				moreView.setEnabled(true);
			}

			updateItemVisibility(1, sharePopItem, shareView);
			updateItemVisibility(1, topPopItem, null);
			updateItemVisibility(1, scanPopItem, null);
			updateItemVisibility(0, searchPopItem, searchView);
			updateItemVisibility(2, null, sortView);
		} else if (!isHomeEnv()
				&& (getHostActivity() instanceof SearchResultActivity
						|| getHostActivity() instanceof CategoryActivity || getHostActivity() instanceof ThemeActivity
						|| getHostActivity() instanceof SecKillActivity || getHostActivity() instanceof GrouponActivity)) {
			// List pages outside home mode turn the more menu off and leave only the trolley in
			// the bar.
			if (moreIcon != null) {
				moreIcon.setVisibility(View.GONE);
			}
			if(moreView!=null){
				moreView.setEnabled(false);
			}
			updateItemVisibility(0, sharePopItem, shareView);
			updateItemVisibility(0, topPopItem, null);
			updateItemVisibility(0, scanPopItem, null);
			updateItemVisibility(0, searchPopItem, searchView);
			updateItemVisibility(2, null, trolleyView);
		}
		refreshStoreCode();
	}

	private void refreshStoreCode() {
		// Only home mode reloads the store code from preferences; outside home mode mStoreCode
		// keeps the last value set.
		if (isHomeEnv()) {
			setStoreCode(prefsUtil.getString(
					"user_select_merchant_code", ""));
		}
	}

	/**
	 * Apply cart state.
	 * 
	 * @param cs
	 *            the {@link CartState}.
	 */
	private void applyCartState(CartState cs) {
		// The badge refreshes first, even when cs is null.
		doMessageNum(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
		if (cs != null) {
			setCartVisible(cs.cartShown);
			// Outside home mode, cartShown maps straight to trolleyView being visible or gone.
			if (!isHomeEnv()) {
				if (cs.cartShown) {
					trolleyView.setVisibility(View.VISIBLE);
				} else {
					trolleyView.setVisibility(View.GONE);
				}
			} else {
				if (getActivity() instanceof BannerUrlActivity) {
					if (cs.cartVisibility == View.VISIBLE) {
						((BannerUrlActivity) getActivity())
								.setCartVisible(View.GONE);
					} else {
						((BannerUrlActivity) getActivity())
								.setCartVisible(View.VISIBLE);
					}
				}
			}
		}
	}

	private void setCartVisible(boolean flag) {
		// Acts only when the host is a BannerUrlActivity and the fragment is in home mode;
		// otherwise does nothing.
		if (mContext instanceof BannerUrlActivity && isHomeEnv()) {
			if (flag) {
				((THDaojiaFrameActivity) mContext).setCartVisible(View.VISIBLE);
			} else {
				((THDaojiaFrameActivity) mContext).setCartVisible(View.GONE);
			}
		}

	}

	/**
	 * apply to current Fragment state
	 * 
	 * @param ss
	 *            the {@link SearchState}.
	 */
	private void applySearchState(SearchState ss) {
		// Message number
		doMessageNum(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);

		// With a null state, only the badge refresh above happens.
		if (ss != null) {
			this.brandSearchAllowed = ss.brandSearchAllowed;
			if (ss.cancelState == 2) {
				if (searchCancelView != null) {
					searchCancelView.setVisibility(View.VISIBLE);
				}
			} else {
				if (searchCancelView != null) {
					searchCancelView.setVisibility(View.GONE);
				}
			}

			if (ss.searchBoxState == 2) {
				// Saved so that a later click on the edit box, handled in onClick, knows whether
				// to open the search layout.
				pendingSearchMode = ss.searchModeFlag;

				if (searchEdit != null) {
					// An empty searchText leaves the current text in place rather than clearing
					// it.
					if (!TextUtils.isEmpty(ss.searchText)) {
						searchEdit.setText(ss.searchText);
					}
					searchEdit.setVisibility(View.VISIBLE);
					if (ss.enterKeyEnabled) {
						searchEdit.setOnKeyListener(new SearchKeyListener());
					} else {
						searchEdit.setKeyListener(null);
						searchEdit.setOnClickListener(this);
					}

					if (!TextUtils.isEmpty(ss.searchHint)) {
						searchEdit.setHint(ss.searchHint);
					} else {
						searchEdit.setHint("搜索店内商品");
					}

				}

			} else {
				if (searchEdit != null) {
					searchEdit.setVisibility(View.GONE);
				}
			}

			// When all four items are hidden, the icon becomes INVISIBLE, which keeps its space,
			// and the more button is disabled.
			if (ss.shareItemState == 0
					&& ss.topItemState == 0
					&& ss.scanItemState == 0
					&& ss.searchItemState == 0) {

				if (moreIcon != null) {
					moreIcon.setVisibility(View.INVISIBLE);
				}

				if(moreView!=null){
					moreView.setEnabled(false);
				}

			} else if ((ss.shareItemState == 2
					&& ss.topItemState == 2
					&& ss.scanItemState == 2 && ss.searchItemState == 2)
					|| (ss.shareItemState != 1
							&& ss.topItemState != 1
							&& ss.scanItemState != 1)
					|| ss.searchItemState != 1) {
				if (moreIcon != null) {
					moreIcon.setVisibility(View.GONE);
				}
				if(moreView!=null){
					moreView.setEnabled(false);
				}
			}

			// apply sort item state
			if (ss.sortState == 2) {
				sortView.setVisibility(View.VISIBLE);
			} else {
				sortView.setVisibility(View.GONE);
			}

			// Each updateItemVisibility call also re-checks the share and share-profit exclusion,
			// so this order decides the final state of those two views.
			updateItemVisibility(ss.shareItemState, sharePopItem, shareView);
			updateItemVisibility(ss.topItemState, topPopItem, null);
			updateItemVisibility(ss.scanItemState, scanPopItem, null);
			updateItemVisibility(ss.searchItemState, searchPopItem, searchView);
		}
	}

	/**
	 * Set from SearchState.searchModeFlag and read when the search edit box is clicked.
	 */
	public boolean pendingSearchMode = false;
	/**
	 * Starts true, so the brand branch of refreshMenu can apply before any SearchState arrives.
	 */
	public boolean brandSearchAllowed = true;

	/**
	 * Configure search item visibility.
	 * 
	 * @param state
	 *            0 - hide everything, 1 - show in popup menu, 2 - show in title
	 *            action bar
	 * @param popupItem
	 *            item displayed in popup window
	 * @param actionItem
	 *            item to display in title bar directly
	 */
	public void updateItemVisibility(int state, View popupItem, View actionItem) {
		// A state outside 0 to 2 leaves both items untouched, but the share check at the end still
		// runs.
		if (state == 0) {
			if (popupItem != null) {
				popupItem.setVisibility(View.GONE);
			}
			if (actionItem != null) {
				actionItem.setVisibility(View.GONE);
			}

		} else if (state == 1) {
			// Putting any item in the popup also shows and enables the more icon as a side effect.
			if (moreIcon != null) {
				moreIcon.setVisibility(View.VISIBLE);
			}
			if(moreView!=null){
				moreView.setEnabled(true);
			}
			if (popupItem != null) {
				popupItem.setVisibility(View.VISIBLE);
			}
			if (actionItem != null) {
				actionItem.setVisibility(View.GONE);
			}
		} else if (state == 2) {
			if (popupItem != null) {
				popupItem.setVisibility(View.GONE);
			}
			if (actionItem != null) {
				actionItem.setVisibility(View.VISIBLE);
			}

		}

		// Keeps share and share-profit from both showing, with share-profit checked first. If
		// state 2 makes shareView visible while share-profit is visible, shareView is hidden
		// again.
		if(shareProfitView!=null) {
			if(shareProfitView.getVisibility() == View.VISIBLE){
				if(shareView!=null)
					shareView.setVisibility(View.GONE);
			}
			if(shareView!=null&&shareView.getVisibility() == View.VISIBLE){
				if(shareProfitView!=null)
					shareProfitView.setVisibility(View.GONE);
			}

		}
	}

	private void loadUrl(String linkUrl) {
		// Fetches the link's picture into the image cache.
		ImageDownloadManager.getInstance().cancel(linkUrl);
	}

	/**
	 * reset all state to initial value : for first use
	 */
	private void reset() {
		// Only hides and disables the close button.
		setCloseButtonEnabled(false);
	}

	/**
	 * resolve meesge counter data
	 * 
	 * @param pos
	 * @param count
	 */
	public void doMessageNum(int pos, int count) {
		// Shows the first argument as the badge on trolleyNumView; every call shown passes
		// ApiEndpoints.CounterState.mallCartCount there.
		if (trolleyNumView != null) {
			CartUtils.showRedPointWithGone(pos, trolleyNumView, true);
		}
	}

	/**
	 * Does nothing when searchMore is false. When true, it sets up the search layout with the
	 * store code, keyword and hint, and makes the trolley INVISIBLE both now and when a search
	 * item's go action is clicked.
	 */
	private void applyStoreSearch(boolean searchMore, String searchKeyworkd, String hint) {
		if (searchMore) {
			if (searchLayout != null) {
				searchLayout.configure(mStoreCode, searchKeyworkd, hint);
				searchLayout.setOnItemGoClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (trolleyView != null) {
							trolleyView.setVisibility(View.INVISIBLE);
						}

					}
				});
			}

			if (trolleyView != null) {
				trolleyView.setVisibility(View.INVISIBLE);
			}
		}
	}

	// lifecycle

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Refreshes the badge as soon as the fragment attaches, before any state arrives.
		doMessageNum(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
	}

	/** override method */
	@Override
	public int getLayoutId2() {
		// Layout inflated by the base fragment for this title bar.
		return R.layout.fragment_titlebar;
	}

	/**
	 * after state event comes
	 */
	@Override
	public void setData(Object s) {
		// Update count message
		doMessageNum(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);

		// A null object still refreshes the badge above, then stops.
		if (s == null) {

			return;
		}

		// Dispatches on runtime type; objects of any other type only get the badge refresh.
		if (s instanceof SearchState) {
			// Only a SearchState is stored in the base class; showMorePopup reads it back through
			// getData to apply it again.
			super.setData(s);
			// Turns the placeholder INVISIBLE left by initView into GONE, so applySearchState
			// starts from a collapsed icon.
			if (moreIcon != null && moreIcon.getVisibility() == View.INVISIBLE) {
				moreIcon.setVisibility(View.GONE);
			}

			applySearchState((SearchState) s);

			if (s != null) {
				applyStoreSearch(((SearchState) s).searchModeFlag,
						((SearchState) s).searchText,((SearchState) s).searchHint);
			}

		} else if (s instanceof STATE_SHARE_PROFIT) {
			updateShareProfit((STATE_SHARE_PROFIT) s);
		} else if (s instanceof CartState) {
			// Kept so that showMorePopup can apply the cart state again later.
			cartState = (CartState) s;
			if (moreIcon != null) {
				if (moreIcon.getVisibility() == View.INVISIBLE
						&& cartState != null && cartState.cartShown) {
					moreIcon.setVisibility(View.GONE);
				}

			}
			applyCartState(cartState);
		} else if (s instanceof LinkInfo) {
			linkInfo.url = ((LinkInfo) s).url;
			linkInfo.desc = ((LinkInfo) s).desc;
			loadUrl(linkInfo.url);
		} else if (s instanceof String) {
			// An empty string also hides the close button, then setStoreCode switches search to
			// source 1 with an empty store id.
			if (TextUtils.isEmpty((String) s)) {
				reset();
			}

			setStoreCode((String) s);

		} else if (s instanceof STATE_ENV) {
			setEnv((STATE_ENV) s);
		} else if (s instanceof GoodsInfo) {
			setGoodsInfo((GoodsInfo) s);
		}
	}

	@Override
	public void initData() {
		// A resource id takes priority over titleText; with neither set, the layout's own title
		// text stays.
		if (titleResId != 0) {
			titleView.setText(titleResId);
		} else if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}
	}

	/**
	 * Disables the more and back buttons, then opens the search layout with no search callback
	 * installed.
	 */
	public void disableTitleActions() {
		if (moreView != null) {
			moreView.setEnabled(false);
		}
		if (mBack != null) {
			mBack.setEnabled(false);
		}
		enterSearchMode(false);

	}

	public void onPageReset() {
	}

	public CartState cartState;

	/* 监听购物车的数量，回调更新数量 */
	public TrolleyNumManager.TrolleyNumListener trolleyListener = new TrolleyNumManager.TrolleyNumListener() {
		@Override
		public void onTrolleyNumChange(final int oldNum, final int newNumber) {
			if (mContext != null) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (trolleyNumView != null) {
							CartUtils.showRedPointWithGone(newNumber, trolleyNumView, false);
						}
					}
				});
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		doMessageNum(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
		// Paired with the removal in onPause, so badge updates arrive only while the fragment is
		// resumed.
		TrolleyNumManager.getInstance().addListener(trolleyListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		TrolleyNumManager.getInstance().removeListener(trolleyListener);
	}

	@Override
	public void initView() {
		// Every lookup here expects the layout to contain these ids; most results are used without
		// null checks.
		this.mContext = getActivity();

		moreView = getView().findViewById(R.id.more);
		moreIcon = getView().findViewById(R.id.iv_more);
		mBack = getView().findViewById(R.id.back);
		titleView = (TextView) getView().findViewById(R.id.title);
		moreView.setOnClickListener(this);

		shareView = getView().findViewById(R.id.share);
		shareProfitView = getView().findViewById(R.id.share_profit);
		searchView = getView().findViewById(R.id.search);

		sortView = getView().findViewById(R.id.sort);
		trolleyView = getView().findViewById(R.id.trolley);

		trolleyNumView = (TextView) getView().findViewById(R.id.trollay_num);

		closeButton = (ImageButton) getView().findViewById(R.id.ib_close);

		searchEdit = (EditText) getView().findViewById(
				R.id.title_bar_search_edit);
		searchCancelView = (TextView) getView().findViewById(
				R.id.title_bar_search_cancel);

		shareView.setOnClickListener(this);
		shareProfitView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		trolleyView.setOnClickListener(this);
		sortView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		searchCancelView.setOnClickListener(this);

		// Everything starts hidden; later setData calls decide what appears.
		shareView.setVisibility(View.GONE);
		shareProfitView.setVisibility(View.GONE);
		searchView.setVisibility(View.GONE);
		sortView.setVisibility(View.GONE);
		trolleyView.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);

		// INVISIBLE keeps the icon's space until setData collapses it to GONE.
		moreIcon.setVisibility(View.INVISIBLE);
		moreView.setEnabled(false);

		searchLayout = (SearchLayout) getView().findViewById(
				R.id.home_search_layout);
		searchLayout.setSearchClickListenr(this);
		mBack.setOnClickListener(this);

		// The popup has not been built yet, so this affects only the title-bar views.
		refreshMenu();

	}

	// ////////////////////////////////////////////////////////////
	// public interfaces

	/** if search mode is opened */
	public boolean ismIsInSearchModle() {
		// Reports false when there is no search layout.
		boolean result = false;
		if (searchLayout != null) {
			result = searchLayout.ismIsInSearchModle();
		}
		return result;
	}

	/** exit search mode */
	public void exitSearchMode() {
		// Does nothing unless search mode is open. It undoes the search entry by re-enabling back
		// and more, hiding the soft input with no delay, and hiding the layout.
		if (ismIsInSearchModle()) {
			mBack.setEnabled(true);
			moreView.setEnabled(true);
			hildSearchLayout();
			if (searchLayout != null) {
				searchLayout.setVisibility(View.GONE);
			}
		}
	}

	public void showMorePopup() {
		// The popup is built once and reused on later calls.
		if (popupWindow == null) {
			// 创建popupWindow,并设置显示内容
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.popupwindow_for_title, null);

			sharePopItem = view.findViewById(R.id.pop_item_share);
			searchPopItem = view.findViewById(R.id.pop_item_search);
			customerPopItem = view.findViewById(R.id.pop_item_customer);
			scanPopItem = view.findViewById(R.id.pop_item_scan);
			topPopItem = view.findViewById(R.id.pop_item_top);
			popTopText = (TextView) view.findViewById(R.id.tv_top);

			customerPopItem.setOnClickListener(this);
			sharePopItem.setOnClickListener(this);
			searchPopItem.setOnClickListener(this);
			scanPopItem.setOnClickListener(this);
			topPopItem.setOnClickListener(this);

			popupWindow = new PopupWindow(getActivity());
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindow.setFocusable(true);

			popupWindow.setTouchable(true);

			popupWindow.setOutsideTouchable(false);

			popupWindow.setContentView(view);

		}

		// Places the popup at the top right, 8 pixels from the edge, below the status bar and the
		// more button. Example: frame.top 48 and button height 96 give y = 144.
		if (!popupWindow.isShowing()) {

			Rect frame = new Rect();

			getActivity().getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);

			int y = frame.top;

			popupWindow.showAtLocation(moreView, Gravity.TOP
					| Gravity.RIGHT, 8,
					y + moreView.getHeight());
		}

		// Now that the popup items exist, the saved SearchState and cart state are applied again
		// so those items get their states.
		if (getData() != null) {
			this.applySearchState((SearchState) getData());
			applyCartState(cartState);
		}
		refreshMenu();

	}

	// ////////////////////////////////////////////////////////////
	// implementation

	public void hildSearchLayout() {
		if (searchLayout != null) {
			// Hides the input through the search layout with zero delay.
			searchLayout.scheduleHideInput(0L);
		}
	}

	public void setSource(int source) {
		if (searchLayout != null) {
			// -1 maps to source 1; any other value passes through unchanged.
			if (source != -1) {
				searchLayout.setmSource(source);
			} else {
				searchLayout.setmSource(1);
			}
		}
	}

	public void setStoreCode(String storeCode) {
		// The field is stored even when the search layout is null. A non-empty code selects source
		// 2 with that store id; null or empty selects source 1 with an empty id.
		this.mStoreCode = storeCode;
		if (searchLayout != null) {
			if (!TextUtils.isEmpty(storeCode)) {
				searchLayout.setmSource(2);
				searchLayout.setmStoreId(storeCode);
			} else {
				searchLayout.setmSource(1);
				searchLayout.setmStoreId("");
			}
		}

	}

	public SearchLayout getSearchLayout() {
		return searchLayout;
	}

	public void setTitle(int title) {
		// Before initView, the id is kept for initData; after it, the title is set directly.
		if (titleView != null) {
			titleView.setText(title);
		} else {
			titleResId = title;
		}
	}

	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		} else {
			// Turns the CharSequence into a String so that initData can apply it later.
			titleText = String.format("%s", title);
		}
	}

	public LinkInfo getLinkInfo() {
		return linkInfo;
	}

	public boolean isShareEnabled() {
		return shareFlag;
	}

	public void setShareFragment(boolean flag, AbstractFragment fragment) {
		// Both values are read together on share clicks, which use the fragment only when the flag
		// is true.
		shareFlag = flag;
		shareFragment = fragment;
	}

	public void setEnv(STATE_ENV env) {
		this.env = env;
	}

	public void setSearchListener(SearchListener listener) {
		this.searchListener = listener;
	}

	public void setDynamicListener(DynamicClickListener listener) {
		this.dynamicListener = listener;
	}

	public void setGoodsInfo(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public void setCloseButtonEnabled(boolean flag) {
		if (closeButton != null) {
			if (flag) {
				closeButton.setEnabled(true);
				closeButton.setVisibility(View.VISIBLE);
			} else {
				closeButton.setEnabled(false);
				closeButton.setVisibility(View.GONE);
			}
		}
	}

	public void enterSearchMode(boolean flag) {
		if (searchLayout != null) {

			// Search mode is always turned on. The flag only decides whether keywords are
			// forwarded to searchListener, which also needs a non-null listener.
			searchLayout.setSearchMode(true);
			// Reloads the home store code first, so the layout searches the current store.
			refreshStoreCode();
			if (searchListener == null || !flag) {
				searchLayout.setOnSearchCallback(null);
			} else {
				searchLayout
						.setOnSearchCallback(new SearchLayout.OnSearchCallback() {
							@Override
							public boolean onSearchInput(String keyword) {
								// Returning true follows the SearchLayout.OnSearchCallback
								// contract once the keyword has gone to the listener.
								searchListener.onSearch(keyword);
								return true;
							}
						});
			}
			searchLayout.setScrollVisiable(true);
			searchLayout.setVisibility(View.VISIBLE);
		}
	}

	// ////////////////////////////////////////////////////////////
	// onClick callback

	@Override
	public boolean onBack() {
		// Closing search mode here also re-enables back and more.
		exitSearchMode();
		return true;
	}

	@Override
	public boolean onCancel() {
		exitSearchMode();
		return true;
	}
	@Override
	public boolean onSearchClick() {
		exitSearchMode();
		return false;
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed do nothing.
		if (v.getId() == R.id.more) {
			showMorePopup();
		} else if (v.getId() == R.id.ib_close) {
			getActivity().finish();
		} else if (v.getId() == R.id.trolley) {
			// The dynamic listener is told first, then the cart opens either way.
			if (dynamicListener != null) {
				dynamicListener.onDynamicOnclick(v);
			}
			openTrolley();
		} else if (v.getId() == R.id.sort) {
			if (dynamicListener != null) {
				dynamicListener.onDynamicOnclick(v);
			}
		} else if (v.getId() == R.id.back) {
			if (getHostActivity() != null) {
				getHostActivity().backToPre();
			}
		} else if (v.getId() == R.id.share_profit) {
			// Share-profit uses the share fragment when sharing is enabled; otherwise the host
			// activity shares. Both results are ignored.
			if ((isShareEnabled() && shareFragment != null)) {
				if (shareFragment.shareTo()) {
					// Do nothing
				}
			} else {
				if (getHostActivity().shareTo()) {

				} else {
					// Do nothing
				}
			}
		} else if (R.id.pop_item_share == v.getId() || R.id.share == v.getId()) {
			// Closes the popup before sharing so the menu does not stay over the share screen.
			if (dynamicListener != null) {
				dynamicListener.onDynamicOnclick(v);
			}

			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			if (getHostActivity() != null) {
				if ((isShareEnabled() && shareFragment != null)) {
					if (shareFragment.shareTo()) {
						// Do nothing
					}
				} else {
					if (getHostActivity().shareTo()) {

					} else {

						// Do nothing
					}
				}
			}

		} else if (R.id.title_bar_search_edit == v.getId()) {

			// In pending search mode, the click opens the search layout and copies the current
			// edit text into it as the keyword; otherwise the listener gets a null keyword.
			if (pendingSearchMode) {
				enterSearchMode(pendingSearchMode);
				if (searchLayout != null) {
					searchLayout.enterSearchMode();
				}
				if (searchLayout != null){
					searchLayout.setKeyword(searchEdit.getText().toString());
				}
			} else {
				if (searchListener != null) {
					searchListener.onSearch(null);
				}
			}
		} else if (R.id.title_bar_search_cancel == v.getId()) {

			if (searchCancelView != null) {

				// Hides the soft keyboard and moves focus to the cancel view, so the edit box
				// loses focus.
				InputMethodManager inputMethodManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						searchEdit.getWindowToken(), 0);
				searchCancelView.setFocusable(true);
				searchCancelView.setFocusableInTouchMode(true);
				searchCancelView.requestFocus();
				searchCancelView.requestFocusFromTouch();
			}
		} else if (R.id.pop_item_search == v.getId()
				|| R.id.search == v.getId()) {
			if (dynamicListener != null) {
				dynamicListener.onDynamicOnclick(v);
			}

			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			// Back and more stay disabled while search is open; exitSearchMode re-enables them.
			moreView.setEnabled(false);
			mBack.setEnabled(false);

			if (searchLayout != null) {
				enterSearchMode(false);
			}
		} else if (R.id.pop_item_customer == v.getId()) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			/**
			 * 具体的在线客服对接代码
			 */
			String sourceCode = "";
			GoodsDetailEntity.GoodsDetail gd = null;
			if (goodsInfo != null) {
				sourceCode = goodsInfo.sourceCode;
				gd = goodsInfo.goodsDetail;
			}
			// Sources bbc, ht or o2o, matched without case, with a merchant id need a login.
			// Example: source "O2O", merchant id present, user logged out opens the login screen
			// and launches no task.
			if (gd != null && !TextUtils.isEmpty(gd.getSource())
					&& (gd.getSource().compareToIgnoreCase("bbc")==0
					||gd.getSource().compareToIgnoreCase("ht")==0
					|| gd.getSource().compareToIgnoreCase("o2o")==0) && gd.getMerchant() != null
					&& !TextUtils.isEmpty(gd.getMerchant().getMerchantId())) {
				if (checkLogin()) {
					IntentTaskLauncher.runTaskWithExtra(getActivity(),
							getActivity().getIntent(), "HLJ-app", sourceCode,gd.getMerchant().getMerchantId());
				}
			} else {
				// Any other goods, or no goods info, launches without a merchant id.
				IntentTaskLauncher.runTask(getActivity(),
						getActivity().getIntent(), "HLJ-APP-ANDROID",sourceCode);
			}


		} else if (R.id.pop_item_scan == v.getId()) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			Intent intent = new Intent(getActivity(), CameraNewActivity.class);
			// The scanner gets the current store code as "mallId" only when one is set.
			if (!TextUtils.isEmpty(mStoreCode)) {
				intent.putExtra("mallId", mStoreCode);
			}
			getActivity().startActivity(intent);

		} else if (R.id.pop_item_top == v.getId()) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			// Outside home mode this opens the main activity with ShopFragmentNew named in "cls";
			// in home mode it opens SendHomeActivity. refreshMenu labels the item to match.
			if (!isHomeEnv()) {
				Intent intent = new Intent(mContext, MainActivityNew.class);
				intent.putExtra("cls", ShopFragmentNew.class.getName());
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, SendHomeActivity.class);
				mContext.startActivity(intent);
			}
		}
	}

	
/**
 * Creates the preference helper on first use. Login counts only when the stored id is non-zero and
 * the token is non-null; otherwise the login screen opens and false is returned.
 */
private boolean checkLogin() {
		if (mSharedPreferencesUtil == null) {
			mSharedPreferencesUtil = new UserPreference(mContext);
		}
		if (mSharedPreferencesUtil != null) {
			long id = mSharedPreferencesUtil.getLong(
					"user_idv2", Long.valueOf(0L));
			String token = mSharedPreferencesUtil.getString(
					"access_tokenv2", null);
			if (token == null || id == 0) {
				startActivity(new Intent(getActivity(), UserLoginActivity.class));
				return false;
			} else {
				return true;
			}
		}
		return false;
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes search mode if it is open, otherwise finishes the activity; either way the
		// key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ismIsInSearchModle()) {
				exitSearchMode();
			} else {
				getActivity().finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Null until the first showMorePopup call.
	 */
	public PopupWindow popupWindow;

	/**
	 * 按回车 键触发的搜索事件
	 * */
	public class SearchKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only Enter key-down searches: focus moves to the title and the current text goes to
			// the listener. Returning false leaves the event unconsumed for the view's own
			// handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				v.clearFocus();

				if (titleView != null) {
					titleView.requestFocus();
				}
				if (searchListener != null) {
					searchListener.onSearch((searchEdit.getText().toString()));
				}
			}
			return false;
		}
	}

}
