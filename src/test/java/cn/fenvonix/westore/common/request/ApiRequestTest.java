/*
 * Sends a real request through SecureModel to the test server and checks what the shared answer
 * handling does on code 10003. The saved phone is cleared, the login screen is started with a
 * "10003" flag, and ApiRequest.serverTimestamp is set. Two more tests give FileDownloader a
 * refused connection and a 404 answer, and check that each reaches the listener's onError. Results
 * pass from the callbacks to the test through one-element arrays, which the anonymous classes can
 * write into.
 */
package cn.fenvonix.westore.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.download.DownloadCallback;
import com.download.DownloadListener2;
import com.download.FileDownloader;

import java.net.ServerSocket;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The rule every API answer passes through: code 10003 (session expired) forgets the signed-in user and opens the
 * login screen; the server's time in an answer is kept for later requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest extends ShopServerTest {

    @Test
    public void expiredSessionAnswerForgetsTheUserAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the endpoints at the local test server before the model builds its URL.
        ApiEndpoints.setApiHost(server.host());
        UserPreference prefs = new UserPreference(app);
        // A signed-in user is stored first so that the test can see it being forgotten.
        prefs.saveUserInfo("token-1", "phone", 42L, "13800000000");
        // Both callbacks write the same slot, so the wait ends on either outcome. If a VolleyError
        // arrives instead of an entity, the cast below then fails with ClassCastException.
        final Object[] answer = {null};
        SecureModel<BaseEntity> model = new SecureModel<BaseEntity>(new ResponseCallback<THBaseRequest, Object>() {
            public void onSuccess(THBaseRequest request, Object result) { answer[0] = result; }
            public void onFailure(THBaseRequest request, VolleyError error) { answer[0] = error; }
        }) {
            public int getMethod() { return Request.Method.GET; }
            public String getPath() { return "/favorite/list"; }
            public Class<BaseEntity> getEntityClass() { return BaseEntity.class; }
        };
        // The test server has no session for token-1, which makes it answer with code 10003.
        model.addParam("access_token", "token-1");   // no session of the server
        model.buildRequest();

        // buildRequest only starts the request, so the test waits for the slot to fill, with 10000
        // as the limit.
        assertTrue("the server answers", waitFor(() -> answer[0] != null, 10000));
        assertEquals(10003, ((BaseEntity) answer[0]).getCode());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("10003", false));
        // Once the user is forgotten, the phone key reads back as the default empty string.
        assertEquals("", prefs.getString(UserPreference.PHONE_KEY, ""));
        assertNotNull("the server's time is kept", ApiRequest.serverTimestamp);
    }

    /** A hot fix whose file host can't be reached is reported to the download's listener. */
    @Test
    public void aDownloadWhoseHostCantBeReachedReportsItsError() throws Exception {
        int port;
        // Port 0 lets the system choose a free port. Closing the socket leaves that port with no
        // listener, so the download's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();   // closed again: nothing listens there
        }
        final Exception[] error = {null};
        FileDownloader.getInstance().download(RuntimeEnvironment.getApplication(), "hotfix", "patch.apk",
                "http://127.0.0.1:" + port + "/", "patch.apk", errorTo(error));
        assertTrue("the error reached the listener", waitFor(() -> error[0] != null, 10000));
    }

    /** A hot fix file its host answers with 404 is reported to the download's listener, not saved. */
    @Test
    public void aDownloadAnsweredNotFoundReportsItsError() {
        final Exception[] error = {null};
        // Calls the callback's onResponse directly, with no call object and a 404 response built
        // by Retrofit, so no network is involved.
        new DownloadCallback(FileDownloader.getInstance(), RuntimeEnvironment.getApplication(), "hotfix", "patch.apk",
                errorTo(error)).onResponse(null, Response.error(404, ResponseBody.create(null, "")));
        // If the check fails, the message shows whatever did arrive, including null.
        assertTrue(String.valueOf(error[0]), error[0] instanceof HttpException);
    }

    /**
     * Only onError records anything. Progress, success and cached results are ignored, since both
     * download tests wait for an error.
     */
    private static DownloadListener2 errorTo(final Exception[] error) {
        return new DownloadListener2() {
            public void onProgress(long current, long total) { }
            public void onSuccess(String path) { }
            public void onCached(String path) { }
            public void onError(Exception ex) { error[0] = ex; }
        };
    }
}
