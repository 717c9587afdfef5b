// Stand-in for the csii wallet http client's callback (cn.com.csii.mobile.http.ResultInterface).
package cn.com.csii.mobile.http;

public interface ResultInterface {
    void onSuccess(Object result);

    void onError(Object errorMsg);
}
