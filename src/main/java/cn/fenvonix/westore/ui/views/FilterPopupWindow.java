package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FilterPopupWindow<T, K> extends ExPopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * Both join points stay null until __clinit__() runs from the static block. ajc$tjp_0 is for
     * onClick and ajc$tjp_1 is for onItemClick.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        // This runs before __clinit__(), so both join points are still null at this point.
        fixHelper.fixfunc(new int[]{4740, 4741, 4742, 4743, 4744, 4745, 4746, 4747, 4748, 4749, 4750, 4751});
        __clinit__();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Allowed values for mode. The three-argument constructor always passes MODE_NORMAL.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;

    public interface FilterListener {
        void onSelectionChanged(int column, int value);

        void onItemFiltered(int column, int position, boolean isSecondary);
    }

    public interface ItemClickListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, int column, long id);
    }

    public ListView listView;
    public ListView secondListView;

    public List<T> items;
    public List<K> secondaryItems;

    public BaseAdapter adapter;
    public BaseAdapter secondAdapter;
    public BaseAdapter thirdAdapter;

    public FilterListener filterListener;
    public ItemClickListener itemClickListener;

    public GridView mGridView;

    /**
     * The four-argument constructor overwrites this with whatever it receives, without a range
     * check, so values other than MODE_NORMAL or MODE_SELECT are kept as given.
     */
    public int mode = MODE_NORMAL;

    /**
     * All four selection indexes start at 0.
     */
    public int selectedPos1 = 0;
    public int selectedPos2 = 0;
    public int selectedPos3 = 0;
    public int selectedPos4 = 0;

    /**
     * Created with each instance, so after construction the list is never null. It starts empty,
     * with dismissed false.
     */
    public List<PopupWindow.OnDismissListener> dismissListeners = new ArrayList<PopupWindow.OnDismissListener>();
    public boolean dismissed = false;

    public Button resetButton;
    public Button confirmButton;

    public View anchorView;
    public View headerView;

    public ViewGroup contentLayout;

    public FilterPopupWindow(Context context, List<T> items, List<K> secondaryItems) {
        this(context, items, secondaryItems, MODE_NORMAL);
    }

    /**
     * Both lists are kept by reference, so later changes made by the caller show through here.
     * Null lists are accepted without a check.
     */
    public FilterPopupWindow(Context context, List<T> items, List<K> secondaryItems, int mode) {
        // Java runs ExPopupWindow's constructor before this class's field initialisers and the
        // assignments below. Anything that constructor calls therefore sees items and
        // secondaryItems as null, dismissListeners as null and mode as 0.
        super(context);

        this.items = items;
        this.secondaryItems = secondaryItems;
        this.mode = mode;
    }

    public native void setFilterListener(FilterListener filterListener);

    public native void setItemClickListener(FilterPopupWindow.ItemClickListener l);

    public native void setAdapter(int column, BaseAdapter adapter);

    @Override
    public native int getLayoutId();

    @Override
    public native void initView();

    @Override
    public native void initData();

    private native void XB();

    public native void notifyDataChanged(int selectedTab);

    @Override
    public native void onClick(View v);

    @Override
    public native void onItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public native void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    @Override
    public native void onDismiss();

    public static void __clinit__() {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FilterPopupWindow.java", FilterPopupWindow.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.FilterPopupWindow", "android.view.View", "v", "", "void"), 251);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.fenvonix.westore.ui.views.FilterPopupWindow", "android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:pos:arg3", "", "void"), 281);
    }
}
