package cn.fenvonix.westore.ui.views.decoration;

/**
 * The same spacing as {@link SpaceItemDecoration}: space between items, then the space before the
 * first and after the last item.
 */
public class SpacingDecoration extends SpaceItemDecoration {

    public SpacingDecoration(int space, int startEdge, int endEdge) {
        super(space, startEdge, endEdge);
    }
}
