package cn.fenvonix.westore.ui.receipt;

import android.content.Context;
import android.view.View;

import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.receipt.list.Response;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class ListActivity$2 extends BaseListAdapter {
  public final ListActivity listActivity;

  public ListActivity$2(ListActivity listActivity, Context context, int layoutId, List list,
      OnItemClickListener onItemClickListener) {
    super(context, layoutId, list, onItemClickListener);
    InstantFixClassMap.get(5144, 37551);
    this.listActivity = listActivity;
  }

  /**
   * Binding is handed entirely to ItemViewHolder.bind, and position is not used.
   */
  public void bindItem(ListActivity.ItemViewHolder itemViewHolder, int position,
      Response.TicketItem ticketItem) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37553);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(37553, new Object[]{this, itemViewHolder, position, ticketItem});
      return;
    }
    itemViewHolder.bind(ticketItem);
  }

  @Override
  public void bindView(ToggleViewHolder toggleViewHolder, int position, Object object) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37554);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(37554, new Object[]{this, toggleViewHolder, position, object});
      return;
    }
    // These casts require every holder to come from createViewHolder and every list element to be
    // a Response.TicketItem.
    bindItem((ListActivity.ItemViewHolder) toggleViewHolder, position, (Response.TicketItem) object);
  }

  @Override
  public ToggleViewHolder createViewHolder(View view) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37555);
    if (incrementalChange != null) {
      return (ToggleViewHolder) incrementalChange._access$dispatch(37555, new Object[]{this, view});
    }
    return newViewHolder(view);
  }

  /**
   * ItemViewHolder is an inner class of ListActivity, so it has to be created through the activity
   * instance with listActivity.new.
   */
  public ListActivity.ItemViewHolder newViewHolder(View view) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37552);
    if (incrementalChange != null) {
      return (ListActivity.ItemViewHolder) incrementalChange._access$dispatch(37552, new Object[]{this, view});
    }
    return this.listActivity.new ItemViewHolder(view);
  }
}
