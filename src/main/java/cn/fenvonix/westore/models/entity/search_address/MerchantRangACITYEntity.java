/*
 * Wraps a list of Match records in the field rang, read through a getter that returns the stored
 * list itself with no dispatch lookup. The constructor performs only the InstantFixClassMap lookup
 * and leaves rang null.
 */
package cn.fenvonix.westore.models.entity.search_address;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * 描述: 地区查商家
 */

public class MerchantRangACITYEntity extends BaseEntity {
    public static final long serialVersionUID = 3345357826787986521L;
    public List<Match> rang;

    // registers the native accessor below
    static {
        fixHelper.fixfunc(new int[]{805, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MerchantRangACITYEntity() {
        InstantFixClassMap.get(2446, 19319);
    }

    public List<Match> getRang() {
        return rang;
    }
}
