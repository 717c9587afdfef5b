// Stand-in for XRefreshView's recycler adapter base (com.andview.refreshview.c.a_2 in the app's obfuscated
// copy of the library). Here it is a plain RecyclerView adapter over the subclass's items:
// Rn() = item count, jL(position) = item view type, b(...) creates and a(...) binds an item holder;
// eo(View) makes a holder for a header/footer view (none are added by this stand-in).
package com.andview.refreshview.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Number of items of the subclass. */
    public abstract int Rn();

    /** View type of an item; 0 unless the subclass says otherwise. */
    public int jL(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder b(ViewGroup parent, int viewType, boolean isItem);

    public abstract void a(RecyclerView.ViewHolder holder, int position, boolean isItem);

    public abstract RecyclerView.ViewHolder eo(View view);

    @Override
    public int getItemCount() {
        return Rn();
    }

    @Override
    public int getItemViewType(int position) {
        return jL(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a(holder, position, true);
    }
}
