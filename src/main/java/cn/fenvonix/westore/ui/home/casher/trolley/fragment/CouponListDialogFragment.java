/*
 * Shows a cart's coupons in a frameless dialog and lets the user claim a coupon from its row. The
 * caller hands over the coupon list with setCouponListEntity, and the inner adapter draws each
 * coupon as either a claimable row or an unavailable row, depending on its status string. A tap on
 * a row's get button checks the login values read in onResume, then sends a CouponGetRequest
 * through a shared listener that remembers the tapped row. The listener routes the response to one
 * of three private handlers. Each handler closes the loading dialog, and a successful claim can
 * change the row's status and redraw the list.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.CouponGetRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponGetEntity;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponListEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import org.aspectj.lang.JoinPoint;

public class CouponListDialogFragment extends DialogFragment implements View.OnClickListener {
    private View closeView;

    private ListView mListView;

    private CouponListAdapter couponAdapter;

    private LayoutInflater mLayoutInflater;

    /**
     * Receives the claim response and holds the fragment only through a WeakReference, so a
     * pending request does not keep the dialog alive. If the fragment has been collected, the
     * callback does nothing.
     */
    private static class CouponGetListener implements ResultCallback {

        private WeakReference<CouponListDialogFragment> mDialog;

        /**
         * The row index of the coupon being claimed. onClick sets it just before each request so
         * that onGetCouponSuccess knows which list entry to update.
         */
        private int position;

        public CouponGetListener(CouponListDialogFragment dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void onSuccess(SecureModel request, Object o) {
            // True only when the HTTP request's data is a Boolean set to false. Any other data
            // type, or a missing request, yields false. Together with a body code other than 200,
            // this sends the response down the error path.
            boolean bodyNon200 = request.getHttpRequest() != null
                    && request.getHttpRequest().getData() instanceof Boolean ? !(Boolean) request
                    .getHttpRequest().getData() : false;
            if (((BaseEntity)o).getCode() != 200 || bodyNon200) {
                if (mDialog != null&& mDialog.get()!=null) mDialog.get().onGetCouponNon200((BaseEntity)o);
            } else {
                if (request instanceof CouponGetRequest) {
                    if (mDialog != null&& mDialog.get()!=null) mDialog.get().onGetCouponSuccess((CashierCartCouponGetEntity)o,position);
                }
            }
        }

        @Override
        public void onFailure(SecureModel request, VolleyError e) {
            // Only coupon requests report a failure to the fragment, and the failure carries no
            // message to show.
            if (request instanceof CouponGetRequest){
                if (mDialog != null&& mDialog.get()!=null) mDialog.get().onGetCouponFail();
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    private LoadingDialog mTHProgressDialog;

    private CouponGetListener responseListener;

    private CashierCartCouponListEntity couponListEntity;

    /**
     * Login values are re-read on every onResume. After the user returns from the login screen
     * opened by onClick, the next tap uses the fresh values.
     */
    private long mUserId;

    private String mAccessToken;

    public void setCouponListEntity(CashierCartCouponListEntity entity) {
        couponListEntity = entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the style in onCreate, before the dialog and its view are built, because a style
        // set later would not apply to the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    /**
     * onCreateView as the aspect runtime's closure runs it.
     */
    public static View inflateCouponView(CouponListDialogFragment fragment, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState, JoinPoint joinPoint) {
        // Forwards straight to onCreateView, so inflating through this entry point gives the same
        // view and wiring as the normal lifecycle call.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cashier_cart_coupon_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        closeView = view.findViewById(R.id.close_my);
        mListView = (ListView) view.findViewById(R.id.coupon_list);
        couponAdapter = new CouponListAdapter();
        mListView.setAdapter(couponAdapter);
        // Only the close view is wired here. Each row's get button gets this fragment as its click
        // listener in createCangetView.
        closeView.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        UserPreference preference = new UserPreference(null);
        mUserId = preference.getLong("user_idv2", 0L);
        mAccessToken = preference.getString("access_tokenv2", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_my:
                dismiss();
                break;
            // The tag is the row position set in createCangetView, and it is unboxed from Integer
            // here. That position picks the coupon id, and it is also stored on the listener so
            // the reply updates the same row.
            case R.id.get:
                // A zero user id or a null token counts as logged out. In that case no request is
                // sent and no loading dialog is shown.
                if (0L == mUserId || null == mAccessToken) {
                    UserLoginActivity.start(getActivity());
                    break;
                }
                // The loading dialog and the listener are built on the first claim and reused for
                // every later one.
                if (null == mTHProgressDialog && null != getActivity()){
                    mTHProgressDialog = LoadingDialog.create(getActivity());
                }
                if (null == responseListener){
                    responseListener = new CouponGetListener(this);
                }
                int position = (int) v.getTag();
                String cp_id = couponListEntity.getCoupon_list().get(position).getCp_id();
                responseListener.setPosition(position);
                new CouponGetRequest(responseListener, mUserId, mAccessToken, cp_id).buildRequest();
                mTHProgressDialog.show();
                break;
        }
    }

    private void onGetCouponFail(){
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) mTHProgressDialog.dismiss();
    }

    /**
     * Shows the server's message as an error toast, for either a body code other than 200 or a
     * false Boolean body.
     */
    private void onGetCouponNon200(BaseEntity baseEntity) {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) mTHProgressDialog.dismiss();
        String message = baseEntity.getMessage();
        ThToast.showError(getActivity(), message);
    }

    private void onGetCouponSuccess(CashierCartCouponGetEntity cashierCartCouponGetEntity,int position) {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) mTHProgressDialog.dismiss();
        String message = cashierCartCouponGetEntity.getMessage();
        ThToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // Compares the status the server returned with the row's current status. The comparison
        // calls equals on the server value, so that value is expected to be non-null.
        String getStatus = couponListEntity.getCoupon_list().get(position).getGetstatus();
        if (!cashierCartCouponGetEntity.getGetstatus().equals(getStatus)) {  //状态有变化时刷新优惠券状态
            couponListEntity.getCoupon_list().get(position).setGetstatus(cashierCartCouponGetEntity.getGetstatus());
            // Redrawing re-runs getItemViewType. For example, a row whose status goes from
            // "canget" to "hasget" moves from type 0 to type 1. It is then drawn with the
            // unavailable layout and the received icon.
            couponAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Caches the child views of a claimable row. The view's tag holds this holder, and the
     * instanceof check in createCangetView tells it apart from the other holder type.
     */
    private static class CanGetCouponHolder {
        TextView money_text, describe, name, valid_time;
        View getButton;
    }

    private static class InvalidCouponHolder {
        TextView money_text, describe, name, valid_time;
        ImageView imgHint;
    }

    /**
     * Reads coupons straight from couponListEntity instead of through getItem. Each view type has
     * its own layout and holder class.
     */
    class CouponListAdapter extends BaseAdapter {

        /**
         * 有两种Item -- 可领取和不可领取
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the exact string "canget" gives the claimable layout. Every other value,
            // including null, gives type 1.
            String getStatus = couponListEntity.getCoupon_list().get(position).getGetstatus();
            if ("canget".equals(getStatus)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getCount() {
            // With no entity or no list the count is 0, so ListView never asks for a view type or
            // a row view.
            if (couponListEntity != null && couponListEntity.getCoupon_list() != null) {
                return couponListEntity.getCoupon_list().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Always returns null, because row data is read by position from couponListEntity.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is created lazily from the host activity on the first row and then
            // shared by both row builders.
            if (null == mLayoutInflater) {
                mLayoutInflater = LayoutInflater.from(getActivity());
            }
            View view = convertView;
            // The type decides which builder runs. Each builder checks the recycled view's holder
            // type and inflates a new view if it does not match.
            switch (getItemViewType(position)) {
                case 0:
                    view = createCangetView(convertView, position);
                    break;
                case 1:
                    view = createInvalidView(convertView, position);
                    break;
            }
            return view;
        }

        private TextAutoSizer mAutofitTextViewHelper;

        /**
         * Converts three fixed sizes to pixels with the current display metrics and builds one
         * helper that both row types share. For example, with a density and scaled density of 2.0,
         * 80 dp becomes 160 px (truncated to int), 36 sp becomes 72 px and 8 sp becomes 16 px.
         */
        private void createAutofitHelper() {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int minTextSizeDp = 80;
            int minTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    minTextSizeDp, dm);
            int maxTextSizeSp = 36;
            float maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    maxTextSizeSp, dm);
            int precisionSp = 8;
            float precision = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, precisionSp,
                    dm);
            mAutofitTextViewHelper = new TextAutoSizer(minTextSize, maxTextSize, precision);
        }

        private View createCangetView(View convertView, int position) {
            CanGetCouponHolder holder = null;
            // Inflates a new view when there is nothing to recycle, or when the recycled view
            // belongs to the unavailable layout.
            if (convertView == null || !(convertView.getTag() instanceof CanGetCouponHolder)) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_cashier_cart_coupon,
                        null, false);
                holder = new CanGetCouponHolder();
                holder.money_text = (TextView) convertView.findViewById(R.id.money_text);
                holder.describe = (TextView) convertView.findViewById(R.id.desc);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.valid_time = (TextView) convertView
                        .findViewById(R.id.valid_time);
                holder.getButton = convertView.findViewById(R.id.get);
                convertView.setTag(holder);
            } else {
                holder = (CanGetCouponHolder) convertView.getTag();
            }
            CashierCartCouponListEntity.Coupon couponEntity = couponListEntity
                    .getCoupon_list().get(position);
            holder.money_text.setText(couponEntity.getKey_no());

            // The helper is built on the first bound row, since getResources needs the fragment to
            // be attached. The amount text is set before autoSize so the sizing applies to the new
            // value.
            if (null == mAutofitTextViewHelper) createAutofitHelper();
            mAutofitTextViewHelper.autoSize(holder.money_text);

            // An empty or null description hides its view. Without this, a recycled row would keep
            // showing the previous coupon's description.
            if (!TextUtils.isEmpty(couponEntity.getDescribe())) {
                holder.describe.setVisibility(View.VISIBLE);
                holder.describe.setText(couponEntity.getDescribe());
            } else {
                holder.describe.setVisibility(View.GONE);
            }
            holder.name.setText(couponEntity.getCp_title());
            // Joins the start and end use times with a hyphen. For example, start "A" and end "B"
            // display as "A-B".
            holder.valid_time.setText(couponEntity
                    .getCp_use_start_time()
                    + "-" + couponEntity.getCp_use_end_time());
            // Stores the position on the button each time the row is bound. A recycled button
            // therefore always carries the index of the coupon it currently shows.
            holder.getButton.setTag(position);
            holder.getButton.setOnClickListener(CouponListDialogFragment.this);
            return convertView;
        }

        private View createInvalidView(View convertView, int position) {
            InvalidCouponHolder holder = null;
            // Same recycling rule as the claimable row, checked against the unavailable holder
            // type.
            if (convertView == null || !(convertView.getTag() instanceof InvalidCouponHolder)) {
                convertView = mLayoutInflater.inflate(
                        R.layout.list_item_cashier_cart_coupon_invalid, null, false);
                holder = new InvalidCouponHolder();
                holder.money_text = (TextView) convertView.findViewById(R.id.money_text);
                holder.describe = (TextView) convertView.findViewById(R.id.desc);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.valid_time = (TextView) convertView
                        .findViewById(R.id.valid_time);
                holder.imgHint = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (InvalidCouponHolder) convertView.getTag();
            }
            CashierCartCouponListEntity.Coupon couponEntity = couponListEntity
                    .getCoupon_list().get(position);
            holder.money_text.setText(couponEntity.getKey_no());
            if (null == mAutofitTextViewHelper) createAutofitHelper();
            mAutofitTextViewHelper.autoSize(holder.money_text);
            if (!TextUtils.isEmpty(couponEntity.getDescribe())) {
                holder.describe.setVisibility(View.VISIBLE);
                holder.describe.setText(couponEntity.getDescribe());
            } else {
                holder.describe.setVisibility(View.GONE);
            }
            holder.name.setText(couponEntity.getCp_title());
            holder.valid_time.setText(couponEntity
                    .getCp_use_start_time()
                    + "-" + couponEntity.getCp_use_end_time());
            String getStatus = couponEntity.getGetstatus();
            // "getover" and "hasget" each set their own icon. Any other status leaves the image
            // view as it was.
            if ("getover".equals(getStatus)) {
                holder.imgHint.setImageResource(R.drawable.icon_coupon_grabthe);
            } else if ("hasget"
                    .equals(getStatus)) {
                holder.imgHint.setImageResource(R.drawable.icon_coupon_receive);
            }
            return convertView;
        }

    }
}
