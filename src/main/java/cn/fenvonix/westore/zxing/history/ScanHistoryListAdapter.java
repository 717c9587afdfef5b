/*
 * Backs a list of scanned-item history entries, where each row is a ContentValues holding title,
 * image URL, code number and time. getView binds a row and labels it today, yesterday or a
 * shortened date by comparing its time with the date given to setFilter. removeItem either
 * collapses the row with ExpandAnimation and deletes the entry when the animation ends, or deletes
 * it at once on older platforms. Each removal reports the new size to the OnCountChangedListener,
 * and the deleting flag blocks a second removal until the first completes.
 */
package cn.fenvonix.westore.zxing.history;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ScanHistoryListAdapter extends BaseAdapter implements View.OnClickListener, ResultCallback {
    private static final int itemViewId = R.id.message_item_view;
    private static final int itemLayout = R.layout.item_message;
    /**
     * Reference date for the day labels in getView; it stays empty until setFilter is called.
     */
    private String filter = "";
    /**
     * Called after each removal with the list size that remains.
     */
    public static interface OnCountChangedListener {
        void onCountChanged(int newCount);
    }

    private OnCountChangedListener listener;

    private ArrayList<ContentValues> items;

    private Activity mContext;
    private UserPreference mSharedPreferencesUtil;

    private long mUserId ;
    private String mAccessToken;
    /**
     * Reads the stored user id and access token once; missing values become 0 and null.
     */
    public ScanHistoryListAdapter(Activity context) {
        mContext = context;
        mSharedPreferencesUtil = new UserPreference(mContext);

        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);

    }

    /**
     * Clears the shared list object in place, so a list passed to setItems is emptied as well.
     */
    public void clearItems() {
        if(null != items) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void setListener(OnCountChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The position must still be valid when the removal runs, because the entry is removed by
     * index.
     */
    public void removeItem(View view, int position) {
        if (!deleting) {
            deleting = true;
            // Mark the view as being removed so getView does not reuse it
            view.setTag(itemViewId, true);
            // API 16 and above collapses the row over 500 ms; older levels remove the entry
            // without animation.
            if (Build.VERSION.SDK_INT > 15) {
                View animatorView = view.findViewById(itemViewId);
                ExpandAnimation expandAnimation = new ExpandAnimation(animatorView, 500);
                expandAnimation.setAnimationListener(new ItemRemoveAnimationListener(position, true));
                animatorView.startAnimation(expandAnimation);

            } else {
                if (null != items) {
                    items.remove(position);
                }
                notifyDataSetChanged();
                if (null != listener) {
                    listener.onCountChanged(items.size());
                }
                deleting = false;
            }
        }
    }
    /**
     * Set while a removal is pending and cleared after the entry is removed, so taps that arrive
     * during the animation are ignored.
     */
    boolean deleting = false;

    private class ViewHolder {
        public TextView titleView;
        public TextView detailView;
        public TextView timeView;
        public TextView redDotView;
        public SimpleDraweeView imageView;
    }

    @Override
    public int getCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a position at or past the end.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view tagged as removed has margins collapsed by ExpandAnimation, so a fresh
        // row is inflated instead of reusing it.
        if (null == convertView || (null != convertView.getTag(itemViewId) && (Boolean) convertView.getTag(itemViewId))) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scan, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
            holder.detailView = (TextView) convertView.findViewById(R.id.message_detail);
            holder.timeView =  (TextView) convertView.findViewById(R.id.message_time);
            holder.redDotView =  (TextView) convertView.findViewById(R.id.message_image_red);
            holder.imageView = (SimpleDraweeView)convertView.findViewById(R.id.message_image);
            convertView.setTag(itemLayout, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(itemLayout);
        }
        ContentValues item = (ContentValues) getItem(position);

        if(null != item) {


            String title = item.getAsString("title");
            String imgUrl = item.getAsString("image_url");
            String codeNum = item.getAsString("code_num");
            String datatime = item.getAsString("time");
            // Takes the five characters that start at index 11 of the stored time string for the
            // time part of the label.
            String time = datatime.substring(11,16);
            // Difference between the entry's time and the filter date, which picks the label
            // below.
            int betweenDate = DateUtils2.daysBetween(datatime,filter,DateUtils2.DATE_TIME_PATTERN);
            String date = null;
            if(betweenDate > 1){
                // Older entries show month and day
                date = DateUtils2.convertFormat(datatime,DateUtils2.DATE_TIME_PATTERN,DateUtils2.CHINESE_DATE_TIME_MILLIS_PATTERN);
                // The regex drops a zero at the start or after 月, so "03月05日" becomes "3月5日".
                date = date.substring(5,11).replaceAll("(^|月)0","$1");
            }else if(betweenDate == 1){
                date = "昨天";
            }else{
                date = "今天";
            }

            // The detail line is hidden when the code number is null or empty.
            if(null != codeNum && !codeNum.equals("")) {
                holder.detailView.setVisibility(View.VISIBLE);
                holder.detailView.setText(codeNum);
            }else{
                holder.detailView.setVisibility(View.GONE);
            }

            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title);
            ImageEngine.getInstance().displayImageWithPlaceholders(imgUrl, holder.imageView, R.drawable.image_shopping_default, R.drawable.image_shopping_default);
            holder.redDotView.setVisibility(View.GONE);
            // For example, an entry one day before the filter date shows 昨天 followed by its time.
            holder.timeView.setText(date + " " + time);
        }
        return convertView;
    }

    /**
     * Should be set before rows are bound, since getView passes it to daysBetween on every call.
     */
    public void setFilter(String curDate) {
        filter = curDate;
    }

    /**
     * Removes the entry at the stored position and frees the adapter for the next deletion once
     * the collapse finishes.
     */
    public class ItemRemoveAnimationListener implements Animation.AnimationListener {
        public ItemRemoveAnimationListener(int position) {
            this.position = position;
        }

        int position = -1;

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The list is refreshed only after the data has changed, so rows are never drawn from
            // the old list.
            if (null != items) {
                items.remove(position);
            }

            notifyDataSetChanged();

            if (null != listener) {
                listener.onCountChanged(items.size());
            }
            // Reset last, after the count has been reported.
            deleting = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        public ItemRemoveAnimationListener(int position, boolean del) {
            this.position = position;

        }

    }

    public void setItems(ArrayList<ContentValues> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        v.getId();
        ((Integer) v.getTag()).intValue();
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        // Any result code other than 200 shows the entity's message as an error toast.
        if(((BaseEntity)result).getCode()!=200){
            ThToast.showError(mContext, ((BaseEntity)result).getMessage());
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Failures are only logged; the list is not changed.
        RainbowLogger.error(error.getMessage());
    }

    /**
     * Collapses a view that sits inside a LinearLayout by driving its top and bottom margins from
     * the starting bottom margin toward minus its measured height.
     */
    public class ExpandAnimation extends Animation {


        private static final String TAG = "ExpandAnimation";


        private View targetView;

        private int initialBottomMargin;
        private boolean finished = false;
        private int targetHeight;
        LinearLayout.LayoutParams layoutParams;


        /**
         * Throws ClassCastException if the view's layout params are not LinearLayout.LayoutParams.
         * measure(0, 0) passes an UNSPECIFIED spec, so the measured height is the view's natural
         * height.
         */
        public ExpandAnimation(View view, int duration) {
            setDuration(duration);

            //Get the widget whose layout we want to animate
            targetView = view;
            //Get its LayoutParams, which contains its margins
            layoutParams = (LinearLayout.LayoutParams)
                    view.getLayoutParams();

            //Save the original bottom margin as the animation's starting value
            initialBottomMargin = layoutParams.bottomMargin;

            //Now we have to get how big the view really is
            view.measure (0, 0);

            //Collapse the margins down to the negative of the view's height
            targetHeight = 0 - view.getMeasuredHeight();

        }

        /**
         * Applies the margin change on every frame; the final frame is applied only once, guarded
         * by finished.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {

                // The interpolated margin is halved and used for both top and bottom margins. With
                // a start of 0 and a target of -100 at time 0.5, each margin is -25, for -50 in
                // total.
                layoutParams.bottomMargin = (initialBottomMargin + (int) ((float)(targetHeight - initialBottomMargin) * interpolatedTime)) / 2;
                layoutParams.topMargin = (initialBottomMargin + (int) ((float)(targetHeight - initialBottomMargin) * interpolatedTime)) / 2;
                Log.i(TAG, "mViewLayoutParams.bottomMargin ="+layoutParams.bottomMargin);

                //Apply the changed margins
                targetView.requestLayout();
            } else {
                //If it's completely done with the animation, ensure that the view is entirely hidden
                if (!finished) {
                    // Ends with each margin at half the negative height, so together they cancel
                    // the view's full height. With a height of 100, each margin is -50.
                    layoutParams.bottomMargin = targetHeight / 2;
                    layoutParams.topMargin = targetHeight / 2;
                    targetView.requestLayout();
                    finished = true;
                }
            }

        }
    }
}
