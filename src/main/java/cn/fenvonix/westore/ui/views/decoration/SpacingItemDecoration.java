package cn.fenvonix.westore.ui.views.decoration;

/**
 * Even spacing between the items of a linear RecyclerView, in its scroll direction. With
 * includeEdge the same space is also kept before the first and after the last item.
 */
public class SpacingItemDecoration extends SpaceItemDecoration {

    public SpacingItemDecoration(int spacing, boolean includeEdge) {
        super(spacing, includeEdge ? spacing : 0, includeEdge ? spacing : 0);
    }
}
