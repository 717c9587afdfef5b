// Stand-in for XRefreshView's footer callback interface (com.andview.refreshview.a.a_2 in the app's
// obfuscated copy of the library: the load-more footer's state callbacks).
package com.andview.refreshview.a;

import com.andview.refreshview.XRefreshView;

public interface a_2 {
    /** The footer is ready (idle). */
    void EW();

    /** Loading more is under way. */
    void EX();

    /** Releasing now would load more. */
    void EY();

    /** There is nothing more to load. */
    void EZ();

    /** Called when load-more is not automatic, with the refresh view the footer belongs to. */
    void a(XRefreshView refreshView);

    /** Loading has finished. */
    void cm(boolean hideFooter);

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
