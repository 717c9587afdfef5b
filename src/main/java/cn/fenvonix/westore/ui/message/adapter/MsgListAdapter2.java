/*
 * Backs a ListView of message rows, choosing one of five row layouts from each entry's type string
 * and filling it from the matching entity subclass. getView maps the entry to a view type, reuses
 * the recycled row only when its tag already holds the matching ViewHolder subclass, and then
 * calls bind, which first fills the shared header (time text and unread dot). Each clickable view
 * carries its row position as its tag, and one shared click listener turns the view id into an
 * action constant for the registered OnItemActionListener. formatMsgTime relabels today's and
 * yesterday's timestamps, using isYesterday, which rewrites the February entry of the adapter's
 * daysPerMonth table on each call.
 */
package cn.fenvonix.westore.ui.message.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.network.AbstractDraweeLoader;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.message.BaseMsgEntity;
import cn.fenvonix.westore.models.entity.message.MsgActivityEntity;
import cn.fenvonix.westore.models.entity.message.MsgCouponEntity;
import cn.fenvonix.westore.models.entity.message.MsgOrderEntity;
import cn.fenvonix.westore.models.entity.message.MsgParkingInEntity;
import cn.fenvonix.westore.models.entity.message.MsgParkingOutEntity;
import cn.fenvonix.westore.models.entity.message.MsgVipCardEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表的adapter
 */
public class MsgListAdapter2 extends BaseAdapter {

    /** 积分变动类型 */
    private final int integralType = 1;

    /** 停车类型 */
    private final int parkingType = 2;

    /** 优惠券类型 */
    private final int couponType = 3;

    /** 订单类型 */
    private final int expressType = 4;

    /** 优惠活动类型 */
    private final int activityType = 5;

    /**
     * 消息条目的点击回调
     */
    public interface OnItemActionListener {

        /** 点击消息内容 */
        static final int ACTION_CONTENT = 1;

        /** 积分兑换和停车历史查询 */
        static final int ACTION_EXCHANGE = 2;

        /** 积分明细和停车明细 */
        static final int ACTION_DETAIL = 3;

        /** 停车广告 */
        static final int ACTION_AD = 4;

        /**
         * position is the row index read from the clicked view's tag, and action is one of the
         * four constants above; ACTION_EXCHANGE and ACTION_DETAIL each come from both an integral
         * button and a parking button, so the entry at position tells them apart.
         */
        void onItemAction(int position, int action);
    }

    /**
     * Used to inflate row layouts, to read display metrics for image sizing and to create the
     * empty fallback row.
     */
    private final Context mContext;

    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemActionListener actionListener;

    /**
     * Held by reference, not copied, so changes to the caller's list show after the list view next
     * asks for rows.
     */
    List<BaseMsgEntity> messages;

    /**
     * 记录每个月的天数
     */
    private int[] daysPerMonth = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * messages may be null, which getCount treats as an empty list.
     */
    public MsgListAdapter2(Context context, List<BaseMsgEntity> messages) {
        mContext = context;
        this.messages = messages;
    }

    /**
     * Passing null stops click delivery without unregistering the per-view click listeners.
     */
    public void setActionListener(OnItemActionListener listener) {
        actionListener = listener;
    }

    /**
     * 解析消息时间，规则：
     *  1.今天：今天 19:20
     *  2.昨天：昨天 17:34
     *  3.其他：保持原样
     *
     * @param time 结构化的时间
     */
    public String formatMsgTime(String time) {
        // Null and empty input both come back as an empty string.
        if (!TextUtils.isEmpty(time)) {
            // Only text matching this pattern is reformatted. A parse failure leaves date null, so
            // the text is returned unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a successful parse reaches here; text that is neither today nor yesterday is
            // returned exactly as given, not reformatted.
            if (date != null) {
                long timeInMillis = date.getTime();
                // DateUtils.isToday compares against the device's current local date, so the label
                // can change from today to yesterday after midnight without the data changing.
                if (DateUtils.isToday(timeInMillis)) {
                    int hour = date.getHours();
                    int minute = date.getMinutes();
                    // Hours and minutes are zero-padded to two digits, so a parsed time of
                    // 09:05:00 today becomes 今天 09:05.
                    time = "今天 " + String.format("%02d", hour) + ":" + String
                            .format("%02d", minute);
                } else if (isYesterday(timeInMillis)) {
                    int hour = date.getHours();
                    int minute = date.getMinutes();
                    time = "昨天 " + String.format("%02d", hour) + ":" + String
                            .format("%02d", minute);
                }
            }
        } else {
            // Normalises null to an empty string so the header TextView never shows the text null.
            time = "";
        }
        // Seconds from the input are dropped in both relabelled forms.
        return time;
    }

