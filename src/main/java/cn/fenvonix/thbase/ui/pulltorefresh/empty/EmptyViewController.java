package cn.fenvonix.thbase.ui.pulltorefresh.empty;

/**
 * The empty-view controller under the name these callers use; see the emptyview package.
 */
public interface EmptyViewController extends cn.fenvonix.thbase.ui.pulltorefresh.emptyview.EmptyViewController {
}
