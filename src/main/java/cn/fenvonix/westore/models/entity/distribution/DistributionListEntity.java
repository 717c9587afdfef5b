/*
 * Models one page of order rows. The outer entity carries a free-shipping amount and a DataBeanX,
 * which pairs a list of DataBean rows with a PaginationBean. Each row is a flat record of 14
 * String fields, and it includes the buyer's id, nickname and head image URL, which
 * DistributionInfoEntity keeps in a separate member bean. The outer entity's and DataBeanX's
 * accessors go straight to their fields, while every row accessor first asks InstantFixClassMap
 * for an IncrementalChange and delegates to it when one is returned. Nothing is computed or
 * validated here, so reaching a row means reading data, then data.data, with a null check at each
 * level.
 */
package cn.fenvonix.westore.models.entity.distribution;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Response entity for one page of distribution orders. The public fields can still be read
 * directly.
 */
public class DistributionListEntity extends BaseEntity {

    /**
     * A wrapper for the page, not the list itself: the rows sit in data.data and the paging
     * details in data.pagination.
     */
    public DataBeanX data;
    /**
     * A primitive, so it reads 0 when unset; no code here relates it to the row amounts.
     */
    public int free_shipping_amount;

    // Registers the native accessors with the hotfix runtime.
    static {
        // A static initializer runs once, when the class is first initialized, before any instance
        // is built.
        fixHelper.fixfunc(new int[]{1662, 1663, 1664, 1665});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * These four accessors skip any delegate lookup, unlike the row accessors below.
     */
    public DataBeanX getData() {
        return data;
    }

    public int getFree_shipping_amount() {
        return free_shipping_amount;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setFree_shipping_amount(int free_shipping_amount) {
        this.free_shipping_amount = free_shipping_amount;
    }

    /**
     * Holds the row list and its PaginationBean side by side; nothing here relates the list's size
     * to the pagination.
     */
    public static class DataBeanX {
        /**
         * Shared by reference with the caller of setData and null until set.
         */
        public List<DataBean> data;
        /**
         * Null until set; getPagination hands back this same object.
         */
        public PaginationBean pagination;

        // Registers the native accessors with the hotfix runtime.
        static {
            // This initializer also runs once, the first time DataBeanX is initialized.
            fixHelper.fixfunc(new int[]{1307, 1308, 1309, 1310});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * A single row. Unlike the goods lines of DistributionInfoEntity, every field here is a
         * String, and the buyer's id, nickname and head image URL are held inline rather than in a
         * separate bean.
         */
        public static class DataBean {
            /**
             * Held as text, so sums or comparisons across rows need parsing first; an unset amount
             * is null, not 0.
             */
            public String amount;
            public String created_at;
            public String d_order_id;
            public String d_sub_order_no;
            public String id;
            public String member_id;
            public String order_member_headimgurl;
            public String order_member_id;
            public String order_member_nickname;
            public String order_type;
            public String shipping_process;
            public String status;
            public String status_remark;
            public String updated_at;

            /**
             * Returns the delegate's result when InstantFixClassMap has a change for class key
             * 2206 and method key 16551; otherwise returns the field.
             */
            public String getAmount() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16551);
                if (change != null) {
                    return (String) change._access$dispatch(16551, this);
                }
                return this.amount;
            }

            public String getCreated_at() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16559);
                if (change != null) {
                    return (String) change._access$dispatch(16559, this);
                }
                return this.created_at;
            }

            public String getD_order_id() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16545);
                if (change != null) {
                    return (String) change._access$dispatch(16545, this);
                }
                return this.d_order_id;
            }

            public String getD_sub_order_no() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16547);
                if (change != null) {
                    return (String) change._access$dispatch(16547, this);
                }
                return this.d_sub_order_no;
            }

            public String getId() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16539);
                if (change != null) {
                    return (String) change._access$dispatch(16539, this);
                }
                return this.id;
            }

            public String getMember_id() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16541);
                if (change != null) {
                    return (String) change._access$dispatch(16541, this);
                }
                return this.member_id;
            }

            public String getOrder_member_headimgurl() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16565);
                if (change != null) {
                    return (String) change._access$dispatch(16565, this);
                }
                return this.order_member_headimgurl;
            }

            public String getOrder_member_id() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16543);
                if (change != null) {
                    return (String) change._access$dispatch(16543, this);
                }
                return this.order_member_id;
            }

            public String getOrder_member_nickname() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16563);
                if (change != null) {
                    return (String) change._access$dispatch(16563, this);
                }
                return this.order_member_nickname;
            }

            public String getOrder_type() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16549);
                if (change != null) {
                    return (String) change._access$dispatch(16549, this);
                }
                return this.order_type;
            }

            public String getShipping_process() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16557);
                if (change != null) {
                    return (String) change._access$dispatch(16557, this);
                }
                return this.shipping_process;
            }

            public String getStatus() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16553);
                if (change != null) {
                    return (String) change._access$dispatch(16553, this);
                }
                return this.status;
            }

            public String getStatus_remark() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16555);
                if (change != null) {
                    return (String) change._access$dispatch(16555, this);
                }
                return this.status_remark;
            }

            public String getUpdated_at() {
                IncrementalChange change = InstantFixClassMap.get(2206, 16561);
                if (change != null) {
                    return (String) change._access$dispatch(16561, this);
                }
                return this.updated_at;
            }

            /**
             * Writes the field only when no delegate is found. The setter's key, 16552, is one
             * above its getter's, the same pairing every field of this row uses.
             */
            public void setAmount(String amount) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16552);
                if (change != null) {
                    change._access$dispatch(16552, this, amount);
                } else {
                    this.amount = amount;
                }
            }

            public void setCreated_at(String created_at) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16560);
                if (change != null) {
                    change._access$dispatch(16560, this, created_at);
                } else {
                    this.created_at = created_at;
                }
            }

            public void setD_order_id(String d_order_id) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16546);
                if (change != null) {
                    change._access$dispatch(16546, this, d_order_id);
                } else {
                    this.d_order_id = d_order_id;
                }
            }

            public void setD_sub_order_no(String d_sub_order_no) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16548);
                if (change != null) {
                    change._access$dispatch(16548, this, d_sub_order_no);
                } else {
                    this.d_sub_order_no = d_sub_order_no;
                }
            }

            public void setId(String id) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16540);
                if (change != null) {
                    change._access$dispatch(16540, this, id);
                } else {
                    this.id = id;
                }
            }

            public void setMember_id(String member_id) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16542);
                if (change != null) {
                    change._access$dispatch(16542, this, member_id);
                } else {
                    this.member_id = member_id;
                }
            }

            public void setOrder_member_headimgurl(String order_member_headimgurl) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16566);
                if (change != null) {
                    change._access$dispatch(16566, this, order_member_headimgurl);
                } else {
                    this.order_member_headimgurl = order_member_headimgurl;
                }
            }

            public void setOrder_member_id(String order_member_id) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16544);
                if (change != null) {
                    change._access$dispatch(16544, this, order_member_id);
                } else {
                    this.order_member_id = order_member_id;
                }
            }

            public void setOrder_member_nickname(String order_member_nickname) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16564);
                if (change != null) {
                    change._access$dispatch(16564, this, order_member_nickname);
                } else {
                    this.order_member_nickname = order_member_nickname;
                }
            }

            public void setOrder_type(String order_type) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16550);
                if (change != null) {
                    change._access$dispatch(16550, this, order_type);
                } else {
                    this.order_type = order_type;
                }
            }

            public void setShipping_process(String shipping_process) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16558);
                if (change != null) {
                    change._access$dispatch(16558, this, shipping_process);
                } else {
                    this.shipping_process = shipping_process;
                }
            }

            /**
             * Setting status leaves status_remark untouched; the two are stored on their own.
             */
            public void setStatus(String status) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16554);
                if (change != null) {
                    change._access$dispatch(16554, this, status);
                } else {
                    this.status = status;
                }
            }

            public void setStatus_remark(String status_remark) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16556);
                if (change != null) {
                    change._access$dispatch(16556, this, status_remark);
                } else {
                    this.status_remark = status_remark;
                }
            }

            public void setUpdated_at(String updated_at) {
                IncrementalChange change = InstantFixClassMap.get(2206, 16562);
                if (change != null) {
                    change._access$dispatch(16562, this, updated_at);
                } else {
                    this.updated_at = updated_at;
                }
            }

            /**
             * Only the lookup runs, so all 14 fields start null.
             */
            public DataBean() {
                InstantFixClassMap.get(2206, 16538);
            }
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this page.
         */
        public List<DataBean> getData() {
            return data;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        /**
         * Uses class key 2207, separate from the row class's 2206; data and pagination start null.
         */
        public DataBeanX() {
            InstantFixClassMap.get(2207, 16567);
        }
    }

    /**
     * Only the lookup runs, so data starts null and free_shipping_amount starts 0; data has to be
     * set before the rows can be reached.
     */
    public DistributionListEntity() {
        InstantFixClassMap.get(2208, 16572);
    }
}
