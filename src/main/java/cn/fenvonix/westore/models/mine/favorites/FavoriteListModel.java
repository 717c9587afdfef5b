/*
 * Describes the paged favorites list request for its BaseModel parent: method code 0, the path
 * "/favorite/list" and FavoriteListEntity as the reported class. User id, token and page index are
 * joined into a query string in the constructor.
 */
package cn.fenvonix.westore.models.mine.favorites;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.favorites.FavoriteListEntity;

public class FavoriteListModel extends BaseModel<FavoriteListEntity> {

    /**
     * 接口参数名
     */
    public static String PARAM_USER_ID = "user_id";
    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_PAGE_INDEX = "page_index";
    public static String PARAM_PAGE_SIZE = "page_size";

    public FavoriteListModel(RequestListener l, int user_id, String access_token, int page_index) {
        // The query is built from the PARAM_ names, so user 3, token "t" and page 2 give
        // "?user_id=3&access_token=t&page_index=2"; the values the static fields hold at
        // construction decide the keys.
        super(l, "?" + PARAM_USER_ID + "=" + user_id + "&" + PARAM_ACCESS_TOKEN + "=" + access_token + "&" + PARAM_PAGE_INDEX + "=" + page_index);
    }

    // GET
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/favorite/list";
    }

    @Override
    public Class<FavoriteListEntity> getClazz() {
        return FavoriteListEntity.class;
    }

}
