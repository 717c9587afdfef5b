/*
 * A product list's sort bar with sale, latest and price tabs, plus a filter tab that opens a
 * two-level popup of categories (list key 6) and sub-categories (list key 7) or, in some host
 * activities, a filter drawer. Views are bound in initView, and initData then builds the popup
 * over categoryList and mFilterList; both must run before data arrives through onDataLoaded, which
 * refills those lists in place and decides whether the filter tab is shown. Tab clicks go onClick,
 * then setSortType, which restyles the tabs, reports a sort key to the host activity and mirrors
 * it on parentFragment through sortBy. Popup picks arrive in onItemSelected, which moves the
 * selection flags, informs the host and posts message 8 so that CategoryFilterHandler closes the
 * popup 50 ms later. Most methods first ask InstantFixClassMap for a registered change and, if one
 * is returned, forward the call to it and skip their own body.
 */
package cn.fenvonix.westore.ui.home.category;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.category.adapter.CategoryAdapter2;
import cn.fenvonix.westore.ui.home.category.adapter.LeftCategoryAdapter;
import cn.fenvonix.westore.ui.home.search.SearchResultActivity;
import cn.fenvonix.westore.ui.views.FilterPopupWindow;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listens to clicks on the four tab containers and to item picks in sortPopup.
 */
