/*
 * Gson-mapped comment-list reply and its row type. The reply holds a pagination block and a "data"
 * object with commented and uncommented counts plus a "comments" array. getItems unwraps that
 * array, and get and isEmpty both build on getItems. Order is the row used by the comment screens:
 * Gson fills it from JSON keys, or fromOrderItem and fromGoodsItem build it locally from an
 * order's goods entries, and then fields with no source stay at 0 or null. Most methods first ask
 * InstantFixClassMap.get for a dispatcher and, when one comes back, pass their arguments to it
 * instead of running the local body.
 */
package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.text.TextUtils;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Comment-list response. "data" is an object with counts and a "comments" array, and getItems
 * unwraps that array.
 */
public class OrderListResponse extends ListResponse<OrderListResponse.Data.Order> {
    /**
     * Both fields are null when their keys are absent, and getPagination and getData pass that
     * null through.
     */
    @SerializedName("pagination")
    public PaginationEntity mPagination;
    @SerializedName("data")
    public Data mData;

    public OrderListResponse() {
        InstantFixClassMap.get(4578, 33869);
    }

    /**
     * This method has no dispatcher check of its own, but a replaced getItems still takes effect
     * because get calls it.
     */
    @Override
    public Object get() {
        // Returns getItems's result, with the same null cases.
        return getItems();
    }