    /**
     * 判断指定的毫秒时间是不是昨天
     *
     * @param timeInMillis 毫秒时间
     */
    private boolean isYesterday(long timeInMillis) {
        // Starts true and is cleared by whichever branch below finds the two dates are not
        // consecutive days.
        boolean isYesterday = true;
        // Time.month is zero-based (0 is January) and monthDay is one-based, which is why
        // daysPerMonth can be indexed directly with timeMonth.
        Time mTime = new Time();
        mTime.set(timeInMillis);
        //获取传入时间的年月日
        int timeYear = mTime.year;
        int timeMonth = mTime.month;
        int timeDay = mTime.monthDay;
        //获取当前时间的年月日
        mTime.set(System.currentTimeMillis());
        int currYear = mTime.year;
        int currMonth = mTime.month;
        int currDay = mTime.monthDay;

        // 根据情况来判断是不是昨天
        if (timeYear == currYear) {
            // Same month: consecutive only if the day number is exactly one less, for example the
            // 14th when today is the 15th.
            if (timeMonth == currMonth) {
                // A message dated later than today also lands here and is reported as not
                // yesterday.
                if (timeDay + 1 != currDay) {
                    isYesterday = false;
                }
            } else if (currMonth == timeMonth + 1) {
                // Month boundary within one year: February's length is set from the current year
                // before the lookup, because timeMonth may be February and daysPerMonth is shared
                // adapter state kept from earlier calls.
                if (((currYear % 4 == 0 && currYear % 100 != 0) ||  // 纠正二月闰年的天数
                        currYear % 400 == 0)) {
                    daysPerMonth[1] = 29;
                } else {
                    daysPerMonth[1] = 28;
                }

                // Yesterday only if today is the 1st and the message is on the last day of the
                // previous month; in a non-leap year, a message on February 28 seen on March 1 has
                // timeDay 28 equal to daysPerMonth[1], so it counts.
                if (!(timeDay > currDay && currDay == 1 && timeDay == daysPerMonth[timeMonth])) {
                    isYesterday = false;
                }

            } else {
                isYesterday = false;
            }
        } else if (currYear == timeYear + 1) {

            // Year boundary: February is also rewritten here, though only the December entry is
            // read below.
            if ((currYear % 4 == 0 && currYear % 100 !=0) || currYear % 400 ==0) { // 纠正二月闰年的天数
                daysPerMonth[1] = 29;
            } else {
                daysPerMonth[1] = 28;
            }

            // The only accepted case is December 31 seen on January 1: timeMonth 11 minus
            // currMonth 0 is 11, currDay is 1, and timeDay 31 equals daysPerMonth[11].
            if (!(timeMonth - currMonth > 0 && timeMonth - currMonth == 11 && currDay == 1 &&
                    timeDay == daysPerMonth[timeMonth])) {
                isYesterday = false;
            }
        } else {
            // Messages two or more years old, or dated in a future year, are never yesterday.
            isYesterday = false;
        }
        return isYesterday;
    }

