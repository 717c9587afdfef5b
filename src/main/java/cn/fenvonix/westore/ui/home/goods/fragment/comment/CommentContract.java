/*
 * Defines the goods comment view contract: a page view that is shown a single comment list
 * response.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.comment;

import cn.fenvonix.westore.base.view.PageView;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;

/**
 * @desc 商品评论
 */

public interface CommentContract {

    interface CommentListView extends PageView<CommentListResponse> {}
}
