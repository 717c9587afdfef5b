package cn.fenvonix.westore.ui.home.quickworld.contract;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public interface QuickWorldListener {
    /**
     * stage tags the part that reports: 1, 2 or 4 in this package.
     */
    void onError(int stage, String message);

    void onSuccess(int stage, BaseEntity baseEntity, String message);

    void setLoading(int stage, boolean loading);
}
