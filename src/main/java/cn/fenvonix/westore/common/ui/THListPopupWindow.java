/*
 * Shows a titled popup list for picking one item and dims the host activity while it is open. The
 * constructor inflates the layout, wires an adapter seeded with the starting position, sizes the
 * popup and sets a dismiss handler that restores the activity's opacity. Picking a row or pressing
 * OK closes the popup and passes the adapter's selected item and position to the matching
 * listener. The views exist from construction on, so setDatas and setTitle can be called at any
 * time after it.
 */
package cn.fenvonix.westore.common.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;

public class THListPopupWindow extends PopupWindow implements View.OnClickListener{
	private Activity mContext;
	private View mDissBu;
	private View mOkBu;
	private ListView mListView;
	private THListPopupAdapter mTHListPopupAdapter;
	/**
	 * This is used only to seed the adapter; later selections live in the adapter.
	 */
	private int mSlelectPosition=0;
	private TextView mTitleView;
	
	public void setDatas(ArrayList data) {
		this.mTHListPopupAdapter.setDatas(data);
	}

	public void setTitle(String title) {
		this.mTitleView.setText(title);
	}
	
	private OnClickListener mOnOkClickListener;
	private OnClickListener mOnSelectClickListener;
	
	/**
	 * This is the only code here that makes the OK button visible.
	 */
	public void setmOnOkClickListener(OnClickListener onOkClickListener) {
		this.mOnOkClickListener = onOkClickListener;
		this.mOkBu.setVisibility(View.VISIBLE);
	}

	/**
	 * The listener stored here is the one called when a row is picked, and it receives a null
	 * view.
	 */
	public void setmOnCancelClickListener(OnClickListener onCancelClickListener) {
		this.mOnSelectClickListener = onCancelClickListener;
	}
	public THListPopupWindow(Activity context, int selectPosition) {
            this(context, null, selectPosition);
        }

	private THListPopupWindow(Activity context,AttributeSet attrs, int selectPosition) {
		super(context, attrs);
		this.mContext=context;
		this.mSlelectPosition = selectPosition;
		
		initView();
	}

	private void initView() {
		View view=LayoutInflater.from(mContext).inflate(R.layout.pupview_list, null);
		//init ui
		mDissBu = view.findViewById(R.id.list_diss_bu);
		mOkBu = view.findViewById(R.id.list_sure_bu);
		mTitleView = (TextView) view.findViewById(R.id.list_title);
		
		mListView = (ListView) view.findViewById(R.id.pup_list);
		mTHListPopupAdapter = new THListPopupAdapter(mContext, mSlelectPosition);
		mTHListPopupAdapter.setmOnSelectListener(new THListPopupAdapter.OnSelectListener() {
			@Override
			public void onSelect() {
				// The popup closes first, then the listener gets a null view with the selected
				// item and the adapter's position.
				THListPopupWindow.this.dismiss();
				Object selected = mTHListPopupAdapter.getSelectedData();
				if(null != mOnSelectClickListener){
					mOnSelectClickListener.onClick(null, selected, mTHListPopupAdapter.getmSlelectPosition());
				}
			}
		});
		mListView.setAdapter(mTHListPopupAdapter);
		mDissBu.setOnClickListener(this);
		mOkBu.setOnClickListener(this);
		// The background is fully transparent, so only the inflated layout's own background shows.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		//setting width here
		Rect frame = new Rect();
		mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 2 * 9 * 2 makes 36dp in total, or 18dp per side. For example, frame.right 1080 at
		// density 3 gives 1080 - 108 = 972 px.
		final int w = (int) (frame.right - 2 * 9 * 2 * mContext.getResources().getDisplayMetrics().density);
		this.setWidth(w);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		this.setContentView(view);
		// This restores full opacity on every dismissal, whether from a button or a row pick.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
			}
		});
		this.update();
	}
	@Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Only this show method dims the activity, to 30% opacity; the other show methods leave it
        // unchanged.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.3f;
        mContext.getWindow().setAttributes(lp);
    }
	
	/**
	 * view is the OK button for OK presses and null for row picks, and position is the adapter's
	 * stored selection.
	 */
	public interface OnClickListener<T>{
		public void onClick(View view,T obj,int position);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The dismiss button only closes the popup and calls no listener.
		case R.id.list_diss_bu:
			this.dismiss();
			break;
		case R.id.list_sure_bu:
			this.dismiss();
			// The selected item may be null when no data has been set.
			Object selected = mTHListPopupAdapter.getSelectedData();
			if(null != mOnOkClickListener){
				mOnOkClickListener.onClick(v, selected, mTHListPopupAdapter.getmSlelectPosition());
			}
			break;
		default:
			break;
		}
	}
}
