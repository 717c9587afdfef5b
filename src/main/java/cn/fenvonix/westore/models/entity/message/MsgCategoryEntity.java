/*
 * Describes one message category row: its type, the time of its latest message, a red-point value,
 * a title and subtitle, an image resource id and a read flag. Gson fills tip, main_title and
 * sub_title from the JSON keys created_at, title and content, and the other fields from keys
 * matching their own names. Each accessor checks InstantFixClassMap and forwards to a returned
 * replacement, else uses the field.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgCategoryEntity implements Serializable {
    /**
     * type is a plain String, so compare it with these constants using equals rather than ==.
     */
    public static final String TYPE_ORDER = "order";
    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_VIPCARD = "vipcard";
    public static final int READ_YES = 1;
    public static final int READ_NO = 0;

    public String type;
    @SerializedName(value = "created_at")
    public String tip;//最后一次时间
    /**
     * Int value read back by getRed_point; any int is stored without checking.
     */
    public int red_point;//是否显示红点
    @SerializedName(value = "title")
    public String main_title;
    @SerializedName(value = "content")
    public String sub_title;
    /**
     * Int resource id with no SerializedName; Gson fills it from a JSON key img_res if one is
     * present, else it stays 0.
     */
    public int img_res;
    /**
     * Named isRead, with getter isRead() and setter setRead; a field and a method may share a name
     * in Java. It is separate from red_point, and nothing here keeps the two in step.
     */
    public boolean isRead;

    public boolean isRead() {
        IncrementalChange change = InstantFixClassMap.get(2274, 17602);
        return change != null ?
                ((Boolean) change._access$dispatch(17602, new Object[]{this})).booleanValue()
                : isRead;
    }

    public int getImg_res() {
        IncrementalChange change = InstantFixClassMap.get(2274, 17594);
        return change != null ?
                ((Number) change._access$dispatch(17594, new Object[]{this})).intValue()
                : img_res;
    }

    public String getMain_title() {
        IncrementalChange change = InstantFixClassMap.get(2274, 17596);
        return change != null ?
                (String) change._access$dispatch(17596, new Object[]{this})
                : main_title;
    }

    public int getRed_point() {
        IncrementalChange change = InstantFixClassMap.get(2274, 17590);
        return change != null ?
                ((Number) change._access$dispatch(17590, new Object[]{this})).intValue()
                : red_point;
    }

    public String getSub_title() {
        IncrementalChange change = InstantFixClassMap.get(2274, 17598);
        return change != null ?
                (String) change._access$dispatch(17598, new Object[]{this})
                : sub_title;
    }

    public String getTip() {
        IncrementalChange change = InstantFixClassMap.get(2274, 17600);
        return change != null ?
                (String) change._access$dispatch(17600, new Object[]{this})
                : tip;
    }

    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(2274, 17592);
        return change != null ?
                (String) change._access$dispatch(17592, new Object[]{this})
                : type;
    }

    public void setRead(boolean read) {
        IncrementalChange change = InstantFixClassMap.get(2274, 17603);
        if (change != null)
            change._access$dispatch(17603, new Object[]{this, new Boolean(read)});
        else isRead = read;
    }

    public void setImg_res(int img_res) {
        IncrementalChange change = InstantFixClassMap.get(2274, 17595);
        if (change != null)
            change._access$dispatch(17595, new Object[]{this, new Integer(img_res)});
        else this.img_res = img_res;
    }

    public void setMain_title(String main_title) {
        IncrementalChange change = InstantFixClassMap.get(2274, 17597);
        if (change != null)
            change._access$dispatch(17597, new Object[]{this, main_title});
        else this.main_title = main_title;
    }

    public void setRed_point(int red_point) {
        IncrementalChange change = InstantFixClassMap.get(2274, 17591);
        if (change != null)
            change._access$dispatch(17591, new Object[]{this, new Integer(red_point)});
        else this.red_point = red_point;
    }

    public void setSub_title(String sub_title) {
        IncrementalChange change = InstantFixClassMap.get(2274, 17599);
        if (change != null)
            change._access$dispatch(17599, new Object[]{this, sub_title});
        else this.sub_title = sub_title;
    }

    public void setTip(String tip) {
        IncrementalChange change = InstantFixClassMap.get(2274, 17601);
        if (change != null)
            change._access$dispatch(17601, new Object[]{this, tip});
        else this.tip = tip;
    }

    public void setType(String type) {
        IncrementalChange change = InstantFixClassMap.get(2274, 17593);
        if (change != null)
            change._access$dispatch(17593, new Object[]{this, type});
        else this.type = type;
    }

    public MsgCategoryEntity() {
        // Performs only the lookup, so fields start at null, 0 and false.
        InstantFixClassMap.get(2274, 17589);
    }
}
