/*
 * Holds the sign-in state returned by the server: whether the user has joined or signed, the
 * dialog title and text, the points earned and the running total. The getters and setters read and
 * write the public fields directly, so accessor calls and direct field access always see the same
 * values.
 */
package cn.fenvonix.westore.models.entity.signin;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Server reply for the sign-in state. The public fields can also be read and written directly.
 */
public class SigninStadusEntity extends BaseEntity {
    /**
     * Named values for the status field; STADUS_SIGNED matches the status = 1 case in which title
     * and tips are filled.
     */
    public static final int STADUS_NOT_SIGNED = 0;
    public static final int STADUS_SIGNED = 1;

    public int status;// 状况status,0=未参加,1=已经参加
    public String title;// 签到确认弹框标题,status =1的时候
    public String tips;//签到确认弹框内容,status =1的时候
    public int score;// 签到获得积分
    /**
     * Unlike score, the running total is a String, so callers must parse it before doing
     * arithmetic.
     */
    public String score_total;// 当前积分
    public int signed;// 是否已经签到(1,0)

    // Registers the native accessors declared below
    static {
        fixHelper.fixfunc(new int[]{436, 437, 438, 439, 440, 441, 442, 443, 444, 445, 446, 447});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public SigninStadusEntity() {
        // The value returned by InstantFixClassMap.get is discarded, so construction only leaves
        // every field at its default: 0 for the ints and null for the strings.
        InstantFixClassMap.get(2450, 19334);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

}
