/*
 * An ExpandableListView that paints a floating header over the top of the list for the group
 * currently at the top, and that toggles groups on taps. The adapter must also implement
 * StickyHeaderAdapter: the view reads header states from it, asks it to configure the header, and
 * keeps each group's expanded/collapsed flag in it. onMeasure sizes the header. onLayout and
 * onScroll turn the first visible row into a group/child pair and pass it to updateHeader, which
 * chooses hidden, docked or pushed and sets the offset and alpha. dispatchDraw then paints the
 * header over the children. Scroll events reach the framework only through internalScrollListener,
 * which fans them out to every registered listener, this view included.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ExpandableListViewItemOnClickAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ExpandableListViewEx extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * Values stored per group through StickyHeaderAdapter.setGroupState; the view relies on these
     * flags rather than on the list's own expansion state.
     */
    public static final int GROUP_COLLAPSED = 0;
    public static final int GROUP_EXPANDED = 1;
    /**
     * Full opacity, passed to configureHeader whenever the header is not being pushed off.
     */
    public static final int MAX_ALPHA = 255;
    /**
     * -1 matches no header state, so the first onLayout that has a header view always re-lays it
     * out.
     */
    public int lastHeaderState = -1;
    public StickyHeaderAdapter stickyAdapter;
    public View headerView;
    /**
     * Set by updateHeader and read by dispatchDraw and onInterceptTouchEvent. States other than
     * the three known ones leave it unchanged.
     */
    public boolean headerShown;
    /**
     * Recorded on ACTION_DOWN while the header is shown and compared with the ACTION_UP position.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Cached in onMeasure from the header's measured size; used for the header's layout bounds and
     * for its tap area.
     */
    public int headerWidth;
    public int headerHeight;
    /**
     * Filled by setOnScrollListener in call order. The first entry is this view itself, added by
     * initListeners.
     */
    public List<OnScrollListener> scrollListeners = new ArrayList();
    /**
     * The only scroll listener handed to the framework, so every registered listener gets each
     * event in list order.
     */
    public OnScrollListener internalScrollListener = new OnScrollListener() {
        {
            InstantFixClassMap.get(3177, 24256);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3177, 24258);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(24258, this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
            } else {
                // The size is re-read on every pass, so a listener added during dispatch is also
                // called in the same pass.
                for (int i = 0; i < ExpandableListViewEx.getScrollListeners(ExpandableListViewEx.this).size(); i++) {
                    ExpandableListViewEx.getScrollListeners(ExpandableListViewEx.this).get(i).onScroll(view, firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3177, 24257);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(24257, this, view, new Integer(scrollState));
            } else {
                for (int i = 0; i < ExpandableListViewEx.getScrollListeners(ExpandableListViewEx.this).size(); i++) {
                    ExpandableListViewEx.getScrollListeners(ExpandableListViewEx.this).get(i).onScrollStateChanged(view, scrollState);
                }
            }
        }
    };

    public ExpandableListViewEx(Context context) {
        super(context);
        InstantFixClassMap.get(3178, 24259);
        // Each constructor ends here so the view registers itself as scroll and group-click
        // listener once the superclass is built.
        initListeners();
    }

    public ExpandableListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(3178, 24260);
        initListeners();
    }

    public ExpandableListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(3178, 24261);
        initListeners();
    }

    private void initListeners() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24263);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24263, this);
        } else {
            // This goes through the overridden setOnScrollListener, which installs
            // internalScrollListener and makes this view the first fan-out entry. Its own onScroll
            // therefore updates the header before any later listener runs.
            setOnScrollListener(this);
            setOnGroupClickListener(this);
        }
    }

    private void toggleGroupAtTop() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24269);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24269, this);
        } else {
            // Converts the flat index of the first visible row into a packed group/child position.
            // For a row outside any group, such as a list header, getPackedPositionGroup gives -1.
            long pos = getExpandableListPosition(getFirstVisiblePosition());
            int groupPos = getPackedPositionGroup(pos);
            if (stickyAdapter != null) {
                // Flips both the adapter's stored flag and the real expansion, the same way
                // onGroupClick does.
                if (stickyAdapter.getGroupState(groupPos) == GROUP_EXPANDED) {
                    stickyAdapter.setGroupState(groupPos, GROUP_COLLAPSED);
                    collapseGroup(groupPos);
                } else {
                    expandGroup(groupPos);
                    stickyAdapter.setGroupState(groupPos, GROUP_EXPANDED);
                }
            }
            // Runs even without a sticky adapter and scrolls so the toggled group's row is at the
            // top.
            setSelectedGroup(groupPos);
        }
    }

    /**
     * Static accessor that the anonymous internalScrollListener uses to reach this view's listener
     * list.
     */
    public static List<OnScrollListener> getScrollListeners(ExpandableListViewEx x0) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24275);
        return incrementalChange != null ? (List<OnScrollListener>) incrementalChange._access$dispatch(24275, x0) : x0.scrollListeners;
    }

    public static JoinPoint.StaticPart onGroupClickJoinPoint = null;

    static {
        // Builds the join point description once, when the class is initialized, before any click
        // can happen.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24277);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24277, new Object[0]);
        } else {
            Factory factory = new Factory("ExpandableListViewEx.java", ExpandableListViewEx.class);
            // Describes onGroupClick's public signature, parameter types and names, so the
            // analytics aspect can identify the method it observes.
            onGroupClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGroupClick", "cn.fenvonix.westore.ui.home.brand.widgets.ExpandableListViewEx", "android.widget.ExpandableListView:android.view.View:int:long", "parent:v:groupPosition:id", "", "boolean"), 432);
        }
    }

    /**
     * Toggles by the adapter's stored flag: a collapsed group is expanded and scrolled to the top,
     * and an expanded one is collapsed. It always returns true, which tells ExpandableListView the
     * click is handled so its default toggle does not run as well. A flag other than the two known
     * values changes nothing. The finally block makes the analytics aspect run after each click,
     * even if the toggle throws.
     */
    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v,
                                int groupPosition, long id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24274);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(24274, this, parent, v, new Integer(groupPosition), new Long(id));
        }

        JoinPoint joinPoint = Factory
                .makeJP(onGroupClickJoinPoint, this, this, new Object[]{parent, v,
                        Conversions.intObject(groupPosition), Conversions.longObject(id)});
        try {
            if (stickyAdapter.getGroupState(groupPosition) == GROUP_COLLAPSED) {
                stickyAdapter.setGroupState(groupPosition, GROUP_EXPANDED);
                parent.expandGroup(groupPosition);
                parent.setSelectedGroup(groupPosition);
            } else if (stickyAdapter.getGroupState(groupPosition) == GROUP_EXPANDED) {
                stickyAdapter.setGroupState(groupPosition, GROUP_COLLAPSED);
                parent.collapseGroup(groupPosition);
            }
            return true;
        } finally {
            ExpandableListViewItemOnClickAspectj.aspectOf().onGroupClickAOP(joinPoint);
        }
    }

    /**
     * Does no work of its own. Listeners added through setOnScrollListener are reached through
     * internalScrollListener instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24272);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24272, this, view, new Integer(scrollState));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24273);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24273, this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
        } else {
            // Recomputes the top group and child on every scroll event so the header follows the
            // list.
            long pos = getExpandableListPosition(firstVisibleItem);
            int groupPos = getPackedPositionGroup(pos);
            int childPos = getPackedPositionChild(pos);
            updateHeader(groupPos, childPos);
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24267);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24267, this, adapter);
        } else {
            // The superclass takes the adapter first. The cast then requires a
            // StickyHeaderAdapter: any other adapter throws ClassCastException after the list
            // already holds it.
            super.setAdapter(adapter);
            stickyAdapter = (StickyHeaderAdapter) adapter;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24266);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24266, this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom));
        } else {
            // Header work comes after normal child layout because it reads the first visible
            // position from the fresh layout.
            super.onLayout(changed, left, top, right, bottom);
            long pos = getExpandableListPosition(getFirstVisiblePosition());
            int groupPos = getPackedPositionGroup(pos);
            int childPos = getPackedPositionChild(pos);
            if (stickyAdapter != null) {
                int state = stickyAdapter.getHeaderState(this, groupPos, childPos);
                if (headerView == null && stickyAdapter != null) {
                    // Runs only while no header view is set and the top row belongs to a group;
                    // the adapter is passed null as the header here.
                    if (groupPos >= 0) {
                        stickyAdapter.configureHeader(this, headerView, groupPos, childPos, MAX_ALPHA);
                    }
                }
                // The header is re-laid out at the top only when its state differs from the
                // previous layout. This avoids repeating the layout on every pass.
                if (headerView != null && state != lastHeaderState) {
                    lastHeaderState = state;
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                // Always refreshes visibility, offset and alpha after layout, even when the state
                // is unchanged.
                updateHeader(groupPos, childPos);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24265);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24265, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (headerView == null && stickyAdapter != null && getExpandableListAdapter().getGroupCount() > 0) {
                // With no header yet and at least one group, the adapter is configured for group
                // 0, child -1 (the group row itself).
                stickyAdapter.configureHeader(this, headerView, 0, -1, MAX_ALPHA);
            }
            if (headerView != null) {
                // The header is not a real child but is measured with the list's own specs, so its
                // size follows the list width.
                measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
                headerWidth = headerView.getMeasuredWidth();
                headerHeight = headerView.getMeasuredHeight();
            }
        }
    }

    public void setHeaderView(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24264);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24264, this, view);
        } else {
            headerView = view;
            if (headerView != null) {
                // Full width and content height. Fading edges are turned off, and requestLayout
                // makes onMeasure and onLayout size and place the header. Passing null clears it,
                // and drawing stops because dispatchDraw checks for null.
                headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                setFadingEdgeLength(0);
            }
            requestLayout();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24262);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24262, this, listener);
            return;
        }
        // The framework always keeps internalScrollListener. The given listener is only appended,
        // compared by identity, so setting the same listener twice or passing null adds nothing.
        // Calling it with a then b leaves [this, a, b], and nothing here removes a listener.
        super.setOnScrollListener(internalScrollListener);
        boolean needAdd = true;
        for (OnScrollListener l : scrollListeners) {
            if (l == listener) {
                needAdd = false;
                break;
            }
        }
        if (needAdd && listener != null) {
            scrollListeners.add(listener);
        }
    }

    private void updateHeader(int groupPos, int childPos) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24270);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24270, this, new Integer(groupPos), new Integer(childPos));
        } else if (stickyAdapter != null) {
            // An adapter with no groups leaves the header as it was and does not ask the adapter
            // for a state.
            if (getExpandableListAdapter() != null && getExpandableListAdapter().getGroupCount() == 0) {
                return;
            }
            int state = stickyAdapter.getHeaderState(this, groupPos, childPos);
            switch (state) {
                case StickyHeaderAdapter.STATE_HIDDEN:
                    headerShown = false;
                    break;
                case StickyHeaderAdapter.STATE_STICKY:
                    // The docked case: the header is drawn fully opaque, and if a push moved it,
                    // it is put back at top 0.
                    stickyAdapter.configureHeader(this, headerView, groupPos, childPos, MAX_ALPHA);
                    if (headerView != null && headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerShown = true;
                    break;
                case StickyHeaderAdapter.STATE_PUSHED:
                    if (headerView == null) {
                        stickyAdapter.configureHeader(this, headerView, groupPos, childPos, MAX_ALPHA);
                    }
                    if (headerView != null) {
                        // The bottom edge of the first visible row decides how far the next
                        // group's row pushes the header up.
                        int bottom = getChildAt(0).getBottom();
                        // This local is the header's current laid-out height and shadows the
                        // measured field, which is still used for the bottom edge below.
                        int headerHeight = headerView.getHeight();
                        int y;
                        int alpha;
                        if (bottom < headerHeight) {
                            // Example: bottom 30, height 60 gives y = -30 and alpha = 255 * 30 /
                            // 60 = 127 after integer division. The header is half hidden and half
                            // faded, and at bottom 0 it is fully transparent.
                            y = (bottom - headerHeight);
                            alpha = ((MAX_ALPHA * (headerHeight + y)) / headerHeight);
                        } else {
                            y = 0;
                            alpha = MAX_ALPHA;
                        }
                        stickyAdapter.configureHeader(this, headerView, groupPos, childPos, alpha);
                        if (headerView.getTop() != y) {
                            // Moved only when the offset changed, so repeated scroll events at the
                            // same position cause no extra layout.
                            headerView.layout(0, y, headerWidth, this.headerHeight + y);
                        }
                        headerShown = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24271);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(24271, this, canvas);
        } else {
            // The header is drawn after the children so it covers the top rows. drawChild paints
            // it at the bounds set in onLayout or updateHeader.
            super.dispatchDraw(canvas);
            if (headerShown && headerView != null) {
                drawChild(canvas, headerView, getDrawingTime());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3178, 24268);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(24268, this, ev);
        } else if (headerShown) {
            // Taps are handled only while a header is shown. Moves and other actions pass through
            // to normal list handling.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    float offsetX = Math.abs(x - touchDownX);
                    float offsetY = Math.abs(y - touchDownY);
                    // An up event inside the header's cached area (top-left at 0,0), after a move
                    // no larger than the header itself, counts as a tap on the header. Example:
                    // with a 720x96 header, a down at (100,40) and an up at (110,50) match.
                    if (x <= headerWidth && y <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
                        if (headerView != null) {
                            toggleGroupAtTop();
                        }
                        // Consumes the tap so rows under the header do not also react. It does so
                        // even when no header view exists, in which case nothing is toggled.
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The contract the adapter must meet. It supplies one of the three header states for a
     * position, fills the header (possibly many times per scroll, with alpha 0 to 255), and stores
     * each group's GROUP_COLLAPSED/GROUP_EXPANDED flag.
     */
    public interface StickyHeaderAdapter {

        /**
         * Indicates that a header view should not be shown. Also used for
         * indicating that no header view is needed for a certain child.
         */
        public static final int STATE_HIDDEN = 0;

        /**
         * Indicates that a header is to be docked at the top.
         */
        public static final int STATE_STICKY = 1;

        /**
         * Indicates that the header should be pushed up by its successor.
         */
        public static final int STATE_PUSHED = 2;

        /**
         * Returns the state of the header.
         *
         * @param expList
         * @param groupPosition
         * @param childPosition
         * @return either of {@link #STATE_HIDDEN}, {@link #STATE_STICKY},
         * {@link #STATE_PUSHED}
         */
        public int getHeaderState(ExpandableListView expList, int groupPosition, int childPosition);

        /**
         * Configures the header view to reflect the given position. Typically,
         * you would need to update the content (e.g. text) based on the
         * position. The state is optional and can be used for additional visual
         * indication of scrolling.
         *
         * @param header        the header view to configure (content is recycled similar
         *                      like in <code>ListView</code>)
         * @param groupPosition , childPosition use packedPos to get group n child pos
         * @param alpha use this if u show the header floating.
         */
        public void configureHeader(ExpandableListView expList, View header, int groupPosition,
                                    int childPosition, int alpha);

        /**
         * Called with GROUP_COLLAPSED or GROUP_EXPANDED whenever the view toggles a group.
         * getGroupState must return the last value stored for that group.
         */
        public void setGroupState(int groupPosition, int state);

        public int getGroupState(int groupPosition);
    }
}
