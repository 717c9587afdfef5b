/*
 * Builds a paged keyword search whose reply is mapped onto SearchResultListEntity. Four
 * constructors set the same source, keyword, limit, offset and sort parameters and differ only in
 * whether store and itemsource are also added; a fifth adds nothing. The offset is derived as page
 * number times page size, and buildRequest logs the final parameter map before delegating to
 * SecureModel.
 */
package cn.fenvonix.westore.models.search;

import android.util.Log;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;

public class SearchRequest extends SecureModel<SearchResultListEntity> {

    public static String PARAM_SOURCE = "source";
    public static String PARAM_STORE = "store";
    public static String PARAM_KEYWORD = "keyword";
    public static String PARAM_OFFSET = "offset";
    public static String PARAM_LIMIT = "limit";
    public static String PARAM_SORT = "sort";
    public static String PARAM_ITEM_SOURCE = "itemsource";

    public SearchRequest(ResultCallback responseInterface, int source, String keyword, int page, int limit, String sort, String itemsource) {
        super(responseInterface);
        addParam(PARAM_SOURCE, "" + source);
        addParam(PARAM_KEYWORD, keyword);
        addParam(PARAM_LIMIT, "" + limit);
        // Offset is page times limit, so page 0 gives 0 and page 2 with limit 20 gives 40. The
        // product is an int and wraps once it passes Integer.MAX_VALUE.
        addParam(PARAM_OFFSET, "" + (page * limit));
        // Concatenating with "" turns a null sort into the text "null" rather than leaving it
        // null.
        addParam(PARAM_SORT, "" + sort);
        // itemsource is added as given, without the string conversion applied to the other values.
        addParam(PARAM_ITEM_SOURCE, itemsource);
    }

    public SearchRequest(ResultCallback responseInterface, int source, String keyword, int page, int limit, String sort) {
        super(responseInterface);
        addParam(PARAM_SOURCE, "" + source);
        addParam(PARAM_KEYWORD, keyword);
        addParam(PARAM_LIMIT, "" + limit);
        addParam(PARAM_OFFSET, "" + (page * limit));
        addParam(PARAM_SORT, "" + sort);
    }

    public SearchRequest(ResultCallback responseInterface, int source, String store, String keyword, int page, int limit, String sort, String itemsource) {
        super(responseInterface);
        addParam(PARAM_SOURCE, "" + source);
        addParam(PARAM_STORE, store);
        addParam(PARAM_KEYWORD, keyword);
        addParam(PARAM_LIMIT, "" + limit);
        addParam(PARAM_OFFSET, "" + (page * limit));
        addParam(PARAM_SORT, "" + sort);
        addParam(PARAM_ITEM_SOURCE, itemsource);
    }

    public SearchRequest(ResultCallback responseInterface, int source, String store, String keyword, int page, int limit, String sort) {
        super(responseInterface);
        addParam(PARAM_SOURCE, "" + source);
        addParam(PARAM_STORE, store);
        addParam(PARAM_KEYWORD, keyword);
        addParam(PARAM_LIMIT, "" + limit);
        addParam(PARAM_OFFSET, "" + (page * limit));
        addParam(PARAM_SORT, "" + sort);
    }

    /**
     * Adds no parameters at all.
     */
    public SearchRequest(ResultCallback responseInterface) {
        super(responseInterface);
    }


    @Override
    public THBaseRequest<SearchResultListEntity> buildRequest() {
        // Each time a request is built, logs the whole parameter map at error level under the
        // FilterGoodsFragment tag, then lets the superclass build it.
        Log.e("FilterGoodsFragment", "SearchResultListModel: " + getParams().toString());
        return super.buildRequest();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/searchv11/search";
    }

    @Override
    public Class<SearchResultListEntity> getEntityClass() {
        return SearchResultListEntity.class;
    }
}