    /**
     * Sizes target to the screen width minus four 8dp margins and sets the height so the
     * width:height ratio matches the given image size.
     */
    private void applyAspectRatio(int width, int height, View target) {
        // target must have MarginLayoutParams or no params at all; other param types fail this
        // cast.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();

        int[] screenSize = new int[2];
        screenSize[0] = mContext.getResources().getDisplayMetrics().widthPixels;
        int borderPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                mContext.getResources().getDisplayMetrics());
        // 宽度扣除四份8dp的边距
        int listPadding = borderPadding * 4;
        // For example, a 1080 px wide screen at density 3 makes 8dp equal 24 px, so listPadding is
        // 96 and viewWidth is 984.
        int viewWidth = screenSize[0] - listPadding;
        // The ratio is computed in float and then truncated: a 750 by 300 image at viewWidth 984
        // gives 393.6, so the height becomes 393.
        int viewHeight = (int) (viewWidth * 1f / width * height);
        // A view that has never been laid out has no params yet, so new ones are created with both
        // sizes.
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(viewWidth, viewHeight);
        } else {
            lp.width = viewWidth;
            lp.height = viewHeight;
        }
        target.setLayoutParams(lp);
    }

    @Override
    public int getCount() {
        // A null list shows an empty list rather than failing.
        if (messages != null) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Entries are never exposed through the adapter; holders read them straight from messages
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type string not listed below keeps 0, which getView renders as an empty placeholder
        // view.
        int itemViewType = 0;
        BaseMsgEntity msgEntity = messages.get(position);
        // Both parking messages, entry and exit, share one layout; ParkingViewHolder tells them
        // apart when binding.
        switch (msgEntity.getType()) {
            case "activity":
                itemViewType = activityType;
                break;
            case "vipcard":
                itemViewType = integralType;
                break;
            case "park_enter":
            case "park_out":
                itemViewType = parkingType;
                break;
            case "coupon":
                itemViewType = couponType;
                break;
            case "order":
                itemViewType = expressType;
                break;
        }

        return itemViewType;
    }

    /**
     * Shared by every row: the clicked view's id picks the action, and its tag gives the position,
     * so each registered view must have its tag set to an Integer position before it can be
     * clicked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                // Unboxing cast; the tags are set in getView and bind before the row is shown.
                int position = (int) v.getTag();
                int action = -1;
                switch (v.getId()) {
                    case R.id.content_view:
                        action = OnItemActionListener.ACTION_CONTENT;
                        break;
                    case R.id.integral_exchange_btn:
                        action = OnItemActionListener.ACTION_EXCHANGE;
                        break;
                    case R.id.integral_detail_btn:
                        action = OnItemActionListener.ACTION_DETAIL;
                        break;
                    case R.id.parking_AD_tv:
                        action = OnItemActionListener.ACTION_AD;
                        break;
                    case R.id.parking_history_btn:
                        action = OnItemActionListener.ACTION_EXCHANGE;
                        break;
                    case R.id.parking_detail_btn:
                        action = OnItemActionListener.ACTION_DETAIL;
                        break;
                }

                // Ids not listed above leave action at -1 and are dropped.
                if (action != -1) {
                    actionListener.onItemAction(position, action);
                }
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case below checks the recycled row's holder type, so a row left over from another
        // message type is inflated afresh instead of being bound with the wrong holder.
        View itemView = convertView;

        int viewType = getItemViewType(position);
        switch (viewType) {
            case activityType:
                itemView = convertView;
                // Inflating with attachToRoot false keeps the layout's own params while leaving
                // attachment to the list view.
                if (itemView == null || !(itemView.getTag() instanceof PromotionViewHolder)) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_promotion,
                            parent, false);
                    itemView.setTag(new PromotionViewHolder(itemView));
                }
                break;
            case integralType:
                itemView = convertView;
                if (itemView == null || !(itemView.getTag() instanceof IntegralViewHolder)) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_integral,
                            parent, false);
                    itemView.setTag(new IntegralViewHolder(itemView));
                }
                break;
            case parkingType:
                itemView = convertView;
                if (itemView == null || !(itemView.getTag() instanceof ParkingViewHolder)) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_parking,
                            parent, false);
                    itemView.setTag(new ParkingViewHolder(itemView));
                }
                break;
            case couponType:
                itemView = convertView;
                if (itemView == null || !(itemView.getTag() instanceof CouponViewHolder)) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_coupons,
                            parent, false);
                    itemView.setTag(new CouponViewHolder(itemView));
                }
                break;
            case expressType:
                itemView = convertView;
                if (itemView == null || !(itemView.getTag() instanceof ExpressViewHolder)) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_express,
                            parent, false);
                    itemView.setTag(new ExpressViewHolder(itemView));
                }
                break;
            default:
                // Unknown types get a bare view with no tag, so the holder check below skips
                // binding.
                itemView = new View(mContext);
                break;
        }

        // The row's tag is always a ViewHolder subclass or null here, set either now or when the
        // row was first inflated.
        ViewHolder holder = (ViewHolder) itemView.getTag();
        if (holder != null) {
            holder.bind(position);
            // Tags contentView with the position after bind so content clicks report this row; in
            // layouts where contentView has no listener the tag is simply unused.
            holder.contentView.setTag(position);
        }

        return itemView;
    }

    /**
     * Fills the time and unread views that every row layout shares; called first from each
     * holder's bind.
     */
    private void bindHeader(ViewHolder holder, BaseMsgEntity entity) {
        // 消息时间
        holder.timeView.setText(formatMsgTime(entity.getMsgDateTime()));
        // Only an is_read value of 1 hides the unread marker; any other value shows it.
        if (entity.getIs_read() == 1) {
            holder.unreadView.setVisibility(View.GONE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a coupon message row; the content area is the only view wired to the click listener,
     * which reports ACTION_CONTENT.
     */
    class CouponViewHolder extends ViewHolder {

        public TextView titleView;

        public TextView descView;

        public TextView detailButton;

        public CouponViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.coupon_title_tv);
            descView = (TextView) itemView.findViewById(R.id.coupon_desc_tv);
            detailButton = (TextView) itemView.findViewById(R.id.coupon_detail_btn);

            // Registered once per inflated row, since the same listener object serves all
            // positions through tags.
            contentView.setOnClickListener(clickListener);
        }

        @Override
        void bind(int position) {

            BaseMsgEntity entity = messages.get(position);
            bindHeader(CouponViewHolder.this, entity);

            // The cast relies on coupon entries being MsgCouponEntity instances; any other class
            // here throws ClassCastException.
            MsgCouponEntity couponEntity = (MsgCouponEntity) entity;

            typeView.setText(couponEntity.getTitle());
            titleView.setText(couponEntity.getSub_title());
            descView.setText(couponEntity.getContent());

            // detailButton gets a position tag but no click listener in this holder.
            detailButton.setTag(position);
        }
    }

    /**
     * Binds an order message row the same way as the coupon row: title, sub-title and content
     * text, with clicks on the content area reporting ACTION_CONTENT.
     */
    class ExpressViewHolder extends ViewHolder {

        public TextView titleView;

        public TextView descView;

        public TextView detailButton;

        public ExpressViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.express_title_tv);
            descView = (TextView) itemView.findViewById(R.id.express_desc_tv);
            detailButton = (TextView) itemView.findViewById(R.id.express_detail_btn);

            contentView.setOnClickListener(clickListener);
        }

        @Override
        void bind(int position) {

            BaseMsgEntity entity = messages.get(position);
            bindHeader(ExpressViewHolder.this, entity);

            MsgOrderEntity orderEntity = (MsgOrderEntity) entity;

            typeView.setText(orderEntity.getTitle());
            titleView.setText(orderEntity.getSub_title());
            descView.setText(orderEntity.getContent());

            detailButton.setTag(position);
        }
    }

    /**
     * Binds both parking-entry and parking-exit rows into one layout; the history, advert and
     * detail views report ACTION_EXCHANGE, ACTION_AD and ACTION_DETAIL.
     */
    class ParkingViewHolder extends ViewHolder {

        TextView changeView;

        TextView titleView;

        TextView cardNumView;

        TextView carNumView;

        TextView timeView2;

        TextView adView;

        View saveLayout;

        TextView saveMoney;

        Button historyButton;

        Button detailButton;

        public ParkingViewHolder(View itemView) {
            super(itemView);

            changeView = (TextView) itemView.findViewById(R.id.parking_change_tv);
            changeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            saveLayout = itemView.findViewById(R.id.parking_save_layout);
            saveMoney = (TextView) itemView.findViewById(R.id.parking_save_money);

            titleView = (TextView) itemView.findViewById(R.id.parking_title_tv);
            cardNumView = (TextView) itemView.findViewById(R.id.card_num_tv);
            carNumView = (TextView) itemView.findViewById(R.id.car_num_tv);
            timeView2 = (TextView) itemView.findViewById(R.id.parking_time_tv);
            adView = (TextView) itemView.findViewById(R.id.parking_AD_tv);

            historyButton = (Button) itemView.findViewById(R.id.parking_history_btn);
            detailButton = (Button) itemView.findViewById(R.id.parking_detail_btn);

            // contentView gets no listener here, so tapping the body of a parking row sends
            // nothing.
            historyButton.setOnClickListener(clickListener);
            adView.setOnClickListener(clickListener);
            detailButton.setOnClickListener(clickListener);
        }

        @Override
        void bind(int position) {

            BaseMsgEntity entity = messages.get(position);
            bindHeader(ParkingViewHolder.this, entity);

            // Tags are refreshed on every bind because recycled rows would otherwise report the
            // position they were first bound at.
            historyButton.setTag(position);
            detailButton.setTag(position);
            adView.setTag(position);

            // 设置标题
            typeView.setText(entity.getTitle());

            // contains, not equals, is used on the type string; each branch sets every view whose
            // visibility or size the other branch changes, so a recycled exit row cannot leak its
            // state into an entry row.
            if (entity.getType().contains("park_out")) {
                MsgParkingOutEntity parkOutEntity = (MsgParkingOutEntity) entity;

                changeView.setText("￥" + parkOutEntity.getPrice());
                changeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                if (!TextUtils.isEmpty(parkOutEntity.getSubtract_price())) {
                    saveLayout.setVisibility(View.VISIBLE);
                    saveMoney.setText(parkOutEntity.getSubtract_price());
                } else {
                    saveLayout.setVisibility(View.GONE);
                }

                titleView.setText(parkOutEntity.getSub_title());
                cardNumView.setText("会员卡号：" + parkOutEntity.getCard_no());
                carNumView.setVisibility(View.VISIBLE);
                carNumView.setText("车牌号：" + parkOutEntity.getCar_no());
                timeView2.setVisibility(View.VISIBLE);
                timeView2.setText("您本次停车时长：" + parkOutEntity.getPark_duration());

                if (TextUtils.isEmpty(parkOutEntity.getAd_content())) {
                    adView.setVisibility(View.GONE);
                } else {
                    adView.setVisibility(View.VISIBLE);
                    adView.setText(parkOutEntity.getAd_content());
                }
            } else if (entity.getType().contains("park_enter")) {
                // For entry rows the large text shows the car number at 20dip, and the card-number
                // view is reused to show the fee scale.
                MsgParkingInEntity parkInEntity = (MsgParkingInEntity) entity;
                changeView.setText(parkInEntity.getCar_no());
                changeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                saveLayout.setVisibility(View.GONE);

                titleView.setText(parkInEntity.getSub_title());
                cardNumView.setText(parkInEntity.getFee_scale());
                carNumView.setVisibility(View.GONE);
                timeView2.setVisibility(View.GONE);

                if (TextUtils.isEmpty(parkInEntity.getAd_content())) {
                    adView.setVisibility(View.GONE);
                } else {
                    adView.setVisibility(View.VISIBLE);
                    adView.setText(parkInEntity.getAd_content());
                }
            }
        }
    }

    /**
     * Binds a points-change row; the exchange and detail buttons report ACTION_EXCHANGE and
     * ACTION_DETAIL, and the content area has no listener.
     */
    class IntegralViewHolder extends ViewHolder {

        TextView changeView;

        TextView titleView;

        TextView cardNumView;

        TextView exchangeTimeView;

        TextView totalIntegralView;

        Button exchangeButton;

        Button detailButton;

        public IntegralViewHolder(View itemView) {
            super(itemView);

            changeView = (TextView) itemView.findViewById(R.id.integral_change_tv);
            changeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            titleView = (TextView) itemView.findViewById(R.id.integral_title_tv);
            cardNumView = (TextView) itemView.findViewById(R.id.card_num_tv);
            exchangeTimeView = (TextView) itemView.findViewById(R.id.exchange_datetime);
            totalIntegralView = (TextView) itemView.findViewById(R.id.total_integral_tv);
            exchangeButton = (Button) itemView.findViewById(R.id.integral_exchange_btn);
            detailButton = (Button) itemView.findViewById(R.id.integral_detail_btn);

            exchangeButton.setOnClickListener(clickListener);
            detailButton.setOnClickListener(clickListener);
        }

        @Override
        void bind(int position) {

            BaseMsgEntity entity = messages.get(position);
            bindHeader(IntegralViewHolder.this, entity);

            // The cast relies on vipcard entries being MsgVipCardEntity instances.
            MsgVipCardEntity vipCard = (MsgVipCardEntity) entity;

            changeView.setText(vipCard.getUpdate_score());

            typeView.setText(vipCard.getTitle());
            titleView.setText(vipCard.getSub_title());
            cardNumView.setText("会员卡号：" + vipCard.getCard_no());
            exchangeTimeView.setText("交易时间：" + vipCard.getUpdated_at());
            totalIntegralView.setText("当前总积分：" + vipCard.getScore());

            // Both buttons are tagged with this row's position so the shared listener can report
            // it.
            exchangeButton.setTag(position);
            detailButton.setTag(position);
        }
    }

    /**
     * Binds an activity row with an optional banner image; clicks on the content area report
     * ACTION_CONTENT.
     */
    class PromotionViewHolder extends ViewHolder {

        TextView titleView;

        TextView descView;

        TextView detailButton;

        SimpleDraweeView image;

        public PromotionViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.promotion_title_tv);
            descView = (TextView) itemView.findViewById(R.id.promotion_desc_tv);
            detailButton = (TextView) itemView.findViewById(R.id.promotion_detail_btn);
            image = (SimpleDraweeView) itemView.findViewById(R.id.promotion_img);

            contentView.setOnClickListener(clickListener);
        }

        @Override
        void bind(int position) {

            BaseMsgEntity entity = messages.get(position);
            bindHeader(PromotionViewHolder.this, entity);

            MsgActivityEntity promotion = (MsgActivityEntity) entity;

            // 活动标题
            typeView.setText(promotion.getTitle());
            titleView.setText(promotion.getSub_title());

            descView.setText(promotion.getContent());

            // An empty URL hides the image so the row collapses instead of showing a placeholder.
            if (TextUtils.isEmpty(promotion.getImg_url())) {
                image.setVisibility(View.GONE);
            } else {
                // The loader is created with the URL, the target view and the same default
                // drawable passed twice; it is not stored, so its callbacks are the only link back
                // to this row.
                image.setVisibility(View.VISIBLE);
                // 设置活动图
                new AbstractDraweeLoader(promotion.getImg_url(), image, R.drawable.image_banner_amplification_default, R.drawable.image_banner_amplification_default, -1) {
                    @Override
                    public void onImageSet(String url, SimpleDraweeView view, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
                        // Once image info is known, the view is resized to the screen-based width
                        // with the image's own aspect ratio.
                        if (imageInfo != null) {
                            applyAspectRatio(imageInfo.getWidth(), imageInfo.getHeight(),
                                    PromotionViewHolder.this.image);
                        }
                    }

                    @Override
                    public void onImageFailed(String url, SimpleDraweeView view, Throwable error) {
                    }
                };
            }

            detailButton.setTag(position);
        }
    }

    /**
     * Base holder for the header views shared by every row layout; subclasses find their own views
     * and implement bind.
     */
    public abstract class ViewHolder {

        TextView timeView;

        TextView typeView;

        View unreadView;

        View contentView;

        public ViewHolder(View itemView) {
            // Rejects a null row at once, since every lookup below would fail otherwise.
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            timeView = (TextView) itemView.findViewById(R.id.msg_time_tv);
            typeView = (TextView) itemView.findViewById(R.id.msg_type_tv);
            unreadView = itemView.findViewById(R.id.unread_view);
            contentView = itemView.findViewById(R.id.content_view);
            // typeView is bolded once at creation, so every row type shows its title in bold.
            typeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        /**
         * Must fill every view from messages.get(position), and reset anything a previous row may
         * have changed, because holders are reused across positions.
         */
        abstract void bind(int position);
    }
}
