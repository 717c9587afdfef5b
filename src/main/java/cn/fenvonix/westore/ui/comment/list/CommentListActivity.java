/*
 * Shows a product's comments as a paged list with up to two header rows above them: a chip row of
 * comment tags and a rating summary. onList sends a CommentListRequest for the next page, filtered
 * by the selected tag's type. Its callback pushes the response's rating summary and tag list into
 * CommentAdapter through setHeaderData. CommentAdapter shifts each row position past whichever
 * headers exist before mapping it to a comment or the end row. A chip click in TagListHolder
 * reaches the activity through TagClickListener, which stores selectedTag and restarts the list so
 * later requests carry that type.
 */
package cn.fenvonix.westore.ui.comment.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.base.view.holder.GenericViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.comment.ItemViewHolder;

import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexboxLayout;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评价列表
 */
public class CommentListActivity extends UniversalListActivity<CommentListRequest, CommentListResponse.Data.Comment> {

    /**
     * Intent extra key under which start stores the product id; onList reads it back for every
     * request.
     */
    public static final String SOURCE_ID = "SOURCE_ID";


    /**
     * Set by provideItemAdapter; onList's callback dereferences it to set the header rows.
     */
    public CommentAdapter adapter;
    /**
     * Tag whose type filters the request; while it is null, requests send type 0 and bindTags
     * checks the first chip with a non-zero count.
     */
    public CommentListResponse.Data.ButtonInfo selectedTag;

