/*
 * Shows one flash-sale promotion as a list row and renders the countdown its presenter pushes. The
 * presenter attaches itself through setPresenter, binds title and price through show, then calls
 * updateCountdown on each tick. While on sale the row is active with the buying label and the time
 * left to the end; otherwise it is inactive with the time left to the start. onPromotionEnd hides
 * the row and passes the end on to an optional listener.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.flashsale;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;

public class FlashSaleViewHolder extends ItemViewHolder implements FlashSaleContract.ItemView {

    public TextView titleView;   //商品标题
    public TextView priceView;   //商品价格
    public TextView timeView;//结束或者开始时间

    public FlashSalePresenter presenter;
    public FlashSalePresenter.Listener listener;

    public FlashSaleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_flash_title);
        priceView = (TextView) itemView.findViewById(R.id.tv_flash_price);
        timeView = (TextView) itemView.findViewById(R.id.tv_flash_time);
    }

    // 去掉 "00天" 前缀，并只保留最后一段的第一位
    private String formatCountdown(String timestamp) {
        // Example: "00天12:34:56:789" loses its prefix to "12:34:56:789"; the last colon is at
        // index 8, so substring(0, 10) keeps "12:34:56:7". A string without a colon comes back
        // unchanged.
        if (timestamp.contains(":")) {
            if (timestamp.startsWith("00天")) {
                timestamp = timestamp.substring("00天".length());
            }
            int pos = timestamp.lastIndexOf(":");
            if (pos > 0) {
                // pos + 2 keeps the last colon and one character after it.
                String newTimestamp = timestamp.substring(0, pos + 2);
                return newTimestamp;
            }
        }
        return timestamp;
    }


    @Override
    public void onPromotionEnd() {
        // Hides the row. The presenter calls this once, on the first tick after the end.
        empty("remove");
        // This listener is held by the view and is separate from the presenter's own Listener.
        if (listener != null) {
            listener.onCountdownEnd();
        }
    }

    @Override
    public void setPresenter(FlashSaleContract.Presenter presenter) {
        // The cast needs a FlashSalePresenter; any other Presenter implementation throws
        // ClassCastException.
        this.presenter = (FlashSalePresenter) presenter;
    }

    public void setListener(FlashSalePresenter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void updateCountdown(boolean onStart, long now, long to) {
        if (onStart) {
            // Reports the save price on each active tick, skipping it when the presenter or its
            // promotion is missing.
            if (listener != null && presenter != null && presenter.getPromotion() != null) {
                listener.onSavePrice(presenter.getPromotion().getSavePrice());
            }
            //现在商品可以抢购
            setItemActive(true);
            // The buying label is drawn at 14sp; the pre-sale branch sets the size back to 20sp.
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            priceView.setText(R.string.grab_buying);
            //更新倒计时
            String timestamp = FormatUtils.formatPeriod(now, to, "dd'天'HH:mm:ss:S");
            timestamp = formatCountdown(timestamp);
            String fmt = timeView.getResources().getString(R.string.grab_buy_end_time, timestamp);

            timeView.setText(fmt);
        } else {
            setItemActive(false);
            String timestamp = FormatUtils.formatPeriod(now, to, "dd'天'HH:mm:ss:S");
            timestamp = formatCountdown(timestamp);
            String fmt = timeView.getResources().getString(R.string.grab_buy_start_time, timestamp);
            timeView.setText(fmt);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        }
    }

    public void bind(Promot promotion) {
        //标题
        titleView.setText(promotion.getDescription());
        //价格
        priceView.setText(promotion.getDiscountPriceDisplay());
        if (presenter != null) {

        }
        // Makes the row visible again after empty or reset set it to GONE.
        getItemView().setVisibility(View.VISIBLE);
    }


    @Override
    public void setItemActive(boolean active) {
        // setActivated exists only from API 11, so older devices get only the enabled state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getItemView().setActivated(active);
        }
        getItemView().setEnabled(active);
    }

    @Override
    public void empty(String message) {
        // The message is not used; the row is only hidden.
        getItemView().setVisibility(View.GONE);
    }

    @Override
    public void error(String message) {

    }

    @Override
    public void reset() {
        empty("reset");
    }

    @Override
    public void show(Promot info) {
        bind(info);
    }

    @Override
    public void start(boolean refresh) {

    }
}
