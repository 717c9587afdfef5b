/*
 * Shows one queue shop's detail page and lets the user take a queue number or dial the shop.
 * Initialisation reads the shop sid from the intent and sends a QueueShopDetailModel request. Both
 * network callbacks tell responses apart by comparing the returned model with the
 * shopDetailRequest and takeRequest fields. A successful detail response is stored in detailEntity
 * and bound to the views, using the intent's QueueShopEntity for empty fields. Taking a number and
 * dialing both read detailEntity, so they do nothing until a detail response has arrived. The
 * number dialog's confirm button sends a QueueReqModel request, or opens the login screen when no
 * login is stored.
 */
package cn.fenvonix.westore.life.queue.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.life.queue.adapter.QueueNumAdapter;
import cn.fenvonix.westore.life.queue.fragment.QueueFragmentDialog;
import cn.fenvonix.westore.life.queue.model.QueueReqModel;
import cn.fenvonix.westore.life.queue.model.QueueShopDetailModel;
import cn.fenvonix.westore.life.queue.model.entity.QueueBaseEntity;
import cn.fenvonix.westore.life.queue.model.entity.QueueReqEntity;
import cn.fenvonix.westore.life.queue.model.entity.QueueShopDetailEntity;
import cn.fenvonix.westore.life.queue.model.entity.QueueShopEntity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.volley.VolleyError;

/**
 * @see com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj
 * AOP拦截点击事件
 * @see com.sensorsdata.analytics.android.runtime.DialogOnClickAspectj
 * AOP拦截dialog onClick事件
 */