public class CategoryFilterFragment extends AbstractFragment
        implements View.OnClickListener, FilterPopupWindow.ItemClickListener {
    /**
     * Built once by ajc$preClinit and passed to Factory.makeJP in onClick to describe each onClick
     * execution for the click aspect.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Key of the category list and its LeftCategoryAdapter in the popup; the methods compare the
     * list type against the literal 6.
     */
    public static final int FILTER_TYPE_CATEGORY = 6;
    /**
     * Key of the sub-category list and its CategoryAdapter2 in the popup, tested as the literal 7.
     */
    public static final int FILTER_TYPE_SUB_CATEGORY = 7;
    /**
     * Message code posted with a 50 ms delay after a sub-category pick; CategoryFilterHandler
     * dismisses the popup when it gets it.
     */
    public static final int HANDLER_DELAY_MSG = 8;
    /**
     * Intent extra checked in setParentFragment and initData: a non-empty value hides and disables
     * the filter tab.
     */
    public static final String EXTRA_FROM = "from";
    public static final int SORT_TYPE_CUSTOM = 10;
    /**
     * A sortType of 5 does not reorder anything; setSortType answers it by opening the filter
     * popup.
     */
    public static final int SORT_TYPE_DEFAULT_LIMIT = 5;
    /**
     * Sort types 1 to 4 pair with the keys sort_totalsales_desc, sort_time_desc, sort_price_asc
     * and sort_price_desc in sortBy and setSortType.
     */
    public static final int SORT_TYPE_LATEST = 2;
    public static final int SORT_TYPE_PRICE_ASC = 3;
    public static final int SORT_TYPE_PRICE_DESC = 4;
    public static final int SORT_TYPE_SALE = 1;
    public View bottomLine;
    /**
     * The popup and LeftCategoryAdapter hold this same list object, so onDataLoaded refills it
     * with clear and addAll rather than replacing it.
     */
    public List<CategoryItemEntity> categoryList;
    public LeftCategoryAdapter categoryAdapter;
    /**
     * Receives every popup pick through onSubItemClick and every sort change through sortBy, so
     * its tabs and selection follow this fragment.
     */
    public CategoryFilterFragment parentFragment;
    /**
     * False until the first onDataLoaded pass finishes; after that, loads of the sub-category list
     * are ignored and the filter tab is no longer hidden for lack of data.
     */
    public boolean dataLoaded;
    public Handler mHandler;
    /**
     * Sub-category entries, shared with the popup and CategoryAdapter2 in the same way as
     * categoryList.
     */
    public List<CategoryItemEntity> mFilterList;
    public View latestLine;
    public ViewGroup latestContainer;
    public TextView latestText;
    public ImageView priceDownIcon;
    public View priceLine;
    public ViewGroup priceContainer;
    public TextView priceText;
    public ImageView priceUpIcon;
    /**
     * Last price direction, 3 ascending or 4 descending; a price tap switches to the other one.
     */
    public int priceSortState;
    public View saleLine;
    public ViewGroup saleContainer;
    public TextView saleText;
    /**
     * Index of the pre-chosen category; -1 means none, which every bounds check treats as out of
     * range.
     */
    public int selectedCategoryIndex;
    /**
     * Starts at 0 because onDataLoaded marks the first sub-category as selected.
     */
    public int selectedFilterIndex;
    public ViewGroup sortContainer;
    public TextView sortText;
    public int sortType;
    /**
     * Created lazily by initData or showSortPopup and then reused for the fragment's life.
     */
    public FilterPopupWindow<CategoryItemEntity, CategoryItemEntity> sortPopup;
    public CategoryAdapter2 subCategoryAdapter;
    public boolean unusedFlag;
    public View verticalLine;

    static {
        ajc$preClinit();
    }

    /**
     * Defaults: sale sort (1), price state 4 so that the first price tap gives ascending, no
     * category chosen (-1) and the first sub-category chosen (0).
     */
    public CategoryFilterFragment() {
        super();
        InstantFixClassMap.get(3360, 25570);
        this.dataLoaded = false;
        this.sortType = 1;
        this.priceSortState = 4;
        this.categoryList = new ArrayList<CategoryItemEntity>();
        this.mFilterList = new ArrayList<CategoryItemEntity>();
        this.unusedFlag = false;
        this.selectedCategoryIndex = -1;
        this.selectedFilterIndex = 0;
        this.mHandler = new CategoryFilterHandler(this);
    }

    /**
     * Reached through setSortType(5); it creates the popup if initData has not, and drops it below
     * the filter tab 1 pixel down.
     */
    private void showSortPopup() {
        IncrementalChange change = InstantFixClassMap.get(3360, 25583);
        if (change != null) {
            change._access$dispatch(25583, this);
        } else if (this.categoryList != null && this.mFilterList != null
                && this.mFilterList.size() >= 0 && this.categoryList.size() >= 0) {
            if (this.sortPopup == null) {
                this.sortPopup = new FilterPopupWindow<>(
                        this.getActivity(), this.categoryList, this.mFilterList);
            }
            // A popup that is already open is left as it is rather than shown a second time.
            if (!this.sortPopup.isShowing()) {
                this.sortContainer.measure(-2, -2);
                this.sortPopup.showAsDropDown(this.sortContainer, 0, 1);
            }
        }
    }

    /**
     * Runs once from the static initializer and fills ajc$tjp_0 with the signature of
     * onClick(View).
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(3360, 25588);
        if (change != null) {
            change._access$dispatch(25588);
        } else {
            Factory factory = new Factory("CategoryFilterFragment.java",
                    CategoryFilterFragment.class);
            ajc$tjp_0 = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                            "1", "onClick",
                            "cn.fenvonix.westore.ui.home.category.CategoryFilterFragment",
                            "android.view.View", "arg0", "", "void"),
                    355);
        }
    }

    /**
     * Static access to the popup for CategoryFilterHandler; returns null until initData or
     * showSortPopup has built it.
     */
    public static FilterPopupWindow getSortPopup(CategoryFilterFragment fragment) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25586);
        return change != null
                ? (FilterPopupWindow) change._access$dispatch(25586, fragment)
                : fragment.sortPopup;
    }

    @Override
    public int getLayoutId2() {
        IncrementalChange change = InstantFixClassMap.get(3360, 25576);
        return change != null
                ? ((Number) change._access$dispatch(25576, this)).intValue()
                : R.layout.fragment_category_filter;
    }

    /**
     * Returns the field itself, so callers share the list that onDataLoaded refills.
     */
    public List<CategoryItemEntity> getCategoryList() {
        IncrementalChange change = InstantFixClassMap.get(3360, 25571);
        return change != null
                ? (List<CategoryItemEntity>) change._access$dispatch(25571, this)
                : this.categoryList;
    }

    public List<CategoryItemEntity> getFilterList() {
        IncrementalChange change = InstantFixClassMap.get(3360, 25572);
        return change != null
                ? (List<CategoryItemEntity>) change._access$dispatch(25572, this)
                : this.mFilterList;
    }

    /**
     * Popup callback. The pick is passed on to parentFragment first, then applied here: a category
     * tap only pre-selects, while a sub-category tap commits the category, informs the host
     * activity and closes the popup.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int type,
            int position, long id) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25585);
        if (change != null) {
            change._access$dispatch(25585, this, adapterView, view, new Integer(type),
                    new Integer(position), new Long(id));
        } else {
            if (this.parentFragment != null) {
                this.parentFragment.onSubItemClick(adapterView, view, type, position, id);
            }
            // Example: with category 0 pre-chosen, tapping category 2 clears item 0's preSelected,
            // sets item 2's and stores index 2; nothing is reported to the host yet.
            if (type == 6) {
                // Also skips the reset when the index is still -1 from the constructor.
                if (this.categoryList != null && this.categoryList
                        .size() > 0 && this.selectedCategoryIndex < this
                        .categoryList.size() && this.selectedCategoryIndex >= 0) {
                    this.categoryList.get(this.selectedCategoryIndex)
                            .setPreSelected(false);
                }

                this.selectedCategoryIndex = position;
                if (this.categoryList != null && this.categoryList.size() > 0 && this.selectedCategoryIndex < this
                        .categoryList.size() && this.selectedCategoryIndex >= 0) {
                    this.categoryList.get(this.selectedCategoryIndex)
                            .setPreSelected(true);
                }
            } else if (type == 7) {
                if (this.mFilterList != null && this.mFilterList.size() > 0 && this.selectedFilterIndex < this
                        .mFilterList.size() && this.selectedFilterIndex >= 0) {
                    this.mFilterList.get(this.selectedFilterIndex).setSelected(false);
                }

                this.selectedFilterIndex = position;
                if (this.mFilterList != null && this.mFilterList.size() > 0 && this.selectedFilterIndex < this
                        .mFilterList.size() && this.selectedFilterIndex >= 0) {
                    this.mFilterList.get(this.selectedFilterIndex).setSelected(true);
                }

                // Picking a sub-category before any category commits category 0.
                if (this.selectedCategoryIndex == -1) {
                    this.selectedCategoryIndex = 0;
                }

                if (this.categoryList != null && this.categoryList.size() > 0 && this.selectedCategoryIndex < this
                        .categoryList.size() && this.selectedCategoryIndex >= 0) {
                    // Clearing every category first leaves exactly one category marked selected.
                    for (CategoryItemEntity item : this.categoryList) {
                        item.setSelected(false);
                    }
                    this.categoryList.get(this.selectedCategoryIndex)
                            .setPreSelected(false);
                    this.categoryList.get(this.selectedCategoryIndex).setSelected(true);
                }

                if (this.sortPopup != null) {
                    this.sortPopup.notifyDataChanged(type);
                }

                // selectedFilterIndex equals position at this point, so this range check also
                // keeps the get(position) calls below in bounds.
                if (this.getHostActivity() != null && this.mFilterList != null && this
                        .mFilterList.size() > 0 && this.selectedFilterIndex < this
                        .mFilterList.size() && this.selectedFilterIndex >= 0) {
                    // category_id is preferred; cate_id is the fallback when it is null.
                    Integer categoryId = this.mFilterList.get(position).getCategory_id();
                    if (categoryId == null) {
                        categoryId = this.mFilterList.get(position).getCate_id();
                    }

                    // A search host receives the position twice and the filter name, and the tab
                    // label shows the catename; any other host is called only when an id was
                    // found, with that id and the catename.
                    if (this.getHostActivity() instanceof SearchResultActivity) {
                        this.getHostActivity().callBack(position, position,
                                this.mFilterList.get(position).getFilterName());
                        if (this.sortText != null) {
                            this.sortText.setText(this.mFilterList.get(position).getCatename());
                        }
                    } else if (categoryId != null) {
                        this.getHostActivity().callBack(position, categoryId.intValue(),
                                this.mFilterList.get(position).getCatename());
                    }
                }

                // The popup is closed by CategoryFilterHandler 50 ms later, not here.
                this.mHandler.sendEmptyMessageDelayed(8, 50L);
            }

            // Both lists are refreshed after either kind of pick, so for a sub-category pick list
            // 7 is notified twice.
            if (this.sortPopup != null) {
                this.sortPopup.notifyDataChanged(6);
                this.sortPopup.notifyDataChanged(7);
            }
        }
    }

    /**
     * Needs initView to have run, since sortContainer is used without a null check when the
     * activity's intent carries a non-empty "from" extra.
     */
    public void setParentFragment(CategoryFilterFragment parentFragment) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25573);
        if (change != null) {
            change._access$dispatch(25573, this, parentFragment);
        } else {
            this.parentFragment = parentFragment;
            if (this.getActivity() != null && this.getActivity().getIntent() != null && !TextUtils
                    .isEmpty(this.getActivity().getIntent().getStringExtra("from"))) {
                this.sortContainer.setEnabled(false);
                // Same disabled text colour that initData uses.
                this.sortText.setTextColor(-6710887);
                this.sortContainer.setVisibility(8);
                this.verticalLine.setVisibility(8);
            }

        }
    }

    @Override
    public void onDataLoaded(List<? extends CategoryItemEntity> list, Object type) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25580);
        if (change != null) {
            change._access$dispatch(25580, this, list, type);
        } else {
            this.onDataLoaded(list, (SearchResultListEntity.SearchItems) null, type);
        }
    }

    @Override
    public void onDataLoaded(List<? extends CategoryItemEntity> list, SearchResultListEntity.SearchItems
            searchItems, Object type) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25581);
        if (change != null) {
            change._access$dispatch(25581, this, list, searchItems, type);
        } else if (type != null) {
            try {
                // A type that is not an Integer throws ClassCastException, which the catch below
                // prints; dataLoaded then stays false.
                if ((Integer) type == 6) {
                    this.categoryList.clear();
                    this.categoryList.addAll(list);
                    // The earlier category choice is marked selected again only if its index still
                    // fits the new list; with -1 nothing is marked.
                    if (this.categoryList != null && this.selectedCategoryIndex < this
                            .categoryList.size() && this.selectedCategoryIndex >= 0 && this
                            .categoryList.size() > 0) {
                        this.sortContainer.setVisibility(0);
                        this.verticalLine.setVisibility(0);
                        this.sortContainer.setEnabled(true);
                        this.sortText.setTextColor(-13487566);
                        this.categoryList.get(this.selectedCategoryIndex)
                                .setSelected(true);
                    }

                    if (this.sortPopup != null) {
                        this.sortPopup.notifyDataChanged(6);
                    }
                } else if (!this.dataLoaded) {
                    this.mFilterList.clear();
                    if (list != null) {
                        this.mFilterList.addAll(list);
                    }

                    if (this.mFilterList.size() > 0) {
                        this.sortContainer.setVisibility(0);
                        this.verticalLine.setVisibility(0);
                        this.sortContainer.setEnabled(true);
                        this.sortText.setTextColor(-13487566);
                        // Matches the starting selectedFilterIndex of 0.
                        this.mFilterList.get(0).setSelected(true);
                    }

                    if (this.sortPopup != null) {
                        this.sortPopup.notifyDataChanged(7);
                    }
                }

                // Example: a first load through the two-argument overload with three categories
                // and no sub-categories shows the tab above, then fails this check and hides it
                // again, because searchItems is null and dataLoaded is still false.
                if (this.categoryList != null && this.mFilterList != null && this
                        .mFilterList.size() > 0 && this.categoryList.size() > 0) {
                    this.sortContainer.setEnabled(true);
                    this.sortText.setTextColor(-13487566);
                    this.sortContainer.setVisibility(0);
                    this.verticalLine.setVisibility(0);
                } else if (!this.dataLoaded) {
                    if (searchItems == null) {
                        this.sortContainer.setVisibility(8);
                        this.verticalLine.setVisibility(8);
                    } else {
                        this.sortContainer.setEnabled(true);
                        this.sortText.setTextColor(-13487566);
                        this.sortContainer.setVisibility(0);
                        this.verticalLine.setVisibility(0);
                    }
                }

                // Set only after a pass without exceptions.
                this.dataLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Mirror of onItemSelected for a child fragment's pick: it moves the same flags and posts its
     * own popup dismissal, but does not call the host activity or clear the selected flag of other
     * categories.
     */
    public void onSubItemClick(AdapterView<?> adapterView, View view, int type, int
            position, long id) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25584);
        if (change != null) {
            change._access$dispatch(25584, this, adapterView, view, new Integer(type),
                    new Integer(position), new Long(id));
        } else {
            if (type == 6) {
                if (this.categoryList != null && this.categoryList.size() > 0 && this.selectedCategoryIndex < this.categoryList.size() && this.selectedCategoryIndex >= 0) {
                    this.categoryList.get(this.selectedCategoryIndex).setPreSelected(false);
                }

                this.selectedCategoryIndex = position;
                if (this.categoryList != null && this.categoryList.size() > 0 && this.selectedCategoryIndex < this.categoryList.size() && this.selectedCategoryIndex >= 0) {
                    this.categoryList.get(this.selectedCategoryIndex).setPreSelected(true);
                }
            } else if (type == 7) {
                if (this.mFilterList != null && this.mFilterList.size() > 0 && this.selectedFilterIndex < this.mFilterList.size() && this.selectedFilterIndex >= 0) {
                    this.mFilterList.get(this.selectedFilterIndex).setSelected(false);
                }

                this.selectedFilterIndex = position;
                if (this.mFilterList != null && this.mFilterList.size() > 0 && this.selectedFilterIndex < this.mFilterList.size() && this.selectedFilterIndex >= 0) {
                    this.mFilterList.get(this.selectedFilterIndex).setSelected(true);
                }

                if (this.selectedCategoryIndex == -1) {
                    this.selectedCategoryIndex = 0;
                }

                if (this.categoryList != null && this.categoryList.size() > 0 && this.selectedCategoryIndex < this.categoryList.size() && this.selectedCategoryIndex >= 0) {
                    this.categoryList.get(this.selectedCategoryIndex).setPreSelected(false);
                    this.categoryList.get(this.selectedCategoryIndex).setSelected(true);
                }

                if (this.sortPopup != null) {
                    this.sortPopup.notifyDataChanged(type);
                }

                this.mHandler.sendEmptyMessageDelayed(8, 50L);
            }

            if (this.sortPopup != null) {
                this.sortPopup.notifyDataChanged(6);
                this.sortPopup.notifyDataChanged(7);
            }

        }
    }

    /**
     * Restyles the tabs for a sort key without calling the host, which lets a child fragment's
     * choice show here; an unknown key changes nothing and a null key throws NullPointerException.
     */
    public void sortBy(String sortKey) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25574);
        if (change != null) {
            change._access$dispatch(25574, this, sortKey);
        } else if (sortKey.compareTo("sort_totalsales_desc") == 0) {
            this.sortType = 1;
            // Each branch sets all three tab underlines to INVISIBLE; only text colour and the
            // price arrows mark the active tab.
            this.saleLine.setVisibility(4);
            this.latestLine.setVisibility(4);
            this.priceLine.setVisibility(4);
            this.saleText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
            this.priceText.setTextColor(-13487566);
            this.latestText.setTextColor(-13487566);
            this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
            this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
        } else if (sortKey.compareTo("sort_time_desc") == 0) {
            this.sortType = 2;
            this.saleLine.setVisibility(4);
            this.latestLine.setVisibility(4);
            this.priceLine.setVisibility(4);
            this.saleText.setTextColor(-13487566);
            this.priceText.setTextColor(-13487566);
            this.latestText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
            this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
            this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
        } else if (sortKey.compareTo("sort_price_asc") == 0) {
            this.sortType = 3;
            // Storing the direction makes the next price tap here toggle from the mirrored state.
            this.priceSortState = 3;
            this.saleLine.setVisibility(4);
            this.latestLine.setVisibility(4);
            this.priceLine.setVisibility(4);
            this.saleText.setTextColor(-13487566);
            this.priceText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
            this.latestText.setTextColor(-13487566);
            this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up);
            this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
        } else if (sortKey.compareTo("sort_price_desc") == 0) {
            this.sortType = 4;
            this.priceSortState = 4;
            this.saleLine.setVisibility(4);
            this.latestLine.setVisibility(4);
            this.priceLine.setVisibility(4);
            this.saleText.setTextColor(-13487566);
            this.priceText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
            this.latestText.setTextColor(-13487566);
            this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
            this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down);
        }

    }

    /**
     * Does nothing unless a registered change handles the call.
     */
    public void onCallBack(int position, int categoryId, String name) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25575);
        if (change != null) {
            change._access$dispatch(25575, this, new Integer(position), new Integer(categoryId), name);
        }

    }

    @Override
    public void initData() {
        IncrementalChange change = InstantFixClassMap.get(3360, 25578);
        if (change != null) {
            change._access$dispatch(25578, this);
        } else {
            this.sortBy("sort_totalsales_desc");
            this.saleLine.setVisibility(4);
            this.latestLine.setVisibility(4);
            this.priceLine.setVisibility(4);
            this.saleText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
            this.priceText.setTextColor(-13487566);
            this.latestText.setTextColor(-13487566);
            this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
            this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
            if (this.parentFragment != null) {
                this.parentFragment.sortBy("sort_totalsales_desc");
            }

            // Hidden by default; onDataLoaded makes it visible again once data allows it.
            this.sortContainer.setEnabled(false);
            this.sortText.setTextColor(-6710887);
            this.sortContainer.setVisibility(8);
            this.verticalLine.setVisibility(8);
            if (this.getActivity() != null && this
                    .getActivity().getIntent() != null && !TextUtils.isEmpty(this
                            .getActivity().getIntent().getStringExtra("from"))) {
                this.sortContainer.setEnabled(false);
                this.sortText.setTextColor(-6710887);
                this.sortContainer.setVisibility(8);
                this.verticalLine.setVisibility(8);
            }

            if (this.sortPopup == null) {
                this.sortPopup = new FilterPopupWindow<>(this.getActivity(), this
                        .categoryList, this.mFilterList);
            }

            // The adapters wrap the same list objects as the popup, so in-place refills in
            // onDataLoaded reach them after notifyDataChanged.
            this.categoryAdapter = new LeftCategoryAdapter(this
                    .getActivity(), this.categoryList);
            this.subCategoryAdapter = new CategoryAdapter2(this
                    .getActivity(), this.mFilterList);
            this.sortPopup.setAdapter(6, this.categoryAdapter);
            this.sortPopup.setAdapter(7, this.subCategoryAdapter);
            this.sortPopup.setItemClickListener(this);
        }
    }

    @Override
    public void initView() {
        IncrementalChange change = InstantFixClassMap.get(3360, 25577);
        if (change != null) {
            change._access$dispatch(25577, this);
        } else {
            this.saleContainer = (ViewGroup) this.getView().findViewById(R.id.ll_sale);
            this.saleText = (TextView) this.getView().findViewById(R.id.tv_sale);
            this.latestContainer = (ViewGroup) this.getView().findViewById(R.id.ll_latest);
            this.latestText = (TextView) this.getView().findViewById(R.id.tv_latest);
            this.priceContainer = (ViewGroup) this.getView().findViewById(R.id.ll_price);
            this.priceText = (TextView) this.getView().findViewById(R.id.tv_price);
            this.sortContainer = (ViewGroup) this.getView().findViewById(R.id.ll_sort);
            this.sortText = (TextView) this.getView().findViewById(R.id.tv_sort);
            this.priceUpIcon = (ImageView) this.getView().findViewById(R.id.iv_price_up);
            this.priceDownIcon = (ImageView) this.getView().findViewById(R.id.iv_price_down);
            this.saleLine = this.getView().findViewById(R.id.view_line_sale);
            this.priceLine = this.getView().findViewById(R.id.view_line_price);
            this.latestLine = this.getView().findViewById(R.id.view_line_latest);
            this.bottomLine = this.getView().findViewById(R.id.vv_line);
            this.verticalLine = this.getView().findViewById(R.id.view_vertical);
            this.saleContainer.setOnClickListener(this);
            this.latestContainer.setOnClickListener(this);
            this.priceContainer.setOnClickListener(this);
            this.sortContainer.setOnClickListener(this);
        }
    }

    /**
     * Applies a sort type picked here: restyles the tabs, reports the key to the host through
     * callBack(String) and mirrors it on parentFragment. It neither stores sortType nor
     * priceSortState, so onClick sets both before calling it; values other than 1 to 5 are
     * ignored.
     */
    public void setSortType(int sortType) {
        IncrementalChange change = InstantFixClassMap.get(3360, 25582);
        if (change != null) {
            change._access$dispatch(25582, this, new Integer(sortType));
        } else {
            switch (sortType) {
                case 1:
                    this.saleLine.setVisibility(4);
                    this.latestLine.setVisibility(4);
                    this.priceLine.setVisibility(4);
                    this.saleText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
                    this.priceText.setTextColor(-13487566);
                    this.latestText.setTextColor(-13487566);
                    this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
                    this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
                    if (this.getHostActivity() != null) {
                        this.getHostActivity().callBack("sort_totalsales_desc");
                    }

                    if (this.parentFragment != null) {
                        this.parentFragment.sortBy("sort_totalsales_desc");
                    }
                    break;
                case 2:
                    this.saleLine.setVisibility(4);
                    this.latestLine.setVisibility(4);
                    this.priceLine.setVisibility(4);
                    this.saleText.setTextColor(-13487566);
                    this.priceText.setTextColor(-13487566);
                    this.latestText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
                    this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
                    this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
                    if (this.getHostActivity() != null) {
                        this.getHostActivity().callBack("sort_time_desc");
                    }

                    if (this.parentFragment != null) {
                        this.parentFragment.sortBy("sort_time_desc");
                    }
                    break;
                case 3:
                    this.saleLine.setVisibility(4);
                    this.latestLine.setVisibility(4);
                    this.priceLine.setVisibility(4);
                    this.saleText.setTextColor(-13487566);
                    this.priceText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
                    this.latestText.setTextColor(-13487566);
                    this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up);
                    this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
                    if (this.getHostActivity() != null) {
                        this.getHostActivity().callBack("sort_price_asc");
                    }

                    if (this.parentFragment != null) {
                        this.parentFragment.sortBy("sort_price_asc");
                    }
                    break;
                case 4:
                    this.saleLine.setVisibility(4);
                    this.latestLine.setVisibility(4);
                    this.priceLine.setVisibility(4);
                    this.saleText.setTextColor(-13487566);
                    this.priceText.setTextColor(this.getResources().getColor(R.color.page_bg_red));
                    this.latestText.setTextColor(-13487566);
                    this.priceUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
                    this.priceDownIcon.setImageResource(R.drawable.icon_triangle_down);
                    if (this.getHostActivity() != null) {
                        this.getHostActivity().callBack("sort_price_desc");
                    }

                    if (this.parentFragment != null) {
                        this.parentFragment.sortBy("sort_price_desc");
                    }
                    break;
                case 5:
                    this.showSortPopup();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Each click is wrapped in a join point so that the click aspect is told about it in the
     * finally block, even when handling throws.
     */
    @Override
    public void onClick(View view) {
        try {
            SearchResultListEntity entity = null;
            IncrementalChange change = InstantFixClassMap.get(3360, 25579);
            if (change != null) {
                change._access$dispatch(25579, this, view);
            } else {
                JoinPoint point = Factory.makeJP(
                        ajc$tjp_0, this, this, view);

                try {
                    boolean handled = false;
                    switch (view.getId()) {
                        case R.id.ll_latest:
                            this.sortType = 2;
                            this.setSortType(this.sortType);
                            break;
                        case R.id.ll_price:
                            // Example: state 3 gives sortType 4 and state 4 gives sortType 3, each
                            // also storing the new state; any other state gives ascending without
                            // changing the state.
                            if (this.priceSortState == 3) {
                                this.sortType = 4;
                                this.priceSortState = 4;
                            } else if (this.priceSortState == 4) {
                                this.sortType = 3;
                                this.priceSortState = 3;
                            } else {
                                this.sortType = 3;
                            }

                            this.setSortType(this.sortType);
                            break;
                        case R.id.ll_sale:
                            this.sortType = 1;
                            this.setSortType(this.sortType);
                            break;
                        case R.id.ll_sort:
                            // In the two host activities, filter facets (brand, category or sale
                            // type) open the activity's filter drawer instead of the popup.
                            if (this.getActivity() instanceof SearchResultActivity || this.getActivity() instanceof CategoryActivity) {
                                Map<String, String> map = null;
                                long total = 0L;
                                SearchResultListEntity.SearchItems items;
                                if (this.getActivity() instanceof SearchResultActivity) {
                                    SearchResultActivity activity = (SearchResultActivity) this.getActivity();
                                    entity = activity.getSearchResult();
                                    map = activity.getRequestParams();
                                    if (entity != null) {
                                        items = entity.getSearchItems();
                                    } else {
                                        items = null;
                                    }
                                } else if (this.getActivity() instanceof CategoryActivity) {
                                    items = ((CategoryActivity) this.getActivity()).getSearchItems();
                                    map = ((CategoryActivity) this.getActivity()).getRequestParams();
                                    total = ((CategoryActivity) this.getActivity()).getTotalCount();
                                } else {
                                    items = null;
                                }

                                if (items != null && (items.getBrand() != null || items.getCate() != null || items
                                        .getSaleType() != null)) {
                                    handled = true;
                                    // entity is set only on the search path, so it tells which
                                    // activity's drawer to open; a search activity without a
                                    // result has null items and never reaches here.
                                    if (entity != null) {
                                        ((SearchResultActivity) this.getActivity())
                                                .applyFilter(map, items, entity.getTotal());
                                        ((SearchResultActivity) this.getActivity()).openDrawer();
                                    } else {
                                        ((CategoryActivity) this.getActivity()).updateFilterData(map, items, total);
                                        ((CategoryActivity) this.getActivity()).openFilterDrawer();
                                    }
                                }
                            }

                            // With no drawer opened, sort type 5 opens the popup.
                            if (!handled) {
                                this.sortType = 5;
                                this.setSortType(this.sortType);
                            }
                            break;
                        default:
                            break;
                    }
                } finally {
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown; the RuntimeException return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
