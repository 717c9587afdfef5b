/*
 * Wraps one page of the score log: data holds nextPage and the list of IntegralRecord entries. A
 * caller reads getData().getScoreLog() for the rows and getData().getNextPage() for the page
 * number. Every accessor defers to a dispatched IncrementalChange when InstantFixClassMap.get
 * returns one.
 */
package cn.fenvonix.westore.models.entity.vip;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class IntegralRecordEntity extends BaseEntity {

    /**
     * Null until set, so getData().getScoreLog() throws NullPointerException on a reply without
     * data.
     */
    public DataBean data;

    public IntegralRecordEntity() {
        InstantFixClassMap.get(2462, 19439);
    }

    public DataBean getData() {
        IncrementalChange $change = InstantFixClassMap.get(2462, 19440);
        return $change != null ? (DataBean) $change._access$dispatch(19440, this) : this.data;
    }

    public void setData(DataBean data) {
        IncrementalChange $change = InstantFixClassMap.get(2462, 19441);
        if ($change != null) {
            $change._access$dispatch(19441, this, data);
        } else {
            this.data = data;
        }
    }

    public static class DataBean {

        /**
         * An int that defaults to 0 when never set; nothing here checks it for a valid range.
         */
        public int nextPage;
        /**
         * Null rather than empty when never set.
         */
        public List<IntegralRecord> scoreLog;

        public DataBean() {
            InstantFixClassMap.get(2461, 19434);
        }

        public int getNextPage() {
            IncrementalChange $change = InstantFixClassMap.get(2461, 19435);
            // The dispatched result is unboxed through Number.intValue, and setNextPage boxes its
            // argument into an Integer before dispatching.
            return $change != null ? ((Number) $change._access$dispatch(19435, this)).intValue() : this.nextPage;
        }

        public List<IntegralRecord> getScoreLog() {
            IncrementalChange $change = InstantFixClassMap.get(2461, 19437);
            return $change != null ? (List) $change._access$dispatch(19437, this) : this.scoreLog;
        }

        public void setNextPage(int nextPage) {
            IncrementalChange $change = InstantFixClassMap.get(2461, 19436);
            if ($change != null) {
                $change._access$dispatch(19436, this, new Integer(nextPage));
            } else {
                this.nextPage = nextPage;
            }
        }

        public void setScoreLog(List<IntegralRecord> scoreLog) {
            IncrementalChange $change = InstantFixClassMap.get(2461, 19438);
            if ($change != null) {
                $change._access$dispatch(19438, this, scoreLog);
            } else {
                this.scoreLog = scoreLog;
            }
        }
    }
}
