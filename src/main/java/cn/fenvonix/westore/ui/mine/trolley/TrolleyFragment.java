/*
 * Shows the user's shopping cart and keeps it in step with the server. A CartListRequest loads the
 * cart, and bindTrolleyList puts the reply into TrolleyGoodsAdapter. The adapter's TotalListener
 * then drives the price, postage, check-all box and buy button. Row actions reach four
 * CallbackHolder fields, and each one builds a request whose reply comes back to onSuccess or
 * onFailure. Those methods tell replies apart by comparing the request with the field holding the
 * latest request of each kind. onResume reloads the cart every time, and onStop writes the
 * adapter's rows back into trolleyList before saving it.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.analytics.cart.CartItemTracker;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshSlideCutListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.cart.CartDeleteRequest;
import cn.fenvonix.westore.models.cart.CartListRequest;
import cn.fenvonix.westore.models.cart.CartUpdateRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.ui.base.CallbackHolder;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as the ResultCallback for every request it builds, so all replies arrive in onSuccess and
 * onFailure on this one instance.
 */
public class TrolleyFragment extends MyTHBaseFragment implements
		View.OnClickListener, ResultCallback {

	private View mView;
	private TrolleyGoodsAdapter adapter;
	private PullToRefreshSlideCutListView refreshLayout;
	private SlideCutListView listView;
    private TextView moneyText;
    private TextView bottomTipText;
    private ImageView iv_up;
    /**
     * Set from the check box's state after each tap on the check row or the box itself.
     */
    private boolean isAllChecked = false;
	private Button buyButton, notButton, reloadButton;
	private RelativeLayout loadErrorLayout, rltNoData;
	private TextView editText;
	/**
	 * While true, the buy button deletes the selected rows instead of checking out. onCreateMy
	 * resets it to false.
	 */
	private boolean editMode = false;
	private RelativeLayout checkRow;
	private CheckBox checkBox;
	private View checkLayout;
	/**
	 * These request fields hold only the latest request of each kind. If a newer request of the
	 * same kind replaces the field, a reply to the older one matches no branch in onSuccess.
	 */
	private CartUpdateRequest updateRequest;
	private CartAddRequest cartAddRequest;
	private CartDeleteRequest deleteItemRequest, deleteAddRequest,
			removeEmptyRequest;

	private LoadingDialog mTHProgressDialog;
	private CommonDialog commonDialog;
	/**
	 * Static, so every instance shares it. It starts true and is cleared after the first
	 * successful cart load. onResume reads it to decide whether to re-read the stored user id and
	 * token.
	 */
	public static boolean firstLoad = true;

	/**
	 * The last selected count reported by the adapter. Leaving edit mode uses it to relabel the
	 * buy button without waiting for new totals.
	 */
	private long selectedCount = 0;
	private TextView postageText;

	private CartListRequest cartListRequest;
	/**
	 * mUserId and mAccessToken are read from UserPreference under "user_idv2" and
	 * "access_tokenv2", defaulting to 0 and null. Every cart request sends them.
	 */
	private long mUserId = 0;
	private String mAccessToken = null;
	private UserPreference mSharedPreferencesUtil;
	/**
	 * The last cart reply that succeeded. onResume binds it again, and onStop overwrites its cart
	 * with the adapter's current entities.
	 */
	private TrolleyListEntity trolleyList;

    private CartReporter cartReporter;
    private CartReporter cartAddReporter;
    private CartItemTracker cartItemTracker;

	public TrolleyFragment() {
	}

	/**
	 * Uses listView, so initView must already have assigned it; otherwise setAdapter is called on
	 * null.
	 */
	@Override
	public void initData() {
		super.initData();
		adapter = new TrolleyGoodsAdapter(getActivity());
		adapter.setOnEmptyListener(new TrolleyGoodsAdapter.OnlyRecommendListener() {
			@Override
			public void onOnlyRecommend() {
				refreshViewState();
			}
		});
		// Each holder's setData builds the matching server request, so registering them lets row
		// actions in the adapter start network calls.
		adapter.addListener(updateCallback);
		adapter.addListener(deleteAddCallback);
		adapter.addListener(deleteCallback);
		adapter.addListener(selectCallback);
		adapter.setTotalListener(new TrolleyGoodsAdapter.TotalListener() {
			@Override
			public void onTotalChanged(String totalPrice, String saving,
					String totalTax, long currentSelCount, long allcount) {
				// Stored before the summary is redrawn so that edit-mode toggles can reuse the
				// count later.
				selectedCount = currentSelCount;
				updateSummary(totalPrice, saving, totalTax, currentSelCount, allcount);
			}
		});
		listView.setAdapter(adapter);
		adapter.selectAllAvailable(true);
	}

	@Override
	public void initView() {
		mTHProgressDialog = LoadingDialog.create(getActivity());
		mTHProgressDialog.setMessage(R.string.loading);
		((TextView) findViewById(R.id.titlebar_title))
				.setText(R.string.trolley_title);
		findViewById(R.id.titlebar_back).setVisibility(View.GONE);
		checkRow = (RelativeLayout) findViewById(R.id.trolley_check_re);
		checkBox = (CheckBox) findViewById(R.id.trolley_check);
		checkLayout = (LinearLayout) findViewById(R.id.trolley_check_lin);
		moneyText = (TextView) findViewById(R.id.money_text);
        bottomTipText = (TextView) findViewById(R.id.trolley_bottom_tip);
		buyButton = (Button) findViewById(R.id.trolley_buy_bu);
		notButton = (Button) findViewById(R.id.trolley_not_bu);
		rltNoData = (RelativeLayout) findViewById(R.id.rltNoData);
		postageText = (TextView) findViewById(R.id.postage_text);
		findViewById(R.id.titlebar_edit).setVisibility(View.VISIBLE);
		editText = (TextView) findViewById(R.id.titlebar_edit_text);
		editText.setVisibility(View.GONE);
		iv_up = (ImageView) findViewById(R.id.iv_up);

		refreshLayout = (PullToRefreshSlideCutListView) findViewById(R.id.trolley_scrollview);
		// The pull-to-refresh wrapper holds the real list; swipe-to-delete and scrolling are
		// configured on that inner list.
		listView = (SlideCutListView) refreshLayout.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setFootViewAble(false);
		listView.setRemoveListener(new SlideCutListView.OnRemoveListener() {
			@Override
			public void onRemove(View v, int position) {
				// A swipe hands the row's state to deleteCallback, which builds the delete
				// request. The row is closed and the cart reloaded only when that request
				// succeeds.
				deleteCallback.setData(adapter.getItemAt(position));
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int type) {

			}

			@Override
			public void onScroll(AbsListView absListView, int first, int count,
					int total) {
				// Shows the back-to-top arrow once the visible rows reach past index 12. For
				// example, first 5 plus count 8 gives 13, so the arrow is shown; first 4 plus
				// count 8 gives 12, so it is hidden.
				if (first + count > 12) {
					iv_up.setVisibility(View.VISIBLE);
				} else {
					iv_up.setVisibility(View.INVISIBLE);
				}

			}
		});
		initRefresh();
		initErrorView();
	}

	@Override
	public void setListener() {
		super.setListener();
		checkLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		notButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		iv_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.smoothScrollToPosition(0);
			}
		});
	}

	/**
	 * The back button is hidden in initView. A host that shows it gets a button that finishes the
	 * whole activity.
	 */
	public void showBackButton() {
		findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// cartReporter reports the re-add after a SKU change. cartAddReporter, built with 1002, is
		// started on each delete path.
		cartReporter = new CartReporter(context);
		cartAddReporter = new CartReporter(context, 1002);
		cartItemTracker = new CartItemTracker();
	}

	private void initErrorView() {
		loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
		reloadButton = (Button) findViewById(R.id.reload_bu);
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reloads with the id and token this instance already holds; preferences are not
				// read again.
				loadTrolley(mUserId, mAccessToken);
			}
		});
	}

	private void initRefresh() {
		refreshLayout
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> pullToRefreshBase) {
						loadTrolley(mUserId, mAccessToken);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> pullToRefreshBase) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trolley_buy_bu:
			// In edit mode the same button removes the selected rows after a confirmation dialog.
			if (editMode) { //编辑模式-删除
				showDeleteDialog();
			} else {
			    if (adapter != null) {
                    // A result of -1 means no row is over its limit. Otherwise the list scrolls to
                    // that row and marks it red, and no order is started.
                    int haitao_position = adapter.findOverLimitPosition();
                    if (haitao_position != -1) {
                        listView.setSelection(haitao_position);
                        adapter.setRed(haitao_position);

                    } else {
                        Vector<TrolleyGoodsEntity> trolleyVec = adapter.getSelectedGoods();
                        if (trolleyVec == null || trolleyVec.size() <= 0) {
                            ThToast.makeTextById(getActivity(),
                                    R.string.trolley_none_goods, 0)
                                    .show();
                            return;
                        }
                        // One invalid selected item blocks the whole order, as judged by
                        // hasInvalidGoods.
                        if (hasInvalidGoods(trolleyVec)) {
                            ThToast.showMessage(getActivity(), R.string.trolley_canot_order_toast);
                            return;
                        }
                        // Reports the selected items grouped by their cart entity before the order
                        // screen opens.
                        Map<TrolleyEntity, List<TrolleyGoodsEntity>> map = adapter.getSelectedGoodsByEntity();
                        for (Map.Entry<TrolleyEntity, List<TrolleyGoodsEntity>> entry : map.entrySet()) {
                            TrolleyEntity key = entry.getKey();
                            List<TrolleyGoodsEntity> goodsList = entry.getValue();
                            reportCartItems(key, goodsList);
                        }

                        OrderCheckActivity.start(mContext, trolleyVec, 0);
                    }
                }
			}
			break;
		case R.id.trolley_not_bu:
			// 跳转到商城
			Intent intent = new Intent(getActivity(),MainActivityNew.class);
			intent.putExtra("cls", ShopFragmentNew.class.getName());
			startActivity(intent);
			break;
		case R.id.titlebar_edit_text: //编辑
			// Flips the mode, then relabels the title action and the buy button, and reloads the
			// adapter in the new mode.
			editMode = !editMode;
			if (editMode) {
				buyButton.setBackgroundResource(R.drawable.button_red_selector);
				buyButton.setText(R.string.trolley_delet);
				editText.setText(R.string.trolley_done);
				findViewById(R.id.check_detail_re).setVisibility(View.GONE);
				adapter.reload(true);
			} else {
				//根据条件保持button为灰色
				boolean hasInvalid = hasInvalidGoods(adapter.getSelectedGoods());
				if (hasInvalid) {
					buyButton.setBackgroundResource(R.drawable.bt_grey_pressed);
				} else {
					buyButton.setBackgroundResource(R.drawable.button_red_selector);
				}
				updateBuyButton(selectedCount);
				editText.setText(R.string.trolley_edit_all);

				findViewById(R.id.check_detail_re).setVisibility(View.VISIBLE);
				adapter.reload(false);
			}
			break;
		case R.id.trolley_check_lin:
		case R.id.trolley_check:
			// A tap on the surrounding layout must flip the box by hand. A tap on the box itself
			// has already toggled it, so the code only reads its state.
			if (v.getId() == R.id.trolley_check_lin) {
				checkBox.setChecked(!checkBox.isChecked());
			}
			isAllChecked = checkBox.isChecked();
			if (isAllChecked) {
				if (adapter != null) {
					adapter.selectAll(true);
				}
			} else {
				if (adapter != null) {
					adapter.selectAll(false);
				}
			}
			break;
		}
	}

	/**
	 * Returns true at the first goods that meets any of these: the SKU from
	 * CartUtils.findSelectedSku has deleted set to 1; marketable is 0; no SKU in its list has a
	 * code equal to selected_sku_code; or that SKU's sku_num is 0 or less. A null or empty vector
	 * gives false. For example, selected code "A" whose SKU "A" has sku_num 0 returns true.
	 */
	private boolean hasInvalidGoods(Vector<TrolleyGoodsEntity> vector) {
        if (vector != null) {
            for (TrolleyGoodsEntity entity : vector) {
                SKUEntity skuEntity = CartUtils.findSelectedSku(entity);
                int deleted = skuEntity != null ? skuEntity.getDeleted() : 0;
                int marketable = entity.getMarketable();

                String defualtSkuCode = entity.getSelected_sku_code(); //默认sku
                SKUEntity selectedSkuEntiy = null;
                List<SKUEntity> list = entity.getSku();
                // If several SKUs share the selected code, the last one wins. A null code on
                // either side never matches.
                for (SKUEntity element : list) {
                    if (defualtSkuCode != null && element.getSku_code() != null && defualtSkuCode.equals(element.getSku_code())) {
                        selectedSkuEntiy = element;
                    }
                }

                if (deleted == 1 || marketable == 0 || selectedSkuEntiy == null || selectedSkuEntiy.getSku_num() <= 0) {
                    return true;
                }
            }
        }
        return false;
    }
	

	/**
	 * Called from the adapter's TotalListener after every change to the selection or the amounts.
	 */
	private void updateSummary(String totalPrice, String saving, String totalTax,
			long currentSelCount, long allcount) {
		refreshViewState();
		// Both totalTax and totalPrice must parse as numbers, or Double.valueOf throws.
		if (Double.valueOf(totalTax) > 0) {
			postageText.setText(getString(R.string.trolley_postage_no_tax,
					totalTax));
		} else {
			postageText.setText(R.string.trolley_postage_no);
		}
		// A price of 0 or less hides the amount, but its text is still updated below.
		if (Double.valueOf(totalPrice) <= 0) {
			moneyText.setVisibility(View.INVISIBLE);
		} else {
			moneyText.setVisibility(View.VISIBLE);
		}
		moneyText.setText(getString(R.string.trolley_price, "" + totalPrice));
		// The check-all box is only synced when the cart has entities. It is ticked only when the
		// selected count is non-zero and equals the total, so 3 of 3 ticks it while 0 of 0 does
		// not.
		if (trolleyList != null && trolleyList.getCart() != null
				&& trolleyList.getCart().size() != 0) {
			if (currentSelCount != 0 && currentSelCount == allcount) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
		updateBuyButton(currentSelCount);
	}

	/**
	 * Reloads the cart from the server for the user currently stored, as a first load in onResume
	 * does.
	 */
	public void refresh() {
		mSharedPreferencesUtil = new UserPreference(getActivity());
		// Reads the same keys as onResume, so a refresh also picks up a user who changed since the
		// last read.
		mUserId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0));
		mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
		loadTrolley(mUserId, mAccessToken);
	}

	private void loadTrolley(long userId, String userToken) {
		// The reply goes to this fragment's onSuccess or onFailure, where it is matched against
		// cartListRequest.
		cartListRequest = new CartListRequest(this, userId, userToken,
				CartListRequest.PARAM_MALL);
		cartListRequest.buildRequest();
	}

    private void deleteSelectedItem(List<String> selKeys) {
        // The delete report for a batch starts when the request is sent, not when it succeeds.
        cartAddReporter.start();
        // On success only removeEmptyEntities runs, and the cart is not reloaded.
        removeEmptyRequest = new CartDeleteRequest(TrolleyFragment.this,
        		mUserId, mAccessToken, selKeys);
        removeEmptyRequest.buildRequest();

    }

	public void showDeleteDialog() {
		// Captured as final so the OK listener deletes exactly the keys selected when the dialog
		// opened. With no keys selected, no dialog appears.
		final List<String> selKeys = adapter.getSelectedGoodsKeys();
		if (selKeys.size() > 0) {
			// The dialog is built once and reused, but its listeners are replaced every time so
			// they use the current keys.
			if (commonDialog == null) {
				commonDialog = new CommonDialog(getActivity());
				commonDialog.setContentRes(R.string.trolley_delect_sure);
			}
			commonDialog.setOkClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
					deleteSelectedItem(selKeys);
				}
			});
			commonDialog.setCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					commonDialog.dismiss();
				}
			});
			commonDialog.show();
		}
	}

	// ///////////////////回调处理/////////////////
	@Override
	public void onSuccess(SecureModel request, Object response) {
		// Any reply ends the loading dialog, whichever request it answers.
		mTHProgressDialog.dismiss();

		// A non-OK code shows the server message, stops the pull spinner if the reply was for the
		// cart list, deactivates the tracker, and stops there.
		if (((BaseEntity) response).getCode() != BaseEntity.SC_OK) {
			ThToast.showError(getActivity(), ((BaseEntity) response).getMessage());
			if (cartListRequest == request) {
				refreshLayout.onPullDownRefreshComplete();
			}
			cartItemTracker.activate(getActivity(), false);
			return;
		}

		if (cartListRequest == request) {
			// Clearing firstLoad makes later resumes skip re-reading the user and skip the loading
			// dialog.
			firstLoad = false;
			trolleyList = (TrolleyListEntity) response;
			bindTrolleyList(trolleyList);
		} else if (deleteItemRequest == request) {
			cartAddReporter.start();
			// After a single-row delete succeeds, the row state is passed to the adapter's
			// removeListener, the swiped row is closed, and the whole cart is reloaded.
			adapter.removeListener(deleteCallback.data);
			listView.closeItem();
			loadTrolley(mUserId, mAccessToken);

		} else if (removeEmptyRequest == request) {
			adapter.removeEmptyEntities();
		} else if (deleteAddRequest == request) {
            cartAddReporter.start();
            // Second step of a SKU change. The old key is gone, so the goods are added again with
            // the new SKU code and the same quantity. The reporter is prepared here but started
            // only when the add succeeds.
            String newCode = deleteAddCallback.data.goodsEntity
                    .getNewSkuCode();
            long goods_num = deleteAddCallback.data.goodsEntity
                    .getQuantity();
            long goods_id = deleteAddCallback.data.goodsEntity.getGoods_id();
            cartAddRequest = ApiRequestFactory.buildAddToCartRequest(this, mUserId, mAccessToken, goods_id, newCode, goods_num);
            //上报
            cartReporter.setMerchantId(deleteAddCallback.data.trolleyEntity.getMerchant_id());
            cartReporter.setTrolleyGoods(deleteAddCallback.data.goodsEntity);
            cartReporter.setGoodsCount(goods_num);
            cartReporter.setSkuCode(newCode);

        } else if (updateRequest == request) {
			// The row already shows the count the server has now taken.
		} else if (cartAddRequest == request) {
            // Once the add succeeds, the new code becomes the selected SKU and the list redraws.
            cartReporter.start();
            deleteAddCallback.data.goodsEntity
                    .setSelected_sku_code(deleteAddCallback.data.goodsEntity
                            .getNewSkuCode());
            adapter.notifyDataSetChanged();
        }
	}

	@Override
	public void onFailure(SecureModel request, VolleyError error) {
		mTHProgressDialog.dismiss();
		// Failures are only logged, with no message to the user. For the cart list, the pull
		// spinner is also stopped.
		RainbowLogger.error(error.getMessage());
		if (cartListRequest == request) {
			refreshLayout.onPullDownRefreshComplete();
		}
	}

	@Override
	public View onCreateMy(Bundle savedInstanceState) {
		// Each new view starts outside edit mode. The inflated view is cached and reused across
		// view recreations.
		editMode = false;
		if (mView == null)
			mView = setContentView(R.layout.activity_trolley);
		return mView;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (adapter != null) {
			if (trolleyList != null) {
				// Copies the adapter's current entities into the cached reply so that local
				// changes are kept. saveJsonToLocal is called even when trolleyList is null.
				trolleyList.setCart(adapter.getEntities());
			}
			saveJsonToLocal(trolleyList);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the cached view from its old parent so onCreateMy can return it again.
		if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        cartItemTracker.activate(getActivity(), false);
	}

	/**
	 * An empty adapter shows the no-data panel. A cart holding only recommendations hides the edit
	 * action and check row. The edit label always follows editMode.
	 */
	public void refreshViewState() {
		if (adapter.empty) {
			rltNoData.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			checkRow.setVisibility(View.GONE);
		} else {
			rltNoData.setVisibility(View.GONE);
			if (adapter.onlyRecommend) {
				editText.setVisibility(View.GONE);
				checkRow.setVisibility(View.GONE);
			} else {
				editText.setVisibility(View.VISIBLE);
				checkRow.setVisibility(View.VISIBLE);
			}
		}

		if (editMode) {
			editText.setText(R.string.trolley_done);
		} else {
			editText.setText(R.string.trolley_edit_all);
		}
	}

    /**
     * A single reporter built with 1003 is reconfigured and started once for each item in the
     * list.
     */
    public void reportCartItems(TrolleyEntity entity, List<TrolleyGoodsEntity> listData) {
        CartReporter reporter = new CartReporter(mContext, 1003);
        for (int pos=0; pos<listData.size(); pos++) {
            TrolleyGoodsEntity aGoods = listData.get(pos);
            reporter.setMerchantId(entity.getMerchant_id());
            reporter.setTrolleyGoods(aGoods);
            reporter.setGoodsCount(aGoods.getQuantity());
            reporter.setSkuCode(aGoods.getSelected_sku_code());
            reporter.start();
        }
    }

	// 绑定购物车列表数据
	public void bindTrolleyList(TrolleyListEntity data) {
		// With no data, only the no-data panel is shown. The method returns before it ends the
		// pull refresh or hides the error layout.
		if (data == null) {
			rltNoData.setVisibility(View.VISIBLE);
			return;
		}
		// setData reports whether the resulting cart is empty, and that drives the no-data panel.
		boolean isEmpty = adapter.setData(data.getCart(), data.getGoodsList(),
				editMode);
		if (isEmpty) {
			rltNoData.setVisibility(View.VISIBLE);
		} else {
			rltNoData.setVisibility(View.GONE);
		}
		refreshLayout.onPullDownRefreshComplete();
		changeUIModel(true);

        // The server's tip text is shown under the cart; the line is hidden when the tip is null
        // or empty.
        String tips = data.getTips();
        if (!TextUtils.isEmpty(tips)) {
            bottomTipText.setText(tips);
            bottomTipText.setVisibility(View.VISIBLE);
        } else {
            bottomTipText.setVisibility(View.GONE);
        }
	}

	/**
	 * 刷新错误页面
	 * 
	 * @param normal
	 */
	private void changeUIModel(boolean normal) {
		// Only the normal case is used here, and it just hides the error layout.
		if (normal) {
			loadErrorLayout.setVisibility(View.GONE);
		} else {
			loadErrorLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
			checkRow.setVisibility(View.GONE);
		}
	}

	public void updateBuyButton(long currentSelCount) {
		String countTmp = "" + currentSelCount;
		// Counts above 99 are shown as "99+". For example, 150 shows "99+" and 7 shows "7". A
		// count of 0 uses the label without a number.
		if (currentSelCount > 99) {
			countTmp = "99+";
		}

        if (!editMode) {
            if (currentSelCount == 0) {
                buyButton.setText(R.string.trolley_pay);
            } else {
                buyButton.setText(getResources().getString(R.string.trolley_pay_s,
                        countTmp));
            }
        } else {
            if (currentSelCount == 0) {
                buyButton.setText(R.string.trolley_delet);
            } else {
                buyButton.setText(mContext.getResources().getString(
                        R.string.trolley_dele_s, countTmp));
            }
        }
	}

	/**
	 * Only stores the selected row's state; it builds no request.
	 */
	private final CallbackHolder<TrolleyItemState, String> selectCallback = new CallbackHolder<TrolleyItemState, String>(
			"select") {
		public void onSelectResult(TrolleyItemState data) {

		}

		@Override
		public void setData(TrolleyItemState object) {
			data = object;
			onSelectResult(data);
		}
	};
	private final CallbackHolder<TrolleyItemState, String> updateCallback = new CallbackHolder<TrolleyItemState, String>(
			"update") {
		public void onUpdateResult(TrolleyItemState data) {
			// The update request carries the goods id, the selected SKU code and the quantity, but
			// not the user id or token.
			updateRequest = ApiRequestFactory.buildCartUpdateRequest(TrolleyFragment.this,
					data.goodsEntity.getGoods_id(), data.goodsEntity.getSelected_sku_code(),
					data.goodsEntity.getQuantity());
		}

		@Override
		public void setData(TrolleyItemState object) {
			data = object;
			onUpdateResult(data);
		}
	};
	private final CallbackHolder<TrolleyItemState, String> deleteCallback = new CallbackHolder<TrolleyItemState, String>(
			"del") {
		public void onDeleteResult(TrolleyItemState object) {
			// The state stays in data so that onSuccess can hand it to the adapter once this
			// delete succeeds.
			deleteItemRequest = ApiRequestFactory.buildDeleteRequest(
					TrolleyFragment.this, mUserId, mAccessToken,
					object.goodsEntity.getKey());
		}

		@Override
		public void setData(TrolleyItemState object) {
			data = object;
			onDeleteResult(data);
		}
	};

	private final CallbackHolder<TrolleyItemState, String> deleteAddCallback = new CallbackHolder<TrolleyItemState, String>(
			"delAndAdd") {
		public void onDeleteAddResult(TrolleyItemState object) {
			// First half of a SKU change. It deletes the old key, and onSuccess then reads data to
			// add the goods under the new SKU.
			deleteAddRequest = ApiRequestFactory.buildDeleteRequest(
					TrolleyFragment.this, mUserId, mAccessToken,
					object.goodsEntity.getKey());

		}

		@Override
		public void setData(TrolleyItemState object) {
			data = object;
			onDeleteAddResult(data);
		}
	};

	static {
		firstLoad = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Both branches send the cart request and then bind the cached list, so earlier data shows
		// until the reply arrives. On the very first resume trolleyList is null, so the no-data
		// panel appears.
		if (firstLoad || mSharedPreferencesUtil == null) {
			// The user id and token are read while firstLoad is set or this instance has not read
			// them yet. Later resumes reuse the values already held by this instance.
			mSharedPreferencesUtil = new UserPreference(getActivity());
			mUserId = mSharedPreferencesUtil.getLong("user_idv2",
					Long.valueOf(0));
			mAccessToken = mSharedPreferencesUtil.getString(
					"access_tokenv2", null);
			// The request is sent before the cached bind, and its reply replaces the cached data
			// later through onSuccess.
			loadTrolley(mUserId, mAccessToken); // 服务器加载
			mTHProgressDialog.show();
			// 先显示已有的数据
			bindTrolleyList(trolleyList);
		} else {
			loadTrolley(mUserId, mAccessToken); // 服务器加载
			// 先显示已有的数据
			bindTrolleyList(trolleyList);
		}
	}
}
