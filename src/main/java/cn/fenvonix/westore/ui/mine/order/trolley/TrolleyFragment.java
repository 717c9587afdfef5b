/*
 * Shows the shopping cart in a pull-to-refresh list and keeps it in step with the server. onResume
 * reads the user id and token when needed and starts a CartLoader. Every HTTP result comes back
 * through onSuccess and onFailure, and onRequestSuccess tells requests apart by comparing the
 * handle with the stored request fields. Item actions (update, delete, delete-then-re-add for a
 * SKU change, select) are CartActionTask fields handed to the adapter, which reports totals
 * through listeners that refresh the summary bar and buy button. editMode switches the bottom
 * button between checkout and batch delete, and onStop puts the adapter's cart back into the list
 * and passes it to cacheData.
 */
package cn.fenvonix.westore.ui.mine.order.trolley;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.log.AppLog;
import cn.fenvonix.thbase.model.RequestHandle;
import cn.fenvonix.thbase.ui.ConfirmDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.MessageUtils;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.CartRequests;
import cn.fenvonix.westore.common.CartState;
import cn.fenvonix.westore.common.data.cache.refresh.RefreshTracker;
import cn.fenvonix.westore.common.sku.SkuUtils;
import cn.fenvonix.westore.common.storage.prefs.PrefStore;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshSlideCutListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.common.utils.Analytics;
import cn.fenvonix.westore.models.cart.CartLoader;
import cn.fenvonix.westore.models.cart.CartOperation;
import cn.fenvonix.westore.models.cart.CartUpdate;
import cn.fenvonix.westore.models.cart.CheckoutRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.models.http.CartRequest;
import cn.fenvonix.westore.models.http.PayCallback;
import cn.fenvonix.westore.ui.base.CartActionTask;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.goods.sku.CartSkuSelector;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Vector;

/**
 * 购物车页面类
 */
