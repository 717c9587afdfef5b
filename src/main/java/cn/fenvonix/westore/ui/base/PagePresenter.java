/*
 * Drives a page screen: it reads the stored user id and token, asks a PageLoader for pages, groups
 * or tabs, and turns each loader callback into PageView calls. The firstPage flag decides whether
 * a page result replaces the screen or is appended, and whether a failure shows the full error
 * view or a load-more failure. setView must be called before any load, since every callback uses
 * the view.
 */
package cn.fenvonix.westore.ui.base;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.fenvonix.westore.base.presenter.BasePresenter;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.PageInfoEntity;

import java.util.Map;

public class PagePresenter implements BasePresenter, PageLoader.PageLoadCallback {

    
    public PageView view;

    public Context mContext;

    public PageLoader loader;

    public UserPreference preferences;
    
    public String mAccessToken;

    public long mUserId;

    public boolean firstPage = true;

    /**
     * Cache key for the fallback in onCacheMiss; set only for types 1 and 5, otherwise null.
     */
    public String tag;

    public PagePresenter(int type, Context context, Map<String, String> maps) {
        mContext = context;
        preferences = new UserPreference(mContext);
        // Credentials are read once here; after a login change loadPreferences must run again
        // before later loads use the new values.
        loadPreferences();
        switch (type) {
	        case 1:
	        	tag = "HOME";
	        	break;
	        case 5:
	        	tag = "SENT_HOME";
	        	break;
            default:
                break;
		}
        loader = new PageLoader(type, this, maps);
    }

    public boolean isLoading() {
        return loader.isLoading();
    }

    /**
     * If nothing is stored (a guest), the user id is 0 and the token is null; the id is still sent
     * with requests, the token is not.
     */
    public void loadPreferences() {
        mUserId = preferences.getLong("user_idv2", 0l);
        mAccessToken = preferences.getString("access_tokenv2", null);
    }

    public void refresh() {
        firstPage = true;
        // Unlike reload, refresh does not show the loading view first.
        loader.loadPage(mUserId, mAccessToken, 0);
    }

    public void reload() {
        firstPage = true;
        view.showLoading();
        loader.loadPage(mUserId, mAccessToken, 0);

    }
    
    public void cancelLoad() {
    	loader.cancle();
    }

    public void setView(PageView view) {
        this.view = view;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                                      .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever there is an active network, without checking that it is connected.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The type argument is sent as page_index, e.g. loadTab(2, id) requests page 2 of that group,
     * and the result is appended since firstPage is false.
     */
    public void loadTab(int type, String groupId) {
        firstPage = false;
        loader.loadPage(mUserId, mAccessToken, type, groupId);
    }

    @Override
    public void start() {
        
        
    }

    public void initialize() {
        reload();
    }

    @Override
    public void onLoadSuccess(BaseEntity entity) {
        if (firstPage) {
            // On a first page the entity must be a PageInfoEntity with non-null pageinfo, because
            // it is cast and read without checks.
            PageInfoEntity.PageDetail page = ((PageInfoEntity) entity).pageinfo;
            view.hideLoading();
            view.hideError();
            view.renderView(loader.toModules(entity));
            view.pageType(page.position);
            if(((PageInfoEntity) entity).pageinfo.sugoo != null){
            	PageInfoEntity.Sugoo sugoo = ((PageInfoEntity) entity).pageinfo.sugoo;
            	if(null != sugoo.feight_desc){
            		view.updateFreightDesc(sugoo.feight_desc);
            	}
            	// A sugoo status of 0 opens the unsupported window with its title, text and two
            	// button labels.
            	if(sugoo.status == 0){
            		view.showUnSportWindow(sugoo.unsuportSuGooTipsTitle,sugoo.markedwords,sugoo.unsuportSuGooTipsGoShopBtn,sugoo.unsuportSuGooTipsChangeAddBtn);
            	}
            }
        } else {
            view.hideLoading();
            view.hideError();
            view.renderLoadMoreView(entity);
        }
    }

    @Override
    public void onLoadError(Exception e) {
        view.hideLoading();
        if (firstPage) {
            view.showError();
        } else {
            view.renderLoadFaile();
        }

    }

    public void reset() {
        firstPage = true;
    }

    public void loadGroup(String group_id) {
        view.showLoading();
        loader.loadGroup(mUserId, mAccessToken, group_id);
    }

    @Override
    public void onCacheMiss() {
        view.hideLoading();
        if (firstPage) {
            // A first page whose response was unsuccessful falls back to the entity cached under
            // tag; with no cache entry the error view is shown.
            BaseEntity entity = ObjectCache.getInstance().get(mContext, PageInfoEntity.class, tag);
            if (entity != null) {
                view.renderView(loader.toModules(entity));
                view.hideError();
            } else {
                view.showError();
            }
        } else {
            view.renderLoadFaile();
        }

    }

    @Override
    public void onTabSwitchSuccess(BaseEntity entity) {
        view.hideLoading();
        view.renderFloatTabChange(loader.toModules(entity));
    }

    @Override
    public void onTabSwitchFailure() {
        view.hideLoading();
        view.renderTabSwitchFailure();
    }

}
