/*
 * Feeds a grid from a list of MainBean items. The count and the items come straight from the list
 * given to the constructor, and getView builds each cell from the item at that position.
 */
package thp.csii.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import thp.csii.com.R;
import thp.csii.com.bean.MainBean;

public class MainGridAdapter extends BaseAdapter {

    public Context context;
    public List<MainBean> beeans;

    public MainGridAdapter(Context context, List<MainBean> beeans) {
        this.context = context;
        this.beeans = beeans;
    }

    @Override
    public int getCount() {
        return beeans.size();
    }

    @Override
    public Object getItem(int position) {
        return beeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call, so convertView is replaced rather than recycled.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_home, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_item);
        // An empty name marks a placeholder cell that is kept invisible
        if (beeans.get(position).getName().equals("")) {
            // INVISIBLE keeps the cell's space, so the cells after it keep their grid slots.
            ll.setVisibility(View.INVISIBLE);
        } else {
            // The url must be a resource id written in decimal; any other text makes parseInt
            // throw NumberFormatException.
            imageView.setImageResource(Integer.parseInt(beeans.get(position).getUrl()));
        }

        return convertView;
    }

}
