/*
 * Shows a bottom sheet with deliver, pickup and cancel rows and turns a tap into at most one
 * listener callback. The constructor inflates the layout and wires all three rows to onClick.
 * onCreate then pins the window to the bottom at full width. onClick closes the dialog before it
 * calls onDeliverSelected or onPickupSelected.
 */
package cn.fenvonix.westore.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.fenvonix.westore.R;

/**
 * Bottom dialog offering the two ways to get an order: delivery to the door or pickup. Choosing
 * one reports it to the listener and closes the dialog; cancel just closes it.
 */
public class DeliveryWayDialog extends Dialog implements View.OnClickListener {

    public interface DeliveryWayListener {
        void onDeliverSelected();

        void onPickupSelected();
    }

    public DeliveryWayListener listener;
    public TextView deliverText;
    public TextView pickupText;
    public View cancelView;

    public DeliveryWayDialog(Context context, DeliveryWayListener listener) {
        super(context, R.style.DeliveryWayDialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_delivery_way);
        // The views are looked up here rather than in onCreate, so setDeliverText and
        // setPickupText work before the dialog is first shown.
        deliverText = (TextView) findViewById(R.id.tv_deliver);
        pickupText = (TextView) findViewById(R.id.tv_pickup);
        cancelView = findViewById(R.id.tv_cancel);
        deliverText.setOnClickListener(this);
        pickupText.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDeliverText(String text) {
        deliverText.setText(text);
    }

    public void setPickupText(String text) {
        pickupText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means that a tap on cancel, or any tap with no listener, only closes
        // the dialog; cancel matches neither branch below.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == deliverText) {
            listener.onDeliverSelected();
        } else if (v == pickupText) {
            listener.onPickupSelected();
        }
    }
}
