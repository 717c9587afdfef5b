package cn.fenvonix.westore.ui.receipt;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ListActivity$1 extends RecyclerView.ItemDecoration {
  public final ListActivity listActivity;

  public ListActivity$1(ListActivity listActivity) {
    InstantFixClassMap.get(5143, 37548);
    this.listActivity = listActivity;
  }

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView,
      RecyclerView.State state) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5143, 37550);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(37550, new Object[]{this, rect, view, recyclerView, state});
      return;
    }
    // Recomputed on every call. 10dp is 20 px at density 2.0.
    int offset = (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                        this.listActivity.getResources().getDisplayMetrics());
    // Only the top offset is set, so rows get a gap above them and none at the sides or bottom.
    rect.set(0, offset, 0, 0);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5143, 37549);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(37549, new Object[]{this, canvas, recyclerView, state});
      return;
    }
    // Adds no drawing of its own. The gap is left empty.
    super.onDraw(canvas, recyclerView, state);
  }
}
