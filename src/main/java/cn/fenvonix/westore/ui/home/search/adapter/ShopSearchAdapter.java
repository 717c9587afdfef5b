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
 * Backs a list with ContentValues rows. Every adapter callback is native, so the Java side only
 * holds the context and the row list.
 */
public class ShopSearchAdapter extends BaseAdapter {
    public Context mContext;
    public List<ContentValues> items;

    static {
        // binds the native method implementations
        fixHelper.fixfunc(new int[]{1311, 1312, 1313, 1314, 1315, 1316});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ShopSearchAdapter(Context context) {
        this.mContext = context;
        // The list starts empty rather than null, so it exists before setData is first called.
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

    public class ShopSearchViewHolder {
        public TextView textView;

    }
}
