package cn.fenvonix.westore.models.entity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.fenvonix.thbase.network.JsonRequest;
import cn.fenvonix.westore.ShopServerTest;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A paged list whose entity declares its own rows (as the message, invite and merchant lists do) parses from the
 * server's answer the way every request of the app parses it, the rows landing in the list the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNewListEntityTest extends ShopServerTest {

    @Test
    public void parsesTheRowsOfAPagedList() {
        String body = "{\"code\":200,\"message\":\"ok\",\"mDataList\":[{\"id\":\"m1\",\"type\":\"notice\",\"is_read\":0,"
                + "\"title\":\"系统通知\",\"created_at\":\"2026-12-01 10:00:00\"}],"
                + "\"pagination\":{\"page_index\":0,\"page_size\":10,\"has_next\":0,\"total\":1}}";
        JsonRequest<MessageNewListEntity> request = new JsonRequest<>(Request.Method.POST, server.host() + "/message/list",
                MessageNewListEntity.class, response -> { }, error -> { });

        Response<MessageNewListEntity> parsed = request.parseNetworkResponse(
                new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));

        assertTrue(parsed.isSuccess());
        assertEquals(200, parsed.result.getCode());
        assertEquals(1, parsed.result.getDataList().size());
        assertEquals("系统通知", parsed.result.getDataList().get(0).title);
        assertEquals(0, parsed.result.getPagination().has_next);
    }
}
