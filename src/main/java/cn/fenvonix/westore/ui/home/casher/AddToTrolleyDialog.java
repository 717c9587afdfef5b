/*
 * Shows a dialog, 90% of the screen wide, where the user picks a quantity for one goods entry
 * before it is added to the trolley. The number field is the only store of the quantity: plus and
 * cut rewrite its text, the text watcher then decides whether cut may be pressed, and getQuantity
 * parses the text back. setGoodsInfo fills the title, the price and the plus-button state from the
 * first item. On done the listener gets the clicked view, the goods and the parsed quantity, and
 * the dialog closes on either done or cancel.
 */
package cn.fenvonix.westore.ui.home.casher;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.casher.GoodsInfoEntity;

/**
 * 添加商品至购物车的目标dialog
 */
public class AddToTrolleyDialog extends Dialog implements TextWatcher, View.OnClickListener {

    /**
     * Receives the confirmed choice; the View passed in is the done button that was clicked.
     */
    interface OnConfirmListener {
        void onQuantityConfirmed(View anchor, GoodsInfoEntity goodsInfo, long quantity);
    }

    public GoodsInfoEntity goodsInfo;
    /**
     * Last successfully parsed quantity; getQuantity falls back to it when the field is empty or
     * not a number.
     */
    public long quantity = 1l;
    public TextView numberText;
    public ImageButton plusButton;
    public ImageButton cutButton;
    public OnConfirmListener listener;

    public AddToTrolleyDialog(Context context) {
        super(context);
        init();
    }

    public AddToTrolleyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public AddToTrolleyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {

        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_to_trolley);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = 0;
        // Display.getSize exists from API 13 on; older releases only offer getWidth.
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(point);
            width = point.x;
        } else {
            width = window.getWindowManager().getDefaultDisplay().getWidth();
        }
        // Example: a display 1080 pixels wide gives a dialog 972 pixels wide, and the height
        // follows the content.
        layoutParams.width = (int) (width * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // the views
        numberText = (TextView) findViewById(R.id.et_number);
        numberText.addTextChangedListener(this);
        plusButton = (ImageButton) findViewById(R.id.bt_plus);
        plusButton.setOnClickListener(this);
        cutButton = (ImageButton) findViewById(R.id.bt_cut);
        // 初始默认数量1，cut按钮禁用
        cutButton.setEnabled(getQuantity() > 1);
        cutButton.setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_done).setOnClickListener(this);

    }

    public void setGoodsInfo(GoodsInfoEntity goodsInfo) {
        this.goodsInfo = goodsInfo;

        TextView titleView = (TextView) findViewById(R.id.goods_title);
        TextView priceView = (TextView) findViewById(R.id.goods_price);

        // Only the first item is shown; with null goods, no items or a null item, the views keep
        // their layout text and plus stays enabled.
        if (this.goodsInfo != null && this.goodsInfo.getItems() != null && !this.goodsInfo.getItems().isEmpty()) {
            GoodsInfoEntity.Item item = (GoodsInfoEntity.Item) this.goodsInfo.getItems().get(0);
            if (item != null) {
                titleView.setText(item.getGoodsName());
                priceView.setText(String.valueOf(item.getSubtotal()));
                // 生鲜商品禁止增加数量
                plusButton.setEnabled(!(1 == item.getIsFresh()));
            }
        }

    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit, whether typed or written by plus and cut, so cut is enabled only while
     * the field parses above 1; an unparsable edit keeps the state of the previous value.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // 数量变化时，更新cutButton的状态
        cutButton.setEnabled(getQuantity() > 1);

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_plus:
                // Adds one to the parsed value; the new text triggers onTextChanged, so going from
                // 1 to 2 also enables cut.
                long quantity_ = getQuantity() + 1;
                numberText.setText(String.valueOf(quantity_));
                break;
            case R.id.bt_cut:
                // Cut is disabled at 1, so from 2 it writes 1 and onTextChanged then disables it
                // again.
                quantity_ = getQuantity() - 1;
                numberText.setText(String.valueOf(quantity_));
                break;
            case R.id.bt_done:
                // With no break, confirming falls through to dismiss, so the dialog closes after
                // the listener runs.
                if (listener != null) {
                    listener.onQuantityConfirmed(view, goodsInfo, getQuantity());
                }
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    private long getQuantity() {
        try {
            // Empty text leaves quantity unchanged; a parse failure is logged and also returns the
            // previous value.
            if (!TextUtils.isEmpty(numberText.getText())) {
                quantity = Long.parseLong(numberText.getText().toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return quantity;
    }

}
