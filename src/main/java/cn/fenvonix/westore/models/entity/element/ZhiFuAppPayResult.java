/*
 * Parses a raw payment result string made of ";"-separated key={value} segments into resultStatus,
 * result and memo, and toString writes them back in the same shape. A field whose segment is
 * absent stays null.
 */
package cn.fenvonix.westore.models.entity.element;

import android.text.TextUtils;

public class ZhiFuAppPayResult {

    public ZhiFuAppPayResult(String rawResult) {

        // A null or empty string leaves all three fields null.
        if (!TextUtils.isEmpty(rawResult)) {
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * The value of a "key={value}" segment: the text between "key={" and the last '}'.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        // Takes everything up to the last '}', so nested braces stay in the value: "memo={a{b}}"
        // gives "a{b}". A segment with no '}' makes substring throw
        // StringIndexOutOfBoundsException.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String memo;
    public String result;
    public String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
