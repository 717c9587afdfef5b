package cn.fenvonix.westore.ui.mine.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.ai;

public class ChooseActivity$3 extends ai
{
  public final ChooseActivity activity;
  
  public ChooseActivity$3(ChooseActivity activity, ae fm)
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
