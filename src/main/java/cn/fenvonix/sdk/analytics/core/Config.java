package cn.fenvonix.sdk.analytics.core;

/**
 * Settings of the analytics reporter: whether it reports, where, whether each event is sent at
 * once, the interval between report tasks and whether the test environment is used.
 */
public class Config {
    public boolean enable;
    public String host;
    public boolean realTime;
    public long taskInterval;
    public boolean testEnv;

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

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public long getTaskInterval() {
        return taskInterval;
    }

    public void setTaskInterval(long taskInterval) {
        this.taskInterval = taskInterval;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }
}
