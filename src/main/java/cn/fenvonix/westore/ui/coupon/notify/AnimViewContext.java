/*
 * Puts a full-screen CouponAnimView over an Activity's window and takes it off again. show first
 * removes any overlay left by an earlier call and stores false under firstStartKey in preferences.
 * It then adds animView to the decor view and tags it, and removeAnimView uses that tag to tell
 * whether the view is attached. The static getters expose the view and Activity to code holding an
 * instance.
 */
package cn.fenvonix.westore.ui.coupon.notify;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.data.manager.SecurePreferences;
import cn.fenvonix.westore.ui.widget.CouponAnimView;
import cn.fenvonix.westore.ui.widget.FrameAnimView;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AnimViewContext implements FrameAnimView.AnimationListener {

	public final String tag = "anim_view_tag";
	public final String firstStartKey = "av_first_start";

	public FrameAnimView animView;
	public Activity mContext;
	public SecurePreferences preferences = new SecurePreferences(null);

	public AnimViewContext(Activity context) {
		mContext = context;
		// The view is built once per instance, so repeated show calls re-add this same view rather
		// than a new one.
		animView = new CouponAnimView(context);
	}

	public void show() {
		removeAnimView();
		preferences.saveBoolean(firstStartKey, false);

		if (mContext.getWindow() != null && mContext.getWindow().getDecorView() != null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			((ViewGroup) mContext.getWindow().getDecorView()).addView(animView, params);
			// An empty click listener still makes the overlay clickable, so taps on it are
			// consumed instead of reaching the views beneath.
			animView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			animView.setTag(tag);
		}
	}

	private void loadAnimZip() {
		try {
			InputStream inputStream = mContext.getAssets().open("anim.zip");
			ZipInputStream zipInputStream = new ZipInputStream(inputStream);
			for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream.getNextEntry()) {
				if (zipEntry.isDirectory()) {
				}
			}
			zipInputStream.closeEntry();
			zipInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static FrameAnimView getAnimView(AnimViewContext context) {
		return context.animView;
	}

	public static Activity getActivity(AnimViewContext context) {
		return context.mContext;
	}

	public void removeAnimView() {
		if (mContext.getWindow() != null && mContext.getWindow().getDecorView() != null) {
			ViewGroup root = (ViewGroup) mContext.getWindow().getDecorView();
			// Removing only when a tagged view is found lets this run before show, or after the
			// view is already gone, without effect.
			if (root.findViewWithTag(tag) != null) {
				root.removeView(animView);
			}
		}
	}

	@Override
	public void onAnimationEnd() {
	}
}
