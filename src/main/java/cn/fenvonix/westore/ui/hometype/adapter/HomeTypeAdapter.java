package cn.fenvonix.westore.ui.hometype.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.ModuleParser;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;
import cn.fenvonix.westore.models.entity.module.TabModuleEntity;
import cn.fenvonix.westore.ui.hometype.HomeSectionTypes;
import cn.fenvonix.westore.ui.hometype.viewholder.BaseRecycleViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.BlankViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.CategoryViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.Column2GoodsHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.EmptyViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.EmptyViewHolder2;
import cn.fenvonix.westore.ui.hometype.viewholder.GoodsMulLineSingleCellViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.GoodsSingleLineViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.GoodsTabHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.GoodsTitleContentViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.GoodsTitleHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.GoodsTitleTagHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.GroupViewHolder1;
import cn.fenvonix.westore.ui.hometype.viewholder.GroupViewTitleHolder1;
import cn.fenvonix.westore.ui.hometype.viewholder.Image1ViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.Image1X2ViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.Image2X2ViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.Image3ViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.Image3X3ViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.Image4TextViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.Image5ViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.IndexedImageViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.LimitBuyViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.MarqueeHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.NavCreditViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.NavViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.NavViewHolder2;
import cn.fenvonix.westore.ui.hometype.viewholder.PicModuleHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.SingleLineHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.SlidingTabHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.TitleCountDownHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.TitleViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.TwoGoodsCreditViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a module page (home, shop, theme pages). Each module row is shown by the holder of
 * its realType. The rows up to and including the tab module are the page header; below it the
 * list shows the selected tab group's modules. Goods modules with groups show the rows of the
 * selected group only.
 */
public class HomeTypeAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> implements HomeSectionTypes {

    public interface AdapterListener {
        /** The tab group has no modules yet: the page asks the server for them. */
        void onTabSwitchFailure(String groupId);

        /** The tab group's modules are at hand; they replace the rows under the header. */
        void onLoadSuccess(List<ModulesEntity> load);

        /** A goods module switched group: its paging starts over. */
        void onRefresh();
    }

    public Activity mActivity;
    public LayoutInflater mInflater;
    public DisplayMetrics mDisplayMetrics;

    public List<ModulesEntity> mList = new ArrayList<>();
    /** The rows above the tab module and the tab module itself. */
    public List<ModulesEntity> headerModules = new ArrayList<>();
    public ModulesEntity tabModule;
    /** The "no more" row appended when the last goods module has no next page. */
    public ModulesEntity endItem;
    /** The tab strip's row, once made; the page floats its own strip while this one is away. */
    public View floatTabView;
    /** The tab group shown before the last switch, restored when the switch fails. */
    public String previousGroupId;
    /** The user's credit score, shown by the credit nav row. */
    public double score;

    /** Shared by the goods rows while they add to the cart. */
    public LoadingDialog mTHProgressDialog;
    public UserPreference mPreferences;

    /** Sets the user's credit score shown by the credit nav row. */
    public void setIntegral(double integral) {
        score = integral;
        notifyDataSetChanged();
    }

    public BaseRecycleViewHolder.Callback eventCallback;
    public AdapterListener adapterListener;

