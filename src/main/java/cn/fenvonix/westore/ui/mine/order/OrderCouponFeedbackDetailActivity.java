/*
 * Shows the refund-progress detail of one coupon on an order and can send a request to cancel that
 * refund. onCreate reads the order and coupon keys from the launching Intent, builds a
 * pull-to-refresh list with a summary header and a help footer, and starts the detail request.
 * Each response comes back through onSuccess or onFailure, which tell requests apart by comparing
 * the model with the detailRequest or submitRequest field. A successful detail response refills
 * the shared nodes list, which FeedbackNodeAdapter draws as a vertical timeline. Its row colours
 * depend on the achieve flags of the current and preceding nodes.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.AppLog;
import cn.fenvonix.thbase.ui.AppToast;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.CouponRefoudDetailEntity;
import cn.fenvonix.westore.models.order.CorpCouponRefundDetailRequest;
import cn.fenvonix.westore.models.order.CouponRefundCancelRequest;
import cn.fenvonix.westore.models.order.CouponRefundDetailRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.coupon.notify.CouponObservable;

import com.android.volley.VolleyError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 券消费反馈详情
 */
public class OrderCouponFeedbackDetailActivity extends UserAuthenticationActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Replaced in initData by the Intent extra, which becomes null when the extra is absent.
     */
    public String orderId = "";//订单id
    /**
     * Keeps -1L when the Intent carries no couponId extra; it is only passed on to the result
     * screen.
     */
    public Long couponId = -1L;//券id
    /**
     * Sent with orderId on both the detail and the cancel requests.
     */
    public String couponCode = ""; //券code
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_COUPON_ID = "couponId";
    public static final String EXTRA_COUPON_CODE = "couponCode";
    /**
     * Chooses between the store and the corp detail request; a missing extra counts as true.
     */
    public static final String EXTRA_IS_STORE = "is_store";
    public static final String EXTRA_REFUND_TYPE = "refundType";
    public PullToRefreshListView refreshListView;
    public ListView mListView;
    /**
     * Read from the Intent but not used by any shown method.
     */
    public int refundType;
    public TextView moneyDescView;
    public TextView moneyWayView;
    public TextView moneyMaybeView;

    /**
     * Holds the latest successful detail response; fillDetail does nothing while it is null.
     */
    public CouponRefoudDetailEntity detailEntity;//详情

    /**
     * The same list instance is handed to the adapter, so clearing or filling it here and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    public List<CouponRefoudDetailEntity.Nodes> nodes = new ArrayList<>();//node数据
    public View headerView;
    public View footerView;
    public FeedbackNodeAdapter adapter;
    /**
     * Replaced on every load, so onSuccess handles only the response whose model is the most
     * recent request object.
     */
    public CouponRefundDetailRequest detailRequest;//详情
    /**
     * Compared by identity in onSuccess to route a successful cancel to the result screen.
     */
    public CouponRefundCancelRequest submitRequest;//提交反馈
    public TextView helpTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_order_feedback_detail_list);
        // Must run before loadDetail, because the request constructors read orderId and
        // couponCode.
        initData();
        initViews();

        // This dialog is dismissed in onSuccess or onFailure, whichever arrives for the request.
        mTHProgressDialog=LoadingDialog.create(this);
        mTHProgressDialog.show();
        loadDetail();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        couponId = getIntent().getLongExtra(EXTRA_COUPON_ID, -1L);
        refundType = getIntent().getIntExtra(EXTRA_REFUND_TYPE, 0);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        //返回键
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //标题
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.order_feedback_detail);

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_status);
        mListView = (ListView) refreshListView.getRefreshableView();

        headerView = LayoutInflater.from(this).inflate(R.layout.activity_coupon_order_feedback_detail_title, null);
        // Header and footer are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);

        footerView = LayoutInflater.from(this).inflate(R.layout.activity_coupon_order_feedback_detail_foot, null);
        mListView.addFooterView(footerView);

        adapter = new FeedbackNodeAdapter(this, nodes);
        mListView.setAdapter(adapter);

        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // Only pull-down refresh is used; pull-up loading is switched off and its footer is
        // hidden.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        if (refreshListView.getFooterLoadingLayout() != null) {
            refreshListView.getFooterLoadingLayout().setVisibility(View.GONE);
        }
        refreshListView.setOnRefreshListener(this);

        //标题上的数据
        moneyDescView = (TextView) headerView.findViewById(R.id.coupon_feedback_money_des);
        moneyWayView = (TextView) headerView.findViewById(R.id.coupon_feedback_money_way);
        moneyMaybeView = (TextView) headerView.findViewById(R.id.coupon_feedback_money_maybe);

        helpTextView = (TextView) footerView.findViewById(R.id.text_help);
        helpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderCouponFeedbackDetailActivity.this, CouponRefoundHelpActivity.class));
            }
        });

        //数据加载完成前先隐藏
        refreshListView.setVisibility(View.INVISIBLE);
    }

    /**
     * 填充数据
     */
    private void fillDetail() {

        // Prevents a crash when fillDetail runs before a detail response has arrived.
        if(detailEntity==null){
            return;
        }
        double amount = detailEntity.getAmount();
        // Rounds to three decimals, then prints the double, which drops trailing zeros: 12.5
        // becomes "12.5", and 0.1 becomes "0.1" even though new BigDecimal(0.1) is slightly above
        // 0.1 before rounding.
        String payMoney = new BigDecimal(amount).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        // The format string can contain HTML markup, so the text is parsed into a Spanned before
        // it is shown.
        final Spanned spanned = Html.fromHtml(String.format(getString(R.string.order_feedback_detail_money), payMoney), null, null);
        moneyDescView.setText(spanned, TextView.BufferType.SPANNABLE);
        moneyWayView.setText(String.format(getString(R.string.order_feedback_detail_money_way), detailEntity.getPay_way()));
        moneyMaybeView.setText(String.format(getString(R.string.order_feedback_detail_money_maybe), detailEntity.getTake_time()));

        // Appends to the list; onSuccess clears it first, so a refresh replaces the rows instead
        // of duplicating them.
        nodes.addAll(detailEntity.getNodes());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Turns off the footer view of the inner list when it is a PullListView, since there are
        // no further pages to load.
        if (refreshListView!=null&&refreshListView.getFooterLoadingLayout() != null&&refreshListView.getRefreshableView() instanceof PullListView) {
            ((PullListView)refreshListView.getRefreshableView()).setFootViewAble(false);
        }

    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        if(getIntent()!=null){
            // A true or missing EXTRA_IS_STORE picks the store request, and false picks the corp
            // request.
            if (getIntent().getBooleanExtra(EXTRA_IS_STORE, true)) {
                detailRequest = new CouponRefundDetailRequest(this, mUserId, mAccessToken, orderId, couponCode);
            }else{
                detailRequest = new CorpCouponRefundDetailRequest(this, mUserId, mAccessToken, orderId, couponCode);
            }
        }else {
            // With no Intent, the store request is used as the default.
            detailRequest = new CouponRefundDetailRequest(this, mUserId, mAccessToken, orderId, couponCode);
        }
        // Sends the request; the answer arrives later in onSuccess or onFailure with this object
        // as the model.
        detailRequest.buildRequest();
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // Sends the cancel request for the same order and coupon; a successful answer moves to
        // OrderCouponFeedbackResultActivity.
        submitRequest = new CouponRefundCancelRequest(this, mUserId, mAccessToken, orderId, couponCode);
        submitRequest.buildRequest();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull starts a full reload with a fresh loading dialog, and the list is rebuilt from
        // the new response.
        mTHProgressDialog=LoadingDialog.create(this);
        mTHProgressDialog.show();
        loadDetail();
    }

    /**
     * Left empty because pull-up loading is disabled in initViews.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onSuccess(SecureModel model, Object result) {
        // Runs for every response, even a non-200 code, so the dialog, the refresh indicators and
        // the hidden list are always restored before the body is looked at.
        mTHProgressDialog.dismiss();
        refreshListView.setVisibility(View.VISIBLE);
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (refreshListView.getFooterLoadingLayout() != null) {
            refreshListView.getFooterLoadingLayout().setVisibility(View.GONE);
        }

        // Assumes every result is a BaseEntity; any code other than 200 shows the server message
        // as an error toast.
        if (((BaseEntity) result).getCode() == 200) {

            // Matching by identity ignores an older detail response that arrives after a newer
            // request has replaced detailRequest.
            if (detailRequest == model) {//获取详情
                // Emptied and redrawn before the cast, so stale rows disappear even if fillDetail
                // later exits early.
                if (nodes != null) {
                    nodes.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                detailEntity = (CouponRefoudDetailEntity) result;
                fillDetail();//填充数据
            }else if(submitRequest==model){//提交反馈
                // The result screen gets the store flag, couponId, couponCode and feedbackAction
                // 2.
                Intent intent = new Intent(this, OrderCouponFeedbackResultActivity.class);
                if(getIntent()!=null){
                    intent.putExtra("isStore",getIntent().getBooleanExtra(EXTRA_IS_STORE, true));
                }else{
                    intent.putExtra("isStore",true);
                }
                intent.putExtra("couponId", couponId);
                intent.putExtra("couponCode", couponCode);
                intent.putExtra("feedbackAction", 2);
                startActivity(intent);
                finish();
                // Observers are told after this screen has finished, so coupon views elsewhere can
                // reload.
                CouponObservable.getInstance().notifyObservers();
            }
        } else {
            AppToast.showError(this, ((BaseEntity) result).getMessage());
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        refreshListView.setVisibility(View.VISIBLE);
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        mTHProgressDialog.dismiss();
        AppLog.error(error.getMessage());
    }

    /**
     * Draws one title row at position 0 and then one timeline row per node, so the node for list
     * position p is nodes.get(p - 1).
     */
    public class FeedbackNodeAdapter extends BaseAdapter {

        public Context mContext;

        public FeedbackNodeAdapter(Context context, List<CouponRefoudDetailEntity.Nodes> nodes) {
            this.mContext = context;
            // Stores the caller's list reference rather than a copy, so changes made by the
            // activity appear on the next notifyDataSetChanged.
            this.nodes = nodes;
        }

        public List<CouponRefoudDetailEntity.Nodes> nodes;
        public String fontStartTag = "<font color=\"red\">";//标签
        public String fontEndTag = "</font>";//终止标签
        /**
         * Colours are opaque ARGB values, except TRANSPARENT; the style setters match them in
         * switch cases, and any value without a case changes only visibility.
         */
        public final int YELLOW = 0xfffaa636;
        public final int GRAY = 0xffdadada;
        public final int TEXT_COLOR = 0xff21292c;
        public final int RED = 0xffff0000;
        public final int TRANSPARENT = 0x00000000;

        @Override
        public int getCount() {
            //首项显示内部title
            int posCount = 0;
            if (nodes != null) {
                // One extra row for the inner title: three nodes give a count of four, and a null
                // list gives zero.
                posCount += nodes.size() + 1;
            }
            return posCount;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 is the title row and has no node, so it returns null.
            if (nodes != null && position != 0) {
                return nodes.get(position - 1);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Inflates only when there is no row to recycle; a recycled row brings back its holder
            // through the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_detail, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // A recycled row can still hold the other row type's visibility, so both sections are
            // reset before binding.
            holder.llContent.setVisibility(View.GONE);
            holder.rlTitle.setVisibility(View.GONE);
            //首项特殊处理
            if (position == 0) {
                bindFirstItem(position, holder);
            } else {
                bindNormalItem(position, holder);

            }
            return convertView;
        }

        /**
         * The title row shows only the title section and its separator; it has no node data.
         */
        private void bindFirstItem(int position, ItemViewHolder holder) {
            holder.llContent.setVisibility(View.GONE);
            holder.rlTitle.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        /**
         * Resets every decoration that a recycled row may carry, fills in the node text, and then
         * applies the timeline colours.
         */
        private void bindNormalItem(int position, ItemViewHolder holder) {
            holder.llContent.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.GONE);
            holder.rlTitle.setVisibility(View.GONE);
            holder.llLine.setVisibility(View.VISIBLE);
            holder.submitTitle.setTextColor(TEXT_COLOR);

            //逻辑处理
            if (nodes == null || nodes.size() <= 0) {
                return;
            }

            //进度条竖线
            if (position == 1) {//首项隐藏竖线
                // The first node row has no node above it, so its upper connector is hidden.
                holder.line1.setVisibility(View.INVISIBLE);
            } else {
                holder.line1.setVisibility(View.VISIBLE);
            }

            // Position p shows node p - 1: time, name, and a description that may hold a tappable
            // red segment.
            holder.submitTime.setText(nodes.get(position - 1).getTime());//日期
            holder.submitTitle.setText(nodes.get(position - 1).getName());//名称
            setHtmlText(holder.otherTitle, nodes.get(position - 1).getDesc());//描述

            bindItemDecor(holder, position);//颜色和最后一项的处理
        }

        /**
         * posColorTemp, posColor and nextPosColor are the achieve flags of nodes p - 3, p - 2 and
         * p - 1, which are two rows up, the row above and this row; an index out of range or a
         * null node leaves -1.
         */
        private void bindItemDecor(ItemViewHolder holder, int position) {
            //颜色处理
            //取前三项的完成状态
            int posColorTemp = -1, posColor = -1, nextPosColor = -1;
            // At position 1 or 2 this index is negative, so the check stops a read before the
            // start of the list.
            if (position - 3 < nodes.size() && position - 3 >= 0 && nodes.get(position - 3) != null) {
                posColorTemp = nodes.get(position - 3).getAchieve();
            }

            if (position - 2 < nodes.size() && position - 2 >= 0 && nodes.get(position - 2) != null) {
                posColor = nodes.get(position - 2).getAchieve();
            }

            // Always in range for a real node row; only a null node leaves nextPosColor at -1.
            if (position - 1 < nodes.size() && position - 1 >= 0 && nodes.get(position - 1) != null) {
                nextPosColor = nodes.get(position - 1).getAchieve();
            }
            setTitleColor(View.VISIBLE, TEXT_COLOR, holder);

            applyLineColors(holder, posColorTemp, posColor, nextPosColor);

            //最后一项处理
            if (position == nodes.size()) {
                // The last node row hides its lower connector and its line area, ending the
                // timeline.
                setBottomLine(View.INVISIBLE, TRANSPARENT, holder);
                holder.llLine.setVisibility(View.GONE);
            }
        }

        /**
         * Worked case: at position 1 posColor is -1, so a done first node turns red and any other
         * value turns yellow. At position 2, if node 0 is done (1) and node 1 is not (0), the row
         * is yellow with a red upper line.
         */
        private void applyLineColors(ItemViewHolder holder, int posColorTemp, int posColor, int nextPosColor) {
            //无自己的颜色值
            if (posColor == -1) {
                //红
                if (nextPosColor == 1) {
                    // No row above and this node done: the lower line, title and circle are all
                    // red, and the upper line is hidden.
                    setBottomLine(View.VISIBLE, RED, holder);
                    setTitleColor(View.VISIBLE, RED, holder);
                    setCircleStyle(View.VISIBLE, RED, holder);
                } else {//黄
                    setBottomLine(View.VISIBLE, YELLOW, holder);
                    setTitleColor(View.VISIBLE, YELLOW, holder);
                    setCircleStyle(View.VISIBLE, YELLOW, holder);
                }
                setLineBackground(View.INVISIBLE, TRANSPARENT, holder);
            } else if (posColor == 0) {//本身为灰色项
                // When the row above is not done, this row is grey, and its upper line is yellow
                // or grey depending on the flag two rows up.
                setBottomLine(View.VISIBLE, GRAY, holder);
                setTitleColor(View.VISIBLE, GRAY, holder);
                setCircleStyle(View.VISIBLE, GRAY, holder);
                // A posColorTemp of -1 or 1 gives a yellow upper line; 0 gives grey.
                if (posColorTemp == -1) {
                    setLineBackground(View.VISIBLE, YELLOW, holder);
                } else if (posColorTemp == 0) {
                    setLineBackground(View.VISIBLE, GRAY, holder);
                } else if (posColorTemp == 1) {
                    setLineBackground(View.VISIBLE, YELLOW, holder);
                }
            } else if (posColor == 1) {
                // The row above is done, so the upper line is red; this row is red if it is done
                // too, and yellow if not.
                if (nextPosColor == 1) {
                    setBottomLine(View.VISIBLE, RED, holder);
                    setTitleColor(View.VISIBLE, RED, holder);
                    setCircleStyle(View.VISIBLE, RED, holder);
                    setLineBackground(View.VISIBLE, RED, holder);
                } else if (nextPosColor == 0) {
                    // With nextPosColor at -1 neither branch runs, so the title stays TEXT_COLOR
                    // and the lines keep their current backgrounds.
                    setBottomLine(View.VISIBLE, YELLOW, holder);
                    setTitleColor(View.VISIBLE, YELLOW, holder);
                    setCircleStyle(View.VISIBLE, YELLOW, holder);
                    setLineBackground(View.VISIBLE, RED, holder);
                }
            }
        }

        /**
         * Picks the circle drawable from the colour; visibility is applied even when no case
         * matches.
         */
        private void setCircleStyle(int visibility, int color, ItemViewHolder holder) {
            switch (color) {
                case YELLOW:
                    holder.submitIcon.setBackgroundResource(R.drawable.refund_detail_yellow_circle);
                    break;
                case GRAY:
                    holder.submitIcon.setBackgroundResource(R.drawable.refund_detail_gray_circle);
                    break;
                case RED:
                    holder.submitIcon.setBackgroundResource(R.drawable.refund_detail_red_circle);
                    break;
            }
            holder.submitIcon.setVisibility(visibility);
        }

        /**
         * Styles line1, the connector above the circle.
         */
        private void setLineBackground(int visibility, int color, ItemViewHolder holder) {
            switch (color) {
                case YELLOW:
                    holder.line1.setBackgroundResource(R.drawable.refund_detail_yellow_line);
                    break;
                case GRAY:
                    holder.line1.setBackgroundResource(R.drawable.refund_detail_gray_line);
                    break;
                case RED:
                    holder.line1.setBackgroundResource(R.drawable.refund_detail_red_line);
                    break;
            }
            holder.line1.setVisibility(visibility);
        }

        /**
         * Styles line2, the connector below the circle; last rows call it with TRANSPARENT, which
         * only hides it.
         */
        private void setBottomLine(int visibility, int color, ItemViewHolder holder) {
            switch (color) {
                case YELLOW:
                    holder.line2.setBackgroundResource(R.drawable.refund_detail_yellow_line);
                    break;
                case GRAY:
                    holder.line2.setBackgroundResource(R.drawable.refund_detail_gray_line);
                    break;
                case RED:
                    holder.line2.setBackgroundResource(R.drawable.refund_detail_red_line);
                    break;
            }
            holder.line2.setVisibility(visibility);
        }

        /**
         * Grey marks a node that is not reached: its time is hidden and its description is greyed
         * out. Any other colour shows the time and keeps the description at TEXT_COLOR.
         */
        private void setTitleColor(int visibility, int textColor, ItemViewHolder holder) {
            holder.submitTitle.setTextColor(textColor);
            holder.submitTitle.setVisibility(visibility);
            // Compares the whole ARGB int, so only the exact GRAY value takes the grey branch.
            if (textColor != GRAY) {
                holder.otherTitle.setTextColor(TEXT_COLOR);
                holder.submitTime.setVisibility(View.VISIBLE);
            } else {
                holder.otherTitle.setTextColor(textColor);
                holder.submitTime.setVisibility(View.GONE);
            }
        }

        /**
         * 设置描述文本，红色字体部分可点击
         */
        private void setHtmlText(TextView textView, String dataStr) {
            // Null or empty text clears the view instead of keeping the text of a recycled row.
            if (!TextUtils.isEmpty(dataStr)) {
                // Only the first start tag and the first end tag are used, and both must be
                // present for the tappable path.
                int startI = dataStr.indexOf(fontStartTag);
                int endI = dataStr.indexOf(fontEndTag);
                if (startI != -1 && endI != -1){
                    // The text between the tags is kept as the tag of the view, where the click
                    // handler reads it back to dial.
                    final String tel = dataStr.substring(startI + fontStartTag.length(), endI);
                    // Storing the number on the view, not in the span, lets the handler read
                    // whatever the view holds when it is tapped.
                    textView.setTag(tel);
                    String withoutStartTag = dataStr.replace(fontStartTag, "");
                    String plainText = withoutStartTag.replace(fontEndTag, "");
                    // After removing both tags the red segment still starts at startI and ends at
                    // endI - fontStartTag.length(). For "Call <font color=\"red\">123</font> now",
                    // startI is 5, endI is 26 and the tag length is 18, so the span covers 5 to 8,
                    // which is "123" in "Call 123 now".
                    SpannableString spannableString = new SpannableString(plainText);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String data = (String) widget.getTag();
                            AppUtils.dialPhone(FeedbackNodeAdapter.this.mContext, data);
                        }
                    };
                    // The clickable span and the red colour span cover the same range.
                    spannableString.setSpan(clickableSpan, startI, endI - fontStartTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(RED);
                    spannableString.setSpan(foregroundColorSpan, startI, endI - fontStartTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod the ClickableSpan would not receive taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(spannableString);
                } else {
                    // Text with no tag pair is parsed as HTML, so any markup is still rendered,
                    // but it has no click action.
                    textView.setText(Html.fromHtml(dataStr, null, null), TextView.BufferType.SPANNABLE);
                }
            } else {
                // Empty input sets an empty string rather than null.
                textView.setText("", TextView.BufferType.SPANNABLE);
            }
        }

        /**
         * Looks up the row's child views once per inflated row and is kept as the view tag, so
         * recycled rows skip findViewById.
         */
        public class ItemViewHolder {
            public ViewGroup rlTitle;
            public ViewGroup llContent;
            public ImageView line1;
            public ImageView submitIcon;
            public ImageView line2;
            public TextView submitTitle;
            public TextView submitTime;
            public TextView otherTitle;
            public View llLine;
            public View viewLine;

            public ItemViewHolder(View itemView) {
                rlTitle = (ViewGroup) itemView.findViewById(R.id.rl_title);
                llContent = (ViewGroup) itemView.findViewById(R.id.ll_content);
                line1 = (ImageView) itemView.findViewById(R.id.icon_line_1);
                submitIcon = (ImageView) itemView.findViewById(R.id.icon_submit);
                line2 = (ImageView) itemView.findViewById(R.id.icon_line_2);
                submitTitle = (TextView) itemView.findViewById(R.id.title_submit);
                submitTime = (TextView) itemView.findViewById(R.id.time_submit);
                otherTitle = (TextView) itemView.findViewById(R.id.title_other);
                llLine = itemView.findViewById(R.id.ll_line);
                viewLine = itemView.findViewById(R.id.view_line);
            }
        }

    }

}
