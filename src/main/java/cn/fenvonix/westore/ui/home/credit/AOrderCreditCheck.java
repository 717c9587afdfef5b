package cn.fenvonix.westore.ui.home.credit;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.distribution.presenter.OrderSubmitPresenter;
import cn.fenvonix.westore.ui.mine.order.adapter.SplitOrderAdapter;
import cn.fenvonix.westore.ui.mine.order.view.OrderView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements OrderView for the SplitOrderEntity passed to start(). Most behaviour is in native
 * methods. The static accessors below let the listener classes AOrderCreditCheck$1 and $2 reach
 * its fields.
 */
public class AOrderCreditCheck extends UserAuthenticationActivity implements View.OnClickListener, OrderView {
    public static final int MODE_CASH_CODE = 96;
    public static final int MODE_SELF_CODE = 97;
    public static final int MODE_PICKUP_CODE = 98;
    /**
     * Join point data for onClick. It is set once when the class loads.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        fixHelper.fixfunc(new int[]{246, 247, 248, 249, 250, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 261, 262,
                263, 264});
        // Runs inside the static block so ajc$tjp_0 is set before any instance can exist.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The initial value is the same text that AOrderCreditCheck$2.onConfirm writes together with
     * delivery type 0.
     */
    public String deliveryMode = "\u914d\u9001\u4e0a\u95e8";
    public LinearLayout postageLayout;
    public TextView postageText;
    public OrderSubmitPresenter orderSubmitPresenter;
    public TextView deliveryModeText;
    public SplitOrderAdapter orderController;
    public SplitOrderEntity splitOrder;
    public RecyclerView rcv;
    public TextView addressText;
    public TextView consigneeText;
    public TextView phoneText;
    public TextView totalText;
    public RelativeLayout deliveryLayout;
    public RelativeLayout addressLayout;
    public TextView pickupText;
    public TextView remarkText;
    public TextView submitText;
    public LoadingDialog mDialog;

    public AOrderCreditCheck() {
        InstantFixClassMap.get(3378, 25753);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25780);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25780);
            return;
        }

        // Records onClick(View v) returning void with modifier "1". The value 223 is stored as its
        // source line.
        Factory factory = new Factory("AOrderCreditCheck.java", AOrderCreditCheck.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.credit.AOrderCreditCheck",
                        "android.view.View", "v", "", "void"), 223);
    }

    private native void refreshOrderData();

    // 以下静态方法供监听类访问本页面的成员
    public static String setDeliveryMode(AOrderCreditCheck activity, String mode) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25775);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(25775, activity, mode);
        }

        // Returns the value just set so a caller can use it in the same expression.
        activity.deliveryMode = mode;
        return mode;
    }

    public static void refreshOrder(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25774);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25774, activity);
            return;
        }

        // Gives listeners a way to call the private native refreshOrderData.
        activity.refreshOrderData();
    }

    public static String getDeliveryMode(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25776);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(25776, activity);
        }

        return activity.deliveryMode;
    }

    public static TextView getDeliveryModeText(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25777);
        if (incrementalChange != null) {
            return (TextView) incrementalChange._access$dispatch(25777, activity);
        }

        return activity.deliveryModeText;
    }

    public static OrderSubmitPresenter getOrderSubmitPresenter(AOrderCreditCheck activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25778);
        if (incrementalChange != null) {
            return (OrderSubmitPresenter) incrementalChange._access$dispatch(25778, activity);
        }

        return activity.orderSubmitPresenter;
    }

    public static void start(Context context, SplitOrderEntity splitOrderEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 25754);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25754, context, splitOrderEntity);
            return;
        }

        // The order travels as extra "splitData", so SplitOrderEntity has to be a type putExtra
        // accepts.
        Intent intent = new Intent(context, AOrderCreditCheck.class);
        intent.putExtra("splitData", splitOrderEntity);
        context.startActivity(intent);
    }

    /**
     * These lifecycle hooks and OrderView callbacks are native and have no Java body.
     */
    @Override
    public native int getContentView();

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native void showConsigneeAddress(ListConsigneeAddressEntity.ConsigneeAddressItem consigneeAddressItem);

    @Override
    public native void showAddressSave(GetAddressListEntity.AddressSaveEntity addressSaveEntity);

    @Override
    public native void showPostage(GetPostageEntity postageEntity);

    @Override
    public native void showOrderSubmit(OrderSubmitEntity orderSubmitEntity);

    @Override
    public native void showSplitOrder(SplitOrderEntity splitOrderEntity);

    @Override
    public native void setSubmitEnabled(boolean enabled);

    @Override
    public native void setAddressEnabled(boolean enabled);

    @Override
    public native void showAuth(AuthEntity authEntity);

    @Override
    public native void showError();

    @Override
    public native void hideError();

    @Override
    public native void showLoading();

    @Override
    public native void hideLoading();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onClick(View view);
}
