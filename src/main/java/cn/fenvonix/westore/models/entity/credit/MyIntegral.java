/*
 * Holds a credit balance response: Gson fills mIntegral from the JSON key integral, next to rate,
 * least_pay_value and integral_message, and get() passes the balance to Response's generic
 * accessor as a Double. Every accessor reads or writes its public field directly.
 */
package cn.fenvonix.westore.models.entity.credit;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.response.Response;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

public class MyIntegral extends Response {

    /**
     * The Java name differs from the JSON key, so renaming the field keeps parsing intact, but
     * changing the annotation value breaks it.
     */
    @SerializedName("integral")
    public double mIntegral;
    public double rate;
    public double least_pay_value;
    public String integral_message;

    // Registers the native method implementations with the hot-fix runtime
    static {
        fixHelper.fixfunc(new int[]{840, 841, 842, 843, 844, 845, 846, 847, 848, 849});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MyIntegral() {
        super();
        InstantFixClassMap.get(2189, 16349);
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getLeast_pay_value() {
        return least_pay_value;
    }

    public void setLeast_pay_value(double least_pay_value) {
        this.least_pay_value = least_pay_value;
    }

    public String getIntegral_message() {
        return integral_message;
    }

    public void setIntegral_message(String integral_message) {
        this.integral_message = integral_message;
    }

    /**
     * Autoboxes the primitive mIntegral, so the result is never null; a balance that was never set
     * reads as 0.0.
     */
    @Override
    public Double get() {
        return mIntegral;
    }

    public double getIntegral() {
        return mIntegral;
    }

    public void setIntegral(double integral) {
        mIntegral = integral;
    }
}
