/*
 * Wraps each subclass's layout in a RelativeLayout that adds a cart bar pinned to the bottom and a
 * cart panel above it. Both stay hidden until a subclass shows the bar. Showing the bar through
 * setCartVisiable loads the cart list with the stored user id and token, and onSuccess feeds the
 * matching response into the panel. A cart-count listener, registered between onResume and
 * onPause, reloads the list when the global cart count changes, and onRestart reloads it when the
 * screen returns. needRefresh is set when the bar is shown and cleared in doInitData, and it gates
 * the reload on restart.
 */
package cn.fenvonix.westore.ui.base;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.GlobalData;
import cn.fenvonix.westore.common.storage.prefs.PrefStore;
import cn.fenvonix.westore.common.utils.Analytics;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartLoader;
import cn.fenvonix.westore.ui.home.goods.fragment.CartBar;
import cn.fenvonix.westore.ui.home.goods.fragment.CartView;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;

import com.android.volley.VolleyError;

/**
 * <b>Function:<b/> 购物车悬浮条的父类（这里是懒加载） <br>
 */
public class ShopCarTempleInitWappler extends FloatOverlayerActivity implements ResultCallback {

    /**
     * 运费的描述
     */
    private String freightDesc;

	protected PrefStore preferences;
	protected long userId;
	protected String accessToken;
	/**
	 * Holds the latest cart request; onSuccess compares each response's request to it by identity,
	 * so replies to earlier loads are ignored.
	 */
	protected CartLoader trolleyRequest;
	private TrolleyListEntity trolleyList;
	private LayoutInflater inflater;
	protected RelativeLayout container;
	private CartBar cartBar;
	private CartView cartView;
	private View contentView;

	/**
	 * <b>Title:</b>setContentView <br>
	 * <b>Notes:</b>为父布局加购物车悬浮框 <br>
	 *
	 * @param layoutResID
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent leaves the view free for setContentView(View) below to wrap
		// in the cart container.
		inflater = LayoutInflater.from(this);
		setContentView(inflater.inflate(layoutResID,null));
	}

	/*
	 * 以下是处理与购物车相关的代码
	 */
	private boolean needRefresh = false;

