package cn.fenvonix.westore.ui.home.park;

import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.home.park.widgets.PlateEditText;

import org.robolectric.shadows.ShadowToast;

/** Small helpers of the parking tests. */
public final class ParkTestSupport {

    /** Key codes of the plate keyboard (indexes into PlateKeyBoardManager.provinceShort). */
    public static final String KEYS = "粤赣闽湘苏京沪浙川晋蒙皖吉津鲁豫鄂冀黑桂琼渝辽贵云藏陕甘青宁新港澳台学1234567890"
            + "QWERTYUIOPASDFGHJKLZXCVBNM";

    private ParkTestSupport() {
    }

    /** Types the plate key by key on the plate keyboard, as its keys report their codes. */
    public static void type(PlateEditText plate, String text) {
        for (char c : text.toCharArray()) {
            plate.mKeyBoardMgr.listener.onKey(KEYS.indexOf(c), null);
        }
    }

    /** The text of the last toast the app's ThToast showed, or null. */
    public static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
