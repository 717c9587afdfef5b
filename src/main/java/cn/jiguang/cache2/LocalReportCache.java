/*
 * Keeps a list of id/tag ReportEntry records in a file under the app's files directory, and runs
 * its work on a background HandlerThread. The onMessage method applies connection changes to that
 * file: state 1 adds an entry and state 2 removes one. The refresh method either takes a freshly
 * obtained list, at most once per 86400 seconds after a stored timestamp, or reuses the stored
 * list, and passes the result to the native a(ArrayList). The key-parsing and digest helpers check
 * a signed payload before it is parsed into entries. The static initializer fills the string table
 * before any instance exists, and the constructor depends on it.
 */
package cn.jiguang.cache2;

import a.does.not.Exists2;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;

import cn.jiguang.api.BaseStore;
import cn.jiguang.api.SdkType;
import cn.jiguang.cache.PrefsStore;
import cn.jiguang.cache.SharePrefs;
import cn.jiguang.core.report.codec.ReportFile;
import cn.jiguang.device.StringUtils2;
import cn.jiguang.log.LogHelper;

import com.ali.fixHelper;

import java.io.File;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class LocalReportCache {

	/**
	 * Lazily created singleton, shared by every caller of getInstance.
	 */
	public static LocalReportCache instance;
	/**
	 * Shared string table that nearly every method indexes into; it must be filled before any of
	 * them runs.
	 */
	public static String[] strings = null;
	public Context context = null;
	public Handler handler = null;

	static {
		fixHelper.fixfunc(new int[]{2775, 2776, 2777, 2778, 2779, 2780, 2781, 2782, 2783});
		initStrings();
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public LocalReportCache() {
		// The name comes from the string table, so initStrings must already have run, which the
		// static block guarantees. The thread is started before its looper is read because
		// getLooper needs a running thread.
		HandlerThread handlerThread = new HandlerThread(strings[60]);
		handlerThread.start();
		handler = new MessageHandler(this, handlerThread.getLooper());
	}

	public static LocalReportCache getInstance() {
		// This creates the instance on the first call and returns the same one on every later
		// call.
		if (instance == null) {
			instance = new LocalReportCache();
		}
		return instance;
	}

	// Decodes the obfuscated string table: every char is XORed with a five-value repeating key.
	public static void initStrings() {
		// The size 69 sets the valid indexes to 0–68; the highest index used in this class is 67.
		String[] decoded = new String[69];
		for (int index = 0; index < decoded.length; index++) {
			char[] chars = "".toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 31;
						break;
					case 1:
						key = 124;
						break;
					case 2:
						key = 57;
						break;
					case 3:
						key = 41;
						break;
					default:
						key = 122;
						break;
				}
				chars[pos] = (char) (key ^ chars[pos]);
			}
			// Interning makes identical decoded entries share one String instance.
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	private native ArrayList<ReportEntry> a(String encoded);

	private native <T> void a(Context context, String fileName, ArrayList<T> list);

	// Re-fetches the entry list at most once a day, otherwise uploads the locally stored one.
	public static void refresh(LocalReportCache cache) {
		try {
			BaseStore.init(cache.context);
			long lastTime = PrefsStore.getLongByKey(strings[16]);
			// The timestamp is compared in seconds, and abs counts a clock set backwards as time
			// passed. For example, a stored 1000 and a current 90000 give 89000, which is more
			// than 86400, so a fresh list is fetched.
			long elapsed = Math.abs(System.currentTimeMillis() / 1000L - lastTime);
			if (elapsed > 86400L) {
				ArrayList fetched = cache.c();
				if ((fetched != null) && (fetched.size() > 0))
					if ((fetched.size() == 1) && (StringUtils2.isEmpty(((ReportEntry) fetched.get(0)).id))) {
						File file = new File(cache.context.getFilesDir(), strings[22]);
						LogHelper.info(strings[14], new StringBuilder(strings[24]).append(fetched).toString());
						if (file.exists()) {
							file.delete();

							LogHelper.info(strings[14], new StringBuilder(strings[25]).append(file.getAbsolutePath()).toString());
						}
					} else {
						// A valid fetched list is written to the file before it is handed on.
						cache.a(cache.context, strings[22], fetched);
						LogHelper.info(strings[14], new StringBuilder(strings[23]).append(fetched).toString());
						cache.a(fetched);
					}
				else {
					// If the fetch gives null or an empty list, the code falls back to the list
					// stored on disk.
					ArrayList stored = cache.s(cache.context, strings[22]);
					if ((stored != null) && (stored.size() > 0)) {
						LogHelper.info(strings[14], new StringBuilder(strings[27]).append(stored).toString());
						cache.a(stored);
					}
				}
			} else {
				ArrayList stored = cache.s(cache.context, strings[22]);
				if ((stored != null) && (stored.size() > 0)) {
					LogHelper.info(strings[14], new StringBuilder(strings[26]).append(stored).toString());
					cache.a(stored);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void onMessage(LocalReportCache cache, Message message) {
		// Messages of any other type are ignored.
		if ((message.obj instanceof ConnectionInfo)) {
			ConnectionInfo connectionInfo = (ConnectionInfo) message.obj;
			String sessionId = ConnectionInfo.getSessionId(connectionInfo);
			String token = ConnectionInfo.getToken(connectionInfo);
			int state = ConnectionInfo.getState(connectionInfo);
			ArrayList newList = new ArrayList();
			ReportEntry entry = new ReportEntry();
			// An empty session id drops the message, and a null token is stored as "".
			if (!StringUtils2.isEmpty(sessionId)) {
				if (token == null)
					token = "";
				entry.id = sessionId;
				entry.tag = token;
				newList.add(entry);
				try {
					ArrayList stored = cache.s(cache.context, strings[22]);
					if (state == 1) {
						// When nothing is stored yet, the file is written with just the new entry.
						// Otherwise the entry is appended only if contains, which relies on
						// ReportEntry's equals, finds no match.
						if ((stored == null) || ((stored != null) && (stored.size() == 0))) {
							LogHelper.info(strings[14], new StringBuilder(strings[31]).append(stored).toString());
							cache.a(cache.context, strings[22], newList);
						} else if ((stored != null) && (!stored.contains(entry))) {
							LogHelper.info(strings[14], new StringBuilder(strings[35]).append(entry).toString());
							stored.add(entry);
							cache.a(cache.context, strings[22], stored);
						} else {
							LogHelper.info(strings[14], new StringBuilder(strings[32]).append(entry).toString());
						}
					} else if ((state == 2) && (stored != null) && (stored.contains(entry))) {
						stored.remove(entry);
						LogHelper.info(strings[14], new StringBuilder(strings[34]).append(stored.size()).toString());
						// When the last entry is removed, the file is deleted instead of being
						// rewritten as an empty list.
						if (stored.size() == 0) {
							File file = new File(cache.context.getFilesDir(), strings[22]);
							if (file.exists()) {
								file.delete();
								LogHelper.info(strings[14], new StringBuilder(strings[33]).append(file.getAbsolutePath()).toString());
							}
						} else {
							LogHelper.info(strings[14], new StringBuilder(strings[36]).append(stored).toString());
							cache.a(cache.context, strings[22], stored);
						}
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	private native void a(ArrayList<ReportEntry> list);

	private static RSAPublicKey parsePublicKey(String encodedKey)
			throws Exception
	{
		try
		{
			// Flag 2 is Base64.NO_WRAP, so the key text must be one unbroken line.
			byte[] keyBytes = Base64.decode(encodedKey, 2);
			KeyFactory keyFactory = KeyFactory.getInstance(strings[3]);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			return (RSAPublicKey) keyFactory.generatePublic(keySpec);
		}
		catch (NoSuchAlgorithmException noSuchAlgorithmException)
		{
			throw new Exception(strings[1]);
		}
		catch (InvalidKeySpecException invalidKeySpecException)
		{
			throw new Exception(strings[2]);
		}
		catch (Exception exception)
		{
			// Other failures, such as malformed Base64, get their own message. The two catches
			// above map the specific key errors to distinct texts.
			throw new Exception(strings[0]);
		}
	}

	private static String digestHex(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance(strings[62]).digest(text.getBytes(strings[61]));
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++)
			{
				// Masking with 0xFF turns the signed byte into 0–255. Values below 16 get a
				// leading zero so each byte yields exactly two hex digits; for example, 0x0A
				// becomes "0a".
				int value = digest[i] & 0xFF;
				if (value < 16) {
					buffer.append("0");
				}
				buffer.append(Integer.toHexString(value));
			}
			return buffer.toString();
		}
		catch (Exception exception)
		{
			LogHelper.info(strings[14], strings[63]);
		}
		// On failure this returns an empty string, never null.
		return "";
	}

	private native ArrayList<ReportEntry> c();

	private static String buildInfoJson()
	{
		JSONObject jsonObject = new JSONObject();
		String address = SharePrefs.getAddress();
		// A missing address is stored as "" so the key is always present.
		if (address == null)
			address = "";
		try
		{
			jsonObject.put(strings[65], address);
			String versionKey = strings[67];
			ServiceDispatcher.getInstance();
			jsonObject.put(versionKey, ServiceDispatcher.getSdkVersion(SdkType.aXT.name(), ""));
			// The release name and the SDK number are joined with no separator; for example, "13"
			// and 33 give "1333".
			jsonObject.put(strings[66], Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT));
			jsonObject.put(strings[64], 1);
			return jsonObject.toString();
		}
		catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
		}
		// If a put fails, the JSON built up to that point is still returned.
		return jsonObject.toString();
	}

	private native <T> ArrayList<T> s(Context context, String fileName);

	// Accepts the payload only if the RSA-decrypted signature matches the digest of its content.
	private static ArrayList<ReportEntry> readEncryptedList(String signature, String payload)
	{
		ArrayList<ReportEntry> result;
		try
		{
			RSAPublicKey publicKey = parsePublicKey(strings[51]);
			Cipher cipher = Cipher.getInstance(strings[56]);
			// Mode 2 is Cipher.DECRYPT_MODE. The public key recovers the digest text that was
			// encrypted into the signature.
			cipher.init(2, publicKey);
			byte[] signatureBytes = Base64.decode(signature.getBytes(), 2);
			byte[] decrypted = cipher.doFinal(signatureBytes);
			String expectedDigest = new String(decrypted);
			String content = ReportFile.readContent(payload, strings[52]);
			String actualDigest = digestHex(content);
			result = null;
			// The list is built only when the decrypted digest equals the hex digest of the
			// content, ignoring case. On a mismatch the method returns null.
			if ((content != null) && (actualDigest != null) &&
					(expectedDigest.compareToIgnoreCase(actualDigest) == 0))
			{
				result = new ArrayList<>();
				// An empty JSON array gives an empty list rather than null.
				JSONArray jsonArray = new JSONArray(content);
				int i = 0;
				int count = jsonArray.length();
				while (i < count)
				{
					JSONObject item = jsonArray.getJSONObject(i);
					ReportEntry entry = new ReportEntry();
					// optString turns missing fields into "" instead of throwing.
					entry.id = item.optString(strings[54]);
					entry.tag = item.optString(strings[53]);
					result.add(entry);
					i += 1;
				}
				LogHelper.info(strings[14], new StringBuilder(strings[50]).append(result).toString());
			}
		}
		catch (Exception exception)
		{
			LogHelper.info(strings[14], new StringBuilder(strings[55]).append(exception).toString());
			exception.printStackTrace();
			// Any failure in decoding, decryption or parsing gives null, the same result as a
			// mismatch.
			result = null;
		}
		return result;
	}

	public final native void a(Context context);

	/**
	 * Implemented natively, like the other methods declared native here.
	 */
	public final native void a(String sessionId, String token, int state);

	public final native void b();

	public final native void e(ArrayList<ComponentName> firstComponents, ArrayList<ComponentName> secondComponents);
}
