package cn.fenvonix.westore.base.view.state;

public interface Loader {
    /**
     * Mode values accepted by load(); only these two are defined here.
     */
    int MODE_REFRESH = 0;
    int MODE_LOAD_MORE = 1;

    /**
     * 数据加载能力接口。
     *
     * @param mode MODE_REFRESH 表示加载最新, MODE_LOAD_MORE 表示加载更多
     */
    void load(int mode);
}
