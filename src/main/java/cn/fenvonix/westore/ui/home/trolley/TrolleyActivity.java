/*
 * Shows the user's shopping cart in a pull-to-refresh list and lets the user select items for
 * checkout or, in edit mode, for deletion, while a bottom bar with totals follows the selection.
 * Loading goes through TrolleyListModel and deleting through TrolleyDelectModel, and both report
 * back to this activity through onSuccess and onFailure. The two replies are told apart by
 * comparing the request with the model instance last created. Each successful load builds a
 * TrolleyGoodsAdapter, whose check listener fills mSelectGoodsNum and mIds for the buy and edit
 * buttons to read. The user id and access token are read from shared preferences in onStart, and
 * later requests use those fields.
 */
package cn.fenvonix.westore.ui.home.trolley;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THProgressDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.models.trolley.TrolleyDelectModel;
import cn.fenvonix.westore.models.trolley.TrolleyListModel;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.HomeActivity;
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

public class TrolleyActivity extends BaseActivity implements RequestListener, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private PullListView mTrolleyListView;
    private CheckBox mTrolleyCheckAllBox;
    private TextView mAllMoneyText;
    private TextView mCutMoneyText;
    private Button mBuyBu;
    /**
     * Mirrors the check-all box after each click on the box or its row.
     */
    private boolean isCheckedAll = false;
    private TextView mEditAllBu;
    /**
     * When true the buy button deletes the selected goods instead of opening checkout; the title
     * bar edit text flips it.
     */
    private boolean isEditAll = false;
    private TrolleyGoodsAdapter mTrolleyGoodsAdapter;
    private RelativeLayout mTrolleyCheckRe;
    private RelativeLayout mHasNotGoodsRe;
    private Button mGoBu;
    /**
     * Filled in onStart, falling back to 0 when no user id is stored.
     */
    protected int mUserId;
    protected String mAccessToken;
    /**
     * Last successful cart reply; onFailure checks whether its cart is non-empty to choose between
     * a toast and the full error panel.
     */
    private TrolleyListEntity mTrolleyListEntity;
    /**
     * Replaced on every load, so callbacks match only the newest list request by identity; a reply
     * from an older instance fits neither branch of onSuccess.
     */
    private TrolleyListModel mTrolleyListModel;
    private TrolleyDelectModel mTrolleyDelectModel;
    protected SharedPreferencesUtil mSharedPreferencesUtil;
    private RelativeLayout mLoadErrRelativeLayout;
    private Button mReloadBu;
    private THDialog mTHDialog;
    private View mTrolleyCheckAllLin;
    private THProgressDialog mTHProgressDialog;
    /**
     * Ids of the goods selected at the adapter's last check callback; cleared after a successful
     * delete so a second delete needs a new selection.
     */
    private ArrayList<String> mIds;
    /**
     * Selected count from the same callback, used to restore the buy button label when edit mode
     * ends.
     */
    private int mSelectGoodsNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it calls setContentView and creates mTHProgressDialog, which doReload's
        // view lookups and onStart's show both need.
        initView();

        doPullToRefresh();
        doReload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so credentials are read again and
        // the cart is fetched again on every return; the token is null when none is stored.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this);
        mUserId = mSharedPreferencesUtil.getInt("user_id", 0);
        mAccessToken = mSharedPreferencesUtil.getString("access_token", null);
        sendGetTrolleyRequest(mUserId, mAccessToken);
        mTHProgressDialog.show();
        // Resets the views to the list state before any data arrives.
        changeUIModel();

    }

    /**
     * @Description: 初始化view
     * @parameter @return
     * @return void 返回类型
     */
    private void initView() {
        mTHProgressDialog = THProgressDialog.createDialog(this);
        mTHProgressDialog.setMessage(R.string.loading);
        View view = getLayoutInflater().inflate(R.layout.activity_trolley, null);
        setContentView(view);
        View backView = view.findViewById(R.id.titlebar_back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTextView = (TextView) view.findViewById(R.id.titlebar_title);
        titleTextView.setText(R.string.trolley_title);
        mTrolleyCheckRe = (RelativeLayout) view.findViewById(R.id.trolley_check_re);
        mTrolleyCheckAllBox = (CheckBox) view.findViewById(R.id.trolley_check);
        mTrolleyCheckAllLin = (LinearLayout) view.findViewById(R.id.trolley_check_lin);
        mAllMoneyText = (TextView) view.findViewById(R.id.money_text);
        mCutMoneyText = (TextView) view.findViewById(R.id.cut_text);
        mBuyBu = (Button) view.findViewById(R.id.trolley_buy_bu);
        mGoBu = (Button) view.findViewById(R.id.trolley_not_bu);
        mEditAllBu = (TextView) view.findViewById(R.id.titlebar_edit_text);
        mTrolleyCheckAllLin.setOnClickListener(this);
        mBuyBu.setOnClickListener(this);
        mGoBu.setOnClickListener(this);
        mEditAllBu.setOnClickListener(this);
        mTrolleyCheckAllBox.setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.trolley_scrollview);
        mHasNotGoodsRe = (RelativeLayout) view.findViewById(R.id.trolley_has_not_re);
        mTrolleyListView = (PullListView) mPullToRefreshListView.getRefreshableView();
        // Converts a 9dp divider to pixels, truncating; at density 1.5 this gives 13.5, stored as
        // 13 pixels.
        mTrolleyListView.setDividerHeight((int) (9 * getResources().getDisplayMetrics().density));
        mTrolleyListView.setFootViewAble(false);
    }

    /**
     * @Description: 刷新购物车
     * @parameter @return
     * @return void 返回类型
     */
    private void doPullToRefresh() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the fields set in onStart; the refresh indicator is stopped in onSuccess or
                // onFailure once the current list model replies.
                sendGetTrolleyRequest(mUserId, mAccessToken);
            }

            // Pulling up does nothing; only pull-down reloads the cart.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    /**
     * @Description: 加载失败重新加载数据
     * @parameter @return
     * @return void 返回类型
     */
    private void doReload() {
        // These views live in the layout set by initView, so this must run after it.
        mLoadErrRelativeLayout = (RelativeLayout) findViewById(R.id.load_err_re);
        mReloadBu = (Button) findViewById(R.id.reload_bu);
        mReloadBu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendGetTrolleyRequest(mUserId, mAccessToken);
                // The dialog shown here is dismissed in onSuccess or onFailure.
                mTHProgressDialog.show();
            }
        });
    }

    /**
     * @Description: 获取购物车数据
     * @parameter @param mUserId
     * @parameter @param mAccessToken
     * @return void 返回类型
     */
    private void sendGetTrolleyRequest(int mUserId, String mAccessToken) {
        // A fresh model per request overwrites the field that the callbacks compare against.
        mTrolleyListModel = new TrolleyListModel(this, mUserId, mAccessToken);
        mTrolleyListModel.start();
    }

    /**
     * Puts the screen back in the list state: list and edit button shown, empty panel hidden, and
     * the check bar INVISIBLE so it keeps its space until onDataSizeChanged shows it. It also
     * sends another load.
     */
    private void changeUIModel() {
        sendGetTrolleyRequest(mUserId, mAccessToken);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mHasNotGoodsRe.setVisibility(View.GONE);
        mEditAllBu.setVisibility(View.VISIBLE);
        mTrolleyCheckRe.setVisibility(View.INVISIBLE);
        // The empty-cart panel gets its image and texts here, but only becomes visible when the
        // adapter reports zero items.
        ImageView imageView = (ImageView) mHasNotGoodsRe.findViewById(R.id.trolley_not_image);
        TextView textView = (TextView) mHasNotGoodsRe.findViewById(R.id.trolley_not_text);
        Button go = (Button) mHasNotGoodsRe.findViewById(R.id.trolley_not_bu);
        imageView.setImageResource(R.drawable.icon_shopcar_default);
        textView.setText(R.string.trolley_null);
        go.setText(R.string.trolley_go_bu);
    }

    /**
     * @Description: 根据加载结果改变ui表现
     * @parameter @param isLoadSuccess
     * @return void 返回类型
     */
    private void changeUIModel(boolean isLoadSuccess) {
        // On success only the error panel is hidden; the other views are left to changeUIModel()
        // and onDataSizeChanged.
        if (isLoadSuccess) {
            mLoadErrRelativeLayout.setVisibility(View.GONE);
        } else {
            // On failure everything else is hidden, so only the error panel with its reload button
            // is shown.
            mLoadErrRelativeLayout.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
            mHasNotGoodsRe.setVisibility(View.GONE);
            mEditAllBu.setVisibility(View.GONE);
            mTrolleyCheckRe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.trolley_check_lin:
            case R.id.trolley_check:
                // The row and the box share this branch. A click on the row toggles the box here
                // before its state is applied.
                if (id == R.id.trolley_check_lin) {
                    mTrolleyCheckAllBox.setChecked(!mTrolleyCheckAllBox.isChecked());
                }
                // A click on the box itself has already toggled it, so its state is read as it
                // stands in both cases.
                isCheckedAll = mTrolleyCheckAllBox.isChecked();
                if (isCheckedAll) {
                    // Before the first load there is no adapter and the click only changes the
                    // box.
                    if (mTrolleyGoodsAdapter != null) {
                        mTrolleyGoodsAdapter.setCheckedAll(true);

                    }
                } else {
                    if (mTrolleyGoodsAdapter != null) {
                        mTrolleyGoodsAdapter.setNotCheckedAll(true);

                    }
                }
                break;
            case R.id.trolley_not_bu:
                HomeActivity.isBackHomeGoods = true;
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                // Finishing here takes the cart off the back stack once home is opened.
                finish();
                break;
            case R.id.trolley_buy_bu:
                if (isEditAll) {
                    // In edit mode nothing happens without a selection; this also guarantees the
                    // joined id string below is non-empty before its last character is trimmed.
                    if (mIds == null || mIds.size() <= 0) {
                        return;
                    }
                    // The dialog is built once and reused, while its listeners are set again on
                    // every click.
                    if (mTHDialog == null) {
                        mTHDialog = new THDialog(TrolleyActivity.this);
                        mTHDialog.setContent(R.string.trolley_delect_sure);
                    }
                    mTHDialog.setOnOKButtonChlickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Joins ids with commas and drops the trailing one, e.g. "3" and "7"
                            // give "3,7," and then "3,7". mIds is read when OK is pressed, so the
                            // selection at that moment is deleted.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String ids : mIds) {
                                stringBuilder.append(ids).append(",");
                            }
                            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                            String ids = stringBuilder.toString();
                            sendDelectTrolleyRequest(mUserId, mAccessToken, ids);
                            mTHDialog.dismiss();
                        }
                    });
                    mTHDialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mTHDialog.dismiss();
                        }
                    });
                    mTHDialog.show();
                } else {
                    // Outside edit mode the selected entities go to OrderCheckActivity as the
                    // "data" extra; Vector is Serializable, so it fits putExtra. An empty
                    // selection shows a toast, and with no adapter nothing happens.
                    if (mTrolleyGoodsAdapter != null) {
                        Vector<TrolleyEntity> mCheckedData = mTrolleyGoodsAdapter.getSelectedData();
                        if (mCheckedData != null && mCheckedData.size() > 0) {
                            Intent i = new Intent(this, OrderCheckActivity.class);
                            i.putExtra("data", mCheckedData);
                            startActivity(i);
                        } else {
                            THToast.makeThToast(this, R.string.trolley_none_goods, 0).show();
                        }
                    }
                }
                break;
            case R.id.titlebar_edit_text:
                // Entering edit mode swaps the buy label for delete and hides the price detail
                // row; leaving it restores the pay label, e.g. 3 selected goods give trolley_pay_s
                // filled with "3".
                isEditAll = !isEditAll;
                if (isEditAll) {
                    mBuyBu.setText(R.string.trolley_delet);
                    mEditAllBu.setText(R.string.trolley_done);
                    findViewById(R.id.check_detail_re).setVisibility(View.GONE);
                } else {
                    if (mSelectGoodsNum == 0) {
                        mBuyBu.setText(R.string.trolley_pay);
                    } else {
                        mBuyBu.setText(this.getResources().getString(R.string.trolley_pay_s,
                                String.valueOf(mSelectGoodsNum)));
                    }
                    mEditAllBu.setText(R.string.trolley_edit_all);
                    findViewById(R.id.check_detail_re).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 删除购物车商品
     * @parameter @param userId
     * @parameter @param accessToken
     * @parameter @param ids
     * @return void 返回类型
     */
    private void sendDelectTrolleyRequest(int userId, String accessToken, String ids) {
        // A null id string sends nothing; the one caller here always passes a non-empty one.
        if (ids != null) {
            mTrolleyDelectModel = new TrolleyDelectModel(this);
            mTrolleyDelectModel.setParams(userId, accessToken, ids);
            mTrolleyDelectModel.start();
        }
    }

    @Override
    public void onSuccess(BaseModel<?> request, Object response) {
        // Dismissed for any reply, list or delete.
        mTHProgressDialog.dismiss();
        // A code other than 200 counts as a failure: its message is toasted, a list reply also
        // stops the refresh indicator, and the views are left as they were.
        if (((BaseEntity) response).getCode() != 200) {
            THToast.showWrongToast(this, ((BaseEntity) response).getMessage());
            if (mTrolleyListModel == request) {
                mPullToRefreshListView.onPullDownRefreshComplete();
            }
            return;
        }
        if (mTrolleyListModel == request) {
            mTrolleyListEntity = (TrolleyListEntity) response;
            if (mTrolleyListEntity != null) {
                List<TrolleyEntity> trollleyEntities = mTrolleyListEntity.getCart();
                setGoodsAdapter(trollleyEntities);
                // Every reload starts with all goods selected, and the box is checked to match the
                // adapter.
                mTrolleyCheckAllBox.setChecked(true);
                mTrolleyGoodsAdapter.setCheckedAll(true);
            }
            mPullToRefreshListView.onPullDownRefreshComplete();
            changeUIModel(true);
        } else if (mTrolleyDelectModel == request) {
            // The adapter removes the deleted ids itself instead of reloading; then the ids are
            // cleared and TrolleyFragment.isNeedRefalsh is set.
            mTrolleyGoodsAdapter.onDataDelet(mIds);
            mIds = null;
            TrolleyFragment.isNeedRefalsh = true;
        }
    }

    /**
     * @Description: 设置购物车数据
     * @parameter @param trollleyEntities 返回类型
     */
    private void setGoodsAdapter(List<TrolleyEntity> trollleyEntities) {
        // Stores the list on the entity, so updatePayLin and onFailure see the current cart,
        // including lists passed in from onDataChanged.
        mTrolleyListEntity.setCart(trollleyEntities);
        // A new adapter is built on every call, with its listeners registered before setData so
        // the callbacks for the first data reach this activity.
        mTrolleyGoodsAdapter = new TrolleyGoodsAdapter(this);
        mTrolleyGoodsAdapter.setCheckedAll(true);
        mTrolleyGoodsAdapter.setmOnCheckeStadusChangedListener(new TrolleyGoodsAdapter.OnCheckeStadusChangedListener() {

            @Override
            public void onCheckeChanged(float mTotalMoney, float mCutMoney, int selectGoodsNum,
                    int tatolGoodsNum, ArrayList<String> ids) {
                // Keeps the count and ids that onClick later reads for the button label and for
                // deletion.
                updatePayLin(mTotalMoney, mCutMoney, selectGoodsNum, tatolGoodsNum);
                mSelectGoodsNum = selectGoodsNum;
                mIds = ids;
            }
        });
        mTrolleyGoodsAdapter.setmOnDataChangedListener(new TrolleyGoodsAdapter.OnDataChangedListener() {

            @Override
            public void onDataSizeChanged(int size) {
                // An empty cart swaps the list, edit button and check bar for the empty-cart
                // panel; any other size restores them.
                if (size == 0) {
                    mPullToRefreshListView.setVisibility(View.GONE);
                    mHasNotGoodsRe.setVisibility(View.VISIBLE);
                    mEditAllBu.setVisibility(View.GONE);
                    mTrolleyCheckRe.setVisibility(View.GONE);
                } else {
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mHasNotGoodsRe.setVisibility(View.GONE);
                    mEditAllBu.setVisibility(View.VISIBLE);
                    mTrolleyCheckRe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDataChanged(List<TrolleyEntity> mTrolleyDatas) {
                // When the adapter reports new data, the box is unchecked and a whole new adapter
                // is built by calling this method again with that list.
                mTrolleyCheckAllBox.setChecked(false);
                setGoodsAdapter(mTrolleyDatas);
            }
        });
        // The adapter is attached before setData, so its first callbacks act on views that already
        // show it.
        mTrolleyListView.setAdapter(mTrolleyGoodsAdapter);
        mTrolleyGoodsAdapter.setData(trollleyEntities);
    }

    /**
     * @Description: 改变底部支付条
     */
    private void updatePayLin(float mTotalMoney, float mCutMoney, int selectGoodsNum, int tatolGoodsNum) {
        // Amounts are formatted with String.valueOf, e.g. 12.5f gives "12.5" and 10f gives "10.0".
        mAllMoneyText.setText(this.getResources().getString(R.string.trolley_price, String.valueOf(mTotalMoney)));
        // A zero or negative cut is hidden with INVISIBLE, which keeps its space in the bar.
        if (mCutMoney <= 0) {
            mCutMoneyText.setVisibility(View.INVISIBLE);
        } else {
            mCutMoneyText.setVisibility(View.VISIBLE);
            mCutMoneyText.setText(this.getResources().getString(R.string.trolley_cut, String.valueOf(mCutMoney)));
        }
        // The box is synced only while the cart is non-empty: 3 of 3 selected checks it, while 2
        // of 3 or 0 selected clears it.
        if (mTrolleyListEntity != null && mTrolleyListEntity.getCart() != null
                && mTrolleyListEntity.getCart().size() != 0) {
            if (selectGoodsNum != 0 && selectGoodsNum == tatolGoodsNum) {
                mTrolleyCheckAllBox.setChecked(true);
            } else {
                mTrolleyCheckAllBox.setChecked(false);
            }
        }
        // In edit mode the button keeps its delete label.
        if (!isEditAll) {
            if (selectGoodsNum == 0) {
                mBuyBu.setText(R.string.trolley_pay);
            } else {
                mBuyBu.setText(this.getResources().getString(R.string.trolley_pay_s, String.valueOf(selectGoodsNum)));
            }

        }
    }

    @Override
    public void onFailure(BaseModel<?> request, VolleyError error) {
        mTHProgressDialog.dismiss();
        // For network and timeout errors, a cart already on screen stays and only a toast is
        // shown; with no cart the full error panel replaces the screen. Server, parse and other
        // errors only toast.
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            if (mTrolleyListEntity != null && mTrolleyListEntity.getCart() != null
                    && mTrolleyListEntity.getCart().size() != 0) {
                THToast.showWrongToast(this, R.string.connection_error);
            } else {
                changeUIModel(false);
            }

        } else if (error instanceof TimeoutError) {
            if (mTrolleyListEntity != null && mTrolleyListEntity.getCart() != null
                    && mTrolleyListEntity.getCart().size() != 0) {
                THToast.showWrongToast(this, R.string.timeout_error);
            } else {
                changeUIModel(false);
            }
        } else if (error instanceof ServerError || error instanceof ParseError) {
            THToast.showWrongToast(this, R.string.server_error);
        } else {

            THToast.showWrongToast(this, R.string.other_error);
        }
        THLog.e(error.getMessage());
        // Only a reply from the current list model stops the refresh indicator.
        if (mTrolleyListModel == request) {
            mPullToRefreshListView.onPullDownRefreshComplete();
        }
    }
}
