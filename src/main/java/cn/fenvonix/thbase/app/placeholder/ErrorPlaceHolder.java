/*
 * Wraps an error placeholder view and finds its message text, error image and reload button, so
 * callers can change the text or picture and attach a retry handler. Every setter checks its
 * widget for null first, so a layout lacking one of the three ids makes the matching calls do
 * nothing rather than fail.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

/**
 * 异常显示处理
 */
public class ErrorPlaceHolder extends PlaceHolder {
    /**
     * Inflates the layout and binds its button, text and image by id, as the View constructor does.
     */
    public ErrorPlaceHolder(Context context, int layoutId) {
        super(context, layoutId);
        // mView is set by the superclass constructor from the inflated layout, so binding has to
        // run after super.
        bindViews(mView);
    }


    public TextView messageView;

    public ImageView errorImage;

    public Button reloadButton;

    /**
     * Each widget is the root itself when the root is of that type, or else the child found by its
     * id; findViewById gives null when the id is absent. Since Button extends TextView, a Button
     * root fills both reloadButton and messageView.
     */
    private void bindViews(View view) {
        if (view instanceof Button) {
            reloadButton = (Button) view;
        } else {
            reloadButton = (Button) view.findViewById(R.id.reload_bu);
        }
        if (view instanceof TextView) {
            messageView = (TextView) view;
        } else {
            messageView = (TextView) view.findViewById(R.id.load_err_text);
        }
        if (view instanceof ImageView) {
            errorImage = (ImageView) view;
        } else {
            errorImage = (ImageView) view.findViewById(R.id.load_err_image);
        }
    }

    /**
     * Wraps an existing view instead of inflating one, then binds the same three widgets from it.
     */
    public ErrorPlaceHolder(View view) {
        super(view);
        bindViews(view);
    }

    /**
     * 设置异常提示消息
     *
     * @param message 提示的文本
     */
    public void showMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * 设置异常提示图标
     */
    public void setErrorImageResId(int resId) {
        if (errorImage != null) {
            errorImage.setImageResource(resId);
        }
    }

    /**
     * 设置提示信息
     */
    public void setMessageResId(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        }
    }

    /**
     * 设置错误信息显示控件
     */
    public void setMessageView(TextView view) {
        this.messageView = view;
    }

    /**
     * 设置错误图片显示控件
     */
    public void setErrorImageView(ImageView view) {
        this.errorImage = view;
    }

    /**
     * 设置重试控件
     */
    public void setReloadButton(Button button) {
        this.reloadButton = button;
    }

    /**
     * 点击重试
     */
    public void setReloadListener(View.OnClickListener listener) {
        // Call this after any setReloadButton, because the listener goes only to the button held
        // at this moment.
        if (reloadButton != null) {
            reloadButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置错误图片drawable
     */
    public void setErrorDrawable(Drawable drawable) {
        if (errorImage != null) {
            errorImage.setImageDrawable(drawable);
        }
    }

    /**
     * 设置错误图片位图
     */
    public void setErrorBitmap(Bitmap bitmap) {
        if (errorImage != null) {
            errorImage.setImageBitmap(bitmap);
        }
    }
}
