/*
 * Runs the coupon search screen in one of three modes. Normal mode shows the search box, add
 * button and back button. Search mode shows the cancel button and the results area. Timeout mode
 * shows only a title and loads immediately. initView finds the views; initData then reads the user
 * id and access token from preferences, wires the listeners, and applies the current mode.
 * loadData builds a StoreCouponsRequest2, either for the fixed "timeouting" keyword or for the
 * URL-encoded search text. One lazily created loading dialog is shared by loadData, cancelRequest,
 * fail and dismissLoading.
 */
package cn.fenvonix.westore.ui.coupon.mine.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.coupon.StoreCouponsRequest2;
import cn.fenvonix.westore.ui.coupon.StoreCouponListActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CouponsResultFragment extends CouponsBaseFragment implements View.OnClickListener {

    public TextView searchCancel;
    public ImageView addButton;
    public EditText searchEdit;
    /**
     * initData applies whatever value this holds when it runs. If it is MODE_TIMEOUT by then,
     * expiring coupons load right away.
     */
    public int mode = MODE_NORMAL;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SEARCH = 1;
    public static final int MODE_TIMEOUT = 2;
    /**
     * Read in initData, defaulting to 0, and passed with every request along with mAccessToken,
     * which defaults to null.
     */
    public long userId;
    public String mAccessToken;
    public LoadingDialog mTHProgressDialog;
    public ViewGroup titleBarBack;
    public ViewGroup contentLayout;
    public TextView titleView;
    public TextView timeoutTitle;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_search;
    }

    @Override
    public void initView() {
        super.initView();
        titleBarBack = (ViewGroup) getView().findViewById(R.id.titlebar_back);
        searchEdit = (EditText) getView().findViewById(R.id.title_bar_search_edit);
        searchCancel = (TextView) getView().findViewById(R.id.title_bar_search_cancel);
        addButton = (ImageView) getView().findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        titleView = (TextView) getView().findViewById(R.id.title_bar_title);
        contentLayout = (ViewGroup) getView().findViewById(R.id.ll_content);
        // This uses the same id as titleView, so both fields refer to one TextView. Text set here
        // shows when setMode makes titleView visible.
        timeoutTitle = (TextView) getView().findViewById(R.id.title_bar_title);
    }

    @Override
    public void initData() {
        UserPreference pre = new UserPreference(getActivity());
        userId = pre.getLong("user_idv2", Long.valueOf(0));
        mAccessToken = pre.getString("access_tokenv2",null);
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
         searchEdit.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
         // Only ACTION_DOWN switches to search mode. Returning false lets the EditText still
         // handle the touch itself.
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
         setMode(1);
         }
         return false;
         }
         });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter pressed down starts a search. Returning false leaves the key event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    loadData();
                }
                return false;
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_NORMAL);
            }
        });
        Intent intent = getActivity().getIntent();
        if (intent != null) {
        }
        // The mode's layout is applied before any load, so the title and content visibility are
        // already set when results arrive.
        setMode(mode);
        if (mode == MODE_TIMEOUT) {
            showDialog(true);
            timeoutTitle.setText(R.string.coupon_timeout_title);
            timeoutTitle.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    public static int getModeOf(CouponsResultFragment fragment) {
        return fragment.mode;
    }

    @Override
    public void loadData() {
        // The results area is shown before the request is built, because normal mode hides it.
        contentLayout.setVisibility(View.VISIBLE);
        if (mode == MODE_TIMEOUT) {
            // Timeout mode sends the fixed keyword "timeouting" with an extra argument of 1. A
            // search encodes the text as UTF-8 form data, so for example "a b" is sent as "a+b".
            couponRequest = new StoreCouponsRequest2(this, userId, "timeouting", mAccessToken, 1);
            couponRequest.buildRequest();
        } else {
            String key = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(key)) {
                try {
                    couponRequest = new StoreCouponsRequest2(this, userId, URLEncoder.encode(key, "utf-8"), mAccessToken);
                    couponRequest.buildRequest();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty keyword sends no request: it hides the dialog and shows a tip instead.
                showDialog(false);
                ThToast.showErrorMessage(getActivity(), R.string.coupon_search_empty_tip);
            }

        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void cancelRequest() {
        // The request is cancelled only if one was built, but the dialog and the list header are
        // reset either way.
        if (couponRequest != null) {
            couponRequest.cancel();
        }
        showDialog(false);
        refreshListView.onHeaderReset();
    }



    @Override
    public void showDialog(boolean isShow) {
        // The dialog is created only when first shown, so a hide request before any show does
        // nothing.
        if (mTHProgressDialog == null && isShow) {
            mTHProgressDialog = LoadingDialog.create(getActivity());
            mTHProgressDialog.setMessage(R.string.loading);
        }
        if (mTHProgressDialog != null) {
            if (isShow) {
                // A dialog already showing is dismissed and shown again. It is shown only while
                // the activity exists and is not finishing.
                if (mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.dismiss();
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mTHProgressDialog.show();
                }
            } else {
                mTHProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void dismissLoading() {
        showDialog(false);
    }

    @Override
    public void fail() {
        showDialog(false);
    }


    /**
     * Normal mode clears the list through reset, empties the text and hides the results. Search
     * mode swaps the add and back buttons for cancel. Timeout mode hides the search box and shows
     * the title. Timeout mode makes the add button INVISIBLE, so it keeps its space. Any other
     * value only stores the mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (getActivity() instanceof CouponListActivity) {
        }
        if (mode == MODE_NORMAL) {
            reset();
            searchEdit.setText("");
            searchCancel.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            titleBarBack.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else if (mode == MODE_SEARCH) {
            if (getActivity() instanceof CouponListActivity) {}
            searchCancel.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            titleBarBack.setVisibility(View.GONE);
            searchEdit.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        } else if (mode == MODE_TIMEOUT) {
            reset();
            searchCancel.setVisibility(View.GONE);
            addButton.setVisibility(View.INVISIBLE);
            titleBarBack.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            searchEdit.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // If the host was started with EXTRA_FROM set to true, the add button just
                // finishes the host. Otherwise it opens StoreCouponListActivity with "from" set to
                // true.
                Intent startIntent = getActivity().getIntent();
                if (startIntent != null
                        && startIntent.getBooleanExtra(CouponListActivity.EXTRA_FROM, false)) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoreCouponListActivity.class);
                    intent.putExtra("from", true);
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    public int getMode() {
        return mode;
    }

}
