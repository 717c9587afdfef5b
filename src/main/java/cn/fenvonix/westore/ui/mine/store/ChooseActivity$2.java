package cn.fenvonix.westore.ui.mine.store;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import cn.fenvonix.westore.R;

/**
* Tab切换添加监听事件
*/
public class ChooseActivity$2 implements RadioGroup.OnCheckedChangeListener
{
  public final ChooseActivity activity;
  
  public ChooseActivity$2(ChooseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
  {
    // Radio ids map to pages: rb_left to 0 and rb_right to 1, mirroring ChooseActivity$4. The
    // current-item check skips re-selecting the page that is already shown.
    switch (checkedId)
    {
    case R.id.rb_left:
      if (ChooseActivity.getViewPager(activity).getCurrentItem() != 0) {
        ChooseActivity.getViewPager(activity).setCurrentItem(0);
      }
      break;
    case R.id.rb_right:
      if (ChooseActivity.getViewPager(activity).getCurrentItem() != 1) {
        ChooseActivity.getViewPager(activity).setCurrentItem(1);
      }
      break;
    default:
      break;
    }
  }
}
