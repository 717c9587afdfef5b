/*
 * Base for the rows of a RecyclerView home list. bindModule stores the module, then its content,
 * then calls the subclass's initData, which reads both fields to fill the row. openAction and
 * openLink route links through UrlRouter for the Activity held in mContext. Click listeners report
 * each click to the analytics aspect after the action runs, and loadImage feeds Fresco views. In
 * each method, when InstantFixClassMap returns a change object, the call is handed to it and the
 * body below is skipped.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;
import cn.fenvonix.westore.ui.hometype.adapter.HomeTypeAdapter;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**@description 根入基类，提参方法，数据初始化方法，监听器
 */

public abstract class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public UrlRouter typeHelper;

    /**
     * Set through setActionHandler; SlidingTabHolder calls it on a tab click, so it must be set
     * before such a row is clicked.
     */
    public HomeTypeAdapter actionHandler;

    /**
     * Must be an Activity before openAction or openLink runs, since both cast it for
     * UrlRouter.getInstance.
     */
    public Context mContext;

    public View view;

    public Callback callback;

    /**
     * Set only by bindModule and never cleared, so a bindContent call alone keeps whatever module
     * an earlier bind left.
     */
    public ModulesEntity modulesEntity;

    public ModuleContentEntity contentEntity;

    public Gson gson;

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        InstantFixClassMap.get(4037, 30712);
        this.view = itemView;
    }

    /**
     * The module is stored before the content is bound, because initData may read it, for example
     * its type or its tab.
     */
    public void bindModule(ModulesEntity modulesEntity) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30714);
        if (change != null) {
            change._access$dispatch(30714, this, modulesEntity);
            return;
        }
        this.modulesEntity = modulesEntity;
        bindContent(modulesEntity.contentEntity);
    }

    /**
     * Stores the content and redraws the row at once, so every bind refreshes the views.
     */
    public void bindContent(ModuleContentEntity contentObj) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30713);
        if (change != null) {
            change._access$dispatch(30713, this, contentObj);
            return;
        }
        this.contentEntity = contentObj;
        initData();
    }

    // 初始化view数据，以及添加邦定监听器
    public abstract void initData();

    public void setActionHandler(HomeTypeAdapter actionHandler) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30716);
        if (change != null) {
            change._access$dispatch(30716, this, actionHandler);
            return;
        }
        this.actionHandler = actionHandler;
    }

    public void setContext(Context ctx) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30715);
        if (change != null) {
            change._access$dispatch(30715, this, ctx);
            return;
        }
        mContext = ctx;
    }

    /**
     * Does nothing when UrlRouter.getInstance gives null for the context.
     */
    public void openAction(String action, String referrer) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30718);
        if (change != null) {
            change._access$dispatch(30718, this, action, referrer);
        } else if (UrlRouter.getInstance((Activity) mContext) != null) {
            UrlRouter.getInstance((Activity) mContext).openWithReferrer(action, referrer);
        }
    }

    /**
     * With a bound module, the module's type becomes the referrer; without one, the link is only
     * parsed with no referrer.
     */
    public void openLink(String link) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30717);
        if (change != null) {
            change._access$dispatch(30717, this, link);
            return;
        }
        if (UrlRouter.getInstance((Activity) mContext) != null) {
            if (modulesEntity != null) {
                UrlRouter.getInstance((Activity) mContext).openWithReferrer(link, modulesEntity.getType());
            } else {
                UrlRouter.getInstance((Activity) mContext).parse(link);
            }
        }
    }

    /**
     * Hook for subclasses that set their own row click listener; past the dispatch check, the base
     * body does nothing.
     */
    public void onClick() {
        IncrementalChange change = InstantFixClassMap.get(4037, 30720);
        if (change != null) {
            change._access$dispatch(30720, this);
        }
    }

    /**
     * Built once in the static block; each click listener pairs it with the clicked view to make
     * the join point it passes to the analytics aspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints()  {
        IncrementalChange change = InstantFixClassMap.get(4036, 30711);
        if (change != null) {
            change._access$dispatch(30711);
            return;
        }
        Factory factory = new Factory("BaseRecycleViewHolder.java", BaseRecycleViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.hometype.viewholder.BaseRecycleViewHolder$1", "android.view.View", "v", "", "void"), 115);
    }

    /**
     * Clearing the listener for a picture without a link matters because holders are reused: a
     * view that earlier showed a linked picture would otherwise keep opening that old link.
     */
    public void bindPictureClick(final PicModuleEntity.Picture data, View view) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30721);
        if (change != null) {
            change._access$dispatch(30721, this, data, view);
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.href_value)) {
            view.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(4036, 30708);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(4036, 30709);
                    if (change != null) {
                        change._access$dispatch(30709, this, v);
                        return;
                    }
                    // The aspect call sits in finally, so the click is reported even if openAction
                    // throws; the referrer is read from modulesEntity at click time.
                    JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        openAction(data.href_value, modulesEntity.getType());
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    public interface Callback {
        void onEvent();
    }

    /**
     * A null url gives a controller with no image request; otherwise Fresco loads the picture
     * resized to width by height, for example 300 by 200 pixels.
     */
    public void loadImage(SimpleDraweeView draweeView, String url, int width, int height) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30724);
        if (change != null) {
            change._access$dispatch(30724, this, draweeView, url, new Integer(
                    width), new Integer(height));
            return;
        }
        Uri uri = url != null ? Uri.parse(url) : null;
        ImageRequest request = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(
                width, height)).build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // on each bind.
        com.facebook.drawee.interfaces.DraweeController controller =
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().
                        setOldController(draweeView.getController()).setImageRequest(request).build();
        draweeView.setController(controller);
    }

    public void setCallback(Callback callback) {
        IncrementalChange change = InstantFixClassMap.get(4037, 30723);
        if (change != null) {
            change._access$dispatch(30723, this, callback);
            return;
        }
        this.callback = callback;
    }

    @Override
    public String toString() {
        IncrementalChange change = InstantFixClassMap.get(4037, 30722);
        if (change != null) {
            return (String) change._access$dispatch(30722, this);
        }
        // Returns the runtime subclass name, for example the full TitleViewHolder class name for a
        // title row.
        return getClass().getName();
    }
}
