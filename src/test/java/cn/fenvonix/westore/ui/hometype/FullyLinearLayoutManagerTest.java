package cn.fenvonix.westore.ui.hometype;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A list that wraps its rows: once a fixed row size is cleared, the rows are measured again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // a view only: no app start
public class FullyLinearLayoutManagerTest {

    @Test
    public void clearingTheChildSizeMeasuresTheRowsAgain() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(list);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        manager.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        manager.setChildSize(200);
        manager.clearChildSize();
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.AT_MOST);
        list.measure(width, height);
        list.layout(0, 0, 480, list.getMeasuredHeight());   // the first pass tells the list its 3 rows
        list.requestLayout();
        list.measure(width, height);
        // the 3 rows of 30 fit into 250, so the list does not over-scroll (rows taken as the default 100 would not)
        assertEquals(View.OVER_SCROLL_NEVER, list.getOverScrollMode());
    }
}
