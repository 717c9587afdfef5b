package cn.fenvonix.westore.ui.mine.usercard.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.vip.RightEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Package: cn.fenvonix.westore.ui.mine.usercard.adapter
 * @Description: 会员权益显示adapter
 */
public class RightsAdapter extends RecyclerView.Adapter {
    /**
     * The M context.
     */
    public Context mContext;
    /**
     * The M inflater.
     */
    public LayoutInflater mInflater;
    /**
     * The Rights.
     */
    public List<RightEntity> rights;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public RightsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数据
     *
     * @param rightEntities 数据
     */
    public void setData(List<RightEntity> rightEntities) {
        // The list is kept by reference. A null list shows zero rows through getItemCount().
        rights=rightEntities;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * 创建会员权益VieHolder
     *
     * @param parent Parent
     * @param viewType View Type
     * @return Holder
     */
    public RightsHolder createHolder(ViewGroup parent, int viewType) {
        // This uses the same item_rights layout as RightItemAdapter, but only the image and name
        // views are bound here.
        View v=mInflater.inflate(R.layout.item_rights,parent,false);
        RightsHolder holder=new RightsHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRight((RightsHolder)holder,position);
    }
    /**
     *
     * 绑定会员权益数据
     *
     *@param rightsHolder
     *@param position
     *@return void
     */
    public void bindRight(RightsHolder rightsHolder, int position) {
        // rights is non-null here because getItemCount() returns 0 for a null list.
        RightEntity entity=rights.get(position);
        // A null entry is skipped, and the holder's views keep whatever they last showed.
        if(entity!=null){
            rightsHolder.rightImage.setImageURI(Uri.parse(entity.getIcon()));
            rightsHolder.mTextView.setText(entity.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return rights==null?0:rights.size();
    }

    /**
     * The type Rights holder.
     *
     * @Package: cn.fenvonix.westore.ui.mine.usercard.adapter
     * @Description:会员权益数据holder
     */
    public class RightsHolder extends RecyclerView.ViewHolder{
        /**
         * The Right image.
         */
        public SimpleDraweeView rightImage;
        /**
         * The M text view.
         */
        public TextView mTextView;
        /**
         * Instantiates a new Rights holder.
         *
         * @param itemView Item view
         */
        public RightsHolder(View itemView) {
            super(itemView);
            rightImage=(SimpleDraweeView)itemView.findViewById(R.id.grid_rights_img);
            mTextView=(TextView)itemView.findViewById(R.id.grid_rights_name);
        }
    }
}
