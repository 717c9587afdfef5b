/*
 * Lets the user pick a mall from three sources: malls near the saved or reported location, a grid
 * of hot malls, and an expandable list of cities sorted by the first letter of their spelling.
 * onAttach reads the arguments, preferences and inflater. onViewCreated then builds the views and
 * starts the nearby-store request (when coordinates are known) and the mall-list request; their
 * replies come back through onSuccess or onFailure and are told apart by comparing the request
 * object. The two replies can arrive in either order, so both paths call updateCityMalls, which
 * fills the current-city group once both are present. Every mall tap ends in saveSelection, which
 * records the name and id and forwards them to the host's StoreSelectListener, while a store-code
 * reply saves "store_code" and closes the host activity with RESULT_OK.
 */
package cn.fenvonix.westore.ui.mine.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastUtils;
import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.StoreCodeBindModel;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.location.MallListEntity;
import cn.fenvonix.westore.models.entity.location.StoreLocationEntity;
import cn.fenvonix.westore.models.location.MallListRequest;
import cn.fenvonix.westore.models.location.StoreLocationRequest;
import cn.fenvonix.westore.ui.views.sortlistview.CharacterParser;
import cn.fenvonix.westore.ui.views.sortlistview.SideBar;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 门店选择界面
 */

public class MallFragment extends Fragment implements ResultCallback, ChooseActivity.LocationListener2 {
  /**
   * These static accessors are how the inner adapters, listeners and the NearbyMallDividerDecoration
   * and NearbyMallAdapter classes read fragment state. Each one first passes the call to a
   * registered IncrementalChange if there is one, and otherwise reads the field directly.
   */
  public static boolean isRecordEnabled(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36433);
    if (change != null) {
      return ((Boolean) change._access$dispatch(36433, instance)).booleanValue();
    }
    return instance.recordEnabled;
  }

  public static StoreSelectListener getCallback(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36432);
    if (change != null) {
      return (StoreSelectListener) change._access$dispatch(36432, instance);
    }
    return instance.storeCallback;
  }

  /**
   * Every mall tap handler in this document goes through here, NearbyMallAdapter included, so all
   * selections end in saveSelection.
   */
  public static void selectStore(MallFragment instance, String name, String id) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36434);
    if (change != null) {
      change._access$dispatch(36434, instance, name, id);
      return;
    }
    instance.saveSelection(name, id);
  }

  public static CityExpandableAdapter getCityAdapter(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36435);
    if (change != null) {
      return (CityExpandableAdapter) change._access$dispatch(36435, instance);
    }
    return instance.cityAdapter;
  }

  public static ScrollView getScrollView(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36436);
    if (change != null) {
      return (ScrollView) change._access$dispatch(36436, instance);
    }
    return instance.scrollView;
  }

  public static ExpandableListView getExpandableListView(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36437);
    if (change != null) {
      return (ExpandableListView) change._access$dispatch(36437, instance);
    }
    return instance.mallGroupList;
  }

  public static MallListEntity getMallListEntity(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36438);
    if (change != null) {
      return (MallListEntity) change._access$dispatch(36438, instance);
    }
    return instance.mallListEntity;
  }

  public static SideBar getSideBar(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36439);
    if (change != null) {
      return (SideBar) change._access$dispatch(36439, instance);
    }
    return instance.sideBar;
  }

  public static boolean isLocationResolved(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36440);
    if (change != null) {
      return ((Boolean) change._access$dispatch(36440, instance)).booleanValue();
    }
    return instance.locationResolved;
  }

  public static LayoutInflater getLayoutInflater(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36441);
    if (change != null) {
      return (LayoutInflater) change._access$dispatch(36441, instance);
    }
    return instance.mLayoutInflater;
  }

  public static String getCurrentCity(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36442);
    if (change != null) {
      return (String) change._access$dispatch(36442, instance);
    }
    return instance.currentCity;
  }

  /**
   * Returns the fragment's own cityMalls list, not a copy, so the current-city grid adapter built
   * from it sees later clear and addAll calls.
   */
  public static List getCityMalls(MallFragment instance) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36443);
    if (change != null) {
      return (List) change._access$dispatch(36443, instance);
    }
    return instance.cityMalls;
  }

    /**
     * Group 0 is the "current city" row and exists only once locationResolved is true. The city
     * groups follow it in order. Every group has exactly one child, a GridView of that city's malls.
     * Section indices are the character codes of the sort letters.
     */
    @SuppressLint("DefaultLocale")
    public class CityExpandableAdapter extends BaseExpandableListAdapter implements SectionIndexer {

         /**
          * Right-hand arrows for group rows, one per expansion state. Their bounds are set once in
          * the constructor because setCompoundDrawables draws nothing for a drawable without
          * bounds.
          */
         public Drawable collapsedArrow;
         public Drawable expandedArrow;
         public CharacterParser characterParser;
         /**
          * One entry per city from the mall list, sorted by sort letter. An index here is a group
          * position minus cityOffset().
          */
         public List<CityItem> cityItems;

        public static List getCityItems(CityExpandableAdapter instance) {
            IncrementalChange change = InstantFixClassMap.get(4958, 36408);
            if (change != null) {
                return (List) change._access$dispatch(36408, instance);
            }
            return instance.cityItems;
        }

        /**
         * Number of groups before the first city: 1 while the current-city group is shown, else 0.
         * It is read afresh on every call, so the mapping from group position to city follows
         * locationResolved at the moment of use.
         */
        private int cityOffset() {
            return isLocationResolved(MallFragment.this) ? 1 : 0;
        }

      /**
       * Wraps each city in a CityItem with its sort letter, sorts the items and pushes the letters
       * in use to the fragment's SideBar, so initView must already have set sideBar. Example:
       * spellings starting with "b", "s" and a digit give the letters B, S and #.
       */
      public CityExpandableAdapter(List<MallListEntity.MallInOneCity> cityEntities) {
          super();
          collapsedArrow = ResourceUtils.getDrawable(MallFragment.this.getResources(), R.drawable.icon_extension_down);
          InstantFixClassMap.get(4958, 36394);
          collapsedArrow.setBounds(0, 0, collapsedArrow.getIntrinsicWidth(), collapsedArrow.getIntrinsicHeight());
          expandedArrow = ResourceUtils.getDrawable(MallFragment.this.getResources(), R.drawable.icon_red_extension);
          expandedArrow.setBounds(0, 0, expandedArrow.getIntrinsicWidth(), expandedArrow.getIntrinsicHeight());
          characterParser = CharacterParser.getInstance();
          // Sized to the city count, since exactly one item is made per city.
          cityItems = new ArrayList<>(cityEntities.size());
          for (MallListEntity.MallInOneCity entity : cityEntities) {
              String pinyin = characterParser.getSpelling(entity.getCity_name());
              String sortString = null;
              // Only the first character of the spelling is kept, upper-cased. An empty or null
              // spelling leaves sortString null.
              if (!TextUtils.isEmpty(pinyin)) {
                  sortString = pinyin.substring(0, 1).toUpperCase();
              }

              // Anything that is not a single letter A to Z, a null sortString included, falls
              // into the "#" bucket.
              String sortLetters = "#";
              if (TextUtils.isEmpty(sortString)) {
                  sortLetters = "#";
              } else {
                  if (sortString.matches("[A-Z]")) {
                      sortLetters = sortString.toUpperCase();
                  }
              }
              CityItem item = new CityItem(entity.getCity_name(), sortLetters, entity);
              cityItems.add(item);
          }

          // Collections.sort is stable, so cities that share a letter keep the order they had in
          // the mall list.
          Collections.sort(cityItems, new Comparator<CityItem>() {
              {
                  InstantFixClassMap.get(4956, 36387);
              }

              // Puts "@" before every other letter and "#" after every other letter, and otherwise
              // compares the letters as strings. Example: B against # gives -1, # against A gives
              // 1, and B against S gives a negative number.
              public int compareSortLetters(CityItem lhs, CityItem rhs) {
                  IncrementalChange change = InstantFixClassMap.get(4956, 36388);
                  if (change != null) {
                      return ((Number) change._access$dispatch(36388, this, lhs, rhs)).intValue();
                  }
                  if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                      return 0;
                  } else if (lhs.getSortLetters().equals("@")
                          || rhs.getSortLetters().equals("#")) {
                      return -1;
                  } else if (lhs.getSortLetters().equals("#")
                          || rhs.getSortLetters().equals("@")) {
                      return 1;
                  } else {
                      return lhs.getSortLetters().compareTo(rhs.getSortLetters());
                  }
              }

              @Override
              public int compare(CityItem lhs, CityItem rhs) {
                  IncrementalChange change = InstantFixClassMap.get(4956, 36389);
                  if (change != null) {
                      return ((Number) change._access$dispatch(36389, this, lhs, rhs)).intValue();
                  }
                  return compareSortLetters(lhs, rhs);
              }
          });
          // Collects the distinct letters in use. "#" is removed here and appended after the
          // alphabetical sort, because as a string "#" sorts before "A".
          Set<String> sections = new HashSet<>();
          for (CityItem item : cityItems) {
              sections.add(item.getSortLetters());
          }
          sections.remove("#");
          List<String> sortedSections = new ArrayList<>(sections.size() + 1);
          for (String section : sections) {
              sortedSections.add(section);
          }
          Collections.sort(sortedSections);
          // Add # at the end
          sortedSections.add("#");
          // The side bar always ends with "#", even when no city fell into that bucket. Example:
          // the letters B, S, B give [B, S, #].
          String[] dataSource = new String[sortedSections.size()];
          dataSource = sortedSections.toArray(dataSource);
          getSideBar(MallFragment.this).setShowCharacters(dataSource);
          // Sets the side bar's indicator style. The text size is 14 scaled by screen density, for
          // example 42 pixels at density 3.
          getSideBar(MallFragment.this).setIndicatorStyle(-112836, -14761739, 14.0F * MallFragment.this.getResources().getDisplayMetrics().density);
          // initView hides the side bar until this point, so it appears only once there are cities
          // to jump to.
          getSideBar(MallFragment.this).setVisibility(View.VISIBLE);
      }

      /**
       * Children carry no model object, because getChildView looks the malls up itself from the
       * group position.
       */
      @Override
      public Object getChild(int groupPosition, final int childPosition) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36398);
          if (change != null) {
              return change._access$dispatch(36398, this, new Integer(groupPosition), new Integer(childPosition));
          }
          return null;
      }

      @Override
      public long getChildId(int groupPosition, int childPosition) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36400);
          if (change != null) {
              return ((Number) change._access$dispatch(36400, this, new Integer(groupPosition), new Integer(childPosition))).longValue();
          }
          return 0;
      }

      /**
       * Each group's single child is a GridView. A recycled grid is reused, but a new
       * MallGridAdapter and click listener are set on every call, so the grid always shows the
       * group it is bound to now.
       */
      @Override
      public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36403);
          if (change != null) {
              return (View) change._access$dispatch(36403, this, new Integer(groupPosition), new Integer(childPosition), new Boolean(isLastChild), convertView, parent);
          }
          GridView grid = null;
          if (convertView == null) {
              grid = (GridView) getLayoutInflater(MallFragment.this).inflate(R.layout.layout_for_malls_in_city, parent, false);
          } else {
              grid = (GridView) convertView;
          }

          // The current-city grid uses cityMalls with the positioning placeholder. City rows are
          // offset by one while group 0 is the current city.
          if (groupPosition < cityOffset()) {
              grid.setAdapter(new MallGridAdapter(getCityMalls(MallFragment.this), true));
          } else {
              grid.setAdapter(new MallGridAdapter(cityItems.get(groupPosition - cityOffset()).getCityEntity().getMalles()));
          }

          // The listener keeps this call's groupPosition and calls cityOffset() again at tap time.
          grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              // Static description of onItemClick, built once in ajc$preClinit and joined with
              // each call's arguments into a JoinPoint for the analytics aspect.
              public static JoinPoint.StaticPart ajc$tjp_0 = null;

              static {
                  ajc$preClinit();
              }

              {
                  InstantFixClassMap.get(4957, 36390);
              }

              private static void ajc$preClinit() {
                  IncrementalChange change = InstantFixClassMap.get(4957, 36393);
                  if (change != null) {
                      change._access$dispatch(36393);
                  } else {
                      Factory factory = new Factory("MallFragment.java", MethodHandles.lookup().lookupClass());
                      ajc$tjp_0 = factory.makeSJP("method-execution",
                              factory.makeMethodSig("1", "onItemClick",
                              "cn.fenvonix.westore.ui.mine.store.MallFragment$SecondExpandableListAdapter$2",
                              "android.widget.AdapterView:android.view.View:int:long", "parent:v:posi:id", "",
                              "void"), 774);
                  }
              }

              @Override
              public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                  try {
                      IncrementalChange change = InstantFixClassMap.get(4957, 36391);
                      if (change != null) {
                          change._access$dispatch(36391, this, parent, view, new Integer(posi), new Long(id));
                      } else {
                          // The join point is made before the lookup so the finally block below
                          // can hand it to the aspect even when the lookup throws.
                          JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                                  new Object[]{parent, view, Conversions.intObject(posi), Conversions.longObject(id)});
                          // Stays null when the backing list is empty, as with a tap on the
                          // placeholder cell of an empty current-city grid, and then nothing is
                          // selected.
                          MallListEntity.Mall malle = null;
                          try {
                              if (groupPosition < cityOffset()) {
                                  if (!getCityMalls(MallFragment.this).isEmpty()) {
                                      malle = (MallListEntity.Mall) getCityMalls(MallFragment.this).get(posi);
                                  }
                              } else {
                                  if (!getCityItems(CityExpandableAdapter.this).isEmpty()) {
                                      malle = ((CityItem) getCityItems(CityExpandableAdapter.this).get(groupPosition - cityOffset())).getCityEntity().getMalles().get(posi);
                                  }
                              }
                              // Selection is skipped when recording is on and the mall's
                              // quick_shop is 0. The mall also needs both a non-empty name and a
                              // non-empty mall id.
                              if (malle != null
                                      && !(isRecordEnabled(MallFragment.this)
                                      && malle.getQuick_shop() == 0)) {
                                  if (!TextUtils.isEmpty(malle.getName())
                                          && !TextUtils.isEmpty(malle.getMall_id())) {
                                      MallFragment.selectStore(MallFragment.this, malle.getName(), malle.getMall_id());
                                  }
                              }
                          } finally {
                              // Runs whether or not a mall was selected, so every tap is passed to
                              // the aspect.
                              AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                          }
                      }
                  } catch (Throwable throwable) {
                      // Rethrows the original throwable unchanged, checked or not, through the
                      // generic cast in sneakyThrow.
                      throw sneakyThrow(throwable);
                  }
              }

              @SuppressWarnings("unchecked")
              private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                  throw (T) thrown;
              }
          });

          return grid;
      }

      @Override
      public int getChildrenCount(int groupPosition) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36396);
          if (change != null) {
              return ((Number) change._access$dispatch(36396, this, new Integer(groupPosition))).intValue();
          }
          return 1;
      }

      @Override
      public Object getGroup(int groupPosition) {
          // Returns null for the current-city group and the CityItem for a city group.
          IncrementalChange change = InstantFixClassMap.get(4958, 36397);
          if (change != null) {
              return change._access$dispatch(36397, this, new Integer(groupPosition));
          }
          return groupPosition < cityOffset() ? null : cityItems.get(groupPosition - cityOffset());
      }

      @Override
      public int getGroupCount() {
          IncrementalChange change = InstantFixClassMap.get(4958, 36395);
          if (change != null) {
              return ((Number) change._access$dispatch(36395, this)).intValue();
          }
          return cityItems.size() + (isLocationResolved(MallFragment.this) ? 1 : 0);
      }

      @Override
      public long getGroupId(int groupPosition) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36399);
          if (change != null) {
              return ((Number) change._access$dispatch(36399, this, new Integer(groupPosition))).longValue();
          }
          return 0;
      }

      @Override
      public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36402);
          if (change != null) {
              return (View) change._access$dispatch(36402, this, new Integer(groupPosition), new Boolean(isExpanded), convertView, parent);
          }
          View view  = null;
          GroupViewHolder viewHolder = null;
          if (convertView == null) {
              // Inflated with a null parent, so the layout parameters of the row's XML root are
              // not resolved against the list.
              view = getLayoutInflater(MallFragment.this).inflate(R.layout.expandablelistview_group_item, null, false);
              viewHolder = new GroupViewHolder(view);
              view.setTag(viewHolder);
          } else {
              view = convertView;
          }

          if (viewHolder == null) {
              viewHolder = (GroupViewHolder) view.getTag();
          }
          // The arrow is set for new and recycled rows alike, so a reused row never keeps the
          // arrow of the group it showed before.
          viewHolder.groupNameView.setCompoundDrawables(null, null,
              isExpanded ? expandedArrow : collapsedArrow, null);
          // Row 0, while the location is resolved, shows the "当前城市" label and currentCity, which
          // stays null until updateCityMalls finds a matching city.
          if (groupPosition < cityOffset()) {
              viewHolder.indicatorView.setVisibility(View.VISIBLE);
              viewHolder.indicatorView.setText("当前城市");
              viewHolder.groupNameView.setText(getCurrentCity(MallFragment.this));
          } else {
              int position = groupPosition - cityOffset();
              viewHolder.groupNameView.setText(cityItems.get(position).getCityEntity().getCity_name());
              // The letter header shows only on the first city of each letter. Example: with
              // letters [B, B, S], position 1 maps to section 66 ("B"), whose first position is 0,
              // so its indicator is hidden; position 2 maps to 83 ("S"), first found at 2, so "S"
              // is shown.
              int section = getSectionForPosition(position);
              if (position == getPositionForSection(section)) {
                  // Visibility is set in both branches because a recycled row may come from either
                  // case.
                  viewHolder.indicatorView.setVisibility(View.VISIBLE);
                  viewHolder.indicatorView.setText(cityItems.get(position).getSortLetters());
              } else {
                  viewHolder.indicatorView.setVisibility(View.GONE);
              }
          }
          return view;
      }

      @Override
      public boolean hasStableIds() {
          IncrementalChange change = InstantFixClassMap.get(4958, 36401);
          if (change != null) {
              return ((Boolean) change._access$dispatch(36401, this)).booleanValue();
          }
          return false;
      }

      @Override
      public boolean isChildSelectable(int groupPosition, int childPosition) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36404);
          if (change != null) {
              return ((Boolean) change._access$dispatch(36404, this, new Integer(groupPosition), new Integer(childPosition))).booleanValue();
          }
          return false;
      }

      @Override
      public Object[] getSections() {
          IncrementalChange change = InstantFixClassMap.get(4958, 36407);
          if (change != null) {
              return (Object[]) change._access$dispatch(36407, this);
          }
          return null;
      }

      @Override
      public int getPositionForSection(int sectionIndex) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36406);
          if (change != null) {
              return ((Number) change._access$dispatch(36406, this, new Integer(sectionIndex))).intValue();
          }
          for (int i = 0; i < cityItems.size(); i++) {
              String sortStr = cityItems.get(i).getSortLetters();
              char firstChar = sortStr.toUpperCase().charAt(0);
              if (firstChar == sectionIndex) {
                  return i;
              }
          }
          return -1;
      }

      @Override
      public int getSectionForPosition(int position) {
          IncrementalChange change = InstantFixClassMap.get(4958, 36405);
          if (change != null) {
              return ((Number) change._access$dispatch(36405, this, new Integer(position))).intValue();
          }
          return cityItems.get(position).getSortLetters().charAt(0);
      }
  }

  /**
   * Pairs a city's name and sort letter with its MallInOneCity entry. The CityExpandableAdapter
   * constructor builds one per city.
   */
  public static class CityItem {
      public String name;
      public String sortLetters;
      public MallListEntity.MallInOneCity cityEntry;

      public CityItem(String name, String sortLetters, MallListEntity.MallInOneCity cityEntry) {
          InstantFixClassMap.get(4959, 36409);
          this.name = name;
          this.sortLetters = sortLetters;
          this.cityEntry = cityEntry;
      }
      public MallListEntity.MallInOneCity getCityEntity() {
          IncrementalChange change = InstantFixClassMap.get(4959, 36412);
          if (change != null) {
              return (MallListEntity.MallInOneCity) change._access$dispatch(36412, this);
          }
          return cityEntry;
      }
      public String getName() {
          IncrementalChange change = InstantFixClassMap.get(4959, 36410);
          if (change != null) {
              return (String) change._access$dispatch(36410, this);
          }
          return name;
      }

      public String getSortLetters() {
          IncrementalChange change = InstantFixClassMap.get(4959, 36411);
          if (change != null) {
              return (String) change._access$dispatch(36411, this);
          }
          return sortLetters;
      }
  }

  /**
   * Shows one text cell per mall in a grid. The one-argument constructor serves the hot-mall grid
   * and the city groups. The two-argument form with showPositioning true serves the current-city
   * group, which shows a single "positioning" placeholder while its list is empty.
   */
  public class MallGridAdapter extends BaseAdapter {
      public List<MallListEntity.Mall> malls;
      /**
       * When true and the mall list is empty, the grid shows one placeholder cell instead of
       * nothing.
       */
      public boolean showPositioning;

      public MallGridAdapter(List<MallListEntity.Mall> malls) {
          super();
          InstantFixClassMap.get(4955, 36381);
          this.malls = malls;
      }

      public MallGridAdapter(List<MallListEntity.Mall> malls, boolean showPositioning) {
          super();
          InstantFixClassMap.get(4955, 36382);
          this.malls = malls;
          this.showPositioning = showPositioning;
      }

      @Override
      public int getCount() {
          IncrementalChange change = InstantFixClassMap.get(4955, 36383);
          if (change != null) {
              return ((Number) change._access$dispatch(36383, this)).intValue();
          }
          // Example: three malls give 3, while an empty list gives 1 in the current-city grid and
          // 0 elsewhere.
          if (malls != null && malls.size() > 0) {
              return malls.size();
          } else if (this.showPositioning) {
              return 1;
          } else {
              return 0;
          }
      }

      @Override
      public Object getItem(int position) {
          IncrementalChange change = InstantFixClassMap.get(4955, 36384);
          if (change != null) {
              return change._access$dispatch(36384, this, new Integer(position));
          }
          return null;
      }

      @Override
      public long getItemId(int position) {
          IncrementalChange change = InstantFixClassMap.get(4955, 36385);
          if (change != null) {
              return ((Number) change._access$dispatch(36385, this, new Integer(position))).longValue();
          }
          return position;
      }

      /**
       * Reuses the cell's GridViewHolder from the view tag. A new cell first gets its holder
       * created and tagged.
       */
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          IncrementalChange change = InstantFixClassMap.get(4955, 36386);
          if (change != null) {
              return (View) change._access$dispatch(36386, this, new Integer(position), convertView, parent);
          }
          if (convertView == null) {
              convertView = getLayoutInflater(MallFragment.this).inflate(R.layout.gridview_item_popular_store, null, false);
              GridViewHolder holder = new GridViewHolder();
              holder.textView = (TextView) convertView.findViewById(R.id.text);
              convertView.setTag(holder);
          }

          GridViewHolder holder = (GridViewHolder) convertView.getTag();
          // Only the current-city grid sets showPositioning, so only it can reach the placeholder
          // branch.
          if (showPositioning && malls.size() == 0) {
              holder.textView.setText(R.string.positioning);
          } else {
              MallListEntity.Mall mall = malls.get(position);
              holder.textView.setText(mall.getName());
              // The color changes only while recording is on: malls with quick_shop 0 get one
              // fixed color and all others get another. With recording off the layout's own color
              // is left as it is.
              if (mall.getQuick_shop() == 0 && isRecordEnabled(MallFragment.this)) {
                  holder.textView.setTextColor(-2434342);
              } else if (isRecordEnabled(MallFragment.this)) {
                  holder.textView.setTextColor(-13487566);
              }
          }
          return convertView;
      }
  }

  /**
   * Packs the three flags into the arguments Bundle, which onAttach reads back: isShown is stored
   * under "isRecordShown" and isRecord under "isRecord". Unlike constructor parameters, arguments
   * survive the system recreating the fragment.
   */
  public static MallFragment newInstance(boolean onlyChoose, boolean isShown, boolean isRecord) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36416);
    if (change != null) {
      return (MallFragment) change._access$dispatch(36416, new Boolean(onlyChoose), new Boolean(isShown), new Boolean(isRecord));
    }
    Bundle args = new Bundle();
    args.putBoolean(ONLY_CHOOSE_KEY, onlyChoose);
    args.putBoolean(IS_RECORD_KEY, isShown);
    args.putBoolean(IS_RECORD_KEY_ALT, isRecord);

    MallFragment fragment = new MallFragment();
    fragment.setArguments(args);
    return fragment;
  }

    /**
     * Static description of onCreateView, filled in by ajc$preClinit from the static initializer
     * before any instance exists.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public static final String ONLY_CHOOSE_KEY = "onlyChoose";
    public static final String IS_RECORD_KEY = "isRecordShown";
    public static final String IS_RECORD_KEY_ALT = "isRecord";
    /**
     * Created in onAttach. initView reads the saved "longitude" and "latitude" from it, and
     * onSuccess writes "store_code".
     */
    public UserPreference preferences;
    /**
     * Shown while requests run and dismissed by the first reply or failure of any request, so with
     * two requests in flight it can close before the second one answers.
     */
    public LoadingDialog loadingDialog;
    public MallGridAdapter popularMallAdapter;
    /**
     * Null until the mall list arrives. updateCityMalls and the side bar listener check for null
     * before they use it.
     */
    public CityExpandableAdapter cityAdapter;
    /**
     * Outer scroller. The side bar moves this view rather than the expandable list.
     */
    public ScrollView scrollView;
    public ExpandableListView mallGroupList;
    public MallGridAdapter allMallAdapter;
    public GridView popularMallGrid;
    public RecyclerView recyclerView;
    /**
     * Last successful nearby-store reply. The city_name of its mall picks the current city.
     */
    public StoreLocationEntity storeLocation;
    public LayoutInflater mLayoutInflater;
    /**
     * Last mall-list reply. It supplies the hot malls, the city groups and the source of
     * cityMalls.
     */
    public MallListEntity mallListEntity;
    public SideBar sideBar;
    public TextView dialogTextView;
    /**
     * The three request references exist so onSuccess and onFailure can tell replies apart by
     * identity. Each new request replaces the old reference.
     */
    public StoreLocationRequest nearbyStoresRequest;
    public MallListRequest mallListRequest;
    public StoreCodeBindModel storeCodeRequest;
    /**
     * Handed to NearbyMallAdapter in initView and only refilled in place in this class, so the
     * RecyclerView sees each update after a notify.
     */
    public List<MallListEntity.Mall> nearbyMalls = new ArrayList<>();//用户当前定位专属商场
    /**
     * Malls of the current city for group 0. updateCityMalls refills it in place, and the grid
     * adapter made in getChildView holds this same list.
     */
    public List<MallListEntity.Mall> cityMalls = new ArrayList<>();
    /**
     * Null until updateCityMalls matches the located city to a mall group.
     */
    public String currentCity;
    public String selectedMallName = null;
    /**
     * Written by saveSelection and saved as "store_code" when the store-code request completes.
     */
    public String selectedStoreCode;
    public boolean onlyChoose;
    /**
     * While true, malls whose quick_shop is 0 cannot be picked in any of the three lists and are
     * drawn differently.
     */
    public boolean recordEnabled = false;
    public boolean isRecordShown = true;
    /**
     * True only from a successful nearby-store reply until the next location request or failure.
     * It adds or removes the current-city group.
     */
    public boolean locationResolved = false;
  /**
   * The host context if it implements StoreSelectListener, otherwise null. While it is null,
   * selections are kept only in the two fields above.
   */
  public StoreSelectListener storeCallback;

  static {
    ajc$preClinit();
  }

  public MallFragment() {
    super();
    InstantFixClassMap.get(4961, 36415);
  }

  /**
   * Reads the arguments written by newInstance and prepares the preferences and inflater that
   * initView and the adapters use later.
   */
  @Override
  public void onAttach(Context context) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36417);
    if (change != null) {
      change._access$dispatch(36417, this, context);
      return;
    }
    super.onAttach(context);

    // With no arguments the field defaults stay: onlyChoose false, isRecordShown true,
    // recordEnabled false.
    Bundle bundle = getArguments();
    if (bundle != null) {
      onlyChoose = bundle.getBoolean(ONLY_CHOOSE_KEY, false);
      isRecordShown = bundle.getBoolean(IS_RECORD_KEY, true);
      recordEnabled = bundle.getBoolean(IS_RECORD_KEY_ALT, false);
    }

    if (context instanceof StoreSelectListener) {
      storeCallback = (StoreSelectListener) context;
    }

    preferences = new UserPreference(context);
    mLayoutInflater = LayoutInflater.from(context);
  }

  /**
   * Does not inflate directly. It bundles itself, the arguments and a JoinPoint into a
   * MallFragmentViewClosure and hands that to the FragmentAspectj aspect, returning the view this
   * yields; the layout itself comes from createFragmentView. Any throwable is rethrown unchanged.
   */
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    try {
      IncrementalChange change = InstantFixClassMap.get(4961, 36418);
      View view;
      if (change != null) {
        view = (View) change._access$dispatch(36418, this, inflater, container, savedInstanceState);
      } else {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        FragmentAspectj aspectj = FragmentAspectj.aspectOf();
        Object[] closureArgs = {this, inflater, container, savedInstanceState, point};
        view = (View) aspectj.fragmentOnCreateViewMethod(new MallFragmentViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
      }
      return view;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Inflates fragment_mall_select without attaching it, since the fragment manager adds the
   * returned view to the container itself.
   */
  public static final View createFragmentView(MallFragment mallFragment, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, JoinPoint joinPoint) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36445);
    if (change != null) {
      return (View) change._access$dispatch(36445, mallFragment, layoutInflater, viewGroup, bundle, joinPoint);
    }
    return layoutInflater.inflate(R.layout.fragment_mall_select, viewGroup, false);
  }

  /**
   * The loading dialog is created before initView because initView shows it once the mall-list
   * request is sent.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36419);
    if (change != null) {
      change._access$dispatch(36419, this, view, savedInstanceState);
      return;
    }
    super.onViewCreated(view, savedInstanceState);

    loadingDialog = LoadingDialog.create(getContext());
    loadingDialog.setMessage(R.string.processing);

    initView(view);
  }

  /**
   * Receives a new position fix from the host. The fix is used only when both coordinates are
   * non-empty, and it starts a fresh nearby-store request.
   */
  @Override
  public void onLocationChanged(String latitude, String longitude) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36425);
    if (change != null) {
      change._access$dispatch(36425, this, latitude, longitude);
      return;
    }
    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
      loadNearbyStores(longitude, latitude);
    }
  }

  /**
   * Hides the current-city group first by clearing locationResolved and refreshing, so old
   * location data is not shown while the new request runs. A reply to an earlier nearby request no
   * longer matches nearbyStoresRequest, so onSuccess does not apply it to the lists.
   */
  private void loadNearbyStores(String longitude, String latitude) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36422);
    if (change != null) {
      change._access$dispatch(36422, this, longitude, latitude);
      return;
    }
    locationResolved = false;
    updateCityMalls();
    nearbyStoresRequest = new StoreLocationRequest(this);
    nearbyStoresRequest.addParam("longitude", longitude);
    nearbyStoresRequest.addParam("latitude", latitude);
    // The reply comes back through onSuccess or onFailure on this fragment, which was passed to
    // the request's constructor as the callback.
    nearbyStoresRequest.buildRequest();
  }

  /**
   * Keeps the pick so a later store-code reply can save it, and tells the host at once if it
   * listens.
   */
  private void saveSelection(String name, String id) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36423);
    if (change != null) {
      change._access$dispatch(36423, this, name, id);
      return;
    }
    selectedMallName = name;
    selectedStoreCode = id;
    if (storeCallback != null) {
      storeCallback.onMallSelected(name, id);
    }
  }

  /**
   * Once the location has resolved, cityMalls is emptied and refilled from the first mall group
   * whose city_name exactly equals the located mall's city. currentCity changes only when such a
   * match is found. Either way the city list is refreshed, so the current-city group shows or goes
   * with locationResolved. Any exception is printed and swallowed.
   */
  private void updateCityMalls() {
    IncrementalChange change = InstantFixClassMap.get(4961, 36429);
    if (change != null) {
      change._access$dispatch(36429, this);
      return;
    }
    try {
      if (locationResolved) {
        cityMalls.clear();
        // Every value the match needs must be present. Otherwise the loop is skipped and cityMalls
        // stays empty.
        if (mallListEntity != null && mallListEntity.getMallgroups() != null && storeLocation != null && storeLocation.getMall() != null && !TextUtils.isEmpty(storeLocation.getMall().getCity_name())) {
          for (int i = 0, length = mallListEntity.getMallgroups().size(); i < length; i++) {
            // compareTo(...) == 0 requires the two city names to match exactly, character for
            // character.
            if ((storeLocation != null && storeLocation.getMall() != null && !TextUtils.isEmpty(storeLocation.getMall().getCity_name()) && mallListEntity.getMallgroups().get(i).getCity_name().compareTo(storeLocation.getMall().getCity_name()) == 0)) {
              cityMalls.addAll(mallListEntity.getMallgroups().get(i).getMalles());
              currentCity = storeLocation.getMall().getCity_name();
              break;
            }
          }
        }
      }

      if (cityAdapter != null) {
        // Refreshes the list so that group 0 shows the updated cityMalls and currentCity, or is
        // gone while the location is not resolved.
        cityAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Wires up all views, then starts loading: the nearby stores only when saved coordinates exist,
   * and always the mall list. Must run after onAttach has set preferences and mLayoutInflater.
   */
  private void initView(View view) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36420);
    if (change != null) {
      change._access$dispatch(36420, this, view);
      return;
    }

    scrollView = (ScrollView) view.findViewById(R.id.scrollview);

    recyclerView = (RecyclerView) view.findViewById(R.id.list_position_store);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
    recyclerView.setLayoutManager(linearLayoutManager);
    // Insets each divider 15 dp from the start edge; see NearbyMallDividerDecoration.
    recyclerView.addItemDecoration(new NearbyMallDividerDecoration(this, getContext(), R.color.divider_color, NearbyMallDividerDecoration.VERTICAL));

    // The adapter holds nearbyMalls itself, so onSuccess refills that list and notifies rather
    // than setting a new adapter.
    recyclerView.setAdapter(new NearbyMallAdapter(this, getContext(), R.layout.list_item_store_choose, nearbyMalls));

    popularMallGrid = (GridView) view.findViewById(R.id.list_popular_store);

    // The side bar must be found here, before bindMallData builds the CityExpandableAdapter,
    // because that constructor fills the side bar.
    sideBar = (SideBar) view.findViewById(R.id.sidrbar);
    dialogTextView = (TextView) view.findViewById(R.id.dialog);
    // 设置右侧触摸监听
    sideBar.setTextView(dialogTextView);
    // Scrolls the outer ScrollView to the first city with the touched letter, and "#" scrolls to
    // the top. Nothing happens until the city list has arrived.
    sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener() {
        {
            InstantFixClassMap.get(4951, 36370);
        }

        @Override
        public void onTouchingLetterChanged(String s) {
            IncrementalChange change = InstantFixClassMap.get(4951, 36371);
            if (change != null) {
                change._access$dispatch(36371, this, s);
                return;
            }
            if (getCityAdapter(MallFragment.this) != null) {
                // 该字母首次出现的位置
                if (s != null && s.compareTo("#") == 0) {//如果是#, 滑动最顶部
                    // Scrolling by minus the current scroll offset lands exactly at 0.
                    getScrollView(MallFragment.this).smoothScrollBy(0, 0 - getScrollView(MallFragment.this).getScrollY());
                } else {
                    int groupOffset = getExpandableListView(MallFragment.this).getHeaderViewsCount();
                    // The offset skips the current-city group when it is shown. Header views of the
                    // list come before all groups.
                    int position = getCityAdapter(MallFragment.this).getPositionForSection(s.charAt(0)) + (isLocationResolved(MallFragment.this) ? 1 : 0) + groupOffset;//+1, 找到的位置比实际内容的位置小1
                    // Example: "S" first found at city index 2, with the location resolved and no
                    // header views, gives 2 + 1 + 0 = group position 3.
                    if (position != -1) {
                        int count = getExpandableListView(MallFragment.this).getChildCount();
                        int groupCount = getCityAdapter(MallFragment.this).getGroupCount();
                        int childOffset = 0;
                        // Each expanded group before the target adds its one grid child to the row
                        // count. Example: target group 3 with groups 0 and 1 expanded gives
                        // childOffset 2, so the target is row 5 of the list.
                        for (int i = 0; i < groupCount && i < position; i++) {//计算目标按钮前的子按钮个数
                            if (getExpandableListView(MallFragment.this).isGroupExpanded(i)) {
                                childOffset += getCityAdapter(MallFragment.this).getChildrenCount(i);
                            }
                        }
                        position = position + childOffset;
                        // getChildAt only covers rows that exist as child views right now, so the
                        // target row must fall inside that count.
                        if (count > 0 && count > position) {//位置不越界并且有位置可以滑动
                            View child = getExpandableListView(MallFragment.this).getChildAt(0);
                            View target = getExpandableListView(MallFragment.this).getChildAt(position);
                            int targetHeight = target.getMeasuredHeight();
                            int childHeight = child.getMeasuredHeight();
                            // A row that has not been measured yet counts as 50 dp, for example
                            // 150 pixels at density 3.
                            if (targetHeight <= 0) {
                                targetHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                            }

                            Rect childRect = new Rect();
                            Point childPoint = new Point();
                            getExpandableListView(MallFragment.this).getChildVisibleRect(child, childRect, childPoint);
                            Rect targetRect = new Rect();
                            Point targetPoint = new Point();
                            getExpandableListView(MallFragment.this).getChildVisibleRect(target, targetRect, targetPoint);

                            // Traced example: a target 150 px tall, a first row 150 px tall,
                            // target top 900, first row top 0 and scrollY 200 give 150 + (900 - 0
                            // - 200) + 150 = 1000 px.
                            int gap = targetHeight + (targetRect.top - childRect.top - getScrollView(MallFragment.this).getScrollY()) + childHeight;
                            getScrollView(MallFragment.this).smoothScrollBy(0, gap);
                        } else {
                            // Reached when the row is not among the laid-out children. Nothing
                            // scrolls, and the counts are logged.
                            Log.d("myscroll", "ChildCount=" + count + ", position=" + position);
                        }
                    }
                }
            }
        }
    });

    // Kept hidden until CityExpandableAdapter fills it with letters and shows it.
    sideBar.setVisibility(View.INVISIBLE);

    mallGroupList = (ExpandableListView) view.findViewById(R.id.expandableListView);

    // The defaults are empty strings, so a device with no saved position skips the nearby request
    // and waits for onLocationChanged.
    String longitude = preferences.getString("longitude", "");
    String latitude = preferences.getString("latitude", "");
    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
      loadNearbyStores(longitude, latitude);
    }

    // Always sent, and its reply leads to bindMallData.
    mallListRequest = new MallListRequest(this);
    mallListRequest.buildRequest();

    // Shown after both requests are sent, and the first reply or failure closes it.
    loadingDialog.show();
  }

  /**
   * Builds the hot-mall grid and the city list from mallListEntity, skipping each part whose list
   * is null. Must run after initView, since it uses popularMallGrid, mallGroupList and the side
   * bar.
   */
  private void bindMallData() {
    IncrementalChange change = InstantFixClassMap.get(4961, 36421);
    if (change != null) {
      change._access$dispatch(36421, this);
      return;
    }
    if (mallListEntity != null) {
      if (mallListEntity.getHotmalles() != null) {
        popularMallAdapter = new MallGridAdapter(mallListEntity.getHotmalles());
        popularMallGrid.setAdapter(popularMallAdapter);
        popularMallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
              ajc$preClinit();
            }

            {
              InstantFixClassMap.get(4952, 36372);
            }

            private static void ajc$preClinit() {
              IncrementalChange change = InstantFixClassMap.get(4952, 36375);
              if (change != null) {
                change._access$dispatch(36375);
              } else {
                Factory factory = new Factory("MallFragment.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onItemClick",
                        "cn.fenvonix.westore.ui.mine.store.MallFragment$2",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:v:posi:id", "",
                        "void"), 420);
              }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int posi, long id) {
              try {
                IncrementalChange change = InstantFixClassMap.get(4952, 36373);
                if (change != null) {
                  change._access$dispatch(36373, this, parent, v, new Integer(posi), new Long(id));
                } else {
                  JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                          new Object[]{parent, v, Conversions.intObject(posi), Conversions.longObject(id)});
                  try {
                    // posi indexes the hot-mall list directly, because the grid adapter was built
                    // from that same list.
                    MallListEntity.Mall malle = getMallListEntity(MallFragment.this).getHotmalles().get(posi);
                    // While recording is on, a mall with quick_shop 0 is not selected.
                    if (malle != null
                        && !(malle.getQuick_shop() == 0
                        && isRecordEnabled(MallFragment.this))) {
                        selectStore(MallFragment.this, malle.getName(), malle.getMall_id());
                    }
                  } finally {
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
                  }
                }
              } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
              }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
              throw (T) thrown;
            }
        });
      }

      if (mallListEntity.getMallgroups() != null) {
        cityAdapter = new CityExpandableAdapter(mallListEntity.getMallgroups());
        mallGroupList.setAdapter(cityAdapter);
        // Opens group 0. That is the current city if the nearby reply came first, and the first
        // sorted city otherwise.
        mallGroupList.expandGroup(0);
      }
    }

  }

  /**
   * Closes the dialog, then branches on the reply's code and on which request it answers. The
   * reply must be a BaseEntity, or the cast throws.
   */
  @Override
  public void onSuccess(SecureModel request, Object response) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36426);
    if (change != null) {
      change._access$dispatch(36426, this, request, response);
      return;
    }
    // The dialog closes first, so it also closes for error codes and for replies to replaced
    // requests.
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }

    BaseEntity entity = ((BaseEntity) response);
    int code = entity.getCode();
    if (code != BaseEntity.SC_OK) { // 业务逻辑操作失败
      // Code 201 on the store-code request counts as done: its message is shown as a prompt rather
      // than an error, and the store code is saved before leaving, as in the success branch.
      if (storeCodeRequest == request && code == 201) {
        ToastUtils.showPrompt(getContext(), entity.getMessage());

        // 更新用户门店数据后退出
        SharedPreferences.Editor editor = preferences.getSharedPreferencesEditor();
        // The old value is removed and committed before the new one is saved.
        editor.remove("store_code");
        editor.commit();

        preferences.saveString("store_code", selectedStoreCode);
        finishWithResult();
      } else { // 按错误提示处理
        // Any other failing code, for any request, only shows the server's message and changes no
        // state.
        ToastUtils.showError(getContext(), entity.getMessage());
      }
    } else { // 业务逻辑操作成功

      if (nearbyStoresRequest == request) {
        /**
         * 用户当前定位专属门店列表
         */
        locationResolved = true;
        // The location counts as resolved even when the reply has no malls. nearbyMalls is
        // replaced only when the reply holds at least one mall, so otherwise the previous list
        // stays on screen.
        storeLocation = (StoreLocationEntity) response;
        if (storeLocation != null && storeLocation.getMalles() != null && storeLocation.getMalles().size() > 0) {
          // Update user's current exclusive store list
          nearbyMalls.clear();
          nearbyMalls.addAll(storeLocation.getMalles());
          // The adapter holds nearbyMalls, so notifying is enough to show the new list.
          recyclerView.getAdapter().notifyDataSetChanged();
        }

        // If the mall list has not arrived yet, the mall-list branch calls updateCityMalls when it
        // does, so the current city is filled whichever reply comes second.
        if (mallListEntity != null) {
          updateCityMalls();
        }

      } else if (mallListRequest == request) {
        // bindMallData builds a new CityExpandableAdapter, which reads locationResolved for its
        // group count. updateCityMalls then fills cityMalls if the location came first.
        mallListEntity = (MallListEntity) response;
        bindMallData();

        if (locationResolved) {
          updateCityMalls();
        }
      } else if (storeCodeRequest == request) {  // 更新用户门店数据后退出
        // Same save-and-leave steps as the 201 case above.
        SharedPreferences.Editor editor = preferences.getSharedPreferencesEditor();
        editor.remove("store_code");
        editor.commit();

        preferences.saveString("store_code", selectedStoreCode);
        finishWithResult();
      }
    }
  }

  @Override
  public void onFailure(SecureModel request, VolleyError error) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36428);
    if (change != null) {
      change._access$dispatch(36428, this, request, error);
      return;
    }
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    // A failed location request hides the current-city group. updateCityMalls leaves cityMalls
    // untouched while locationResolved is false and only refreshes the list.
    if (nearbyStoresRequest == request) {
      locationResolved = false;
      updateCityMalls();
    }

    // The error message is logged for every failed request, not only the nearby one.
    AppLogger.error(error.getMessage());
  }

  /**
   * Sends storeCode for the user given by the host activity's "user_id" extra (0 when absent, sent
   * as "0") and "access_token" extra. The reply reaches onSuccess through storeCodeRequest. Does
   * nothing when the fragment has no activity.
   */
  private void submitStoreCode(String storeCode) {
    IncrementalChange change = InstantFixClassMap.get(4961, 36424);
    if (change != null) {
      change._access$dispatch(36424, this, storeCode);
      return;
    }
    if (getActivity() != null) {
      long userId = getActivity().getIntent().getLongExtra("user_id", 0);
      String authToken = getActivity().getIntent().getStringExtra("access_token");

      storeCodeRequest = ApiRequestFactory.buildStoreTokenRequest(this, userId + "", storeCode, authToken);
      loadingDialog.show();
    }
  }

  /**
   * Reports RESULT_OK to whatever started the host activity and closes it. A detached fragment
   * does nothing.
   */
  private void finishWithResult() {
    IncrementalChange change = InstantFixClassMap.get(4961, 36427);
    if (change != null) {
      change._access$dispatch(36427, this);
      return;
    }
    if (getActivity() != null) {
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    }
  }

    /**
     * Caches the grid cell's text view in the cell's tag, so getView skips findViewById on reuse.
     */
    public static class GridViewHolder {
        public TextView textView;

        private GridViewHolder() {
            InstantFixClassMap.get(4960, 36413);
        }
    }

    /**
     * Holds the letter indicator and city name views of a group row. getGroupView stores it in the
     * row's tag.
     */
    public class GroupViewHolder extends ToggleViewHolder {

      public TextView indicatorView;
      public TextView groupNameView;

      public GroupViewHolder(View v) {
          super(v);
          InstantFixClassMap.get(4954, 36378);
          indicatorView = (TextView) v.findViewById(R.id.tv_indicator);
          groupNameView = (TextView) v.findViewById(R.id.tv_group_name);
      }

      public void bindMall(MallListEntity.Mall mall) {
          IncrementalChange change = InstantFixClassMap.get(4954, 36379);
          if (change != null) {
              change._access$dispatch(36379, this, mall);
          }
      }

      public void bindCity(CityItem city) {
          IncrementalChange change = InstantFixClassMap.get(4954, 36380);
          if (change != null) {
              change._access$dispatch(36380, this, city);
              return;
          }
          groupNameView.setText(city.getCityEntity().getCity_name());
          groupNameView.setText(city.getSortLetters());
      }
    }

    /**
     * Builds the static description of onCreateView that onCreateView joins with its arguments
     * into each JoinPoint. Runs once, from the static initializer.
     */
    private static void ajc$preClinit() {
      IncrementalChange change = InstantFixClassMap.get(4961, 36446);
      if (change != null) {
        change._access$dispatch(36446);
      } else {
        Factory factory = new Factory("MallFragment.java", MallFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.mine.store.MallFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 214);
      }
    }

    /**
     * Same technique as the listeners' sneakyThrow: the unchecked cast rethrows any throwable
     * without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

}
