package cn.fenvonix.westore.ui.home.search.adapter;

import a.does.not.Exists2;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over ContentValues rows. All adapter callbacks are native, so this class only stores the
 * context and the row list.
 */
public class ContentValuesAdapter extends BaseAdapter {
    public Context mContext;
    public List<ContentValues> items;

    static {
        // binds the native method implementations
        fixHelper.fixfunc(new int[]{1490, 1491, 1492, 1493, 1494, 1495});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ContentValuesAdapter(Context context) {
        this.mContext = context;
        // The list starts empty rather than null, so it exists before the first setData call.
        items = new ArrayList<>();
    }

    public native void setData(List<ContentValues> values);

    public native void Ff();

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    public class ContentViewHolder {
        public TextView textView;

    }
}
