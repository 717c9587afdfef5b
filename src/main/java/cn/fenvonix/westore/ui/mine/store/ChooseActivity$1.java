package cn.fenvonix.westore.ui.mine.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Forwards location broadcasts to the mall and store pages.
 */
public class ChooseActivity$1 extends BroadcastReceiver
{
  public final ChooseActivity activity;
  
  public ChooseActivity$1(ChooseActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Broadcasts with any other action are ignored.
    if (intent.getAction().equals("action_location"))
    {
      // Cleared on every location broadcast, even one that is missing coordinates.
      ChooseActivity.setStart(activity, false);
      String longitude = intent.getStringExtra("longitude");
      String latitude = intent.getStringExtra("latitude");
      if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
      {
        if (ChooseActivity.getMallFragment(activity) != null) {
          // Fragments take latitude first, while BNRoutePlanNode below takes longitude first.
          // Swapping either order misplaces the point.
          ChooseActivity.getMallFragment(activity).onLocationChanged(latitude, longitude);
        }
        if (ChooseActivity.getStoreFragment(activity) != null) {
          ChooseActivity.getStoreFragment(activity).onLocationChanged(latitude, longitude);
        }
        ChooseActivity.setStartNode(activity,
            new BNRoutePlanNode(Double.valueOf(longitude).doubleValue(),
            Double.valueOf(latitude).doubleValue(), null, null));
      }
    }
  }
}
