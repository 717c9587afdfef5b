package cn.jiguang.api;

import android.content.Context;

/** A service module the core holds and starts. */
public interface SdkService {
    void start(Context context);
}