    /**
     * Null in two cases: "data" is missing, or "data" is present without a "comments" key. An
     * empty JSON array gives an empty list instead.
     */
    @Override
    public List<Data.Order> getItems() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4578, 33870);
        return incrementalChange != null ? (List<Data.Order>) incrementalChange._access$dispatch(33870, this) : mData != null ? Data.commentsOf(mData) : null;
    }

    @Override
    public PaginationEntity getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4578, 33871);
        return incrementalChange != null ? (PaginationEntity) incrementalChange._access$dispatch(33871, this) : mPagination;
    }

    /**
     * Gives callers the counts in Data, which getItems does not expose.
     */
    public Data getData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4578, 33872);
        return incrementalChange != null ? (Data) incrementalChange._access$dispatch(33872, this) : mData;
    }

    /**
     * Starts from true, so both a null list and an empty list count as empty. Examples: no "data"
     * gives true, {"comments": []} gives true, and one comment gives false.
     */
    @Override
    public boolean isEmpty() {
        boolean empty = true;
        IncrementalChange incrementalChange = InstantFixClassMap.get(4578, 33873);
        if (incrementalChange != null) {
            empty = ((Boolean) incrementalChange._access$dispatch(33873, this)).booleanValue();
        } else if (getItems() != null && !getItems().isEmpty()) {
            empty = false;
        }
        return empty;
    }

    /**
     * super.toString() is appended after the closing brace, so the output ends with whatever the
     * base response prints.
     */
    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4578, 33874);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(33874, this) : "OrderListResponse{mPagination=" + this.mPagination + ", mData=" + this.mData + "} " + super.toString();
    }

    /**
     * The two counts come straight from the server and are not checked against comments.size();
     * keys that are absent leave them at 0.
     */
    public static class Data {
        @SerializedName("uncommented_num")
        public int uncommentedNum;

        @SerializedName("commented_num")
        public int commentedNum;

        @SerializedName("comments")
        public List<Order> comments;

        /**
         * data must be non-null; getItems checks before calling. The stored list is returned as is.
         */
        public static List<Order> commentsOf(Data data) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 33868);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(33868, data) : data.comments;
        }

        /**
         * Returns the same list as commentsOf, with the same null when "comments" was absent.
         */
        public List<Order> getComments() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 33866);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(33866, this) : this.comments;
        }

        public int getUncommentedNum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 33864);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33864, this)).intValue() : this.uncommentedNum;
        }

        public int getCommentedNum() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 33865);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33865, this)).intValue() : this.commentedNum;
        }

        @Override
        public String toString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 33867);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(33867, this) : "Data{mUncommentedNum=" + this.uncommentedNum + ", mCommentedNum=" + this.commentedNum + ", mComments=" + this.comments + '}';
        }

        public Data() {
            InstantFixClassMap.get(4577, 33863);
        }

        /**
         * Serializable so that an ArrayList of these can travel as an intent extra; every field is
         * a String or a primitive, so default serialization covers them all.
         */
        public static class Order implements Serializable {
            /**
             * Values meant for mCommentState; nothing here rejects other numbers, so any value
             * from the JSON is stored unchanged.
             */
            public static final int STATE_COMMENTED = 2;
            public static final int STATE_UNCOMMENTED = 1;
            @SerializedName("id")
            public int mId;
            @SerializedName("product_img_url")
            public String mProductImgUrl;
            @SerializedName("goods_id")
            public long mGoodsId;
            @SerializedName("product_name")
            public String mProductName;
            @SerializedName("sku_info")
            public String mSkuInfo;
            /**
             * A long filled by Gson, while setSaleNum takes an int, so values beyond the int range
             * can arrive only through the JSON.
             */
            @SerializedName("sale_num")
            public long mSaleNum;
            @SerializedName("price")
            public double mPrice;
            @SerializedName("message")
            public String mMessage;
            /**
             * Filled from the JSON key "type", which is where the commented and uncommented state
             * arrives.
             */
            @SerializedName("type")
            public int mCommentState;
            @SerializedName("order_no")
            public String mOrderNo;

            public String getSkuInfo() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33845);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33845, this) : mSkuInfo;
            }

            /**
             * Turns every ";" into a line break, so "color:red;size:L" becomes
             * "color:red\nsize:L". Null and "" come back unchanged, so callers must still handle
             * null.
             */
            public String getFormattedSkuInfo() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33846);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33846, this) : (!TextUtils.isEmpty(mSkuInfo) ? mSkuInfo.replace(";", "\n") : mSkuInfo);
            }

            public long getSaleNum() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33847);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33847, this)).longValue() : mSaleNum;
            }

            /**
             * The count prefixed with "X": 3 gives "X3", and 0 gives "X0".
             */
            public String getSaleNumText() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33848);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33848, this) : "X" + mSaleNum;
            }

            public int getCommentState() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33851);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33851, this)).intValue() : mCommentState;
            }

            public String getOrderNo() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33860);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33860, this) : mOrderNo;
            }

            /**
             * Stays 0 when "goods_id" is absent or the row came from fromGoodsItem.
             * OrderCommentActivity.CommentListAdapter opens goods details with this value.
             */
            public long getGoodsId() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33861);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33861, this)).longValue() : mGoodsId;
            }

            /**
             * Returns null only when the entity's goods list is null; an empty goods list gives an
             * empty ArrayList. Each goods entry becomes one row marked STATE_UNCOMMENTED, in the
             * same order. A null entry in the goods list would fail inside fromGoodsItem.
             */
            public static ArrayList<Order> fromOrderItem(OrderItemEntity entity) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33840);
                if (incrementalChange != null) {
                    return (ArrayList) incrementalChange._access$dispatch(33840, entity);
                }
                if (entity.getGoods() != null) {
                    ArrayList<Order> orderList = new ArrayList<>();
                    for (OrderGoodsItemEntity goodsItemEntity : entity.getGoods()) {
                        Order order = new Order();
                        order = fromGoodsItem(goodsItemEntity, STATE_UNCOMMENTED);

                        orderList.add(order);
                    }

                    return orderList;
                }
                return null;
            }

            /**
             * Copies price, image, name, attribute text and quantity from the goods entry and
             * takes the state from the caller. id, message and order number keep their defaults of
             * 0 or null, so getId returns 0 for such rows.
             */
            public static Order fromGoodsItem(OrderGoodsItemEntity goodsItemEntity, int commentState) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33841);
                if (incrementalChange != null) {
                    return (Order) incrementalChange._access$dispatch(33841, goodsItemEntity, new Integer(commentState));
                }
                Order order = new Order();

                order.setPrice(goodsItemEntity.getSale_price());
                order.setProductImgUrl(goodsItemEntity.getProduct_image());
                order.setProductName(goodsItemEntity.getProduct_name());
                order.setSkuInfo(goodsItemEntity.getAttribute());
                // setSaleNum takes an int and widens it into the long field.
                order.setSaleNum(goodsItemEntity.getQuantity());
                order.setCommentState(commentState);
                return order;
            }

            public int getId() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33842);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33842, this)).intValue() : mId;
            }

            /**
             * Returns the URL from "product_img_url", or, for locally built rows, the goods
             * entry's product_image.
             */
            public String getGoodsImage() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33843);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33843, this) : mProductImgUrl;
            }

            public String getProductName() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33844);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33844, this) : mProductName;
            }

            public String getMessage() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33850);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33850, this) : mMessage;
            }

            public double getPrice() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33849);
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(33849, this)).doubleValue() : mPrice;
            }

            public void setProductImgUrl(String productImgUrl) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33854);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33854, this, productImgUrl);
                } else {
                    mProductImgUrl = productImgUrl;
                }
            }

            public void setProductName(String productName) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33855);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33855, this, productName);
                } else {
                    mProductName = productName;
                }
            }

            public void setSkuInfo(String skuInfo) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33856);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33856, this, skuInfo);
                } else {
                    mSkuInfo = skuInfo;
                }
            }

            /**
             * No range check is made; fromGoodsItem passes its caller's state straight in.
             */
            public void setCommentState(int commentState) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33852);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33852, this, new Integer(commentState));
                } else {
                    mCommentState = commentState;
                }
            }

            /**
             * The int parameter is widened when stored; for example, 5 becomes 5L.
             */
            public void setSaleNum(int saleNum) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33857);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33857, this, new Integer(saleNum));
                } else {
                    mSaleNum = saleNum;
                }
            }

            public void setId(int id) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33853);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33853, this, new Integer(id));
                } else {
                    mId = id;
                }
            }

            public void setMessage(String message) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33859);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33859, this, message);
                } else {
                    mMessage = message;
                }
            }

            public void setPrice(double price) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33858);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(33858, this, new Double(price));
                } else {
                    mPrice = price;
                }
            }

            /**
             * Prints all ten fields, with strings wrapped in quotes, so a null string shows as
             * 'null' and is hard to tell from the text "null".
             */
            @Override
            public String toString() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4576, 33862);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(33862, this) : "Order{mId=" + mId +
                        ", mProductImgUrl='" + mProductImgUrl + '\'' +
                        ", mProductName='" + mProductName + '\'' +
                        ", mSkuInfo='" + mSkuInfo + '\'' +
                        ", mSaleNum=" + mSaleNum +
                        ", mPrice=" + mPrice +
                        ", mMessage='" + mMessage + '\'' +
                        ", mCommentState=" + mCommentState +
                        ", mOrderNo='" + mOrderNo + '\'' +
                        ", mGoodsId=" + mGoodsId +
                        '}';
            }

            /**
             * Gson can use this no-argument constructor, so any field whose key is absent from the
             * JSON keeps its default of 0, 0.0 or null.
             */
            public Order() {
                InstantFixClassMap.get(4576, 33839);
            }
        }
    }
}
