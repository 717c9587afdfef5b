package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

class PopularStoreClickListener implements AdapterView.OnItemClickListener {

    StoreChooseActivity activity;

    static {
        // Runs when the class loads, so the native onItemClick is set up before any instance can
        // receive a click.
        fixHelper.fixfunc(new int[]{556, 557});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    PopularStoreClickListener(StoreChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
