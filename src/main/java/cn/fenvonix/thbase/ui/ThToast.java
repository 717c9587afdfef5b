/*
 * Shows short toast messages in one custom layout that holds a text view and an icon. Every show
 * and make helper ends in makeText(Context, CharSequence, int). That method inflates the layout,
 * fills the public view fields, centres the toast with a fixed downward offset and sets the prompt
 * icon by default. The error, success and prompt helpers then swap the icon before calling show.
 * Resource-id overloads look up the text through the given context first, so an unknown id throws
 * Resources.NotFoundException before any toast is built.
 */
package cn.fenvonix.thbase.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.app.THApplication;

/**
 * 基于toast扩展的自定义toast， 详情见 {@link android.widget.Toast}
 */
public class ThToast extends Toast {

    /**
     * Icon beside the message; makeText sets it to the prompt drawable, and the helpers either
     * replace it or hide it.
     */
    public ImageView mImageView;
    public TextView mTextView;
    /**
     * Root of the inflated toast layout, also passed to setView, so it is what the system
     * displays.
     */
    public View toastView;

    protected ThToast(Context context) {
        super(context);
    }

    /**
     * 显示toast消息
     * @param context
     * @param resid
     * @throws Resources.NotFoundException
     */
    public static void showText(Context context, CharSequence resid) throws Resources.NotFoundException {
        // A null text returns without showing anything, whereas makeText alone would show an empty
        // toast for null.
        if (resid != null)
            makeText(context, resid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast消息
     * @param context
     * @param resid
     * @throws Resources.NotFoundException
     */
    public static void showMessage(Context context, int resid) throws Resources.NotFoundException {
        // getText keeps any styled spans from the string resource; an unknown id throws here
        // before a toast is created.
        makeText(context, context.getResources().getText(resid), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示带图标的 toast消息
     * @param context
     * @param messageId 消息的id
     * @param showIcon 是否显示旁边图标
     * @throws Resources.NotFoundException
     */
    public static void showWithIcon(Context context, int messageId, boolean showIcon) throws Resources.NotFoundException {
        ThToast toast = makeText(context, context.getResources().getText(messageId), Toast.LENGTH_SHORT);
        // Only hiding is handled: with showIcon true, the prompt icon set by makeText stays
        // visible.
        if (showIcon == false) {
            toast.mImageView.setVisibility(View.GONE);
        }

        toast.show();
    }

    /**
     * 显示error消息
     * @param context
     * @param resid 消息的id
     * @throws Resources.NotFoundException
     */
    public static void showErrorMessage(Context context, int resid) throws Resources.NotFoundException {
        ThToast toast = makeText(context, context.getResources().getText(resid), Toast.LENGTH_SHORT);
        // Overrides the default prompt icon that makeText assigned.
        toast.mImageView.setBackgroundResource(R.drawable.icon_wrong);
        toast.show();
    }

    /**
     * 成功消息提示
     *
     * @param context
     * @param resid
     * @throws Resources.NotFoundException
     */
    public static void showSuccessMessage(Context context, int resid) throws Resources.NotFoundException {
        ThToast toast = makeText(context, context.getResources().getText(resid), Toast.LENGTH_SHORT);
        toast.mImageView.setBackgroundResource(R.drawable.icon_determine);
        toast.show();
    }

    /**
     * 显示error消息
     * @param context
     * @param resid 消息
     * @throws Resources.NotFoundException
     */
    public static void showError(Context context, String resid) throws Resources.NotFoundException {
        // Unlike showErrorMessage, this takes the text directly and shows nothing for null.
        if (resid != null) {
            ThToast toast = makeText(context, resid, Toast.LENGTH_SHORT);
            toast.mImageView.setBackgroundResource(R.drawable.icon_wrong);
            toast.show();
        }
    }

    /**
     * 成功消息提示
     *
     * @param context
     * @param resid
     * @throws Resources.NotFoundException
     */
    public static void showSuccess(Context context, String resid) throws Resources.NotFoundException {
        if (resid != null) {
            ThToast toast = makeText(context, resid, Toast.LENGTH_SHORT);
            toast.mImageView.setBackgroundResource(R.drawable.icon_determine);
            toast.show();
        }
    }

    /**
     * 显示提示信息
     *
     * @param context
     * @param resid
     * @throws Resources.NotFoundException
     */
    public static void showPrompt(Context context, String resid) throws Resources.NotFoundException {
        if (resid != null) {
            ThToast toast = makeText(context, resid, Toast.LENGTH_SHORT);
            toast.mImageView.setBackgroundResource(R.drawable.icon_prompt);
            toast.show();
        }
    }

    /**
     * 构建一个toast， 像 Toast.makeText用法一样
     *
     * @param context  context
     * @param text     The text to show. Can be formatted text.
     * @param duration How long to display the message. Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     * @return
     */
    public static ThToast makeText(Context context, CharSequence text,
                                   int duration) {
        // Null text becomes an empty string, so setText always gets a value.
        text = text == null ? "" : text;
        // The context argument is not used here: both the toast and its inflater come from
        // THApplication.getContext().
        Context appContext = THApplication.getContext();

        ThToast result = new ThToast(appContext);
        LayoutInflater inflate = (LayoutInflater)
                appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        result.toastView = inflate.inflate(R.layout.th_toast, null);
        result.mTextView = (TextView) result.toastView.findViewById(R.id.toast_msg);
        result.mImageView = (ImageView) result.toastView.findViewById(R.id.toast_image);
        result.setView(result.toastView);
        // The vertical offset is 50 dp from the centre, converted to pixels; at density 2.0 this
        // is (int)(50 * 2.0) = 100 px, and at 1.5 it is 75 px.
        result.setGravity(Gravity.CENTER, 0, (int) (50 * appContext.getResources().getDisplayMetrics().density));
        result.mTextView.setText(text);
        // Default icon for every toast; callers that want another icon overwrite it after this
        // returns.
        result.mImageView.setBackgroundResource(R.drawable.icon_prompt);
        // Expected to be LENGTH_SHORT or LENGTH_LONG; the value is passed through unchecked.
        result.setDuration(duration);

        return result;
    }


    /**
     * 通过字符串资源id构建toast
     *
     * @param text     文本的资源id
     * @param duration How long to display the message. Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     */
    public static ThToast makeTextById(Context context, int text, int duration)
            throws Resources.NotFoundException {
        // Resolves the id through the caller's context, while the toast view itself uses the
        // application context.
        return makeText(context, context.getResources().getText(text), duration);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * This and the static aliases below only forward to makeTextById, makeText, showText or
     * showMessage and add no behaviour; Java picks the int overloads whenever an int is passed.
     */
    public static ThToast makeText(Context context, int text, int duration) throws Resources.NotFoundException {
        return makeTextById(context, text, duration);
    }

    public static ThToast makeTextRes(Context context, int text, int duration) throws Resources.NotFoundException {
        return makeTextById(context, text, duration);
    }

    public static ThToast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static ThToast makeToast(Context context, int text, int duration) throws Resources.NotFoundException {
        return makeTextById(context, text, duration);
    }

    public static void show(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void show(Context context, int resid) throws Resources.NotFoundException {
        showMessage(context, resid);
    }

    public static void showToast(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showToast(Context context, int resid) throws Resources.NotFoundException {
        showMessage(context, resid);
    }

    public static void showWarning(Context context, int resid) throws Resources.NotFoundException {
        // getString drops any styling from the resource, and the prompt icon used here is already
        // the makeText default.
        showPrompt(context, context.getString(resid));
    }
}
