/*
 * An app page view event with a fixed id, whose text adds the page url, app version, device,
 * device id, system and its version, and enter and leave times to the shared THEvent query.
 */
package cn.fenvonix.sdk.analytics.event;

/**
 * An app page view: the page url, the app and device it ran on, when it was entered and left.
 */
public class ApvEvent extends THEvent {
    /**
     * Sent as e=4002 at the head of the query.
     */
    public static final int EVENT_ID = 4002;

    public String mAppVersion;
    public String mDevice;
    public String mDeviceId;
    public String mSystem;
    public String mSystemVersion;
    public String mEnterTime;
    public String mLeaveTime;

    public ApvEvent() {
        super(EVENT_ID);
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setSystem(String system) {
        mSystem = system;
    }

    public void setSystemVersion(String systemVersion) {
        mSystemVersion = systemVersion;
    }

    public void setEnterTime(String enterTime) {
        mEnterTime = enterTime;
    }

    public void setLeaveTime(String leaveTime) {
        mLeaveTime = leaveTime;
    }

    @Override
    public String toString() {
        // Starts from THEvent's text, which already holds '?', so each value here is joined with
        // '&'; e.g. "/report_events?e=4002&c=1&t=1700000000&v=2.1" when only the version is set.
        // Null fields are left out.
        StringBuilder builder = new StringBuilder(super.toString());
        putValue(builder, "url", mUrl);
        putValue(builder, "v", mAppVersion);
        putValue(builder, "d", mDevice);
        putValue(builder, "did", mDeviceId);
        putValue(builder, "os", mSystem);
        putValue(builder, "osv", mSystemVersion);
        putValue(builder, "et", mEnterTime);
        putValue(builder, "lt", mLeaveTime);
        return builder.toString();
    }
}