public class QueueDetailActivity extends FloatOverlayerActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh container that hosts the inflated itemsView; it stays INVISIBLE with pulling
     * disabled until the first detail response shows it.
     */
    public PullToRefreshScrollView scrollView;
    public View itemsView;

    public View loadEmptyView;
    public View loadErrorView;

    public TextView titleText;

    public Button reloadButton;
    public Button getNumberButton;

    /**
     * Replaced by the intent extra in doInitData; getStringExtra returns null when the extra is
     * absent, and that null is then sent as the request's sid.
     */
    public String shopSid = "";
    /**
     * Intent extra key, also reused as the detail request's parameter name.
     */
    public final static String SID_KEY = "sid";
    public final static String ENTITY_KEY = "entity";

    /**
     * Optional fallback data from the intent; every use in bindShopDetail first checks it for
     * null.
     */
    public QueueShopEntity shopEntity;
    public QueueNumAdapter queueAdapter;

    public ListView listView;

    public View orderLayout;
    public View unorderLayout;
    public TextView distanceText;
    public TextView limitText;
    public TextView noticeText;
    public TextView noneedText;
    public TextView noneedHintText;
    public TextView shopNameText;
    public TextView categoryText;
    public TextView avgText;
    public RatingBar ratingBar;
    public TextView addrText;
    public TextView openText;
    public TextView couponText;
    public ImageView telImage;

    /**
     * Each request creates a new model and overwrites this field, so onSuccess and onFailure match
     * only the newest detail request by identity.
     */
    public QueueShopDetailModel shopDetailRequest;
    public QueueReqModel takeRequest;

    public QueueFragmentDialog numberDialog;

    /**
     * Last successful detail response, read by takeNumber, submitTakeNumber and the phone click
     * handler.
     */
    public QueueShopDetailEntity detailEntity;

    public LoadingDialog mTHProgressDialog;

    public final String TAG = "QueueDetailActivity";

    public UserPreference prefsStore = new UserPreference(null);

    /**
     * Does nothing until a detail result is loaded, so the dialog can't open without a shop sid to
     * submit.
     */
    private void takeNumber() {
        // show popup
        if (detailEntity != null && detailEntity.getResult() != null) {
            // State 0 is also the one state for which bindShopDetail shows orderLayout; any other
            // state only gets an error toast.
            if (detailEntity.getResult().getState() == 0) {
                numberDialog.setFlowResult(getSupportFragmentManager());
            } else {
                ThToast.showError(this, "不支持手机取号");
            }
        }
    }

    /**
     * Pull-down turns pulling off and reloads without the loading dialog; both callbacks later end
     * the refresh animation.
     */
    private void initPullRefresh() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
                scrollView.setPullRefreshEnabled(false);
                requestShopDetail(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {

            }

        });
    }

    @Override
    public void onUpScrollViewClick() {

    }

    /**
     * The loading dialog is dismissed and both refresh directions are completed for every failure,
     * whichever request it belongs to.
     */
    @Override
    public void onFailure(SecureModel model, VolleyError volleyError) {
        showDialog(false);
        scrollView.onPullDownRefreshComplete();
        scrollView.onPullUpRefreshComplete();

        // Only a failed detail load swaps in the error view; a failed take-number request is just
        // logged.
        if (shopDetailRequest == model) {
            showContentOrError(true);
        }

        RainbowLogger.e(volleyError.getMessage());
    }

    /**
     * The result is cast to QueueBaseEntity before it is matched to a request, so errno is checked
     * the same way for both request types.
     */
    @Override
    public void onSuccess(SecureModel model, Object result) {
        RainbowLogger.v(TAG, "onSuccess ");
        showDialog(false);
        scrollView.onPullDownRefreshComplete();
        scrollView.onPullUpRefreshComplete();

        if (((QueueBaseEntity) result).getErrno() != 0) {
            RainbowLogger.v(TAG, "return code : " + ((QueueBaseEntity) result).getErrmsg());
            // A server error on the detail request shows the error view with its reload button;
            // for any other model, including an outdated detail request, the server message is
            // shown as a toast.
            if (shopDetailRequest == model) {
                showContentOrError(true);
            } else {
                showToast(((QueueBaseEntity) result).getErrmsg());
            }
        } else {
            if (shopDetailRequest == model) {
                // The cast sits inside the try, so a result of the wrong type ends in the error
                // view instead of crashing.
                try {
                    detailEntity = (QueueShopDetailEntity) result;
                    if (detailEntity != null) {
                        bindShopDetail(detailEntity);
                        // The content view is shown first; when the result body is null,
                        // bindShopDetail does nothing and showEmpty then replaces the content.
                        showContentOrError(false);

                        if (detailEntity.getResult() == null) {
                            showEmpty();
                        }
                    } else {
                        showContentOrError(false);
                        showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showContentOrError(true);
                }
            } else if (takeRequest == model) {
                try {
                    QueueReqEntity reqEntity = (QueueReqEntity) result;
                    if (reqEntity != null) {
                        // A reply with no result shows the server message, or a fixed failure text
                        // when that message is empty.
                        if (reqEntity.getResult() == null) {
                            if (!TextUtils.isEmpty(reqEntity.getErrmsg())) {
                                showToast(reqEntity.getErrmsg());
                            } else {
                                showToast("取号失败");
                            }
                        } else {
                            ThToast.showSuccess(this, reqEntity.getResult().getMsg());
                            // INVISIBLE rather than GONE hides the button but keeps its space in
                            // the layout.
                            getNumberButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showToast("取号失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("取号失败");
                }
            }
        }
    }

    /**
     * true shows only the error view and false shows only the content; both hide the empty view,
     * so showEmpty must run after this to take effect.
     */
    public void showContentOrError(boolean show) {
        if (!show) {
            loadEmptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            loadErrorView.setVisibility(View.GONE);
        } else {
            loadEmptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            loadErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        loadEmptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
    }

    public void showToast(String message) {
        ThToast.showError(this, message);
    }

    /**
     * Reads the sid, builds the number dialog once, wires its two buttons and starts the first
     * detail load with the loading dialog.
     */
    @Override
    public void doInitData() {
        super.doInitData();

        if (getIntent() != null) {
            shopSid = getIntent().getStringExtra(SID_KEY);
        }

        // The null check keeps an existing dialog instance instead of replacing it.
        if (null == numberDialog) {
            numberDialog = new QueueFragmentDialog();
        }
        numberDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberDialog.dismiss();
            }
        });

        numberDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberDialog.dismiss();
                // take number
                submitTakeNumber(numberDialog.getNum());
            }
        });

        requestShopDetail(true);
    }

    /**
     * Each field uses the detail result when it is non-empty and otherwise the intent's
     * shopEntity; with neither, the view keeps its current content.
     */
    private void bindShopDetail(QueueShopDetailEntity entity) {
        if (entity != null && entity.getResult() != null) {
            scrollView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(entity.getResult().getName())) {
                shopNameText.setText(entity.getResult().getName());
                titleText.setText(entity.getResult().getName());
            }

            if (!TextUtils.isEmpty(entity.getResult().getAddr())) {
                addrText.setText(entity.getResult().getAddr());
            } else if (shopEntity != null && !TextUtils.isEmpty(shopEntity.getAddr())) {
                addrText.setText(shopEntity.getAddr());
            }

            if (!TextUtils.isEmpty(entity.getResult().getStyle())) {
                categoryText.setText(entity.getResult().getStyle());
            } else if (shopEntity != null) {
                categoryText.setText(shopEntity.getStyle());
            }

            if (!TextUtils.isEmpty(entity.getResult().getOpen())) {
                openText.setText("营业时间:" + entity.getResult().getOpen());
            } else if (shopEntity != null) {
                openText.setText("营业时间:" + shopEntity.getOpen());
            }

            if (!TextUtils.isEmpty(entity.getResult().getDiscount())) {
                // replaceAll treats its pattern as a regex, so "\\t" matches tab characters:
                // "A\tB" becomes "A\r\nB" and shows each discount on its own line.
                String tmp = entity.getResult().getDiscount().replaceAll("\\t", "\r\n");
                couponText.setText(tmp);
            } else if (shopEntity != null && shopEntity.getDiscount() != null) {
                String tmp = shopEntity.getDiscount().replaceAll("\\t", "\r\n");
                couponText.setText(tmp);
            }

            // An average of "0" hides the price but keeps its space; "45" is shown as "￥45/人".
            if (!TextUtils.isEmpty(entity.getResult().getAvg())) {
                if (entity.getResult().getAvg().compareToIgnoreCase("0") == 0) {
                    avgText.setVisibility(View.INVISIBLE);
                } else {
                    avgText.setVisibility(View.VISIBLE);
                    avgText.setText("￥" + entity.getResult().getAvg() + "/人");
                }
            } else if (shopEntity != null) {
                if (shopEntity.getAvg().compareToIgnoreCase("0") == 0) {
                    avgText.setVisibility(View.INVISIBLE);
                } else {
                    avgText.setVisibility(View.VISIBLE);
                    avgText.setText("￥" + shopEntity.getAvg() + "/人");
                }
            }

            if (!TextUtils.isEmpty(entity.getResult().getQnotice())) {
                noticeText.setText(entity.getResult().getQnotice());
            } else if (shopEntity != null) {
                noticeText.setText(shopEntity.getQnotice());
            }

            if (!TextUtils.isEmpty(entity.getResult().getNotice())) {
                noneedText.setText(entity.getResult().getNotice());
            } else if (shopEntity != null) {
                noneedText.setText(shopEntity.getNotice());
            }

            // A score of 0 counts as missing and is replaced by shopEntity's score; with no
            // shopEntity the rating bar is left unchanged.
            if (entity.getResult().getScore() == 0) {
                if (shopEntity != null) {
                    ratingBar.setRating(shopEntity.getScore());
                }
            } else {
                ratingBar.setRating(entity.getResult().getScore());
            }

            // Values are in metres: 1500 becomes "1.50km" through String.format with the default
            // locale, and 250 becomes "250m".
            long tmp;
            if (entity.getResult().getLimit() >= 1000) {
                tmp = entity.getResult().getLimit();
                if (tmp < 0) {
                    tmp = 0;
                }

                limitText.setText(String.format("%.2fkm", tmp / 1000.0f));
            } else {
                // A negative limit counts as unknown and is replaced by shopEntity's limit. The
                // result is checked again because the fallback can be large: -1 with a fallback of
                // 2300 gives "2.30km", and still negative gives the unknown text.
                tmp = entity.getResult().getLimit();
                if (tmp < 0 && shopEntity != null) {
                    tmp = shopEntity.getLimit();
                }

                if (tmp < 0) {
                    limitText.setText("未知");
                } else if (tmp >= 1000) {
                    limitText.setText(String.format("%.2fkm", tmp / 1000.0f));
                } else {
                    limitText.setText(tmp + "m");
                }
            }

            // Distance uses the same metre rules and fallback order as the limit above.
            if (entity.getResult().getDistant() >= 1000) {
                tmp = entity.getResult().getDistant();
                if (tmp < 0) {
                    tmp = 0;
                }
                distanceText.setText(String.format("%.2fkm", tmp / 1000.0f));
            } else {
                tmp = entity.getResult().getDistant();
                if (tmp < 0 && shopEntity != null) {
                    tmp = shopEntity.getDistant();
                }

                if (tmp < 0) {
                    distanceText.setText("未知");
                } else if (tmp >= 1000) {
                    distanceText.setText(String.format("%.2fkm", tmp / 1000.0f));
                } else {
                    distanceText.setText(tmp + "m");
                }
            }

            // The state picks which layout shows: only 0 shows orderLayout, and every other value
            // shows unorderLayout. The hint is visible for 2, 3, 4, 5, 8 and unknown values, and
            // hidden for 1, 6, 7 and 9.
            switch (entity.getResult().getState()) {
                case 0:
                    orderLayout.setVisibility(View.VISIBLE);
                    unorderLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.GONE);
                    break;
                case 2:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.VISIBLE);
                    noneedHintText.setText(R.string.queue_no_need_tip);
                    break;
                case 3:
                // States 3, 4 and the default case show the hint without setting its text, so it
                // keeps whatever text it last had.
                case 4:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.VISIBLE);
                    noneedHintText.setText(R.string.queue_no_need_tip);
                    break;
                case 6:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.GONE);
                    noneedHintText.setText(R.string.queue_no_need_tip);
                    break;
                case 7:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.GONE);
                    noneedHintText.setText(R.string.queue_no_need_tip);
                    break;
                case 8:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.VISIBLE);
                    noneedHintText.setText(R.string.queue_no_need_tip);
                    break;
                case 9:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.GONE);
                    noneedHintText.setText(R.string.queue_no_need_tip);
                    break;
                default:
                    orderLayout.setVisibility(View.GONE);
                    unorderLayout.setVisibility(View.VISIBLE);
                    noneedHintText.setVisibility(View.VISIBLE);
                    break;
            }

            // A new adapter is built on every bind, so each refresh replaces the whole queue list.
            listView.setAdapter(new QueueNumAdapter(this, entity.getResult().getQueues()));
        }
    }

    /**
     * itemsView must be added to the scroll view before initView runs, because initView looks up
     * the detail views through the activity's findViewById, which only finds views already
     * attached to the hierarchy.
     */
    @Override
    public void doInitView() {
        super.doInitView();

        scrollView = (PullToRefreshScrollView) findViewById(R.id.pls_scroll);
        itemsView = LayoutInflater.from(this).inflate(R.layout.activity_queue_detail_items, null, false);
        ((PullScrollView) scrollView.getRefreshableView()).addView(itemsView);
        scrollView.setVisibility(View.INVISIBLE);
        scrollView.setPullRefreshEnabled(false);

        initPullRefresh();
        initView();
    }

    /**
     * Wires the title bar, the load-state views and the detail views, and registers this activity
     * as click listener for the get-number button and the phone icon.
     */
    private void initView() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.titlebar_center_title);

        loadEmptyView = findViewById(R.id.load_empty);
        loadErrorView = findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);
        // Reload shows the loading dialog, unlike a pull-down refresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestShopDetail(true);
            }
        });

        if (getIntent() != null) {
            // The serializable extra may be absent, which leaves shopEntity null and turns off
            // every fallback in bindShopDetail.
            shopEntity = (QueueShopEntity) getIntent().getSerializableExtra(ENTITY_KEY);
        }

        // order or not order view, both hidden until the detail is loaded
        orderLayout = findViewById(R.id.ll_order);
        unorderLayout = findViewById(R.id.ll_unorder);
        orderLayout.setVisibility(View.GONE);
        unorderLayout.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.lv_list);
        distanceText = (TextView) findViewById(R.id.tv_curkm);
        limitText = (TextView) findViewById(R.id.tv_restrictkm);
        getNumberButton = (Button) findViewById(R.id.bt_get);
        getNumberButton.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.tv_notice);

        noneedText = (TextView) findViewById(R.id.tv_noneed);
        noneedHintText = (TextView) findViewById(R.id.tv_noneed_hint);

        shopNameText = (TextView) findViewById(R.id.tv_shopname);
        categoryText = (TextView) findViewById(R.id.tv_category);
        avgText = (TextView) findViewById(R.id.tv_how);
        ratingBar = (RatingBar) findViewById(R.id.rb_ratingBar);
        addrText = (TextView) findViewById(R.id.tv_addr);
        openText = (TextView) findViewById(R.id.tv_open);
        couponText = (TextView) findViewById(R.id.tv_coupon);

        telImage = (ImageView) findViewById(R.id.iv_tel);
        telImage.setOnClickListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_queue_detail;
    }

    /**
     * The dialog is created lazily and only when it is to be shown; hiding it before one exists is
     * a no-op.
     */
    @Override
    public void showDialog(boolean show) {
        if (null == mTHProgressDialog && show) {
            mTHProgressDialog = LoadingDialog.create(this);
            mTHProgressDialog.setMessage(R.string.loading);
        }
        if (null != mTHProgressDialog) {
            if (show)
                mTHProgressDialog.show();
            else
                mTHProgressDialog.dismiss();
        }
    }

    /**
     * A new model replaces shopDetailRequest on each call, so a reply to an earlier call no longer
     * matches it in the callbacks.
     */
    private void requestShopDetail(boolean showLoading) {
        showDialog(showLoading);

        shopDetailRequest = new QueueShopDetailModel(this);
        shopDetailRequest.addParam(SID_KEY, shopSid);
        shopDetailRequest.buildRequest();
    }

    /**
     * Requires a stored user id and token; a missing token or an id of 0 opens the login screen
     * and sends nothing.
     */
    private void submitTakeNumber(String phone) {
        long uid = prefsStore.getLong("user_idv2", 0L);
        String token = prefsStore.getString("access_tokenv2", null);

        if (token == null || uid == 0) {
            // goto login
            startActivity(new Intent(this, UserLoginActivity.class));
            return;
        }

        showDialog(true);
        takeRequest = new QueueReqModel(this);
        String m = prefsStore.getString("phone", "");
        takeRequest.addParam("m", m);
        takeRequest.addParam("p", phone);
        // detailEntity's result is non-null here because this is reached only through the dialog
        // that takeNumber opens after checking it.
        takeRequest.addParam("sid", "" + detailEntity.getResult().getSid());
        takeRequest.buildRequest();
    }

    /**
     * The phone number is trimmed and split on single spaces: "123 456" offers two choices, while
     * one number dials directly.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_get) {
            takeNumber();
        } else if (v.getId() == R.id.iv_tel) {
            if (detailEntity != null && detailEntity.getResult() != null) {
                String phones = detailEntity.getResult().getTel();
                if (TextUtils.isEmpty(phones)) {
                    ThToast.showText(this, "该商家未提供电话");
                } else {
                    phones = phones.trim();
                    if (phones.contains(" ")) {
                        // Two spaces in a row give an empty entry such as ["a", "", "b"]; choosing
                        // the empty entry does nothing, because callPhone ignores empty strings.
                        String[] phoneArrays = phones.split(" ");
                        showPhoneChoices(phoneArrays);
                    } else {
                        callPhone(phones);
                    }
                }
            }

        }
    }

    /**
     * Shows the numbers as a list dialog; tapping item i dials phones[i].
     */
    private void showPhoneChoices(final String[] phones) {
        if (phones != null && phones.length >= 0) {
            new AlertDialog.Builder(this).setItems(phones, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callPhone(phones[i]);
                }
            }).create().show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; if no
     * app handles the intent, nothing happens.
     */
    private void callPhone(String phoneString) {
        if (!TextUtils.isEmpty(phoneString)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            if (intent.resolveActivity(getPackageManager()) != null) {
                Uri data = Uri.parse("tel:" + phoneString);
                intent.setData(data);
                startActivity(intent);
            }
        }
    }
}
