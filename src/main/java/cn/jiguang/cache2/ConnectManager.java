/*
 * Finds a push server, opens a connection to it through the native Protocol handle, and runs the
 * register and login exchanges over that handle. fetchServerInfo gets the server address from the
 * system property, from a 128-byte UDP query sent to each host in sHosts on port 19000, or from
 * the cached reply, depending on whether the network identity changed or the cache expired.
 * connectServer tries that address, its backups and several fallbacks in turn, and saves whichever
 * host connects. register and pushLog each build a length-prefixed packet, encode it, send it on
 * the handle, parse the reply, store the results in SharePrefs and PrefsStore and broadcast them.
 * All fields and methods are static, and fetchServerInfo and connectServer are synchronized on the
 * class.
 */
package cn.jiguang.cache2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.api.ResponsePacket;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.codec.ByteUtils;
import cn.jiguang.api.io.OutputBuffer;
import cn.jiguang.core.CoreConfig;
import cn.jiguang.core.dns.DnsLookup;
import cn.jiguang.core.dns.SrvRecord;
import cn.jiguang.core.info.RegisterInfo;
import cn.jiguang.report.StatsReporter;
import cn.jiguang.core.info.tracking.RequestTracker;
import cn.jiguang.core.proto.packet.LoginResponse;
import cn.jiguang.core.proto.packet.RegisterResponse;
import cn.jiguang.core.proto.packet.codec.PacketEncoder;
import cn.jiguang.core.proto.packet.codec.PacketParser;
import cn.jiguang.task.ActionType;
import cn.jiguang.task.KeepAliveManager;
import cn.jiguang.core.session.ServerInfo;
import cn.jiguang.task.SessionConnection;
import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.log.LogHelper;
import cn.jiguang.service.Protocol;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.DeviceIdentity;
import cn.jiguang.utils.ErrorCodes;
import cn.jiguang.device.StringUtils2;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and no instance state is used.
 */
