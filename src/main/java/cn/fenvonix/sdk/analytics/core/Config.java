package cn.fenvonix.sdk.analytics.core;

/**
 * Settings of the analytics reporter: the interval between report tasks. Whether it reports, where,
 * whether each event is sent at once and whether the test environment is used are taken but make
 * no difference to this reporter.
 */
public class Config {
    public long taskInterval;

    public void setEnable(boolean enable) {
    }

    public void setHost(String host) {
    }

    public void setRealTime(boolean realTime) {
    }

    public long getTaskInterval() {
        return taskInterval;
    }

    public void setTaskInterval(long taskInterval) {
        this.taskInterval = taskInterval;
    }

    public void setTestEnv(boolean testEnv) {
    }
}
