package cn.fenvonix.westore.ui.home.quickworld.contract;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public interface QuickWorldListener {
    /**
     * i tags the stage that reports: 1, 2 or 4 in this package.
     */
    void onError(int i, String str);

    void onSuccess(int i, BaseEntity baseEntity, String str);

    void setLoading(int i, boolean z);
}
