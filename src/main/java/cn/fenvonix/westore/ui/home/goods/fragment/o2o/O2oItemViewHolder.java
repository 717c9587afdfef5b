/*
 * Shows an O2O row from a list of strings: the first entry goes to the tag text and an optional
 * second entry to the message text, then the base holder's show() is called. reset(), empty() and
 * error() all hide the row.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.o2o;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;

import java.util.List;

public class O2oItemViewHolder extends ItemViewHolder implements O2oContract.O2oView {

    public TextView tagText;
    public TextView messageText;

    public O2oItemViewHolder(View itemView) {
        super(itemView);
        tagText = (TextView) itemView.findViewById(R.id.tv_o2o_tag);
        messageText = (TextView) itemView.findViewById(R.id.tv_o2o_message);
    }

    @Override
    public void reset() {
        hide();
    }

    @Override
    public void start(boolean isRefresh) {

    }

    @Override
    public void empty(String msg) {
        hide();
    }

    @Override
    public void error(String msg) {
        hide();
    }

    @Override
    public void show(List<String> texts) {
        // A null or empty list returns at once, leaving the row's visibility and texts unchanged.
        if (texts == null || texts.isEmpty()) {
            return;
        }
        tagText.setText(texts.get(0));
        // With a one-entry list only the tag changes; the message keeps whatever text it had
        // before.
        if (texts.size() > 1) {
            messageText.setText(texts.get(1));
        }
        show();
    }
}