    public HomeTypeAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mDisplayMetrics = activity.getResources().getDisplayMetrics();
        mTHProgressDialog = LoadingDialog.create(activity);
        mPreferences = new UserPreference(activity);
        endItem = new ModulesEntity();
        endItem.realType = VIEW_TYPE_66666666;
    }

    /** The login state (user id, token) the goods rows send with cart requests. */
    public UserPreference getPreferences() {
        return mPreferences;
    }

    public void setEventCallback(BaseRecycleViewHolder.Callback callback) {
        this.eventCallback = callback;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.adapterListener = listener;
    }

    /**
     * moduleAndModule is the tab module of the page, or null when the page has no tabs.
     */
    public void setModules(List<ModulesEntity> modules, ModulesEntity moduleAndModule) {
        mList = modules;
        tabModule = moduleAndModule;
        headerModules = new ArrayList<>();
        int tabIndex = moduleAndModule == null ? -1 : modules.indexOf(moduleAndModule);
        if (tabIndex >= 0) {
            headerModules.addAll(modules.subList(0, tabIndex + 1));
            previousGroupId = moduleAndModule.tab.getCurrentGroupId();
        }
        // Rows made from a grouped goods module point back at it by position.
        for (int i = 0; i < modules.size(); i++) {
            ModulesEntity module = modules.get(i);
            for (ModulesEntity child : module.childModules) {
                child.parentPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    /** Number of rows above the tab row; 0 when the page has no tabs. */
    public int getHeaderCount() {
        return headerModules.isEmpty() ? 0 : headerModules.size() - 1;
    }

    /** The last module of the list, the one that pages; the end row does not count. */
    public ModulesEntity getCurrentModule() {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i) != endItem) {
                return mList.get(i);
            }
        }
        return null;
    }

    public ModulesEntity getParentModule(int parentPosition) {
        if (parentPosition >= 0 && parentPosition < mList.size()) {
            return mList.get(parentPosition);
        }
        return null;
    }

    /**
     * Switches the tab module to a group. Groups already loaded are shown at once, others are
     * asked for through the listener.
     */
    public void selectTab(String groupId, String title) {
        if (tabModule == null) {
            return;
        }
        TabModuleEntity tab = tabModule.tab;
        previousGroupId = tab.getCurrentGroupId();
        tab.setCurrentGroupId(groupId);
        tab.setCurrentTitle(title);
        List<ModulesEntity> modules = tab.modulesHashMap.get(groupId);
        if (adapterListener != null) {
            if (modules != null && !modules.isEmpty()) {
                adapterListener.onLoadSuccess(modules);
            } else {
                adapterListener.onTabSwitchFailure(groupId);
            }
        }
        if (eventCallback != null) {
            eventCallback.onEvent();
        }
    }

    /** The tab strip row reports a tab tap with the group id and its title. */
    public void openAction(String groupId, String title) {
        selectTab(groupId, title);
    }

    /**
     * A goods module switched its group: its rows are replaced by the rows of the selected group.
     */
    public void refreshModule(ModulesEntity module) {
        int index = mList.indexOf(module);
        if (index < 0 || !(module.contentEntity instanceof GoodsModuleEntity)) {
            return;
        }
        GoodsModuleEntity goods = (GoodsModuleEntity) module.contentEntity;
        mList.removeAll(module.childModules);
        if (goods.getSelecedGoods().isEmpty()) {
            notifyDataSetChanged();
            if (adapterListener != null) {
                adapterListener.onTabSwitchFailure(goods.getSelectGroupId());
            }
            return;
        }
        if (module.realType == VIEW_TYPE_4017) {
            ModuleParser.addGoodsPairsGroup(mList, module, index + 1);
        } else {
            ModuleParser.addGoodsPairs(mList, module, index + 1);
        }
        for (int i = 0; i < mList.size(); i++) {
            for (ModulesEntity child : mList.get(i).childModules) {
                child.parentPosition = i;
            }
        }
        notifyDataSetChanged();
        if (adapterListener != null) {
            adapterListener.onRefresh();
        }
    }

    /** Group tags in a grid picked a group. */
    public void onAction(ModulesEntity module) {
        refreshModule(module);
    }

    /** Group tags under a module title picked a group. */
    public void setFlowResult(ModulesEntity module) {
        refreshModule(module);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).realType;
    }

    private View inflate(int layout, ViewGroup parent) {
        return mInflater.inflate(layout, parent, false);
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_1000:
                return new PicModuleHolder(inflate(R.layout.h_module_pic, parent));
            case VIEW_TYPE_1010:
                return new Image1ViewHolder(inflate(R.layout.h_module_image1, parent));
            case VIEW_TYPE_1011:
                return new Image1X2ViewHolder(inflate(R.layout.h_module_image1x2, parent));
            case VIEW_TYPE_1012:
                return new Image2X2ViewHolder(inflate(R.layout.h_module_image2x2, parent));
            case VIEW_TYPE_1013:
                return new Image3ViewHolder(inflate(R.layout.h_module_image3, parent));
            case VIEW_TYPE_1015:
                return new Image3X3ViewHolder(inflate(R.layout.h_module_image3x3, parent));
            case VIEW_TYPE_1016:
                return new Image4TextViewHolder(inflate(R.layout.h_module_image4_text, parent));
            case VIEW_TYPE_1018:
                return new Image5ViewHolder(inflate(R.layout.h_module_image5, parent));
            case VIEW_TYPE_1019:
                return new IndexedImageViewHolder(inflate(R.layout.h_module_image_indexed, parent));
            case VIEW_TYPE_2010_A:
                return new NavViewHolder(inflate(R.layout.h_module_nav, parent));
            case VIEW_TYPE_2:
                return new NavViewHolder2(inflate(R.layout.h_module_nav2, parent));
            case VIEW_TYPE_5:
                return new NavCreditViewHolder(inflate(R.layout.h_module_nav_credit, parent));
            case VIEW_TYPE_3010_A:
                return new CategoryViewHolder(inflate(R.layout.h_module_category, parent));
            case VIEW_TYPE_3011:
                return new SingleLineHolder(inflate(R.layout.h_module_single_line, parent), true);
            case VIEW_TYPE_6010_A:
                return new SingleLineHolder(inflate(R.layout.h_module_single_line, parent), false);
            case VIEW_TYPE_4010_A:
                return new GoodsTitleHolder(inflate(R.layout.h_module_goods_title, parent));
            case VIEW_TYPE_4011:
            case VIEW_TYPE_4016:
                return new Column2GoodsHolder(inflate(R.layout.h_module_goods_column2, parent), mActivity);
            case VIEW_TYPE_4014:
                return new GoodsSingleLineViewHolder(inflate(R.layout.h_module_goods_single_line, parent), mActivity);
            case VIEW_TYPE_4015:
                return new GoodsMulLineSingleCellViewHolder(inflate(R.layout.h_module_goods_cell, parent), mActivity);
            case VIEW_TYPE_4017:
                return new GoodsTitleTagHolder(inflate(R.layout.h_module_goods_title_tag, parent), mActivity, mInflater);
            case VIEW_TYPE_4018:
                return new GoodsTitleContentViewHolder(inflate(R.layout.h_module_goods_tag_grid, parent), mActivity, mInflater);
            case VIEW_TYPE_10_A:
                return new GoodsTabHolder(inflate(R.layout.h_module_goods_tab, parent));
            case VIEW_TYPE_11:
                return new TwoGoodsCreditViewHolder(inflate(R.layout.h_module_goods_credit, parent));
            case TITLE:
                return new TitleViewHolder(inflate(R.layout.h_module_title, parent));
            case VIEW_TYPE_5011:
                return new TitleCountDownHolder(inflate(R.layout.h_module_title_countdown, parent));
            case VIEW_TYPE_5012:
                return new LimitBuyViewHolder(inflate(R.layout.h_module_limit_buy, parent));
            case VIEW_TYPE_7010_A: {
                SlidingTabHolder holder = new SlidingTabHolder(inflate(R.layout.h_module_sliding_tab, parent));
                floatTabView = holder.itemView;
                return holder;
            }
            case VIEW_TYPE_8010_A:
                return new GroupViewHolder1(inflate(R.layout.h_module_group, parent), mActivity, mInflater);
            case VIEW_TYPE_8011:
                return new GroupViewTitleHolder1(inflate(R.layout.h_module_group_title, parent), mActivity);
            case VIEW_TYPE_9010_A:
                return new MarqueeHolder(inflate(R.layout.h_module_marquee, parent), mActivity);
            case LINE:
                return new BlankViewHolder(inflate(R.layout.h_module_line, parent));
            case VIEW_TYPE_66666666:
                return new EmptyViewHolder2(inflate(R.layout.h_module_end, parent));
            default:
                return new EmptyViewHolder(inflate(R.layout.h_module_empty, parent));
        }
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        holder.setContext(mActivity);
        holder.setActionHandler(this);
        holder.setCallback(eventCallback);
        ModulesEntity module = mList.get(position);
        if (module != endItem) {
            holder.bindModule(module);
        }
    }
}
