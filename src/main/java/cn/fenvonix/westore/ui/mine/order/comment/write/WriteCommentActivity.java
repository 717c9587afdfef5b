/*
 * Lets a signed-in user rate an order's goods, write a comment, attach up to six pictures and
 * submit them. doInitView builds the form and image strip, and doInitData reads the order from the
 * intent and creates a CommentDraft. Tapping submit checks the input, locks the form and calls
 * commit, which either sends the draft at once or first uploads every chosen image; each upload
 * answers through the PathUploadCallback methods here. Once every image has a url, submitComment
 * fills the draft and sends it. The committing flag, shared by nearly every handler, blocks back,
 * picking, previewing and deleting while a submission runs.
 */
package cn.fenvonix.westore.ui.mine.order.comment.write;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.image.matisse.MatisseImageEngine;
import cn.fenvonix.westore.upload.ImageUploader;
import cn.fenvonix.westore.upload.PathUploadCallback;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.order.comment.CommentResultActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.OrderListResponse;
import cn.fenvonix.westore.ui.views.TitleBar;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.whinc.widget.ratingbar.RatingBar;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the title bar and as the callback for every image upload it
 * starts.
 */
public class WriteCommentActivity extends UserAuthenticationActivity implements View.OnClickListener, PathUploadCallback<UpLoadImageEntity> {

    public static final String TAG = "WriteCommentActivity";
    public SimpleDraweeView goodsImageView;
    public RatingBar ratingBar;
    public EditText commentEditText;
    public TextView wordCountView;
    public RecyclerView mRecyclerView;
    public SwitchCompat anonymousSwitch;
    /**
     * Comes from the intent extra under ORDER_KEY and stays null when none was passed.
     */
    public OrderListResponse.Data.Order order;
    /**
     * This same list instance backs the adapter, so it is changed in place and never reassigned.
     */
    public ArrayList<String> imagePaths;
    /**
     * Passed back to the picker so it opens with the current choice marked; delete expects it in
     * the same order as imagePaths.
     */
    public ArrayList<Item> selectedItems;
    /**
     * Maps each local image path to its uploaded url; commit replaces it with an empty map on
     * every attempt.
     */
    public Map<String, String> uploadedUrls;
    public CommentDraft commentDraft;
    /**
     * True from showSubmitProgress until hideSubmitProgress; handlers check it to ignore input
     * during a submission.
     */
    public boolean committing;
    public TextView submitButton;
    public static final String ORDER_NO_KEY = "KEY_ORDER_NO";
    public static final String ORDER_KEY = "KEY_ORDER";


    @Override
    public int getContentView() {
        return R.layout.activity_write_comment;
    }

