/*
 * Lists the user's message categories and opens each category's own message screen when its row is
 * tapped. The presenter takes this activity as its view. A category request goes out when data is
 * first set up and again on every restart, so counts and red dots are fetched anew after coming
 * back from a category. Presenter callbacks are routed into the base list screen: data goes to
 * onDataLoaded, empty results to setStateNoData, loading to refreshList, busy to showDialog and
 * errors to a toast.
 */
package cn.fenvonix.westore.ui.message;

import a.does.not.Exists2;

import android.os.Build;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ListView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.message.MsgCategoryEntity;
import cn.fenvonix.westore.models.entity.message.MsgCategoryListEntity;
import cn.fenvonix.westore.models.message.MsgCategoryListRequest;
import cn.fenvonix.westore.ui.message.adapter.MsgCategoryAdapter;
import cn.fenvonix.westore.ui.message.base.BaseListActivity;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.presenter.MsgCategoryPresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;
import android.view.View;
import com.android.tools.fd.runtime.IncrementalChange;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * List screen for message categories that also takes entity callbacks from the presenter.
 */
public class MsgCategoryActivity extends BaseListActivity<MsgCategoryListEntity, ListView> implements
        MessageTypes.EntityCallback {
    /**
     * Built with this activity, so its results come back through the view callbacks below;
     * sendRequest is the only place here that starts it.
     */
    public MessageTypes.InitializablePresenter<MsgCategoryListEntity, MsgCategoryListRequest> presenter = new MsgCategoryPresenter<>(this);

    /**
     * One list backs both the adapter and getDataList, so a row changed in place, such as by
     * clearing its red dot, shows after notifyDataSetChanged.
     */
    public List<MsgCategoryEntity> mDataList = new ArrayList<>();

    // Method bodies are registered at runtime by the hotfix helper
    static {
        fixHelper.fixfunc(new int[]{2986, 2987, 2988, 2989, 2990, 2991, 2992, 2993, 2994, 2995, 2996, 2997, 2998, 2999,
                3000, 3001, 3002});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgCategoryActivity() {
        super();
        InstantFixClassMap.get(4170, 31394);
    }

    @Override
    public boolean isNeedAuth() {
        return true;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // First load. The 0 has no effect, since sendRequest here ignores its index.
        sendRequest(0);
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ((TextView) findViewById(R.id.title)).setText("消息中心");
        // One request answers all categories: there is no next page to pull up for.
        if (getRefreshView() != null) {
            getRefreshView().setPullLoadEnabled(false);
        }
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // The back button only finishes this activity.
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public BaseAdapter createAdapter() {
        return new MsgCategoryAdapter(this, (List) mDataList);
    }

    /**
     * Opens the message list of the category; its red dot goes, since its messages are now seen.
     */
    @Override
    public void onItemPositionClick(int position) {
        // Guards stale or out-of-range taps: with two categories, position 2 or -1 returns without
        // any change.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        MsgCategoryEntity category = mDataList.get(position);
        // Cleared only in the local entity, before the new screen opens; no request is sent for it
        // here.
        category.setRed_point(0);
        notifyDataSetChanged();
        // The type is compared as a string, so each TYPE_ constant must be a String constant. An
        // unmatched type still loses its red dot but opens nothing.
        switch (String.valueOf(category.getType())) {
            case MsgCategoryEntity.TYPE_ORDER:
                MsgOrderActivity.start(this);
                break;
            case MsgCategoryEntity.TYPE_COUPON:
                MsgCouponActivity.start(this);
                break;
            case MsgCategoryEntity.TYPE_ACTIVITY:
                MsgActivityActivity.start(this);
                break;
            case MsgCategoryEntity.TYPE_VIPCARD:
                MsgVipCardActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void sendRequest(int requestIndex) {
        // All categories come in one request, so requestIndex is not passed on; the user id is
        // turned into a string by concatenation.
        presenter.startRequest(MsgRequestFactory.createSessionRequest("" + mUserId, mAccessToken));
    }

    public void onEntityLoaded(MessageContract.PresenterView view, MsgCategoryListEntity entity) {
        // Empty-result path: showEmptyData lands here, and the base screen shows its no-data
        // state.
        setStateNoData(entity);
    }

    @Override
    public void showData(MessageContract.PresenterView view, Object entity) {
        // Data path: the entity is cast and handed through onDeleteResult to the base
        // onDataLoaded.
        onDeleteResult(view, (MsgCategoryListEntity) entity);
    }

    @Override
    public void showMessage(MessageContract.PresenterView view, String errorMsg) {
        error(errorMsg);
    }

    @Override
    public void setLoading(MessageContract.PresenterView view, boolean noMoreData) {
        refreshList(noMoreData);
    }

    @Override
    public void showError(MessageContract.PresenterView view, int code, String message) {
        // Only the message reaches the toast; the code is not used.
        ThToast.showError(this, message);
    }

    public void onDeleteResult(MessageContract.PresenterView view, MsgCategoryListEntity entity) {
        onDataLoaded(entity);
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView view, Object entity) {
        onEntityLoaded(view, (MsgCategoryListEntity) entity);
    }

    @Override
    public void setBusy(MessageContract.PresenterView view, boolean isShow) {
        showDialog(isShow);
    }

    /**
     * Back from a category's list: the counts and red dots are asked for again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        sendRequest(0);
    }

    //点击后关闭页面
    public static class BackClickListener implements View.OnClickListener {
        /**
         * Keeps the activity it will close. As a static nested class, it holds no outer reference
         * other than this field.
         */
        public BackClickListener(MsgCategoryActivity activity) {
            InstantFixClassMap.get(4169, 31390);
            this.activity = activity;
        }

        public final MsgCategoryActivity activity;

        //创建切面信息
        public static JoinPoint.StaticPart onClickJoinPoint;


        static {
            preClinit();
        }
        private static void preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4169, 31393);
            if (change != null) {
                change._access$dispatch(31393);
                return;
            }
            // Built once at class load as a static description of onClick, which each click's join
            // point reuses.
            Factory factory = new Factory("MsgCategoryActivity.java", BackClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.message.MsgCategoryActivity$BackClickListener", "android.view.View", "v", "", "void"), 40);

        }

    @Override
        public void onClick(View v) {
           try {
               // A non-null change object takes over the call, and the local body is skipped; the
               // other message screens open their methods with the same check.
               IncrementalChange change = InstantFixClassMap.get(4169, 31391);
               if (change != null) {
                   change._access$dispatch(31391, this, v );
                   return;
               }
               // A new join point is made per click, carrying this listener and the clicked view.
               JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint,this,this,v);
               try {
                   activity.finish();
               } finally {
                   // Placed in finally so the click is reported to the aspect even when finish
                   // throws.
                   ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( joinPoint);
               }

           }catch (Throwable throwable) {
               // Anything thrown, including from the aspect, leaves through rethrow without a
               // throws clause.
               throw rethrow(throwable);
           }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so the
            // original throwable leaves unchanged, whether checked or not.
            throw (T) thrown;
        }
    }
}
