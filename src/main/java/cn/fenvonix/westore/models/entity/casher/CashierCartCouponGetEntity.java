/*
 * Wraps a single getstatus string. getGetstatus returns that field, or the result of
 * _access$dispatch when InstantFixClassMap yields an IncrementalChange. The field stays null until
 * assigned directly.
 */
package cn.fenvonix.westore.models.entity.casher;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CashierCartCouponGetEntity extends BaseEntity {
    public String getstatus;

    public CashierCartCouponGetEntity() {
        InstantFixClassMap.get(2151, 15815);
    }

    public String getGetstatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2151, 15816);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15816, this) : getstatus;
    }
}
