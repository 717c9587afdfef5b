/*
 * Holds one record of the score log: the consume balance and score, when the consumption happened
 * and at which store. It is the element type of IntegralRecordEntity.DataBean.scoreLog and does
 * not extend BaseEntity. Each getter and setter hands the call to a dispatched IncrementalChange
 * when InstantFixClassMap.get returns one, and otherwise uses the field.
 */
package cn.fenvonix.westore.models.entity.vip;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class IntegralRecord {

    /**
     * All four values are kept as Strings, including the balance, score and time. Any arithmetic
     * or date handling needs parsing first, and the caller must handle an empty or null string.
     */
    public String consume_balance;
    public String consume_score;
    public String consume_time;
    public String store_name;

    public IntegralRecord() {
        // The looked-up value is ignored, so a new record has all four fields null.
        InstantFixClassMap.get(2460, 19425);
    }

    public String getConsume_balance() {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19426);
        return $change != null ? (String) $change._access$dispatch(19426, this) : this.consume_balance;
    }

    public String getConsume_score() {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19428);
        return $change != null ? (String) $change._access$dispatch(19428, this) : this.consume_score;
    }

    /**
     * consume_time is returned exactly as stored; no formatting or time-zone conversion happens
     * here.
     */
    public String getConsume_time() {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19432);
        return $change != null ? (String) $change._access$dispatch(19432, this) : this.consume_time;
    }

    public String getStore_name() {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19430);
        return $change != null ? (String) $change._access$dispatch(19430, this) : this.store_name;
    }

    public void setConsume_balance(String consume_balance) {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19427);
        if ($change != null) {
            $change._access$dispatch(19427, this, consume_balance);
        } else {
            this.consume_balance = consume_balance;
        }
    }

    public void setConsume_score(String consume_score) {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19429);
        if ($change != null) {
            $change._access$dispatch(19429, this, consume_score);
        } else {
            this.consume_score = consume_score;
        }
    }

    public void setConsume_time(String consume_time) {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19433);
        if ($change != null) {
            $change._access$dispatch(19433, this, consume_time);
        } else {
            this.consume_time = consume_time;
        }
    }

    public void setStore_name(String store_name) {
        IncrementalChange $change = InstantFixClassMap.get(2460, 19431);
        if ($change != null) {
            $change._access$dispatch(19431, this, store_name);
        } else {
            this.store_name = store_name;
        }
    }
}
