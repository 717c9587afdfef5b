/*
 * Shows a list of parking coupons passed in through setCouponData and lets a signed-in user claim
 * one. Rows whose status is "canget" use a layout with a claim button, and every other status uses
 * a layout with a status badge. Tapping claim reads the user id and token loaded in onResume,
 * sends a CouponGetRequest for that row's coupon id and shows a loading dialog. A static callback
 * that holds a weak reference sends the result to a success, non-200 or failure handler, and each
 * of these hides the loading dialog. A successful claim updates the row's status and sets a flag
 * that onDismiss reports to an optional listener.
 */
package cn.fenvonix.westore.ui.home.park;

import android.content.DialogInterface;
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
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntity;
import cn.fenvonix.westore.ui.home.casher.trolley.fragment.TextAutoSizer;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description:停车优惠券领取弹框
 */
public class GetParkingCouponDialog extends DialogFragment implements View.OnClickListener {
    /**
     * setStyle has to run before the dialog is built, so it is called in onCreate and not in
     * onCreateView.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog以无边框风格的形式展示
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    public View closeView;
    public ListView mListView;
    public LayoutInflater mLayoutInflater;
    public CouponsAdapter mCouponsAdapter;
    /**
     * Zero, together with a null token, counts as signed out in onClick; both values are re-read
     * on every onResume.
     */
    public long mUserId;
    public String mAccessToken;
    /**
     * Created on the first claim and then reused for later claims; it keeps only the row position
     * of the most recent request.
     */
    public RequestListenerImpl mRequestListener;
    /**
     * The adapter reads this list directly, and a null list shows as empty. A successful claim
     * changes an entry's status in place.
     */
    public List<ParkOrderDetailEntity.ParkCoupon> coupon_list;
    //是否成功领取过优惠券
    public boolean isHadGetSucceed;
    public GetCouponListener getCouponListener;
    /**
     * Created on the first claim and reused for later ones.
     */
    public LoadingDialog mTHProgressDialog;

