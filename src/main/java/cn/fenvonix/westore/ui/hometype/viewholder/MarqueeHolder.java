/*
 * Binds a scrolling text ticker to a module's radio items and resumes it at the last shown
 * position. The constructor sends link clicks to openLink and records each position change in the
 * view's tag; initData reads that tag back and passes it to MarqueeView with the items.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.RadioModuleEntity;
import cn.fenvonix.westore.ui.views.MarqueeView;

import java.util.List;

/**
 * @describe 文字轮播holder
 */
public class MarqueeHolder extends BaseRecycleViewHolder {

    public MarqueeView marqueeView;
    public List<RadioModuleEntity.DataBean.DataBeanChild> radioItems;

    public MarqueeHolder(View mView, Context context) {
        super(mView);
        // The context passed in replaces the base holder's mContext.
        this.mContext = context;
        marqueeView = (MarqueeView) itemView.findViewById(R.id.mqv);
        marqueeView.setMyOnClickListener(new MarqueeView.OnMarqueeListener() {
            @Override
            public void onLinkClick(String link) {
                openLink(link);
            }

            @Override
            public void onPositionChanged(int position) {
                marqueeView.setTag(position);
            }
        });
    }

    @Override
    public void initData() {
        // 从tag中恢复上次滚动到的位置
        int position = 0;
        if (marqueeView.getTag() != null) {
            // The tag holds the Integer stored by onPositionChanged, so this cast unboxes it; a
            // view with no tag starts at 0.
            position = (int) marqueeView.getTag();
        }
        radioItems = modulesEntity.radio.getData().getData();
        marqueeView.setData(radioItems,position);
    }



}
