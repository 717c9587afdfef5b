/*
 * Shows a module's goods groups as selectable tags in a four-column grid and reports a tag tap
 * through the base class's actionHandler. initData takes the GoodsModuleEntity from modulesEntity,
 * keeps it in moduleEntity and passes its groups to GroupTagAdapter, which copies them and binds
 * one GroupTagViewHolder per group. The selection exists only as a string id in the module entity.
 * Binding compares each group's id with it, and a tap overwrites it, requests a full rebind and
 * passes the whole module to actionHandler.onAction.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsTitleContentViewHolder extends BaseRecycleViewHolder {
    public GoodsModuleEntity moduleEntity;
    public List<GoodsModuleEntity.Group> groups;
    public LayoutInflater mInflater;
    public RecyclerView rcv;
    public GroupTagAdapter groupAdapter;

    public GoodsTitleContentViewHolder(View itemView, Context context, LayoutInflater mInflater) {
        super(itemView);
        this.mInflater = mInflater;
        rcv = (RecyclerView) itemView.findViewById(R.id.rcv);
        // The grid puts four tags in each row and wraps them vertically. The context argument is
        // used only to build this layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcv.setLayoutManager(gridLayoutManager);
        groupAdapter = new GroupTagAdapter();
        rcv.setAdapter(groupAdapter);
    }

    @Override
    public void initData() {
        // moduleEntity must be set here before any tag is bound or clicked, because bindGroup and
        // the click listener both read the selected id from it.
        moduleEntity = (GoodsModuleEntity) modulesEntity.contentEntity;
        groups = moduleEntity.groups;
        groupAdapter.setData(groups);
    }

    public class GroupTagAdapter extends RecyclerView.Adapter {

        public List<GoodsModuleEntity.Group> groups = new ArrayList<>();

        /**
         * A null list keeps the previous tags. Otherwise the list is copied and every tag is
         * rebound.
         */
        public void setData(List<GoodsModuleEntity.Group> groups) {
            if (groups != null) {
                this.groups.clear();
                this.groups.addAll(groups);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        public GroupTagViewHolder createItemHolder(ViewGroup parent, int position) {
            View itemView = getInflater(GoodsTitleContentViewHolder.this).
                    inflate(R.layout.item_goods_tag_new, parent, false);
            return new GroupTagViewHolder(itemView);
        }

        public void bindItem(GroupTagViewHolder holder, int position) {
            GoodsModuleEntity.Group group = groups.get(position);
            holder.bindGroup(group);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GroupTagViewHolder itemHolder = createItemHolder(parent, viewType);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((GroupTagViewHolder) holder, position);
        }
    }

    public class GroupTagViewHolder extends RecyclerView.ViewHolder {

        public GoodsModuleEntity.Group group;
        public TextView tagText;

        public GroupTagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.goods_tag1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged only schedules the rebind for the next layout pass, so
                    // bindGroup sees the id stored on the following line. The id comes from the
                    // group this holder was last bound to.
                    groupAdapter.notifyDataSetChanged();
                    getModuleEntity(GoodsTitleContentViewHolder.this).setmSelectGroupId(group.group_id + "");
                    actionHandler.onAction(modulesEntity);
                }
            });
        }

        public static GoodsModuleEntity.Group getGroup(GroupTagViewHolder holder) {
            return holder.group;
        }

        /**
         * group_id is turned into a string to match the stored id. For example, group_id 12
         * becomes "12", and if getSelectGroupId() returns "12" the tag gets the selected
         * background and text colour, otherwise the default pair. Both branches set both styles
         * because holders are reused.
         */
        public void bindGroup(GoodsModuleEntity.Group group) {
            this.group = group;
            tagText.setText(group.name);
            // highlight the currently selected group
            if ((group.group_id + "").equals(getModuleEntity(GoodsTitleContentViewHolder.this).getSelectGroupId())) {
                tagText.setBackgroundResource(R.drawable.bt_shopping_selected);
                tagText.setTextColor(mContext.getResources().getColor(R.color.text_th_wirte));
            } else {
                tagText.setBackgroundResource(R.drawable.bt_shopping_default);
                tagText.setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
            }
        }
    }

    public static LayoutInflater getInflater(GoodsTitleContentViewHolder holder) {
        return holder.mInflater;
    }

    public static GroupTagAdapter getGroupAdapter(GoodsTitleContentViewHolder holder) {
        return holder.groupAdapter;
    }

    public static GoodsModuleEntity getModuleEntity(GoodsTitleContentViewHolder holder) {
        return holder.moduleEntity;
    }
}
