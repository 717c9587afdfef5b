/*
 * Holder for an error row whose reload button forwards clicks to an optional retry listener; the
 * layout must contain bt_reload or the constructor fails.
 */
package cn.fenvonix.westore.base.view.holder;

import android.view.View;

import cn.fenvonix.westore.R;

public class ErrorViewHolder extends ToggleViewHolder implements View.OnClickListener {
    public View.OnClickListener retryListener;

    public ErrorViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.bt_reload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a retry listener a reload tap does nothing.
        if (retryListener != null)
            retryListener.onClick(v);
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }
}
