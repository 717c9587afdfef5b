package cn.jiguang.task;

import android.os.Bundle;

/** Extras the push service is started with when the core launches it (message 1001). */
public class TaskConfig {
    public static Bundle params = new Bundle();
}
