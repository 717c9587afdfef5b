/*
 * Holds one main push address and a list of backups, all pulled from the same free-form text with
 * one host:port pattern. parseAddress takes the first match, parseBackupAddresses takes every
 * later match into the two parallel lists, and isInvalid checks the main address.
 */
package cn.jiguang.core.session;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Push servers named by the address service's answer: the first "host:port" is the main one, the rest backups. */
public class ServerInfo {
    /**
     * The host is letters, digits, dots and dashes, and the port is one to five digits, so ports
     * up to 99999 match here and are range-checked by isInvalid.
     */
    private static final Pattern ADDRESS = Pattern.compile("([A-Za-z0-9.\\-]+):(\\d{1,5})");
    public String host;
    public int port;
    public final List<String> backupHosts = new ArrayList<String>();
    public final List<Integer> backupPorts = new ArrayList<Integer>();

    public void parseAddress(String response) {
        if (response == null) {
            return;
        }
        Matcher m = ADDRESS.matcher(response);
        if (m.find()) {
            host = m.group(1);
            port = Integer.parseInt(m.group(2));
        }
    }

    public void parseBackupAddresses(String response) {
        // Cleared first, so a null answer or one without matches leaves both lists empty.
        backupHosts.clear();
        backupPorts.clear();
        if (response == null) {
            return;
        }
        Matcher m = ADDRESS.matcher(response);
        boolean first = true;
        while (m.find()) {
            // For "a.com:80,b.com:443" the first match is skipped, so only b.com and 443 are
            // added.
            if (first) {
                first = false;
                continue;
            }
            backupHosts.add(m.group(1));
            backupPorts.add(Integer.parseInt(m.group(2)));
        }
    }

    public boolean isInvalid() {
        return host == null || host.length() == 0 || port <= 0 || port > 65535;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public List<String> getBackupHosts() {
        return backupHosts;
    }

    public List<Integer> getBackupPorts() {
        return backupPorts;
    }
}
