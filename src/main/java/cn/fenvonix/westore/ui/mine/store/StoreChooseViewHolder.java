/*
 * Row view for one store in the store list: it shows name, distance and address, keeps the bound
 * store as the tag of the row and of the location icon, and turns taps into calls on two listeners
 * that the adapter sets. Both taps go through the holder's own onClick, which picks the listener
 * by which view was tapped and then reports the click to the analytics aspect.
 */
package cn.fenvonix.westore.ui.mine.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.models.entity.location.MallListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StoreChooseViewHolder extends ToggleViewHolder implements View.OnClickListener {
    public TextView mTvName;
    public TextView mTvDistance;
    public TextView mTvAddress;
    public ImageView mIvLocation;
    /**
     * Both listeners start null and stay optional: onClick skips a null one, so a tap then only
     * reaches analytics.
     */
    public View.OnClickListener mItemClickListener;
    public View.OnClickListener mLocationClickListener;
    /**
     * Static join point for onClick, built once by initJoinPoints when the class loads.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public StoreChooseViewHolder(View view) {
        super(view);
        InstantFixClassMap.get(4947, 36347);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mIvLocation = (ImageView) view.findViewById(R.id.iv_location);
        // The holder listens on both the icon and the whole row, and onClick tells them apart by
        // identity; iv_location must exist in the layout, or this call throws
        // NullPointerException.
        mIvLocation.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    public StoreChooseViewHolder(ViewGroup viewGroup) {
        // Inflates list_item_store_choose with the parent for layout params but attachToRoot
        // false, since the RecyclerView attaches the row itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_store_choose, viewGroup, false));
        InstantFixClassMap.get(4947, 36348);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        mIvLocation = (ImageView) itemView.findViewById(R.id.iv_location);
        mIvLocation.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void bind(MallListEntity.Mall item) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4947, 36349);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36349, this, item);
        } else {
            mTvName.setText(item.getName());
            mTvDistance.setText(item.getDistanceDisplay());
            mTvAddress.setText(item.getAddress());
            // The store is kept as the tag of both tappable views so the adapter's click listeners
            // can read it back with getTag.
            mIvLocation.setTag(item);
            itemView.setTag(item);
        }
    }

    /**
     * Dims or restores the three text views only; the location icon and click handling are left as
     * they are.
     */
    public void setItemEnabled(boolean enabled) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4947, 36350);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36350, this, new Boolean(enabled));
        } else {
            mTvName.setEnabled(enabled);
            mTvDistance.setEnabled(enabled);
            mTvAddress.setEnabled(enabled);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4947, 36352);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36352, this, listener);
        } else {
            this.mItemClickListener = listener;
        }
    }

    public void setLocationClickListener(View.OnClickListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4947, 36353);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36353, this, listener);
        } else {
            this.mLocationClickListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4947, 36351);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36351, this, v);
            return;
        }
        // The join point is made before the listener runs and reported in finally, so analytics
        // sees the click even when a listener throws.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // Views are matched by identity; a view that is neither the icon nor itemView reaches
            // no listener.
            if (v == this.mIvLocation) {
                if (this.mLocationClickListener != null) {
                    this.mLocationClickListener.onClick(v);
                }
            } else if (v == this.itemView && this.mItemClickListener != null) {
                this.mItemClickListener.onClick(v);
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
        }
    }

    /**
     * Builds the static part describing onClick's signature for the analytics Factory; the static
     * block calls it before any click can happen.
     */
    private static void initJoinPoints() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4947, 36355);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36355, new Object[0]);
            return;
        }
        Factory factory = new Factory("StoreChooseViewHolder.java", StoreChooseViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.store.StoreChooseViewHolder", "android.view.View", "v", "", "void"), 62);
    }
}
