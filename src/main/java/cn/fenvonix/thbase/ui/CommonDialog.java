/*
 * An AlertDialog whose title, message, icon, button texts and button listeners are kept by setters
 * and applied to an inflated layout only inside show(). onCreate inflates the layout during the
 * first show. show then looks up the views and copies the stored values in, and
 * onWindowFocusChanged sizes the window and aligns the message. A button is visible only when it
 * has a listener, and many setters are aliases for the same field.
 */
package cn.fenvonix.thbase.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

public class CommonDialog extends AlertDialog {
	public Activity mContext = null;
	public TextView contentView;
	public String title;
	public CharSequence content;
	public String okText;
	public String cancelText;
	public View.OnClickListener okClickListener;
	public View.OnClickListener mCancelClickListener;
	public Button cancelButton;
	public Button okButton;
	public int iconResId = -1;
	public TextView titleView;
	public ImageView iconView;
	public View dialogView;

	public CommonDialog(Context context) {
		super(context);
		// The context must be an Activity, since the cast fails otherwise; its finishing state,
		// resources and layout inflater are used throughout.
		mContext = (Activity) context;
	}

	/**
	 * Which buttons the caller means to give the dialog; a button shows once it has a listener.
	 */
	public enum DialogMode {
		ONE_BUTTON, BOTH_BUTTON
	}

	public DialogMode mode = DialogMode.BOTH_BUTTON;

	public CommonDialog(Context context, DialogMode mode) {
		this(context);
		this.mode = mode;
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setDescText(String content) {
		setContent(content);
	}

	public void setConfirmButtonText(String okText) {
		setOkText(okText);
	}

	public void setCancelButtonText(String cancelText) {
		setCancelText(cancelText);
	}

	public void setPositiveText(int resId) {
		setOkTextRes(resId);
	}

	public void setNegativeText(int resId) {
		setCancelTextRes(resId);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		setOkClickListener(listener);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		setOkClickListener(listener);
	}

	public void setConfirmButtonOnClickListener(View.OnClickListener listener) {
		setOkClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		setCancelClickListener(listener);
	}

	public void setNegativeListener(View.OnClickListener listener) {
		setCancelClickListener(listener);
	}

	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		setCancelClickListener(listener);
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}

	public void setOkText(String okText) {
		this.okText = okText;
	}
 

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	@Override
	public void dismiss() {
		// Dismissing is skipped while the activity is finishing, and a dialog that is not showing
		// is left alone.
		if (mContext.isFinishing()) {
			return;
		}
		if (isShowing()) {

			super.dismiss();
		}
	}

	public void setOkTextRes(int resId) {
		this.okText = mContext.getResources().getString(resId);
	}

	public void setCancelTextRes(int resId) {
		this.cancelText = mContext.getResources().getString(resId);
	}

	public void setContentRes(int contentRes) {
		this.content = mContext.getResources().getString(contentRes);
	}

	public void setOkClickListener(View.OnClickListener okClickListener) {
		this.okClickListener = okClickListener;
	}

	public void setCancelClickListener(View.OnClickListener clickListener) {
		this.mCancelClickListener = clickListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogView = mContext.getLayoutInflater().inflate(
				R.layout.dialog_common, null);
		setContentView(dialogView);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {

			Rect rect = new Rect();
			// The right edge of the visible frame is used as the available width, and offset is
			// 36dp converted to pixels. For example, with a frame ending at 1080px and density
			// 3.0, the width is 1080 - 108 = 972.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

			float offset = 36 * mContext.getResources()
					.getDisplayMetrics().density;

			int dialogWidth = (int) (rect.right - offset);

			getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Relies on show() having assigned contentView. A message that wraps is left-aligned,
			// and a single line is centred.
			if (contentView.getLineCount() > 1) {
				contentView.setGravity(Gravity.LEFT);
			} else {
				contentView.setGravity(Gravity.CENTER);
			}
		}
	}

	public void setIconResource(int resId) {
		this.iconResId = resId;
	}
 

	@Override
	public void setTitle(int resId) {
		// Unlike the base method, the title is not put on the window; it is kept for the layout's
		// title view in show().
		this.title = mContext.getResources().getString(resId);
	}

	/**
	 * Overloads rather than overrides AlertDialog's CharSequence setTitle. Only arguments typed as
	 * String are kept here; a CharSequence argument goes to the base class.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void show() {
		// Returns early while already showing, so values changed through setters during display
		// take effect only when the dialog is shown again after a dismiss.
		if (mContext.isFinishing()) {
			return;
		}
		if (isShowing()) {
			return;
		}
		// super.show() must come first: on the first call it runs onCreate, which inflates
		// dialogView, and the lookups below need that view.
		super.show();

		cancelButton = (Button) dialogView.findViewById(R.id.dialog_btn_cancel);
		okButton = (Button) dialogView.findViewById(R.id.dialog_btn_ok);
		iconView = (ImageView) dialogView.findViewById(R.id.dialog_common_icon);
		titleView = (TextView) dialogView
				.findViewById(R.id.dialog_common_title);
		contentView = (TextView) dialogView
				.findViewById(R.id.dialog_common_content);

		// A null message hides the content view. A null title or button text, or an icon of -1,
		// leaves what the layout already shows.
		if (content != null) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		} else {
			contentView.setVisibility(View.GONE);
		}
		if (title != null) {
			titleView.setText(title);
		}
		if (-1 != iconResId) {
			iconView.setBackgroundResource(iconResId);
		}

		if (okText != null) {
			okButton.setText(okText);
		}

		if (cancelText != null) {
			cancelButton.setText(cancelText);
		}

		// A button without a listener is hidden, so setting only the ok listener gives a
		// one-button dialog.
		if (mCancelClickListener != null) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(mCancelClickListener);
		} else {
			cancelButton.setVisibility(View.GONE);
		}

		if (okClickListener != null) {
			okButton.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(okClickListener);
		} else {
			okButton.setVisibility(View.GONE);
		}
	}

}