public final class ConnectManager {
    /**
     * Table of decoded log texts, bundle keys, broadcast actions and DNS names, read by index
     * everywhere in this class; the 8 rows of 11 give 88 entries and the highest index read is 87,
     * so inserting or reordering entries shifts every later lookup.
     */
    public static final String[] sStrings;
    /**
     * Hosts that fetchServerInfo queries, in insertion order because LinkedHashMap keeps it; a
     * true value makes the lookup run as a blocking InetAddress.getByName, while false or null
     * goes through resolveHost and its 3-second limit.
     */
    public static final LinkedHashMap<String, Boolean> sHosts;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry is decoded once at class load, and the same index is kept, so sStrings[i] is
        // the decoded form of encoded[i].
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
        sStrings = strings;
        // The order of these puts is the order in which fetchServerInfo asks the hosts; all three
        // start as false, so all are resolved with the time limit.
        sHosts = new LinkedHashMap<>();
        sHosts.put(decode(""), false);
        sHosts.put(decode(""), false);
        sHosts.put(decode(""), false);
    }

    /**
     * Static initializers run in textual order, so this must stay below the static block; above
     * it, sStrings would still be null and class loading would fail.
     */
    private static final String TAG = sStrings[2];

    /**
     * Setting that names the push server ("host:port", system property): the address service and the servers the
     * code names can't be had, so a stand-in on this machine is reached through it.
     */
    public static final String SERVER_PROPERTY = "jpush.server";

    /**
     * Logs, then clears the stored heartbeat interval through PrefsStore; no connection or cached
     * server info is touched.
     */
    public static void reset() {
        Object[] args = new Object[0];
        // Every method here starts with this check: when InstantFixClassMap returns a replacement
        // for this class and method id pair, the boxed arguments go to it and its result is
        // returned instead of running the body below.
        IncrementalChange change = InstantFixClassMap.get(852, 6107);
        if (change != null) {
            change.access$dispatch(6107, args);
            return;
        }
        LogHelper.info(TAG, sStrings[70]);
        PrefsStore.resetHeartbeatInterval();
    }

    /**
     * Synchronized so that only one caller at a time sends UDP queries or writes the cached reply.
     * Returns null when the property does not parse, when every host fails, or when the cached
     * text does not parse.
     */
    public static synchronized ServerInfo fetchServerInfo(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        IncrementalChange change = InstantFixClassMap.get(852, 6100);
        if (change != null) {
            return (ServerInfo) change.access$dispatch(6100, args);
        }
        // The property wins over everything else: its value is parsed directly, with no network
        // query and nothing cached, and a value that fails to parse yields null.
        String configured = System.getProperty(SERVER_PROPERTY);
        if (configured != null) {
            return parseResponse(configured);
        }
        // A network query is made only when the network identity differs from the stored one or
        // the cached server info has expired; otherwise the cached reply is parsed again.
        if (PrefsStore.isNetworkChanged(DeviceIdentity.getNetworkIdentity(context)) || PrefsStore.isServerInfoExpired()) {
            DatagramSocket datagramSocket = null;
            String host = "";
            try {
                datagramSocket = new DatagramSocket();
                // The request is built once and reused for every host, so all hosts get the same
                // bytes.
                byte[] request = buildPacket(context, SharePrefs.getAddress(), SharePrefs.getLoginTime());
                for (Map.Entry<String, Boolean> entry : sHosts.entrySet()) {
                    host = entry.getKey();
                    LogHelper.warn(TAG, sStrings[46] + host + sStrings[42]);
                    InetAddress resolvedHost;
                    Boolean resolveDirectly = entry.getValue();
                    // A missing flag counts as false, so the lookup goes through resolveHost.
                    if (resolveDirectly == null || !resolveDirectly.booleanValue()) {
                        resolvedHost = resolveHost(host);
                    } else {
                        resolvedHost = InetAddress.getByName(host);
                    }
                    // An unresolved host is logged and skipped; the loop goes on to the next one.
                    if (resolvedHost == null) {
                        LogHelper.warn(TAG, sStrings[47] + host, new Exception(sStrings[40] + host));
                        continue;
                    }
                    // The length 128 matches the fixed array built by buildPacket, so the whole
                    // request is sent in one datagram to port 19000.
                    DatagramPacket requestPacket = new DatagramPacket(request, 128, resolvedHost, 19000);
                    String response;
                    try {
                        // Each host gets 6 seconds to reply; with three hosts, each also allowed
                        // up to 3 seconds to resolve, one call can block for roughly 27 seconds
                        // before returning null.
                        datagramSocket.setSoTimeout(6000);
                        datagramSocket.send(requestPacket);
                        // A reply longer than 1024 bytes is cut to the buffer size by
                        // DatagramSocket.receive, and only that much reaches the parser.
                        byte[] receiveBuffer = new byte[1024];
                        DatagramPacket responsePacket = new DatagramPacket(receiveBuffer, 1024);
                        LogHelper.warn(TAG, sStrings[45]);
                        datagramSocket.receive(responsePacket);
                        // Only the received length is copied, so the unused tail of the 1024-byte
                        // buffer does not end up in the text.
                        byte[] data = new byte[responsePacket.getLength()];
                        System.arraycopy(responsePacket.getData(), 0, data, 0, data.length);
                        response = new String(data);
                        LogHelper.error(TAG, sStrings[41] + response);
                    } catch (IOException e) {
                        LogHelper.warn(TAG, sStrings[43] + host, e);
                        continue;
                    }
                    // On success the update mark is set and the raw text is stored, so the cached
                    // path later parses exactly the same text.
                    ServerInfo serverInfo = parseResponse(response);
                    if (serverInfo != null) {
                        LogHelper.infoSafe(TAG, sStrings[38] + host);
                        PrefsStore.markServerInfoUpdated();
                        PrefsStore.saveServerInfo(response);
                        return serverInfo;
                    }
                    // A reply that does not parse is treated like no reply, and the next host is
                    // tried.
                    LogHelper.warnAll(TAG, sStrings[43] + host);
                }
            } catch (AssertionError e) {
                LogHelper.warn(TAG, sStrings[47] + host, e);
            } catch (Exception e) {
                LogHelper.warn(TAG, sStrings[47] + host, e);
            } finally {
                // The finally block closes the socket on every exit path, including the successful
                // return inside the loop.
                if (datagramSocket != null) {
                    try {
                        datagramSocket.close();
                    } catch (AssertionError e) {
                        LogHelper.errorSafe(TAG, sStrings[39] + e.toString());
                    }
                }
            }
            // Nothing is cached on failure, so the next call with the same network state queries
            // the hosts again.
            return null;
        } else {
            LogHelper.error(TAG, sStrings[44]);
            return parseResponse(PrefsStore.getCachedServerInfo());
        }
    }

    /**
     * Fills a fixed 128-byte request: bytes 0-1 zero, the device name from offset 2, the operator
     * code at 34, the login time at 38, the address from 42, a constant string from 92 and a zero
     * int at 102. The offsets leave 32 bytes for the name, 50 for the address and 10 for the
     * constant string.
     */
    private static byte[] buildPacket(Context context, String address, long loginTime) {
        Object[] args = new Object[3];
        args[0] = context;
        args[1] = address;
        args[2] = new Long(loginTime);
        IncrementalChange change = InstantFixClassMap.get(852, 6102);
        if (change != null) {
            return (byte[]) change.access$dispatch(6102, args);
        }
        String deviceKey = DeviceUtils.getDeviceKey(context);
        // A missing service or a failing call lands in the catch below, because the null
        // dereference is an Exception too, and the operator becomes empty.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TelephonyManager.class);
        String operator;
        try {
            operator = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
            operator = "";
        }
        String deviceName = FeatureProbe.getInstance().getDevicePrefix() + deviceKey;
        int operatorCode = 0;
        try {
            // A numeric operator such as "46000" is sent as 46000; an empty string throws
            // NumberFormatException and leaves 0.
            operatorCode = Integer.valueOf(operator);
        } catch (Exception e) {
            // A non-numeric operator is sent as 0.
        }
        byte[] packet = new byte[128];
        System.arraycopy(new byte[2], 0, packet, 0, 2);
        ByteUtils.writeStringBytes(packet, deviceName, 2);
        ByteUtils.writeInt(packet, operatorCode, 34);
        // The mask keeps the low 31 bits, so the value fits a non-negative int; for example
        // 0x180000005 becomes 5.
        ByteUtils.writeInt(packet, Integer.parseInt("" + (int) (0x7fffffffL & loginTime)), 38);
        // Addresses longer than 50 characters are cut to their first 49; one of exactly 50 is
        // written whole.
        ByteUtils.writeStringBytes(packet, address.length() > 50 ? address.substring(0, 49) : address, 42);
        ByteUtils.writeStringBytes(packet, sStrings[0], 92);
        ByteUtils.writeInt(packet, 0, 102);
        return packet;
    }

    /**
     * Resolves the name on an AddressResolver thread and waits at most 3 seconds for it. The
     * address field is read as it stands after the wait, so a lookup that has not finished yields
     * null while the thread keeps running.
     */
    private static InetAddress resolveHost(String host) {
        Object[] args = new Object[1];
        args[0] = host;
        IncrementalChange change = InstantFixClassMap.get(852, 6103);
        if (change != null) {
            return (InetAddress) change.access$dispatch(6103, args);
        }
        AddressResolver addressResolver = new AddressResolver(host);
        try {
            addressResolver.start();
            addressResolver.join(3000L);
            return addressResolver.address;
        } catch (InterruptedException e) {
            LogHelper.errorSafe(TAG, sStrings[63]);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by the property path, the network replies and the cached text: the text is parsed for
     * the main address and the backup addresses, and null is returned when the result is invalid
     * or parsing throws.
     */
    private static ServerInfo parseResponse(String response) {
        Object[] args = new Object[1];
        args[0] = response;
        IncrementalChange change = InstantFixClassMap.get(852, 6101);
        if (change != null) {
            return (ServerInfo) change.access$dispatch(6101, args);
        }
        try {
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.parseAddress(response);
            serverInfo.parseBackupAddresses(response);
            if (!serverInfo.isInvalid()) {
                return serverInfo;
            }
        } catch (Exception e) {
            LogHelper.warn(TAG, sStrings[3], e);
        }
        return null;
    }

    /**
     * Sends the login packet on the handle and returns the outcome. A native result other than 0
     * or 9999 is returned as it is. An unparsable reply gives -1, and so does server code 10000.
     * Any other server code is returned, with 0 meaning success, and -1 is also returned when
     * encoding yields nothing.
     */
    public static int pushLog(Context context, long handle) {
        Object[] args = new Object[2];
        args[0] = context;
        args[1] = new Long(handle);
        IncrementalChange change = InstantFixClassMap.get(852, 6095);
        int result;
        if (change != null) {
            result = ((Number) change.access$dispatch(6095, args)).intValue();
        } else {
            // Reply buffer that Protocol.LogPush fills and PacketParser reads afterwards.
            byte[] buffer = new byte[128];
            long loginTime = SharePrefs.getLoginTime();
            String username = StringUtils2.normalize(SharePrefs.getUsername());
            String address = SharePrefs.getAddress();
            // Each version stays 0 when that SDK reports no version name.
            int coreVersion = 0;
            int analyticsVersion = 0;
            int shareVersion = 0;
            int pushVersion = 0;
            ServiceDispatcher.getInstance();
            String coreVersionName = ServiceDispatcher.getSdkVersion(SdkType.JCORE.name(), "");
            if (!TextUtils.isEmpty(coreVersionName)) {
                coreVersion = DeviceUtils.parseVersionCode(coreVersionName);
            }
            ServiceDispatcher.getInstance();
            String analyticsVersionName = ServiceDispatcher.getSdkVersion(SdkType.JANALYTICS.name(), "");
            if (!TextUtils.isEmpty(analyticsVersionName)) {
                analyticsVersion = DeviceUtils.parseVersionCode(analyticsVersionName);
            }
            ServiceDispatcher.getInstance();
            String shareVersionName = ServiceDispatcher.getSdkVersion(SdkType.JSHARE.name(), "");
            if (!TextUtils.isEmpty(shareVersionName)) {
                shareVersion = DeviceUtils.parseVersionCode(shareVersionName);
            }
            ServiceDispatcher.getInstance();
            String pushVersionName = ServiceDispatcher.getSdkVersion(SdkType.JPUSH.name(), "");
            if (!TextUtils.isEmpty(pushVersionName)) {
                pushVersion = DeviceUtils.parseVersionCode(pushVersionName);
            }
            byte platformFlag = RegisterInfo.getInstance().getPlatformFlag(context);
            LogHelper.infoSafe(TAG, sStrings[24] + loginTime + sStrings[23] + address + sStrings[34] + coreVersion + sStrings[17] + pushVersion + sStrings[30] + analyticsVersion + sStrings[25] + shareVersion + sStrings[21] + platformFlag);
            // The start time is taken here, so the elapsed time sent to StatsReporter covers only
            // encoding and the LogPush round trip.
            long startTime = System.currentTimeMillis();
            short loginFlag = FeatureProbe.getInstance().getLoginFlag();
            LogHelper.info(TAG, sStrings[29] + loginTime + sStrings[22] + loginFlag);
            long uid = PrefsStore.getUid();
            // Layout: a U16 length placeholder, the values 17 and 1, uid, a zero U32, login time,
            // the value 97, a zero byte and a zero U16. Then come the username with its length,
            // the push, analytics, share and core versions in that order, the address with its
            // length, a zero byte, the login flag and the platform flag.
            OutputBuffer packet = new OutputBuffer(20480);
            packet.writeU16(0);
            packet.writeU8(17);
            packet.writeU8(1);
            packet.writeU64(uid);
            packet.writeU32(0L);
            packet.writeU64(loginTime);
            packet.writeU8(97);
            packet.writeU8(0);
            packet.writeU16(0);
            packet.writeByteArrayIncludeLength(username.getBytes());
            packet.writeU32(pushVersion);
            packet.writeU32(analyticsVersion);
            packet.writeU32(shareVersion);
            packet.writeU32(coreVersion);
            packet.writeByteArrayIncludeLength(address.getBytes());
            packet.writeU8(0);
            packet.writeU8(loginFlag);
            packet.writeU8(platformFlag);
            // The length header is patched in once the body is written.
            packet.writeU16At(packet.current(), 0);
            // Mode 1 is used for login, while register passes 0.
            byte[] encoded = PacketEncoder.encode(packet.toByteArray(), 1);
            // A null or empty encoding returns -1 without sending and without a stats record.
            if (encoded != null && encoded.length > 0) {
                result = Protocol.LogPush(handle, buffer, encoded, 0);
                long endTime = System.currentTimeMillis();
                int status;
                // 9999 is handled like 0: the buffer is parsed as a reply.
                if (result != 0 && result != 9999) {
                    status = 1;
                    LogHelper.warnAll(TAG, sStrings[33] + result);
                } else {
                    ResponsePacket response = PacketParser.parse(buffer);
                    LoginResponse loginResponse = null;
                    if (response instanceof LoginResponse) {
                        loginResponse = (LoginResponse) response;
                    }
                    if (loginResponse == null) {
                        LogHelper.warnAll(TAG, sStrings[33] + result + sStrings[19]);
                        StatsReporter.saveRecord(context, result, endTime - startTime, 1);
                        // This early return skips the shared stats call below, so the record is
                        // saved here with status 1.
                        return -1;
                    }
                    LogHelper.info(TAG, loginResponse.toString());
                    // From here on the result is the server's code; KeepAliveManager gets the raw
                    // code before 10000 is mapped to -1.
                    result = loginResponse.code;
                    KeepAliveManager.getInstance().setSdkState(result);
                    if (result == 0) {
                        int sid = loginResponse.getSid();
                        // The server time is in seconds and is stored in milliseconds; for example
                        // 12 becomes 12000.
                        long serverTime = loginResponse.getServerTime() * 1000L;
                        SharePrefs.setTimestamp(sid);
                        PrefsStore.saveTimestamp(serverTime);
                        LogHelper.infoSafe(TAG, sStrings[18] + sid + sStrings[20] + serverTime);
                        LogHelper.warn(TAG, sStrings[32]);
                        try {
                            Bundle bundle = new Bundle();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(sStrings[36], serverTime);
                            jsonObject.put(sStrings[35], System.currentTimeMillis());
                            bundle.putString(sStrings[26], jsonObject.toString());
                            DeviceUtils.sendActionBroadcast(context, sStrings[37], bundle);
                            status = 0;
                        } catch (JSONException e) {
                            LogHelper.warnSafe(TAG, sStrings[27] + e.getMessage());
                            status = 0;
                        }
                    } else if (result == 10000) {
                        LogHelper.warnAll(TAG, sStrings[31] + result);
                        status = 1;
                        result = -1;
                    } else {
                        LogHelper.warnAll(TAG, sStrings[28] + ErrorCodes.describe(result));
                        status = 0;
                    }
                }
                // Status 1 marks a transport failure or code 10000, and 0 marks every other parsed
                // reply.
                StatsReporter.saveRecord(context, result, endTime - startTime, status);
            } else {
                result = -1;
            }
        }
        return result;
    }

    /**
     * Broadcasts a connection state change only when it differs from the stored status. The new
     * status is stored before the broadcast, so a repeat call with the same state returns early.
     * The boolean in the bundle is true only when the state's name equals a fixed table string.
     */
    public static void notifyConnectState(Context context, ActionType actionType) {
        Object[] args = new Object[2];
        args[0] = context;
        args[1] = actionType;
        IncrementalChange change = InstantFixClassMap.get(852, 6096);
        if (change != null) {
            change.access$dispatch(6096, args);
            return;
        }
        LogHelper.warn(TAG, sStrings[68]);
        if (actionType == SharePrefs.getStatus()) {
            LogHelper.verbose(TAG, sStrings[69] + actionType);
            return;
        }
        SharePrefs.setStatus(actionType);
        Bundle bundle = new Bundle();
        bundle.putBoolean(sStrings[66], actionType.name().equals(sStrings[67]));
        DeviceUtils.sendActionBroadcast(context, sStrings[65], bundle);
    }

    /**
     * Sends the registration packet, waits for the reply and returns true only when the server
     * code is 0, after storing the account data and broadcasting the registration id.
     */
    public static boolean register(Context context, long handle) {
        Object[] args = new Object[2];
        args[0] = context;
        args[1] = new Long(handle);
        IncrementalChange change = InstantFixClassMap.get(852, 6094);
        if (change != null) {
            return ((Boolean) change.access$dispatch(6094, args)).booleanValue();
        }
        byte[] buffer = new byte[128];
        String appKey = RegisterInfo.getInstance().getAppKey();
        String deviceInfo = RegisterInfo.getInstance().getDeviceInfo();
        String appVersion = RegisterInfo.getInstance().getAppVersion();
        String extraInfo = RegisterInfo.getInstance().getExtraInfo();
        short registerFlag = FeatureProbe.getInstance().getRegisterFlag();
        LogHelper.info(TAG, sStrings[61] + appKey + sStrings[52] + deviceInfo + sStrings[53] + appVersion + sStrings[56] + extraInfo + sStrings[48] + registerFlag);
        long uid = PrefsStore.getUid();
        // A fresh random id is stored in RequestTracker before the packet is sent.
        int requestId = Math.abs(new Random().nextInt());
        RequestTracker.setRequestId(requestId);
        // Layout: a U16 length placeholder, the values 13 and 0, uid, the request id and a zero
        // U64. Then come the app key, device info and app version, each with its length, then a
        // zero byte, the extra info with its length and the register flag.
        OutputBuffer packet = new OutputBuffer(20480);
        packet.writeU16(0);
        packet.writeU8(13);
        packet.writeU8(0);
        packet.writeU64(uid);
        packet.writeU32(requestId);
        packet.writeU64(0L);
        packet.writeByteArrayIncludeLength(appKey.getBytes());
        packet.writeByteArrayIncludeLength(deviceInfo.getBytes());
        packet.writeByteArrayIncludeLength(appVersion.getBytes());
        packet.writeU8(0);
        packet.writeByteArrayIncludeLength(extraInfo.getBytes());
        FeatureProbe.getInstance().getLoginFlag();
        packet.writeU8(registerFlag);
        // The length header is patched in once the body is written.
        packet.writeU16At(packet.current(), 0);
        byte[] encoded = PacketEncoder.encode(packet.toByteArray(), 0);
        if (encoded == null) {
            return false;
        }
        // Only -991 is taken as a send failure; any other result goes on to the receive.
        if (Protocol.SendData(handle, encoded, 0) == -991) {
            return false;
        }
        int received = Protocol.RecvPush(handle, buffer, 30);
        // A result of zero or less means no reply was read; it is logged and false is returned.
        if (received > 0) {
            ResponsePacket response = PacketParser.parse(buffer);
            if (response == null) {
                LogHelper.errorSafe(TAG, sStrings[62]);
                return false;
            }
            LogHelper.info(TAG, response.toString());
            // The command check guards the cast to RegisterResponse below; any other reply type
            // returns false.
            if (response.getCommand() != 0) {
                LogHelper.errorSafe(TAG, sStrings[49]);
                return false;
            }
            RegisterResponse registerResponse = (RegisterResponse) response;
            int code = registerResponse.code;
            // The code is stored and passed to KeepAliveManager for every reply, before the
            // success check.
            PrefsStore.saveCounter(code);
            KeepAliveManager.getInstance().setIdleTimeout(code);
            if (code == 0) {
                long juid = registerResponse.getJuid();
                String accountInfo = registerResponse.getAccountInfo();
                String registrationId = registerResponse.getRegistrationId();
                String deviceId = registerResponse.getDeviceId();
                LogHelper.infoSafe(TAG, sStrings[57] + juid + sStrings[54] + registrationId + sStrings[58] + deviceId);
                LogHelper.verbose(TAG, sStrings[51] + accountInfo);
                // A missing registration id or a zero juid is only logged; the values are still
                // saved and true is returned.
                if (StringUtils2.isEmpty(registrationId) || 0L == juid) {
                    LogHelper.errorAll(TAG, sStrings[50]);
                }
                DeviceUtils.saveDeviceId(context, deviceId);
                SharePrefs.saveAccount(juid, accountInfo, registrationId, deviceId);
                DeviceUtils.sendStringBroadcast(context, sStrings[60], sStrings[55], registrationId);
                return true;
            }
            // Failure codes go through the shared handler with detailed logging on.
            handleErrorCode(context, code, true);
            return false;
        }
        LogHelper.errorAll(TAG, sStrings[59] + received);
        return false;
    }

    /**
     * Reacts to a server error code. showDetail adds the code and its description to the log.
     * Codes 1005, 1006 and 1009 show a notification and then call clearConnection, while 1008 and
     * 10001 only notify. 1007 and any unknown code are only logged.
     */
    public static void handleErrorCode(Context context, int code, boolean showDetail) {
        Object[] args = new Object[3];
        args[0] = context;
        args[1] = new Integer(code);
        args[2] = new Boolean(showDetail);
        IncrementalChange change = InstantFixClassMap.get(852, 6104);
        if (change != null) {
            change.access$dispatch(6104, args);
            return;
        }
        if (showDetail) {
            LogHelper.errorAll(TAG, sStrings[13] + code);
            String description = ErrorCodes.describe(code);
            if (!TextUtils.isEmpty(description)) {
                LogHelper.warnAll(TAG, sStrings[4] + description);
            }
        }
        // Read for every code, though only the 1005, 1008 and 1009 messages include it.
        String address = SharePrefs.getAddress();
        if (1006 == code) {
            DeviceUtils.showNotification(context, sStrings[11] + CoreConfig.appLabel + sStrings[7], -1);
            clearConnection();
            return;
        }
        if (1007 == code) {
            LogHelper.error(TAG, sStrings[8]);
        } else if (1005 == code) {
            DeviceUtils.showNotification(context, sStrings[11] + CoreConfig.appLabel + sStrings[9] + address + sStrings[12], -1);
            clearConnection();
        } else if (1009 == code) {
            DeviceUtils.showNotification(context, sStrings[6] + address + sStrings[14], -1);
            clearConnection();
        } else if (1008 == code) {
            DeviceUtils.showNotification(context, sStrings[6] + address + sStrings[15], -1);
        } else if (10001 == code) {
            DeviceUtils.showNotification(context, sStrings[10], -1);
        } else {
            LogHelper.error(TAG, sStrings[5] + code);
        }
    }

    /**
     * Synchronized so that only one connect sequence uses the shared fallbacks and saved host at a
     * time. Returns true as soon as any attempt gives 0.
     */
    public static synchronized boolean connectServer(SessionConnection sessionConnection, long handle, ServerInfo serverInfo) {
        Object[] args = new Object[3];
        args[0] = sessionConnection;
        args[1] = new Long(handle);
        args[2] = serverInfo;
        IncrementalChange change = InstantFixClassMap.get(852, 6098);
        boolean connected;
        if (change != null) {
            connected = ((Boolean) change.access$dispatch(6098, args)).booleanValue();
        } else if (serverInfo == null) {
            String lastHost = PrefsStore.getLastHost();
            int lastPort = PrefsStore.getLastPort();
            // The saved port is not checked here; connectToHost receives it as stored.
            if (lastHost != null) {
                LogHelper.warn(TAG, sStrings[84] + lastHost + sStrings[75] + lastPort);
                if (connectToHost(sessionConnection, handle, lastHost, lastPort) == 0) {
                    return true;
                }
            }
            connected = tryConnect(sessionConnection, handle) == 0;
        } else {
            String host = serverInfo.getHost();
            int port = serverInfo.getPort();
            LogHelper.warn(TAG, sStrings[85] + host + sStrings[75] + port);
            int result;
            // A null host or port 0 skips the main address and goes straight to the backups.
            if (host != null && port != 0) {
                result = connectToHost(sessionConnection, handle, host, port);
            } else {
                result = -1;
                LogHelper.warnAll(TAG, sStrings[82]);
            }
            if (result != 0) {
                // Backup ports are paired with backup hosts by index, so the port list must be at
                // least as long as the host list, or get(index) throws.
                Iterator<String> iterator = serverInfo.getBackupHosts().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    host = iterator.next();
                    port = ((Integer) serverInfo.getBackupPorts().get(index)).intValue();
                    LogHelper.warn(TAG, sStrings[83] + host + sStrings[75] + port + sStrings[87] + index);
                    result = connectToHost(sessionConnection, handle, host, port);
                    if (result == 0) {
                        break;
                    }
                    index++;
                }
            }
            // host and port now hold whichever address succeeded, main or backup, and that pair is
            // saved as the last host.
            if (result == 0) {
                PrefsStore.saveIntPref(host, port);
                LogHelper.infoSafe(TAG, sStrings[72] + host + sStrings[75] + port);
                connected = true;
            } else {
                if (result != 0) {
                    // tryConnect saves its own successful host, so nothing is saved here.
                    result = tryConnect(sessionConnection, handle);
                }
                if (result == 0) {
                    connected = true;
                } else {
                    LogHelper.warnAll(TAG, sStrings[86]);
                    connected = false;
                }
            }
        }
        return connected;
    }

    /**
     * Reads the registration flag stored in PrefsStore.
     */
    public static boolean isRegistered() {
        Object[] args = new Object[0];
        IncrementalChange change = InstantFixClassMap.get(852, 6106);
        if (change != null) {
            return ((Boolean) change.access$dispatch(6106, args)).booleanValue();
        }
        return PrefsStore.isRegistered();
    }

    /**
     * Does not delay anything itself: the delay goes into the message's data under a table key,
     * replacing any data already set, and the message is sent at once. The message needs a target
     * Handler, because sendToTarget dispatches to it.
     */
    public static void sendDelayedMessage(Message message, long delay) {
        Object[] args = new Object[2];
        args[0] = message;
        args[1] = new Long(delay);
        IncrementalChange change = InstantFixClassMap.get(852, 6108);
        if (change != null) {
            change.access$dispatch(6108, args);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(sStrings[64], delay);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Only logs and switches PrefsStore to the daily heartbeat; the native handle and the session
     * are not touched.
     */
    private static void clearConnection() {
        Object[] args = new Object[0];
        IncrementalChange change = InstantFixClassMap.get(852, 6105);
        if (change != null) {
            change.access$dispatch(6105, args);
            return;
        }
        LogHelper.info(TAG, sStrings[16]);
        PrefsStore.setDailyHeartbeat();
    }

    /**
     * Returns -991 without calling the native code when the session is already closed; otherwise
     * returns the InitPush result, where 0 means connected.
     */
    private static int connectToHost(SessionConnection sessionConnection, long handle, String host, int port) {
        int result;
        Object[] args = new Object[4];
        args[0] = sessionConnection;
        args[1] = new Long(handle);
        args[2] = host;
        args[3] = new Integer(port);
        IncrementalChange change = InstantFixClassMap.get(852, 6097);
        if (change != null) {
            result = ((Number) change.access$dispatch(6097, args)).intValue();
        } else if (sessionConnection.isClosed()) {
            LogHelper.warnSafe(TAG, sStrings[80]);
            return -991;
        } else {
            result = Protocol.InitPush(handle, host, port);
            if (result != 0) {
                // A session closed during the attempt makes the failure expected, so it is logged
                // at verbose level only.
                if (sessionConnection.isClosed()) {
                    LogHelper.verbose(TAG, sStrings[81] + result);
                } else {
                    LogHelper.warn(TAG, sStrings[81] + result);
                }
            }
        }
        return result;
    }

    /**
     * Fallback connect sequence. Each record from an SRV lookup of a fixed name is tried in order.
     * With no records, a fixed host is resolved and tried on four fixed ports. If all of that
     * fails or throws, the host and port stored in PrefsStore are tried, and the host that
     * connects is saved.
     */
    private static int tryConnect(SessionConnection sessionConnection, long handle) {
        Object[] args = new Object[2];
        args[0] = sessionConnection;
        args[1] = new Long(handle);
        IncrementalChange change = InstantFixClassMap.get(852, 6099);
        if (change != null) {
            return ((Number) change.access$dispatch(6099, args)).intValue();
        }
        int port = 0;
        String hostAddress = null;
        int result = -1;
        try {
            List<SrvRecord> records = DnsLookup.lookup(sStrings[76]);
            // A lookup that throws ends up in the catch below and goes to the stored-host
            // fallback.
            if (records.size() > 0) {
                for (SrvRecord record : records) {
                    if (!TextUtils.isEmpty(record.getTarget().toString())) {
                        InetAddress resolvedHost = null;
                        try {
                            resolvedHost = resolveHost(record.getTarget().toString());
                        } catch (Exception e) {
                            // An unresolvable record is skipped.
                        }
                        if (resolvedHost != null) {
                            hostAddress = resolvedHost.getHostAddress();
                            port = record.getPort();
                            LogHelper.warn(TAG, sStrings[71] + hostAddress + sStrings[75] + port);
                            // Records that resolve to an empty address or give port 0 are skipped
                            // without an attempt.
                            if (!StringUtils2.isEmpty(hostAddress) && port != 0) {
                                result = connectToHost(sessionConnection, handle, hostAddress, port);
                                if (result == 0) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                InetAddress resolvedHost = resolveHost(sStrings[79]);
                if (resolvedHost == null) {
                    // Returns -1 directly, so an unresolvable fixed host skips the stored-host
                    // fallback below.
                    return -1;
                }
                hostAddress = resolvedHost.getHostAddress();
                if (TextUtils.isEmpty(hostAddress)) {
                    return -1;
                }
                // Ports are tried in this order; if 3000 and 7000 fail and 7002 returns 0, the
                // loop stops and 7002 is the port saved further down.
                int[] ports = new int[]{3000, 7000, 7002, 7003};
                result = -1;
                port = 0;
                for (int index = 0; index < 4; index++) {
                    port = ports[index];
                    LogHelper.warn(TAG, sStrings[74] + hostAddress + sStrings[75] + port);
                    result = connectToHost(sessionConnection, handle, hostAddress, port);
                    if (result == 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.info(TAG, sStrings[73]);
        }
        // Last resort is the default host and port stored in PrefsStore.
        if (result != 0) {
            hostAddress = PrefsStore.getHost();
            port = PrefsStore.getPort();
            LogHelper.warn(TAG, sStrings[78] + hostAddress + sStrings[75] + port);
            // An empty stored host or port 0 means there is nothing left to try.
            if (StringUtils2.isEmpty(hostAddress) || port == 0) {
                LogHelper.warn(TAG, sStrings[77]);
                return -1;
            }
            result = connectToHost(sessionConnection, handle, hostAddress, port);
        }
        if (result == 0) {
            PrefsStore.saveIntPref(hostAddress, port);
            LogHelper.infoSafe(TAG, sStrings[72] + hostAddress + sStrings[75] + port);
        }
        return result;
    }

    // Strings are stored XOR-masked with a five-value key.
    private static String decode(String str) {
        // The key depends on the character's position mod 5; for example index 7 uses 22 because 7
        // % 5 is 2. XOR with the same key undoes itself, so the same routine also masks.
        char[] chars = str.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
