/*
 * Shows a scrolling list of ad images and opens each ad's link when it is tapped. setData replaces
 * the list and refreshes the view; onCreateViewHolder inflates an item holding one
 * SimpleDraweeView; onBindViewHolder passes through bindData to the holder's bindBean, which loads
 * the picture at its aspect ratio and sets the click handling. The context given to the
 * constructor must be an Activity, because openUrl casts it before routing a link through
 * UrlRouter.
 */
package cn.fenvonix.westore.ui.home.ad;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器.
 *
 */
public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Context. */
    public Context mContext;
    /**
     * LayoutInflater.
     */
    public LayoutInflater mInflater;

    /**
     * 所有属性.
     */
    public List<AdEntity.InfoBean> mList = new ArrayList<>();

    /**
     * 构造函数.
     *
     * @param context activity.
     */
    public AdAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数据.
     *
     * @param list
     */
    public void setData(final List<AdEntity.InfoBean> list) {
        // A null list is ignored, so the adapter keeps showing its previous ads.
        if (list != null) {
            // Empties the old list object first, so any code still holding that reference through
            // the public field sees it empty.
            mList.clear();
            // Takes a copy, so later edits to the caller's list do not change the adapter without
            // a notify.
            mList = new ArrayList<>(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 绑定.
     *
     * @param holder
     * @param position
     */
    public void bindData(AdViewHolder holder, int position) {
        // Holders only come from createAdViewHolder, so the cast in onBindViewHolder holds;
        // position must be below mList.size().
        holder.bindBean(mList.get(position));
    }

    /**
     * 生成视图.
     *
     * @param parent
     * @param viewType
     * @return
     */
    public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        // Passes false so RecyclerView attaches the item itself; the layout must contain the view
        // with id sdv.
        return new AdViewHolder(mInflater.inflate(R.layout.i_park_home, parent, false));

    }

    /**
     * holder.
     *
     */
    public class AdViewHolder extends BaseViewHolder {
        /**
         * 图片.
         */
        public SimpleDraweeView image;

        /**
         * constructor.
         *
         * @param itemView
         */
        public AdViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        }


        /**
         * 绑定.
         *
         * @param bean
         */
        public void bindBean(final AdEntity.InfoBean bean) {
            // The last argument is width divided by height, so a 656 by 328 picture gives 2; the
            // same default image is used for both placeholder slots.
            ImageEngine.getInstance().displayImageWithRatio(
                    bean.getPic(),
                    image,
                    R.drawable.image_default_328x328,
                    R.drawable.image_default_328x328,
                    bean.getPic_width() / bean.getPic_height());
            bindLink(bean.getPic_link(), image);
        }


        /**
         * bindLink.
         *
         * @param url
         * @param view
         */
        public void bindLink(final String url, View view) {
            // Holders are recycled, so the else branch must clear the listener: otherwise a reused
            // view with no link would still open the previous ad's URL.
            if (!TextUtils.isEmpty(url)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openUrl(url);
                    }
                });
            } else {
                view.setOnClickListener(null);
            }
        }

        @Override
        public void initData(Object data) {
            // Data reaching this path must be an InfoBean, or the cast throws.
            bindBean((AdEntity.InfoBean) data);
        }
    }

    /**
     * open url.
     *
     * @param url
     */
    public void openUrl(final String url) {
        // If getInstance returns null for this Activity, the tap does nothing.
        if (UrlRouter.getInstance((Activity) mContext) != null) {
            UrlRouter.getInstance((Activity) mContext).parse(url);
        }
    }

    /**
     * ItemCount.
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((AdViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdViewHolder(parent, viewType);
    }
}
