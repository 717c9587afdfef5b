package cn.fenvonix.westore.models.entity.mine.ereceipts;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import java.util.List;

/**
 * Description: <电子小票列表> <br>
 * One page of receipts and the pagination with the cursor of the next page.
 */
public class EReceiptsListEntity extends BaseEntity {

    public List<DataItem> data;
    public Pagination pagination;

    public List<DataItem> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * The list pages by cursor: page_cursor is sent back as is to fetch the next page.
     */
    public static class Pagination extends PaginationEntity {

        public String page_cursor;

        public String getPage_cursor() {
            return page_cursor;
        }
    }

    /**
     * One receipt of the list. Money totals are text; order_id and order_serial_id are separate
     * identifiers.
     */
    public static class DataItem {

        public String order_id;
        public String order_serial_id;
        public int sub_order_type;
        public String store_name;
        public String status_name;
        public String total_pay_amount;
        public int total_goods;
        public int order_pay_card;
        public List<GoodsItem> goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_serial_id() {
            return order_serial_id;
        }

        public int getSub_order_type() {
            return sub_order_type;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getTotal_pay_amount() {
            return total_pay_amount;
        }

        public int getTotal_goods() {
            return total_goods;
        }

        public int getOrder_pay_card() {
            return order_pay_card;
        }

        public List<GoodsItem> getGoods() {
            return goods;
        }
    }

    /**
     * One goods line of a receipt. goods_type "0" is sold by count (quantity), any other type by
     * weight (goods_weight, in kg). Prices are text.
     */
    public static class GoodsItem {

        public String goods_name;
        public String goods_type;
        public String sale_price;
        public String quantity;
        public String goods_weight;
        public String small_total;
        public String total_discount;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public String getSmall_total() {
            return small_total;
        }

        public String getTotal_discount() {
            return total_discount;
        }
    }
}
