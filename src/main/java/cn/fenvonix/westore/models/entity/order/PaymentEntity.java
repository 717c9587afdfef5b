/*
 * Wraps a payment response. result holds a PayEntity, read and written through getResult and
 * setResult, which delegate to a registered IncrementalChange when InstantFixClassMap returns one.
 * The six pay-way codes 1 through 6 are static ints.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PayEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Class: 支付方式 <br>
 *
 */
public class PaymentEntity extends BaseEntity {
    /**
     * Each pay way has a distinct code from 1 to 6; compare a stored int code with == against
     * these fields.
     */
    public static int PAY_WAY_WEIXIN = 1;
    public static int PAY_WAY_ZHIFU = 2;
    public static int PAY_WAY_YINLIAN = 3;
    public static int PAY_WAY_HB = 4;
    public static int PAY_WAY_ZSYWT = 5;
    public static int PAY_WAY_CREDIT = 6;

    /**
     * The lookup result is discarded, so result starts as null.
     */
    public PaymentEntity() {
        InstantFixClassMap.get(2392, 18586);
    }

    public PayEntity result;

    /**
     * Returns null until setResult is called or the field is assigned; the dispatch result is cast
     * straight to PayEntity.
     */
    public PayEntity getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2392, 18587);
        if (incrementalChange != null) {
            return (PayEntity) incrementalChange._access$dispatch(18587, this);
        }
        return result;
    }

    public void setResult(PayEntity result) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2392, 18588);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18588, this, result);
            return;
        }
        this.result = result;
    }

}
