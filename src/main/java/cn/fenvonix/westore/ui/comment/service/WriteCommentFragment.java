/*
 * Builds the service comment form and submits it. When the view is created, the fragment's
 * arguments start loadConfig, whose response goes to applyConfig. applyConfig sets the title, hint
 * and contact texts, and lays out one centered star rating plus a column of face rating rows in
 * the ratings layout. Rating listeners and collectAnswers all write into the shared answers map
 * keyed by question id, while questionTitles and requiredQuestionIds record the configured
 * questions. commit checks each required id against that map and, only if all are filled, sends a
 * submit request, reporting progress and outcome to the registered WriteCommentCallback.
 */
package cn.fenvonix.westore.ui.comment.service;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.view.holder.BaseViewHolder;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.common.storage.preference.PreferenceStore;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.comment.service.CommentConfigResponse.Data.Rating;
import cn.fenvonix.westore.ui.comment.service.request.CommentSubmitRequest;

import com.android.volley.VolleyError;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WriteCommentFragment extends Fragment {
    /**
     * Next id handed out by nextViewId. It starts at 1 and is static, so every instance in the
     * process draws from the same counter.
     */
    private static final AtomicInteger sNextViewId = new AtomicInteger(1);
    /**
     * Taken from the config's order type in applyConfig and sent as the code in the submit
     * request; null until a config has been applied.
     */
    private String configCode;
    /**
     * Activity type from the config, sent as the comment type on submit; 0 until a config arrives.
     */
    private int commentType;
    /**
     * Question id to answer text: star counts as decimal strings from the rating listeners, and
     * the free text from collectAnswers. commit sends this map as the extra payload.
     */
    private Map<String, String> answers = new ArrayMap<String, String>();
    /**
     * Question id to title for each configured question, used only to name a missing answer in
     * commit's toast.
     */
    private Map<String, String> questionTitles = new ArrayMap<String, String>();

    private TextView mTvTitle;
    private RelativeLayout ratingsLayout;
    private EditText commentEditText;
    private TextView wordCountView;
    private CheckBox agreeCheckBox;
    private TextView contactView;
    private TextView contactDescView;

    /**
     * Receives indicator, config-loaded and commit-success notices; while it is null, every notice
     * is skipped.
     */
    private WriteCommentCallback callback;

    /**
     * Ids of questions marked required, filled while the config is applied. commit refuses to
     * submit while any of them lacks a non-empty answer.
     */
    private List<String> requiredQuestionIds = new ArrayList<String>();

    // Fallback view id generator for API levels without View.generateViewId()
    public static int nextViewId() {
        int newValue;
        int result;

        // Compare-and-set retries if another thread moved the counter between the read and the
        // write. Values run from 1 to 0x00FFFFFF: when the current value is 0x00FFFFFF it is still
        // returned, and the counter goes back to 1.
        do {
            result = sNextViewId.get();
            newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
        } while (!sNextViewId.compareAndSet(result, newValue));
        return result;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment machinery adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_write_comment_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        ratingsLayout = (RelativeLayout) view.findViewById(R.id.rl_ratings);
        commentEditText = (EditText) view.findViewById(R.id.et_comment);
        wordCountView = (TextView) view.findViewById(R.id.tv_word_count);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the 200 limit, e.g. 15 characters give
                // "15/200"; an empty box shows the limit message instead.
                if (!TextUtils.isEmpty(s.toString())) {
                    wordCountView.setText(s.length() + "/200");
                } else {
                    wordCountView.setText("最多可评价200字哦");
                }
            }
        });
        agreeCheckBox = (CheckBox) view.findViewById(R.id.cb_agree);
        contactView = (TextView) view.findViewById(R.id.tv_contact);
        contactDescView = (TextView) view.findViewById(R.id.tv_contact_desc);
        // Config loading starts only when arguments were supplied, and a missing KEY_TYPE reads as
        // 0. The views must be looked up first, because applyConfig writes to them.
        Bundle args = getArguments();
        if (args != null) {
            loadConfig(args.getString("KEY_ORDER_NUMBER"),
                    args.getInt("KEY_TYPE"));
        }
    }

    /**
     * Puts the comment text under its question id when both the tag and the text are present; with
     * the tag but no text, drops that id's entry, so text cleared since an earlier call is not kept.
     * Returns the fragment's own map, not a copy.
     */
    public Map<String, String> collectAnswers() {
        if (commentEditText != null && commentEditText.getTag() != null && !TextUtils.isEmpty(commentEditText.getText())) {
            answers.put((String) commentEditText.getTag(), commentEditText.getText().toString());
        } else if (commentEditText != null && commentEditText.getTag() != null) {
            answers.remove(commentEditText.getTag());
        }
        return answers;
    }

    /**
     * Treats a missing checkbox, before the view exists, as agreement, so commit sends true in
     * that case.
     */
    public boolean isAgreed() {
        return agreeCheckBox != null ? agreeCheckBox.isChecked() : true;
    }

    /**
     * Must run after onViewCreated, since it writes to the title, edit text and contact views
     * without null checks. A null response or null data leaves everything unchanged.
     */
    public void applyConfig(CommentConfigResponse response) {
        if (response == null) {
            return;
        }
        CommentConfigResponse.Data data = response.get();
        if (data != null) {
            commentType = data.getActivityType();
            configCode = data.getOrderType();
            if (!TextUtils.isEmpty(data.getTitle())) {
                mTvTitle.setText(data.getTitle());
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }

            // Rating questions are registered before the text question, so commit reports missing
            // ratings before missing text. The text question's id becomes the edit text's tag,
            // which collectAnswers uses as its key.
            addRatingQuestions(data.getCenterQuestion(), data.getExtendQuestions());
            Rating.Questions textQuestion = data.getTextQuestion();
            if (textQuestion != null) {
                questionTitles.put(textQuestion.getQuestionId(), textQuestion.getTitle());
                if (textQuestion.isRequired()) {
                    requiredQuestionIds.add(textQuestion.getQuestionId());
                }
                commentEditText.setHint(textQuestion.getTitle());
                commentEditText.setTag(textQuestion.getQuestionId());
            }
            // Contact texts are set only when the config carries a callback entry; otherwise they
            // keep the layout's text.
            CommentConfigResponse.Data.CommentCallback callback = data.getCommentCallback();
            if (callback != null) {
                contactView.setText(callback.getTitle());
                contactDescView.setText(callback.getDescription());
            }
        }
    }

    /**
     * Adds rating views to ratingsLayout. The center question gets a caption with fixed id
     * tv_rating_text and the star bar rb_main below it. Each extra question gets a face bar
     * chained below the previous one, with its title on the left and its description on the right.
     * Does nothing when called before the layout is found.
     */
    private void addRatingQuestions(Rating.Questions center, List<Rating.Questions> ratingQuestions) {
        if (ratingsLayout == null) {
            return;
        }
        // The font is loaded once per call and shared by every caption built below.
        Typeface mTypeface = Typeface.createFromAsset(
                getResources().getAssets(), "fonts/FZXH1JW.TTF");
        if (center != null) {
            questionTitles.put(center.getQuestionId(), center.getTitle());
            if (center.isRequired()) {
                requiredQuestionIds.add(center.getQuestionId());
            }

            final TextView textView = new TextView(getContext());
            textView.setTextColor(ResourceUtils.getColor(getResources(), R.color.color323232));
            textView.setTextSize(14);
            textView.setId(R.id.tv_rating_text);
            if (mTypeface != null) {
                textView.setTypeface(mTypeface);
            }
            // The caption is added only when the title is non-empty; its text stays blank until a
            // star is chosen.
            if (!TextUtils.isEmpty(center.getTitle())) {
                RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ratingsLayout.addView(textView, lpTitle);
            }

            final Rating.Questions question = center;
            List<Rating.Questions.Option> options = center.getOptionList();
            if (options != null) {
                final RatingBar ratingBar = new RatingBar(getContext());
                ratingBar.setId(R.id.rb_main);
                ratingBar.setEmptyDrawableRes(R.drawable.icon_star_default);
                ratingBar.setFillDrawableRes(R.drawable.icon_star_selected);
                ratingBar.setSpace((int) dpToPx(15));
                // One star per option, so a count of n is looked up through findOptionByRating(n).
                ratingBar.setMaxCount(options.size());
                ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void a(RatingBar bar, int previousCount, int currentCount) {
                        // When the count matches an option, the caption shows that option's notice
                        // in quotes and the answer records the count, e.g. three stars store "3".
                        // With no matching option, nothing is recorded.
                        Rating.Questions.Option option = question.findOptionByRating(currentCount);
                        if (option != null) {
                            textView.setText("\"" + option.getNotice() + "\"");
                            answers.put(question.getQuestionId(), String.valueOf(currentCount));
                        }

                    }
                });
                RelativeLayout.LayoutParams lpRating = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpRating.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lpRating.addRule(RelativeLayout.BELOW, R.id.tv_rating_text);
                lpRating.topMargin = (int) dpToPx(10);
                lpRating.bottomMargin = (int) dpToPx(10);
                ratingsLayout.addView(ratingBar, lpRating);
            }
        }
        if (ratingQuestions != null) {
            // Each extra bar and its two captions share this 20dp height, so ALIGN_TOP plus
            // vertical centering keeps the three in line.
            final int height = (int) dpToPx(20);
            int lastId = -1;
            for (final Rating.Questions q : ratingQuestions) {
                questionTitles.put(q.getQuestionId(), q.getTitle());
                if (q.isRequired()) {
                    requiredQuestionIds.add(q.getQuestionId());
                }
                RatingBar ratingBar = new RatingBar(getContext());
                // The id must be unique within the layout, because the next row and both captions
                // position themselves against this bar by id.
                final int id = generateViewId();
                ratingBar.setId(id);
                ratingBar.setEmptyDrawableRes(R.drawable.icon_face_default);
                ratingBar.setSpace((int) dpToPx(16));
                RelativeLayout.LayoutParams lpRating = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, height);

                // The first extra row hangs under the center star bar rb_main; later rows hang
                // under the previous extra bar, forming a left-aligned column.
                if (lastId == -1) {
                    lastId = R.id.rb_main;
                }
                lpRating.addRule(RelativeLayout.ALIGN_LEFT, lastId);
                lpRating.addRule(RelativeLayout.BELOW, lastId);
                lpRating.topMargin = (int) dpToPx(10);
                ratingsLayout.addView(ratingBar, lpRating);
                lastId = ratingBar.getId();

                final TextView title = new TextView(getContext());
                if (mTypeface != null) {
                    title.setTypeface(mTypeface);
                }
                title.setTextSize(12);
                title.setTextColor(ResourceUtils.getColor(getResources(), R.color.color323232));
                title.setGravity(Gravity.CENTER_VERTICAL);
                RelativeLayout.LayoutParams tvTitle = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, height);
                tvTitle.addRule(RelativeLayout.LEFT_OF, id);
                tvTitle.addRule(RelativeLayout.ALIGN_TOP, id);
                tvTitle.rightMargin = (int) dpToPx(12);
                ratingsLayout.addView(title, tvTitle);

                final TextView description = new TextView(getContext());
                if (mTypeface != null) {
                    description.setTypeface(mTypeface);
                }
                description.setTextSize(12);
                description.setTextColor(ResourceUtils.getColor(getResources(), R.color.color323232));
                description.setGravity(Gravity.CENTER_VERTICAL);
                RelativeLayout.LayoutParams tvDesc = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, height);
                tvDesc.addRule(RelativeLayout.RIGHT_OF, id);
                tvDesc.addRule(RelativeLayout.ALIGN_TOP, id);
                tvDesc.leftMargin = (int) dpToPx(12);
                ratingsLayout.addView(description, tvDesc);

                // The holder wraps the layout as its item view. The bar must be bound before
                // bindQuestion, which calls setMaxCount and setOnRatingChangeListener on it. The
                // title view must also be set first so its text gets filled in.
                RatingQuestionHolder holder = new RatingQuestionHolder(ratingsLayout);
                holder.setTitleView(title);
                holder.bindRatingBar(ratingBar);
                holder.setDescriptionView(description);
                holder.bindQuestion(q);
                // Called by the holder after it updates the face and description; stores the count
                // string under this question's id.
                holder.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void a(RatingBar bar, int previousCount, int currentCount) {
                        answers.put(q.getQuestionId(), String.valueOf(currentCount));
                    }
                });
            }
        }

    }

    /**
     * Converts using the screen density; e.g. at density 2.0, 15dp gives 30px. Callers truncate
     * the result by casting to int.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private int generateViewId() {
        // View.generateViewId exists only from JELLY_BEAN_MR1; older devices use the static
        // counter instead.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? nextViewId() : View.generateViewId();
    }

    public void setCallback(WriteCommentCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends the config request. The indicator goes on at start and off after either outcome, and
     * onConfigLoaded fires only after a non-empty response has been applied.
     */
    public void loadConfig(String orderNumber, int type) {
        new CommentConfigRequest(orderNumber, type, new RequestCallback<CommentConfigRequest, CommentConfigResponse>() {
            @Override
            public void onStart(CommentConfigRequest request) {
                if (callback != null) {
                    callback.activeIndicator(true);
                }
            }

            @Override
            public void onSuccess(CommentConfigRequest request, CommentConfigResponse response) {
                if (response != null && !response.isEmpty()) {
                    applyConfig(response);
                    if (callback != null) {
                        callback.onConfigLoaded();
                    }
                }
                if (callback != null) {
                    callback.activeIndicator(false);
                }
            }

            @Override
            public void onFailure(CommentConfigRequest request, VolleyError error) {
                // Only ResponseError messages are shown; other errors just stop the indicator. The
                // context check skips the toast once the fragment is detached.
                if (error instanceof ResponseError) {
                    if (getContext() != null) {
                        ToastUtils.show(getContext(), error.getMessage());
                    }
                }
                if (callback != null) {
                    callback.activeIndicator(false);
                }
            }
        }).buildRequest();
    }

    /**
     * Validates, then submits. content is sent as given, while the answers map, including the edit
     * text's text under its question id, goes as extra.
     */
    public void commit(String content) {
        Map<String, String> extra = collectAnswers();
        // Stops at the first required id that is absent or mapped to an empty string, toasting its
        // title with a suffix and sending nothing.
        for (String id : requiredQuestionIds) {
            if (!extra.containsKey(id)) {
                showToast(questionTitles.get(id) + "没填");
                return;
            }
            if (TextUtils.isEmpty(extra.get(id))) {
                showToast(questionTitles.get(id) + "没填");
                return;
            }
        }

        PreferenceStore preferences = new PreferenceStore(getContext());
        // User id falls back to 0 when nothing is stored under this key.
        long userId = preferences.get("user_idv2", 0L);
        new CommentSubmitRequest(commentType, userId, content, configCode,
                extra, isAgreed(), new RequestCallback<CommentSubmitRequest, BaseEntity>() {
            @Override
            public void onStart(CommentSubmitRequest request) {
                if (callback != null) {
                    callback.activeIndicator(true);
                }
            }

            @Override
            public void onSuccess(CommentSubmitRequest request, BaseEntity entity) {
                // A rejected submission toasts the entity's message; only success toasts
                // confirmation and calls onCommitSuccess. Both paths then turn the indicator off.
                if (entity.isSuccessful()) {
                    showToast("提交成功");
                    if (callback != null) {
                        callback.onCommitSuccess();
                    }
                } else {
                    showToast(entity.getMessage());
                }

                if (callback != null) {
                    callback.activeIndicator(false);
                }
            }

            @Override
            public void onFailure(CommentSubmitRequest request, VolleyError error) {
                // Unlike loadConfig, any failure's message is toasted here.
                if (getContext() != null) {
                    ToastUtils.show(getContext(), error.getMessage());
                }
                if (callback != null) {
                    callback.activeIndicator(false);
                }
            }
        }).buildRequest();
    }

    private void showToast(String title) {
        // Custom centered short toast; the text goes into the tv_title view of the toast's own
        // layout, not the fragment's title.
        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_commit_comment, null);
        toast.setView(view);
        ((TextView) (toast.getView().findViewById(R.id.tv_title))).setText(title);
        toast.show();
    }

    /**
     * Extends LoadingView, whose activeIndicator the requests call with true at start and false
     * when done.
     */
    interface WriteCommentCallback extends LoadingView {
        void onConfigLoaded();
        void onCommitSuccess();
    }

    /**
     * Drives one face rating row: it holds the bar, its title and description views and the bound
     * question, reacts to count changes, and passes them on to an extra listener.
     */
    public class RatingQuestionHolder extends BaseViewHolder
            implements RatingBar.OnRatingChangeListener {

        private TextView mTvTitle;
        private TextView descriptionView;
        private RatingBar ratingBar;

        private Rating.Questions question;
        private RatingBar.OnRatingChangeListener ratingListener;

        public RatingQuestionHolder(View itemView) {
            super(itemView);
        }

        public int getRatingCount() {
            // -1 means no bar has been bound.
            return ratingBar != null ? ratingBar.getCount() : -1;
        }

        /**
         * Needs bindRatingBar first whenever the question has options. Without options, the bar
         * keeps its default max and gets no listener, so the row never records an answer.
         */
        public void bindQuestion(Rating.Questions question) {
            this.question = question;
            if (mTvTitle != null) {
                mTvTitle.setText(question.getTitle());
            }

            List<Rating.Questions.Option> options = question.getOptionList();
            if (options != null) {
                ratingBar.setMaxCount(options.size());
                ratingBar.setOnRatingChangeListener(this);
            }
        }

        public void bindRatingBar(RatingBar ratingBar) {
            this.ratingBar = ratingBar;
        }

        @Override
        public void a(RatingBar bar, int previousCount, int currentCount) {
            // Counts above 2 fill with the selected face, and 2 or less with the gray one; e.g. 3
            // gives selected, 2 gives gray.
            if (currentCount > 2) {
                bar.setFillDrawableRes(R.drawable.icon_face_selected);
            } else {
                bar.setFillDrawableRes(R.drawable.icon_face_gray);
            }
            // The description update and the forward to ratingListener happen only when both a
            // description view and a question are bound, so a holder missing either one stores no
            // answer.
            if (descriptionView != null && question != null) {
                Rating.Questions.Option option = question.findOptionByRating(currentCount);
                if (option != null) {
                    descriptionView.setText(option.getNotice());
                }
                if (ratingListener != null) {
                    ratingListener.a(bar, previousCount, currentCount);
                }
            }
        }

        public void setTitleView(TextView view) {
            this.mTvTitle = view;
        }

        public void setDescriptionView(TextView view) {
            this.descriptionView = view;
        }

        public void setOnRatingChangeListener(RatingBar.OnRatingChangeListener l) {
            this.ratingListener = l;
        }
    }
}
