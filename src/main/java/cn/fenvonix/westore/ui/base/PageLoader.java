/*
 * Builds and sends page requests through PageInfoModel and reports results to a PageLoadCallback.
 * loadPage fetches one page by index and tracks the request in mList so cancle can detach its
 * listener; loadGroup fetches a group for a tab switch and is not tracked. Both share the
 * isLoading flag.
 */
package cn.fenvonix.westore.ui.base;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.common.utils.ModuleParser;
import cn.fenvonix.westore.models.PageInfoModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;
import cn.fenvonix.westore.ui.hometype.HomeSectionTypes;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PageLoader {

    public int mType;

    public PageLoadCallback callback;

    /**
     * True from request build until its handler runs; one flag covers both page and group
     * requests.
     */
    public boolean isLoading = false;

    /**
     * Page requests still awaiting a response; each handler removes its own request, and cancle
     * empties the list.
     */
    public List<SecureModel> mList = new ArrayList<SecureModel>();

    /**
     * Extra parameters added to every page and group request after the standard ones; may be null.
     */
    public Map<String, String> mMaps;

    public PageLoader(int type, PageLoadCallback callback, Map<String, String> maps) {
        mType = type;
        this.callback = callback;
        mMaps = maps;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void loadPage(long uid, String token, int position) {
        loadPage(uid, token, position, null);
    }

    public void loadPage(long uid, String token, int position, String group_id) {
        PageInfoModel model = new PageInfoModel(mType, new ResponseCallback() {

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((PageInfoModel) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object object) {
                handleSuccess((PageInfoModel) request, (BaseEntity) object);

            }

            public void handleError(PageInfoModel request, VolleyError error) {

                // The callback runs before isLoading is cleared, so during onLoadError isLoading()
                // still reports true.
                callback.onLoadError(error);
                isLoading = false;
                mList.remove(request);

            }

            public void handleSuccess(PageInfoModel request, BaseEntity object) {
                // The answered request leaves mList first. A response that arrives but is not
                // successful is reported as onCacheMiss, so the caller can fall back to cached
                // data.
                mList.remove(request);
                if (object.isSuccessful()) {
                    callback.onLoadSuccess(object);
                    isLoading = false;
                } else {
                    callback.onCacheMiss();
                    isLoading = false;
                }

            }

        });
        // Numbers are sent as strings: a guest with uid 0 sends user_id "0", and position 2 sends
        // page_index "2".
        model.addParam("user_id", uid + "");
        // A guest has no token: the page is asked without one (a null param fails the request).
        if (token != null) {
            model.addParam("access_token", token);
        }
        model.addParam("page_index", position + "");
        if (!TextUtils.isEmpty(group_id)) {
            model.addParam("group_id", group_id);
        }
        if (mMaps != null) {
            for (Map.Entry<String, String> entry : mMaps.entrySet()) {
                model.addParam(entry.getKey(), entry.getValue());
            }
        }
        model.setEncryptEnabled(false);
        isLoading = true;
        model.buildRequest();
        // Tracking the model lets cancle clear its listener before a response arrives.
        mList.add(model);
    }

    public void loadGroup(long uid, String token, String group_id) {
        PageInfoModel model = new PageInfoModel(mType, new ResponseCallback() {

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleError((PageInfoModel) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object object) {
                handleSuccess((PageInfoModel) request, (BaseEntity) object);

            }

            public void handleError(PageInfoModel request, VolleyError error) {
                callback.onTabSwitchFailure();
                isLoading = false;

            }

            public void handleSuccess(PageInfoModel request, BaseEntity object) {
                // Here isLoading is cleared before the callback; a non-successful response counts
                // as a tab-switch failure, with no cache fallback.
                isLoading = false;
                if (object.isSuccessful()) {
                    callback.onTabSwitchSuccess(object);
                } else {
                    callback.onTabSwitchFailure();
                }
            }

        });
        model.addParam("user_id", uid + "");
        if (token != null) {
            model.addParam("access_token", token);
        }
        // Unlike loadPage, group_id is added even when empty, and no page_index is sent.
        model.addParam("group_id", group_id);
        if (mMaps != null) {
            for (Map.Entry<String, String> entry : mMaps.entrySet()) {
                model.addParam(entry.getKey(), entry.getValue());
            }
        }
        model.setEncryptEnabled(false);
        isLoading = true;
        model.buildRequest();
    }

    public void cancle() {
        // Each tracked request has its listener set to null and is removed from mList; isLoading
        // is not changed here.
        Iterator<SecureModel> iterator = mList.iterator();
        while (iterator.hasNext()) {
            SecureModel model = iterator.next();
            model.setListener((ResponseCallback) null);
            iterator.remove();
        }
    }

    /** On the credit page (TYPE_JF) the paired goods rows are credit cells (points, the credit goods' page). */
    public List<ModulesEntity> toModules(BaseEntity entity) {
        // Example: on a TYPE_JF loader a module of realType VIEW_TYPE_4011 becomes VIEW_TYPE_11;
        // for any other type or realType, modules are returned as parsed.
        List<ModulesEntity> modules = new ModuleParser().parseModules(entity);
        for (ModulesEntity module : modules) {
            if (mType == PageInfoModel.TYPE_JF && module.realType == HomeSectionTypes.VIEW_TYPE_4011) {
                module.realType = HomeSectionTypes.VIEW_TYPE_11;
            }
        }
        return modules;
    }

    /**
     * Results for both request kinds: the first three answer loadPage, the last two answer
     * loadGroup.
     */
    public interface PageLoadCallback {

        void onLoadSuccess(BaseEntity entity);

        void onLoadError(Exception e);

        void onCacheMiss();

        void onTabSwitchSuccess(BaseEntity entity);

        void onTabSwitchFailure();
    }

}
