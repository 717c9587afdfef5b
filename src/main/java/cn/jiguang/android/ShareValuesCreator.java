/*
 * Parcelable.Creator that rebuilds a ShareValues from a Parcel through its Parcel constructor and
 * allocates typed ShareValues arrays.
 */
package cn.jiguang.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * ShareValues Parcelable 创建类
 *
 */

public final class ShareValuesCreator implements Parcelable.Creator {

    public ShareValuesCreator() {
        InstantFixClassMap.get(794, 5431);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        IncrementalChange change = InstantFixClassMap.get(794, 5433);
        if (change != null) {
            return change._access$dispatch(5433, this, in);
        }
        return new ShareValues(in);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a ShareValues[] whose slots are all null, ready for unparcelled elements.
        return new ShareValues[size];
    }

}
