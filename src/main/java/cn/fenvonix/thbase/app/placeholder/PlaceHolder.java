/*
 * Holds one view and shows or hides it. Hidden means GONE, so the view also gives up its layout
 * space, and both calls do nothing while the view is null.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class PlaceHolder implements VisibilityControl {

    public PlaceHolder(Context context, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public View mView;

    public PlaceHolder(View view) {
        mView = view;
    }

    @Override
    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return mView;
    }
}
