/*
 * Row holder that shows a tab strip. initData takes the tab list from the content, which must be a
 * TabModuleEntity, and marks the module's current tab title. A tab click hands the tab's value and
 * title to the adapter's openAction. The holder needs bindModule rather than bindContent alone,
 * because it reads modulesEntity.tab, and setActionHandler before any click.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.SlidingEntity;
import cn.fenvonix.westore.models.entity.module.TabModuleEntity;
import cn.fenvonix.westore.ui.views.PagerSlidingTabStrip;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class SlidingTabHolder extends BaseRecycleViewHolder {
    public PagerSlidingTabStrip slidingTabStrip;

    public SlidingTabHolder(View itemView) {
        super(itemView);
        InstantFixClassMap.get(4123, 31119);
        // Looked up once here, since the strip stays the same view for every bind of this holder.
        slidingTabStrip = (PagerSlidingTabStrip) itemView.findViewById(R.id.psts);
    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(4123, 31120);
        if (change != null) {
            change._access$dispatch(31120, this);
            return;
        }
        List<SlidingEntity> data = ((TabModuleEntity) contentEntity).getSlidingList();
        slidingTabStrip.setData(data, modulesEntity.tab.getCurrentTitle());
        slidingTabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener<SlidingEntity>() {
            {
                InstantFixClassMap.get(4122, 31117);
            }

            @Override
            public void onTabClick(SlidingEntity data) {
                IncrementalChange change = InstantFixClassMap.get(4122, 31118);
                if (change != null) {
                    change._access$dispatch(31118, this, data);
                    return;
                }
                actionHandler.openAction((String) data.getValue(), data.getTitle());
            }
        });
    }
}
