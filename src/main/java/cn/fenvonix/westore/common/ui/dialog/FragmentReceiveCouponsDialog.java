/*
 * Lists coupons in a dialog and lets the member take one with a network request. The caller hands
 * coupons over through setData, before or after the view exists. onCreate reads the stored user id
 * and access token; onCreateView inflates the layout and runs initView, setListener and initData
 * in that order, which fills the adapter. Tapping a row's button for a coupon with status canget
 * sends a receive request for it. A reply with code 200 updates that coupon in place, refreshes
 * the list, shows a success toast and tells the listener; other codes and request failures show an
 * error toast.
 */
package cn.fenvonix.westore.common.ui.dialog;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.OnlineReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.base.ViewInitializer;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class FragmentReceiveCouponsDialog extends DialogFragment
  implements View.OnClickListener, ResultCallback, ViewInitializer
{
  public CouponAdapter adapter;
  public OnlineReceiveCouponRequest couponRequest;
  public UserPreference userPreference;
  /**
   * The coupon of the last request sent; onSuccess writes the reply's counts into it.
   */
  public CouponItem selectedCoupon;
  public OnCouponReceivedListener onCouponReceivedListener;
  public ImageButton closeButton;
  public LinearLayoutManager layoutManager;
  public String mAccessToken;
  /**
   * Held here so a list given before the view exists can be shown once the adapter is made.
   */
  public List<? extends CouponItem> mList;
  public Long mUserId;
  public View mView;
  public RecyclerView rcv;
  /**
   * Used both to parse and to format coupon dates, so the shown range keeps the yyyy.MM.dd form.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

  // Binds the bodies of the native methods below
  static
  {
    fixHelper.fixfunc(new int[] { 508, 509, 510, 511, 512, 513, 514, 515, 516, 517, 518, 519, 520, 521, 522 });
    if (Build.VERSION.SDK_INT <= 0)
      Exists2.class.toString();
  }

  public FragmentReceiveCouponsDialog()
  {
  }

  // Inflates the content view and runs the view setup steps
  public static final View createContentView(FragmentReceiveCouponsDialog dialog, LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState, JoinPoint point)
  {
    // Inflated with no parent, so the XML root's layout params are not applied against a
    // container.
    dialog.mView = inflater.inflate(R.layout.fragment_dialog_receive_coupons, null);
    // initView must come first: setListener uses closeButton and initData uses adapter, both set
    // there.
    dialog.initView();
    dialog.setListener();
    dialog.initData();
    return dialog.mView;
  }

  /**
   * Returns the coupon it stores.
   */
  public static CouponItem setSelectedCoupon(FragmentReceiveCouponsDialog dialog, CouponItem coupon)
  {
    dialog.selectedCoupon = coupon;
    return coupon;
  }

  public static SimpleDateFormat getDateFormat(FragmentReceiveCouponsDialog dialog)
  {
    return dialog.dateFormat;
  }

  /** Shows the coupons handed over with setData. */
  public void loadData()
  {
    // The adapter ignores a null list, so with no setData yet the list stays empty.
    adapter.setData(mList);
  }

  /** A signed-out user is sent to the login screen first. */
  public boolean checkLogin()
  {
    // Signed out means a null or zero id or a null token; an empty token string still passes.
    if (mUserId == null || mUserId.longValue() == 0L || mAccessToken == null)
    {
      startActivity(new Intent(getActivity(), UserLoginActivity.class));
      return false;
    }
    return true;
  }

  public void setOnCouponReceivedListener(OnCouponReceivedListener listener)
  {
    onCouponReceivedListener = listener;
  }

  /** Takes the coupon for the signed-in member. */
  public void receiveCoupon(CouponItem coupon)
  {
    if (!checkLogin())
      return;
    // Set before the request so onSuccess updates the coupon that was tapped.
    setSelectedCoupon(this, coupon);
    final CouponItem requested = coupon;
    couponRequest = new OnlineReceiveCouponRequest(new ResultCallback()
    {
      @Override
      public void onFailure(SecureModel model, VolleyError error)
      {
        FragmentReceiveCouponsDialog.this.onFailure(model, error);
      }

      @Override
      public void onSuccess(SecureModel model, Object result)
      {
        // Set again on the reply because selectedCoupon is shared: if another coupon was tapped
        // meanwhile, this puts back the coupon this reply belongs to before onSuccess writes into
        // it.
        setSelectedCoupon(FragmentReceiveCouponsDialog.this, requested);
        FragmentReceiveCouponsDialog.this.onSuccess(model, result);
      }
    });
    // The user id is sent as a string; merchant and template ids come from the coupon.
    couponRequest.putReceiveParams(coupon.getMerchantId(), String.valueOf(mUserId), coupon.getTemplateId(), mAccessToken);
    couponRequest.buildRequest();
  }

  @Override
  public void initData()
  {
    loadData();
  }

  @Override
  public void initView()
  {
    closeButton = (ImageButton) mView.findViewById(R.id.ib_close);
    rcv = (RecyclerView) mView.findViewById(R.id.rcv);
    layoutManager = new LinearLayoutManager(getActivity());
    rcv.setLayoutManager(layoutManager);
    adapter = new CouponAdapter(getActivity());
    rcv.setAdapter(adapter);
  }

  @Override
  public void onClick(View view)
  {
    // Only the close button is routed here; setListener registers it.
    if (view == closeButton)
      dismiss();
  }

  /** The member is read when the dialog is made, so a sign-in in between counts on the next opening. */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog_style);
    // These values are checked by checkLogin before each request.
    userPreference = new UserPreference(getActivity());
    mUserId = userPreference.getUserId();
    mAccessToken = userPreference.getAccessToken();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // No JoinPoint is passed; createContentView does not use it.
    return createContentView(this, inflater, container, savedInstanceState, null);
  }

  @Override
  public void onFailure(SecureModel model, VolleyError error)
  {
    // Any failure shows the same connection error, whatever the VolleyError holds.
    ThToast.showErrorMessage(getActivity(), R.string.connection_error);
  }

  /** A coupon taken shows the server's state of it (taken out, how many taken); others show the server's message. */
  @Override
  public void onSuccess(SecureModel model, Object result)
  {
    // The request must deliver a ReceiveCouponEntity, or this cast throws.
    ReceiveCouponEntity entity = (ReceiveCouponEntity) result;
    if (entity.getCode() != 200)
    {
      ThToast.showError(getActivity(), entity.getMessage());
      return;
    }
    if (selectedCoupon != null)
    {
      selectedCoupon.setGetstatus(entity.getGetstatus());
      selectedCoupon.setCp_geted_number(entity.getCp_geted_number());
      selectedCoupon.setCp_totals(entity.getCp_totals());
      // The whole list is refreshed since the coupon's position is not tracked.
      adapter.notifyDataSetChanged();
    }
    ThToast.showSuccessMessage(getActivity(), R.string.receive_coupons_success);
    if (onCouponReceivedListener != null)
      onCouponReceivedListener.onCouponReceived();
  }

  public void setData(List<? extends CouponItem> list)
  {
    // Before onCreateView the list is only stored, and initData shows it later; after that the
    // adapter is refreshed at once.
    mList = list;
    if (adapter != null)
      loadData();
  }

  @Override
  public void setListener()
  {
    closeButton.setOnClickListener(this);
  }

  /**
   * Rows check getGetstatus for canget and getover; any other value shows a disabled button.
   */
  public static abstract interface CouponItem
  {
    public abstract String getCoupon_content();

    public abstract String getCp_use_end_time();

    public abstract String getCp_use_start_time();

    public abstract String getDescribe();

    public abstract String getGetstatus();

    public abstract String getKey_no();

    public abstract String getMerchantId();

    public abstract String getTemplateId();

    public abstract void setCp_geted_number(int number);

    public abstract void setCp_totals(int totals);

    public abstract void setGetstatus(String status);
  }

  public class CouponAdapter extends RecyclerView.Adapter
  {
    /**
     * Starts empty so getItemCount is 0 until setData gives a list.
     */
    public List<? extends FragmentReceiveCouponsDialog.CouponItem> mList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;

    public CouponAdapter(Context context)
    {
      this.mContext = context;
      this.inflater = LayoutInflater.from(this.mContext);
    }

    public void bindItem(FragmentReceiveCouponsDialog.CouponViewHolder holder, int position)
    {
      // Assumes onBindViewHolder only gets holders made by createItemHolder.
      holder.bind(mList.get(position));
    }

    public FragmentReceiveCouponsDialog.CouponViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
      // Inflated with no parent, so the row's XML layout params are not applied against the
      // RecyclerView.
      View view = inflater.inflate(R.layout.item_receive_coupon, null);
      return new FragmentReceiveCouponsDialog.CouponViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
      return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      bindItem((FragmentReceiveCouponsDialog.CouponViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return createItemHolder(parent, viewType);
    }

    public void setData(List<? extends FragmentReceiveCouponsDialog.CouponItem> list)
    {
      // A null list is ignored and the current items stay.
      if (list == null)
        return;
      mList = list;
      notifyDataSetChanged();
    }
  }

  public class CouponViewHolder extends RecyclerView.ViewHolder
  {
    public TextView receiveButton;
    public TextView tv_price;
    public TextView descView;
    public TextView tv_time;

    public CouponViewHolder(View view)
    {
      super(view);
      this.receiveButton = ((TextView)view.findViewById(R.id.tv_receive));
      this.tv_price = ((TextView)view.findViewById(R.id.tv_price));
      this.descView = ((TextView)view.findViewById(R.id.tv_desc));
      this.tv_time = ((TextView)view.findViewById(R.id.tv_time));
    }

    public void bind(FragmentReceiveCouponsDialog.CouponItem coupon)
    {
      // A null item leaves the row's views as they were, which on a reused holder means an earlier
      // coupon's text.
      if (coupon != null)
      {
        this.tv_price.setText(coupon.getKey_no());
        this.descView.setText(coupon.getCoupon_content());
        try
        {
          // Both times must match the yyyy.MM.dd pattern. If either fails to parse, tv_time is
          // cleared and the rest of the row is still bound.
          Date startDate = FragmentReceiveCouponsDialog.getDateFormat(FragmentReceiveCouponsDialog.this).parse(coupon.getCp_use_start_time());
          Date endDate = FragmentReceiveCouponsDialog.getDateFormat(FragmentReceiveCouponsDialog.this).parse(coupon.getCp_use_end_time());
          this.tv_time.setText(FragmentReceiveCouponsDialog.getDateFormat(FragmentReceiveCouponsDialog.this).format(startDate) + "-"
              + FragmentReceiveCouponsDialog.getDateFormat(FragmentReceiveCouponsDialog.this).format(endDate));
        }
        catch (Exception e)
        {
          this.tv_time.setText("");
          e.printStackTrace();
        }
        // canget gives an active button with red text; every other status gives a grey,
        // unclickable-looking button.
        if (coupon.getGetstatus().equals("canget"))
        {
          this.receiveButton.setClickable(true);
          this.receiveButton.setText("领取");
          this.receiveButton.setBackgroundResource(R.drawable.bt_colorcode_selected);
          this.receiveButton.setTextColor(FragmentReceiveCouponsDialog.this.getActivity().getResources()
              .getColor(R.color.text_th_red));
        }
        else
        {
          this.receiveButton.setClickable(false);
          this.receiveButton.setBackgroundResource(R.drawable.bt_grey_default);
          this.receiveButton.setTextColor(FragmentReceiveCouponsDialog.this.getActivity().getResources()
              .getColor(R.color.text_th_grey));
          // getover shows the all-taken label; any other status keeps the receive label but
          // greyed.
          if (coupon.getGetstatus().equals("getover"))
            this.receiveButton.setText("已领完");
          else
            this.receiveButton.setText("领取");
        }
        // setOnClickListener makes the view clickable again, undoing setClickable(false) above, so
        // the handler re-checks the status itself.
        this.receiveButton.setOnClickListener(new View.OnClickListener()
        {
          // Binds the body of the native onClick
          static
          {
            fixHelper.fixfunc(new int[] { 942, 1 });
            if (Build.VERSION.SDK_INT <= 0)
              Exists2.class.toString();
          }

          /** Only a coupon that can still be taken is sent. */
          @Override
          public void onClick(View view)
          {
            // The status is read at tap time: after a successful reply sets the coupon to getover,
            // a second tap sends nothing.
            if ("canget".equals(coupon.getGetstatus()))
              receiveCoupon(coupon);
          }
        });
      }
    }
  }

  /**
   * Told after each successful receive, once the list and toast are updated.
   */
  public static abstract interface OnCouponReceivedListener
  {
    public abstract void onCouponReceived();
  }
}