    @Override
    public void doInitView() {
        super.doInitView();

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setActionListener(this);
        submitButton = titleBar.getRightActionTextView();
        // The selector gives the action text a separate colour while showSubmitProgress keeps it
        // disabled.
        submitButton.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.disable_red_text_selector));
        goodsImageView = (SimpleDraweeView) findViewById(R.id.sdv_goods_image);
        final TextView ratingTipView = (TextView) findViewById(R.id.tv_rating_tip);
        ratingBar = (RatingBar) findViewById(R.id.rb_score);
        // submitComment later sends ratingBar.getCount() as the rating.
        ratingBar.setCount(5);
        ratingBar.setOnRatingChangeListener(new RatingBar.a_2() {
            @Override
            public void a(RatingBar ratingBar, int oldStar, int newStar) {
                if (!committing) {
                    // Stars count from 1 and the array from 0, so three stars show entry 2 of
                    // comment_rating.
                    ratingTipView.setText(getResources().getStringArray(R.array.comment_rating)[newStar - 1]);
                }
            }
        });
        commentEditText = ((EditText) findViewById(R.id.et_comment));
        wordCountView = ((TextView) findViewById(R.id.tv_word_count));
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, e.g. "57/200", and the hint text again
                // once the field is emptied.
                if (!TextUtils.isEmpty(s.toString())) {
                    wordCountView.setText(s.length() + "/200");
                } else {
                    wordCountView.setText("最多可评价200字哦");
                }
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagePaths = new ArrayList<>();
        mRecyclerView.setAdapter(new SimpleRecyclerAdapter<String, ImageItemHolder>(this, R.layout.item_comment_image, imagePaths) {

            @Override
            public void bindView(ImageItemHolder imageItemHolder, int position, String path) {
                // A null path is drawn as the add-image tile rather than a picture.
                if (path == null) {
                    imageItemHolder.showAddButton();
                } else {
                    imageItemHolder.bindImage(path, 0);

                }
            }

            // one extra slot for the add button until 6 images are chosen
            @Override
            public int getItemCount() {
                // With 4 images this returns 5 (four pictures plus the add tile); with 6 it
                // returns 6 and the tile disappears.
                return imagePaths.size() < 6 ? imagePaths.size() + 1 : imagePaths.size();
            }

            @Override
            public void onItemClick(View view, int position, String path) {
                super.onItemClick(view, position, path);
                // While committing, taps on tiles do nothing.
                if (!committing) {
                    if (path == null) {
                        // Opens the picker with the current choice preselected, capped at six
                        // images, with camera capture through a file provider named after the
                        // package; the result arrives in onActivityResult under 1438.
                        Matisse.from(WriteCommentActivity.this).choose(MimeType.ofImage())
                                .theme(R.style.Matisse_HLJ)
                                .selectedItems(selectedItems)
                                .maxSelectable(6)
                                .imageEngine(new MatisseImageEngine())
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, getApplication().getPackageName() + ".fileprovider"))
                                .forResult(1438);
                    } else {
                        // Any picture tile opens the preview at the tapped position over the whole
                        // path list.
                        PreviewGalleryActivity.start(WriteCommentActivity.this, imagePaths, position);
                    }
                }
            }

            @Override
            public ImageItemHolder createViewHolder(View view) {
                return new ImageItemHolder(view);
            }
        });
        anonymousSwitch = (SwitchCompat) findViewById(R.id.sc_anonymous);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        if (getIntent().hasExtra(ORDER_KEY)) {
            order = (OrderListResponse.Data.Order) getIntent().getSerializableExtra(ORDER_KEY);
            // Without an order no draft is made, and onClick then refuses to submit with a
            // message.
            if (order != null) {
                showGoodsImage(order);
                // A missing stored id reads as 0, so the draft gets "0" as its user id.
                String userId = String.valueOf(new UserPreference(this).getLong("user_idv2", 0l));
                commentDraft = new CommentDraft(order.getId(), userId);
                commentDraft.setOrderNo(order.getOrderNo());
            }
        }
    }

    private boolean hasRating() {
        return ratingBar.getCount() > 0;
    }

    /**
     * Locks every input and sets committing so no handler can change the form while images upload
     * or the comment is sent.
     */
    private void showSubmitProgress() {

        showProgressDialog();
        committing = true;
        submitButton.setEnabled(false);
        mTHProgressDialog.setCanceledOnTouchOutside(false);
        ratingBar.setTouchRating(false);
        commentEditText.setEnabled(false);
        anonymousSwitch.setEnabled(false);
    }

    /**
     * Only hides the dialog and clears the flag; the controls stay disabled until enableForm,
     * which the failure paths call and the success path skips because the activity finishes.
     */
    private void hideSubmitProgress() {
        dismissProgressDialog();
        committing = false;
    }

    private void enableForm() {
        submitButton.setEnabled(true);
        ratingBar.setTouchRating(true);
        commentEditText.setEnabled(true);
        anonymousSwitch.setEnabled(true);
    }

    public void showGoodsImage(OrderListResponse.Data.Order order) {
        goodsImageView.setImageURI(Uri.parse(order.getGoodsImage()));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a submission so the screen cannot close mid-upload.
        if (!committing) {
            super.onBackPressed();
        }
    }

    /**
     * A failed upload passes a null url, records nothing and ends the submission so the form can
     * be sent again. Submission starts only when the number of recorded urls equals the number of
     * chosen images. Urls are keyed by path, so each image is counted once.
     */
    private void recordUploadedUrl(String path, String url) {
        if (url == null) {
            // The first failure clears committing, so failures from the other uploads of the same
            // attempt return here quietly instead of repeating the toast.
            if (committing) {
                hideSubmitProgress();
                enableForm();
                ThToast.showText(this, "图片上传失败");
            }
            return;
        }
        uploadedUrls.put(path, url);
        // With three images, the third url recorded makes the sizes equal and sends the comment.
        if (uploadedUrls.size() == imagePaths.size()) {
            Log.d(TAG, "图片已上传完..——》提交评论");
            submitComment();
        }
    }

    private void handleUploadResult(Call<UpLoadImageEntity> call, String url) {
        // The path header carries the local file path, which ties each response to its image;
        // calls without it are ignored.
        String path = call.request().header("path");
        if (!TextUtils.isEmpty(path)) {
            recordUploadedUrl(path, url);
        }
    }


    private void commit() {
        // A new map per attempt means urls from an earlier failed attempt are dropped and every
        // image is uploaded again.
        uploadedUrls = new HashMap<>();
        if (imagePaths.isEmpty()) {
            // With no images there is nothing to wait for, so the comment goes straight out.
            submitComment();
        } else {
            uploadImages(imagePaths, this);
        }
    }

    /**
     * Holds what is sent for one comment; id is the order id and tags receive the uploaded image
     * urls.
     */
    public class CommentDraft {
        public long id;
        public String orderNo;
        public String userId;
        public String content;
        public int rating;
        public boolean anonymous;
        public Collection<String> tags;

        public CommentDraft(long orderId, String userId) {
            this.id = orderId;
            this.userId = userId;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isAnonymous() {
            return anonymous;
        }

        public void setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
        }

        public long getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public Collection<String> getTags() {
            return tags;
        }

        public void setTags(Collection<String> tags) {
            this.tags = tags;
        }

        /**
         * Joins the tags with commas, e.g. ["a", "b"] gives "a,b"; returns null when there are
         * none.
         */
        public String getJoinedTags() {
            if (tags == null || tags.isEmpty()) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                sb.append(tag).append(",");
            }
            String realTags = sb.toString();
            // Each tag is followed by a comma, so the last one is removed.
            if (realTags.endsWith(",")) {
                realTags = sb.deleteCharAt(sb.length() - 1).toString();
            }
            return realTags;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    public void submitComment() {
        // The form is read only now, after any uploads finish, so the values are those shown when
        // sending.
        commentDraft.setContent(commentEditText.getText().toString());
        commentDraft.setRating(ratingBar.getCount());
        commentDraft.setAnonymous(anonymousSwitch.isChecked());
        // Tags are set from the uploaded urls only when at least one image was uploaded.
        if (!uploadedUrls.isEmpty()) {
            commentDraft.setTags(uploadedUrls.values());
        }
        CommentCommitRequest request = new CommentCommitRequest(commentDraft, new RequestCallback<CommentCommitRequest, CommentCommitResponse>() {
            @Override
            public void onStart(CommentCommitRequest request) {

            }

            @Override
            public void onSuccess(CommentCommitRequest request, CommentCommitResponse commentCommitResponse) {
                // On success the form is not unlocked; the screen closes and the result screen
                // opens with the new comment id.
                hideSubmitProgress();
                finish();
                CommentResultActivity.start(WriteCommentActivity.this, commentCommitResponse.getCommentId());
            }

            @Override
            public void onFailure(CommentCommitRequest request, VolleyError error) {
                // On failure the form is unlocked for another try; a ResponseError shows its own
                // message, anything else a generic one.
                hideSubmitProgress();
                enableForm();
                if (error instanceof ResponseError) {
                    ThToast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    ThToast.makeText(mContext, "评价失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.buildRequest();
    }

    private void uploadImages(final List<String> paths, final PathUploadCallback<UpLoadImageEntity> callback) {
        // The loop starts one upload per image off the main thread without waiting for any to
        // finish; results are matched by path, not by order.
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (String path : paths) {
                    ImageUploader.fromPath(path).compress(400, 400).upload(callback);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Title bar actions also arrive here; only the submit text is handled, and only while no
        // submission is running. An empty comment is rejected before a missing draft is reported.
        if (!committing && v == submitButton) {
            if (TextUtils.isEmpty(commentEditText.getText())) {
                ThToast.showText(this, "最少填写1个字才能提交哦~");
            } else if (commentDraft == null) {
                ThToast.showText(this, "订单信息缺失");
            } else {
                showSubmitProgress();
                commit();
            }
        }
    }

    @Override
    public void attachCall(Call<UpLoadImageEntity> call) {
        if (call != null) {
            Log.d(TAG, "onStart: " + call.request().header("path"));
        }
    }

    @Override
    public void onProgress(Call<UpLoadImageEntity> call, long total, long transferred) {
        Log.d(TAG, "onProgress: " + call.request().header("path") + "==>" + transferred + "/" + total);
    }

    @Override
    public void onResponse(Call<UpLoadImageEntity> call, Response<UpLoadImageEntity> response) {
        // A response with no body counts as a failed upload, as the url passed on is null.
        handleUploadResult(call, response.body() != null ? response.body().getAssetsUrl() : null);

    }

    @Override
    public void onFailure(Call<UpLoadImageEntity> call, Throwable t) {
        // A network failure is handled like a missing url, which ends the current submission.
        handleUploadResult(call, null);
        Log.d(TAG, "图片" + call.request().header("path") + "上传失败onFailure: " + t.getMessage());
    }

    @Override
    public void onPathReady(String outputPath) {
        Log.d(TAG, "onPrepare: 压缩图片" + outputPath);
    }

    /**
     * One tile of the image strip, showing either a chosen picture with a delete button or the add
     * tile.
     */
    public class ImageItemHolder extends ToggleViewHolder implements View.OnClickListener {
        public SimpleDraweeView goodsImage;
        public ImageButton deleteButton;

        public ImageItemHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            deleteButton = (ImageButton) itemView.findViewById(R.id.ib_delete);
            deleteButton.setOnClickListener(this);
        }

        /**
         * The add tile has nothing to delete, so its button is hidden.
         */
        public void showAddButton() {
            goodsImage.setImageResource(R.drawable.icon_appraise_picture_upload);
            goodsImage.setBackgroundResource(R.drawable.bg_rect_dash);
            deleteButton.setVisibility(View.GONE);
        }

        public void bindImage(String path, float aspectRatio) {
            goodsImage.setImageURI(Uri.parse("file://" + path));
            goodsImage.setBackgroundResource(R.color.transparent);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setTag(path);
        }

        @Override
        public void onClick(View v) {
            // Deletions are ignored while committing, so the image list cannot change under
            // running uploads.
            if (!committing && v == deleteButton) {
                if (deleteButton.getTag() != null) {
                    delete((String) deleteButton.getTag(), true);
                }
            }
        }
    }

    /**
     * Removes the matching path and the item at the same index in selectedItems, relying on both
     * lists being in the same order; updateUI false lets callers removing several paths refresh
     * the strip only once.
     */
    public void delete(String path, boolean updateUI) {
        if (imagePaths != null) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).equals(path)) {
                    imagePaths.remove(i);
                    selectedItems.remove(i);
                }
            }
        }
        if (updateUI) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The order is optional; without it the form opens but cannot be submitted.
     */
    public static void start(Context context, OrderListResponse.Data.Order order) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        if (order != null) {
            intent.putExtra(ORDER_KEY, order);
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1438 is the request code passed to forResult() when the picker is opened. The new selection
        // replaces the old one completely.
        if (requestCode == 1438 && resultCode == RESULT_OK) {
            // The picker returns the whole selection, so the old paths are cleared and replaced
            // rather than merged.
            selectedItems = Matisse.obtainSelectedItems(data);
            imagePaths.clear();
            imagePaths.addAll(Matisse.obtainPathResult(data));
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the scroll runs after the adapter has laid out the new items; the
                    // last position is the add tile when fewer than six images are chosen.
                    mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                }
            });
        } else if (requestCode == 1818 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("KEY_DELETED")) {
                ArrayList<String> deleted = data.getStringArrayListExtra("KEY_DELETED");
                if (deleted != null && !deleted.isEmpty()) {
                    for (String s :
                            deleted) {
                        delete(s, false);
                    }
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }


}
