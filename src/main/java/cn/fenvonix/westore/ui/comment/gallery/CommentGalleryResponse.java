/*
 * Gson target for one page of the picture query: the pagination block and the comment list are
 * read from the pagination and data JSON keys and exposed through the ListResponse accessors that
 * the gallery's page callback reads.
 */
package cn.fenvonix.westore.ui.comment.gallery;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentGalleryResponse extends ListResponse<CommentListResponse.Data.Comment> {

    @SerializedName("pagination")
    public PaginationEntity mPagination;
    @SerializedName("data")
    public List<CommentListResponse.Data.Comment> mData;

    @Override
    public List<CommentListResponse.Data.Comment> getItems() {
        return mData;
    }

    @Override
    public PaginationEntity getPagination() {
        return mPagination;
    }

    @Override
    public String toString() {
        // Appends the superclass's toString output after the two fields.
        return "CommentGalleryResponse{" +
                "mPagination=" + mPagination +
                ", mData=" + mData +
                "} " + super.toString();
    }

}
