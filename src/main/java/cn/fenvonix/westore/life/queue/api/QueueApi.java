package cn.fenvonix.westore.life.queue.api;

import cn.fenvonix.westore.common.ApiEndpoints;

/**
 * Host of the restaurant queue service. It follows the shop API setting, under "/queue", so the
 * queue models reach the same server as the rest of the app.
 */
public class QueueApi {

    public static String getQueueUrl() {
        return ApiEndpoints.apiHost + "/queue";
    }
}
