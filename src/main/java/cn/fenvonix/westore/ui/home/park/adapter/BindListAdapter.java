/*
 * Shows a fixed set of three rows of cars bound for parking: a row with a car shows its plate in
 * dark text and a delete icon, and a row with a null bean shows a lighter grey add prompt with the
 * icon hidden. The adapter is its own view creator: getContentView gives the row layout,
 * getViewHolder looks up the two views once per row view, and updateViewAndData binds each row.
 * One delete listener, set through setOnDelClickListener, is shared by all rows; each icon carries
 * its bean as a tag, with the row index stored in the bean. Each method first hands the call to a
 * registered replacement when there is one and then skips its own body.
 */
package cn.fenvonix.westore.ui.home.park.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.BindCarEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class BindListAdapter extends ListDataAdapter<BindCarEntity.CarlistBean>
        implements ListDataAdapter.ViewCreator<BindCarEntity.CarlistBean> {
    /**
     * getCount returns this constant no matter how many beans the list holds.
     */
    public final int SIZE = 3;
    /**
     * Shared by every delete icon; updateViewAndData copies the current value onto each icon as it
     * binds, so a listener set after rows are bound reaches them only when they are bound again.
     */
    public View.OnClickListener delClickListener = null;

    public BindListAdapter(Context context, List<BindCarEntity.CarlistBean> list) {
        super(context, list);
        // Registering itself as the ViewCreator makes the methods below supply each row's layout,
        // holder and binding.
        setViewCreator(this);
    }

    @Override
    public int getCount() {
        IncrementalChange change = InstantFixClassMap.get(3628, 27810);
        if (change != null) {
            return ((Number) change._access$dispatch(27810, this)).intValue();
        }
        return SIZE;
    }

    public void setOnDelClickListener(View.OnClickListener delClickListener) {
        IncrementalChange change = InstantFixClassMap.get(3628, 27809);
        if (change != null) {
            change._access$dispatch(27809, this, delClickListener);
        } else {
            this.delClickListener = delClickListener;
        }
    }

    @Override
    public int getContentView(int position) {
        IncrementalChange change = InstantFixClassMap.get(3628, 27811);
        if (change != null) {
            return ((Number) change._access$dispatch(27811, this, new Integer(position))).intValue();
        }
        return R.layout.item_park_num;
    }

    @Override
    public void updateViewAndData(int position, BindCarEntity.CarlistBean carlistBean, Object viewHolder) {
        IncrementalChange change = InstantFixClassMap.get(3628, 27812);
        if (change != null) {
            change._access$dispatch(27812, this, new Integer(position), carlistBean, viewHolder);
            return;
        }

        ViewHolder holder = (ViewHolder) viewHolder;
        if (carlistBean != null) {
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.tv_num.setText(carlistBean.getCar_number());
            holder.tv_num.setTextColor(0xFF323232);
            // With the index stored in the bean and the bean in the icon's tag, the single shared
            // listener can call getTag() on the tapped view to learn which car and which row were
            // hit.
            carlistBean.setPos(position);
            holder.iv_del.setOnClickListener(delClickListener);
            holder.iv_del.setTag(carlistBean);
        } else {
            // A hidden icon takes no taps, so a listener or tag left over from an earlier bind of
            // this row view cannot be triggered from an empty slot.
            holder.iv_del.setVisibility(View.GONE);
            holder.tv_num.setTextColor(0xFF999999);
            holder.tv_num.setText(R.string.park_bind_add);
        }
    }

    @Override
    public Object getViewHolder(View view, int position) {
        IncrementalChange change = InstantFixClassMap.get(3628, 27813);
        if (change != null) {
            return change._access$dispatch(27813, this, view, new Integer(position));
        }
        return new ViewHolder(view);
    }

    public class ViewHolder {
        public ImageView iv_del;
        public TextView tv_num;

        public ViewHolder(View view) {
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            // Never true; only keeps a reference to Exists2
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
