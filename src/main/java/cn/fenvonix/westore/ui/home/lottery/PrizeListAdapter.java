/*
 * Feeds a list with the user's prize records, one row per lottery entry, each row showing award
 * title, creation time, draw type, description and an image. Callers fill the backing list through
 * setData, addData or clearData, and each of these calls notifyDataSetChanged so the list redraws
 * from the new contents. getView reuses the ViewHolder stored as a keyed tag on a recycled row,
 * and inflates a new row only when none is passed in or the passed row is flagged for rebuilding.
 * The adapter also acts as a network result callback: a non-200 response code becomes an error
 * toast, and a failure is logged.
 */
package cn.fenvonix.westore.ui.home.lottery;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.lottery.LotteryListEntity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中奖记录adapter
 *
 */
public class PrizeListAdapter extends BaseAdapter implements View.OnClickListener,ResultCallback {

    /** message item 布局 id，用作 holder 的 tag 键 */
    public final static int MESSAGE_ITEM_LAYOUT = R.layout.item_message;
    /** item view id */
    public final static int MESSAGE_ITEM_VIEW_ID = R.id.message_item_view;
    /** 数据集合 */
    public List<LotteryListEntity.LotteryEntity> entities;
    /** 上下文 */
    public Activity mContext;
    public String keyword = "";
    public boolean hasMore = false;
    public UserPreference mSharedPreferencesUtil;
    public long mUserId;
    public String mAccessToken;
    /**
     *
     * @param context 上下文
     */
    public PrizeListAdapter(Activity context) {
        this.mContext = context;
        entities = new ArrayList<>();
        // Both values are read once, when the adapter is built, so a later login or logout does
        // not change them in this instance; a missing id gives 0 and a missing token gives null.
        mSharedPreferencesUtil = new UserPreference(mContext);
        //获取用户id
        mUserId = mSharedPreferencesUtil.getLong("user_idv2", 0L);
        mAccessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
    }

    /**
     * Empties the list in place and redraws. The null check stops this from failing if entities
     * has been set to null, although the constructor starts it as an empty list.
     */
    public void clearData() {
        if (entities != null) {
            entities.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current rows and keeps the earlier ones; a null page adds nothing
     * but still triggers a redraw.
     */
    public void addData(List<LotteryListEntity.LotteryEntity> list) {
        if (list != null&&entities!=null) {
            entities.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it show up only
     * after notifyDataSetChanged is called.
     */
    public List<LotteryListEntity.LotteryEntity> getData() {
        return entities;
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with its record after setData,
        // addData or clearData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is rebuilt only when it carries a true Boolean under
        // MESSAGE_ITEM_VIEW_ID. Otherwise its holder is read from the MESSAGE_ITEM_LAYOUT tag, the
        // key it is stored under below, so the two keys must stay in step.
        if (convertView == null || (convertView.getTag(MESSAGE_ITEM_VIEW_ID) != null && (Boolean) convertView
                .getTag(MESSAGE_ITEM_VIEW_ID))) {
            // 设置默认布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_prize, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.prize_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.prize_stadus);
            holder.timeView = (TextView) convertView.findViewById(R.id.prize_time);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.prize_image);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.prize_sub_title);
            holder.arrowLayout = convertView.findViewById(R.id.arrow_layout);
            convertView.setTag(MESSAGE_ITEM_LAYOUT, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(MESSAGE_ITEM_LAYOUT);
        }

        // getEntity gives null for a position at or past the end, and then the row is returned
        // still holding the text it showed before.
        LotteryListEntity.LotteryEntity item = getEntity(position);
        if (item != null) {
            String title = item.getAward_title();
            String time = item.getCreated_at();
            final String imageUrl = item.getImg();
            holder.timeView.setText(time);
            holder.titleView.setText(title);
            holder.subTitleView.setText(item.getDraw_type());
            // An empty URL clears the image view, so a recycled row does not keep the picture it
            // showed before.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageEngine.getInstance().displayImage(imageUrl, holder.imageView);
            } else {
                holder.imageView.setImageURI((Uri) null);
            }
            holder.statusView.setText(item.getDescription());
        }
        return convertView;
    }

    public void setKeyword(String key) {
        keyword = key;
    }

    /** Server time the current page was answered at. */
    public String timestamp;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A position equal to or beyond the size gives null instead of throwing; for example, with
     * three rows, position 3 returns null.
     */
    public LotteryListEntity.LotteryEntity getEntity(int position) {
        return entities != null && position < entities.size() ? entities.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
        ((Integer) v.getTag()).intValue();
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        // The response is cast to BaseEntity, so it must be one. A code of 200 does nothing here;
        // any other code shows the server's message as an error toast.
        if (((BaseEntity) response).getCode() != 200)
            ThToast.showError(mContext, ((BaseEntity) response).getMessage());
    }

    @Override
    public void onFailure(SecureModel model, VolleyError volleyError) {
        // A failure is only logged, and the user sees no message.
        RainbowLogger.error(volleyError.getMessage());
    }

    /**
     * Copies the given items into the existing list instead of swapping in a new list, so a
     * reference taken from getData stays current; null leaves the list empty.
     */
    public void setData(List<LotteryListEntity.LotteryEntity> list) {
        entities.clear();
        if (list != null) {
            entities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the row's child views so that findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView statusView;
        public TextView subTitleView;
        public SimpleDraweeView imageView;
        public View arrowLayout;
    }


}
