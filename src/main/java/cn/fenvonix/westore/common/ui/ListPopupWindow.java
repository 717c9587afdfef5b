/*
 * A popup window holding a titled list backed by ListPopupAdapter, with cancel and confirm
 * buttons. A selection reaches the caller in one of two ways. Tapping a row dismisses the popup
 * and calls the select listener through the adapter's confirm callback, passing a null view. The
 * confirm button, which setSureListener makes visible, dismisses the popup and calls the sure
 * listener with the button. Showing the popup dims the host activity's window to alpha 0.3, and
 * dismissing it restores 1.0.
 */
package cn.fenvonix.westore.common.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;

public class ListPopupWindow extends PopupWindow implements View.OnClickListener {

    //xml custom
    ListView mListView;
    TextView titleView;
    View dismissButton;
    View confirmButton;
    ListPopupAdapter adapter;

    private Activity mContext;
    private int selectedIndex = 0;
    private OnSelectListener selectListener;
    private OnSelectListener sureListener;

    public ListPopupWindow(Activity context, int selectedIndex) {
        this(context, null, selectedIndex);
    }

    /**
     * attrs is always null here, because the only public constructor passes null.
     */
    private ListPopupWindow(Activity context, AttributeSet attrs, int selectedIndex) {
        super(context, attrs);
        this.mContext = context;
        this.selectedIndex = selectedIndex;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.pupview_list, null);
        dismissButton = contentView.findViewById(R.id.list_diss_bu);
        confirmButton = contentView.findViewById(R.id.list_sure_bu);
        titleView = (TextView) contentView.findViewById(R.id.list_title);
        mListView = (ListView) contentView.findViewById(R.id.pup_list);

        // The adapter starts with the same selected index, and from then on it alone tracks the
        // selection.
        adapter = new ListPopupAdapter(mContext, selectedIndex);
        adapter.setConfirmListener(new ListPopupAdapter.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Dismissing first runs the dismiss listener, which restores the activity's alpha.
                // The selection is then read from the adapter, which still holds it after the
                // window closes.
                dismiss();

                Object item = adapter.getSelectedItem();
                if (null != selectListener) {
                    // The view argument is null for a row tap, which lets listeners tell it apart
                    // from a confirm-button press.
                    selectListener.onSelect(null, item, adapter.getSelectedIndex());
                }
            }
        });

        mListView.setAdapter(adapter);
        dismissButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 设置弹出窗口特征
        setBackgroundDrawable(new ColorDrawable(0));

        // 根据可见区域计算宽度
        Rect rect = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dMetrics = mContext.getResources().getDisplayMetrics();
        // The width is the right edge of the visible frame minus an 18 dp margin on each side. For
        // example, with rect.right = 1080 and density 3 the width is 1080 − 108 = 972 px.
        int popupWidth = (int) ((float) rect.right - 18 * 2 * dMetrics.density);


        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setContentView(contentView);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1.0f;
                mContext.getWindow().setAttributes(params);
            }
        });

        // update() applies the size and flag changes made above to the popup.
        update();
    }

    /**
     * The confirm button is made visible only here, so a popup without a sure listener offers
     * selection by tapping a row.
     */
    public void setSureListener(OnSelectListener listener) {
        sureListener = listener;
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }


    /**
     * Delegates to the adapter. The current selected index is kept even when the list is replaced.
     */
    public void setItems(ArrayList list) {
        adapter.setItems(list);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.list_diss_bu:
                dismiss();
                break;
            case R.id.list_sure_bu:
                dismiss();
                Object item = adapter.getSelectedItem();
                if (null != sureListener) {
                    // Unlike a row tap, this passes the confirm button as the view.
                    sureListener.onSelect(v, item, adapter.getSelectedIndex());
                }
                break;
            default:
                break;
        }

    }

    /**
     * The fields are declared with the raw type, so in practice the item arrives as a plain
     * Object.
     */
    public interface OnSelectListener<T> {
        void onSelect(View view, T item, int selectedIndex);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Nothing is shown, and the window is not dimmed, when the activity is already finishing.
        if (mContext.isFinishing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // The dim applies to the activity's own window behind the popup. The dismiss listener in
        // initView sets it back to 1.0.
        params.alpha = 0.3f;
        mContext.getWindow().setAttributes(params);
    }


}
