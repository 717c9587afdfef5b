package cn.fenvonix.sdk.analytics.persistence;

/**
 * One stored event waiting to be reported: its row id and its text.
 */
public class Record {
    public long id;
    public String event;

    public Record(long id, String event) {
        this.id = id;
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }
}
