package cn.fenvonix.westore.ui.mine.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ChooseActivity$3 extends FragmentPagerAdapter
{
  public final ChooseActivity activity;
  
  public ChooseActivity$3(ChooseActivity activity, FragmentManager fm)
  {
    super(fm);
    this.activity = activity;
  }
  
  @Override
  public int getCount()
  {
    return ChooseActivity.isDualTabMode(activity) ? 1 : 2;
  }
  
  /**
   * Position 0 is the mall page and position 1 the store page. Any other position returns null.
   */
  @Override
  public Fragment getItem(int position)
  {
    if (position == 0) {
      return ChooseActivity.getMallFragment(activity);
    }
    if (position == 1) {
      return ChooseActivity.getStoreFragment(activity);
    }
    return null;
  }
}
