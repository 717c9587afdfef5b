/*
 * Builds the signed user info that goes into a URL. The constructor reads the saved login; with no
 * user id or access token, loggedIn stays false and both builders return "". sign must be called
 * before buildInfo, because buildInfo copies the stored signature into hashCode and leaves it
 * empty otherwise. The timestamp is taken once at construction, so the signed value and the sent
 * value agree.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

import android.text.TextUtils;

import cn.fenvonix.westore.common.prefs.UserPreference;

import java.net.URLEncoder;

/**
 * 构建url参数所需要的用户信息
 */
public class LiveContactInfo implements InfoSigner {

    /**
     * Parameter names used, in this order, in the string buildInfo produces.
     */
    public static final String USERID = "userId";
    public static final String LOGIN_NAME = "loginname";
    public static final String NAME = "name";
    public static final String GRADE = "grade";
    public static final String MEMO = "memo";
    public static final String CRM_TYPE = "crmType";
    public static final String TIMESTAMP = "timestamp";
    public static final String HASH_CODE = "hashCode";

    public String userId;        //用户ID
    public String phone;              //手机
    public String name;               //姓名
    public String grade;              //用户等级(传空)
    public String memo;               //备注
    public String crmType;            //来源
    public String timestamp;          //时间戳
    public String signature;          //签名
    /**
     * Gates both buildSignSource and buildInfo; set only by the constructor.
     */
    public boolean loggedIn = false;  //登录状态

    public LiveContactInfo() {
        UserPreference preferences = new UserPreference(null);
        long userId = preferences.getLong("user_idv2", 0L);
        String accessToken = preferences.getString("access_tokenv2", "");
        //没有登录则不添加接入方信息
        if (userId == 0L || TextUtils.isEmpty(accessToken)) {
            return;
        }
        loggedIn = true;
        // Kept as text so both builders can append it directly.
        this.userId = userId + "";
        this.phone = preferences.getString("phone", "");
        preferences.getString("realname", "");
        // The display name is the phone number, so the name field repeats loginname in the info
        // and the phone in the sign source.
        this.name = this.phone;
        this.grade = "";
        int sex = preferences.getInt("sex", 0);
        this.memo = "";
        this.crmType = "HLJ-app";
        // Milliseconds at construction; reuse the object to keep the same timestamp, or create a
        // new one to get a fresh one.
        this.timestamp = System.currentTimeMillis() + "";
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getMemo() {
        return memo;
    }

    public String getCrmType() {
        return crmType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    /**
     * 构建签名源
     */
    private String buildSignSource() {
        String signatureSource = "";
        if (loggedIn) {
            StringBuilder builder = new StringBuilder();
            builder.append(userId + "");
            if (!TextUtils.isEmpty(phone)) {
                builder.append(phone);
            }
            if (!TextUtils.isEmpty(name)) {
                builder.append(name);
            }
            if (!TextUtils.isEmpty(grade)) {
                builder.append(grade);
            }
            if (!TextUtils.isEmpty(memo)) {
                builder.append(memo);
            }
            if (!TextUtils.isEmpty(timestamp)) {
                builder.append(timestamp);
            }
            // A non-empty literal, so the key is always appended.
            if (!TextUtils.isEmpty("SIGN_KEY_PLACEHOLDER")) {
                builder.append("SIGN_KEY_PLACEHOLDER");
            }
            signatureSource = builder.toString();
        }
        return signatureSource;
    }

    /**
     * 构建url的info参数
     */
    @Override
    public String buildInfo() {
        String infoEncoded = "";
        if (loggedIn) {
            StringBuilder builder = new StringBuilder();
            builder.append(USERID).append("=").append(userId + "");
            builder.append("&").append(LOGIN_NAME).append("=");
            if (!TextUtils.isEmpty(phone)) {
                builder.append(phone);
            }
            builder.append("&").append(NAME).append("=");
            if (!TextUtils.isEmpty(name)) {
                builder.append(name);
            }
            builder.append("&").append(GRADE).append("=");
            if (!TextUtils.isEmpty(grade)) {
                builder.append(grade);
            }
            builder.append("&").append(MEMO).append("=");
            if (!TextUtils.isEmpty(memo)) {
                builder.append(memo);
            }
            builder.append("&").append(CRM_TYPE).append("=");
            if (!TextUtils.isEmpty(crmType)) {
                builder.append(crmType);
            }
            builder.append("&").append(TIMESTAMP).append("=");
            if (!TextUtils.isEmpty(timestamp)) {
                builder.append(timestamp);
            }
            builder.append("&").append(HASH_CODE).append("=");
            if (!TextUtils.isEmpty(signature)) {
                builder.append(signature);
            }
            // If encoding fails the stack trace is printed and "" is returned, as when logged out.
            try {
                String info = builder.toString();
                infoEncoded = "&info=" + URLEncoder.encode(info, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infoEncoded;
    }

    @Override
    public boolean sign(Encryptor encryptor) {
        try {
            if (encryptor != null) {
                signature = encryptor.encrypt(URLEncoder.encode(buildSignSource(), "UTF-8").toUpperCase());
            } else {
                signature = URLEncoder.encode(buildSignSource(), "UTF-8").toUpperCase();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
