/*
 * A dialog whose text, icon and buttons are stored by setters and only applied to its views inside
 * show. show calls the superclass first, which creates the dialog and runs onCreate to inflate the
 * layout. It then looks up the views, copies each non-null value into them, and shows each button
 * only if its listener was set. When the window gains focus, the width is fitted to the visible
 * screen and the message is aligned by its line count.
 */
package cn.fenvonix.westore.common.ui;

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

import cn.fenvonix.westore.R;

/**
 * The context must be an Activity, because onCreate casts it to get the layout inflater.
 */
public class THDialog extends AlertDialog{
	private View mDialogView;
	
	private TextView mContentText;
	private TextView mTitleText;
	private ImageView mIconImage;
	
	private Button mCancelBu;
	private Button mOkBu;
	
	private Context mContext;
	
	private String mTitleString;
	private String mContentString;
	/**
	 * -1 means no icon was set, and show then leaves the icon view as the layout defines it.
	 */
	private int mIconResourceId = -1;
	private String mOkBuString;
	private String mCancelBuString;

	private View.OnClickListener mOkClickListener;
	private View.OnClickListener mCancelClickListener;
	
	public THDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialogView=((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_common, null);
		setContentView(mDialogView);
	}
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	if (hasFocus) {
    		
			Rect frame = new Rect();
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The width is the visible frame's right edge minus 18dp on each side. For example,
			// frame.right 1080 at density 2 gives 1080 - 72 = 1008 px.
			final int w = (int) (frame.right - 2 * 18 * mContext.getResources().getDisplayMetrics().density);;
			this.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// mContentText is assigned in show, so this relies on show having run first. A message
			// of two or more lines is left-aligned, and a single line is centred.
			if(mContentText.getLineCount() > 1){
				mContentText.setGravity(Gravity.LEFT);
			}else{
				mContentText.setGravity(Gravity.CENTER);
			}
    	}
    }
	
	/**
	 * Setting a listener is what makes the OK button visible on the next show; with none it is
	 * hidden.
	 */
	public void setOnOKButtonChlickListener(View.OnClickListener onclick){
		this.mOkClickListener=onclick;
	}
	public void setOnCancelButtonChlickListener(View.OnClickListener onclick){
		this.mCancelClickListener=onclick;
	}
	
	/**
	 * Values are only stored here, so a change made after show appears on the next call to show.
	 */
	public void setmOkBuString(String mOkBuString) {
		this.mOkBuString = mOkBuString;
	}

	public void setmCancelBuString(String mCancelBuString) {
		this.mCancelBuString = mCancelBuString;
	}

	/**
	 * The string is resolved now, so getString throws if the id is not in the context's resources.
	 */
	public void setmOkBuString(int mOkBuStringId) {
		this.mOkBuString = mContext.getResources().getString(mOkBuStringId);
	}

	public void setmCancelBuString(int mCancelBuStringId) {
		this.mCancelBuString = mContext.getResources().getString(mCancelBuStringId);
	}
	
	public void setIconResource(int icon){
		this.mIconResourceId=icon;
	}
	
	/**
	 * This overloads rather than overrides the superclass method and does not set the window
	 * title; show writes the text into the layout's title view.
	 */
	public void setTitle(String title){
	    this.mTitleString=title;
	}
	
	@Override
	public void setTitle(int id){
		this.mTitleString=mContext.getResources().getString(id);
	}
	
	public void setContent(String content){
		this.mContentString=content;
	}
	
	public void setContent(int id){
		this.mContentString=mContext.getResources().getString(id);
	}
	
	@Override
	public void show(){
		// This must come first, because the first show creates the dialog and runs onCreate, which
		// sets mDialogView.
		super.show();
		
		mCancelBu=(Button) mDialogView.findViewById(R.id.dialog_btn_cancel);
		mOkBu=(Button) mDialogView.findViewById(R.id.dialog_btn_ok);
		
		mIconImage=(ImageView) mDialogView.findViewById(R.id.dialog_common_icon);
		mTitleText=(TextView)mDialogView.findViewById(R.id.dialog_common_title);
		mContentText=(TextView)mDialogView.findViewById(R.id.dialog_common_content);
		
		if(null!=mContentString){
			mContentText.setText(mContentString);
		}
		if(null!=mTitleString){
			mTitleText.setText(mTitleString);
		}
		if(-1!=mIconResourceId){
			mIconImage.setBackgroundResource(mIconResourceId);
		}
		if(null!=mOkBuString){
			mOkBu.setText(mOkBuString);
		}
		if(null!=mCancelBuString){
			mCancelBu.setText(mCancelBuString);
		}
		
		// For example, setting only the OK listener gives a single-button dialog.
		if(null!=mCancelClickListener){
			mCancelBu.setVisibility(View.VISIBLE);
			mCancelBu.setOnClickListener(mCancelClickListener);
		}else{
			mCancelBu.setVisibility(View.GONE);
		}
		if(null!=mOkClickListener){
			mOkBu.setVisibility(View.VISIBLE);
			mOkBu.setOnClickListener(mOkClickListener);
		}else{
			mOkBu.setVisibility(View.GONE);
		}
	}
}
