/*
 * Holds three strings, title, desc and icon, and makes them Parcelable so they can be passed
 * between Android components. writeToParcel writes the three strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order. Accessors defer to a dispatched
 * IncrementalChange when InstantFixClassMap.get returns one.
 */
package cn.fenvonix.westore.models.entity.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RightEntity implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * gives an array of the requested size with every slot null.
     */
    public static final Creator<RightEntity> CREATOR = new Creator<RightEntity>() {
        {
            InstantFixClassMap.get(2463, 19442);
        }

        @Override
        public RightEntity createFromParcel(Parcel in) {
            IncrementalChange $change = InstantFixClassMap.get(2463, 19443);
            return $change != null ? (RightEntity) $change._access$dispatch(19443, this, in) : new RightEntity(in);
        }

        @Override
        public RightEntity[] newArray(int size) {
            IncrementalChange $change = InstantFixClassMap.get(2463, 19444);
            return $change != null ? (RightEntity[]) $change._access$dispatch(19444, this, new Integer(size)) : new RightEntity[size];
        }
    };
    public String title;
    public String desc;
    public String icon;

    public RightEntity() {
        InstantFixClassMap.get(2464, 19447);
    }

    public RightEntity(Parcel in) {
        // The lookup is discarded, so the three reads always run. They must match the order in
        // writeToParcel, because a Parcel has no field names and a mismatch would swap the values.
        InstantFixClassMap.get(2464, 19456);
        title = in.readString();
        desc = in.readString();
        icon = in.readString();
    }

    @Override
    public int describeContents() {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19454);
        // Returning 0 tells Android the flattened object holds no file descriptors.
        return $change != null ? ((Number) $change._access$dispatch(19454, this)).intValue() : 0;
    }

    public String getDesc() {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19450);
        return $change != null ? (String) $change._access$dispatch(19450, this) : this.desc;
    }

    public String getIcon() {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19452);
        return $change != null ? (String) $change._access$dispatch(19452, this) : this.icon;
    }

    public String getTitle() {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19448);
        return $change != null ? (String) $change._access$dispatch(19448, this) : this.title;
    }

    public void setDesc(String desc) {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19451);
        if ($change != null) {
            $change._access$dispatch(19451, this, desc);
        } else {
            this.desc = desc;
        }
    }

    public void setIcon(String icon) {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19453);
        if ($change != null) {
            $change._access$dispatch(19453, this, icon);
        } else {
            this.icon = icon;
        }
    }

    public void setTitle(String title) {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19449);
        if ($change != null) {
            $change._access$dispatch(19449, this, title);
        } else {
            this.title = title;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IncrementalChange $change = InstantFixClassMap.get(2464, 19455);
        if ($change != null) {
            $change._access$dispatch(19455, this, dest, new Integer(flags));
        } else {
            // The order title, desc, icon must stay in step with the Parcel constructor; for
            // example, writing desc first would make the reader store desc into title. The flags
            // argument is not used when writing.
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(icon);
        }
    }
}
