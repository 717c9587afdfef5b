/*
 * Shows comment pictures full screen in a pager, with a bottom sheet that displays the comment
 * owning the current picture and lets the user like it. Started through start, it runs in one of
 * two modes: with a source id it fetches pages of comments, appends their pictures to the pager
 * and requests the next page as the user nears the end; without one it binds only the comment
 * passed in the intent. The loaded comment list, the page index and the hasMore flag are shared
 * between the page callback and updateCounter, which rebinds the sheet on each selection.
 */
package cn.fenvonix.westore.ui.comment.gallery;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.view.holder.GenericViewHolder;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.ui.comment.action.ApproveAction;
import cn.fenvonix.westore.ui.comment.action.ApproveRequest;
import cn.fenvonix.westore.ui.comment.action.ApproveResponse;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;
import cn.fenvonix.westore.ui.gallery.ImageFragment;
import cn.fenvonix.westore.ui.mine.order.comment.write.PreviewGalleryActivity;

import com.android.volley.VolleyError;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class CommentGalleryActivity extends PreviewGalleryActivity {

    public static final String COMMENT_EXTRA_KEY = "KEY_COMMENT";
    public static final String SOURCE_ID = "SOURCE_ID";

    /**
     * Starts at -1 so that the first list() call requests page 0.
     */
    public int mPageIndex = -1;
    /**
     * Set from each loaded page's pagination; gates the prefetch in updateCounter.
     */
    public boolean hasMore;

    /**
     * Grows by each loaded page, in load order. updateCounter maps the selected picture index to
     * its comment here.
     */
    public List<CommentListResponse.Data.Comment> comments = new ArrayList<>();

    public BottomSheetViewHolder bottomSheetViewHolder;

    /**
     * 打开评价图片浏览页
     *
     * @param sourceId 评价列表的筛选标识
     * @param comment  当前评价项的评价
     * @param position 当前选中的图片位置，index从0开始
     */
    public static void start(Context context, String sourceId, CommentListResponse.Data.Comment comment, int position) {
        Intent intent = new Intent(context, CommentGalleryActivity.class);
        intent.putExtra(COMMENT_EXTRA_KEY, comment);
        // The comment is always attached, but the URLS list is put in only when there is no source
        // id; in source-id mode the pictures come from the paged request instead.
        if (!TextUtils.isEmpty(sourceId)) {
            intent.putExtra(SOURCE_ID, sourceId);
        } else {
            intent.putStringArrayListExtra("URLS", comment.getPictures());
        }
        intent.putExtra("POS", position);
        context.startActivity(intent);
    }

    private void toggleVisibility(View toggle) {
        // isShown is false when any ancestor is hidden too, so a view hidden only through its
        // parent is set VISIBLE here.
        if (toggle.isShown()) {
            toggle.setVisibility(View.GONE);
        } else {
            toggle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        //toggle tool bar and comment bar
        toggleVisibility(findViewById(R.id.toolbar));
        // Each bar flips on its own state, so they stay in step only if they start in the same
        // state.
        toggleVisibility(findViewById(R.id.bottom_sheet));
    }

    @Override
    public void doInitView() {
        super.doInitView();

        bottomSheetViewHolder = new BottomSheetViewHolder(findViewById(R.id.bottom_sheet));
        Intent intent = getIntent();
        // In source-id mode the sheet is bound from updateCounter through commentAt, not from the
        // comment extra.
        if (intent.hasExtra(SOURCE_ID)) {
            list();
        } else {
            bottomSheetViewHolder.bind((CommentListResponse.Data.Comment) getIntent().getSerializableExtra(COMMENT_EXTRA_KEY));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_comment_gallery;
    }

    private void list() {
        // The index is advanced before the request and is rolled back on error. The next call
        // therefore asks for the same page again.
        mPageIndex++;
        loadPage(getIntent().getStringExtra(SOURCE_ID), mPageIndex);
    }

    /**
     * Maps a flat picture index to its comment by subtracting each comment's picture count in load
     * order. Example: comments with 2 and 3 pictures and index 3: 3 is not below 2, so it becomes
     * 1, which is below 3, giving the second comment. Returns null when the index lies past every
     * loaded picture.
     */
    private CommentListResponse.Data.Comment commentAt(int pictureIndex) {
        for (CommentListResponse.Data.Comment comment : comments) {
            if (pictureIndex < comment.getPictures().size()) {
                return comment;
            }
            pictureIndex -= comment.getPictures().size();
        }
        return null;
    }

    private void loadPage(String sourceId, final int page) {
        // The generic onSuccess, onFailure and onStart overrides at the bottom cast their
        // arguments and forward to the typed methods of this callback.
        new CommentGalleryRequest(sourceId, page, new RequestCallback() {
            @SuppressWarnings("unchecked")
            public void onPageLoaded(CommentGalleryRequest request, CommentGalleryResponse response) {
                // More pages exist while the total exceeds the items covered so far: total 25,
                // page_index 2, page_size 10 gives 25 > 20, true; page_index 3 gives 25 > 30,
                // false.
                hasMore = response.getPagination().getTotal() > response.getPagination().getPage_index() * response.getPagination().getPage_size();
                // Comments are appended in the same order as their pictures are appended below,
                // which commentAt relies on to map indexes back.
                comments.addAll(response.getItems());
                ArrayList<String> urls = new ArrayList<>();
                for (CommentListResponse.Data.Comment comment : response.getItems()) {
                    urls.addAll(comment.getPictures());
                }
                setUrls(urls);

                // The adapter must be told of the fragments setUrls just appended, or the pager
                // keeps its old page count.
                viewPager.getAdapter().notifyDataSetChanged();
            }

            public void onPageError(CommentGalleryRequest request, VolleyError error) {
                mPageIndex = page - 1;
                ThToast.showText(CommentGalleryActivity.this, error.getMessage());
            }

            public void onRequestStart(CommentGalleryRequest request) {

            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                onPageError((CommentGalleryRequest) request, error);
            }

            @Override
            public void onStart(EntityPresenter presenter) {
                onRequestStart((CommentGalleryRequest) presenter);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                onPageLoaded((CommentGalleryRequest) request, (CommentGalleryResponse) response);
            }

        }).buildRequest();
    }

    /**
     * Appends one page of comment pictures (network URLs) to the pager's pages.
     */
    public void setUrls(ArrayList<String> urls) {
        // imageUrls may still be null before the first page; it and fragments grow together so a
        // pager position matches a URL position.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        for (String url : urls) {
            imageUrls.add(url);
            fragments.add(ImageFragment.newInstanceForUrl(url));
        }
    }

    @Override
    public void updateCounter(int selectedIndex) {
        // The counter is one-based, e.g. index 0 of 10 pages shows 1/10; the total grows as pages
        // load.
        selectedCountView.setText(selectedIndex + 1 + "/" + fragments.size());
        Intent intent = getIntent();
        if (intent.hasExtra(SOURCE_ID)) {
            bottomSheetViewHolder.bind(commentAt(selectedIndex));

            // 分页
            if (selectedIndex == viewPager.getAdapter().getCount() - 3 && hasMore) {
                list();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of running the inherited back handling.
        finish();
    }

    /**
     * Fills the bottom sheet views from one comment and sends a like or unlike request when the
     * like view is tapped.
     */
    public class BottomSheetViewHolder extends GenericViewHolder implements View.OnClickListener {
        public final BottomSheetBehavior<View> mBottomSheetBehavior;

        public RatingBar ratingBar;
        public CheckedTextView likeView;
        public TextView userNameView;
        public TextView contentView;

        public BottomSheetViewHolder(View itemView) {
            super(itemView);
            // BottomSheetBehavior.from throws if the view has no BottomSheetBehavior in a
            // CoordinatorLayout.
            mBottomSheetBehavior = BottomSheetBehavior.from(itemView);

            ratingBar = (RatingBar) itemView.findViewById(R.id.rb_comment);
            likeView = (CheckedTextView) itemView.findViewById(R.id.tv_like);
            likeView.setOnClickListener(this);
            userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
        }

        public void bind(CommentListResponse.Data.Comment comment) {
            ratingBar.setCount(comment.getRating());
            likeView.setText(String.valueOf(comment.getApprove()));
            // The comment id is kept as a Long tag so the click handler can read it back; before
            // any bind the tag is null and taps do nothing.
            likeView.setTag(Long.valueOf(comment.getId()));

            userNameView.setText(comment.getNickName());
            contentView.setText(comment.getContent());
        }

        @Override
        public void onClick(View v) {
            if (v == likeView) {
                onApproveClick(likeView);
            }
        }

        private void onApproveClick(final CheckedTextView likeView) {
            if (likeView.getTag() != null) {
                ApproveAction approveAction = new ApproveAction(likeView.getContext());
                // The checked state before the tap is passed along with the comment id.
                approveAction.approve((Long) likeView.getTag(), likeView.isChecked(), new RequestCallback() {
                    public void onRequestStart(ApproveRequest request) {

                    }

                    public void onApproveSuccess(ApproveRequest request, ApproveResponse response) {
                        // The count shown comes from the server response, and the checked state
                        // flips only here, so a failed request leaves the view as it was.
                        likeView.setText(response.get().mApprove);
                        likeView.setChecked(likeView.isChecked() ? false : true);
                    }

                    public void onApproveError(ApproveRequest request, VolleyError error) {
                        // A ResponseError's own message is shown as is; any other error gets a
                        // fixed fallback text.
                        if (error instanceof ResponseError) {
                            ThToast.showText(likeView.getContext(), error.getMessage());
                        } else {
                            ThToast.showText(likeView.getContext(), "点赞失败");
                        }
                    }

                    @Override
                    public void onFailure(THBaseRequest request, VolleyError error) {
                        onApproveError((ApproveRequest) request, error);
                    }

                    @Override
                    public void onStart(EntityPresenter presenter) {
                        onRequestStart((ApproveRequest) presenter);
                    }

                    @Override
                    public void onSuccess(THBaseRequest request, Object response) {
                        onApproveSuccess((ApproveRequest) request, (ApproveResponse) response);
                    }
                });

            }
        }

        @Override
        public void bind(Object data) {
            bind((CommentListResponse.Data.Comment) data);
        }
    }
}
