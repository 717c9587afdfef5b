/*
 * Queues JSON report entries, keeps unsent ones in a private app file mirrored by the static cache
 * object, and uploads them in size-limited batches. uploadAsync and its wrappers check their input
 * and hand entries to a JsonReportTask on a single-thread executor. uploadBatches merges new
 * entries into the cached array, splits it with splitByLimit, fills shared report fields with
 * fillReportFields and sends each batch through ReportSender.send. Each result code decides
 * whether mergeBatches, removeAndMerge or clearCache rewrites the cache file through
 * writeCacheFile, which serializes writes on lock. uploadNow sends one report on the caller's
 * thread without touching the cache, and the host helpers build and memoize a host string in the
 * static host field.
 */
package cn.jiguang.cache2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.CoreGlobals;
import cn.jiguang.core.config.ConfigPrefs;
import cn.jiguang.core.config.SdkConfig;
import cn.jiguang.log.Logger;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
    /**
     * Lookup table filled once at class load; every log text, JSON key, charset name and file name
     * in the class is picked from it by index, so indexes must stay stable.
     */
    public static final String[] strings;
    public static final String logTag;
    /**
     * Memoized upload host, empty until setHostUrl stores a value; it is read and written without
     * taking lock.
     */
    public static String host;
    public static String appKey;
    public static String domainSuffix;
    /**
     * Built once during class initialization from strings[18] and appKey, so a later change to
     * appKey does not change this value.
     */
    public static final String appKeyUrl;
    /**
     * A single worker thread, so tasks queued by uploadAsync run one at a time in the order they
     * were submitted.
     */
    public static ExecutorService writeExecutor;
    /**
     * In-memory copy of the cache file's JSON; null means not loaded yet or cleared, and
     * uploadBatches reloads it from the file on demand.
     */
    public static JSONObject cache;
    /**
     * Guards only the file write in writeCacheFile; the cache field itself is updated outside this
     * lock.
     */
    public static Object lock;

    static {
        // All 65 slots are filled before anything reads strings, and strings must be assigned
        // before appKeyUrl below indexes into it.
        String[] decoded = new String[65];
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = decode("");
        }
        strings = decoded;
        logTag = ReportCache.class.getSimpleName();
        host = "";
        appKey = decode("");
        domainSuffix = decode("");
        // Depends on strings and appKey having been assigned above; moving this line earlier would
        // dereference a null array during class initialization.
        appKeyUrl = strings[18] + appKey;
        writeExecutor = Executors.newSingleThreadExecutor();
        cache = null;
        lock = new Object();
    }

    // XORs every char with a rolling five-value key; the first char is always read
    private static String decode(String encoded) {
        char[] toCharArray = encoded.toCharArray();
        int length = toCharArray.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key depends only on the position, for example index 7 gives 7 % 5 = 2 and key
            // 116; since XOR undoes itself, applying decode twice returns the input.
            switch (index % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 16;
                    break;
            }
            toCharArray[index] = (char) (key ^ toCharArray[index]);
            index++;
        }
        // intern makes equal decoded values share one String instance.
        return new String(toCharArray).intern();
    }

    /**
     * Returns the uid digits followed by a hash of the uid concatenated with a hash of the secret,
     * or null when no uid is set (0) or the hash comes back empty.
     */
    public static String getUidToken() {
        String uidToken = null;
        long uid = SdkConfig.getUid();
        if (uid == 0L) {
            Logger.debug(logTag, strings[37]);
        } else {
            String token = CommonUtils.hash(uid + CommonUtils.hash(SdkConfig.getSecret()));
            if (!StringUtils.isEmpty(token)) {
                // The empty string forces string concatenation, so uid 42 and token "ab" give
                // "42ab" rather than a numeric sum.
                uidToken = uid + "" + token;
            }
        }
        return uidToken;
    }

    /**
     * Tries a DNS lookup of the name in strings[18]; any exception from the lookup, not only an
     * unknown host, switches to the memoized host from resolveHost, otherwise the result is
     * strings[19], strings[18] and domainSuffix joined.
     */
    public static String getHostUrl(int i) {
        try {
            InetAddress.getByName(strings[18]);
        } catch (Exception e) {
            Logger.debug(logTag, strings[64], e);
            return resolveHost();
        }
        return strings[19] + strings[18] + domainSuffix;
    }

    /**
     * Same lookup as getHostUrl but appends the given path on success; the fallback returns the
     * bare memoized host without the path.
     */
    public static String getHostUrlWithPath(String path) {
        try {
            InetAddress.getByName(strings[18]);
        } catch (Exception e) {
            return resolveHost();
        }
        return strings[19] + strings[18] + path;
    }

    /**
     * Normalizes the value so it starts with strings[61] and ends with domainSuffix, adding each
     * only when absent, then stores it in host; empty input returns "" and leaves host unchanged.
     */
    public static String setHostUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            Logger.warn(logTag, strings[63]);
            return "";
        }
        if (!url.startsWith(strings[61])) {
            url = strings[61] + url;
        }
        host = !url.endsWith(domainSuffix) ? url + domainSuffix : url;
        Logger.trace(logTag, strings[62] + host);
        return host;
    }

    /**
     * Lazily initializes host from SdkConfig.getDefaultHost; if that default is empty, setHostUrl
     * stores nothing and an empty host is returned again on the next call.
     */
    private static String resolveHost() {
        if (StringUtils.isEmpty(host)) {
            setHostUrl(SdkConfig.getDefaultHost());
        }
        return host;
    }

    /**
     * Exact, case-sensitive equality with the normalized host; false whenever either side is
     * empty.
     */
    public static boolean isSameHost(String url) {
        host = resolveHost();
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(host)) {
            return false;
        }
        return url.equals(host);
    }

    /**
     * Compresses and encodes the data first, then hashes uid, the secret's hash and that encoded
     * text together; the result is the uid digits followed by the hash, or null for empty data, a
     * zero uid or an empty hash.
     */
    public static String encodeWithUid(String data, int i) {
        if (StringUtils.isEmpty(data)) {
            Logger.debug(logTag, strings[21]);
            return null;
        }
        String gzipEncode = gzipEncode(data);
        long uid = SdkConfig.getUid();
        if (uid == 0L) {
            Logger.debug(logTag, strings[20]);
            return null;
        }
        String token = CommonUtils.hash(uid + CommonUtils.hash(SdkConfig.getSecret()) + gzipEncode);
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        return uid + "" + token;
    }

    public static String base64Encode(String text) {
        String encoded = null;
        try {
            // Flag 10 is NO_WRAP (2) plus URL_SAFE (8) in android.util.Base64, giving a single
            // line with '-' and '_' instead of '+' and '/'; getBytes uses the platform default
            // charset.
            encoded = Base64.encodeToString(text.getBytes(), 10);
        } catch (Exception e) {
            // A null text throws here and the method returns null.
            Logger.error(strings[22], strings[23]);
        }
        return encoded;
    }

    /**
     * Walks entries from last to first, so the newest appended entries land in the first batch and
     * order inside each batch is reversed. A batch is closed once the byte sizes of its entries
     * would pass 40960; for example sizes 30000, 20000 and 15000 (in walk order) give [30000] and
     * [20000, 15000]. If the first entry walked alone exceeds 40960, an empty batch is added ahead
     * of it, which uploadBatches later skips.
     */
    private static ArrayList<JSONArray> splitByLimit(JSONArray entries, int i) {
        ArrayList<JSONArray> batches = new ArrayList<>();
        JSONArray batch = new JSONArray();
        if (entries != null && entries.length() > 0) {
            int batchSize = 0;
            int totalSize = 0;
            for (int index = entries.length() - 1; index >= 0; index--) {
                JSONObject entry = entries.optJSONObject(index);
                if (entry == null) {
                    continue;
                }
                int objectSize;
                try {
                    objectSize = entry.toString().getBytes(strings[0]).length;
                    totalSize += objectSize;
                    // past the total limit the rest is dropped
                    if (totalSize > 204800) {
                        batch.put(entry);
                        batches.add(batch);
                        return batches;
                    }
                } catch (Exception e) {
                    Logger.error(logTag, e.getMessage());
                    // An entry whose size cannot be measured is skipped and not counted toward
                    // either limit.
                    continue;
                }
                try {
                    if (batchSize + objectSize > 40960) {
                        batchSize = objectSize;
                        batches.add(batch);
                        batch = new JSONArray();
                        batch.put(entry);
                    } else {
                        batchSize += objectSize;
                        batch.put(entry);
                    }
                } catch (Exception e) {
                    Logger.error(logTag, e.getMessage());
                }
            }
            // Adds the trailing partial batch; an input with no usable objects yields an empty
            // list.
            if (batch.length() > 0) {
                batches.add(batch);
            }
        }
        return batches;
    }

    /**
     * Encodes the text with the strings[0] charset, gzips it in memory and passes the compressed
     * bytes to CommonUtils.encodeBytes; returns null if any step throws.
     */
    private static String gzipEncode(String text) {
        String encoded = null;
        try {
            byte[] bytes = text.getBytes(strings[0]);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            OutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bytes);
            // Closing the gzip stream writes its remaining data and trailer, so it must happen
            // before toByteArray or the output would be incomplete.
            gZIPOutputStream.close();
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            encoded = CommonUtils.encodeBytes(toByteArray);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Maps strings[7] to strings[24] and any other non-empty key to strings[25]; the result
     * appears in log text and in clearCache's deleteFile call, while reads and writes open the
     * file named by the key itself.
     */
    private static String getCacheFileName(String key) {
        if (StringUtils.isEmpty(key)) {
            Logger.debug(logTag, strings[5]);
            return null;
        }
        return key.equals(strings[7]) ? strings[24] : strings[25];
    }

    /**
     * Returns the parsed JSON object, or null for an empty key, null context, missing or
     * unreadable file, empty content or invalid JSON; each failure is only logged.
     */
    public static JSONObject readCacheFile(Context context, String key) {
        JSONObject result = null;
        if (key != null && key.length() > 0) {
            String cacheFileName = getCacheFileName(key);
            if (context != null) {
                byte[] bytes;
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = context.openFileInput(key);
                    // Reads with one read call into a buffer sized from available() plus one byte.
                    bytes = new byte[fileInputStream.available() + 1];
                    fileInputStream.read(bytes);
                } catch (FileNotFoundException fileNotFoundException) {
                    Logger.debug(logTag, strings[10] + cacheFileName + strings[49] + fileNotFoundException.getMessage());
                    return result;
                } catch (IOException iOException) {
                    Logger.debug(logTag, strings[53] + cacheFileName + strings[50] + iOException.getMessage());
                    return result;
                } finally {
                    // The stream is closed here before parsing, including on the early returns
                    // from the catch blocks.
                    closeQuietly(fileInputStream);
                }
                try {
                    String content = new String(bytes, strings[0]);
                    if (StringUtils.isEmpty(content)) {
                        Logger.debug(logTag, cacheFileName + strings[51]);
                        return result;
                    }
                    return new JSONObject(content);
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    Logger.debug(logTag, strings[6] + cacheFileName + strings[50] + unsupportedEncodingException.getMessage());
                    return result;
                } catch (JSONException jSONException) {
                    Logger.debug(logTag, strings[52] + cacheFileName + strings[54] + jSONException.getMessage());
                    return result;
                }
            }
            // Reached only when the key is non-empty but the context is null.
            Logger.debug(logTag, strings[55] + cacheFileName);
        } else {
            Logger.debug(logTag, strings[48]);
        }
        return result;
    }

    /**
     * Empties the strings[46] file, drops the in-memory cache and empties the strings[7] file, so
     * both persisted files end up holding empty content.
     */
    public static void resetCache(Context context) {
        Logger.debug(logTag, strings[47]);
        writeCacheFile(context, strings[46], null);
        clearCache(context);
        writeCacheFile(context, strings[7], null);
    }

    /**
     * Keeps the cached JSON plus incomingSize bytes within 204800 by dropping the oldest entries
     * from the front; an incoming size of 204800 or more clears the whole cache instead. Example:
     * cached 200000 bytes and incoming 10000 give an excess of 5200; with 3000-byte entries the
     * first two are dropped (6000 bytes freed) and the rest are kept.
     */
    public static void trimCache(Context context, int incomingSize) {
        if (cache != null) {
            // cached refers to the same object as cache, so the put below changes the in-memory
            // cache directly.
            JSONObject cached = cache;
            if (incomingSize >= 204800) {
                clearCache(context);
            } else {
                int length = 0;
                try {
                    length = cached.toString().getBytes(strings[45]).length;
                } catch (UnsupportedEncodingException e) {
                }
                int excess = length + incomingSize - 204800;
                if (excess > 0) {
                    JSONArray entries = cached.optJSONArray(strings[13]);
                    if (entries != null && entries.length() > 0) {
                        try {
                            int droppedSize = 0;
                            JSONArray kept = new JSONArray();
                            for (int index = 0; index < entries.length(); index++) {
                                JSONObject item = entries.getJSONObject(index);
                                if (item != null) {
                                    // the oldest entries are dropped until enough bytes are freed
                                    if (droppedSize >= excess) {
                                        kept.put(item);
                                    }
                                    droppedSize += item.toString().getBytes(strings[45]).length;
                                }
                            }
                            if (kept.length() > 0) {
                                cached.put(strings[13], kept);
                            } else {
                                // When every entry was dropped the cache becomes null and the file
                                // is written with empty content.
                                cached = null;
                            }
                            cache = cached;
                            writeCacheFile(context, strings[7], cached);
                        } catch (JSONException | UnsupportedEncodingException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates with an empty report type, so the core-type log line in uploadBatches never fires
     * for these entries.
     */
    public static void saveArray(Context context, JSONArray entries) {
        uploadAsync(context, entries, "");
    }

    /**
     * Sends the given entries synchronously on the caller's thread and never reads or writes the
     * cache, so a failed send is not kept for retry; the callback gets 0 only for code 200 and -1
     * for every other outcome, including bad input or a missing uid or app key.
     */
    public static void uploadNow(Context context, JSONArray entries, ResultCallback callback) {
        Logger.trace(logTag, strings[39]);
        JSONObject report = new JSONObject();
        if (context != null && entries != null && entries.length() > 0) {
            try {
                Logger.debug(logTag, strings[42] + entries.toString().getBytes(strings[45]).length);
            } catch (UnsupportedEncodingException e) {
            }
            try {
                report.put(strings[13], entries);
            } catch (JSONException e) {
                Logger.debug(logTag, strings[40] + e);
                if (callback != null) {
                    callback.onReportResult(-1);
                }
                return;
            }
            try {
                if (!fillReportFields(report, context)) {
                    if (callback != null) {
                        callback.onReportResult(-1);
                    }
                    return;
                }
            } catch (Exception e) {
                Logger.debug(logTag, strings[38] + e);
                if (callback != null) {
                    callback.onReportResult(-1);
                }
                return;
            }
            try {
                // toString(1) pretty-prints with an indent of one space; if that throws, the
                // compact form is logged instead.
                Logger.verbose(logTag, strings[41] + report.toString(1));
            } catch (JSONException e) {
                Logger.verbose(logTag, strings[41] + report.toString());
            }
            int code = ReportSender.send(context, report, true);
            if (callback != null) {
                callback.onReportResult(code != 200 ? -1 : 0);
            }
        } else {
            Logger.warn(logTag, strings[44] + context + strings[43] + entries);
            if (callback != null) {
                callback.onReportResult(-1);
            }
        }
    }

    /**
     * Adds shared fields in place to report and returns false when the uid is 0 or the app key is
     * empty; the fields put before that point stay in the report. uploadBatches reuses one report
     * object for every batch, so each call overwrites the same keys. The strings[33] preference
     * value and the SDK tag are added only when non-empty.
     */
    private static boolean fillReportFields(JSONObject report, Context context) throws JSONException {
        report.put(strings[36], "");
        long uid = SdkConfig.getUid();
        if (uid == 0L) {
            Logger.error(logTag, strings[28]);
            return false;
        }
        report.put(strings[32], uid);
        String key = CommonUtils.getAppKey(context);
        if (StringUtils.isEmpty(key)) {
            Logger.error(logTag, strings[34]);
            return false;
        }
        report.put(strings[30], key);
        ReportHeaderBuilder.getInstance().appendTo(report);
        report.put(strings[26], strings[29]);
        String prefValue = ConfigPrefs.getString("");
        if (StringUtils.isEmpty(prefValue)) {
            Logger.notice(logTag, strings[35]);
        } else {
            report.put(strings[33], prefValue);
        }
        if (StringUtils.isEmpty(CoreGlobals.sdkTag)) {
            Logger.notice(logTag, strings[31]);
        } else {
            report.put(strings[27], CoreGlobals.sdkTag);
        }
        return true;
    }

    /**
     * Wraps the single entry in a new one-element array and uses an empty report type.
     */
    public static void saveObject(Context context, JSONObject entry) {
        uploadAsync(context, new JSONArray().put(entry), "");
    }

    public static void saveObjectTo(Context context, JSONObject entry, String reportType) {
        uploadAsync(context, new JSONArray().put(entry), reportType);
    }

    /**
     * Returns at once; a null context or empty array is only logged and dropped, otherwise the
     * work runs later on the executor thread.
     */
    public static void uploadAsync(Context context, JSONArray entries, String reportType) {
        if (context == null) {
            Logger.debug(logTag, strings[16]);
        } else if (entries == null || entries.length() <= 0) {
            Logger.debug(logTag, strings[17]);
        } else {
            writeExecutor.execute(new JsonReportTask(context, entries, reportType));
        }
    }

    /**
     * Appends the new entries to the cached array, mutating the loaded cache object itself, then
     * either persists everything while offline or sends it batch by batch. report and cache are
     * the same object here, so putting a batch under strings[13] replaces the cached array;
     * remainedBatches tracks the unsent batches so the cache can be rebuilt after each send.
     */
    public static void uploadBatches(Context context, JSONArray entries, String reportType) {
        String cacheKey = strings[7];
        if (cache == null) {
            cache = readCacheFile(context, cacheKey);
        }
        JSONObject report = cache;
        if (report == null) {
            report = new JSONObject();
        }
        JSONArray allItems = report.optJSONArray(strings[13]);
        if (allItems == null) {
            allItems = new JSONArray();
        }
        try {
            if (entries != null && entries.length() > 0) {
                for (int i = 0; i < entries.length(); i++) {
                    allItems.put(entries.get(i));
                }
            }
            // without a network everything stays in the cache file for a later upload
            if (!CommonUtils.isNetworkConnected(context)) {
                // A JSONException while copying entries skips this offline save and falls through
                // to the sending path.
                report.put(strings[13], allItems);
                writeCacheFile(context, strings[7], report);
                return;
            }
        } catch (JSONException e) {
        }
        // An empty combined array sends nothing and writes nothing.
        if (allItems.length() > 0) {
            ArrayList<JSONArray> batches = splitByLimit(allItems, 40960);
            // A separate list, so removals during the loop do not shift the indexes of batches
            // being walked.
            ArrayList<JSONArray> remainedBatches = new ArrayList<>();
            remainedBatches.addAll(batches);
            try {
                Logger.debug(logTag, strings[42] + allItems.toString().getBytes(strings[45]).length);
            } catch (UnsupportedEncodingException e) {
            }
            Logger.debug(logTag, strings[60] + batches.size() + strings[56]);
            boolean stopped = false;
            for (int i = 0; i < batches.size(); i++) {
                JSONArray batch = batches.get(i);
                // stopped is set only by a 401 reply, so the loop ends at the next iteration after
                // the cache has been cleared.
                if (stopped) {
                    return;
                }
                // Empty batches appear when splitByLimit meets an oversized first entry; they are
                // dropped without sending.
                if (batch.length() <= 0) {
                    remainedBatches.remove(batch);
                } else {
                    try {
                        report.put(strings[13], batch);
                    } catch (JSONException e) {
                        Logger.debug(logTag, strings[40] + e);
                        removeAndMerge(context, report, batch, remainedBatches);
                        continue;
                    }
                    try {
                        if (!fillReportFields(report, context)) {
                            // A missing uid or app key writes all remaining batches, including the
                            // current one, back to the cache and stops the loop.
                            mergeBatches(context, report, remainedBatches);
                            return;
                        }
                    } catch (Exception e) {
                        Logger.debug(logTag, strings[38] + e);
                        mergeBatches(context, report, remainedBatches);
                        return;
                    }
                    if (report != null) {
                        try {
                            Logger.verbose(logTag, strings[41] + report.toString(1));
                        } catch (JSONException e) {
                            Logger.verbose(logTag, strings[41] + report.toString());
                        }
                    }
                    int code = ReportSender.send(context, report, true);
                    // The outcome is logged only when the report type equals SdkType.CORE's name.
                    if (!TextUtils.isEmpty(reportType) && reportType.equals(SdkType.CORE.name())) {
                        Logger.info(logTag, reportType + strings[57] + (code == 200 ? strings[59] : strings[58]));
                    }
                    // Codes -5 to -2 and 200 drop the current batch and persist the rest; -1, 404,
                    // 429 and 500 persist all remaining batches, including this one, and move on
                    // to the next batch; 401 wipes the cache and stops; other codes change
                    // nothing. Example with batches A, B, C: A gets 200 so B and C are saved, B
                    // gets 500 so B and C stay, C gets 200 so only B remains.
                    switch (code) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeAndMerge(context, report, batch, remainedBatches);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            mergeBatches(context, report, remainedBatches);
                            break;
                        case 200:
                            removeAndMerge(context, report, batch, remainedBatches);
                            break;
                        case 401:
                            clearCache(context);
                            stopped = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sets the in-memory cache and persists it to the strings[7] file, the same two steps
     * mergeBatches and removeAndMerge end with.
     */
    private static void saveCache(Context context, JSONObject report) {
        cache = report;
        writeCacheFile(context, strings[7], report);
    }

    /**
     * Flattens every listed batch into one array, skipping items that are not JSON objects, then
     * stores it on report and persists report as the cache. With an empty list, clearCache runs
     * first, but report is still saved afterwards holding an empty array.
     */
    private static void mergeBatches(Context context, JSONObject report, ArrayList<JSONArray> batches) {
        JSONArray merged = new JSONArray();
        if (batches.size() <= 0) {
            clearCache(context);
        } else {
            for (int i = 0; i < batches.size(); i++) {
                JSONArray part = batches.get(i);
                for (int j = 0; j < part.length(); j++) {
                    if (part.optJSONObject(j) != null) {
                        merged.put(part.optJSONObject(j));
                    }
                }
            }
        }
        try {
            report.put(strings[13], merged);
        } catch (JSONException e) {
        }
        cache = report;
        writeCacheFile(context, strings[7], report);
    }

    private static void removeAndMerge(Context context, JSONObject report, JSONArray batch,
            ArrayList<JSONArray> batches) {
        // A single remaining batch is taken to be the one just handled, so the whole cache is
        // cleared; with a null batch and several batches, or an empty list, nothing changes.
        if (batches.size() == 1) {
            clearCache(context);
        } else if (batch != null && batches.size() > 1) {
            // Example: with A, B and C left and A removed, the entries of B and C are merged and
            // written as the new cache.
            batches.remove(batch);
            JSONArray merged = new JSONArray();
            for (int i = 0; i < batches.size(); i++) {
                JSONArray part = batches.get(i);
                for (int j = 0; j < part.length(); j++) {
                    if (part.optJSONObject(j) != null) {
                        merged.put(part.optJSONObject(j));
                    }
                }
            }
            try {
                report.put(strings[13], merged);
            } catch (JSONException e) {
            }
            cache = report;
            writeCacheFile(context, strings[7], report);
        }
    }

    /**
     * Drops the in-memory copy and writes empty content; only when that write fails does it try
     * deleting the file. A null context makes the write fail and the deleteFile call throw, which
     * the generic catch logs.
     */
    private static void clearCache(Context context) {
        cache = null;
        if (!writeCacheFile(context, strings[7], null)) {
            try {
                if (context.deleteFile(getCacheFileName(strings[7]))) {
                    Logger.error(logTag, strings[15] + getCacheFileName(strings[7]));
                }
            } catch (IllegalArgumentException e) {
                Logger.error(logTag, strings[14] + e.getMessage());
            } catch (Exception e) {
                Logger.error(logTag, strings[14] + e.getMessage());
            }
        }
    }

    /**
     * Replaces the named private file with the JSON text, or with empty content for null JSON, and
     * returns true once the bytes are written. The trace log of the pretty-printed JSON happens
     * only for the strings[7] file.
     */
    public static boolean writeCacheFile(Context context, String name, JSONObject json) {
        if (StringUtils.isEmpty(name)) {
            Logger.debug(logTag, strings[5]);
            return false;
        }
        String cacheFileName = getCacheFileName(name);
        if (context == null) {
            Logger.debug(logTag, strings[1] + cacheFileName);
            return false;
        }
        // Holding lock keeps concurrent writers from interleaving their open and write steps on
        // the same file.
        synchronized (lock) {
            String content = "";
            if (json != null) {
                content = json.toString();
                if (name.equals(strings[7])) {
                    try {
                        Logger.trace(logTag, strings[11] + json.toString(1));
                    } catch (Exception e) {
                        Logger.debug(logTag, strings[9], e);
                    }
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // MODE_PRIVATE truncates any existing content instead of appending.
                fileOutputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
                fileOutputStream.write(content.getBytes(strings[0]));
                // The finally block still runs after this return, and because close errors are
                // swallowed the result stays true even if closing fails.
                return true;
            } catch (FileNotFoundException fileNotFoundException) {
                Logger.debug(logTag, strings[10] + cacheFileName + strings[2] + fileNotFoundException.getMessage());
                return false;
            } catch (UnsupportedEncodingException e) {
                Logger.debug(logTag, strings[6] + cacheFileName + strings[12] + e.getMessage());
                return false;
            } catch (IOException e) {
                Logger.debug(logTag, strings[3] + cacheFileName + strings[12] + e.getMessage());
                return false;
            } catch (NullPointerException e) {
                Logger.debug(logTag, strings[8] + cacheFileName + strings[4] + e.getMessage());
                return false;
            } finally {
                closeQuietly(fileOutputStream);
            }
        }
    }

    /**
     * Accepts null and ignores an IOException from close, so it can be used in finally blocks
     * without masking the method's own result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
