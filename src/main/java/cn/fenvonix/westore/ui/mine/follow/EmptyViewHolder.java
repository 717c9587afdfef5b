/*
 * Holds the empty-state view of a list: a message text and a go button. Taps on the button are
 * forwarded to the listener given to setClickListener, and showMessage sets the text before
 * calling the inherited show().
 */
package cn.fenvonix.westore.ui.mine.follow;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

public class EmptyViewHolder extends ToggleViewHolder implements View.OnClickListener {

    public Button goButton;
    public TextView messageView;

    public View.OnClickListener clickListener;

    public EmptyViewHolder(View view) {
        super(view);
        goButton = (Button) view.findViewById(R.id.bt_go);
        goButton.setOnClickListener(this);
        messageView = (TextView) view.findViewById(R.id.tv_message);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        show();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on the button are ignored.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
