/*
 * Describes a GET call to the stamp record endpoint. It carries the user id, activity id and page
 * index as string parameters and parses the reply into RecordListResponse.
 */
package cn.fenvonix.westore.ui.printing.record;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;

import com.android.volley.Request;

// /activity/stamp/record 记录列表
// 接口参数：
// user_id 用户id
// act_id 活动id
// page_index 分页参数
public class RecordListRequest extends EntityPresenter<RecordListResponse> {
    public RecordListRequest(long userId, String actId, int pageIndex, RequestCallback callback) {
        super(callback);
        // Parameters are fixed in the constructor, so each instance fetches exactly one page.
        addParam("user_id", String.valueOf(userId));
        addParam("act_id", actId);
        addParam("page_index", String.valueOf(pageIndex));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getPath() {
        return "/activity/stamp/record";
    }

    @Override
    public Class<RecordListResponse> getEntityClass() {
        return RecordListResponse.class;
    }

    @Override
    public String getBaseUrl() {
        // The flag is read on every call, so the host follows the current value of the debug flag.
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }
}
