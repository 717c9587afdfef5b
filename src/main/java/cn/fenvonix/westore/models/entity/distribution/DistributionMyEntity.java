/*
 * A plain data holder. The top-level object carries an int, an AccountBean with one member's
 * details and four amount strings, and a ListBean that pairs a PaginationBean with a list of
 * DataBean records. Every getter and setter first calls InstantFixClassMap.get with two fixed
 * numbers. When that returns an IncrementalChange, the call goes to its _access$dispatch with the
 * same second number and an Object array holding this followed by the arguments; otherwise the
 * public field is read or written directly. No constructor assigns a field, so ints start at 0 and
 * references at null, and no call order is required.
 */
package cn.fenvonix.westore.models.entity.distribution;

import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Top-level container. account and list are separate objects reached through their own accessors,
 * so a chain such as getList().getData() throws NullPointerException while list is still null.
 */
public class DistributionMyEntity extends BaseEntity {

    /**
     * Defaults to 0, so an amount that was never set cannot be told apart from a real zero.
     */
    public int free_shipping_amount;
    /**
     * Both references stay null until assigned, either through the setters or directly, because
     * the fields are public.
     */
    public AccountBean account;
    public ListBean list;

    /**
     * Makes the lookup call but assigns nothing, so a new instance holds 0, null and null.
     */
    public DistributionMyEntity() {
        InstantFixClassMap.get(2212, 16624);
    }