	/**
	 * <b>Title:</b>setContentView
	 * <b>Notes:</b>创建购物车容器
	 * @param view
	 *  <br>
	 */
	@Override
	public void setContentView(View view) {
		// contentView is kept so setCartVisiable can later change its bottom margin.
		contentView = view;
		container = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(lParams);
		view.setId(0);
		// Tapping the page content closes the cart panel.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cartView.hide();
			}
		});
		cartView = new CartView(this);
		cartBar = new CartBar(this);
		cartView.setLowView(cartBar);
		RelativeLayout.LayoutParams bLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout.LayoutParams cvLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// This is 56dp converted to pixels, the bottom margin that keeps the page and the panel
		// clear of the bar; at density 3.0 it gives 168 px.
		int dp = (int) (56 * getResources().getDisplayMetrics().density);
		cvLp.bottomMargin = dp;

		RelativeLayout.LayoutParams coLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		coLp.bottomMargin = dp;
		// The order of addView sets the stacking: the page at the bottom, the panel over it, and
		// the bar on top.
		container.addView(view, cvLp);
		container.addView(cartView, coLp);
		container.addView(cartBar, bLp);
		cartView.setVisibility(View.INVISIBLE);
		super.setContentView(container);
		// This runs after the container is attached, so the bar starts hidden and the page's
		// margin is reset to 0 until a subclass shows the bar.
		setCartVisiable(View.GONE);

	}

	@Override
	public void setCartVisiable(int visibility) {
		// The page's params are the RelativeLayout params set in setContentView, so the cast
		// holds; hiding the bar gives the page the full height, and showing it restores the 56dp
		// gap.
		ViewGroup.MarginLayoutParams niParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
		if (niParams != null) {
			if (visibility == View.GONE) {
				niParams.bottomMargin = 0;
			} else {
				int dp = (int) (56 * getResources().getDisplayMetrics().density);
				niParams.bottomMargin = dp;
			}
			contentView.setLayoutParams(niParams);
		}

		cartBar.setVisibility(visibility);
		// Each show marks the cart for refresh on restart and also reloads it at once.
		if (visibility == View.VISIBLE) {
			needRefresh = true;
			loadCartData();
		}
	}
	/**
	 * Pushes the text now if the panel exists; onSuccess reapplies any non-empty value after each
	 * data load.
	 */
	public void setFreightDesc(String freight){
		freightDesc = freight;
		if (cartView != null){
			cartView.setFreightDesc(freightDesc);
		}
	}

	/**
	 * <b>Title:</b>loadCartData
	 * <b>Notes:</b>
	 *    获取购物车列表信息
	 *  <br>
	 */
	private void loadCartData() {
		// Reads the id and token afresh on every load, falling back to 0 and null when none are
		// stored.
		preferences = new PrefStore(this);
		userId = preferences.getLong("user_idv2", 0L);
		accessToken = preferences.getString("access_tokenv2", (String)null);
		requestTrolley(userId, accessToken);
	}
	private void requestTrolley(long userId, String token) {
		// Replacing trolleyRequest here is what makes onSuccess drop responses from any earlier
		// request.
		trolleyRequest = new CartLoader(this, userId, token, CartLoader.TYPE_LIST);
		trolleyRequest.buildRequest();
	}
	protected void clearCartData() {
		cartView.setData(null);
	}
	@Override
	protected void doInitData() {
		super.doInitData();
		needRefresh = false;
	}
	@Override
	public void onFailure(SecureModel request, VolleyError error) {
		super.onFailure(request, error);
	}
	@Override
	public void onSuccess(SecureModel request, Object object) {
		super.onSuccess(request, object);
		// Only a code 200 reply to the current cart request updates the panel; every other
		// response goes only to the parent handler.
		if (((BaseEntity)object).getCode() == 200
				&& trolleyRequest == request) {
			trolleyList = (TrolleyListEntity) object;
			cartView.setData(trolleyList);
			if (!TextUtils.isEmpty(freightDesc)){
				cartView.setFreightDesc(freightDesc);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.getInstance().register(cartObserverListener);
		// Replays the current global count at once, so changes made while paused are picked up.
		cartObserverListener.onTrolleyNumChange(GlobalData.Trolley.operationStatus, GlobalData.Trolley.count);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.getInstance().unregister(cartObserverListener);
	}
	Analytics.TrolleyListener cartObserverListener = new Analytics.TrolleyListener() {
		int lastNum = 0;
		@Override
		public void onTrolleyNumChange(int operation_status, int currentNum) {
			// Reloads only when the count changed to a positive value and the bar is shown; for
			// example, 2 to 3 reloads, while 3 to 0 does not reload but still sets lastNum to 0.
			if (lastNum != currentNum && currentNum > 0) {
				if (cartBar.getVisibility() == View.VISIBLE) {
					loadCartData();
				}
			}
			lastNum = currentNum;
		}
	};
	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to the screen, a cart that was shown is reloaded when the global count is
		// positive, and emptied otherwise.
		if (WestoreApplication.getInstance().isLogin() && needRefresh) {
			if (GlobalData.Trolley.count > 0){
				loadCartData();
			}else {
				clearCartData();
			}
		}
		// The count is set and the panel hidden whether or not a reload ran.
		cartView.setTrolleyNum(GlobalData.Trolley.count);
		cartView.hide();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open cart panel and consumes the key; on SendHomeActivity it
		// returns false without reaching the parent's handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//屏蔽物品配送的返回
			if (cartView.getVisibility() == View.VISIBLE) {
				cartView.hide();
				return true;
			}else if(this instanceof SendHomeActivity){
				return false;
			}else{
				super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onUpScrollViewClick() {
		//就是要覆写掉父类（FloatOverlayerActivity）的东西
	}

	
}
