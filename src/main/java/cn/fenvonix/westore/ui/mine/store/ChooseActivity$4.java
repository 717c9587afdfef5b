package cn.fenvonix.westore.ui.mine.store;

import android.support.v4.view.ViewPager;

import cn.fenvonix.westore.R;

public class ChooseActivity$4
  implements ViewPager.OnPageChangeListener
{
  public final ChooseActivity activity;
  
  public ChooseActivity$4(ChooseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }
  
  @Override
  public void onPageSelected(int position)
  {
    // A page change that happens before the tab group exists is ignored.
    if (ChooseActivity.getTabGroup(activity) == null) {
      return;
    }
    // Mirrors ChooseActivity$2, so swiping keeps the checked tab in step with the page. Other
    // positions leave the tabs unchanged.
    switch (position)
    {
    case 0: 
      ChooseActivity.getTabGroup(activity).check(R.id.rb_left);
      break;
    case 1: 
      ChooseActivity.getTabGroup(activity).check(R.id.rb_right);
      break;
    default:
      break;
    }
  }
}
