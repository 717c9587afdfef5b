/*
 * Carries three strings (mall_name, mall_phone, mall_address) and moves them between Android
 * components as a Parcel, or through Java serialization. The static CREATOR rebuilds instances
 * through the Parcel constructor. writeToParcel writes the strings in the same order that
 * constructor reads them, so the two must change together. Accessors use the same hook as
 * elsewhere: ask InstantFixClassMap for an IncrementalChange and dispatch to it when present, else
 * use the field.
 */
package cn.fenvonix.westore.models.entity.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class MallEntity implements Parcelable, Serializable {
    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<MallEntity> CREATOR;
    public String mall_address;
    public String mall_name;
    public String mall_phone;

    static {
        CREATOR = new Parcelable.Creator<MallEntity>() {
            {
                // The anonymous creator looks up the hook under 2178 rather than the entity's
                // 2179, and it ignores the result.
                InstantFixClassMap.get(2178, 16226);
            }

            @Override // android.os.Parcelable.Creator
            public MallEntity createFromParcel(Parcel parcel) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2178, 16228);
                return incrementalChange != null ? (MallEntity) incrementalChange._access$dispatch(16228, this, parcel) : new MallEntity(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public MallEntity[] newArray(int size) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2178, 16227);
                // With no hook, this returns an array whose slots are all null; size 3 gives a
                // MallEntity[3] of nulls.
                return incrementalChange != null ? (MallEntity[]) incrementalChange._access$dispatch(16227, this, new Integer(size)) : new MallEntity[size];
            }
        };
    }

    public MallEntity() {
        InstantFixClassMap.get(2179, 16231);
    }

    /**
     * Reads name, then phone, then address; any other order would put, for example, the phone
     * string into mall_name. The hook result is ignored, so this always reads from the parcel.
     */
    public MallEntity(Parcel parcel) {
        InstantFixClassMap.get(2179, 16240);
        this.mall_name = parcel.readString();
        this.mall_phone = parcel.readString();
        this.mall_address = parcel.readString();
    }

    public String getMall_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16232);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16232, this) : this.mall_name;
    }

    public void setMall_name(String mall_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16233);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16233, this, mall_name);
        } else {
            this.mall_name = mall_name;
        }
    }

    public String getMall_phone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16234);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16234, this) : this.mall_phone;
    }

    public void setMall_phone(String mall_phone) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16235);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16235, this, mall_phone);
        } else {
            this.mall_phone = mall_phone;
        }
    }

    public String getMall_address() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16236);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16236, this) : this.mall_address;
    }

    public void setMall_address(String mall_address) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16237);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16237, this, mall_address);
        } else {
            this.mall_address = mall_address;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16238);
        // Zero means the flattened form holds no special objects such as file descriptors.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16238, this)).intValue() : 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2179, 16239);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16239, this, parcel, new Integer(flags));
            return;
        }
        // This order must match the Parcel constructor exactly; a null field is written as null
        // and read back as null.
        parcel.writeString(this.mall_name);
        parcel.writeString(this.mall_phone);
        parcel.writeString(this.mall_address);
    }
}
