/*
 * Shows one comment, chosen by id, in the same item layout the comment list uses, with the like
 * view hidden. start puts the id in the launching intent. doInitView finds the views and error
 * fragment, and doInitData sends a CommentDetailsRequest for that id. A ResponseViewCallback gets
 * the activity itself as the ItemDisplay that receives the outcome. Through that interface, reset
 * hides the content, empty view and error fragment, show binds the comment and reveals the
 * content, and empty or error shows its own view. Retry from the error fragment sends the same
 * request again.
 */
package cn.fenvonix.westore.ui.comment.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.view.ResponseViewCallback;
import cn.fenvonix.westore.base.view.ItemDisplay;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.ErrorFragment;
import cn.fenvonix.westore.ui.comment.ItemViewHolder;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;
import cn.fenvonix.westore.ui.widget.GestureRefreshLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 评论详情页面
 */
public class CommentDetailActivity extends BaseActivity implements ItemDisplay {
    /**
     * Intent key for the comment id; start writes it and requestDetails reads it back.
     */
    public static final String EXTRA_ID = "KEY_ID";
    /**
     * Set in doInitView; reset, showComment, empty and error use these fields, so they must not
     * run before it.
     */
    public ItemViewHolder commentView;
    public View mEmptyView;
    public ErrorFragment mErrorFragment;

    public CommentDetailActivity() {
        super();
        InstantFixClassMap.get(2705, 20931);
    }

    /**
     * The id travels as a long extra under EXTRA_ID.
     */
    public static void start(Context context, long id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20932);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20932, context, new Long(id));
        } else {
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra(EXTRA_ID, id);
            context.startActivity(intent);
        }
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20933);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(20933, this)).intValue();
        }

        return R.layout.activity_comment_details;
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20934);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20934, this);
        } else {
            super.doInitView();

            GestureRefreshLayout swipeRefreshLayout = (GestureRefreshLayout) findViewById(R.id.gesture_refresh_layout);
            // 不允许滑动
            swipeRefreshLayout.setEnabled(false);
            // The layout embeds one comment list item, so the list's ItemViewHolder is reused to
            // bind it.
            commentView = new ItemViewHolder(findViewById(R.id.list_item_comment));
            commentView.itemView.findViewById(R.id.tv_like).setVisibility(View.GONE);
            mEmptyView = findViewById(R.id.empty);
            // The fragment must be present in the layout, or the listener call on the next line
            // fails on null.
            mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.error_fragment);
            mErrorFragment.setOnRetryClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(2704, 20927);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2704, 20928);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(20928, this, v);
                    } else {
                        // Reads the id from the intent again, so a retry asks for the same
                        // comment.
                        requestDetails();
                    }
                }
            });
        }
    }

    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20935);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20935, this);
        } else {
            super.doInitData();

            requestDetails();
        }
    }

    private void requestDetails() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20936);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20936, this);
            return;
        }

        // Defaults to 0 when the activity was started without EXTRA_ID, and that 0 is still sent
        // as the id.
        long id = getIntent().getLongExtra(EXTRA_ID, 0);
        // The callback reports back through this activity's ItemDisplay methods below.
        CommentDetailsRequest request = new CommentDetailsRequest(id,
                new ResponseViewCallback<>(this));

        request.buildRequest();

    }

    /**
     * Apart from a dispatched replacement this does nothing; loading goes through requestDetails
     * instead.
     */
    @Override
    public void start(boolean isRefresh) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20938);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20938, this, new Boolean(isRefresh));
        }
    }

    @Override
    public void reset() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20937);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20937, this);
        } else {
            // Hides all three parts, leaving the page blank until show, empty or error reveals
            // one.
            findViewById(R.id.gesture_refresh_layout).setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mErrorFragment.hide(getSupportFragmentManager());

        }
    }

    @Override
    public void activeIndicator(boolean isShowIndicator) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20939);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20939, this, new Boolean(isShowIndicator));
        } else {
            if (isShowIndicator) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * Does nothing unless a replacement is dispatched; failures are shown through error(String)
     * instead.
     */
    @Override
    public void displayError(boolean displayError) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20940);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20940, this, new Boolean(displayError));
        }

    }

    @Override
    public void show(Object result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20944);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20944, this, result);
        } else {
            // The result must be a comment-list Comment; any other type throws ClassCastException
            // here.
            CommentListResponse.Data.Comment comment = (CommentListResponse.Data.Comment) result;
            showComment(comment);
        }
    }

    public void showComment(CommentListResponse.Data.Comment comment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20943);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20943, this, comment);
        } else {
            // Undoes the hiding done in reset before binding the comment.
            findViewById(R.id.gesture_refresh_layout).setVisibility(View.VISIBLE);
            commentView.bindComment(comment);
        }
    }

    @Override
    public void empty(String desc) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20941);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20941, this, desc);
        } else {
            // desc is not displayed; only the fixed empty view appears.
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void error(String msg) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2705, 20942);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(20942, this, msg);
        } else {
            // msg is not displayed; the error fragment offers the retry set up in doInitView.
            mErrorFragment.show(getSupportFragmentManager());
        }
    }
}
