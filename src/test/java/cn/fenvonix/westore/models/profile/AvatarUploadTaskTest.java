/*
 * Drives AvatarUploadTask's callbacks by hand and records every message it posts to a main-looper
 * handler. The upload helper calls onPreExecute, then onResult with a canned answer, then runs the
 * looper past the timeout so a delayed message would arrive. The tests then count messages to show
 * that one answer per upload reaches the handler. One test instead runs the whole task with
 * execute() against the test server.
 */
package cn.fenvonix.westore.models.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.fenvonix.thbase.utils.BitmapUploadTask;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The upload's answer reaches the screen's handler once: the image link on code 200, else the server's message;
 * the timeout error queued when the upload started is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTaskTest extends ShopServerTest {

    /**
     * Shared by every upload within one test, so the refusal test sees both answers in the order
     * they were given.
     */
    private final List<Message> received = new ArrayList<>();

    private AvatarUploadTask upload(String answer) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the looper recycles the original once
                // handleMessage returns.
                received.add(Message.obtain(msg));
            }
        };
        AvatarUploadTask task = new AvatarUploadTask(RuntimeEnvironment.getApplication(), handler, "/upload/image", null);
        // onPreExecute comes first because it queues the delayed timeout error that the answer has
        // to cancel.
        task.onPreExecute();
        task.onResult(answer);
        // Fifty seconds of virtual time lets any delayed timeout fire, so the size checks prove it
        // was removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        return task;
    }

    @Test
    public void successHandsOnTheImageLink() {
        upload("{\"code\":200,\"message\":\"ok\",\"assetsUrl\":\"http://h/uploads/1-file.jpg\"}");

        assertEquals(1, received.size());
        assertEquals(BitmapUploadTask.MSG_SUCCESS, received.get(0).what);
        assertEquals("http://h/uploads/1-file.jpg", ((UpLoadImageEntity) received.get(0).obj).getAssetsUrl());
    }

    @Test
    public void anUploadWithFormFieldsStartedAsTheIdentityScreenStartsItHandsOnTheLink() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // as BaseActivity.uploadData starts it: form fields, and execute() with no arguments
        new AvatarUploadTask(RuntimeEnvironment.getApplication(), handler, ApiEndpoints.getAssetsHost() + "/upload/image",
                photo, Collections.singletonMap("side", "front")).execute();

        // execute() works off the main thread, so the test polls for up to ten seconds until the
        // handler gets a message.
        assertTrue(waitFor(() -> !received.isEmpty(), 10000));
        assertEquals(BitmapUploadTask.MSG_SUCCESS, received.get(0).what);
        assertTrue(((UpLoadImageEntity) received.get(0).obj).getAssetsUrl().endsWith("-file.jpg"));
    }

    @Test
    public void refusalAndNoAnswerHandOnAnErrorText() {
        upload("{\"code\":10003,\"message\":\"登录已过期\"}");
        // A null answer is handed on as the generic error text, checked below as the second
        // message.
        upload(null);

        assertEquals(2, received.size());
        assertEquals(BitmapUploadTask.MSG_ERROR, received.get(0).what);
        assertEquals("登录已过期", received.get(0).obj);
        assertEquals("请求出错啦！", received.get(1).obj);
    }
}
