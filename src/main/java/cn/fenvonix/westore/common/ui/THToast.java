package cn.fenvonix.westore.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;

import java.lang.ref.WeakReference;

/**
 * <p>类名：自定义吐司类</p>
 */
public class THToast extends Toast {
	
	/**
	 * Holds the last created toast so the next one can cancel it instead of queuing behind it. It
	 * is weak so this static field does not keep the toast or its context alive.
	 */
	private static WeakReference<THToast> lastInstance = null;
    private View mContentView;
	private TextView mTextView;
	private ImageView mImageView;
	
	/**
	 * Static, so it hides Toast.makeText. Callers get the custom layout and icon instead of the
	 * system toast.
	 */
	public static Toast makeText(Context context, CharSequence text, int duration) {
		return makeThToast(context, text, duration);
	}
	public static Toast makeText(Context context, int resId, int duration)
	        throws Resources.NotFoundException {
		return makeThToast(context, resId, duration);
	}
	
	/**
	 * Private, so every instance comes from makeThToast, which fills the view fields.
	 */
	private THToast(Context context) {
		super(context);
	}
	
	public static THToast makeThToast(Context context, CharSequence text, int duration) {
		// Cancels the previous toast before building the new one, so only one shows at a time.
		if(null!=lastInstance){
	        	THToast toast = lastInstance.get();
	            if (null != toast) {
	                toast.cancel();
	            }
	        }
		THToast mThToast = new THToast(context);
		mThToast.mContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.th_toast, null);
		mThToast.mTextView = (TextView) mThToast.mContentView.findViewById(R.id.toast_msg);
		mThToast.mImageView = (ImageView) mThToast.mContentView.findViewById(R.id.toast_image);
		mThToast.setView(mThToast.mContentView);
		// Centered, shifted 50dp down. At density 2 that is 100 px.
		mThToast.setGravity(Gravity.CENTER, 0, (int) (50 * context.getResources().getDisplayMetrics().density));
		mThToast.mTextView.setText(text);
		// Default prompt icon. The wrong/right variants replace it after creation and before
		// show().
		mThToast.mImageView.setBackgroundResource(R.drawable.icon_prompt);
		mThToast.setDuration(duration);
		// Recorded even if the caller never shows this toast; the next call will still cancel it.
		lastInstance = new WeakReference<THToast>(mThToast);
		
		return mThToast;
	}
	public static THToast makeThToast(Context context, int resId, int duration)
	        throws Resources.NotFoundException {
		return makeThToast(context, context.getResources().getText(resId), duration);
	}
	
	public static void showToast(Context context, CharSequence text)
        throws Resources.NotFoundException {
        	// Always LENGTH_SHORT; use makeText for other durations.
        	THToast mth = makeThToast(context, text, Toast.LENGTH_SHORT);
        	mth.show();
        }
	public static void showToast(Context context, int resId)
        throws Resources.NotFoundException {
        	THToast mth = makeThToast(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
        	mth.show();
        }
	
	/**
     * show warning Toast.
     *
     * @param context The context to use.  Usually your Application or
     *                Activity object.
     * @param resId   The resource id of the string resource to use.  Can be
     *                formatted text.
     * @throws Resources.NotFoundException if the resource can't be found.
     */
    public static void showWrongToast(Context context, int resId)
            throws Resources.NotFoundException {
    	THToast th = makeThToast(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    	// The icon must be swapped before show() so the first frame shows it.
    	th.mImageView.setBackgroundResource(R.drawable.icon_wrong);
           th.show();
    }

    /**
     * show warning Toast.
     *
     * @param context The context to use.  Usually your Application or
     *                Activity object.
     * @param message The text to show.  Can be formatted text.
     */
    public static void showWrongToast(Context context, String message)
            throws Resources.NotFoundException {
    	// No resource is looked up here; the throws clause only matches the int overload.
    	THToast th = makeThToast(context, message, Toast.LENGTH_SHORT);
    	th.mImageView.setBackgroundResource(R.drawable.icon_wrong);
    	th.show();
    }

    /**
     * show ok Toast.
     *
     * @param context The context to use.  Usually your Application or
     *                Activity object.
     * @param resId   The resource id of the string resource to use.  Can be
     *                formatted text.
     * @throws Resources.NotFoundException if the resource can't be found.
     */
    public static void showRightToast(Context context, int resId)
            throws Resources.NotFoundException {
    	THToast th = makeThToast(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    	th.mImageView.setBackgroundResource(R.drawable.icon_determine);
        th.show();
    }

    /**
     * show ok Toast.
     *
     * @param context The context to use.  Usually your Application or
     *                Activity object.
     * @param message The text to show.  Can be formatted text.
     */
    public static void showRightToast(Context context, String message)
            throws Resources.NotFoundException {
    	THToast th = makeThToast(context, message, Toast.LENGTH_SHORT);
    	th.mImageView.setBackgroundResource(R.drawable.icon_determine);
    	th.show();
    }
    
    @Override
    public void show() {
    	super.show();
    }
}
