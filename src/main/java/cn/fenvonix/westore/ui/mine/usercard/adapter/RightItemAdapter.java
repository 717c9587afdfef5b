/*
 * Shows a list of VipRightsEntity.RightItemEntity entries in a RecyclerView, with one item_rights
 * row for each entry. setData swaps in a list and asks for a full redraw. RecyclerView then calls
 * onCreateViewHolder, which hands off to createHolder, and onBindViewHolder, which casts to
 * RightItemHolder and hands off to bindItem. getItemCount treats a null list as empty, so bindItem
 * is not reached before setData supplies a list.
 */
package cn.fenvonix.westore.ui.mine.usercard.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.vip.VipRightsEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Package: cn.fenvonix.westore.ui.mine.usercard.adapter
 * @Description: 等级页面申请的权益
 */
public class RightItemAdapter extends RecyclerView.Adapter {
    /**
     * The M mContext.
     */
    public Context mContext;
    /**
     * The M inflater.
     */
    public LayoutInflater mInflater;
    /**
     * The Data.
     */
    public List<VipRightsEntity.RightItemEntity> data;
    /**
     * The View type.
     */
    public int viewType;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public RightItemAdapter(Context context) {
        this.mContext = context;
        // The inflater is built once from this context and reused for every row created later.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * 实例化viewHolder
     *
     * @param parent Parent
     * @param viewType View Type
     * @return view holder
     */
    public RightItemHolder createHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent lets the row take the parent's layout params while
        // RecyclerView does the attaching itself.
        View v=mInflater.inflate(R.layout.item_rights,parent,false);
        RightItemHolder holder=new RightItemHolder(v);
        return holder;
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public void setData(List<VipRightsEntity.RightItemEntity> data) {
        this.data=data;
        // Only the reference is stored, so later changes to the caller's list show on screen only
        // after another notify call.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter makes holders.
        bindItem((RightItemHolder)holder,position);
    }

    /**
     * 绑定数据
     */
    public void bindItem(RightItemHolder titleHolder, int position) {
        VipRightsEntity.RightItemEntity entity=data.get(position);
        // The icon is loaded only when the string is non-empty and begins with "http". Any other
        // value, such as a path without a scheme, hides the image view with GONE so it takes no
        // space in the row.
        if(!TextUtils.isEmpty(entity.getIcon())&&entity.getIcon().startsWith("http")){
            titleHolder.iconImage.setImageURI(Uri.parse(entity.getIcon()));
            titleHolder.iconImage.setVisibility(View.VISIBLE);
        }else{
            titleHolder.iconImage.setVisibility(View.GONE);
        }
        // Rows are recycled, so an empty title still writes "" to clear text left by the entry
        // this holder showed before. The description below follows the same rule.
        if(!TextUtils.isEmpty(entity.getTitle())){
            titleHolder.nameText.setText(entity.getTitle());
        }else{
            titleHolder.nameText.setText("");
        }
        if(!TextUtils.isEmpty(entity.getDesc())){
            titleHolder.descText.setText(entity.getDesc());
        }else{
            titleHolder.descText.setText("");
        }
        // The divider is hidden only on the final row. With 3 entries, position 2 hides it and
        // positions 0 and 1 show it. Both branches set visibility because a recycled row may
        // arrive in either state.
        if(position==data.size()-1){
            titleHolder.divider.setVisibility(View.GONE);
        }else{
            titleHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    /**
     * The type Right item holder.
     *
     * @Package: cn.fenvonix.westore.ui.mine.usercard.adapter
     */
    public class RightItemHolder extends RecyclerView.ViewHolder{
        /**
         * The Icon image.
         */
        public SimpleDraweeView iconImage;
        /**
         * The Name text.
         */
        public TextView nameText;
        /**
         * The Desc text.
         */
        public TextView descText;
        /**
         * The Bottom text.
         */
        public TextView bottomText;
        /**
         * The Divider.
         */
        public View divider;
        /**
         * The Bottom layout.
         */
        public View bottomLayout;
        /**
         * The Normal layout.
         */
        public View normalLayout;

        /**
         * Instantiates a new Right item holder.
         *
         * @param itemView Item view
         */
        public RightItemHolder(View itemView) {
            super(itemView);
            // Each lookup runs once per holder rather than on every bind. If an id is not in the
            // inflated layout, findViewById returns null and the field stays null.
            iconImage=(SimpleDraweeView)itemView.findViewById(R.id.item_image);
            nameText=(TextView) itemView.findViewById(R.id.item_rights_name);
            descText=(TextView)itemView.findViewById(R.id.item_rights_desc);
            divider=itemView.findViewById(R.id.divider);
            bottomText=(TextView)itemView.findViewById(R.id.item_bottom_tv);
            normalLayout=itemView.findViewById(R.id.item_normal_layout);
            bottomLayout=itemView.findViewById(R.id.item_bottom_layout);
        }
    }

}
