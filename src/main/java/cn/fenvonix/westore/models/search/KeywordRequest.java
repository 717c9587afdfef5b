/*
 * Asks the search service for keyword matches and maps the reply onto SearchKeyListEntity. Callers
 * pick one of two constructors: both send source and keyword, and the second also sends a store
 * value. The parameter keys come from public static, non-final fields.
 */
package cn.fenvonix.westore.models.search;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search.SearchKeyListEntity;

public class KeywordRequest extends SecureModel<SearchKeyListEntity> {

    public static String PARAM_SOURCE = "source";
    public static String PARAM_STORE = "store";
    public static String PARAM_KEYWORD = "keyword";

    public KeywordRequest(ResultCallback responseInterface, int source, String keyword) {
        super(responseInterface);
        // The int source is turned into its decimal string, so 3 becomes "3".
        addParam(PARAM_SOURCE, "" + source);
        addParam(PARAM_KEYWORD, keyword);
    }

    public KeywordRequest(ResultCallback responseInterface, int source, String store, String keyword) {
        super(responseInterface);
        addParam(PARAM_SOURCE, "" + source);
        addParam(PARAM_STORE, store);
        addParam(PARAM_KEYWORD, keyword);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/searchv11/match";
    }

    @Override
    public Class<SearchKeyListEntity> getEntityClass() {
        return SearchKeyListEntity.class;
    }
}
