/*
 * Maps the numeric codes the push server reports to readable log text through a plain switch that
 * keeps no state.
 */
package cn.jiguang.utils;

/** Explains the push server's error codes in the log. */
public class ErrorCodes {
    public static String describe(int code) {
        switch (code) {
            case 1005:
                return "The app key does not match the package name";
            case 1006:
                return "The package name is not registered";
            case 1007:
                return "The device id is invalid";
            case 1008:
                return "The app key is invalid";
            case 1009:
                return "No Android app is set up for this app key";
            case 10000:
                return "Unknown registration error";
            case -991:
                return "The connection is closed";
            case -994:
                return "The server did not answer in time";
            // Any code not listed, such as 0, yields the empty string rather than null, so the
            // result can be logged without a null check.
            default:
                return "";
        }
    }
}
