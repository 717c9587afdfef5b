package cn.jiguang.core.dns;

import java.util.ArrayList;
import java.util.List;

/**
 * SRV lookup of the push server's name. Android gives apps no SRV resolver (and this build brings no DNS client of
 * its own), so no records are found and the connect manager falls back to the host's address and default ports.
 */
public class DnsLookup {
    public static List<SrvRecord> lookup(String name) throws Exception {
        return new ArrayList<SrvRecord>();
    }
}
