package cn.fenvonix.westore.ui.home.brand.request;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.brand.MerchantListEntity;

import com.ali.fixHelper;

/**
 * Merchant list request that sends the given keyword as "keyword" and the page index as "page_index".
 */
public class MerchantSearchRequest extends SecureModel<MerchantListEntity> {
    // 注册由本地代码实现的方法
    static {
        // Registers this class's native methods when the class is initialised.
        fixHelper.fixfunc(new int[]{1671, 1672, 1673, 1674});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MerchantSearchRequest(ResponseCallback callback, String keyword, String pageIndex) {
        super(callback);
        addParam("keyword", keyword);
        addParam("page_index", pageIndex);
    }

    /**
     * Same parameters, but with a null callback.
     */
    public MerchantSearchRequest(String keyword, String pageIndex) {
        super(null);
        addParam("keyword", keyword);
        addParam("page_index", pageIndex);
    }

    /**
     * Sets no parameters. Only the callback is stored.
     */
    public MerchantSearchRequest(ResponseCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/merchant/search";
    }

    @Override
    public Class<MerchantListEntity> getEntityClass() {
        return MerchantListEntity.class;
    }

    /** Sets the keyword and the page of a new search on this request. */
    public void setSearch(String keyword, String pageIndex) {
        addParam("keyword", keyword);
        addParam("page_index", pageIndex);
    }
}
