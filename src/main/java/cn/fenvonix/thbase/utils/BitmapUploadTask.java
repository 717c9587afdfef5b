/*
 * Builds a multipart/form-data POST body in memory from a bitmap and optional string fields, sends
 * it on a background thread through one shared Apache HTTP client, and hands the response text to
 * the subclass. Before the work starts, onPreExecute schedules an error message on the supplied
 * handler. doInBackground then runs doUpload, which records the status code, and onPostExecute
 * passes the body string, or null after any failure, to onResult. The body stream is a field that
 * each upload replaces and the write helpers append to, so those helpers must run only after it is
 * created.
 */
package cn.fenvonix.thbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * @Description: Bitmap转换成字节数组，作为post参数上传到服务器
 */
public abstract class BitmapUploadTask extends AsyncTask {
	public static final int MSG_SUCCESS = 1;
	public static final int MSG_ERROR = 2;
	public static final int MSG_RETRY = 3;
	public String url;
	public Context mContext;
	public Handler mHandler;
	public Bitmap mBitmap;
	public Map<String, String> params;
	/**
	 * Fixed boundary string: every part delimiter and the closing footer are built from it, and
	 * doUpload puts it in the Content-Type header, so all of these must stay in step.
	 */
	public String boundary = "23482912313";
	public ByteArrayOutputStream body = null;
	public byte[] responseBytes;
	public int mStatusCode;
	/**
	 * Shared by every instance and created lazily on the first upload, so the timeouts set in
	 * initHttpClient apply to all later tasks.
	 */
	public static HttpClient httpClient;// Apache上传时使用

	public BitmapUploadTask(Context context, Handler handler, String url, Bitmap bitmap) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.url = url;
		this.mBitmap = bitmap;
	}

	public BitmapUploadTask(Context context, Handler handler, String url, Bitmap bitmap, Map<String, String> params) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.url = url;
		this.mBitmap = bitmap;
		this.params = params;
	}

	/**
	 * Appends one text part per map entry after the image part. Values are URL-encoded as UTF-8,
	 * so "a b" is sent as "a+b", while keys go in raw; with a null map nothing is written.
	 */
	private void writeParams() throws Exception {
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				body.write(("--" + boundary + "\r\n").getBytes());
				body.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
				body.write("\r\n".getBytes());
				body.write((encode(value) + "\r\n").getBytes());
			}
		}
	}

	/**
	 * 将byte数组形式的文件写入到post参数中
	 * 
	 * @throws Exception
	 */
	private void writeBitmap() throws Exception {
		// Compresses at JPEG quality 100 and writes the bytes as a single part named "file" with a
		// fixed filename, ending with CRLF so the next delimiter starts on a new line.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] buffer = bos.toByteArray();
		body.write(("--" + boundary + "\r\n").getBytes());
		body.write("Content-Disposition: form-data; name=\"file\"; filename=\"file.jpg\"\r\n".getBytes());
		body.write("Content-Type: image/jpeg\r\n".getBytes());
		body.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
		body.write(buffer);
		body.write("\r\n".getBytes());
	}

	private void writeFooter() throws Exception {
		// The closing delimiter adds two dashes after the boundary, which marks the end of the
		// multipart body.
		body.write(("--" + boundary + "--\r\n").getBytes());
		body.write("\r\n".getBytes());
	}

	private static void initHttpClient(Context context) {
		HttpParams httpParams = new BasicHttpParams();
		// Allows 5 s to connect and 45 s waiting for data on the socket.
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000); // 连接超时
		HttpConnectionParams.setSoTimeout(httpParams, 45000); // 请求超时
		httpClient = new DefaultHttpClient(httpParams);
	}

	private String encode(String content) throws Exception {
		return URLEncoder.encode(content, "UTF-8");
	}

	public void sendMessage(int what, Object obj, int arg1, long delayMillis) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = arg1;
		mHandler.sendMessageDelayed(msg, delayMillis);
	}

	public abstract void onResult(String json);

	public void notifyResult(String json) {
		onResult(json);
	}

	@Override
	public Object doInBackground(Object[] params) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
		// String. The copied strings reach doUpload, but the form fields come from the params
		// field, not from them.
		return doUpload(Arrays.copyOf(params, params.length, String[].class));
	}

	public Handler getHandler() {
		return mHandler;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public String doUpload(String... params) {
		String json = null;

		ByteArrayOutputStream bos = null;
		try {
			if (httpClient == null)
				initHttpClient(mContext);
			HttpPost method = new HttpPost(url);
			bos = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			// Each upload gets a fresh buffer, and the order image, fields, footer fixes the order
			// of the parts on the wire.
			body = new ByteArrayOutputStream();
			writeBitmap();
			writeParams();
			writeFooter();
			byte[] data = body.toByteArray();
			method.setEntity(new ByteArrayEntity(data));
			method.addHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
			method.setHeader("Accept", "application/json");
			HttpResponse response = httpClient.execute(method);
			// The status is stored before the body is read, so getStatusCode reflects the response
			// even if reading the entity then fails.
			mStatusCode = response.getStatusLine().getStatusCode();
			json = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			// Any failure leaves json null, which onPostExecute passes on to onResult; mStatusCode
			// then keeps its earlier value, or 0 if it was never set.
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (body != null) {
				try {
					body.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return json;
	}

	@Override
	public void onPostExecute(Object result) {
		notifyResult((String) result);
	};

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// Queues MSG_ERROR with a message text after 45000 ms, the same span as the socket
		// timeout; the handler receives it then unless the message is removed from its queue
		// first.
		sendMessage(MSG_ERROR, "请求出错啦！", 0, 45000);
	}

	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	};

}
