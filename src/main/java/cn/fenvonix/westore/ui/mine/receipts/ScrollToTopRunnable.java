/*
 * Scrolls the owner's scroll view vertically to the offset in the owner's top field when run,
 * after the layout listener posts it with a delay.
 */
package cn.fenvonix.westore.ui.mine.receipts;

public class ScrollToTopRunnable implements Runnable {

    public final ReceiptsInfoActivity owner;

    public ScrollToTopRunnable(ReceiptsInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.scrollView.scrollTo(0, owner.top);
    }
}
