package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the drop-down popups: the constructor inflates {@link #getLayoutId()} as the content
 * view, sets a full-width, wrap-content, focusable window that closes on an outside touch, and then
 * runs {@link #initView()} and {@link #initData()}. Subclass fields are not assigned yet while
 * those two run.
 */
public abstract class ExPopupWindow extends PopupWindow {

    public Context mContext;
    public View contentView;

    public ExPopupWindow(Context context) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x0));
        setFocusable(true);
        setOutsideTouchable(true);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();
}