    /**
     * 跳转评价列表
     * @param context context
     * @param productId 产品 id
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(SOURCE_ID, productId);
        context.startActivity(intent);
    }

    /** 初始化视图 */
    @Override
    public void doInitView() {
        super.doInitView();
        // Every row, headers and end row included, gets a bottom offset of dimen_1_pixel, which
        // leaves a thin gap between rows instead of drawing a divider.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dimen_1_pixel);  //条目简单分割
            }
        });
    }

    @Override
    public void onList(int nextPage, ListCallback<CommentListRequest, CommentListResponse.Data.Comment> callback) {
        // The header callback is attached before the request is built, so it is in place when the
        // response comes back; a failure or a response without data clears both header rows.
        callback.setResponseView(
                new RequestCallback<CommentListRequest, ListResponse<CommentListResponse.Data.Comment>>() {
                    @Override
                    public void onStart(CommentListRequest requester) {
                    }

                    @Override
                    public void onSuccess(CommentListRequest requester,
                                  ListResponse<CommentListResponse.Data.Comment> response) {
                        // The cast assumes the list response is the CommentListResponse that
                        // CommentListRequest names as its entity class.
                        CommentListResponse.Data data = ((CommentListResponse) response).getData();
                        if (data != null) {
                            adapter.setHeaderData(data.getRatingSummary(), data.getButtons());
                        } else {
                            adapter.setHeaderData(null, null);
                        }
                    }

                    @Override
                    public void onFailure(CommentListRequest requester, VolleyError error) {
                        adapter.setHeaderData(null,null);
                    }
                });

        //此处显示全部评论
        CommentListRequest request = new CommentListRequest(getIntent().getStringExtra(SOURCE_ID),
                                                                selectedTag != null ? selectedTag.getType() : 0,
                                                                nextPage, 10, callback);
        // The request above carries the product id, the selected tag's type or 0, nextPage and a
        // fixed page size of 10; for example, a tag of type 2 on page 1 gives type=2,
        // page_index=1, page_size=10.
        request.buildRequest();
    }

    @Override
    public BaseListAdapter provideItemAdapter(Context context,
                                                 List<CommentListResponse.Data.Comment> commentList,
                                                 OnItemClickListener itemClickListener) {
        // The adapter is kept in a field so onList's callback can set its headers. The tag
        // listener is attached here, before any row exists, because onCreateViewHolder hands it to
        // the tag holder only when that holder is built.
        adapter = new CommentAdapter(context, R.layout.list_item_comment, commentList, itemClickListener);
        adapter.setTagListener(new TagClickListener() {
            @Override
            public void onTagClick(CommentListResponse.Data.ButtonInfo tag) {
                //刷新评价列表
                selectedTag = tag;
                // Storing the tag before the restart lets later onList calls send its type and
                // lets bindTags check its chip when the headers rebind.
                mPresenter.reStart();
            }
        });
        return adapter;
    }

    /**
     * Carries a chip's ButtonInfo from TagListHolder up to the activity.
     */
    interface TagClickListener{
        void onTagClick(CommentListResponse.Data.ButtonInfo tag);
    }

    /**
     * Maps flat RecyclerView positions onto an optional tag row, an optional summary row, the
     * comment list held by BaseListAdapter and an end row, keeping the header data in its own
     * fields.
     */
    public class CommentAdapter extends BaseListAdapter {

        //item 类型
        public static final int TYPE_TAGS = 0; //星级评价和标签列表
        public static final int TYPE_SUMMARY = 1; //评级评价常规
        public static final int TYPE_COMMENT = 2; //评价条目
        /**
         * getItemViewType gives TYPE_FOOTER to every position past the comments once the header
         * rows are subtracted.
         */
        public static final int TYPE_FOOTER = 3;

        /**
         * A non-null summary adds one row after the tag row. The tags add one row at the top only
         * when the list is non-empty, even if every tag has a zero count and the row is then
         * hidden.
         */
        public CommentListResponse.Data.RatingSummary ratingSummary;
        public TagClickListener tagListener;

        public List<CommentListResponse.Data.ButtonInfo> tags;


        public CommentAdapter(Context context, int layoutId, List<CommentListResponse.Data.Comment> infoList,
                              OnItemClickListener itemClickListener) {
            super(context, layoutId, infoList, itemClickListener);
        }

        /**
         * The headers present take the first rows (tags, then the rating summary); the position is then lowered by one
         * for each and compared with the comment count: comments, then the end row.
         */
        @Override
        public int getItemViewType(int position) {
            //评价列表、评级基本评价、底部加载中；
            if (hasTagHeader()){
                if (position == 0) {
                    return TYPE_TAGS;
                }
                position--;
            }

            if (hasSummaryHeader()){
                if (position == 0) { //评级评价
                    return TYPE_SUMMARY;
                }
                position--;
            }

            // Example with both headers and 3 comments: position 0 is TYPE_TAGS, 1 is
            // TYPE_SUMMARY, 2 to 4 become comments 0 to 2, and 5 becomes 3 after both decrements,
            // so it is TYPE_FOOTER.
            if (position < getDataCount()) { //评价列表条目
                return TYPE_COMMENT;
            } else { //底部加载条目
                return TYPE_FOOTER;
            }
        }

        private boolean hasTagHeader() {
            return tags != null && tags.size() != 0;
        }

        private boolean hasSummaryHeader() {
            return ratingSummary != null;
        }

        @Override
        public ToggleViewHolder createViewHolder(View itemView) {
            return null;
        }

        @Override
        public void bindView(ToggleViewHolder holder, int pos, Object item) {

        }

        @Override
        public void onItemClick(View v, int clickPosition, Object itemData) {

        }

        @Override
        public boolean isFooterItem(int position) { //position不修改，直接比较大小
            // The footer counts only when footerData exists and hasMore is false; position is
            // compared with BaseListAdapter's own count, without the header rows added here.
            return null != footerData && !hasMore && position >= super.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type gets a differently built holder. onBindViewHolder casts to these
            // exact classes, so both methods must agree on the types. An unknown type returns
            // null.
            switch (viewType) {
                case TYPE_COMMENT:
                    View commentView = mLayoutInflater.inflate(layoutId, parent, false);
                    return wrapCommentView(commentView);

                case TYPE_FOOTER:
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    // The padding is 8 raw pixels, not dp, so it looks smaller on denser screens.
                    textView.setPadding(0, 8, 0, 8);
                    return new ToggleViewHolder(textView);

                case TYPE_SUMMARY:
                    // The summary layout is inflated into a vertical, centred wrapper, and
                    // CommentViewHolder then gives that wrapper full width and wrap-content
                    // height.
                    LinearLayout pullOffAdapter = new LinearLayout(mContext);
                    pullOffAdapter.setGravity(Gravity.CENTER);
                    pullOffAdapter.setOrientation(LinearLayout.VERTICAL);
                    mLayoutInflater.inflate(R.layout.item_comment_rating, pullOffAdapter, true);
                    return new CommentViewHolder(pullOffAdapter);

                case TYPE_TAGS:
                    TagListHolder holder = new TagListHolder(mContext);
                    // The listener is copied once here; a later setTagListener on the adapter does
                    // not reach a tag holder that already exists.
                    holder.setTagListener(tagListener);
                    return holder;

            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            //评价列表、评级基本评价、底部加载中；
            //顶部评级评价和tag只能占一个位置
            if (hasTagHeader()){
                if (position == 0) { //tag列表
                    ((TagListHolder) holder).bind(tags);
                    return;
                }
                // Same offset walk as getItemViewType, so each cast below matches the holder that
                // onCreateViewHolder built for that type.
                position--;
            }

            if (hasSummaryHeader()){
                if (position == 0) { //评级评价
                    ((CommentViewHolder) holder).bind(ratingSummary);
                    return;
                }
                position--;
            }

            if (position < getDataCount()) { //评价列表条目
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Comment rows bind the dataList entry at the position below the headers.
                bindCommentItem(itemHolder.itemView, position,
                        (CommentListResponse.Data.Comment) dataList.get(position));
            } else if (hasSummaryHeader()) { //评级实际评价
                // The end row under a summary header also gets the btn_comment_list drawable on
                // its left. Both end-row branches take their text from performFooterData.
                TextView textView = (TextView) holder.itemView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
                performFooterData(textView);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_comment_list, 0, 0, 0);
            } else { //底部无加载条目
                TextView textView = (TextView) holder.itemView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
                performFooterData(textView);
            }
        }

        /**
         * Adds one row for each header present to BaseListAdapter's count, using the same tests as
         * hasTagHeader and hasSummaryHeader; for example, 10 from the base plus both headers gives
         * 12.
         */
        @Override
        public int getItemCount() {
            //评价列表条目、评级列表 item、tags 列表 item
            return (ratingSummary != null ? 1 : 0) +
                    super.getItemCount() +
                    (tags != null && tags.size() > 0 ? 1 : 0);
        }

        /**
         * 适配综合评论项信息
         *
         * @param view       View
         * @param position   Position
         * @param entityData CommentEntity
         */
        public void bindCommentItem(View view, int position, CommentListResponse.Data.Comment entityData) {

            // The bound is getItemCount, which includes the header rows, so every index passed
            // from onBindViewHolder passes. A view without an ItemViewHolder tag gets one created
            // and stored, and later binds reuse it.
            if (position < getItemCount()) {
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                if (holder == null) {
                    holder = wrapCommentView(view);
                    view.setTag(holder);
                }
                bindCommentHolder(holder, position, entityData);
            }
        }

        /** 组装 holder 数据 */
        public void bindCommentHolder(ItemViewHolder holder, int position, CommentListResponse.Data.Comment entityData) {
            holder.bind(entityData);
        }

        /** 返回列表项的 ViewHolder */
        public ItemViewHolder wrapCommentView(View convertView) {
            return new ItemViewHolder(convertView);
        }

        public void setTagListener(TagClickListener tagListener) {
            this.tagListener = tagListener;
        }

        /**
         * Both headers are replaced together. Passing nulls removes both header rows. The tag list
         * is kept by reference; bindTags filters a copy of it and leaves it as it is.
         */
        public void setHeaderData(CommentListResponse.Data.RatingSummary ratingSummary,List<CommentListResponse.Data.ButtonInfo> tags) {
            this.ratingSummary = ratingSummary;
            this.tags = tags;
            // A full refresh is needed because adding or removing a header row shifts every row
            // below it.
            this.notifyDataSetChanged();
        }
    }

    /**
     * 评级评价部分
     */
    public class CommentViewHolder extends GenericViewHolder{
        /**
         * Views from item_comment_rating, looked up once in the constructor and reused for each
         * bind.
         */
        public RatingBar ratingBar;
        public TextView rateText;
        public TextView messageText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ratingBar = (RatingBar) itemView.findViewById(R.id.rb_comment);
            rateText = (TextView) itemView.findViewById(R.id.tv_rate);
            messageText = (TextView) itemView.findViewById(R.id.tv_message);
        }

        @Override
        public void bind(Object data) {
            // The cast assumes onBindViewHolder passes ratingSummary, which it does for the
            // summary row.
            bindSummary((CommentListResponse.Data.RatingSummary) data);
        }

        public void bindSummary(CommentListResponse.Data.RatingSummary ratingSummry){
            ratingBar.setRating(ratingSummry.getRating());
            // centAge is shown as given with a percent sign, e.g. "96" becomes "96%"; a null
            // centAge shows "null%".
            rateText.setText(ratingSummry.getCentAge() + "%");
            String message = ratingSummry.getMessage();
            // The message is parsed as HTML. From API level 24 the form with FROM_HTML_MODE_LEGACY
            // is used, and the single-argument form before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            } else {
                messageText.setText(Html.fromHtml(message));
            }
        }
    }

    /**
     * tag标签列表
     */
    public class TagListHolder extends GenericViewHolder implements View.OnClickListener {
        /**
         * Set once from the adapter in onCreateViewHolder; chip clicks reach the activity through
         * it.
         */
        public TagClickListener tagListener;
        public CheckedTextView tagCheck;
        public FlexboxLayout tagLayout;
        public LayoutInflater mLayoutInflater;
        /**
         * The FlexboxLayout itself is the row's item view, so chips are added to it and removed
         * from it directly.
         */
        public TagListHolder(Context ctx) {
            super(new FlexboxLayout(ctx));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            itemView.setBackgroundColor(ResourcesCompat.getColor(ctx.getResources(), R.color.white));
            tagLayout = (FlexboxLayout) itemView;
            mLayoutInflater = LayoutInflater.from(ctx);
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            // The 10 dp left padding and 11 dp bottom padding are converted to pixels for the
            // screen density; at density 2.0 they become 20 and 22 pixels.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
            int paddingXiaManDu = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, dm);
            tagLayout.setPadding(padding,0,0,paddingXiaManDu);
        }

        @Override
        public void bind(Object data) {
            bindTags((List<CommentListResponse.Data.ButtonInfo>) data);
        }


        /**
         * 绑定服务器的tag列表，第一项默认选中
         */
        public void bindTags(List<CommentListResponse.Data.ButtonInfo> tags){
            // Old chips are cleared first, so rebinding after notifyDataSetChanged does not stack
            // duplicates.
            tagLayout.removeAllViews();
            //数量为零的不显示
            tags = new ArrayList<>(tags);
            Iterator<CommentListResponse.Data.ButtonInfo> iterator = tags.iterator();
            // Zero-count tags are removed from a copy, so the passed list, which is also the
            // adapter's tags list, keeps them. A null list throws here.
            while (iterator.hasNext()){
                if (iterator.next().getNum() == 0){
                    iterator.remove();
                }
            }

            if (tags.size() != 0){
                itemView.setVisibility(View.VISIBLE);
                // The chip of selectedTag's type is checked on bind; while no tag is selected, the
                // first remaining tag.
                boolean init = false;
                // Example: tags all(5), good(0) and bad(2) with no selected tag give chips all(5),
                // checked, and bad(2), unchecked. If selectedTag's type matches none of the
                // remaining tags, no chip is checked.
                for (CommentListResponse.Data.ButtonInfo tag : tags) {
                    if (!init && (selectedTag == null || tag.getType() == selectedTag.getType())){
                        updateTag(tag,true);
                        init = true;
                    }else{
                        updateTag(tag,false);
                    }
                }
            }else{
                // With every count at zero the row is hidden, but it still takes its position,
                // because hasTagHeader counts the unfiltered list.
                itemView.setVisibility(View.GONE);
            }
        }

        private void updateTag(CommentListResponse.Data.ButtonInfo tag,boolean checked) {
            if (tag != null) {
                // Each chip is inflated fresh and labelled name(count), e.g. Good(12). It carries
                // its ButtonInfo as its view tag, which onClick reads back.
                CheckedTextView checkedTextView = (CheckedTextView) mLayoutInflater.inflate(R.layout.item_check_tag_comment,tagLayout,false);
                checkedTextView.setText(tag.getName() + "(" + tag.getNum() + ")");
                tagLayout.addView(checkedTextView);
                checkedTextView.setChecked(checked);
                checkedTextView.setTag(tag);
                checkedTextView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            CheckedTextView checkedTextView = (CheckedTextView) v;
            // Only a click on an unchecked chip checks it and notifies the listener; clicking the
            // chip that is already checked fires nothing.
            if (!checkedTextView.isChecked()){
                checkedTextView.setChecked(true);
                CommentListResponse.Data.ButtonInfo buttonInfo = (CommentListResponse.Data.ButtonInfo) v.getTag();
                if (tagListener != null) {
                    tagListener.onTagClick(buttonInfo);
                }
            }

            // All other chips are then unchecked, so one chip at most stays checked.
            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                View childAt = tagLayout.getChildAt(i);
                if (childAt instanceof CheckedTextView && childAt != v) {
                    CheckedTextView checkedTag = (CheckedTextView) childAt;
                    if (checkedTag.isChecked()){
                        checkedTag.setChecked(false);
                    }
                }
            }
        }

        public void setTagListener(TagClickListener tagClickListener){
            this.tagListener = tagClickListener;
        }
    }

}
