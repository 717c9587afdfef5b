package cn.fenvonix.thbase.ui.pulltorefresh;

/**
 * A header or footer of a pull-to-refresh view, moved through the pull states.
 */
public interface ILoadingLayout {

    /**
     * States a loading layout moves through. LOADING is deprecated.
     */
    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
                LOADING, NO_MORE_DATA
    }

    int getOnRefeshSize();

    void setState(State state);

    State getState();
}
