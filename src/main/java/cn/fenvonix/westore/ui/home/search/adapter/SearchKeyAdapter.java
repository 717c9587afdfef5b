package cn.fenvonix.westore.ui.home.search.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.models.entity.search.SearchKeyListEntity;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SearchKeyListEntity.SearchKey entries. Every adapter callback is native, so the Java side
 * only keeps the context and the key list.
 */
public class SearchKeyAdapter extends BaseAdapter {
    public Context mContext;
    public List<SearchKeyListEntity.SearchKey> keys;

    static {
        // binds the native method implementations
        fixHelper.fixfunc(new int[]{1468, 1469, 1470, 1471, 1472, 1473});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public SearchKeyAdapter(Context context) {
        this.mContext = context;
        // The list starts empty rather than null, so it exists before setData supplies values.
        keys = new ArrayList<>();
    }

    public native void setData(List<SearchKeyListEntity.SearchKey> values);

    public native void Ff();

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    /**
     * Each row holds two text views, a title and a subtitle.
     */
    public class SearchKeyViewHolder {
        public TextView titleView;
        public TextView subtitleView;
    }
}
