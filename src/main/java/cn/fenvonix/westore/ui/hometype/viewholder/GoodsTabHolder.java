/*
 * Builds a row of group tabs for a goods module inside a MyTabHost and keeps one tab highlighted.
 * bindContent casts the content to GoodsModuleEntity, caches its groups and title, then calls
 * initView, which rebuilds every tab each time. Picking a tab recolours the labels, stores the
 * chosen group id on the entity, and asks actionHandler to refresh the module.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;
import cn.fenvonix.westore.ui.views.MyTabHost;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabHolder extends BaseRecycleViewHolder {
    public List<GoodsModuleEntity.Group> groups;

    public String moduleTitle;
    public GoodsModuleEntity goodsEntity;
    /**
     * Title views in the same order as groups, so a tab index from the listener maps straight to
     * its label; emptied on each rebuild.
     */
    public List<TextView> mList = new ArrayList<>();
    public MyTabHost tabHost;
    /**
     * Top margin the view had before a first module zeroed it; null until then, so non-first
     * modules leave the margin alone until it has been captured.
     */
    private Integer savedTopMargin;

    public GoodsTabHolder(View mView) {
        super(mView);
        // The item view itself must be a MyTabHost, or this cast throws.
        tabHost = (MyTabHost) mView;
    }



    @Override
    public void bindContent(ModuleContentEntity contentEntity) {
        super.bindContent(contentEntity);
        // Throws ClassCastException if this holder is bound to any other content type.
        goodsEntity = (GoodsModuleEntity) contentEntity;
        groups = goodsEntity.groups;
        moduleTitle = contentEntity.module_title;
        initView();
    }

    @Override
    public void initData() {

    }

    public void initView() {
        if (goodsEntity.isFirstModule) {
            // The parent layout must give MarginLayoutParams; the original top margin is kept so a
            // recycled holder can restore it for a later module.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabHost.getLayoutParams();
            // Captured only once, so a second first-module bind does not record the zero set just
            // below.
            if (savedTopMargin == null) {
                savedTopMargin = layoutParams.topMargin;
            }
            layoutParams.topMargin = 0;
            tabHost.setLayoutParams(layoutParams);
        } else if (savedTopMargin != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabHost.getLayoutParams();
            layoutParams.topMargin = savedTopMargin;
            tabHost.setLayoutParams(layoutParams);
        }
        // Both the label list and the child views are cleared first; otherwise a rebound holder
        // would append a second set of tabs and the indexes would drift.
        mList.clear();
        tabHost.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            // Inflated without a parent, so the tab root's layout attributes from XML are not
            // turned into layout params.
            ViewGroup tab = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.h_credit_title_item, null);
            TextView textView = (TextView) tab.findViewById(R.id.tv_title);
            // An empty selected id means no tab is preselected; otherwise the id string is parsed
            // as an integer. Example: a selected id of "7" gives the line_red colour only to the
            // group whose group_id is 7.
            if (!goodsEntity.getSelectGroupId().equals("") && groups.get(i).group_id == Integer.valueOf(goodsEntity.getSelectGroupId())) {
                textView.setTextColor(mContext.getResources().getColor(R.color.line_red));
            }
            textView.setText(groups.get(i).name);
            tabHost.addView(tab);
            mList.add(textView);
        }
        tabHost.setTabSelectionListener(new MyTabHost.TabSelectionListener() {
            @Override
            public void onTabSelected(int index, boolean isManual) {
                // Relies on mList holding one label per group, as built above.
                for (int i = 0; i < groups.size(); i++) {
                    // 恢复Title的字体颜色
                    mList.get(i).setTextColor(mContext.getResources().getColor(
                            R.color.line_black));
                }
                TextView textView = mList.get(index);
                textView.setTextColor(mContext.getResources().getColor(
                        R.color.line_red));
                // The id is stored as its decimal string, the same form the preselection check
                // parses back.
                goodsEntity.setmSelectGroupId(""+groups.get(index).group_id);
                // The refresh is requested on every selection, whether isManual is true or false.
                actionHandler.refreshModule(modulesEntity);
            }
        });
    }
}
