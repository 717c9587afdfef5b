/*
 * Shows VIP levels as selectable rows, each with an icon, a name and a selected or normal marker.
 * The selection lives in the CardIconBean objects themselves, not in the adapter. bindVipLevel
 * reads isSelected, and the click handler in each holder rewrites it. After a click only the
 * tapped item is selected, every row is redrawn and the registered listener is told which item and
 * position were picked.
 */
package cn.fenvonix.westore.ui.mine.usercard.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.vip.VipRightsEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Package: cn.fenvonix.westore.ui.mine.usercard.adapter
 * @Description: 用户等级
 */
public class VipLevelAdapter extends RecyclerView.Adapter {
    /**
     * The M context.
     */
    public Context mContext;
    /**
     * The M inflater.
     */
    public LayoutInflater mInflater;
    /**
     * The Items.
     */
    public List<VipRightsEntity.CardIconBean> items;
    /**
     * The Listener.
     */
    public OnItemClickListener listener;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public VipLevelAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数据
     *
     * @param cardIconBeans 数据
     */
    public void setData(List<VipRightsEntity.CardIconBean> cardIconBeans) {
        items=cardIconBeans;
        // The adapter keeps this list and later flips the beans' selected flags in place, so the
        // caller's objects see those changes.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * 创建viewholder
     *
     * @param parent Parent
     * @param viewType View Type
     * @return viewholder
     */
    public VipLevelHolder createHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent lets the row take the parent's layout params without being
        // attached twice.
        View v=mInflater.inflate(R.layout.item_vip_level,parent,false);
        VipLevelHolder holder=new VipLevelHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter makes holders.
        bindVipLevel((VipLevelHolder)holder,position);
    }

    /**
     * 绑定数据
     *
     * @param vipLevelHolder holder
     * @param position Position
     */
    public void bindVipLevel(VipLevelHolder vipLevelHolder,int position) {
        VipRightsEntity.CardIconBean item=items.get(position);
        // When the icon or the title is empty, the call is skipped and the row keeps whatever that
        // view already held.
        if(!TextUtils.isEmpty(item.getIcon()))
            vipLevelHolder.levelImage.setImageURI(Uri.parse(item.getIcon()));
        if(!TextUtils.isEmpty(item.getTitle()))
            vipLevelHolder.levelName.setText(item.getTitle());
        // The marker is set on every bind, in both branches, so a recycled row always matches its
        // item's current flag.
        if(item.isSelected())
            vipLevelHolder.selectImage.setImageResource(R.mipmap.vip_level_select);
        else
            vipLevelHolder.selectImage.setImageResource(R.mipmap.vip_level_normal);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    /**
     * 创建vip等级选择viewholder
     *
     * @Package: cn.fenvonix.westore.ui.mine.usercard.adapter
     */
    public class VipLevelHolder extends RecyclerView.ViewHolder{
        /**
         * The Level name.
         */
        public TextView levelName;
        /**
         * The Level image.
         */
        public SimpleDraweeView levelImage;
        /**
         * The Select image.
         */
        public ImageView selectImage;
        /**
         * Instantiates a new Vip level holder.
         *
         * @param itemView View
         */
        public VipLevelHolder(View itemView) {
            super(itemView);
            levelImage=(SimpleDraweeView)itemView.findViewById(R.id.vip_level_img);
            levelName=(TextView)itemView.findViewById(R.id.vip_level_name);
            selectImage=(ImageView)itemView.findViewById(R.id.vip_level_select);

            // One handler is registered per holder when it is created. It reads the position at
            // click time because the holder is reused for different positions.
            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION when the item was removed or a layout
                    // is pending. While no listener is set, clicks change nothing, not even the
                    // selection.
                    if(listener==null||position==RecyclerView.NO_POSITION)
                        return;
                    // Tapping the item that is already selected does nothing, and the listener is
                    // not called again.
                    VipRightsEntity.CardIconBean item=items.get(position);
                    //当前状态处于非选择状态
                    if(!item.isSelected()){
                        //将原有状态的选择状态更改
                        for(VipRightsEntity.CardIconBean icon:items){
                            // Example: with A selected and B, C not selected, tapping C at
                            // position 2 clears A and B, marks C, redraws every row and calls
                            // onItemClick(C, 2).
                            icon.setSelected(false);
                        }
                        item.setSelected(true);
                        // A full refresh is used because both the old and the new selected rows
                        // change, and the old position is not kept anywhere.
                        VipLevelAdapter.this.notifyDataSetChanged();
                        listener.onItemClick(item,position);
                    }
                }
            });
        }
    }

    /**
     * 设置监听器
     *
     * @param listener Listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        // The click handlers read this field at click time, so a new listener applies to the very
        // next click.
        this.listener=listener;
    }

    /**
     * 选择监听器
     *
     * @Package: cn.fenvonix.westore.ui.mine.usercard.adapter
     */
    public interface OnItemClickListener{
        /**
         * 当某个Vip等级被选择时
         *
         * @param item 选择项
         * @param position 所点中的选择项的位置
         */
        void onItemClick(VipRightsEntity.CardIconBean item, int position);
    }
}
