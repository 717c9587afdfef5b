/*
 * Shows a preview of a product's reviews inside one card: a header with the review count and rate,
 * up to two review rows inflated into a container, and a footer text. Data arrives through setData
 * or the contract's show, and both first clear the container through reset and empty so rows from
 * an earlier bind do not pile up. Taps on the card, on a review row or on a review picture all end
 * in the card's click handler. That handler opens the full review list for mSourceId only when at
 * least one row is present. Each row is bound by the nested holder, which also toggles the row's
 * like state through an approve request.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.comment;

import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.FrescoImageAdapter;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.ui.comment.action.ApproveAction;
import cn.fenvonix.westore.ui.comment.action.ApproveRequest;
import cn.fenvonix.westore.ui.comment.action.ApproveResponse;
import cn.fenvonix.westore.ui.comment.list.CommentListActivity;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentItemViewHolder extends ItemViewHolder implements View.OnClickListener, CommentContract.CommentListView {
    /**
     * Passed to CommentListActivity.start when the card is tapped; it stays null until setSourceId
     * is called.
     */
    public String mSourceId;
    public TextView commentCountView;
    public TextView commentRateView;
    public TextView rightArrowView;
    public ViewGroup itemContainer;

    /**
     * Inflated without a parent, so the row only becomes part of the card when addCommentView adds
     * it to itemContainer.
     */
    private  View createItemView() {
        return LayoutInflater.from(itemView.getContext()).inflate(R.layout.list_item_comment_simple, null);
    }

    public CommentItemViewHolder(View itemView) {
        super(itemView);

        itemView.setClickable(true);
        itemView.setOnClickListener(this);

        commentCountView = (TextView) itemView.findViewById(R.id.tv_comment_count);
        commentRateView = (TextView) itemView.findViewById(R.id.tv_comment_rate);
        rightArrowView = (TextView) itemView.findViewById(R.id.tv_right_arrow);
        itemContainer = (ViewGroup) itemView.findViewById(R.id.item_container);
    }


    /**
     * The reset must come first: bindResponse only adds rows, so without it a second bind would
     * show the old rows and the new ones.
     */
    public void setData(CommentListResponse data) {
        reset();
        bindResponse(data);
    }
    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    /**
     * A null response or null data leaves every view as it was. The header uses the summary's
     * total, so a total of 12 shows "商品评价   (12)". The footer gets the summary message only when
     * there are comments; a null or empty list shows the "暂无评价" placeholder instead.
     */
    private void bindResponse(CommentListResponse response) {

        if (response != null) {

            CommentListResponse.Data data = response.getData();

            if (data != null) {

                CommentListResponse.Data.RatingSummary ratingSummary = data.getRatingSummary();

                if (ratingSummary != null) {

                    commentCountView.setText("商品评价   (" + ratingSummary.getTotal() + ")");
                    commentRateView.setText(ratingSummary.getCentAge());
                }

                List<CommentListResponse.Data.Comment> comments = data.getComments();

                if (comments != null && !comments.isEmpty()) {

                    // only the first two comments are previewed
                    int len = Math.min(comments.size(), 2);

                    for (int i = 0; i < len; i++) {

                        // For five comments len is 2, so two rows are added; for one comment only
                        // one row is added.
                        addCommentView(comments.get(i));
                    }

                    if (ratingSummary != null)
                        rightArrowView.setText(ratingSummary.getMessage());
                } else {

                    rightArrowView.setText("暂无评价");
                }
            }
        }
    }

    /**
     * Null comments are skipped, so the container can end up with fewer rows than len, or none at
     * all; with none, tapping the card does nothing.
     */
    private void addCommentView(CommentListResponse.Data.Comment comment) {

        if (comment != null) {

            View commentView = createItemView();

            itemContainer.addView(commentView);

            CommentItemHolder holder = new CommentItemHolder(commentView);

            // Forwards the row tap to the card, so tapping any part of a preview row opens the
            // full list.
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.performClick();
                }
            });

            holder.bind(comment);
        }
    }

    @Override
    public void reset() {
        // Clearing the rows is all that reset needs, so it reuses empty; the string argument is
        // not read there.
        empty(null);
    }

    @Override
    public void show(CommentListResponse o) {

        // The list view shows one CommentListResponse at a time.
        setData(o);
    }

    @Override
    public void empty(String s) {
        itemContainer.removeAllViews();
    }

    /**
     * Errors and loading starts change nothing; the card keeps whatever it last showed.
     */
    @Override
    public void error(String s) {

    }

    @Override
    public void start(boolean b) {

    }

    @Override
    public void onClick(View v) {
        // This guard makes a card with no review rows ignore taps.
        if (itemContainer.getChildCount() > 0) {
            CommentListActivity.start(v.getContext(), mSourceId);
        }
    }

    /**
     * Binds one review row and handles its like button; each row added by addCommentView gets its
     * own instance.
     */
    public static class CommentItemHolder extends ToggleViewHolder implements View.OnClickListener {
        public SimpleDraweeView avatarView;
        public TextView userNameView;
        public ImageView levelView;
        public RatingBar ratingBar;
        public TextView contentView;
        public RecyclerView mRecyclerView;
        public TextView dateView;
        public CheckedTextView likeView;


        /**
         * The pixel size of 10dp, used as the right and bottom gap between review pictures; on a
         * screen with density 2 this is 20.
         */
        public int space;

        public CommentItemHolder(View itemView) {

            super(itemView);

            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            levelView = (ImageView) itemView.findViewById(R.id.iv_level);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rb_comment);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            likeView = (CheckedTextView) itemView.findViewById(R.id.tv_like);
            // Like taps go to this holder's onClick, which sends them on to toggleLike.
            likeView.setOnClickListener(this);
            space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, itemView.getResources().getDisplayMetrics());
        }

        public void bind(CommentListResponse.Data.Comment comment) {

            if (comment != null) {

                // With an empty avatar URL the avatar view is left as it is.
                if (!TextUtils.isEmpty(comment.getHeadUrl())) {
                    avatarView.setImageURI(Uri.parse(comment.getHeadUrl()));
                }
                userNameView.setText(comment.getNickName());
                levelView.setImageResource(comment.getVipIconRes());

                ratingBar.setCount(comment.getRating());
                contentView.setText(comment.getContent());
                // at most three pictures are shown
                List<String > urls = new ArrayList<>();
                if (comment.getPictures() != null){
                    if(comment.getPictures().size() >= 3){
                        for (int i = 0; i < 3; i++) {
                            urls.add(comment.getPictures().get(i));
                        }
                    }else{
                        urls = comment.getPictures();
                    }
                }

                // After the adapter's own handling, a picture tap clicks the row. The row's
                // listener then passes the tap on to the card.
                mRecyclerView.setAdapter(new FrescoImageAdapter(itemView.getContext(), urls) {

                    @Override
                    public void onItemClick(View v, int position, String url) {
                        super.onItemClick(v, position, url);

                        CommentItemHolder.this.itemView.performClick();
                    }
                });
                // Gives each picture a gap of space pixels on its right and bottom edges.
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                        super.getItemOffsets(outRect, view, parent, state);

                        outRect.right = space;
                        outRect.bottom = space;
                    }
                });
                dateView.setText(comment.getDate());
                likeView.setText(String.valueOf(comment.getApprove()));
                // The review id is kept as a Long in the tag; toggleLike reads it back and does
                // nothing while the tag is unset.
                likeView.setTag(Long.valueOf(comment.getId()));
            }
        }

        @Override
        public void onClick(View v) {

            // Only taps on the like view are handled here; the rest of the row is handled by the
            // listener set in addCommentView.
            if (v == likeView) {
                toggleLike(likeView);
            }
        }

        /**
         * The view's current checked state is sent to the server as it stands, before any change.
         * The count and the checked state change only in onSuccess, so a failed request leaves the
         * view as it was.
         */
        private void toggleLike(final CheckedTextView checkedView) {

            if (checkedView.getTag() != null) {

                ApproveAction action = new ApproveAction(checkedView.getContext());

                action.approve( (Long) checkedView.getTag(), checkedView.isChecked(), new RequestCallback<ApproveRequest, ApproveResponse>() {
                    @Override
                    public void onStart(ApproveRequest request) {

                    }

                    @Override
                    public void onSuccess(ApproveRequest request, ApproveResponse response) {

                        // If the shown count is not a number, value stays 0 and the new count
                        // starts from 0.
                        int value = 0;

                        try {

                            value = Integer.valueOf(checkedView.getText().toString());
                        } catch (NumberFormatException e) {

                            e.printStackTrace();
                        }

                        // A checked view has its count lowered and an unchecked one has it raised,
                        // then the check is flipped. So "5" unchecked becomes "6" checked, and "6"
                        // checked becomes "5" unchecked.
                        checkedView.setText(String.valueOf(checkedView.isChecked() ? --value : ++value));
                        checkedView.setChecked(!checkedView.isChecked());
                    }

                    @Override
                    public void onFailure(ApproveRequest request, VolleyError e) {

                        // A ResponseError shows its own message; any other failure shows the
                        // generic "点赞失败" text.
                        if (e instanceof ResponseError) {

                            ThToast.showText(checkedView.getContext(), e.getMessage());
                        } else
                            ThToast.showText(checkedView.getContext(), "点赞失败");

                    }
                });

            }
        }


    }
}
