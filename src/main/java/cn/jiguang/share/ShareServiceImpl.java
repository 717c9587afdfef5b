/*
 * Serves as the in-process side of the IShareService binder and as the static holder of the client
 * proxy that ShareHandler calls. exchange and submit look up a registered ShareHandler by name and
 * run its resolveValues or commit locally. An unknown name gives back the values unchanged or
 * false. isAvailable reports whether SessionConnection holds a nonzero session id, and
 * queryProvider delegates binder lookup to ServiceDispatcher.
 */
package cn.jiguang.share;

import android.os.IBinder;

import cn.jiguang.android.IShareService;
import cn.jiguang.android.ShareServiceStub;
import cn.jiguang.android.ShareValues;
import cn.jiguang.log.LogHelper;
import cn.jiguang.task.SessionConnection;
import cn.jiguang.cache2.ServiceDispatcher;

/**
 * SharedPreferences shared between processes.
 */
public final class ShareServiceImpl
        extends ShareServiceStub {

    /**
     * While this is null, ShareHandler takes its local fallback paths, and setRemote and
     * clearRemote switch between the two modes.
     */
    public static IShareService remote;
    public static final String[] strings;

    static {
        // XOR-obfuscated string table
        String[] encoded = {"", ""};
        String[] strs = new String[encoded.length];
        // Decodes the same way as ShareHandler but with its own five-character cycling key.
        for (int i = 0; i < encoded.length; i++) {
            char[] charArr = encoded[i].toCharArray();
            for (int j = 0; j < charArr.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 'z';
                        break;
                    case 1:
                        key = 0x1e;
                        break;
                    case 2:
                        key = 'k';
                        break;
                    case 3:
                        key = 'J';
                        break;
                    default:
                        key = 'n';
                        break;
                }
                charArr[j] = (char) (key ^ charArr[j]);
            }
            strs[i] = new String(charArr).intern();
        }
        strings = strs;
    }

    public static IShareService getRemote() {
        return remote;
    }

    public static void setRemote(IShareService remote) {
        ShareServiceImpl.remote = remote;
    }

    public static boolean hasRemote() {
        if (remote != null) {
            return true;
        }
        return false;
    }

    public static void clearRemote() {
        remote = null;
    }

    @Override
    public final ShareValues exchange(String meta, ShareValues values, int flags) {
        ShareHandler handler;
        // An unknown name leaves the values untouched, so the caller receives its own request
        // back.
        if ((handler = ShareHandler.find(meta)) != null) {
            values = handler.resolveValues(values, flags);
        }
        return values;
    }

    @Override
    public final boolean isAvailable() {
        LogHelper.verbose(strings[1], strings[0]);
        // A zero session id means no session and is reported as unavailable.
        return SessionConnection.sessionId.get() != 0L;
    }

    @Override
    public final boolean submit(String meta, ShareValues values, boolean asnyc, int flags) {
        ShareHandler handler;
        // Returns false when no handler has this name, and otherwise returns the result of that
        // handler's commit.
        return (handler = ShareHandler.find(meta)) != null && handler.commit(values, flags);
    }

    @Override
    public final IBinder queryProvider(String meta, String asset) {
        ServiceDispatcher.getInstance();
        return ServiceDispatcher.getBinder(meta, asset);
    }
}
