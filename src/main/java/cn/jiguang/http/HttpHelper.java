/*
 * Sends HTTP GET and POST requests over HttpURLConnection and wraps each outcome in a
 * CachedResponse, with helpers for query strings, URL building, date parsing and stream reading.
 * The URL-based wrappers build an HttpRequest and pass it to performRequest or performPost. Those
 * open a connection through openConnection, which may route it through an HTTP proxy, install the
 * SSL context built by initSslContext for HTTPS, apply headers and timeouts, read the body and two
 * response headers, and turn each kind of exception into a numeric code. The static
 * sslHandshakeFailed flag is shared by all requests: the first handshake failure switches later
 * HTTPS requests to the platform trust managers and turns on a retry that rewrites the URL prefix.
 * Every method except decode and the constructor first asks InstantFixClassMap for an
 * IncrementalChange; when one is returned, the arguments go to its _access$dispatch and its result
 * is returned instead of running the method's own body.
 */
package cn.jiguang.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.jiguang.device.CertificateTrustManager;
import cn.jiguang.device.StringUtils2;
import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpHelper {
    public static final String QUERY_PREFIX = "";
    public static final String QUERY_PARAM_SEPARATOR = "";
    public static final String QUERY_ASSIGN = "";
    public static final String QUERY_PAIR_SEPARATOR = "";
    /**
     * Shared by all requests and set only in the SSLHandshakeException handlers; nothing here
     * resets it to false. Once it is true, initSslContext stops using CertificateTrustManager, and
     * a later handshake failure may trigger the URL-rewrite retry.
     */
    public static boolean sslHandshakeFailed = false;
    /**
     * Charset name used to decode response bodies into text and to URL-encode query values in
     * buildEncodedQuery.
     */
    public static final String CHARSET_NAME;
    /**
     * Host of the HTTP proxy, on port 80, that openConnection uses for matching mobile network
     * types.
     */
    public static final String PROXY_HOST;
    /**
     * Holds 32 decoded strings, read by index throughout for log tags, messages, header names, the
     * TLS protocol name and the date pattern.
     */
    public static final String[] STRINGS;
    /**
     * Second gate for the handshake retry; it is public and nothing here changes it.
     */
    public static boolean urlFallbackEnabled = true;
    /**
     * Rebuilt on every initSslContext call, so each HTTPS request gets a newly initialised
     * context.
     */
    public static SSLContext sslContext = null;
    /**
     * Holds the last CertificateTrustManager that initSslContext created; the failed-handshake
     * branch does not clear it, so that instance is still installed as the hostname verifier.
     */
    public static TrustManager trustManager = null;
    /**
     * Date parser used by parseDate, with the pattern from STRINGS[31] and English month and day
     * names.
     */
    public static final SimpleDateFormat dateFormat;

    static {
        // Static fields are set in textual order, so STRINGS must be filled before dateFormat
        // reads STRINGS[31].
        CHARSET_NAME = decode("");
        PROXY_HOST = decode("");
        String[] decoded = new String[32];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        decoded[11] = decode("");
        decoded[12] = decode("");
        decoded[13] = decode("");
        decoded[14] = decode("");
        decoded[15] = decode("");
        decoded[16] = decode("");
        decoded[17] = decode("");
        decoded[18] = decode("");
        decoded[19] = decode("");
        decoded[20] = decode("");
        decoded[21] = decode("");
        decoded[22] = decode("");
        decoded[23] = decode("");
        decoded[24] = decode("");
        decoded[25] = decode("");
        decoded[26] = decode("");
        decoded[27] = decode("");
        decoded[28] = decode("");
        decoded[29] = decode("");
        decoded[30] = decode("");
        decoded[31] = decode("");
        STRINGS = decoded;
        dateFormat = new SimpleDateFormat(STRINGS[31], Locale.ENGLISH);
    }

    // Each stored string is XOR-ed with a five-value key that repeats over its characters.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key depends only on the position: index 7 gives 7 % 5 = 2 and key 90, and index
            // 10 gives 0 and key 60. Because XOR undoes itself, running decode twice returns the
            // input unchanged.
            switch(index % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 65;
                    break;
            }

            chars[index] = (char)(key ^ chars[index]);
            index++;
        }

        // Interning means equal decoded strings share one canonical instance.
        return new String(chars).intern();
    }

    public HttpHelper() {
        // Instances carry no state because every member is static; the constructor only makes the
        // same lookup as the methods and ignores the result.
        InstantFixClassMap.get(910, 6596);
    }

    // After a handshake failure the platform's default trust managers are used instead of the bundled one.
    public static void initSslContext() {
        // Called by performRequest and performPost just before each HTTPS request, so it runs once
        // per request, not once per process.
        IncrementalChange change = InstantFixClassMap.get(910, 6604);
        if(change != null) {
            change._access$dispatch(6604);
        } else {
            try {
                // After a handshake failure the context is built with no key managers and no trust
                // managers, so the platform defaults apply, plus an explicit SecureRandom.
                if(sslHandshakeFailed) {
                    sslContext = SSLContext.getInstance(STRINGS[27]);
                    sslContext.init(null, null, new SecureRandom());
                } else {
                    // The bundled trust manager is stored in the static field as well, so the
                    // callers can also install it as the hostname verifier.
                    TrustManager[] managers = new TrustManager[1];
                    trustManager = new CertificateTrustManager();
                    managers[0] = trustManager;
                    sslContext = SSLContext.getInstance(STRINGS[27]);
                    sslContext.init(null, managers, null);
                }
            } catch (NoSuchAlgorithmException exception) {
                LogHelper.warnSafe(STRINGS[9], STRINGS[28] + exception.getMessage());
            } catch (KeyManagementException exception) {
                LogHelper.warnSafe(STRINGS[9], STRINGS[30] + exception.getMessage());
            } catch (Exception exception) {
                LogHelper.warnSafe(STRINGS[9], STRINGS[29] + exception.getMessage());
            }
        }

    }

    /**
     * GET with default request settings; the result is null only when dispatch returns null or the
     * request is null.
     */
    public static CachedResponse getResponse(Context context, String url) {
        IncrementalChange change = InstantFixClassMap.get(910, 6598);
        CachedResponse result;
        if(change != null) {
            result = (CachedResponse)change._access$dispatch(6598, new Object[]{context, url});
        } else {
            HttpRequest request = new HttpRequest(url);
            result = performRequest(context, request);
        }

        return result;
    }

    public static String getResponseBody(Context context, String url) {
        IncrementalChange change = InstantFixClassMap.get(910, 6600);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6600, new Object[]{context, url});
        } else {
            HttpRequest request = new HttpRequest(url);
            CachedResponse response = performRequest(context, request);
            // Returns the text the response holds in its content-type slot, which performRequest
            // fills with the decoded body or, on failure, with an error message; null when there
            // is no response.
            result = response == null?null:response.getContentType();
        }

        return result;
    }

    /**
     * POST counterpart of getResponse, sending whatever body the one-argument HttpRequest yields.
     */
    public static CachedResponse postResponse(Context context, String url) {
        IncrementalChange change = InstantFixClassMap.get(910, 6605);
        CachedResponse result;
        if(change != null) {
            result = (CachedResponse)change._access$dispatch(6605, new Object[]{context, url});
        } else {
            HttpRequest request = new HttpRequest(url);
            result = performPost(context, request);
        }

        return result;
    }

    public static String postResponseBody(Context context, String url) {
        IncrementalChange change = InstantFixClassMap.get(910, 6606);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6606, new Object[]{context, url});
        } else {
            HttpRequest request = new HttpRequest(url);
            CachedResponse response = performPost(context, request);
            // As in getResponseBody, this returns either the decoded body or an error text, so
            // callers cannot tell them apart without the response code.
            result = response == null?null:response.getContentType();
        }

        return result;
    }

    public static HttpURLConnection openConnection(Context context, String url) throws IOException {
        IncrementalChange change = InstantFixClassMap.get(910, 6618);
        HttpURLConnection result;
        if(change != null) {
            result = (HttpURLConnection)change._access$dispatch(6618, new Object[]{context, url});
        } else {
            // new URL throws MalformedURLException before any network lookup; performRequest
            // reports it as code 3004.
            URL requestUrl = new URL(url);
            // The active-network lookup runs only when a context is given and holds the permission
            // named by STRINGS[22]; otherwise the connection is always opened directly.
            if(context != null && context.getPackageManager().checkPermission(STRINGS[22], context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Non-Wi-Fi connections with a matching extra info go through the HTTP proxy
                if(info != null && info.getType() != 1) {
                    String extraInfo = info.getExtraInfo();
                    if(extraInfo != null && (extraInfo.equals(STRINGS[20]) || extraInfo.equals(STRINGS[21]) || extraInfo.equals(STRINGS[23]))) {
                        // Returns early with a proxied connection; the direct openConnection below
                        // runs only when no proxy case matched.
                        InetSocketAddress sockAddress = new InetSocketAddress(PROXY_HOST, 80);
                        Proxy proxy = new Proxy(Proxy.Type.HTTP, sockAddress);
                        return (HttpURLConnection)requestUrl.openConnection(proxy);
                    }
                }
            }

            result = (HttpURLConnection)requestUrl.openConnection();
        }

        return result;
    }

    /**
     * Does a GET and never throws for network errors; each failure comes back as a CachedResponse
     * with a code and message. A null request yields null.
     */
    public static CachedResponse performRequest(Context context, HttpRequest request) {
        IncrementalChange change = InstantFixClassMap.get(910, 6597);
        CachedResponse result;
        if(change != null) {
            result = (CachedResponse)change._access$dispatch(6597, new Object[]{context, request});
        } else {
            HttpURLConnection connection;
            if(request != null) {
                // The response is created first so that every catch branch below can fill in the
                // same object.
                CachedResponse response = new CachedResponse(request.getUrl());
                connection = null;

                try {
                    connection = openConnection(context, request.getUrl());
                    // The SSL setup has to happen before applyRequestConfig and the body read,
                    // because reading the input stream opens the connection.
                    if(connection instanceof HttpsURLConnection) {
                        initSslContext();
                        if(sslContext != null) {
                            ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
                        }

                        if(trustManager != null) {
                            ((HttpsURLConnection)connection).setHostnameVerifier((HostnameVerifier)trustManager);
                        }
                    }

                    // Headers and timeouts are applied here, before getInputStream connects, since
                    // request properties cannot be changed once connected.
                    applyRequestConfig(request, connection);
                    // When isValid is false, no body is read; the response code and headers are
                    // still taken below.
                    if(request.isValid()) {
                        byte[] body = readStream(connection.getInputStream());
                        if(body != null) {
                            String charset = CHARSET_NAME;
                            // An unknown charset name throws UnsupportedEncodingException, an
                            // IOException, and is reported as 2998.
                            response.setContentType(new String(body, charset));
                        }
                    }

                    // Runs after the body read, so a failure while reading skips the response code
                    // and headers.
                    readResponseInfo(connection, response);
                    result = response;
                } catch (MalformedURLException exception) {
                    LogHelper.warnSafe(STRINGS[9], STRINGS[16] + exception.getMessage());
                    response.setResponseCode(3004);
                    response.setContentType(STRINGS[5]);
                    result = response;
                } catch (IOException exception) {
                    // 2998 is the default for any IOException; the instanceof checks below replace
                    // it for timeouts (3001), unknown hosts (3003) and handshake failures (3005).
                    response.setResponseCode(2998);
                    response.setContentType(STRINGS[7]);
                    if(exception instanceof SocketTimeoutException) {
                        response.setResponseCode(3001);
                        response.setContentType(STRINGS[6]);
                    } else if(exception instanceof UnknownHostException) {
                        response.setResponseCode(3003);
                        response.setContentType(STRINGS[4]);
                    } else if(exception instanceof SSLHandshakeException) {
                        response.setResponseCode(3005);
                        response.setContentType(STRINGS[10]);
                        // The retry happens only on a second handshake failure, because the first
                        // one sets the flag on the way out. It also needs the fallback switch on
                        // and the URL starting with STRINGS[8].
                        if(sslHandshakeFailed && urlFallbackEnabled && request.getUrl().startsWith(STRINGS[8])) {
                            LogHelper.warn(STRINGS[9], STRINGS[18]);
                            String url = replaceUrlPrefix(request.getUrl());
                            // The rewritten URL is stored into the caller's request, so the
                            // caller's object keeps the new URL after this returns.
                            request.setUrl(url);
                            // The retry's own response replaces this one; the finally block still
                            // disconnects this call's connection after the nested call returns.
                            result = performRequest(context, request);
                            return result;
                        }

                        // Reached on the first handshake failure, or when the retry conditions
                        // fail; later HTTPS requests then use the platform trust managers.
                        sslHandshakeFailed = true;
                    }

                    LogHelper.warnSafe(STRINGS[9], STRINGS[13] + exception.getMessage());
                    result = response;
                } catch (Exception exception) {
                    LogHelper.warnSafe(STRINGS[9], STRINGS[12] + exception.getMessage());
                    response.setResponseCode(3006);
                    response.setContentType(STRINGS[14] + exception.getMessage());
                    result = response;
                    return result;
                } catch (StackOverflowError error) {
                    LogHelper.warnSafe(STRINGS[9], STRINGS[17]);
                    response.setResponseCode(3007);
                    response.setContentType(STRINGS[17]);
                    result = response;
                } finally {
                    // Runs on every path, including the early returns, so each connection opened
                    // here is disconnected.
                    if(connection != null) {
                        connection.disconnect();
                    }

                }
            } else {
                result = null;
            }
        }

        return result;
    }

    private static String replaceUrlPrefix(String url) {
        IncrementalChange change = InstantFixClassMap.get(910, 6617);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6617, new Object[]{url});
        } else if(!TextUtils.isEmpty(url)) {
            try {
                if(url.startsWith(STRINGS[26])) {
                    // substring(5) keeps everything after the first five characters; the swap
                    // lines up with the matched prefix only when STRINGS[26] is five characters
                    // long. URLs without that prefix come back unchanged.
                    return STRINGS[25] + url.substring(5);
                }
            } catch (Exception exception) {
                LogHelper.warn(STRINGS[9], STRINGS[24] + exception.getMessage());
            }

            result = url;
        } else {
            result = url;
        }

        return result;
    }

    public static void executeGetAsync(Context context, HttpRequest request, ResponseCallback responseCallback) {
        IncrementalChange change = InstantFixClassMap.get(910, 6602);
        if(change != null) {
            change._access$dispatch(6602, new Object[]{context, request, responseCallback});
        } else {
            // The request is handed to an HttpRequestTask as its only parameter; how the callback
            // is called depends on that task.
            HttpRequestTask task = new HttpRequestTask(context, responseCallback);
            HttpRequest[] params = new HttpRequest[]{request};
            task.execute(params);
        }
    }

    public static void executeGetAsync(Context context, String url, ResponseCallback responseCallback) {
        IncrementalChange change = InstantFixClassMap.get(910, 6601);
        if(change != null) {
            change._access$dispatch(6601, new Object[]{context, url, responseCallback});
        } else {
            // The String overload passes the raw URL to a StringTask instead; note that its
            // constructor takes the callback before the context.
            StringTask task = new StringTask(responseCallback, context);
            String[] params = new String[]{url};
            task.execute(params);
        }
    }

    private static void applyRequestConfig(HttpRequest request, HttpURLConnection urlConnection) {
        IncrementalChange change = InstantFixClassMap.get(910, 6614);
        if(change != null) {
            change._access$dispatch(6614, new Object[]{request, urlConnection});
        } else if(request != null && urlConnection != null) {
            Map<String, String> headers = request.getRequestProperties();
            applyHeaders(headers, urlConnection);
            // Negative timeouts leave the connection's defaults in place, while 0 is passed
            // through, and HttpURLConnection treats 0 as no timeout.
            if(request.getConnectTimeout() >= 0) {
                urlConnection.setConnectTimeout(request.getConnectTimeout());
            }

            if(request.getReadTimeout() >= 0) {
                urlConnection.setReadTimeout(request.getReadTimeout());
            }

        }
    }

    private static void readResponseInfo(HttpURLConnection urlConnection, CachedResponse response) throws IOException {
        IncrementalChange change = InstantFixClassMap.get(910, 6616);
        if(change != null) {
            change._access$dispatch(6616, new Object[]{urlConnection, response});
        } else if(urlConnection != null) {
            // getResponseCode connects if needed and overwrites any code set earlier. The response
            // is not null-checked, so callers must pass one.
            int responseCode = urlConnection.getResponseCode();
            response.setResponseCode(responseCode);
            // Copies two response header fields into the response under other key names; a missing
            // header is stored as whatever getHeaderField returns.
            response.putResponseHeader(STRINGS[0], urlConnection.getHeaderField(STRINGS[3]));
            response.putResponseHeader(STRINGS[1], urlConnection.getHeaderField(STRINGS[2]));
        }

    }

    public static void applyHeaders(Map<String, String> headers, HttpURLConnection urlConnection) {
        IncrementalChange change = InstantFixClassMap.get(910, 6615);
        if(change != null) {
            change._access$dispatch(6615, new Object[]{headers, urlConnection});
        } else if(headers != null && headers.size() != 0 && urlConnection != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Entries whose key StringUtils2.isEmpty rejects are skipped; values are passed
                // through as they are, null included.
                if(!StringUtils2.isEmpty(entry.getKey())) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }

    }

    public static String getResponseBodyFor(Context context, HttpRequest request) {
        IncrementalChange change = InstantFixClassMap.get(910, 6599);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6599, new Object[]{context, request});
        } else {
            // Same as getResponseBody, but it keeps the caller's timeouts, headers and isValid
            // setting.
            CachedResponse response = performRequest(context, request);
            result = response == null?null:response.getContentType();
        }

        return result;
    }

    public static String postResponseBodyWithParams(Context context, String url, Map<String, String> params) {
        IncrementalChange change = InstantFixClassMap.get(910, 6607);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6607, new Object[]{context, url, params});
        } else {
            // The params go to the HttpRequest constructor, and performPost sends whatever
            // getBodyBytes then returns.
            HttpRequest request = new HttpRequest(url, params);
            CachedResponse response = performPost(context, request);
            result = response == null?null:response.getContentType();
        }

        return result;
    }

    public static long parseDate(String dateStr) {
        IncrementalChange change = InstantFixClassMap.get(910, 6613);
        long result;
        if(change != null) {
            result = ((Number)change._access$dispatch(6613, new Object[]{dateStr})).longValue();
        } else {
            try {
                // Any exception, including for null or unparsable text, gives -1, so a date
                // exactly one millisecond before the epoch cannot be told apart from a failure.
                result = dateFormat.parse(dateStr).getTime();
            } catch (Exception exception) {
                exception.printStackTrace();
                result = -1L;
            }
        }

        return result;
    }

    /**
     * POST counterpart of performRequest, with the same error codes, SSL handling and handshake
     * retry. The retry re-enters performPost, so the rewritten request is posted again with the
     * same body.
     */
    public static CachedResponse performPost(Context context, HttpRequest request) {
        IncrementalChange change = InstantFixClassMap.get(910, 6603);
        CachedResponse result;
        HttpURLConnection connection;
        if(change != null) {
            result = (CachedResponse)change._access$dispatch(6603, new Object[]{context, request});
        } else if(request != null) {
            CachedResponse response = new CachedResponse(request.getUrl());
            connection = null;

            try {
                connection = openConnection(context, request.getUrl());
                if(connection instanceof HttpsURLConnection) {
                    initSslContext();
                    if(sslContext != null) {
                        ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
                    }

                    if(trustManager != null) {
                        ((HttpsURLConnection)connection).setHostnameVerifier((HostnameVerifier)trustManager);
                    }
                }

                applyRequestConfig(request, connection);
                // The method is set after applyRequestConfig and before getOutputStream, which
                // connects and would make later setup fail.
                connection.setRequestMethod(STRINGS[11]);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                byte[] bodyBytes = request.getBodyBytes();
                // With no body bytes, nothing is written and the request still goes out when the
                // input stream or response code is read.
                if(bodyBytes != null) {
                    connection.getOutputStream().write(bodyBytes);
                }

                // The response is read after the body has been written; skipping it when isValid
                // is false still leaves readResponseInfo to fetch the code.
                if(request.isValid()) {
                    byte[] body = readStream(connection.getInputStream());
                    if(body != null) {
                        String charset = CHARSET_NAME;
                        response.setContentType(new String(body, charset));
                    }
                }

                readResponseInfo(connection, response);
                result = response;
            } catch (MalformedURLException exception) {
                LogHelper.warnSafe(STRINGS[9], STRINGS[16] + exception.getMessage());
                response.setResponseCode(3004);
                response.setContentType(STRINGS[5]);
                result = response;
            } catch (IOException exception) {
                response.setResponseCode(2998);
                response.setContentType(STRINGS[7]);
                if(exception instanceof SocketTimeoutException) {
                    response.setResponseCode(3001);
                    response.setContentType(STRINGS[6]);
                } else if(exception instanceof UnknownHostException) {
                    response.setResponseCode(3003);
                    response.setContentType(STRINGS[4]);
                } else if(exception instanceof SSLHandshakeException) {
                    response.setResponseCode(3005);
                    response.setContentType(STRINGS[10]);
                    if(sslHandshakeFailed && urlFallbackEnabled && request.getUrl().startsWith(STRINGS[8])) {
                        // Uses a different log message from the GET path, but the same conditions
                        // and URL rewrite.
                        LogHelper.warn(STRINGS[9], STRINGS[15]);
                        String url = replaceUrlPrefix(request.getUrl());
                        request.setUrl(url);
                        result = performPost(context, request);
                        return result;
                    }

                    sslHandshakeFailed = true;
                }

                LogHelper.warnSafe(STRINGS[9], STRINGS[13] + exception.getMessage());
                result = response;
            } catch (Exception exception) {
                LogHelper.warnSafe(STRINGS[9], STRINGS[12] + exception.getMessage());
                response.setResponseCode(3006);
                response.setContentType(STRINGS[14] + exception.getMessage());
                result = response;
                return result;
            } catch (StackOverflowError error) {
                LogHelper.warnSafe(STRINGS[9], STRINGS[17]);
                response.setResponseCode(3007);
                response.setContentType(STRINGS[17]);
                result = response;
            } finally {
                if(connection != null) {
                    connection.disconnect();
                }

            }
        } else {
            result = null;
        }

        return result;
    }

    public static String buildUrl(String src, String category, String afterId) {
        IncrementalChange change = InstantFixClassMap.get(910, 6612);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6612, new Object[]{src, category, afterId});
        } else if(StringUtils2.isEmpty(src)) {
            result = src;
        } else {
            StringBuilder builder = new StringBuilder(src);
            // Chooses which of two separators to append depending on whether src already contains
            // a given marker, then adds category, another separator and afterId. A null category
            // or afterId is appended as the text "null" by StringBuilder.
            if(!src.contains("")) {
                builder.append("");
            } else {
                builder.append("");
            }

            builder.append(category).append("").append(afterId);
            result = builder.toString();
        }

        return result;
    }

    public static String appendQuery(String url, Map<String, String> params) {
        IncrementalChange change = InstantFixClassMap.get(910, 6608);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6608, new Object[]{url, params});
        } else {
            // A null or empty URL starts the builder from an empty string, so the result can be
            // just the separator and query.
            StringBuilder builder = new StringBuilder(StringUtils2.isEmpty(url)?"":url);
            String query = buildQuery(params);
            // The separator and query are added only when StringUtils2.isEmpty treats the query as
            // non-empty; buildQuery returns null for a null or empty map.
            if(!StringUtils2.isEmpty(query)) {
                builder.append("").append(query);
            }

            result = builder.toString();
        }

        return result;
    }

    public static String appendEncodedQuery(String url, Map<String, String> params) {
        IncrementalChange change = InstantFixClassMap.get(910, 6609);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6609, new Object[]{url, params});
        } else {
            StringBuilder builder = new StringBuilder(StringUtils2.isEmpty(url)?"":url);
            // Unlike buildQuery, buildEncodedQuery returns an empty string rather than null for no
            // parameters, so the same emptiness check decides whether anything is appended.
            String query = buildEncodedQuery(params);
            if(!StringUtils2.isEmpty(query)) {
                builder.append("").append(query);
            }

            result = builder.toString();
        }

        return result;
    }

    /**
     * 从InputStream中读二进制数据
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        // Reads the whole stream into memory and closes it; an empty stream gives a zero-length
        // array, never null.
        IncrementalChange change = InstantFixClassMap.get(910, 6619);
        byte[] result;
        if(change != null) {
            result = (byte[])change._access$dispatch(6619, new Object[]{stream});
        } else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            int len;
            byte[] buffer;
            // Only len bytes are copied on each pass, because read may fill just part of the
            // buffer: 2500 bytes arrive as 1024, 1024 and 452, then -1 ends the loop.
            for(buffer = new byte[1024]; (len = stream.read(buffer)) != -1; outputStream.write(buffer, 0, len)) {
                ;
            }

            // The stream is closed only after a full read; an IOException from read propagates
            // before this line.
            stream.close();
            result = outputStream.toByteArray();
        }

        return result;
    }

    public static String buildQuery(Map<String, String> params) {
        IncrementalChange change = InstantFixClassMap.get(910, 6610);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6610, new Object[]{params});
        } else if(params != null && params.size() != 0) {
            StringBuilder builder = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Joins each key and value with one separator, and pairs with another that is left
                // off after the last pair. For two entries the text is k1, sep, v1, pairSep, k2,
                // sep, v2 in map iteration order, with nothing encoded.
                builder.append(entry.getKey()).append("").append(entry.getValue());
                if(iterator.hasNext()) {
                    builder.append("");
                }
            }

            result = builder.toString();
        } else {
            result = null;
        }

        return result;
    }

    public static String buildEncodedQuery(Map<String, String> params) {
        IncrementalChange change = InstantFixClassMap.get(910, 6611);
        String result;
        if(change != null) {
            result = (String)change._access$dispatch(6611, new Object[]{params});
        } else {
            // Starts from an empty builder, so no parameters give an empty string.
            StringBuilder builder = new StringBuilder("");
            if(params != null && params.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

                try {
                    while(iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        // Only values are URL-encoded with CHARSET_NAME; keys are appended raw.
                        builder.append(entry.getKey()).append("").append(URLEncoder.encode(entry.getValue(), CHARSET_NAME));
                        if(iterator.hasNext()) {
                            builder.append("");
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            result = builder.toString();
        }

        return result;
    }
}
