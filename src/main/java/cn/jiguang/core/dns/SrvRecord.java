package cn.jiguang.core.dns;

/** A DNS SRV answer: target host and port. */
public class SrvRecord {
    public final String target;
    public final int port;

    public SrvRecord(String target, int port) {
        this.target = target;
        this.port = port;
    }

    public String getTarget() {
        return target;
    }

    public int getPort() {
        return port;
    }
}
