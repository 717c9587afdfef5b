package cn.fenvonix.thbase.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the sms inbox and fills a verification code into an edit text.
 */

public class SmsCodeObserver extends ContentObserver {

    public static final int CODE_LENGTH = 4;

    /**
     * The activity of sms content observer.
     */
    public Activity activity;

    /**
     * The edit text to set code.
     */
    public EditText mEditText;

    /**
     * Cursor over the unread inbox messages.
     */
    public Cursor cursor = null;

    /**
     * Constructor.
     */
    public SmsCodeObserver(Activity activity, Handler handler, EditText editText) {
        super(handler);
        this.activity = activity;
        this.mEditText = editText;
    }


    /**
     * Is verification code sms.
     *
     * @param smsContent sms content to check.
     * @return is verification code sms or not.
     */
    private boolean isVerificationSms(String smsContent) {
        final IncrementalChange change = InstantFixClassMap.get(1557, 11937);
        if (change != null) {
            return ((boolean) change._access$dispatch(11937, new
                    Object[]{this, smsContent}));
        }
        if (!TextUtils.isEmpty(smsContent)) {
            return smsContent.contains("示例商城") && smsContent.contains("验证码");
        }
        return false;
    }

    /**
     * Extract the verification code from SMS.
     *
     * @param smsContent The sms content to get code.
     * @return Code or not.
     */
    public String extractCode(String smsContent) {
        final IncrementalChange change = InstantFixClassMap.get(1557, 11936);
        if (change != null) {
            return ((String) change._access$dispatch(11936, new
                    Object[]{this, smsContent}));
        }
        String patternCoder = "(?<![0-9])([0-9]{" + CODE_LENGTH + "})(?![0-9])";
        Pattern pattern = Pattern.compile(patternCoder);
        Matcher matcher = pattern.matcher(smsContent);
        String code = null;
        if (matcher.find()) {
            code = matcher.group();
        }
        return code;
    }

    @Override
    public void onChange(boolean selfChange) {
        final IncrementalChange change = InstantFixClassMap.get(1557, 11935);
        if (change != null) {
            change._access$dispatch(11935, new Object[]{this, new
                    Boolean(selfChange)});
        } else {
            try {
                //read sms content bodies.
                Uri inboxUri = Uri.parse("content://sms/inbox");
                String query = "read=?";
                String[] readBodies = {"_id", "address", "read", "body"};
                String[] isRead = {"0"};
                String queryId = "_id desc";
                cursor = activity.managedQuery(inboxUri, readBodies, query, isRead, queryId);
                if (cursor != null && cursor.getCount() > 0) {
                    String body = "body";
                    int bodyMum = cursor.getColumnIndex(body);
                    while (cursor.moveToNext()) {
                        String smsContent = cursor.getString(bodyMum);
                        if (isVerificationSms(smsContent)) {
                            String code = extractCode(smsContent);
                            if (!TextUtils.isEmpty(code)) {
                                mEditText.setText(code);
                                break;
                            }
                        }
                    }
                }

                //Below API level 14 the managed cursor is closed manually.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