    /**
     * The close button and the header both go to onClick, which dismisses the dialog. Each row's
     * claim button is wired separately when the row is bound.
     */
    private void initView(View view) {
        this.closeView = view.findViewById(R.id.close_my);
        this.mListView = ((ListView) view.findViewById(R.id.coupon_list));
        this.mCouponsAdapter = new CouponsAdapter();
        this.mListView.setAdapter(this.mCouponsAdapter);
        this.closeView.setOnClickListener(this);

        view.findViewById(R.id.header_view).setOnClickListener(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;

        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        view = inflater.inflate(R.layout.dialog_cashier_cart_coupon_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_my:
            case R.id.header_view:
                dismiss();
                break;
            // Every claim row shares this id, so the row index is read from the button's tag.
            case R.id.get:
                // A signed-out user is sent to the login screen and no request is made.
                if (0L == mUserId || mAccessToken == null) {
                    UserLoginActivity.start(getActivity());

                    return;
                }
                if (mTHProgressDialog == null && getActivity() != null) {
                    mTHProgressDialog = LoadingDialog.create(getActivity());
                }

                if (mRequestListener == null) {
                    mRequestListener = new RequestListenerImpl(this);
                }
                // The tag holds the row index set in createCangetView; tapping the third row gives
                // 2, and that row's cpid is turned into a string by concatenating it with "".
                int position = (int) view.getTag();
                String cpid = coupon_list.get(position).getCpid() + "";
                // The position has to be stored before the request goes out, because the callback
                // reads it to know which row to update.
                mRequestListener.setPosition(position);
                new CouponGetRequest(mRequestListener, mUserId, mAccessToken, cpid).buildRequest();

                // Hidden again by onGetCouponFail, onGetCouponNon200 or onGetCouponSuccess.
                mTHProgressDialog.show();
                break;
        }
    }

    /**
     * The credentials are re-read on each resume, so after the user returns from the login screen
     * the next claim goes through without reopening the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserPreference userPreference = new UserPreference(null);
        // The default of 0 matches the signed-out check in onClick.
        mUserId = userPreference.getLong("user_idv2", Long.valueOf(0L));//获取当前用户id
        mAccessToken = userPreference.getString("access_tokenv2", null);//用户的token
    }


    /**
     * Keeps a reference to the caller's list rather than a copy, so status changes from claims are
     * written into the caller's entries.
     */
    public void setCouponData(List<ParkOrderDetailEntity.ParkCoupon> list) {
        coupon_list = list;
    }

    /**
     * Cached views for a claimable row, stored as the row view's tag so a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {
        public TextView money_text;
        public TextView describe;
        public TextView name;
        public TextView valid_time;
        public View getButton;

        private ViewHolder() {
        }
    }

    /**
     * Cached views for a row that cannot be claimed; imgHint shows the status badge.
     */
    public static class ViewHolderInvalid {
        public TextView money_text;
        public TextView describe;
        public TextView name;
        public TextView valid_time;
        public ImageView imgHint;

        private ViewHolderInvalid() {
        }
    }

    public class CouponsAdapter extends BaseAdapter {
        public TextAutoSizer mAutofitTextViewHelper;

        private CouponsAdapter() {
        }

        /**
         * Two view types give the ListView separate recycle pools for the two layouts.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Calling equals on the literal makes a null status fall through to type 1.
         */
        @Override
        public int getItemViewType(int position) {
            String status = getItem(position).getGetstatus();
            if ("canget".equals(status)) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getCount() {
            if (coupon_list != null) {
                return coupon_list.size();
            } else {
                return 0;
            }
        }

        /**
         * A position past the end of the list gives null instead of throwing.
         */
        @Override
        public ParkOrderDetailEntity.ParkCoupon getItem(int position) {
            if (position < coupon_list.size()) {
                return coupon_list.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // The inflater is created on first use from the host activity.
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(getActivity());
            }

            // getItemViewType only returns 0 or 1, so the default branch just passes convertView
            // through.
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case 1://不可领取的view
                    view = createInvalidView(convertView, position);
                    break;
                case 0://canget 可领取的view
                    view = createCangetView(convertView, position);
                    break;
                default:
                    view = convertView;
                    break;
            }
            return view;
        }

        private View createCangetView(View convertView, int position) {
            View view;
            ViewHolder holder;
            // A convertView is reused only when its tag holds this holder type, which keeps a
            // badge row from being bound as a claim row.
            if ((convertView != null) && ((convertView.getTag() instanceof ViewHolder))) {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = mLayoutInflater.inflate(R.layout.list_item_cashier_cart_coupon, null, false);
                holder = new ViewHolder();
                holder.money_text = ((TextView) view.findViewById(R.id.money_text));
                holder.describe = ((TextView) view.findViewById(R.id.desc));
                holder.name = ((TextView) view.findViewById(R.id.name));
                holder.valid_time = ((TextView) view.findViewById(R.id.valid_time));
                holder.getButton = view.findViewById(R.id.get);
                view.setTag(holder);
            }

            ParkOrderDetailEntity.ParkCoupon coupon = (ParkOrderDetailEntity.ParkCoupon) coupon_list.get(position);
            holder.money_text.setText(coupon.getKey_no());
            // The helper is built on first use because it needs the fragment's resources; both row
            // types share it.
            if (mAutofitTextViewHelper == null) {
                createAutofitHelper();
            }
            mAutofitTextViewHelper.autoSize(holder.money_text);
            // A recycled row would keep an earlier description, so the view is hidden whenever the
            // text is null or empty.
            if (!TextUtils.isEmpty(coupon.getDescribe())) {
                holder.describe.setVisibility(View.VISIBLE);
                holder.describe.setText(coupon.getDescribe());
            } else {
                holder.describe.setVisibility(View.GONE);
            }
            holder.name.setText(coupon.getCp_title());
            holder.valid_time.setText(coupon.getCp_use_start_time() + "-" + coupon.getCp_use_end_time());
            // The tag is reset on every bind because a recycled button may still carry another
            // row's index.
            holder.getButton.setTag(position);
            holder.getButton.setOnClickListener(GetParkingCouponDialog.this);
            return view;
        }

        private View createInvalidView(View convertView, int position) {
            View view;
            ViewHolderInvalid holder;
            // Same reuse check as the claim row, here against ViewHolderInvalid.
            if ((convertView != null) && ((convertView.getTag() instanceof ViewHolderInvalid))) {
                holder = (ViewHolderInvalid) convertView.getTag();
                view = convertView;
            } else {
                view = mLayoutInflater.inflate(R.layout.list_item_cashier_cart_coupon_invalid, null, false);
                holder = new ViewHolderInvalid();
                holder.money_text = ((TextView) view.findViewById(R.id.money_text));
                holder.describe = ((TextView) view.findViewById(R.id.desc));
                holder.name = ((TextView) view.findViewById(R.id.name));
                holder.valid_time = ((TextView) view.findViewById(R.id.valid_time));
                holder.imgHint = ((ImageView) view.findViewById(R.id.img));
                view.setTag(holder);
            }

            ParkOrderDetailEntity.ParkCoupon coupon = (ParkOrderDetailEntity.ParkCoupon) coupon_list.get(position);
            holder.money_text.setText(coupon.getKey_no());
            if (mAutofitTextViewHelper == null) {
                createAutofitHelper();
            }
            mAutofitTextViewHelper.autoSize(holder.money_text);
            if (!TextUtils.isEmpty(coupon.getDescribe())) {
                holder.describe.setVisibility(View.VISIBLE);
                holder.describe.setText(coupon.getDescribe());
            } else {
                holder.describe.setVisibility(View.GONE);
            }
            holder.name.setText(coupon.getCp_title());
            holder.valid_time.setText(coupon.getCp_use_start_time() + "-" + coupon.getCp_use_end_time());
            /**
             * 	canget	可领取
             * 	hasget	已领取
             *  getover	已抢光
             */
            String status = coupon.getGetstatus();
            // A status other than getover or hasget leaves the image unchanged, which may be the
            // layout default or a previous row's badge.
            if ("getover".equals(status)) {
                holder.imgHint.setImageResource(R.drawable.icon_coupon_grabthe);//已抢光
            } else if ("hasget".equals(status)) {
                holder.imgHint.setImageResource(R.drawable.icon_coupon_receive);//领取了
            }

            return view;
        }

        /**
         * Converts an 80dp minimum width, a 36sp maximum size and an 8sp minimum size to pixels
         * for the current screen. At density 2 with font scale 1 these come to 160px, 72px and
         * 16px.
         */
        private void createAutofitHelper() {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int minTextWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics);
            float maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, metrics);
            float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, metrics);
            mAutofitTextViewHelper = new TextAutoSizer(minTextWidth, maxTextSize, minTextSize);
        }
    }

    /**
     * Static, with a weak reference, so a pending request does not keep a dismissed dialog alive;
     * once the dialog has been collected, results are dropped.
     */
    public static class RequestListenerImpl implements ResultCallback {
        public WeakReference<GetParkingCouponDialog> mDialog;
        public int position;

        public RequestListenerImpl(GetParkingCouponDialog dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void onFailure(SecureModel model, VolleyError error) {
            if ((model instanceof CouponGetRequest)) {//优惠券
                if (mDialog != null && mDialog.get() != null) {
                    ((GetParkingCouponDialog) mDialog.get()).onGetCouponFail();
                }
            }
        }

        @Override
        public void onSuccess(SecureModel model, Object respone) {
            // When the request's data is the Boolean false, the response goes to the non-200 path
            // even if its code is 200.
            boolean shouldSweepAway = false;
            if ((model.getHttpRequest() != null) && ((model.getHttpRequest().getData() instanceof Boolean))) {
                shouldSweepAway = !((Boolean) model.getHttpRequest().getData()).booleanValue();
            }

            // The response is cast to BaseEntity before the check. A 200 from some other model
            // type is ignored, but a non-200 from any model reaches onGetCouponNon200.
            if ((((BaseEntity) respone).getCode() == 200) && !shouldSweepAway) {
                if ((model instanceof CouponGetRequest)) {//优惠券
                    if (mDialog != null && mDialog.get() != null) {
                        ((GetParkingCouponDialog) mDialog.get()).onGetCouponSuccess((CashierCartCouponGetEntity) respone, position);
                    }
                }
            } else {
                if (mDialog != null && mDialog.get() != null) {
                    ((GetParkingCouponDialog) mDialog.get()).onGetCouponNon200((BaseEntity) respone);
                }
            }
        }

        /**
         * Called by onClick before each request so onSuccess knows which row to update.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * No message is shown on a network failure; the loading dialog is only hidden.
     */
    private void onGetCouponFail() {
        if ((mTHProgressDialog != null) && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
    }

    /**
     * Shows the server's message as an error toast.
     */
    private void onGetCouponNon200(BaseEntity response) {
        if ((mTHProgressDialog != null) && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        String msg = response.getMessage();
        ThToast.showError(getActivity(), msg);
    }

    /**
     * Sets the claim flag, shows the server message and copies the returned status onto the
     * claimed row. For example, canget becoming hasget makes that row switch to the badge layout
     * on the next redraw.
     */
    private void onGetCouponSuccess(CashierCartCouponGetEntity result, int position) {
        if ((mTHProgressDialog != null) && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        isHadGetSucceed = true;
        String msg = result.getMessage();
        ThToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        String old = coupon_list.get(position).getGetstatus();
        // The adapter is only refreshed when the status actually changed.
        if (!result.getGetstatus().equals(old)) {
            coupon_list.get(position).setGetstatus(result.getGetstatus());
            mCouponsAdapter.notifyDataSetChanged();
        }
    }

    public void setGetCouponListener(GetCouponListener getCouponListener) {
        this.getCouponListener = getCouponListener;
    }

    /**
     * Receives whether any claim succeeded while this dialog instance was open.
     */
    public interface GetCouponListener {
        void getCouponResult(boolean isHadGetSucceed);
    }

    /**
     * The listener is told on every dismiss. The flag is never cleared, so it stays true after any
     * successful claim.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getCouponListener != null) {
            getCouponListener.getCouponResult(isHadGetSucceed);
        }
    }
}
