package cn.fenvonix.sdk.analytics.core;

/**
 * Settings of the analytics reporter: whether it reports, where and the interval between report
 * tasks. Whether each event is sent at once and whether the test environment is used are taken but
 * make no difference to this reporter.
 */
public class Config {
    public boolean enable;
    public String host;
    public long taskInterval;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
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
