/*
 * Shows the logged-in user's shopping cart and lets the user select goods to check out or delete,
 * keeping the bottom pay bar in step with the selection. onCreateView builds the views and
 * listeners. onStart reads user_id and access_token from shared preferences and loads the cart
 * while the static isNeedRefalsh flag is set, and onSelected does the same when the page is
 * selected. Results arrive in onSuccess and onFailure, which compare the request object with the
 * two model fields to tell a list load from a delete. Each list load builds a new
 * TrolleyGoodsAdapter whose callbacks write totals, the selected count and the selected ids back
 * into this fragment's fields; delete then sends those ids comma-joined.
 */
package cn.fenvonix.westore.ui.home.trolley;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.models.trolley.TrolleyDelectModel;
import cn.fenvonix.westore.models.trolley.TrolleyListModel;
import cn.fenvonix.westore.ui.base.BaseFragment;
import cn.fenvonix.westore.ui.home.HomeActivity;
import cn.fenvonix.westore.ui.home.trolley.TrolleyGoodsAdapter.OnCheckeStadusChangedListener;
import cn.fenvonix.westore.ui.home.trolley.TrolleyGoodsAdapter.OnDataChangedListener;
import cn.fenvonix.westore.ui.mine.order.OrderCheckActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 购物车页面
 * **/
