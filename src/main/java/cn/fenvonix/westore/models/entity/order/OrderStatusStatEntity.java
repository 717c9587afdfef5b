/*
 * Holds order counts per status as parsed from JSON by Gson. The outer entity carries one
 * StatusStat in stat, and StatusStat maps numeric string keys to int fields through
 * @SerializedName. Every accessor first asks InstantFixClassMap for an IncrementalChange
 * registered under a pair of ids. When one is returned, the call is handed to its _access$dispatch
 * with the same method id and the result is unboxed; otherwise the field is read or written
 * directly. There is no state beyond these fields.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

/**
 * Class: 订单数量 <br>
 *
 */
public class OrderStatusStatEntity extends BaseEntity {

    /**
     * StatusStat is a non-static inner class, so code that creates it with new needs an enclosing
     * instance (outer.new StatusStat()). Gson matches each field by the exact string in its
     * annotation, so renaming a Java field leaves parsing unchanged, while editing an annotation
     * value changes which JSON key fills it; a key absent from the JSON leaves its count at 0.
     */
    public class StatusStat {
        /**
         * 待付款 ：1
         */
        @SerializedName("1")
        public int noPayment;
        /**
         * 待发货：2
         */
        @SerializedName("2")
        public int noShipment;
        /**
         * 待收货：3
         */
        @SerializedName("3")
        public int noRecive;
        /**
         * 待评价：4
         */
        @SerializedName("4")
        public int noFeedback;

        /**
         * 已取消：5
         */
        @SerializedName("5")
        public int noCanceled;

        /**
         * 已完成：6
         */
        @SerializedName("6")
        public int noFinished;

        /**
         * 待评论：9
         */
        @SerializedName("9")
        public int mCommentCount;

        /**
         * The lookup result is not used, so construction is never redirected and every count
         * starts at 0 until parsing or a setter fills it.
         */
        public StatusStat() {
            InstantFixClassMap.get(2388, 18533);
        }

        /**
         * When a dispatcher exists, its result is cast to Number and narrowed with intValue, so
         * any Number subtype works; a null result would throw NullPointerException on unboxing.
         */
        public int getNoPayment() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18534);
            // A null lookup means no replacement is registered for this method, so control falls
            // through to the plain field read.
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18534, this))
                        .intValue();
            }
            return noPayment;
        }

        /**
         * The int is boxed into an Integer because _access$dispatch takes objects, and the early
         * return leaves the field untouched so that the replacement alone decides what is stored.
         */
        public void setNoPayment(int noPayment) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18535);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18535, this, new Integer(noPayment));
                return;
            }
            this.noPayment = noPayment;
        }

        /**
         * Same pattern as getNoPayment, with its own id used for both the lookup and the dispatch.
         */
        public int getNoShipment() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18536);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18536, this))
                        .intValue();
            }
            return noShipment;
        }

        /**
         * No range check: a negative or any other int is stored exactly as given.
         */
        public void setNoShipment(int noShipment) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18537);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18537, this, new Integer(noShipment));
                return;
            }
            this.noShipment = noShipment;
        }

        /**
         * Reads the count that Gson filled from key "3"; the spelling of the method follows the
         * field name as it stands.
         */
        public int getNoRecive() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18538);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18538, this))
                        .intValue();
            }
            return noRecive;
        }

        public void setNoRecive(int noRecive) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18539);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18539, this, new Integer(noRecive));
                return;
            }
            this.noRecive = noRecive;
        }

        /**
         * Returns the count filled from key "4", or 0 if the JSON had no such key.
         */
        public int getNoFeedback() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18540);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18540, this))
                        .intValue();
            }
            return noFeedback;
        }

        public void setNoFeedback(int noFeedback) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18541);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18541, this, new Integer(noFeedback));
                return;
            }
            this.noFeedback = noFeedback;
        }

        /**
         * Returns the count filled from key "5".
         */
        public int getNoCanceled() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18542);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18542, this))
                        .intValue();
            }
            return noCanceled;
        }

        public void setNoCanceled(int noCanceled) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18543);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18543, this, new Integer(noCanceled));
                return;
            }
            this.noCanceled = noCanceled;
        }

        /**
         * Returns the count filled from key "6".
         */
        public int getNoFinished() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18544);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18544, this))
                        .intValue();
            }
            return noFinished;
        }

        public void setNoFinished(int noFinished) {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18545);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18545, this, new Integer(noFinished));
                return;
            }
            this.noFinished = noFinished;
        }

        /**
         * Returns the field filled from key "9"; the method name drops the field's m prefix.
         */
        public int getCommentCount() {
            IncrementalChange incrementalChange = InstantFixClassMap
                    .get(2388, 18546);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(18546, this))
                        .intValue();
            }
            return mCommentCount;
        }

    }

    /**
     * No annotation, so Gson fills it from a JSON key named "stat"; it stays null when that key is
     * missing or null, so callers of getStat must handle null before reading counts.
     */
    public StatusStat stat;

    /**
     * As in StatusStat, the lookup result is discarded and stat starts as null.
     */
    public OrderStatusStatEntity() {
        InstantFixClassMap.get(2389, 18547);
    }

    /**
     * The dispatch result is cast straight to StatusStat; any other object type returned there
     * would throw ClassCastException.
     */
    public StatusStat getStat() {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2389, 18548);
        if (incrementalChange != null) {
            return (StatusStat) incrementalChange._access$dispatch(18548, this);
        }
        return stat;
    }

    /**
     * Stores the reference as given, with no copy, so later changes to that StatusStat show
     * through this entity; null is accepted.
     */
    public void setStat(StatusStat stat) {
        IncrementalChange incrementalChange = InstantFixClassMap
                .get(2389, 18549);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18549, this, stat);
            return;
        }
        this.stat = stat;
    }
}
