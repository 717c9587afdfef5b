/*
 * Binds one comment into a list row: avatar, name, level icon, date, rating, text with a collapse
 * toggle, up to two rows of picture thumbnails, a like counter and an optional reply. The
 * constructor looks up the views and computes pixel sizes once. bind casts the model and hands it
 * to bindComment, which fills every view and rebuilds the thumbnails. The holder is its own click
 * listener, and onClick routes by the clicked view.
 */
package cn.fenvonix.westore.ui.comment;

import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.view.holder.GenericViewHolder;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.ui.comment.action.ApproveAction;
import cn.fenvonix.westore.ui.comment.action.ApproveRequest;
import cn.fenvonix.westore.ui.comment.action.ApproveResponse;
import cn.fenvonix.westore.ui.comment.gallery.CommentGalleryActivity;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.List;

public class ItemViewHolder extends GenericViewHolder implements View.OnClickListener {
    public LinearLayout flexBox;
    public LinearLayout flexBox2;
    public CheckedTextView likeView;
    public TextView responseView;
    public SimpleDraweeView avatarView;
    public TextView userNameView;
    public ImageView levelView;
    public TextView dateView;
    public RatingBar ratingBar;
    public TextView contentView;
    public CheckedTextView expandView;
    public int imageMargin;
    public int imageSize;
    public int contentWidth;
    public String mSourceId;

    public ItemViewHolder(View itemView) {
        super(itemView);

        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
        userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
        levelView = (ImageView) itemView.findViewById(R.id.iv_level);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rb_comment);

        contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
        expandView = (CheckedTextView) itemView.findViewById(R.id.tv_expend_handler);
        expandView.setOnClickListener(this);
        flexBox = (LinearLayout) itemView.findViewById(R.id.flex_box);
        flexBox2 = (LinearLayout) itemView.findViewById(R.id.flex_box2);

        likeView = (CheckedTextView) itemView.findViewById(R.id.tv_like);
        likeView.setOnClickListener(this);
        responseView = (TextView) itemView.findViewById(R.id.tv_response);

        imageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, itemView.getResources().getDisplayMetrics());

        // Width the comment text wraps to: screen width minus the space taken by the rest of the
        // row. setContentText uses it to count lines.
        contentWidth = itemView.getResources().getDisplayMetrics().widthPixels
                - itemView.getResources().getDimensionPixelSize(R.dimen.comment_content_exclude);

        // three thumbnails per row
        float defaultDisplay = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, itemView.getResources().getDisplayMetrics());
        // Screen width minus 64dp and three 6dp margins, split in three. For example, a 1080px
        // screen at density 3 gives 1080 - 192 - 54 = 834, so each square thumbnail is 278px.
        imageSize = itemView.getResources().getDisplayMetrics().widthPixels - (int)defaultDisplay - imageMargin * 3;
        imageSize = imageSize / 3;
    }

    /**
     * Sends the approve request for the comment id held in the view's tag, passing the current
     * checked state. The count and checked state change only after the server answers, and nothing
     * is sent when the tag is null.
     */
    private void doLike(final CheckedTextView view) {
        if (view.getTag() != null) {
            new ApproveAction(view.getContext()).approve((Long) view.getTag(), view.isChecked(), new RequestCallback<ApproveRequest, ApproveResponse>() {
                @Override
                public void onStart(ApproveRequest presenter) {

                }

                @Override
                public void onSuccess(ApproveRequest request, ApproveResponse response) {
                    // Adjusts the shown count from the text rather than the model: a checked view
                    // drops by one, an unchecked one rises by one, then the state flips. For
                    // example, "12" checked becomes "11" unchecked, and non-numeric text counts as
                    // 0.
                    int like;
                    try {
                        like = Integer.valueOf(view.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        like = 0;
                    }
                    view.setText(String.valueOf(view.isChecked() ? like - 1 : like + 1));
                    view.setChecked(!view.isChecked());
                }

                @Override
                public void onFailure(ApproveRequest request, VolleyError error) {
                    // ResponseError messages are shown as they are; any other failure gets a fixed
                    // message.
                    if (error instanceof ResponseError){
                        ThToast.showError(view.getContext(), error.getMessage());
                    }else{
                        ThToast.showError(view.getContext(), "点赞失败");
                    }
                }
            });
        }
    }

    public void bindComment(CommentListResponse.Data.Comment comment) {
        if (!TextUtils.isEmpty(comment.getHeadUrl())) {
            avatarView.setImageURI(Uri.parse(comment.getHeadUrl()));
        } else {
            avatarView.setImageURI((Uri) null);
        }
        userNameView.setText(comment.getNickName());
        levelView.setImageResource(comment.getVipIconRes());
        dateView.setText(comment.getDate());
        ratingBar.setCount(comment.getRating());
        setContentText(comment.getContent());
        bindImageRows(comment);
        likeView.setText(String.valueOf(comment.getApprove()));
        // The comment id stored here is what doLike casts to Long and sends.
        likeView.setTag(comment.getId());
        // When there is no reply, the reply's parent container is hidden, not just the text.
        if (!TextUtils.isEmpty(comment.getReply())) {
            ((View)responseView.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View)responseView.getParent()).setVisibility(View.GONE);
        }
        responseView.setText(comment.getReply());
    }

    /**
     * Clears the old thumbnails and item tags first, because the holder is reused for other
     * comments. The item tag must be set before bindImages, which copies it onto each thumbnail
     * for onClick. With more than three pictures, the first three fill the first row and the rest
     * go to the second with index offset 3; five pictures give indexes 0-2 and 3-4.
     */
    public void bindImageRows(CommentListResponse.Data.Comment comment) {
        flexBox.removeAllViews();
        flexBox.setTag(R.id.item, null);
        flexBox2.removeAllViews();
        flexBox2.setTag(R.id.item, null);

        if (comment.getPictures() != null && !comment.getPictures().isEmpty()) {
            if (comment.getPictures().size() > 3) {
                flexBox.setTag(R.id.item, comment);
                flexBox2.setTag(R.id.item, comment);
                List<String> row1 = comment.getPictures().subList(0, 3);
                bindImages(flexBox, row1, 0);

                List<String> row2 = comment.getPictures().subList(3, comment.getPictures().size());
                bindImages(flexBox2, row2, 3);
            }
            else {
                flexBox.setTag(R.id.item, comment);
                bindImages(flexBox, comment.getPictures(), 0);
            }
        }
    }

    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    private void bindImages(LinearLayout parent, List<String> urls, int pos) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.leftMargin = imageMargin;
        for (int p = 0; p < urls.size(); p++) {
            String url = urls.get(p);
            SimpleDraweeView view = new SimpleDraweeView(itemView.getContext());
            // The stored position is the index in the full picture list, which the gallery opens
            // at.
            view.setTag(R.id.position, p + pos);
            view.setTag(R.id.item, parent.getTag(R.id.item));
            view.setOnClickListener(this);
            parent.addView(view, params);
            ImageLoader.load(url).placeholder(R.drawable.image_default_328x328).build().into(view);
        }
    }

    /**
     * Measures the text with the view's paint at contentWidth and 1.2 line spacing to decide
     * whether the toggle is needed. It always resets to the collapsed six-line state, so a reused
     * holder does not stay expanded.
     */
    public void setContentText(String text) {
        contentView.setText(text);

        StaticLayout layout = new StaticLayout(text, contentView.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);
        int lines = layout.getLineCount();

        contentView.setMaxLines(6);
        expandView.setText("全文");
        expandView.setChecked(false);

        if (lines > 6) {
            expandView.setVisibility(View.VISIBLE);
        } else {
            expandView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(Object model) {
        bindComment((CommentListResponse.Data.Comment) model);
    }

    @Override
    public void onClick(View v) {
        // The checked state marks expanded text: expanding lifts the limit to 160 lines, and
        // collapsing returns it to 6.
        if (v == expandView) {
            if (expandView.isChecked()) {
                contentView.setMaxLines(6);
                expandView.setText("全文");
                expandView.setChecked(false);
            }
            else {
                expandView.setText("收起");
                contentView.setMaxLines(160);
                expandView.setChecked(true);
            }
        }else if (v == likeView) {
            doLike(likeView);
        }else if (v instanceof SimpleDraweeView) {
            CommentListResponse.Data.Comment comment = (CommentListResponse.Data.Comment) v.getTag(R.id.item);
            int position = (int)v.getTag(R.id.position);
            CommentGalleryActivity.start(v.getContext(), mSourceId, comment, position);
        }
    }
}
