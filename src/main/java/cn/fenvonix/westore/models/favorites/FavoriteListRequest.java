/*
 * Asks for one page of a user's favorites and reads the answer as FavoriteListEntity. Unlike the
 * add and cancel requests, it adds every form field in the constructor, so the object is ready as
 * soon as it is built, with no further call needed.
 */
package cn.fenvonix.westore.models.favorites;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.favorites.FavoriteListEntity;

public class FavoriteListRequest extends SecureModel<FavoriteListEntity> {
    public static String userIdKey = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String pageIndexKey = "page_index";
    public static String pageSizeKey = "page_size";

    public FavoriteListRequest(ResultCallback resultCallback, long userId, String accessToken, int pageIndex) {
        super(resultCallback);
        addParam(userIdKey, userId + "");
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        // The page index goes out as decimal text, so page 2 is sent as "2".
        addParam(pageIndexKey, pageIndex + "");
    }

    @Override public int getMethod() {
        return 1;
    }

    @Override public String getPath() {
        return "/favorite/list";
    }

    @Override public Class<FavoriteListEntity> getEntityClass() {
        return FavoriteListEntity.class;
    }
}
