/*
 * Carries three coupon counts (online, offline and shanghu) as plain int fields with direct
 * getters and setters. Only the constructor performs an InstantFixClassMap lookup, and its result
 * is discarded.
 */
package cn.fenvonix.westore.models.entity.coupon;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponCountEntity extends BaseEntity {
    public static final long serialVersionUID = 2131855131L;
    /**
     * Primitive ints, so a count absent from the input stays 0 and cannot be told apart from a
     * real zero.
     */
    public int online;
    public int offline;
    public int shanghu;

    // Registers the native method ids of this class with the hotfix runtime.
    static {
        // Six ids, matching the six accessors below.
        fixHelper.fixfunc(new int[]{1361, 1362, 1363, 1364, 1365, 1366});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CouponCountEntity() {
        super();
        InstantFixClassMap.get(2167, 15975);
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public int getShanghu() {
        return shanghu;
    }

    public void setShanghu(int shanghu) {
        this.shanghu = shanghu;
    }
}
