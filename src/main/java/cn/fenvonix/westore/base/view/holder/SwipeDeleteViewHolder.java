/*
 * Wraps a list row's content in a container with a delete button that a horizontal swipe reveals.
 * SwipeCallback moves only the content view, clamped at getDeleteWidth, and enables the button
 * once the swipe reaches that width. Tapping the enabled button reports the row's bound data and
 * position to SwipeListener and disables the button again. The row's data and position are stored
 * as view tags set by bind.
 */
package cn.fenvonix.westore.base.view.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.CartController;

import com.nineoldandroids.view.ViewHelper;

public class SwipeDeleteViewHolder<T> extends ToggleViewHolder implements View.OnClickListener, CartController.Swipeable {
    public static final String TAG = "SwipeDeleteViewHolder";

    public SwipeListener<T> swipeListener;

    public Button deleteButton;

    public View contentContainer;

    /**
     * Tag keys for bind; onClick reads both back, so bind must run before the delete button is
     * tapped, because unboxing a missing position tag throws.
     */
    public static final int KEY_ITEM = R.id.goods_item;
    public static final int POSITION_KEY = R.id.goods_position;

    private SwipeDeleteViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * wrapContent is static because it runs before super; the inflated container must contain
     * bt_delete, which is looked up afterwards.
     */
    public SwipeDeleteViewHolder(Context context, ViewGroup parent, View contentView) {
        // 装箱
        super(wrapContent(context, parent, contentView));

        deleteButton = (Button)itemView.findViewById(R.id.bt_delete);
        // Stays disabled until a swipe reaches the delete width.
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(this);

        contentContainer = contentView;
    }

    public void bind(T data, int pos) {
        itemView.setTag(KEY_ITEM, data);
        itemView.setTag(POSITION_KEY, pos);
    }

    private static View wrapContent(Context context, ViewGroup group, View content) {
        // Inflated against the parent for its layout params but not attached; the content becomes
        // its child.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_delete_container, group, false);
        container.addView(content);
        return container;
    }

    public View getContentView() {
        return contentContainer;
    }

    @Override
    public void onClick(View v) {
        if (swipeListener != null)
            swipeListener.onSwipe(v, (T)itemView.getTag(KEY_ITEM), (int)itemView.getTag(POSITION_KEY));

        // Disables the button after each tap, so another full swipe is needed.
        setSwiped(false);
    }

    @Override
    public float getDeleteWidth() {
        // Used directly as the translation limit in onChildDraw, so the content slides at most 100
        // pixels left.
        return 100F;
    }

    public interface SwipeListener<T> {
        void onSwipe(View view, T data, int position);
    }

    public void setSwipeListener(SwipeListener<T> swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setSwiped(boolean swiped) {
        deleteButton.setEnabled(swiped);
    }

    public static class SwipeCallback extends CartController.SwipeTouchCallback {
        public SwipeActionListener listener;
        /**
         * Last holder seen by getMovementFlags; onChildDraw calls that method first, so it points
         * at the holder being drawn.
         */
        public SwipeDeleteViewHolder viewHolder;

        public SwipeCallback(SwipeActionListener l) {
            super(0,0);
            listener = l;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof SwipeDeleteViewHolder) {
                this.viewHolder = (SwipeDeleteViewHolder) viewHolder;
                // swipe toward the start edge
                return 16;
            }
            return super.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Purely vertical movement goes to the default drawing.
            if (dX ==0 && dY!=0) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }

            if (viewHolder instanceof SwipeDeleteViewHolder) {

                // start (16) or left (4) swipe flags
                if (getMovementFlags(recyclerView, viewHolder) == 16 || getMovementFlags(recyclerView, viewHolder) == 4) {


                    // 是否需要抽象swipeListener与SwipeDeleteViewHolder的耦合关系
                    float width = ((SwipeDeleteViewHolder)viewHolder).getDeleteWidth();
                    // Example: a dX of -150 is clamped to -100, which enables delete and calls
                    // onSwipeDeleted; a dX of -40 keeps its value, disables delete and calls
                    // onSwipeCancelled.
                    if (dX<=-width) {
                        dX=-width;
                        if (this.viewHolder != null)
                            this.viewHolder.setSwiped(true);

                        if (listener != null)
                            listener.onSwipeDeleted();
                    }
                    else {
                        if (this.viewHolder != null)
                            this.viewHolder.setSwiped(false);

                        if (listener != null)
                            listener.onSwipeCancelled();
                    }

                }
                // Only the content moves, so the container and its delete button stay in place and
                // are uncovered; holders of other types are not drawn here.
                View view = ((SwipeDeleteViewHolder)viewHolder).getContentView();
                ViewHelper.setTranslationX(view,dX);
            }
        }

    }

    public interface SwipeActionListener {
        void onSwipeDeleted();
        void onSwipeCancelled();
    }

}
