/*
 * Builds one paged query for a product's comment pictures: the source id goes out as product_id
 * with the page index and a fixed page size of 10, and the reply is parsed into
 * CommentGalleryResponse.
 */
package cn.fenvonix.westore.ui.comment.gallery;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

public class CommentGalleryRequest extends EntityPresenter<CommentGalleryResponse> {

    public CommentGalleryRequest(String sourceId, int pageIndex, RequestCallback callback) {
        super(callback);

        addParam("product_id", sourceId);
        addParam("page_index", String.valueOf(pageIndex));
        // This size returns in the pagination the gallery uses to compute hasMore.
        addParam("page_size", String.valueOf(10));
    }

    @Override
    public int getMethod() {
        // 0 is the value of Volley's Request.Method.GET.
        return 0;
    }

    @Override
    public String getPath() {
        return "/comment/showProductPictures";
    }

    @Override
    public Class<CommentGalleryResponse> getEntityClass() {
        return CommentGalleryResponse.class;
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.commentHost;
    }
}