public class TrolleyFragment extends MyTHBaseFragment implements
		View.OnClickListener,PayCallback {
	/**
	 * Last list returned by the loader; null until the first successful load. onStop replaces its
	 * cart with the adapter's current cart before caching it.
	 */
	private TrolleyListEntity trolleyList;

	/**
	 * Mirrors the check-all box after each click on the box or its row.
	 */
	private boolean allChecked = false;

	/**
	 * 标记该页面已经加载过数据<br/>
	 * 目的：在没有加载过的情况下，获取用户id和签名，其他情况下无需获取
	 */
	public static boolean firstLoad = true;

	private RelativeLayout loadErrorLayout;
	private Button reloadButton;

	private PullToRefreshSlideCutListView listContainer;
	private SlideCutListView listView;

	private RelativeLayout checkLayout;// 选框布局，包含了选框和描述两个部分
	private View checkAllRow;
	private CheckBox checkAllBox;
	private TextView totalPriceText;
	private TextView bottomTipText;
	private Button buyButton;
	private Button shopButton;
	private TextView editText;

	private RelativeLayout emptyView;

	private TrolleyAdapter adapter;

	/**
	 * Resetting here means a recreated view always starts in checkout mode, not delete mode.
	 */
	@Override
	public View createContentView(Bundle savedInstanceState) {
		editMode = false;
		rootView = inflate(R.layout.activity_trolley);
		return rootView;
	}

	@Override
	public void initView() {
		loadingDialog = LoadingDialog.create(getActivity());
		loadingDialog.setMessage(R.string.loading);
		((TextView) findView(R.id.titlebar_title))
				.setText(R.string.trolley_title);
		findView(R.id.titlebar_back).setVisibility(View.GONE);
		checkLayout = (RelativeLayout) findView(R.id.trolley_check_re);
		checkAllBox = (CheckBox) findView(R.id.trolley_check);
		checkAllRow = (LinearLayout) findView(R.id.trolley_check_lin);
		totalPriceText = (TextView) findView(R.id.money_text);
		bottomTipText = (TextView) findView(R.id.trolley_bottom_tip);
		buyButton = (Button) findView(R.id.trolley_buy_bu);
		shopButton = (Button) findView(R.id.trolley_not_bu);
		emptyView = (RelativeLayout) findView(R.id.rltNoData);
		postageText = (TextView) findView(R.id.postage_text);
		// The edit container is shown, but its text stays hidden until updateEmptyState finds
		// valid goods.
		findView(R.id.titlebar_edit).setVisibility(View.VISIBLE);
		editText = (TextView) findView(R.id.titlebar_edit_text);
		editText.setVisibility(View.GONE);
		scrollToTopButton = (ImageView)findView(R.id.iv_up);

		listContainer = (PullToRefreshSlideCutListView) findView(R.id.trolley_scrollview);
		listView = (SlideCutListView) listContainer.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setFootViewAble(false);
		// A swipe-removal only sends the delete request; the row is dropped and reset in
		// onRequestSuccess once the server confirms.
		listView.setRemoveListener(new SlideCutListView.OnItemRemoveListener() {
			@Override
			public void onItemRemove(View view, int position) {
				deleteAction.perform(adapter.getCartItem(position));
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: first visible 5 plus 8 visible gives 13, so the button shows; 4 plus 8
				// gives 12, so it is hidden. INVISIBLE keeps its layout space.
				if (firstVisibleItem + visibleItemCount > 12) {
					scrollToTopButton.setVisibility(View.VISIBLE);
				} else {
					scrollToTopButton.setVisibility(View.INVISIBLE);
				}
			}
		});


		initRefresh();
		initReload();
	}

	@Override
	public void initAdapter() {
		super.initAdapter();
		// Must run after initView, because listView is only assigned there and is used at the end
		// of this method.
		adapter = new TrolleyAdapter(getActivity());
		adapter.setOnDataChangedListener(new TrolleyAdapter.OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				TrolleyFragment.this.updateEmptyState();
			}
		});
		// The adapter gets the same action objects whose target fields onRequestSuccess later
		// reads.
		adapter.addAction(updateAction);
		adapter.addAction(deleteAndAddAction);
		adapter.addAction(deleteAction);
		adapter.addAction(selectAction);
		adapter.setOnTotalChangedListener(new TrolleyAdapter.OnTotalChangedListener() {
			@Override
			public void onTotalChanged(String totalPrice, String totalNumber,
					String postage, long totalSelected, long total) {
				TrolleyFragment.this.refreshSummary(totalPrice, totalNumber, postage,
						totalSelected, total);
				Analytics.getInstance().onEvent(CartState.TrackKeys.CART_PAGE, CartState.TrackKeys.CART_TOTAL);

				// Kept so that leaving edit mode can restore the count on the buy button.
				lastSelectedCount = totalSelected;
				boolean unpayable = hasUnavailableGoods(adapter.getSelectedGoods());
				// In edit mode the button deletes, so it stays red; otherwise it turns grey when
				// any selected goods cannot be paid for.
				if ((editMode)) {
					buyButton.setBackgroundResource(R.drawable.button_red_selector);
				} else {
					if (unpayable) {
						buyButton.setBackgroundResource(R.drawable.bt_grey_pressed);
					} else {
						buyButton.setBackgroundResource(R.drawable.button_red_selector);
					}
				}
			}
		});

		listView.setAdapter(adapter);
		adapter.setNotifyEnabled(true);
	}

	public void initBackButton() {
		findView(R.id.titlebar_back).setVisibility(View.VISIBLE);
		findView(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	private ConfirmDialog deleteConfirmDialog;

	public void confirmDelete() {
		// The dialog is reused, but its positive listener is replaced on each call so it deletes
		// the ids captured here.
		final List<String> ids = adapter.getCheckedIds();
		// With nothing checked, no dialog is shown.
		if (ids.size() > 0) {
			if (deleteConfirmDialog == null) {
				deleteConfirmDialog = new ConfirmDialog(getActivity());
				deleteConfirmDialog.setMessage(R.string.trolley_delect_sure);
			}
			deleteConfirmDialog
					.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							StringBuilder sb = new StringBuilder();
							// Joins ids with commas, e.g. ids "a" and "b" give "a,b".
							for (int i = 0; i < ids.size(); i++) {
								if (i == 0) {
									sb.append(ids.get(i));
								} else {
									sb.append(",").append(ids.get(i));
								}
							}
							String goods_all = sb.toString();
							loadingDialog.show();
							// Stored so onRequestSuccess can recognise the reply and remove the
							// checked rows.
							batchDeleteRequest = CartRequests.deleteGoods(
									TrolleyFragment.this, userId, accessToken,
									goods_all);
							deleteConfirmDialog.dismiss();
						}
					});
			deleteConfirmDialog.setOnNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteConfirmDialog.dismiss();
				}
			});
			deleteConfirmDialog.show();
		}
	}

	public void updateBuyButton(long number) {
		/** 商品数量 */
        String numberString = "" + number;
        // Counts above 99 are capped in the label, e.g. 150 shows "99+"; a count of 0 shows the
        // plain label without a number.
        if (number > 99)
        {
            numberString = "99+";
        }
        if (!(editMode))
        {
            if (number == 0)
            {
                buyButton.setText(R.string.trolley_pay);
            }
            else
            {
                buyButton.setText(getResources().getString(
                        R.string.trolley_pay_s, numberString));
            }
        }
        else
        {
			if (number == 0) {
				buyButton.setText(R.string.trolley_delet);
			} else {
				buyButton.setText(context.getResources().getString(
						R.string.trolley_dele_s, numberString));
			}
		}
	}

	public void updateEmptyState() {
		// An empty cart hides edit and check-all; a cart with no valid goods keeps the list but
		// still hides both controls.
		if (adapter.empty) {
			emptyView.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			checkLayout.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			if (adapter.noValidGoods) {
				editText.setVisibility(View.GONE);
				checkLayout.setVisibility(View.GONE);
			} else {
				editText.setVisibility(View.VISIBLE);
				checkLayout.setVisibility(View.VISIBLE);
			}
		}
		if (editMode) {
			editText
					.setText(R.string.trolley_done);
		} else {
			editText
					.setText(R.string.trolley_edit_all);
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// The row and the box share onClick, which toggles the box itself only for row clicks.
		checkAllRow.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		checkAllBox.setOnClickListener(this);
		scrollToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listView.smoothScrollToPosition(0);
			}
		});

	}

	private CartSkuSelector newSkuHelper;
	private CartSkuSelector skuHelper;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// skuHelper records the SKU being removed and newSkuHelper the SKU being added back; each
		// is committed only after its request succeeds.
		newSkuHelper = new CartSkuSelector(context);
		skuHelper = new CartSkuSelector(context, 1002);
		// Deactivated again in onDestroy and whenever a response carries a non-200 code.
		refreshTracker = new RefreshTracker();
	}

	private long lastSelectedCount = 0;
	private boolean editMode = false;
    View rootView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trolley_buy_bu:
			if (editMode) {
				confirmDelete();
			} else if (adapter != null) {
				// -1 means no invalid row; otherwise the list jumps to that row and shows its
				// error instead of checking out.
				int selectError = adapter.findInvalidPosition();
				if (selectError != -1) {
					listView.setSelection(selectError);
					adapter.showError(selectError);
				} else {
					Vector<TrolleyGoodsEntity> data = adapter.getSelectedGoods();
					if (data != null && data.size() > 0) {
						boolean unpayable = hasUnavailableGoods(data);
						if (unpayable) {
							MessageUtils.show(getActivity(), R.string.trolley_canot_order_toast);
						} else {
							Intent payingIntent = new Intent(getActivity(), OrderCheckActivity.class);
							// The selected goods go to the checkout screen as the "data" extra;
							// Vector is Serializable.
							payingIntent.putExtra("data",data);
							startActivity(payingIntent);
						}
					} else {
						MessageUtils.makeText(getActivity(), R.string.trolley_none_goods,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.trolley_check_lin:
		case R.id.trolley_check:
			// A click on the row toggles the box first; then the box's checked state is applied
			// to every item.
			if (v.getId() == R.id.trolley_check_lin) {
				checkAllBox.setChecked(!checkAllBox.isChecked());
			}
			allChecked = checkAllBox.isChecked();
			if (allChecked) {
				if (adapter != null) {
					adapter.checkAll(true);
				}
			} else {
				if (adapter != null) {
					adapter.checkAll(false);
				}
			}
			break;
		case R.id.titlebar_edit_text:
			editMode = !editMode;
			if (editMode) {
				buyButton.setBackgroundResource(R.drawable.button_red_selector);
				buyButton.setText(R.string.trolley_delet);
				editText
						.setText(R.string.trolley_done);
				// The price detail area is hidden while the button acts as delete.
				findView(R.id.check_detail_re).setVisibility(View.GONE);
				adapter.setEditMode(true);
			} else {
				boolean unpayable = hasUnavailableGoods(adapter.getSelectedGoods());
				if (unpayable){
					buyButton.setBackgroundResource(R.drawable.bt_grey_pressed);
				} else {
					buyButton.setBackgroundResource(R.drawable.button_red_selector);
				}
				// Edit mode overwrote the button text, so the count saved from the last total
				// callback is put back.
				updateBuyButton(lastSelectedCount);
				editText.setText(R.string.trolley_edit_all);
				findView(R.id.check_detail_re).setVisibility(View.VISIBLE);
				adapter.setEditMode(false);
			}
			break;
		case R.id.trolley_not_bu:
			Intent intent = new Intent(getActivity(), MainActivityNew.class);
			// The "cls" extra names the fragment MainActivityNew is asked to show.
			intent.putExtra("cls", ShopFragmentNew.class.getName());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true at the first goods whose default SKU is deleted (1), whose marketable flag is
	 * 0, whose selected SKU code matches none of its SKUs, or whose selected SKU has stock of 0 or
	 * less. A null or empty vector gives false.
	 */
	private boolean hasUnavailableGoods(Vector<TrolleyGoodsEntity> data){
		boolean unpayable = false;
		if (data!=null){
			for (TrolleyGoodsEntity goodsEntity:data){
				SKUEntity defaultSKUEntity = SkuUtils.getDefaultSku(goodsEntity);
				// Goods without a default SKU are treated as not deleted.
				int deleted = defaultSKUEntity != null ? defaultSKUEntity.getDeleted() : 0;
				int marketable = goodsEntity.getMarketable();

				SKUEntity selectedSKUEntity = null;
				List<SKUEntity> skuEntities = goodsEntity.getSku();
				String selectedSKUCode = goodsEntity.getSelected_sku_code();

				// If several SKUs share the selected code, the last match is the one checked for
				// stock.
				for (SKUEntity skuEntity:skuEntities){
					if (selectedSKUCode!=null&&skuEntity.getSku_code()!=null
							&&selectedSKUCode.equals(skuEntity.getSku_code()))
						selectedSKUEntity = skuEntity;
				}

				if (deleted == 1 || marketable == 0
						||selectedSKUEntity==null||selectedSKUEntity.getSku_num()<=0){
					unpayable = true;
					break;

				}
			}
		}
		return unpayable;
	}

	protected long userId;

	protected String accessToken;

	protected PrefStore prefStore;

	@Override
	public void onStop() {
		super.onStop();
		// 保存购物车数据
		if (adapter != null) {
			// The list exists only after a successful load; cacheData still receives null before
			// that.
			if (trolleyList != null) {
				trolleyList.setCart(adapter.getCart());
			}
			cacheData(trolleyList);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshTracker.setActive(false);
	}

	/**
	 * http请求成功回调
	 */
	@Override
	public void onSuccess(RequestHandle requestHandle, Object object) {
		// Every request handled here is expected to be a CartRequest; the cast throws otherwise.
		this.onRequestSuccess((CartRequest) requestHandle, object);
	}

	/**
	 * http请求失败回调
	 */
	@Override
	public void onFailure(RequestHandle requestHandle, VolleyError error) {
		this.onRequestError((CartRequest) requestHandle, error);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first load, or a new instance, reads the user id and token from preferences.
		// Both paths reload and at once show the last list, which may be null.
		if (firstLoad || prefStore == null) {
			prefStore = new PrefStore(getActivity());

			// A missing id reads as 0 and a missing token as null.
			userId = prefStore.getLong("user_idv2",
					0L);
			accessToken = prefStore
					.getString("access_tokenv2",
							null);
			loadCart(userId, accessToken);
			// The loading dialog is shown only on this path; later resumes reload quietly.
			loadingDialog.show();
			showCart(trolleyList);
		} else {
			loadCart(userId, accessToken);
			showCart(trolleyList);
		}
	}

	private CartUpdate updateRequest;
	private CartOperation deleteRequest;
	private CartOperation batchDeleteRequest;
	private CartOperation deleteAndAddRequest;
	private CheckoutRequest skuChangeRequest;

	private LoadingDialog loadingDialog;

	private TextView postageText;

	private CartLoader loader;
	private RefreshTracker refreshTracker;

	private void loadCart(long userId, String accessToken) {
		// Each load replaces this field, so a reply to an earlier loader no longer matches it.
		loader = new CartLoader(this, userId, accessToken,
				CartLoader.TYPE_LIST);
		loader.buildRequest();
	}

	/**
	 * http请求成功回调
	 */
	public void onRequestSuccess(CartRequest httprequest, Object object) {
		loadingDialog.dismiss();
		// A non-200 code shows the server message, ends a running pull-refresh when it was the
		// load, and deactivates the tracker.
		if (((BaseEntity) object).getCode() != 200) {
			MessageUtils.show(getActivity(),
					((BaseEntity) object).getMessage());
			if (loader == httprequest) {
				listContainer.onRefreshComplete();
			}
			refreshTracker.setActive(false);
		} else {
			if (loader == httprequest) {
				// After this, resumes reuse the stored id and token instead of rereading them.
				firstLoad = false;
				trolleyList = (TrolleyListEntity) object;
				showCart(trolleyList);
			} else if (deleteRequest == httprequest) {
				// Delete succeeded: commit the recorded SKU, drop the row, reset the swiped view
				// and reload the cart.
				skuHelper.commit();
				adapter.removeItem(deleteAction.target);
				listView.resetItem();
				loadCart(userId, accessToken);

			} else if (batchDeleteRequest == httprequest) {
				// Batch delete updates the list locally without reloading.
				adapter.removeChecked();
			} else if (deleteAndAddRequest == httprequest) {
				skuHelper.commit();
				// The old SKU is gone, so the second step adds the goods back with the new SKU
				// code and the same quantity, and newSkuHelper is filled for the commit that
				// follows its success.
				String skuCode = deleteAndAddAction.target.goods.getNewSkuCode();
				long skuNumber = deleteAndAddAction.target.goods.getQuantity();
				long goods_id = deleteAndAddAction.target.goods.getGoods_id();
				skuChangeRequest = CartRequests.addToCart(this, userId,
						accessToken, goods_id, skuCode, skuNumber);
				newSkuHelper.setMerchantId(deleteAndAddAction.target.merchant.getMerchant_id());
				newSkuHelper.setGoods(deleteAndAddAction.target.goods);
				newSkuHelper.setQuantity(skuNumber);
				newSkuHelper.setSkuCode(skuCode);
			} else if (httprequest != updateRequest && httprequest == skuChangeRequest) {
				newSkuHelper.commit();
				deleteAndAddAction.target.goods.setSelected_sku_code(deleteAndAddAction.target.goods.getNewSkuCode());
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void onRequestError(CartRequest requestHandle, VolleyError error) {
		loadingDialog.dismiss();
		AppLog.log(error.getMessage());
		// Errors show no message; only a failed load ends the pull-refresh.
		if (loader == requestHandle) {
			listContainer.onRefreshComplete();
		}
	}

	public void showCart(TrolleyListEntity listEntity) {
		// With no list yet, only the empty view is shown and a running refresh is not ended.
		if (listEntity == null) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		// A true result from setData is treated as an empty cart.
		if (adapter.setData(listEntity.getCart(), listEntity.getGoodsList(), editMode)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		listContainer.onRefreshComplete();
		// Passing true hides the load-error layout after a list has been shown.
		setErrorVisible(true);
		String bottomTip = listEntity.getTips();
		if (!TextUtils.isEmpty(bottomTip)) {
			bottomTipText.setText(bottomTip);
			bottomTipText.setVisibility(View.VISIBLE);
		} else {
			bottomTipText.setVisibility(View.GONE);
		}
	}

	private ImageView scrollToTopButton;

	private void refreshSummary(String total, String sku, String postage,
			long selectedCount, long allCount) {
		updateEmptyState();
		// postage and total must be numeric strings, since Double.valueOf throws otherwise.
		// Example: postage "0" shows the no-postage text, "8" shows the postage text with 8.
		if (Double.valueOf(postage) > 0) {
			postageText.setText(getString(R.string.trolley_postage_no_tax, postage));
		} else {
			postageText
					.setText(R.string.trolley_postage_no);
		}

		if (Double.valueOf(total) <= 0) {
			totalPriceText.setVisibility(View.INVISIBLE);
		} else {
			totalPriceText.setVisibility(View.VISIBLE);
		}
		totalPriceText
				.setText(getString(R.string.trolley_price,
						total + ""));

		// Without cart data the check-all box is left as it is.
		if (trolleyList == null || trolleyList.getCart() == null
				|| trolleyList.getCart().size() == 0) {
		} else {
			// Checked only when at least one item is selected and all are, e.g. 3 of 3 checks it,
			// 0 of 0 does not.
			if ((selectedCount != 0) && (selectedCount == allCount)) {
				checkAllBox.setChecked(true);
			} else {
				checkAllBox.setChecked(false);
			}
		}
		updateBuyButton(selectedCount);
	}

	CartActionTask<CartItem, String> selectAction = new CartActionTask<CartItem, String>("select") {
		@Override
		public void perform(CartItem item) {
			super.perform(item);
			// Selecting only needs a redraw; the adapter recomputes the totals.
			adapter.notifyDataSetChanged();
		}
	};


	CartActionTask<CartItem, String> updateAction = new CartActionTask<CartItem,String>("update") {
		@Override
		public void perform(CartItem item) {
			super.perform(item);
			String sku_code = item.goods.getSelected_sku_code();
			long number = item.goods.getQuantity();
			long goods_id = item.goods.getGoods_id();
			// Unlike the delete requests, this one is sent without the user id and token.
			updateRequest = CartRequests.updateCart(TrolleyFragment.this, goods_id, sku_code, number);
		}
	};

	CartActionTask<CartItem, String> deleteAction = new CartActionTask<CartItem, String>("del") {
		@Override
		public void perform(CartItem model) {
			super.perform(model);
			String sku_code = model.goods.getSelected_sku_code();
			long goods_id = model.goods.getGoods_id();
			// Items are named as goods id and SKU code joined by "_", e.g. 42 and "S1" give
			// "42_S1".
			String goods_all = goods_id + "_" + sku_code;
			loadingDialog.show();
			deleteRequest = CartRequests.deleteGoods(
					TrolleyFragment.this, userId, accessToken, goods_all);

			// Quantity 1 is recorded for the removed SKU; it is committed only once the delete
			// succeeds.
			skuHelper.setSkuCode(sku_code);
			skuHelper.setQuantity(1L);
			skuHelper.setGoods(model.goods);
		}
	};

	CartActionTask<CartItem, String> deleteAndAddAction = new CartActionTask<CartItem, String>("delAndAdd") {
		@Override
		public void perform(CartItem model) {
			super.perform(model);
			String sku_code = model.goods.getSelected_sku_code();
			long goods_id = model.goods.getGoods_id();
			String goods_all = goods_id + "_" + sku_code;
			// First step of a SKU change; unlike a plain delete, no loading dialog is shown.
			deleteAndAddRequest = CartRequests.deleteGoods(
					TrolleyFragment.this, userId, accessToken, goods_all);

			skuHelper.setSkuCode(sku_code);
			skuHelper.setQuantity(1L);
			skuHelper.setGoods(model.goods);
		}
	};

	/** 设置是否有网路连接 */
	private void setErrorVisible(boolean hasNet) {
		// Passing false swaps the list and its controls for the reload layout.
		if (hasNet) {
			loadErrorLayout.setVisibility(View.GONE);
		} else {
			loadErrorLayout.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
			checkLayout.setVisibility(View.GONE);
		}
	}

	/** 设置下拉刷新 */
	private void initRefresh() {
		listContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads with the stored credentials; pull-up does nothing.
				loadCart(userId, accessToken);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
	}

	/** 设置重新获取数据 */
	private void initReload() {
		loadErrorLayout = (RelativeLayout) findView(R.id.load_err_re);
		reloadButton = (Button) findView(R.id.reload_bu);
		// Reload uses the credentials already read and shows the loading dialog until the reply.
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCart(userId, accessToken);
				loadingDialog.show();
			}
		});
	}

}
