/*
 * Builds a three-row RecyclerView with a DividerItemDecoration twice, once plain and once with the
 * last divider turned on. It reads the bottom inset the decoration gives each row through the
 * layout manager, and one row's top to see the inset in the layout.
 */
package cn.fenvonix.westore.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dividers go between the rows of a list, after the last one only when asked (as the store list asks). */
@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest extends ShopServerTest {

    /**
     * Each row is a full-width TextView 50 high; the list is measured and laid out at exactly
     * 480x800, so all three rows are attached and placed before the insets are read.
     */
    private static RecyclerView list(Activity host, DividerItemDecoration divider) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // The fixed height makes positions predictable: with a 4 px divider under row 0,
                // row 1 starts at 50 + 4 = 54.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three rows, so index 2 is the last, the one that gets no divider unless asked.
                return 3;
            }
        });
        list.addItemDecoration(divider);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void lastDividerOnlyWhenAsked() {
        Activity host = Robolectric.setupActivity(Activity.class);
        DividerItemDecoration divider = new DividerItemDecoration(new ColorDrawable(0xFFE5E5E5));
        // Spacing 4 in the vertical orientation gives each row that has a divider a bottom inset
        // of 4.
        divider.setSpacing(4, LinearLayoutManager.VERTICAL);
        RecyclerView plain = list(host, divider);
        // Row 1 is not last, so it gets the 4 px inset; row 2 is last and gets 0.
        assertEquals(4, plain.getLayoutManager().getBottomDecorationHeight(plain.getChildAt(1)));
        assertEquals(0, plain.getLayoutManager().getBottomDecorationHeight(plain.getChildAt(2)));
        assertEquals(54, plain.getChildAt(1).getTop());

        DividerItemDecoration withLast = new DividerItemDecoration(new ColorDrawable(0xFFE5E5E5));
        withLast.setSpacing(4, LinearLayoutManager.VERTICAL);
        // With the last divider on, row 2 also gets the 4 px inset.
        withLast.setShowLastDivider(true);
        RecyclerView last = list(host, withLast);
        assertEquals(4, last.getLayoutManager().getBottomDecorationHeight(last.getChildAt(2)));
    }
}
