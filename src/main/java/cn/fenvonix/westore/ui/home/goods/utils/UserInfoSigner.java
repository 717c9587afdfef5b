/*
 * Reads the signed-in user's profile from UserPreference at construction and turns it into a
 * URL-encoded info query fragment carrying a hash. sign must run before buildInfo: sign builds a
 * source string from the fields plus ApiConstants.KEY, URL-encodes and uppercases it, passes it
 * through an Encryptor when one is given, and stores the result in hashCode. buildInfo then writes
 * every field, hashCode included, as key=value pairs and URL-encodes the whole string once more.
 * When no user id and access token are stored, loggedIn stays false, both builders yield an empty
 * string, and sign hashes an empty source.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.westore.common.prefs.UserPreference;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.net.URLEncoder;

public class UserInfoSigner implements InfoSigner {
    /**
     * Key names for the query pairs; buildInfo writes the same keys as literals rather than
     * reading these constants.
     */
    public static final String GENDER = "gender";
    public static final String GRADE_KEY = "grade";
    public static final String HASH_CODE_KEY = "hashCode";
    public static final String LOGIN_NAME_KEY = "loginname";
    public static final String MEMO_KEY = "memo";
    public static final String MOBILE_NO_KEY = "mobileNo";
    public static final String CRM_TYPE_KEY = "crmType";
    public static final String NAME = "name";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String USERID = "userId";
    /**
     * Filled only by sign or setHashCode; buildInfo writes hashCode= with no value until one of
     * them has stored it.
     */
    public String hashCode;
    public String userId;
    /**
     * Set in the constructor when logged in; it is written into the info string but is not part of
     * the hash source.
     */
    public String crmType;
    public String memo;

    public String getCrmType() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27062);
        if (change != null) {
            return (String) change._access$dispatch(27062, this);
        }
        return this.crmType;
    }

    /**
     * Setters change fields after construction: a new value reaches the output on the next
     * buildInfo, but the hash reflects it only after sign runs again.
     */
    public void setCrmType(String crmType) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27063);
        if (change != null) {
            change._access$dispatch(27063, this, crmType);
            return;
        }

        this.crmType = crmType;
    }

    public String getHashCode() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27066);
        if (change != null) {
            return (String) change._access$dispatch(27066, this);
        }
        return this.hashCode;
    }

    public void setHashCode(String hashCode) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27067);
        if (change != null) {
            change._access$dispatch(27067, this, hashCode);
            return;
        }

        this.hashCode = hashCode;
    }

    public String getUserId() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27068);
        if (change != null) {
            return (String) change._access$dispatch(27068, this);
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27069);
        if (change != null) {
            change._access$dispatch(27069, this, userId);
            return;
        }

        this.userId = userId;
    }

    public String getLoginName() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27050);
        if (change != null) {
            return (String) change._access$dispatch(27050, this);
        }
        return this.loginName;
    }

    public void setLoginName(String loginName) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27051);
        if (change != null) {
            change._access$dispatch(27051, this, loginName);
            return;
        }

        this.loginName = loginName;
    }

    public String getName() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27052);
        if (change != null) {
            return (String) change._access$dispatch(27052, this);
        }
        return this.name;
    }

    public void setName(String name) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27053);
        if (change != null) {
            change._access$dispatch(27053, this, name);
            return;
        }

        this.name = name;
    }

    public String getGrade() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27054);
        if (change != null) {
            return (String) change._access$dispatch(27054, this);
        }
        return this.grade;
    }

    public void setGrade(String grade) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27055);
        if (change != null) {
            change._access$dispatch(27055, this, grade);
            return;
        }

        this.grade = grade;
    }

    public String getGender() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27056);
        if (change != null) {
            return (String) change._access$dispatch(27056, this);
        }
        return this.gender;
    }

    public void setGender(String gender) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27057);
        if (change != null) {
            change._access$dispatch(27057, this, gender);
            return;
        }

        this.gender = gender;
    }

    public String getMobileNo() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27058);
        if (change != null) {
            return (String) change._access$dispatch(27058, this);
        }
        return this.mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27059);
        if (change != null) {
            change._access$dispatch(27059, this, mobileNo);
            return;
        }

        this.mobileNo = mobileNo;
    }

    public String getMemo() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27060);
        if (change != null) {
            return (String) change._access$dispatch(27060, this);
        }
        return this.memo;
    }

    public void setMemo(String memo) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27061);
        if (change != null) {
            change._access$dispatch(27061, this, memo);
            return;
        }

        this.memo = memo;
    }

    public String getTimestamp() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27064);
        if (change != null) {
            return (String) change._access$dispatch(27064, this);
        }
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27065);
        if (change != null) {
            change._access$dispatch(27065, this, timestamp);
            return;
        }

        this.timestamp = timestamp;
    }

    public String loginName;

    public String mobileNo;

    public String name;

    /**
     * Milliseconds since the epoch as a decimal string, taken once at construction, so sign and
     * buildInfo see the same value on one instance.
     */
    public String timestamp;

    /**
     * True only when the stored user id is non-zero and the access token is non-empty; both
     * builders return an empty string while it is false.
     */
    public boolean loggedIn = false;

    public String grade;

    public String gender;

    /**
     * Reads the stored session; when the check fails every profile field stays null and only
     * loggedIn is set.
     */
    public UserInfoSigner() {
        InstantFixClassMap.get(3533, 27049);

        UserPreference preference = new UserPreference(null);
        // The zero default means a missing id counts as not logged in, the same as a stored zero.
        long storedUserId = preference.getLong("user_idv2", Long.valueOf(0));
        String accessToken = preference.getString("access_tokenv2", "");
        if ((storedUserId != 0L) && (!TextUtils.isEmpty(accessToken))) {
            this.loggedIn = true;
            this.userId = String.valueOf(storedUserId);
            // The phone number fills loginName, name and mobileNo alike.
            String phone = preference.getString("phone", "");
            this.loginName = phone;
            // The real name is read but the phone number is used as the name.
            preference.getString("realname", "");
            this.name = phone;
            // grade is always empty here, so it is left out of the hash source and written as
            // grade= in the info string.
            this.grade = "";
            // Sex code 1 or 2 picks one of the two gender labels; 0, the default for a missing
            // value, or any other code gives an empty gender, which the hash source then skips.
            int sex = preference.getInt("sex", Integer.valueOf(0));
            if (sex == 1) {
                this.gender = "男";
            } else if (sex == 2) {
                this.gender = "女";
            } else {
                this.gender = "";
            }
            this.mobileNo = phone;
            this.memo = "";
            // Same text as ApiConstants.CRM_TYPE, written here as a literal.
            this.crmType = "HLJ-APP-ANDROID";
            this.timestamp = String.valueOf(System.currentTimeMillis());
        }
    }

    // Concatenates the user fields and the signing key as input for the hash.
    private String buildHashSource() {

        IncrementalChange change = InstantFixClassMap.get(3533, 27071);
        if (change != null) {
            return (String) change._access$dispatch(27071, this);
        }

        // Fields are joined with no separators in a fixed order, userId, loginName, name, grade,
        // gender, mobileNo, memo, timestamp, then KEY, and empty ones are skipped. For userId 42,
        // phone p, sex 2 and timestamp t this gives 42, p, p, the gender label, p, t and KEY run
        // together, since grade and memo are empty. Reordering or adding a field changes every
        // hash produced.
        String info = "";

        if (this.loggedIn) {
            StringBuilder sb = new StringBuilder();
            // userId is appended with no emptiness check; the constructor always sets it when
            // logged in, and a null stored through setUserId would append the text null.
            sb.append(this.userId);
            if (!TextUtils.isEmpty(this.loginName))
                sb.append(this.loginName);
            if (!TextUtils.isEmpty(this.name))
                sb.append(this.name);
            if (!TextUtils.isEmpty(this.grade))
                sb.append(this.grade);
            if (!TextUtils.isEmpty(this.gender))
                sb.append(this.gender);
            if (!TextUtils.isEmpty(this.mobileNo))
                sb.append(this.mobileNo);
            if (!TextUtils.isEmpty(this.memo))
                sb.append(this.memo);
            if (!TextUtils.isEmpty(this.timestamp))
                sb.append(this.timestamp);
            if (!TextUtils.isEmpty(ApiConstants.KEY))
                sb.append(ApiConstants.KEY);
            info = sb.toString();
        }
        return info;
    }

    @Override
    public String buildInfo() {
        IncrementalChange change = InstantFixClassMap.get(3533, 27072);
        if (change != null) {
            return (String) change._access$dispatch(27072, this);
        }

        // Unlike the hash source, every key is written even when its value is empty, as key= with
        // nothing after it, and values are not encoded one by one. Example:
        // userId=42&loginname=p&name=p&grade=&gender=g&mobileNo=p&memo=&crmType=c&timestamp=t&hashCode=h.
        String info = "";
        if (this.loggedIn) {
            StringBuilder sb = new StringBuilder();
            sb.append("userId").append("=").append(this.userId);
            sb.append("&").append("loginname").append("=");
            if (!TextUtils.isEmpty(this.loginName))
                sb.append(this.loginName);
            sb.append("&").append("name").append("=");
            if (!TextUtils.isEmpty(this.name))
                sb.append(this.name);
            sb.append("&").append("grade").append("=");
            if (!TextUtils.isEmpty(this.grade))
                sb.append(this.grade);
            sb.append("&").append("gender").append("=");
            if (!TextUtils.isEmpty(this.gender))
                sb.append(this.gender);
            sb.append("&").append("mobileNo").append("=");
            if (!TextUtils.isEmpty(this.mobileNo))
                sb.append(this.mobileNo);
            sb.append("&").append("memo").append("=");
            if (!TextUtils.isEmpty(this.memo))
                sb.append(this.memo);
            sb.append("&").append("crmType").append("=");
            if (!TextUtils.isEmpty(this.crmType))
                sb.append(this.crmType);
            sb.append("&").append("timestamp").append("=");
            if (!TextUtils.isEmpty(this.timestamp))
                sb.append(this.timestamp);
            sb.append("&").append("hashCode").append("=");
            if (!TextUtils.isEmpty(this.hashCode))
                sb.append(this.hashCode);

            try {
                Log.d("LiveContact", "info source:" + sb.toString());
                // The whole pair string is encoded as one value, so its & and = become %26 and %3D
                // and it arrives as the single info parameter; the leading & lets it follow
                // existing query parameters.
                info = "&info=" + URLEncoder.encode(sb.toString(), "UTF-8");
                Log.d("LiveContact", "info:" + info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    @Override
    public boolean sign(Encryptor encryptor) {
        IncrementalChange change = InstantFixClassMap.get(3533, 27070);
        if (change != null) {
            return ((Boolean) change._access$dispatch(27070, this, encryptor)).booleanValue();
        }

        // signed becomes true only after hashCode is written; if encoding or encryption throws,
        // the earlier hashCode stays in place and false is returned.
        boolean signed = false;
        try {
            if (encryptor != null) {
                // The source is URL-encoded, then uppercased, then encrypted, so case in the
                // fields does not change the input: a source of ab 1 encodes to ab+1 and becomes
                // AB+1.
                this.hashCode = encryptor
                        .encrypt(URLEncoder.encode(buildHashSource(), "UTF-8").toUpperCase());
            } else {
                // Without an encryptor the encoded, uppercased source itself becomes hashCode.
                this.hashCode = URLEncoder.encode(buildHashSource(), "UTF-8").toUpperCase();
            }
            Log.d("LiveContact", "hashCode:" + this.hashCode);
            signed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signed;

    }
}
