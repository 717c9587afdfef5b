/*
 * Contract for loading header and footer views: the states they move through, pull progress, state
 * access and the size used to trigger a refresh.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

public abstract interface ILoadingLayout {

    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
                LOADING, NO_MORE_DATA
    }

    int getOnRefeshSize();

    void onPull(float scale);

    void setState(State state);

    State getState();
}
