package cn.fenvonix.westore.ui.home.sendhome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.westore.models.entity.location.MerchantListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click handler for the merchant list. It returns the tapped merchant to the caller.
 */
public class AddressSelectBySendHomeActivity$1 implements AdapterView.OnItemClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final AddressSelectBySendHomeActivity activity;

    static {
        // Builds ajc$tjp_0 during class setup, so it exists before the first onItemClick creates a
        // join point.
        ajc$preClinit();
    }

    public AddressSelectBySendHomeActivity$1(AddressSelectBySendHomeActivity activity) {
        InstantFixClassMap.get(3922, 29891);
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3922, 29894);
        if (change != null) {
            change._access$dispatch(29894);
        } else {
            Factory factory = new Factory("AddressSelectBySendHomeActivity.java",
                    AddressSelectBySendHomeActivity$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick",
                    "cn.fenvonix.westore.ui.home.sendhome.AddressSelectBySendHomeActivity$1",
                    "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                    100);
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        try {
            IncrementalChange change = InstantFixClassMap.get(3922, 29892);
            if (change != null) {
                change._access$dispatch(29892, this, adapterView, view, new Integer(i), new Long(id));
            } else {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                        new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(id)});
                try {
                    // Position i indexes mDataList directly. An index outside the list throws, and
                    // the exception goes out through rethrow$.
                    MerchantListEntity.Merchant selectedMerchant = (MerchantListEntity.Merchant) AddressSelectBySendHomeActivity.getDataList(activity).get(i);
                    // A null entry leaves the screen open with no result set.
                    if (selectedMerchant != null) {
                        Intent data = new Intent();
                        data.putExtra(AddressSelectBySendHomeActivity.SELECT_RESULT_KEY, selectedMerchant);
                        // -1 is Activity.RESULT_OK. getSelectedMerchant reads this extra back.
                        activity.setResult(-1, data);
                        activity.finish();
                    }
                } finally {
                    // This is in finally so the analytics aspect sees the click even when the
                    // lookup or finish throws.
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                }
            }
        } catch (Throwable undeclared$) {
            // Checked and unchecked throwables both leave unchanged. Nothing is wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs. The return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
