/*
 * Holds the four text views of one coupon row, looked up once when the holder is built so binding
 * code can reach them through getters instead of searching the row each time. Each method first
 * asks InstantFixClassMap for a replacement registered under its method id. When one is returned,
 * the call is forwarded to it and the local body is skipped.
 */
package cn.fenvonix.westore.ui.game.noodles.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    public TextView amountText;
    public TextView dateText;
    public TextView detailText;
    public TextView title;

    public CouponViewHolder(View view) {
        super(view);
        InstantFixClassMap.get(3010, 23118);
        findViews(view);
    }

    private void findViews(View view) {
        IncrementalChange change = InstantFixClassMap.get(3010, 23119);
        if (change != null) {
            change._access$dispatch(23119, this, view);
            return;
        }
        // The row layout must contain text1 to text4. A missing id leaves that field null, and any
        // setText call made through its getter would then throw a NullPointerException.
        this.title = (TextView) view.findViewById(R.id.text1);
        this.detailText = (TextView) view.findViewById(R.id.text2);
        this.dateText = (TextView) view.findViewById(R.id.text3);
        this.amountText = (TextView) view.findViewById(R.id.text4);
    }

    public TextView getAmountText() {
        IncrementalChange change = InstantFixClassMap.get(3010, 23121);
        return change != null ? (TextView) change._access$dispatch(23121, this) : this.amountText;
    }

    public TextView getDateText() {
        IncrementalChange change = InstantFixClassMap.get(3010, 23122);
        return change != null ? (TextView) change._access$dispatch(23122, this) : this.dateText;
    }

    public TextView getDetailText() {
        IncrementalChange change = InstantFixClassMap.get(3010, 23123);
        return change != null ? (TextView) change._access$dispatch(23123, this) : this.detailText;
    }

    public TextView getTitle() {
        IncrementalChange change = InstantFixClassMap.get(3010, 23120);
        return change != null ? (TextView) change._access$dispatch(23120, this) : this.title;
    }
}