public class TrolleyFragment extends BaseFragment implements RequestListener,
		OnClickListener {
	private View mRootView = null;
	private TextView mAllMoneyText, mCutMoneyText, mEditAllBu;
	private Button mBuyBu, mGoBu, mReloadBu;
	protected SharedPreferencesUtil mSharedPreferencesUtil;
	protected int mUserId;
	protected String mAccessToken;
	private PullToRefreshListView mPullToRefreshListView;
	private PullListView mTrolleyListView;	
	private CheckBox mTrolleyCheckAllBox;
	private TrolleyGoodsAdapter mTrolleyGoodsAdapter;
	private boolean isCheckedAll = false;
	/**
	 * When true the buy button deletes the selected goods instead of opening checkout, and the
	 * title bar text switches to the done label.
	 */
	private boolean isEditAll = false;
	private RelativeLayout mHasNotGoodsRe, mTrolleyCheckRe, mLoadErrRelativeLayout;
	private TrolleyListModel mTrolleyListModel;
	private TrolleyDelectModel mTrolleyDelectModel;
	private TrolleyListEntity mTrolleyListEntity;
	/**
	 * Public and static, so one value is shared by every instance of this fragment; it is set here
	 * in onCreateView and cleared as soon as a load request is sent from onStart or onSelected.
	 */
	public static boolean isNeedRefalsh = true;
	/**
	 * Replaced by each check-change callback from the adapter, read when building the delete
	 * request and when removing rows after a delete succeeds, then set to null.
	 */
	private ArrayList<String> mIds;// 选中的商品
	private THDialog mTHDialog;
	/**
	 * Kept so the buy button can show the count again when leaving edit mode, since that branch
	 * has no callback values to hand.
	 */
	private int mSelectGoodsNum = 0;// 选中的商品个数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mRootView = inflater.inflate(R.layout.activity_trolley, null);
		// initView must run before doPullToRefresh, because it assigns mPullToRefreshListView,
		// which doPullToRefresh dereferences without a null check.
		initView(mRootView);
		doReload(mRootView);
		// 初始化PullToRefresh
		doPullToRefresh();
		// Makes the onStart that follows view creation load the cart.
		isNeedRefalsh = true;
		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Credentials are re-read on every start, defaulting to user id 0 and a null token when
		// absent; onSelected and the reload paths reuse these fields rather than reading again.
		mSharedPreferencesUtil = new SharedPreferencesUtil(getActivity()
				.getApplicationContext());
		mUserId = mSharedPreferencesUtil.getInt(
				"user_id", 0);
		mAccessToken = mSharedPreferencesUtil.getString(
				"access_token", null);
		// Loads only while the flag is set and clears it at once, so later onStart calls keep the
		// list already shown.
		if(isNeedRefalsh){			
			sendGetTrolleyRequest(mUserId, mAccessToken);
			isNeedRefalsh = false;
		}
	}
	@Override
	public void onSelected() {
		super.onSelected();
		
		// The empty-cart panel is hidden before reloading; onDataSizeChanged shows it again if the
		// new cart is still empty.
		if (isNeedRefalsh) {
			if(mHasNotGoodsRe != null){
				mHasNotGoodsRe.setVisibility(View.GONE);
			}
			sendGetTrolleyRequest(mUserId, mAccessToken);
			isNeedRefalsh = false;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * UI状态切换
	 */
	private void changeUIModel(boolean isLoadSuccess) {
		// Success only hides the error panel; the list, empty panel, edit text and check bar are
		// shown again by the adapter's onDataSizeChanged callback, not here.
		if (isLoadSuccess) {
			if (mLoadErrRelativeLayout != null) {
				mLoadErrRelativeLayout.setVisibility(View.GONE);
			}
		} else {
			if (mLoadErrRelativeLayout != null) {
				mLoadErrRelativeLayout.setVisibility(View.VISIBLE);
			}
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.setVisibility(View.GONE);
			}
			if (mHasNotGoodsRe != null) {
				mHasNotGoodsRe.setVisibility(View.GONE);
			}
			if (mEditAllBu != null) {
				mEditAllBu.setVisibility(View.GONE);
			}
			if (mTrolleyCheckRe != null) {
				mTrolleyCheckRe.setVisibility(View.GONE);
			}
		}
	}

	private void initView(View rootView) {
		rootView.findViewById(R.id.titlebar_back).setVisibility(View.GONE);
		TextView mTitleText = ((TextView) rootView
				.findViewById(R.id.titlebar_title));
		mTitleText.setText(R.string.trolley_title);
		mTrolleyCheckRe = (RelativeLayout) rootView
				.findViewById(R.id.trolley_check_re);
		mTrolleyCheckAllBox = (CheckBox) rootView
				.findViewById(R.id.trolley_check);
		mAllMoneyText = (TextView) rootView.findViewById(R.id.money_text);
		mCutMoneyText = (TextView) rootView.findViewById(R.id.cut_text);
		mBuyBu = (Button) rootView.findViewById(R.id.trolley_buy_bu);
		mGoBu = (Button) rootView.findViewById(R.id.trolley_not_bu);
		mEditAllBu = (TextView) rootView.findViewById(R.id.titlebar_edit_text);
		mTrolleyCheckAllBox.setOnClickListener(this);
		mBuyBu.setOnClickListener(this);
		mGoBu.setOnClickListener(this);
		mEditAllBu.setOnClickListener(this);
		/** 下拉刷新列表 */
		mPullToRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.trolley_scrollview);
		mHasNotGoodsRe = (RelativeLayout) rootView
				.findViewById(R.id.trolley_has_not_re);

		mTrolleyListView = (PullListView) mPullToRefreshListView
				.getRefreshableView();
		// Converts a 9 dp divider to pixels and truncates, e.g. density 2.0 gives 18 px and
		// density 1.5 gives 13.5, cut to 13 px.
		mTrolleyListView.setDividerHeight((int) (9 * getResources()
				.getDisplayMetrics().density));
		mTrolleyListView.setFootViewAble(false);
		mTrolleyListView.setToInterceptTouch(false);
	}

	private void doReload(View rootView) {
		mLoadErrRelativeLayout = (RelativeLayout) rootView
				.findViewById(R.id.load_err_re);
		mReloadBu = (Button) rootView.findViewById(R.id.reload_bu);
		mReloadBu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Retries with the credentials read in the last onStart.
				sendGetTrolleyRequest(mUserId, mAccessToken);
			}
		});
	}

	private void doPullToRefresh() {
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						THLog.i("trolley_dev", "onPullDownToRefresh:" + this);
						// Pull-down reloads the whole cart; pull-up below does nothing.
						sendGetTrolleyRequest(mUserId, mAccessToken);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

				});
	}

	private void sendGetTrolleyRequest(int userId, String accesstoken) {
		// A new model replaces the field each time, so onSuccess's identity check on a 200
		// response matches only the latest list request; a response to an older one matches
		// neither model field and is ignored.
		mTrolleyListModel = new TrolleyListModel(this, userId, accesstoken);
		mTrolleyListModel.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trolley_check:
			// Reads the box after the click has already toggled it, then pushes that state to
			// every row through the adapter.
			isCheckedAll = mTrolleyCheckAllBox.isChecked();
			if (isCheckedAll) {
				if (mTrolleyGoodsAdapter != null) {
					mTrolleyGoodsAdapter.setCheckedAll(true);
				}
			} else {
				if (mTrolleyGoodsAdapter != null) {
					mTrolleyGoodsAdapter.setNotCheckedAll(true);
				}
			}

			break;
		case R.id.trolley_buy_bu:
			if (isEditAll) {
				// With no ids selected nothing happens, so no dialog appears.
				if (mIds != null && mIds.size() > 0) {
					// The dialog is created once and reused, but its button listeners are set
					// again on every press.
					if(mTHDialog==null){						
						mTHDialog = new THDialog(getActivity()
								.getApplicationContext());
						mTHDialog.setContent(R.string.trolley_delect_sure);
					}					
					mTHDialog.setOnOKButtonChlickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Joins the ids read at confirm time and strips the trailing comma,
							// e.g. ["12","15"] becomes "12,15," then "12,15"; the size check above
							// guarantees at least one comma exists.
							StringBuilder stringBuilder = new StringBuilder();
							for (String ids : mIds) {								
								stringBuilder.append(ids).append(",");
							}
							stringBuilder.delete(
									stringBuilder.length() - 1,
									stringBuilder.length());
							String ids = stringBuilder.toString();
							sendDelectTrolleyRequest(mUserId, mAccessToken,
									ids);
							mTHDialog.dismiss();
						}
					});
					mTHDialog.setOnCancelButtonChlickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mTHDialog.dismiss();
						}
					});
					mTHDialog.show();
				}
			} else {
				// 结算
				if (mTrolleyGoodsAdapter != null) {
					// The selected entities go to OrderCheckActivity as a Serializable Vector
					// under the "data" key; if the adapter is still null, the press does nothing.
					Vector<TrolleyEntity> selectDatas = mTrolleyGoodsAdapter
							.getSelectedData();
					if (selectDatas != null && selectDatas.size() > 0) {
						Intent intent = new Intent(getActivity(),
								OrderCheckActivity.class);
						intent.putExtra("data", selectDatas);
						startActivity(intent);
					} else {
						THToast.makeThToast(getActivity(),
								R.string.trolley_none_goods, 0).show();
					}
				}
			}
			break;
		case R.id.trolley_not_bu:
			// 跳转到首页
			((HomeActivity) getActivity()).getmViewPager().setCurrentItem(0);
			break;
		case R.id.titlebar_edit_text:
			// 切换编辑(删除)状态
			isEditAll = !isEditAll;
			if (isEditAll) {
				mBuyBu.setText(R.string.trolley_delet);
				mEditAllBu.setText(R.string.trolley_done);
				// 隐藏发票
				getActivity().findViewById(R.id.check_detail_re).setVisibility(
						View.GONE);
			} else {
				// Restores the pay label, e.g. mSelectGoodsNum 3 formats trolley_pay_s with "3".
				if (mSelectGoodsNum == 0) {
					mBuyBu.setText(R.string.trolley_pay);
				} else {
					mBuyBu.setText(getResources().getString(
							R.string.trolley_pay_s,
							new StringBuilder(String.valueOf(mSelectGoodsNum))
									.toString()));
				}

				mEditAllBu.setText(R.string.trolley_edit_all);
				// 复原隐藏的发票
				getActivity().findViewById(R.id.check_detail_re).setVisibility(
						View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	private void sendDelectTrolleyRequest(int userId, String accessToken,
			String ids) {
		// A null id string sends nothing; the model is kept in a field so onSuccess can recognise
		// its response.
		if (ids != null) {
			mTrolleyDelectModel = new TrolleyDelectModel(this);
			mTrolleyDelectModel.setParams(userId, accessToken, ids);
			mTrolleyDelectModel.start();
		}
	}

	/**
	 * Builds a new adapter on each call, wires its two callbacks, attaches it and loads the data;
	 * onDataChanged calls this method again with the adapter's new list, unchecking the check-all
	 * box first.
	 */
	private void setGoodsAdapter(final List<TrolleyEntity> trollleyEntities) {
		mTrolleyGoodsAdapter = new TrolleyGoodsAdapter(getActivity());
		mTrolleyGoodsAdapter
				.setmOnCheckeStadusChangedListener(new OnCheckeStadusChangedListener() {

					@Override
					public void onCheckeChanged(float totalMoney,
							float cutMoney, int selectGoodsNum,
							int tatolGoodsNum, ArrayList<String> ids) {
						updatePayLin(totalMoney, cutMoney, selectGoodsNum,
								tatolGoodsNum);
						mSelectGoodsNum = selectGoodsNum;
						mIds = ids;
					}
				});
		mTrolleyGoodsAdapter
				.setmOnDataChangedListener(new OnDataChangedListener() {

					@Override
					public void onDataSizeChanged(int size) {
						// An empty cart hides the list, edit text and check bar and shows the
						// empty panel; unlike the other branch, these views are used without null
						// checks.
						if (size == 0) {
							// 显示购物车空页面
							mPullToRefreshListView.setVisibility(View.GONE);
							mHasNotGoodsRe.setVisibility(View.VISIBLE);

							mEditAllBu.setVisibility(View.GONE);
							mTrolleyCheckRe.setVisibility(View.GONE);

						} else {
							if (mPullToRefreshListView != null) {
								mPullToRefreshListView
										.setVisibility(View.VISIBLE);
							}
							if (mHasNotGoodsRe != null) {
								mHasNotGoodsRe.setVisibility(View.GONE);
							}
							if (mEditAllBu != null) {
								mEditAllBu.setVisibility(View.VISIBLE);
							}
							if (mTrolleyCheckRe != null) {
								mTrolleyCheckRe.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onDataChanged(List<TrolleyEntity> mTrolleyDatas) {
						if (mTrolleyCheckAllBox != null) {
							mTrolleyCheckAllBox.setChecked(false);
						}
						setGoodsAdapter(mTrolleyDatas);
					}
				});

		if (mTrolleyListView != null) {
			mTrolleyListView.setAdapter(mTrolleyGoodsAdapter);
		}
		mTrolleyGoodsAdapter.setData(trollleyEntities);

		// Every item starts selected after a fresh load.
		mTrolleyGoodsAdapter.setCheckedAll(true);
	}

	private void updatePayLin(float totalMoney, float cutMoney,
			int selectGoodsNum, int tatolGoodsNum) {
		THLog.i("TrolleyMoney", "total--->" + totalMoney + "cutMoney-->"
				+ cutMoney);
		// Amounts are printed with String.valueOf(float), e.g. 12.5f gives "12.5" and 10f gives
		// "10.0".
		if (mAllMoneyText != null) {
			mAllMoneyText.setText(getActivity().getApplicationContext()
					.getResources()
					.getString(R.string.trolley_price,
							new StringBuilder(String.valueOf(totalMoney))
									.toString()));
		}
		if (mCutMoneyText != null) {
			// INVISIBLE rather than GONE keeps the cut text's layout space when the discount is
			// zero or negative.
			if (cutMoney <= 0) {
				mCutMoneyText.setVisibility(View.INVISIBLE);
			} else {
				mCutMoneyText.setVisibility(View.VISIBLE);
				mCutMoneyText.setText(getActivity()
						.getApplicationContext()
						.getString(
								R.string.trolley_cut,
								new StringBuilder(String.valueOf(cutMoney))
										.toString()));
			}
		}
		// The check-all box is synced only while the last loaded cart has items; 5 of 5 selected
		// checks it, while 3 of 5, or 0 of any, unchecks it.
		if (mTrolleyListEntity != null && mTrolleyListEntity.getCart() != null
				&& mTrolleyListEntity.getCart().size() != 0) {
			if (mTrolleyCheckAllBox != null) {
				if (selectGoodsNum == 0 || selectGoodsNum != tatolGoodsNum) {
					mTrolleyCheckAllBox.setChecked(false);
				} else if (selectGoodsNum == tatolGoodsNum) {
					mTrolleyCheckAllBox.setChecked(true);
				}
			}
		}
		// In edit mode the button keeps its delete label whatever the selection.
		if (!isEditAll) {
			if (mBuyBu != null) {
				if (selectGoodsNum == 0) {
					mBuyBu.setText(R.string.trolley_pay);
				} else {
					mBuyBu.setText(getActivity()
							.getApplicationContext()
							.getString(
									R.string.trolley_pay_s,
									new StringBuilder(String
											.valueOf(selectGoodsNum))
											.toString()));
				}
			}
		}
	}

	@Override
	public void onSuccess(BaseModel<?> request, Object response) {
		// Any code other than 200 shows the server's message; for a list request it also ends the
		// pull-down animation, leaving the shown rows as they were.
		if (((BaseEntity) response).getCode() != 200) {
			THToast.showWrongToast(getActivity(),
					((BaseEntity) response).getMessage());
			if(mTrolleyListModel == request){		
				mPullToRefreshListView.onPullDownRefreshComplete();
			}
		} else {
			if (mTrolleyListModel == request) {
				// The entity is stored so updatePayLin and onFailure can tell whether a nonempty
				// cart is on screen.
				mTrolleyListEntity = (TrolleyListEntity) response;
				if (mTrolleyListEntity != null) {
					List<TrolleyEntity> trollleyEntities = mTrolleyListEntity
							.getCart();
					setGoodsAdapter(trollleyEntities);
					if (mTrolleyCheckAllBox != null) {
						mTrolleyCheckAllBox.setChecked(true);
					}
					if (mTrolleyGoodsAdapter != null) {
						mTrolleyGoodsAdapter.setCheckedAll(true);
					}
				}
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onPullDownRefreshComplete();
				}
				changeUIModel(true);
			} else if (mTrolleyDelectModel == request) {
				// A successful delete removes the selected rows from the adapter locally instead
				// of reloading the cart.
				mTrolleyGoodsAdapter.onDataDelet(mIds);
				mIds = null;
			}
		}
	}

	@Override
	public void onFailure(BaseModel<?> request, VolleyError error) {
		// For connection and timeout errors, a cart that is already loaded and nonempty stays on
		// screen with a toast; otherwise the full error panel with its reload button replaces the
		// list.
		if (error instanceof NoConnectionError
				|| error instanceof NetworkError) {
			if (mTrolleyListEntity != null && mTrolleyListEntity.getCart() != null
					&& mTrolleyListEntity.getCart().size() != 0) {
				THToast.showWrongToast(getActivity(),
						R.string.connection_error);
			} else {
				changeUIModel(false);
			}
		} else if (error instanceof TimeoutError) {
			if (mTrolleyListEntity != null &&  mTrolleyListEntity.getCart() != null
					&& mTrolleyListEntity.getCart().size() != 0) {
				THToast.showWrongToast(getActivity(), R.string.timeout_error);
			} else {
				changeUIModel(false);
			}
		} else if (error instanceof ServerError || error instanceof ParseError) {
			THToast.showWrongToast(getActivity(), R.string.server_error);
		} else {
			THToast.showWrongToast(getActivity(), R.string.other_error);
		}
		THLog.e(error.getMessage());
		// Ends the pull-down animation for list requests whatever the error type; a failed delete
		// leaves it untouched.
		if(mTrolleyListModel == request){		
			mPullToRefreshListView.onPullDownRefreshComplete();
		}
	}
}
