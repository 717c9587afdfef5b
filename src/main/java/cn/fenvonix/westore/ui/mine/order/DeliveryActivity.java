/*
 * Lets the user choose between home delivery and self pickup, and returns that choice to the
 * calling activity as an Intent result. onCreate reads the timestamp extra and builds the views.
 * initView restores the last choice from static fields, and onClick updates those fields as the
 * user taps the way buttons and the day and time boxes. The OK button builds a readable detail
 * string through getDeliveryDetail, adds it to the result with the numeric codes and the pickup
 * date from DeliveryTimeAdapter, and then finishes. Because the state fields are static, the
 * selection carries over to the next time this screen opens in the same process.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

/**
 * 配送方式
 */
public class DeliveryActivity extends FloatOverlayerActivity implements View.OnClickListener {

    /** 配送方式 (送货上门/自提) **/
    public static final String DELIVERY_WAY = "delivery_way";
    /** 配送详情 **/
    public static final String DELIVERY_DETAIL = "delivery_detail";
    /** 自提或送货上门标识 **/
    public static final String DELIVERY_WAY_INT = "delivery_way_int";
    /** 送货日期 (工作日/节假日)工作日1,节假日2,全部3 **/
    public static final String DELIVERY_DAY = "delivery_day";
    /** 送货时间 (白天/晚上)白天1,晚上2 **/
    public static final String DELIVERY_TIME = "delivery_time";
    /** 自提时间 **/
    public static final String DELIVERY_TAKE_TIME = "delivery_take_time";
    /** 传递时间戳 **/
    public static final String TIME_STAMP = "timeStamp";
    /** 自提时间戳 **/
    public static final String SLECTE_TIME_STAMP = "slecteTimeStamp";

    /**
     * 送货上门
     */
    private Button mSendBu;
    /**
     * 自提
     */
    private Button mGetBu;

    /**
     * Confirms the choice and returns the result; see the delivery_ok_bu case in onClick.
     */
    private Button mOKBu;

    /**
     * 选择送货上门
     */
    private LinearLayout mSendLin;
    /**
     * 选择自提
     */
    private LinearLayout mGetLin;

    /**
     * 全部
     */
    private CheckBox mAllBox;
    /**
     * 工作日
     */
    private CheckBox mWorkBox;
    /**
     * 节假日
     */
    private CheckBox mHolidayBox;
    /**
     * 白天
     */
    private CheckBox mDayBox;
    /**
     * 晚上
     */
    private CheckBox mNightBox;

    /**
     * 全部
     */
    private TextView mAllTextView;
    /**
     * 工作日
     */
    private TextView mWorkTextView;
    /**
     * 节假日
     */
    private TextView mHolidayTextView;
    /**
     * 白天
     */
    private TextView mDayTextView;
    /**
     * 晚上
     */
    private TextView mNightTextView;

    /**
     * Lists the seven pickup days. The adapter owns the selected row index, which is copied into
     * mGetSelectPosition only when OK is pressed.
     */
    private ListView mDeliveryListView;
    private DeliveryTimeAdapter mDeliveryTimeAdapter;

    /**
     * These four fields are static, so they outlive this activity instance and seed initView the
     * next time. mDeliveryWayInt is 0 for home delivery and 1 for pickup.
     */
    private static int mDeliveryWayInt = 0;// int:自提或送货上门标识
    private static int mDeliveryDay = 1;// int:送货日期标识
    private static int mDeliveryTime = 1;// int:送货时间标识
    private static int mGetSelectPosition = 0;// int:自提时间选中位置