    /**
     * When a handler is returned, its result is cast to Number and unboxed with intValue(): a
     * returned Long of 5 yields 5, while a null result throws NullPointerException. Without a
     * handler the field is returned as is.
     */
    public int getFree_shipping_amount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2212, 16625);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16625, new Object[]{this})).intValue() : free_shipping_amount;
    }

    /**
     * The int is boxed with new Integer so it can travel in the Object array. On the handler path
     * this method leaves the field untouched, so the handler alone decides what is stored.
     */
    public void setFree_shipping_amount(int free_shipping_amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2212, 16626);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16626, new Object[]{this, new Integer(free_shipping_amount)});
        } else {
            this.free_shipping_amount = free_shipping_amount;
        }
    }

    /**
     * Returns the stored reference, not a copy, so changes made through the returned AccountBean
     * are seen by this entity.
     */
    public AccountBean getAccount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2212, 16627);
        return incrementalChange != null ? (AccountBean) incrementalChange._access$dispatch(16627, new Object[]{this}) : account;
    }

    /**
     * Stores the given reference as is; null is accepted and simply clears the account.
     */
    public void setAccount(AccountBean account) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2212, 16628);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16628, new Object[]{this, account});
        } else {
            this.account = account;
        }
    }

    /**
     * The handler result is cast to ListBean, so a handler returning any other type throws
     * ClassCastException here.
     */
    public ListBean getList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2212, 16629);
        return incrementalChange != null ? (ListBean) incrementalChange._access$dispatch(16629, new Object[]{this}) : list;
    }

    /**
     * Replaces the whole page object; the old ListBean and its data list are no longer reachable
     * from this entity.
     */
    public void setList(ListBean list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2212, 16630);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16630, new Object[]{this, list});
        } else {
            this.list = list;
        }
    }

    /**
     * One member's record. The four amount fields are kept as text, so a value such as "12.50" is
     * never parsed here, and callers must convert it and handle null themselves.
     */
    public static class AccountBean {

        /**
         * An int here, while DataBean.member_id below is a String, so the two cannot be compared
         * without converting one of them.
         */
        public int member_id;
        public String member_headimgurl;
        public String member_nickname;
        public String cumulative_amount;
        public String toget_amount;
        public String geted_amount;
        public String minus_amount;

        /**
         * Like the outer constructor, it performs only the lookup and leaves every field at 0 or
         * null.
         */
        public AccountBean() {
            InstantFixClassMap.get(2209, 16577);
        }

        /**
         * A member id that was never set reads as 0 on the direct path, since the field is a
         * primitive int.
         */
        public int getMember_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16578);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16578, new Object[]{this})).intValue() : member_id;
        }

        public void setMember_id(int member_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16579);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16579, new Object[]{this, new Integer(member_id)});
            } else {
                this.member_id = member_id;
            }
        }

        /**
         * Each accessor passes the same number to get and to _access$dispatch, and each setter's
         * number is one above its getter's. These numbers do not follow source order: this getter
         * uses 16582 while the nickname getter below uses 16580, so moving a method leaves its
         * number unchanged.
         */
        public String getMember_headimgurl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16582);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(16582, new Object[]{this}) : member_headimgurl;
        }

        public void setMember_headimgurl(String member_headimgurl) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16583);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16583, new Object[]{this, member_headimgurl});
            } else {
                this.member_headimgurl = member_headimgurl;
            }
        }

        public String getMember_nickname() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16580);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(16580, new Object[]{this}) : member_nickname;
        }

        public void setMember_nickname(String member_nickname) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16581);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16581, new Object[]{this, member_nickname});
            } else {
                this.member_nickname = member_nickname;
            }
        }

        /**
         * Returns the raw string. Any summing or comparison of these amounts has to parse them
         * first, and an unset amount is null rather than "0".
         */
        public String getCumulative_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16584);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(16584, new Object[]{this}) : cumulative_amount;
        }

        public void setCumulative_amount(String cumulative_amount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16585);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16585, new Object[]{this, cumulative_amount});
            } else {
                this.cumulative_amount = cumulative_amount;
            }
        }

        public String getToget_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16588);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(16588, new Object[]{this}) : toget_amount;
        }

        public void setToget_amount(String toget_amount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16589);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16589, new Object[]{this, toget_amount});
            } else {
                this.toget_amount = toget_amount;
            }
        }

        public String getGeted_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16586);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(16586, new Object[]{this}) : geted_amount;
        }

        public void setGeted_amount(String geted_amount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16587);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16587, new Object[]{this, geted_amount});
            } else {
                this.geted_amount = geted_amount;
            }
        }

        public String getMinus_amount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16590);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(16590, new Object[]{this}) : minus_amount;
        }

        /**
         * Accepts any string, including an empty or non-numeric one, because nothing is checked
         * before the field is written.
         */
        public void setMinus_amount(String minus_amount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2209, 16591);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16591, new Object[]{this, minus_amount});
            } else {
                this.minus_amount = minus_amount;
            }
        }
    }

    /**
     * One page of records. pagination and data are independent, so a page may carry pagination
     * with a null data list; unlike DistributionSearchEntity.matches, data is not pre-filled with
     * an empty list.
     */
    public static class ListBean {

        public PaginationBean pagination;
        public List<DataBean> data;

        public ListBean() {
            InstantFixClassMap.get(2211, 16619);
        }

        /**
         * The handler result is cast to PaginationBean; on the direct path this is null until
         * setPagination runs.
         */
        public PaginationBean getPagination() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2211, 16620);
            return incrementalChange != null ? (PaginationBean) incrementalChange._access$dispatch(16620, new Object[]{this}) : pagination;
        }

        public void setPagination(PaginationBean pagination) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2211, 16621);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16621, new Object[]{this, pagination});
            } else {
                this.pagination = pagination;
            }
        }

        /**
         * The handler result is cast to the raw List type, so its element type is unchecked here.
         * A list holding other objects fails with ClassCastException only when an element is later
         * used as a DataBean.
         */
        public List<DataBean> getData() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2211, 16622);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(16622, new Object[]{this}) : data;
        }

        /**
         * Keeps the caller's list itself, so elements added to it afterwards also appear through
         * getData.
         */
        public void setData(List<DataBean> data) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2211, 16623);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(16623, new Object[]{this, data});
            } else {
                this.data = data;
            }
        }

        /**
         * One record of the page. Every field is a String except d_sub_order_no. Five fields are
         * declared after the accessors at the end of the class, which Java allows because methods
         * may refer to fields declared later.
         */
        public static class DataBean {

            public String id;
            public String member_id;
            public String order_member_id;
            public String d_order_id;
            /**
             * Declared as Object, so it holds whatever value was assigned, such as a String, a
             * Number or null; callers must check its type before use.
             */
            public Object d_sub_order_no;
            public String order_type;
            /**
             * Held as text like the account amounts; a record with no amount reads null.
             */
            public String amount;
            public String status;

            public DataBean() {
                InstantFixClassMap.get(2210, 16592);
            }

            public String getId() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16593);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16593, new Object[]{this}) : id;
            }

            public void setId(String id) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16594);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16594, new Object[]{this, id});
                } else {
                    this.id = id;
                }
            }

            public String getMember_id() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16595);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16595, new Object[]{this}) : member_id;
            }

            public void setMember_id(String member_id) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16596);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16596, new Object[]{this, member_id});
                } else {
                    this.member_id = member_id;
                }
            }

            public String getOrder_member_id() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16597);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16597, new Object[]{this}) : order_member_id;
            }

            public void setOrder_member_id(String order_member_id) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16598);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16598, new Object[]{this, order_member_id});
                } else {
                    this.order_member_id = order_member_id;
                }
            }

            public String getD_order_id() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16599);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16599, new Object[]{this}) : d_order_id;
            }

            public void setD_order_id(String d_order_id) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16600);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16600, new Object[]{this, d_order_id});
                } else {
                    this.d_order_id = d_order_id;
                }
            }

            /**
             * Unlike the other getters, this one returns the handler result without any cast, so
             * any object the handler gives back passes straight through.
             */
            public Object getD_sub_order_no() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16601);
                return incrementalChange != null ? incrementalChange._access$dispatch(16601, new Object[]{this}) : d_sub_order_no;
            }

            public void setD_sub_order_no(Object d_sub_order_no) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16602);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16602, new Object[]{this, d_sub_order_no});
                } else {
                    this.d_sub_order_no = d_sub_order_no;
                }
            }

            public String getOrder_type() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16603);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16603, new Object[]{this}) : order_type;
            }

            public void setOrder_type(String order_type) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16604);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16604, new Object[]{this, order_type});
                } else {
                    this.order_type = order_type;
                }
            }

            public String getAmount() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16605);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16605, new Object[]{this}) : amount;
            }

            public void setAmount(String amount) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16606);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16606, new Object[]{this, amount});
                } else {
                    this.amount = amount;
                }
            }

            /**
             * status is a free String; no set of allowed values is enforced by the accessors.
             */
            public String getStatus() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16607);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16607, new Object[]{this}) : status;
            }

            public void setStatus(String status) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16608);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16608, new Object[]{this, status});
                } else {
                    this.status = status;
                }
            }

            /**
             * Reads status_remark, one of the fields declared at the bottom of the class.
             */
            public String getStatus_remark() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16609);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16609, new Object[]{this}) : status_remark;
            }

            public void setStatus_remark(String status_remark) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16610);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16610, new Object[]{this, status_remark});
                } else {
                    this.status_remark = status_remark;
                }
            }

            /**
             * Timestamps are kept as the strings received; no date parsing or ordering happens
             * here.
             */
            public String getCreated_at() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16611);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16611, new Object[]{this}) : created_at;
            }

            public void setCreated_at(String created_at) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16612);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16612, new Object[]{this, created_at});
                } else {
                    this.created_at = created_at;
                }
            }

            public String getUpdated_at() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16613);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16613, new Object[]{this}) : updated_at;
            }

            public void setUpdated_at(String updated_at) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16614);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16614, new Object[]{this, updated_at});
                } else {
                    this.updated_at = updated_at;
                }
            }

            /**
             * The numbers are out of source order again: this getter uses 16617 and the nickname
             * getter below uses 16615, each with its setter one higher.
             */
            public String getOrder_member_headimgurl() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16617);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16617, new Object[]{this}) : order_member_headimgurl;
            }

            public void setOrder_member_headimgurl(String order_member_headimgurl) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16618);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16618, new Object[]{this, order_member_headimgurl});
                } else {
                    this.order_member_headimgurl = order_member_headimgurl;
                }
            }

            public String getOrder_member_nickname() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16615);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(16615, new Object[]{this}) : order_member_nickname;
            }

            public void setOrder_member_nickname(String order_member_nickname) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2210, 16616);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(16616, new Object[]{this, order_member_nickname});
                } else {
                    this.order_member_nickname = order_member_nickname;
                }
            }

            /**
             * Declared after the accessors. Position has no effect here because none of these
             * fields has an initializer, so all start as null like the String fields at the top.
             */
            public String order_member_nickname;
            public String order_member_headimgurl;
            public String status_remark;
            public String created_at;
            public String updated_at;
        }
    }
}
