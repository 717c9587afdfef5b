/*
 * Shows seven pickup days in a list, one row per day starting from the date in the timestamp
 * string, and tracks which single row is selected. getView labels each row with month, day and a
 * bracketed weekday, and checks only the selected row. A click on a row or its check box stores
 * that row's position and redraws the list. DeliveryActivity reads the selection back through
 * getDeliveryDetail for the label and through getDeliveryTakeTime for a yyyy-MM-dd date.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * 配送自提时间adapter
 */
public class DeliveryTimeAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity mContext;

    /**
     * Index of the selected row, 0 to 6; only this row is drawn checked.
     */
    private int mSlelectPosition = 0;
    /**
     * Shared by getItemString and getItemTimeStamp. Each resets it from mTimeStamp before
     * shifting, so day offsets do not accumulate between calls.
     */
    private GregorianCalendar mGregorianCalendar = new GregorianCalendar();
    private String mTimeStamp;

    /**
     * 构造函数
     * 
     * @param context
     * @param timestamp
     * @param selectPosition
     */
    public DeliveryTimeAdapter(Activity context, String timestamp, int selectPosition) {
        mContext = context;
        mTimeStamp = timestamp;
        THLog.d("WechatPayResult--->", mTimeStamp);
        mSlelectPosition = selectPosition;
    }

    public int getmSlelectPosition() {
        return mSlelectPosition;
    }

    @Override
    public int getCount() {
        // Fixed at seven rows: the timestamp's own day plus the next six.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the raw timestamp; the row text is derived from it in
        // getItemString.
        return mTimeStamp;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are reused, so the check state and tags are set below on every call, not only
            // on first inflate.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_delivery_item, null);
        }

        String deliveryItemString = getItemString(position);

        TextView nametv = (TextView) convertView.findViewById(R.id.delivery_title);
        nametv.setText(deliveryItemString);

        CheckBox cb = (CheckBox) convertView.findViewById(R.id.delivery_check);

        if (mSlelectPosition == position) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        // onClick reads this position tag to know which row was tapped, so both the row and its
        // check box carry it.
        convertView.setTag(position);
        cb.setTag(position);

        convertView.setOnClickListener(this);
        cb.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 得到配送时间
     * 
     * @return
     */
    public String getDeliveryDetail() {
        String deliveryTimeString = getItemString(mSlelectPosition);
        return deliveryTimeString;
    }
    
    /**
     * 得到自提日期
     * @return
     */
    public String getDeliveryTakeTime() {
        String deliveryTimeString = getItemTimeStamp(mSlelectPosition);
        return deliveryTimeString;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        int tag = (Integer) v.getTag();
        switch (id) {
            case R.id.delivery_get_item:
            case R.id.delivery_check:
                mSlelectPosition = tag;
                // Redrawing moves the check mark to the new row and clears it from the old one.
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 得到星期几
     * 
     * @param week
     *            1-7的数字，表示星期
     */
    private String getWeekDayString(int week) {
        // Maps Calendar's day-of-week values, 1 for Sunday through 7 for Saturday, to bracketed
        // labels; any other value gives an empty string.
        String result = "";
        if (week == 1) {
            result = "[\u5468\u65e5]";
        } else if (week == 2) {
            result = "[\u5468\u4e00]";
        } else if (week == 3) {
            result = "[\u5468\u4e8c]";
        } else if (week == 4) {
            result = "[\u5468\u4e09]";
        } else if (week == 5) {
            result = "[\u5468\u56db]";
        } else if (week == 6) {
            result = "[\u5468\u4e94]";
        } else if (week == 7) {
            result = "[\u5468\u516d]";
        }
        return result;
    }

    private String getItemString(int position) {
        try {
            mGregorianCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mTimeStamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shifts by the row index, and add carries over month ends. For example, from the 30th of
        // a 30-day month, position 2 shows day 2 of the next month.
        mGregorianCalendar.add(GregorianCalendar.DAY_OF_MONTH, position);

        // Calendar.MONTH is zero-based, hence the +1.
        int month = mGregorianCalendar.get(GregorianCalendar.MONTH) + 1;
        int day = mGregorianCalendar.get(GregorianCalendar.DAY_OF_MONTH);
        int dayOfWeek = mGregorianCalendar.get(GregorianCalendar.DAY_OF_WEEK);

        String content = month + "月" + day + "日" + " " + getWeekDayString(dayOfWeek);
        return content;
    }
    
    
    /**
     * 获取时间戳(yyyy-mm-dd)
     * @param position
     * @return
     */
    private String getItemTimeStamp(int position) {
        try {
            // parse reads only the leading yyyy-MM-dd part of the timestamp and ignores the rest,
            // so the time of day becomes midnight before the shift.
            mGregorianCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(mTimeStamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mGregorianCalendar.add(GregorianCalendar.DAY_OF_MONTH, position);
        String result = new SimpleDateFormat("yyyy-MM-dd").format(mGregorianCalendar.getTime());
        return result;
    }

}
