/*
 * Contract for a province list provider that reports its outcome asynchronously through a success
 * or failure callback.
 */
package cn.fenvonix.westore.ui.home.goods.data.request;

import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;

public interface ProvinceListSource {
    interface Callback {
        void onSuccess(GetProvinceListEntity entity);

        void onFailure();
    }

    void loadProvinceList(Callback listener);
}
