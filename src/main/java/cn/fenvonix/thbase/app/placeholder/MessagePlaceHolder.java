/*
 * Placeholder that shows one line of text, for instance as the empty view of a list or grid. The
 * text goes to messageView, which is set only when the root view is itself a TextView or through
 * setMessageView; otherwise the text setters do nothing.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 信息显示缺省
 */
public class MessagePlaceHolder extends PlaceHolder {
    public MessagePlaceHolder(Context context, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public TextView messageView;

    public MessagePlaceHolder(View view) {
        super(view);
        if (view instanceof TextView) {
            messageView = (TextView) view;
        }
    }

    /**
     * The AdapterView then shows or hides this view by itself, depending on whether its adapter is
     * empty or absent.
     */
    public void bindToAdapterView(AdapterView view) {
        if (view != null) {
            view.setEmptyView(getView());
        }
    }

    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }


    /**
     * 设置显示提示文本
     */
    public void setMessageResId(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        }
    }

    /**
     * 设置显示提示文本
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
