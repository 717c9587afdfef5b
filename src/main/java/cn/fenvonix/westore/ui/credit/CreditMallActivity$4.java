package cn.fenvonix.westore.ui.credit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.fenvonix.westore.base.adapter.BaseCouponPagerAdapter;
import cn.fenvonix.westore.base.universal.UniversalListFragment;

import java.util.List;

/**
 * Pager adapter that creates one UniversalListFragment per coupon group. Titles come from
 * activity.groups, the same list given to super, so titles line up with positions.
 */
public class CreditMallActivity$4 extends BaseCouponPagerAdapter {
    public final CreditMallActivity activity;
    
    public CreditMallActivity$4(CreditMallActivity creditMallActivity, FragmentManager fm, List groupList) {
      super(fm, groupList);
      this.activity = creditMallActivity;
    }
    
    public Fragment createFragment(int position, CreditCouponResponse.CouponGroup group) {
      UniversalListFragment fragment = UniversalListFragment.newInstance(new CreditMallActivity$4$1(this, group), activity);
      fragment.setOnViewCreatedListener(activity);
      return fragment;
    }
    
    @Override
    public Fragment getItem(int i, Object o) {
      return createFragment(i, (CreditCouponResponse.CouponGroup)o);
    }
    
    @Override
    public int getItemPosition(Object object) {
      // -2 is PagerAdapter.POSITION_NONE. Every notifyDataSetChanged destroys and recreates all
      // pages, so a new mall or new groups take effect.
      return -2;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
      return activity.groups.get(position).getText();
    }
  }