    /**
     * Holds the text of the chosen way button. getDeliveryDetail compares it with the send
     * button's text to pick its branch, so it must stay equal to one of the two button texts.
     */
    private String mDeliveryWay;
    /**
     * Date-time string from the TIME_STAMP extra; the adapter parses it as yyyy-MM-dd HH:mm:ss to
     * build its day labels.
     */
    private String mTimeStamp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);

        // Must be read before initView, because the adapter is built there with this value.
        mTimeStamp = getIntent().getStringExtra(TIME_STAMP);
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        View view = findViewById(R.id.titlebar_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv = (TextView) findViewById(R.id.titlebar_center_title);
        tv.setText(R.string.order_check_title);

        mSendBu = (Button) findViewById(R.id.delivery_send_bu);
        mGetBu = (Button) findViewById(R.id.delivery_get_bu);
        mOKBu = (Button) findViewById(R.id.delivery_ok_bu);

        mSendLin = (LinearLayout) findViewById(R.id.delivery_lin_send);
        mGetLin = (LinearLayout) findViewById(R.id.delivery_lin_get);

        mWorkBox = (CheckBox) findViewById(R.id.work_check);
        mHolidayBox = (CheckBox) findViewById(R.id.holiday_check);
        mAllBox = (CheckBox) findViewById(R.id.all_check);
        mNightBox = (CheckBox) findViewById(R.id.night_check);
        mDayBox = (CheckBox) findViewById(R.id.day_check);

        mWorkTextView = (TextView) findViewById(R.id.work_title);
        mHolidayTextView = (TextView) findViewById(R.id.holiday_title);
        mAllTextView = (TextView) findViewById(R.id.all_title);
        mNightTextView = (TextView) findViewById(R.id.night_title);
        mDayTextView = (TextView) findViewById(R.id.day_title);

        mDeliveryListView = (ListView) findViewById(R.id.delivery_listview);
        // The adapter starts on the row saved at the last OK, or on row 0 the first time.
        mDeliveryTimeAdapter = new DeliveryTimeAdapter(this, mTimeStamp, mGetSelectPosition);
        mDeliveryListView.setAdapter(mDeliveryTimeAdapter);

        mSendBu.setOnClickListener(this);
        mGetBu.setOnClickListener(this);
        mOKBu.setOnClickListener(this);
        mWorkBox.setOnClickListener(this);
        mHolidayBox.setOnClickListener(this);
        mAllBox.setOnClickListener(this);
        mNightBox.setOnClickListener(this);
        mDayBox.setOnClickListener(this);

        mDeliveryWay = mSendBu.getText().toString().trim();
        // Restores the tab styling and the visible panel from the saved way code; onClick repeats
        // the same styling in its two tab cases.
        if (mDeliveryWayInt == 0) {
            mDeliveryWay = mSendBu.getText().toString().trim();
            mSendBu.setBackgroundResource(R.drawable.tabbar_left_selected);
            mGetBu.setBackgroundResource(R.drawable.tabbar_right_default);
            mSendBu.setTextColor(getResources().getColor(R.color.text_th_wirte));
            mGetBu.setTextColor(getResources().getColor(R.color.text_th_red));

            mSendLin.setVisibility(View.VISIBLE);
            mGetLin.setVisibility(View.GONE);
        } else {
            mDeliveryWay = mGetBu.getText().toString().trim();
            mSendBu.setBackgroundResource(R.drawable.tabbar_left_default);
            mGetBu.setBackgroundResource(R.drawable.tabbar_right_selected);
            mSendBu.setTextColor(getResources().getColor(R.color.text_th_red));
            mGetBu.setTextColor(getResources().getColor(R.color.text_th_wirte));

            mSendLin.setVisibility(View.GONE);
            mGetLin.setVisibility(View.VISIBLE);
        }
        // Checks exactly one day box from the saved code; a code outside 1 to 3 leaves all three
        // unchecked.
        if (mDeliveryDay == 3) {// 全部
            mAllBox.setChecked(true);
        } else if (mDeliveryDay == 1) {// 工作日
            mWorkBox.setChecked(true);
        } else if (mDeliveryDay == 2) { // 节假日
            mHolidayBox.setChecked(true);
        }
        // Same restore for the time boxes, with 1 for day and 2 for night.
        if (mDeliveryTime == 1) {// 白天
            mDayBox.setChecked(true);
        } else if (mDeliveryTime == 2) { // 晚上
            mNightBox.setChecked(true);
        }
    }

    /**
     * 得到配送详细信息
     */
    private String getDeliveryDetail() {
        // For home delivery, builds the day label, then one space, then the time label. For
        // example, holiday and night give those two box titles joined by a space, and All takes
        // priority over the single-day boxes. If no box in a group is checked, that part is empty
        // but the space stays.
        StringBuilder sb = new StringBuilder();
        if (mDeliveryWay.equals(mSendBu.getText().toString().trim())) {
            if (mAllBox.isChecked()) {
                sb.append(mAllTextView.getText().toString().trim());
            } else {
                if (mWorkBox.isChecked()) {
                    sb.append(mWorkTextView.getText().toString().trim());
                } else {
                    if (mHolidayBox.isChecked()) {
                        sb.append(mHolidayTextView.getText().toString().trim());
                    }
                }
            }
            sb.append(" ");
            if (mDayBox.isChecked()) {
                sb.append(mDayTextView.getText().toString().trim());
            } else {
                if (mNightBox.isChecked()) {
                    sb.append(mNightTextView.getText().toString().trim());
                }
            }
        } else {
            // For pickup, the detail is the adapter's label for the selected day.
            sb.append(mDeliveryTimeAdapter.getDeliveryDetail());
        }
        return sb.toString();
    }

    /**
     * Left empty, so this callback from FloatOverlayerActivity does nothing on this screen.
     */
    @Override
    public void onUpScrollViewClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching tabs writes the static way code at once, so it persists even if the screen
            // is then closed with the back button instead of OK.
            case R.id.delivery_send_bu:
                mDeliveryWay = mSendBu.getText().toString().trim();
                mDeliveryWayInt = 0;
                mSendBu.setBackgroundResource(R.drawable.tabbar_left_selected);
                mGetBu.setBackgroundResource(R.drawable.tabbar_right_default);
                mSendBu.setTextColor(getResources().getColor(R.color.text_th_wirte));
                mGetBu.setTextColor(getResources().getColor(R.color.text_th_red));
                mSendLin.setVisibility(View.VISIBLE);
                mGetLin.setVisibility(View.GONE);
                break;
            case R.id.delivery_get_bu:
                mDeliveryWay = mGetBu.getText().toString().trim();
                mDeliveryWayInt = 1;
                mSendBu.setBackgroundResource(R.drawable.tabbar_left_default);
                mGetBu.setBackgroundResource(R.drawable.tabbar_right_selected);
                mSendBu.setTextColor(getResources().getColor(R.color.text_th_red));
                mGetBu.setTextColor(getResources().getColor(R.color.text_th_wirte));
                mSendLin.setVisibility(View.GONE);
                mGetLin.setVisibility(View.VISIBLE);
                break;
            // The three day boxes act as one choice: checking one clears the other two. The code
            // is stored and the tapped box stays checked, so the code always matches the checked box.
            case R.id.work_check:// 工作日
                mDeliveryDay = 1;
                mWorkBox.setChecked(true);
                mHolidayBox.setChecked(false);
                mAllBox.setChecked(false);
                break;
            case R.id.holiday_check:// 节假日
                mDeliveryDay = 2;
                mHolidayBox.setChecked(true);
                mWorkBox.setChecked(false);
                mAllBox.setChecked(false);
                break;
            case R.id.all_check:// 全部
                mDeliveryDay = 3;
                mAllBox.setChecked(true);
                mHolidayBox.setChecked(false);
                mWorkBox.setChecked(false);
                break;
            // Day and night follow the same one-of-two rule, with codes 1 and 2.
            case R.id.day_check:// 白天
                mDeliveryTime = 1;
                mDayBox.setChecked(true);
                mNightBox.setChecked(false);
                break;
            case R.id.night_check:// 晚上
                mDeliveryTime = 2;
                mNightBox.setChecked(true);
                mDayBox.setChecked(false);
                break;
            // Only this path sets a result; the title bar back button finishes without one, so the
            // caller receives no data from it.
            case R.id.delivery_ok_bu:
                String detail = getDeliveryDetail();
                Intent intent = new Intent();
                intent.putExtra(DELIVERY_WAY, mDeliveryWay);
                intent.putExtra(DELIVERY_DETAIL, detail);
                intent.putExtra(DELIVERY_WAY_INT, mDeliveryWayInt);
                intent.putExtra(DELIVERY_DAY, mDeliveryDay);
                intent.putExtra(DELIVERY_TIME, mDeliveryTime);
                // The pickup label and date are sent even for home delivery, taken from whichever
                // row the adapter has selected.
                intent.putExtra(DELIVERY_TAKE_TIME, mDeliveryTimeAdapter.getDeliveryDetail());
                intent.putExtra(SLECTE_TIME_STAMP, mDeliveryTimeAdapter.getDeliveryTakeTime());
                setResult(RESULT_OK, intent);
                // Saves the pickup row so the next adapter starts on it. Unlike the way, day and
                // time codes, which are written on each tap, this is kept only on OK.
                mGetSelectPosition = mDeliveryTimeAdapter.getmSlelectPosition();

                finish();
                break;
            default:
                break;
        }
    }

}
