package cn.fenvonix.westore.ui.home.search.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.brand.MerchantItemEntity;
import cn.fenvonix.westore.ui.home.brand.MerchantSearchActivity;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShopSearchWrapper implements View.OnClickListener {
    public final Context mContext;
    public String keyword;
    public boolean expanded;
    public View rootView;
    public final ViewGroup parent;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public SearchKeyAdapter adapter;

    public ShopSearchWrapper(Context context, ViewGroup parent) {
        // Both final fields are assigned before createHeaderView runs, because it is called from inside the
        // constructor.
        this.parent = parent;
        this.mContext = context;
        createHeaderView();
    }

    /**
     * Builds the "search shops" row shown above the suggestions; it is added to the list only while
     * the typed keyword matches shops.
     */
    public View createHeaderView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.search_shop_header, parent, false);
        rootView.setTag(new WrapperViewHolder(rootView));
        rootView.setOnClickListener(this);
        return rootView;
    }

    /**
     * Puts the row on top of the list; the adapter is set again so the list takes the header.
     */
    public void addHeader(View rootView, SearchKeyAdapter adapter) {
        ListView listView = (ListView) parent;
        listView.addHeaderView(rootView);
        listView.setAdapter(adapter);
    }

    /** Takes the row off the list for good, when the wrapper is released. */
    public void release(SearchKeyAdapter adapter) {
        if (expanded) {
            removeHeader(rootView, adapter);
        }
        expanded = false;
    }

    /**
     * Shows the row when the keyword matches shops, and hides it when none match.
     */
    public void showForShops(List<MerchantItemEntity> list, String keyword, SearchKeyAdapter adapter) {
        setShown(list != null && !list.isEmpty(), keyword, adapter);
    }

    public void setShown(boolean expanded, String keyword, SearchKeyAdapter adapter) {
        this.keyword = keyword;
        ((WrapperViewHolder) rootView.getTag()).setText(keyword);
        if (expanded && !this.expanded) {
            addHeader(rootView, adapter);
        } else if (!expanded && this.expanded) {
            removeHeader(rootView, adapter);
        }
        this.expanded = expanded;
    }

    public void removeHeader(View view, SearchKeyAdapter adapter) {
        ((ListView) parent).removeHeaderView(view);
    }

    public class WrapperViewHolder {
        public ImageView iconView;
        public TextView keywordView;

        public WrapperViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            keywordView = (TextView) view.findViewById(R.id.search_keyword);
        }

        /**
         * For qurey "abc" this shows 搜索“abc”店铺, and a null qurey shows as the text null. Nothing
         * is set if the layout has no search_keyword view.
         */
        public void setText(String qurey) {
            if (keywordView != null) {
                keywordView.setText("搜索“" + qurey + "”店铺");
            }
        }
    }

    public static JoinPoint.StaticPart onClickJoinPoint = null;


    /** Opens the shop search for the typed keyword. */
    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            MerchantSearchActivity.start(mContext, keyword);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }

    static {
        // binds the native method implementations
        fixHelper.fixfunc(new int[]{1397, 1398, 1399, 1400, 1401, 1402, 1403});
        // This runs after fixfunc, so onClickJoinPoint is filled in before any instance exists to
        // be clicked.
        initAspects();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void initAspects() {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("ShopSearchWrapper.java", ShopSearchWrapper.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.home.search.adapter.ShopSearchWrapper", "android.view.View", "v", "", "void"), 285);
    }

    public static class WrapperCache {
        public ViewGroup parentView;
        public ShopSearchWrapper wrapper;

        public WrapperCache() {
            parentView = null;
            wrapper = null;
        }

        /**
         * Returns the cached wrapper while the group stays the same. A new one is built on first
         * use, after release, or for a different group (the old one is released first), and its
         * group is then recorded.
         */
        public ShopSearchWrapper obtain(Context context, ViewGroup group, SearchKeyAdapter adapter) {
            if (wrapper == null || parentView != group) {
                if (parentView == null) {
                    wrapper = new ShopSearchWrapper(context, group);
                } else if (parentView != group) {
                    if (wrapper != null) {
                        wrapper.release(adapter);
                    }
                    wrapper = new ShopSearchWrapper(context, group);
                }
                parentView = group;
            }
            return wrapper;
        }

        public void release(SearchKeyAdapter adapter) {
            // Clearing both fields makes the next obtain build a fresh wrapper. The old wrapper
            // receives the adapter before it is dropped.
            parentView = null;
            if (wrapper != null) {
                wrapper.release(adapter);
            }
            wrapper = null;
        }
    }
}
