/*
 * Describes the request for one page of favorited merchants. Both constructors add type=merchant
 * and the page index as string parameters. The overrides supply method code 1, the path
 * /favoriteObject/list and ShopFollowModel as the entity class the response maps to.
 */
package cn.fenvonix.westore.ui.mine.follow.shop;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Info: 门店收藏分页请求
 * InfoDetail:
 */
public class ShopFollowListRequest extends EntityPresenter<ShopFollowModel> {

    /**
     * 构造方法
     * 
     * @param pageIndex   分页索引
     * @param pageSize    分页大小
     * @param callback    网络请求回调接口
     */
    public ShopFollowListRequest(int pageIndex, int pageSize, RequestCallback callback) {
        super(callback);
        InstantFixClassMap.get(4339, 32369);
        addParam("type", "merchant");
        addParam("page_index", String.valueOf(pageIndex));
        // A page size of zero or less adds no page_size parameter. For example, (2, 0, cb) sends
        // only type and page_index=2, the same as the two-argument constructor.
        if (pageSize > 0) {
            addParam("page_size", String.valueOf(pageSize));
        }
    }

    /**
     * @param pageIndex     分页索引
     * @param callback      网络请求回调接口
     */
    public ShopFollowListRequest(int pageIndex, RequestCallback callback) {
        super(callback);
        InstantFixClassMap.get(4339, 32370);
        addParam("type", "merchant");
        addParam("page_index", String.valueOf(pageIndex));
    }

    @Override
    public int getMethod() {
        // Each override first asks InstantFixClassMap for an IncrementalChange. If one is
        // returned, it returns that change's dispatched result instead of the constant below.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4339, 32371);
        if (incrementalChange != null) {
            return ((Number)incrementalChange._access$dispatch(32371, this)).intValue();
        }
        return 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4339, 32372);
        if (incrementalChange != null) {
            return (String)incrementalChange._access$dispatch(32372, this);
        }
        return "/favoriteObject/list";
    }

    @Override
    public Class<ShopFollowModel> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4339, 32373);
        if (incrementalChange != null) {
            return (Class)incrementalChange._access$dispatch(32373, this);
        }
        return ShopFollowModel.class;
    }
}
