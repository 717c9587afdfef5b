/*
 * Builds POST parameters for "/brandstreet/goodslist", with the reply parsed into
 * CategoryDetailEntity. Every constructor sends the given id as brand_id when isBrandStreet is
 * true and as merchant_id otherwise. Each one also adds page_index as decimal text and adds
 * keyword only for a non-empty query. They differ in which of from, sort, is_index_cate and
 * merchant_code they include. Only the five-argument constructor passes a DefaultRetryPolicy to
 * the parent.
 */
package cn.fenvonix.westore.models.street;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

public class BrandGoodsListRequest extends SecureModel<CategoryDetailEntity> {
    public static String BRAND_ID = "brand_id";
    public static String MERCHANT_ID = "merchant_id";
    public static String PAGE_INDEX = "page_index";
    public static String FROM = "from";
    public static String SORT = "sort";
    public static String IS_INDEX_CATE = "is_index_cate";
    public static String KEYWORD = "keyword";
    public static String MERCHANT_CODE = "merchant_code";

    public boolean enabled = true;

    public BrandGoodsListRequest(final ResultCallback callback, final String id, final String from,
                                 final int pageIndex, final String sort, final int postion, boolean isBrandStreet,
                                 final String queryKey) {
        super(callback);
        // The id goes under exactly one key: with isBrandStreet true, id "7" is sent as
        // brand_id=7, and with it false, as merchant_id=7.
        if (isBrandStreet) {
            addParam(BRAND_ID, id);
        } else {
            addParam(MERCHANT_ID, id);
        }
        addParam(FROM, from);
        addParam(SORT, sort);
        // Here page_index is built from pageIndex as decimal text, so 2 is sent as "2".
        addParam(PAGE_INDEX, "" + pageIndex);
        // TextUtils.isEmpty is true for both null and "", so either one leaves keyword out of the
        // request.
        if (!TextUtils.isEmpty(queryKey)) {
            addParam(KEYWORD, queryKey);
        }

    }

    public BrandGoodsListRequest(final ResultCallback callback, final String id, final int isIndexCate,
                                 final String sort, final int pageIndex, boolean isBrandStreet, final String queryKey) {
        super(callback);

        if (isBrandStreet) {
            addParam(BRAND_ID, id);
        } else {
            addParam(MERCHANT_ID, id);
        }
        addParam(SORT, sort);
        // The int flag becomes decimal text, so 1 is sent as "1".
        addParam(IS_INDEX_CATE, "" + isIndexCate);
        addParam(PAGE_INDEX, "" + pageIndex);
        if (!TextUtils.isEmpty(queryKey)) {
            addParam(KEYWORD, queryKey);
        }
    }

    public BrandGoodsListRequest(final ResultCallback callback, final String id,
                                 final int pageIndex, boolean isBrandStreet, final String queryKey) {
        // Unlike the other constructors, this one gives the parent a Volley DefaultRetryPolicy,
        // and it sends no sort, from or is_index_cate.
        super(callback, new DefaultRetryPolicy());
        if (isBrandStreet) {
            addParam(BRAND_ID, id);
        } else {
            addParam(MERCHANT_ID, id);
        }
        addParam(PAGE_INDEX, "" + pageIndex);
        if (!TextUtils.isEmpty(queryKey)) {
            addParam(KEYWORD, queryKey);
        }
    }

    /**
     * Sends the same parameters as the seven-argument constructor, plus merchant_code.
     */
    public BrandGoodsListRequest(final ResultCallback callback, final String id, final int isIndexCate,
                                 final String sort, final int pageIndex, boolean isBrandStreet, final String queryKey,
                                 final String merchantCode) {
        super(callback);
        if (isBrandStreet) {
            addParam(BRAND_ID, id);
        } else {
            addParam(MERCHANT_ID, id);
        }
        addParam(SORT, sort);
        addParam(IS_INDEX_CATE, "" + isIndexCate);
        addParam(PAGE_INDEX, "" + pageIndex);
        if (!TextUtils.isEmpty(queryKey)) {
            addParam(KEYWORD, queryKey);
        }
        // merchant_code is added whether or not it is empty, unlike keyword, which is filtered
        // first.
        addParam(MERCHANT_CODE, merchantCode);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/brandstreet/goodslist";
    }

    @Override
    public Class<CategoryDetailEntity> getEntityClass() {
        return CategoryDetailEntity.class;
    }
}
