/*
 * Describes the paged e-receipt list request, parsed into EReceiptsListEntity. ReceiptsList itself
 * attaches no parameters; ListBuilder collects filter and paging values through chained setters,
 * and build turns them into a new ReceiptsList with the matching parameters. Because build reads
 * the builder's current fields each time, one builder can produce successive page requests after
 * its index or cursor is changed.
 */
package cn.fenvonix.westore.models.ereceipts;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;

/**
 * 电子小票列表
 */
public class ReceiptsList extends SecureModel<EReceiptsListEntity> {

    public ReceiptsList(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/online_ticket/list";
    }

    @Override
    public Class<EReceiptsListEntity> getEntityClass() {
        return EReceiptsListEntity.class;
    }

    public static class ListBuilder {
        /**
         * Key names are public, non-final instance fields, so reassigning one changes the key used
         * by every later build from this builder.
         */
        public String orderTypeKey = "order_type";
        public String STATUS = "status";
        public String startConsumeTimeKey = "start_consume_time";
        public String endConsumeTimeKey = "end_consume_time";
        public String pageIndexKey = "page_index";
        public String pageSizeKey = "page_size";
        public String pageCursorKey = "page_cursor";

        /**
         * Unset int fields stay 0, and build still sends them, so a bare builder sends order_type
         * "0", status "0" and page_index "0".
         */
        public int type;
        public int status;
        public String start_time;
        public String end_time;
        public int page_index;
        public int page_size;
        public String page_cursor;


        public ListBuilder() {

        }

        public ListBuilder setType(int order_type) {
            this.type = order_type;
            return this;
        }

        public ListBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public ListBuilder setStartTime(String start_time) {
            this.start_time = start_time;
            return this;
        }

        public ListBuilder setEndTime(String end_time) {
            this.end_time = end_time;
            return this;
        }

        public ListBuilder setPageCursor(String page_cursor) {
            this.page_cursor = page_cursor;
            return this;
        }

        public ListBuilder setPageIndex(int page_index) {
            this.page_index = page_index;
            return this;
        }

        public ListBuilder setPageSize(int page_size) {
            this.page_size = page_size;
            return this;
        }

        /**
         * Each call creates a new ReceiptsList, so builder state is never shared with a request
         * already built.
         */
        public ReceiptsList build(ResponseCallback callback) {
            ReceiptsList list = new ReceiptsList(callback);
            list.addParam(orderTypeKey, String.valueOf(type));
            list.addParam(STATUS, String.valueOf(status));

            // TextUtils.isEmpty is true for both null and "", so an unset or blank time range
            // leaves that bound out of the request entirely.
            if (!TextUtils.isEmpty(start_time)) {
                list.addParam(startConsumeTimeKey, start_time);
            }

            if (!TextUtils.isEmpty(end_time)) {
                list.addParam(endConsumeTimeKey, end_time);
            }
            list.addParam(pageIndexKey, String.valueOf(page_index));
            // Page size and cursor travel together only when size is positive. For example,
            // setPageSize(20).setPageCursor("c1") sends page_size "20" and page_cursor "c1", while
            // size 0 omits both, even if a cursor was set.
            if (page_size > 0) {
                list.addParam(pageSizeKey, String.valueOf(page_size));
                list.addParam(pageCursorKey, page_cursor);
            }
            return list;
        }
    }
}
