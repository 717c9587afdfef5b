/*
 * Fetches the hot-search list for a mall, mapped onto SearchRecommendEntity. Both constructors
 * send mall_id, and the second also sends a user id, so callers without a user omit that key
 * instead of sending a placeholder.
 */
package cn.fenvonix.westore.models.search;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search.SearchRecommendEntity;

public class RecommendRequest extends SecureModel<SearchRecommendEntity> {
    public static String PARAM_MALL_ID = "mall_id";
    public static String PARAM_USER_ID = "user_id";

    public RecommendRequest(ResultCallback responseInterface, String mall_id) {
        super(responseInterface);
        addParam(PARAM_MALL_ID, mall_id);
    }

    public RecommendRequest(ResultCallback responseInterface, String mall_id, long user_id) {
        super(responseInterface);
        addParam(PARAM_MALL_ID, mall_id);
        // The long id is sent as its decimal string, so 10086 becomes "10086", and 0 is still sent
        // as "0".
        addParam(PARAM_USER_ID, "" + user_id);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/hotsearch/list";
    }

    @Override
    public Class<SearchRecommendEntity> getEntityClass() {
        return SearchRecommendEntity.class;
    }
}
