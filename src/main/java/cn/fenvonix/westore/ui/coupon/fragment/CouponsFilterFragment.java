/*
 * Drives the coupon list's filter bar: a "hot" sort toggle, a "latest" sort toggle, a drop-down
 * category and type picker, and a title. Sort choices are ints from 1 to 4. sortKeyForMode turns
 * them into string keys, updateSortUi repaints the bar from a key, and changeSortMode sends the
 * key to the child fragment chosen by mode (store, near or online). Category and type lists arrive
 * through setData or onDataLoaded and are refilled in place, because the popup's adapters hold
 * those same list objects; notifyDataChanged then redraws them. initView must run before initData
 * and setMode, which use the views it binds.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.models.entity.coupon.StoreCouponsEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.CouponBaseMainFragment;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.coupon.adapter.CouponTagAdapter;
import cn.fenvonix.westore.ui.home.category.adapter.CategoryAdapter2;
import cn.fenvonix.westore.ui.views.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CouponsFilterFragment extends AbstractFragment implements
  View.OnClickListener, FilterPopupWindow.FilterListener,
  FilterPopupWindow.ItemClickListener {
  /**
   * Sort mode ints; sortKeyForMode and updateSortUi map SORT_ASC through SORT_TIME_DESC (1 to 4)
   * one-to-one onto the keys "sort_asc", "sort_desc", "sort_time_asc" and "sort_time_desc".
   */
  public static final int SORT_TIME_DESC = 4;
  public static final int FILTER_OTHER_MODE = 5;
  public static final int MSG_DISMISS_POPUP = 8;
  public static final int SORT_ASC = 1;
  public static final int SORT_DESC = 2;
  public static final int SORT_TIME_ASC = 3;
  /**
   * Values for mode, which decides which child fragment (frag_coupons_store, frag_coupons_near or
   * frag_coupons_online) receives filter and sort callbacks.
   */
  public static final int MODE_STORE = 1;
  public static final int MODE_NEAR = 2;
  public static final int MODE_ONLINE = 3;
  public ViewGroup titleLayout;
  public ViewGroup hotLayout;
  public ViewGroup latestLayout;
  public ViewGroup sortLayout;
  public TextView titleView;
  public TextView hotText;
  public TextView latestText;
  public TextView sortText;
  public ImageView hotUpIcon;
  public ImageView hotDownIcon;
  public ImageView timeUpIcon;
  public ImageView timeDownIcon;
  public ImageView categoryDirIcon;
  /**
   * Built lazily by createFilterPopup, so a subclass can supply a differently constructed popup;
   * adapter id 7 shows categories and id 10 shows types.
   */
  public FilterPopupWindow<CategoryItemEntity, CategoryItemEntity> filterPopup;
  public CategoryAdapter2 categoryAdapter;
  public CouponTagAdapter typeAdapter;
  public View lastLine;
  /**
   * Starts as SORT_ASC, but initData immediately switches it to SORT_DESC through updateSortUi.
   */
  public int sortMode = SORT_ASC;
  public boolean sortPending = false;
  public List<CategoryItemEntity> categoryList = null;
  /**
   * The popup adapters keep references to these two lists, so they are only cleared and refilled,
   * never reassigned.
   */
  public List<CategoryItemEntity> categories = new ArrayList<>();
  public List<CategoryItemEntity> types = new ArrayList<>();
  /**
   * Indices into categories and types of the items whose selected flag is set; each is checked
   * against the list size before use, since it can outlive a reload that shortens the list.
   */
  public int selectedIndex = 0;
  public int selectedTypeIndex = 0;
  public int mode = MODE_STORE;
  /**
   * Runs on the thread that created the fragment; only MSG_DISMISS_POPUP is handled, and it does
   * nothing if the popup is already gone.
   */
  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MSG_DISMISS_POPUP) {
        if (filterPopup != null && filterPopup.isShowing()) {
          filterPopup.dismiss();
        }
      }
    }
  };

  @Override public int getLayoutId2() {
    return R.layout.fragment_coupon_filter;
  }

  /**
   * Binds every view the other methods use and routes all four clickable areas to onClick, so it
   * must run before initData, setMode or any sort update.
   */
  @Override public void initView() {
    titleLayout = (ViewGroup) getView().findViewById(R.id.ll_title);
    hotLayout = (ViewGroup) getView().findViewById(R.id.ll_hot);
    latestLayout = (ViewGroup) getView().findViewById(R.id.ll_latest);
    sortLayout = (ViewGroup) getView().findViewById(R.id.ll_sort);
    titleView = (TextView) getView().findViewById(R.id.titlebar_title);
    hotText = (TextView) getView().findViewById(R.id.tv_hot);
    latestText = (TextView) getView().findViewById(R.id.tv_latest);
    sortText = (TextView) getView().findViewById(R.id.tv_sort);
    hotUpIcon = (ImageView) getView().findViewById(R.id.iv_hot_up);
    hotDownIcon = (ImageView) getView().findViewById(R.id.iv_hot_down);
    timeUpIcon = (ImageView) getView().findViewById(R.id.iv_time_up);
    timeDownIcon = (ImageView) getView().findViewById(R.id.iv_time_down);
    categoryDirIcon = (ImageView) getView().findViewById(R.id.iv_category_dir);
    lastLine = getView().findViewById(R.id.line_last);
    hotLayout.setOnClickListener(this);
    latestLayout.setOnClickListener(this);
    sortLayout.setOnClickListener(this);
    titleLayout.setOnClickListener(this);
  }

  @Override public void initData() {
    // sortKeyForMode(2) yields "sort_desc", so the bar opens with the hot label highlighted and
    // its down arrow active.
    updateSortUi(sortKeyForMode(2));
    // The title comes from the stored "mall_name" preference, with null as the fallback when none
    // is saved.
    String mallName = new UserPreference(getActivity()).getString("mall_name", null);
    titleView.setText(mallName);
    if (filterPopup == null) {
      filterPopup = createFilterPopup();
    }
    // Resets the category arrow once the popup closes, undoing the 180-degree turn made when it
    // opened.
    filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override public void onDismiss() {
        if (categoryDirIcon != null) {
          com.nineoldandroids.view.ViewHelper.setRotation(categoryDirIcon, 0);
        }
      }
    });
    // The adapters wrap the shared categories and types lists; later in-place updates plus
    // notifyDataChanged(7) or (10) refresh them.
    categoryAdapter = new CategoryAdapter2(getActivity(), categories);
    typeAdapter = new CouponTagAdapter(getActivity(), types);
    filterPopup.setAdapter(10, typeAdapter);
    filterPopup.setAdapter(7, categoryAdapter);
    filterPopup.setFilterListener((FilterPopupWindow.FilterListener) this);
    filterPopup.setItemClickListener((FilterPopupWindow.ItemClickListener) this);
  }

  /**
   * Looks up the fragment tagged with CouponMainFragmentNew's class name and casts it to
   * CouponBaseMainFragment; the reference stays local to this method.
   */
  private void findMainFragment() {
    FragmentManager manager = getActivity().getSupportFragmentManager();
    CouponBaseMainFragment mainFragment =
      (CouponBaseMainFragment) manager.findFragmentByTag(CouponMainFragmentNew.class.getName());
  }

  private void rotateCategoryArrow() {
    if (this.categoryDirIcon != null) {
      com.nineoldandroids.view.ViewHelper.setRotation(categoryDirIcon, 180);
    }
  }

  /**
   * Opens the picker only when categories has items; otherwise the click does nothing. The dismiss
   * listener is registered again here in case the popup was created here rather than in initData.
   */
  private void showSortPopup() {
    if (categories != null && categories.size() > 0) {
      if (filterPopup == null) {
        filterPopup = createFilterPopup();
      }
      filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

        @Override public void onDismiss() {
          if (categoryDirIcon != null) {
            com.nineoldandroids.view.ViewHelper.setRotation(categoryDirIcon, 0);
          }
        }
      });
      // The isShowing check stops a second click from re-anchoring a popup that is already open;
      // it drops 1 pixel below sortLayout.
      if (!filterPopup.isShowing()) {
        sortLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.showAsDropDown(sortLayout, 0, 1);
      }
    }
  }

  /**
   * Passes the shared categories list so the popup sees later in-place refills;
   * CouponsFilterOnLineFragment overrides this method.
   */
  public FilterPopupWindow<CategoryItemEntity, CategoryItemEntity> createFilterPopup() {
    return new FilterPopupWindow<>(getActivity(), null, categories, 1);
  }

  /**
   * The reverse of sortKeyForMode: a null, empty or unknown key falls back to SORT_ASC, for
   * example "sort_time_desc" gives 4 and "x" gives 1.
   */
  private int sortModeFromKey(String key) {
    int sortMode = SORT_ASC;
    if (!TextUtils.isEmpty(key)) {
      if (key.compareTo("sort_asc") == 0) {
        sortMode = SORT_ASC;
      } else if (key.compareTo("sort_desc") == 0) {
        sortMode = SORT_DESC;
      } else if (key.compareTo("sort_time_asc") == 0) {
        sortMode = SORT_TIME_ASC;
      } else if (key.compareTo("sort_time_desc") == 0) {
        sortMode = SORT_TIME_DESC;
      }
    }
    return sortMode;
  }

  /**
   * An unlisted mode keeps the default "sort_asc"; for example 3 gives "sort_time_asc".
   */
  private String sortKeyForMode(int sortMode) {
    String sortKey = "sort_asc";
    switch (sortMode) {
      case SORT_ASC:
        sortKey = "sort_asc";
        break;
      case SORT_DESC:
        sortKey = "sort_desc";
        break;
      case SORT_TIME_ASC:
        sortKey = "sort_time_asc";
        break;
      case SORT_TIME_DESC:
        sortKey = "sort_time_desc";
        break;
    }
    return sortKey;
  }

  @Override public void onItemSelected(AdapterView<?> adapter, View view, int type, int position,
    long id) {
    // Store mode handles its picks in onSelectionChanged and onItemFiltered instead, so this
    // listener returns at once there.
    if (mode == MODE_STORE) {
      return;
    }
    // Type 7 is the category adapter id. The old item's flag is cleared before selectedIndex moves
    // and the new one is set after, so at most one category shows as selected.
    if (type == 7) {
      if (categories != null
        && categories.size() > 0
        && selectedIndex < categories.size()
        && selectedIndex >= 0) {
        categories.get(selectedIndex).setSelected(false);
      }
      selectedIndex = position;
      if (categories != null
        && categories.size() > 0
        && selectedIndex < categories.size()
        && selectedIndex >= 0) {
        categories.get(selectedIndex).setSelected(true);
      }
      if (filterPopup != null) {
        filterPopup.notifyDataChanged(type);
      }
      if (categories != null
        && categories.size() > 0
        && selectedIndex < categories.size()
        && selectedIndex >= 0) {
        // position equals selectedIndex here, so the bounds check above also covers these get
        // calls.
        long categoryId = categories.get(position).getCate_id();
        AbstractFragment fragment;
        if (mode == MODE_STORE) {
          fragment =
            (AbstractFragment) getActivity().getSupportFragmentManager()
              .findFragmentById(R.id.frag_coupons_store);
        } else if (mode == MODE_NEAR) {
          fragment =
            (AbstractFragment) getActivity().getSupportFragmentManager()
              .findFragmentById(R.id.frag_coupons_near);
        } else {
          fragment =
            (AbstractFragment) getActivity().getSupportFragmentManager()
              .findFragmentById(R.id.frag_coupons_online);
        }
        if (fragment != null) {
          // The first entry shows the sort label in the same color as the unselected hot and
          // latest labels; any other entry uses the highlight color of the active label.
          if (position == 0) {
            sortText.setTextColor(-13487566);
          } else {
            sortText.setTextColor(-112836);
          }
          // The third callBack argument depends on the mode and relies on the list items' concrete
          // type: CouponType supplies an index in online mode, and Types supplies a key in near
          // mode.
          if (mode == MODE_ONLINE) {
            fragment.callBack(position, categoryId,
              ((StoreCouponsEntity.CouponType) categories.get(position)).getIndex());
          } else if (mode == MODE_NEAR) {
            fragment.callBack(position, categoryId,
              ((StoreCouponsEntity.Types) categories.get(position)).getKey());
            updateSortUi("sort_desc");
          } else if (mode == MODE_STORE) {
            fragment.callBack(position, categoryId, categories.get(position).getCatename());
            updateSortUi("sort_desc");
          }
        }
      }
      // close the popup shortly after a selection
      mHandler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, 50);
    }
    if (filterPopup != null) {
      filterPopup.notifyDataChanged(7);
    }
  }

  /**
   * In store mode the first element's type decides the destination. Lists of
   * StoreCouponsEntity.Types fill types (adapter 10), and anything else fills categories (adapter
   * 7). The saved index is then flagged again on the fresh items.
   */
  @Override public void onDataLoaded(List<? extends CategoryItemEntity> list, Object data) {
    if (mode == MODE_STORE) {
      if (list != null
        && list.size() > 0
        && ((CategoryItemEntity) list.get(0)) instanceof StoreCouponsEntity.Types) {
        types.clear();
        types.addAll(list);
        if (types.size() > 0 && selectedTypeIndex >= 0 && selectedTypeIndex < types.size()) {
          types.get(selectedTypeIndex).setSelected(true);
        }
        if (filterPopup != null) {
          filterPopup.notifyDataChanged(10);
        }
      } else {
        categories.clear();
        categories.addAll(list);
        if (categories.size() > 0 && selectedIndex >= 0 && selectedIndex < categories.size()) {
          categories.get(selectedIndex).setSelected(true);
        }
        if (filterPopup != null) {
          filterPopup.notifyDataChanged(7);
        }
      }
    } else {
      categories.clear();
      categories.addAll(list);
      if (categories.size() > 0 && selectedIndex >= 0 && selectedIndex < categories.size()) {
        categories.get(selectedIndex).setSelected(true);
      }
      if (filterPopup != null) {
        filterPopup.notifyDataChanged(7);
      }
    }
  }

  /**
   * Store mode only: position moves the category selection and filterType is used as an index into
   * types. Both adapters are refreshed, but no child fragment is called.
   */
  @Override public void onSelectionChanged(int filterType, int position) {
    if (mode == MODE_STORE) {
      if (categories != null
        && categories.size() > 0
        && selectedIndex < categories.size()
        && selectedIndex >= 0) {
        categories.get(selectedIndex).setSelected(false);
      }
      if (types != null
        && types.size() > 0
        && selectedTypeIndex < types.size()
        && selectedTypeIndex >= 0) {
        types.get(selectedTypeIndex).setSelected(false);
      }
      selectedIndex = position;
      selectedTypeIndex = filterType;
      if (categories != null
        && categories.size() > 0
        && selectedIndex < categories.size()
        && selectedIndex >= 0) {
        categories.get(selectedIndex).setSelected(true);
      }
      if (types != null
        && types.size() > 0
        && selectedTypeIndex < types.size()
        && selectedTypeIndex >= 0) {
        types.get(selectedTypeIndex).setSelected(true);
      }
      if (filterPopup != null) {
        filterPopup.notifyDataChanged(7);
      }
      if (filterPopup != null) {
        filterPopup.notifyDataChanged(10);
      }
    }
  }

  /**
   * Same selection moves as onSelectionChanged, and when isNoList is false the store fragment also
   * receives the chosen category id and type key.
   */
  @Override public void onItemFiltered(int filterType, int position, boolean isNoList) {
    if (mode == MODE_STORE) {
      //mode 1 代表store
      if (categories != null
        && categories.size() > 0
        && selectedIndex < categories.size()
        && selectedIndex >= 0) {
        categories.get(selectedIndex).setSelected(false);
      }
      if (types != null
        && types.size() > 0
        && selectedTypeIndex < types.size()
        && selectedTypeIndex >= 0) {
        types.get(selectedTypeIndex).setSelected(false);
      }
      selectedIndex = position;
      selectedTypeIndex = filterType;
      if (categories != null
        && categories.size() > 0
        && selectedIndex < categories.size()
        && selectedIndex >= 0) {
        categories.get(selectedIndex).setSelected(true);
      }
      if (types != null
        && types.size() > 0
        && selectedTypeIndex < types.size()
        && selectedTypeIndex >= 0) {
        types.get(selectedTypeIndex).setSelected(true);
      }
      if (!isNoList) {
        AbstractFragment fragment =
          (AbstractFragment) getActivity().getSupportFragmentManager()
            .findFragmentById(R.id.frag_coupons_store);
        // Both indices are checked against the current list sizes before they are used in get
        // calls, since either list may have been reloaded.
        if (fragment != null
          && selectedIndex >= 0
          && selectedIndex < categories.size()
          && selectedTypeIndex >= 0
          && selectedTypeIndex < types.size()) {
          // The label gets the highlight color unless both the category and the type are at their
          // first entry.
          if (selectedIndex == 0 && selectedTypeIndex == 0) {
            sortText.setTextColor(-13487566);
          } else {
            sortText.setTextColor(-112836);
          }
          fragment.callBack(position, categories.get(position).getCate_id(),
            ((StoreCouponsEntity.Types) types.get(selectedTypeIndex)).getKey());
          // Each applied filter resets the sort to "sort_desc".
          updateSortUi("sort_desc");
        }

        // close the popup shortly after a selection
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, 50);
      }

      if (filterPopup != null) {
        filterPopup.notifyDataChanged(7);
      }
      if (filterPopup != null) {
        filterPopup.notifyDataChanged(10);
      }
    }
  }

  /**
   * Example: from SORT_ASC, a click on the hot area passes 2, the key becomes "sort_desc", the bar
   * repaints, and the current mode's fragment receives callBack("sort_desc"). With a mode outside
   * 1 to 3, no fragment is found and only the bar changes.
   */
  public void changeSortMode(int sortMode) {
    this.sortMode = sortMode;
    String key = sortKeyForMode(this.sortMode);
    updateSortUi(key);
    AbstractFragment fragment = null;
    if (mode == MODE_STORE) {
      fragment =
        (AbstractFragment) getActivity().getSupportFragmentManager()
          .findFragmentById(R.id.frag_coupons_store);
    } else if (mode == MODE_NEAR) {
      fragment =
        (AbstractFragment) getActivity().getSupportFragmentManager()
          .findFragmentById(R.id.frag_coupons_near);
    } else if (mode == MODE_ONLINE) {
      fragment =
        (AbstractFragment) getActivity().getSupportFragmentManager()
          .findFragmentById(R.id.frag_coupons_online);
    }
    if (fragment != null) {
      fragment.callBack(key);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_hot:
        // Hot toggles between SORT_ASC and SORT_DESC; coming from either time mode it starts at
        // SORT_DESC.
        if (sortMode == SORT_ASC) {
          sortMode = SORT_DESC;
        } else if (sortMode == SORT_DESC) {
          sortMode = SORT_ASC;
        } else {
          sortMode = SORT_DESC;
        }
        changeSortMode(sortMode);
        break;
      case R.id.ll_latest:

        // Latest toggles between SORT_TIME_ASC and SORT_TIME_DESC; coming from either hot mode it
        // starts at SORT_TIME_DESC.
        if (sortMode == SORT_TIME_ASC) {
          sortMode = SORT_TIME_DESC;
        } else if (sortMode == SORT_TIME_DESC) {
          sortMode = SORT_TIME_ASC;
        } else {
          sortMode = SORT_TIME_DESC;
        }
        changeSortMode(sortMode);
        break;
      case R.id.ll_sort:
        // The arrow turns only when the popup will actually open, because showSortPopup uses the
        // same non-empty check.
        if (categories != null && categories.size() > 0) {
          rotateCategoryArrow();
        }
        showSortPopup();
        break;
      case R.id.ll_title:
        findMainFragment();
        break;
    }
  }

  /**
   * Syncs sortMode with the key and repaints the bar: the label of the active group gets the
   * highlight color, and exactly one of the four arrows gets its active image. An unknown key only
   * clears sortPending and leaves everything else unchanged.
   */
  public void updateSortUi(String sortKey) {
    sortPending = false;
    if (sortKey.compareTo("sort_asc") == 0) {
      sortMode = SORT_ASC;
      hotText.setTextColor(-112836);
      latestText.setTextColor(-13487566);
      hotUpIcon.setImageResource(R.drawable.icon_triangle_up);
      hotDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
      timeUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
      timeDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
    } else if (sortKey.compareTo("sort_desc") == 0) {
      sortMode = SORT_DESC;
      hotText.setTextColor(-112836);
      latestText.setTextColor(-13487566);
      hotUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
      hotDownIcon.setImageResource(R.drawable.icon_triangle_down);
      timeUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
      timeDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
    } else if (sortKey.compareTo("sort_time_asc") == 0) {
      sortMode = SORT_TIME_ASC;
      hotText.setTextColor(-13487566);
      latestText.setTextColor(-112836);
      hotUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
      hotDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
      timeUpIcon.setImageResource(R.drawable.icon_triangle_up);
      timeDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
    } else if (sortKey.compareTo("sort_time_desc") == 0) {
      sortMode = SORT_TIME_DESC;
      hotText.setTextColor(-13487566);
      latestText.setTextColor(-112836);
      hotUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
      hotDownIcon.setImageResource(R.drawable.icon_triangle_down_default);
      timeUpIcon.setImageResource(R.drawable.icon_triangle_up_default);
      timeDownIcon.setImageResource(R.drawable.icon_triangle_down);
    }
  }

  /**
   * Accepts a list of CategoryItemEntity and routes it the same way onDataLoaded does. If data is
   * not a List or its first item is not a CategoryItemEntity, the resulting exception is printed
   * and swallowed.
   */
  @Override public void setData(Object data) {
    super.setData(data);
    if (data != null) {
      try {
        List<? extends CategoryItemEntity> list = (List<? extends CategoryItemEntity>) data;

        if (mode == MODE_STORE) {
          if (list != null
            && list.size() > 0
            && ((CategoryItemEntity) list.get(0)) instanceof StoreCouponsEntity.Types) {
            types.clear();
            types.addAll(list);
            if (types.size() > 0 && selectedTypeIndex >= 0 && selectedTypeIndex < types.size()) {
              types.get(selectedTypeIndex).setSelected(true);
            }
            if (filterPopup != null) {
              filterPopup.notifyDataChanged(10);
            }
          } else {
            categories.clear();
            categories.addAll(list);
            if (categories.size() > 0 && selectedIndex >= 0 && selectedIndex < categories.size()) {
              categories.get(selectedIndex).setSelected(true);
            }
            if (filterPopup != null) {
              filterPopup.notifyDataChanged(7);
            }
          }
        } else {
          categories.clear();
          categories.addAll(list);
          if (categories.size() > 0 && selectedIndex >= 0 && selectedIndex < categories.size()) {
            categories.get(selectedIndex).setSelected(true);
          }
          if (filterPopup != null) {
            filterPopup.notifyDataChanged(7);
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Needs the views bound by initView. Online mode hides the hot toggle and the title and forces
   * "sort_time_desc", which leaves the latest sort as the only choice. Other modes show all four
   * areas but keep the current sort.
   */
  public void setMode(int mode) {
    this.mode = mode;
    if (this.mode != MODE_ONLINE) {
      hotLayout.setVisibility(View.VISIBLE);
      sortLayout.setVisibility(View.VISIBLE);
      lastLine.setVisibility(View.VISIBLE);
      titleLayout.setVisibility(View.VISIBLE);
    } else {
      updateSortUi("sort_time_desc");
      hotLayout.setVisibility(View.GONE);
      sortLayout.setVisibility(View.VISIBLE);
      lastLine.setVisibility(View.VISIBLE);
      titleLayout.setVisibility(View.GONE);
    }
  }
}
