/*
 * Shows a three-page ViewPager under a RadioGroup title bar and keeps the two in step in both
 * directions. initView gives the pager its adapter and registers this fragment as listener on both
 * widgets. Swiping to page 0, 1 or 2 checks rb_1, rb_2 or rb_3, and checking one of those buttons
 * moves the pager to the matching page. Each checked-change call is also reported to an analytics
 * aspect through a join point that is built once when the class loads.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.goods.adapter.DetailPagerAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.RadioGroupOnCheckedChangeAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GoodsDescFragment extends AbstractFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
   public ViewPager viewPager;
   public DetailPagerAdapter pagerAdapter;
   public RadioGroup titleBar;
   /**
    * Built once by initJoinPoints during class initialisation and shared by every onCheckedChanged
    * call, so it describes the method's signature rather than a single call.
    */
   public static JoinPoint.StaticPart checkedChangeJoinPoint = null;


   public GoodsDescFragment() {
      InstantFixClassMap.get(3449, 26277);
   }

   @Override
   public int getLayoutId2() {
      IncrementalChange change = InstantFixClassMap.get(3449, 26278);
      return change != null?((Number)change._access$dispatch(26278, new Object[]{this})).intValue():R.layout.fragment_goods_desc;
   }

   @Override
   public void initView() {
      IncrementalChange change = InstantFixClassMap.get(3449, 26279);
      if(change != null) {
         change._access$dispatch(26279, new Object[]{this});
      } else {
         this.viewPager = (ViewPager)this.findViewById(R.id.vp_pager);
         this.pagerAdapter = new DetailPagerAdapter(this.getActivity());
         // Both listeners are set before setCurrentItem(0), so this fragment already receives any
         // page or check events from that first positioning.
         this.viewPager.setOnPageChangeListener(this);
         this.titleBar = (RadioGroup)this.findViewById(R.id.goods_desc_title_bar);
         this.titleBar.setOnCheckedChangeListener(this);
         this.viewPager.setAdapter(this.pagerAdapter);
         // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
         // rebuild page views.
         this.viewPager.setOffscreenPageLimit(3);
         this.viewPager.setCurrentItem(0);
      }
   }

   @Override
   public void initData() {
      IncrementalChange change = InstantFixClassMap.get(3449, 26280);
      if(change != null) {
         change._access$dispatch(26280, new Object[]{this});
      }
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      IncrementalChange change = InstantFixClassMap.get(3449, 26281);
      if(change != null) {
         change._access$dispatch(26281, new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
      }
   }

   @Override
   public void onPageSelected(int i) {
      IncrementalChange change = InstantFixClassMap.get(3449, 26282);
      if(change != null) {
         change._access$dispatch(26282, new Object[]{this, Integer.valueOf(i)});
      } else {
         // Pages above 2 leave the title bar unchanged. Checking a button here calls back into
         // onCheckedChanged, which asks the pager for the page it is already showing.
         switch(i) {
         case 0:
            this.titleBar.check(R.id.rb_1);
            break;
         case 1:
            this.titleBar.check(R.id.rb_2);
            break;
         case 2:
            this.titleBar.check(R.id.rb_3);
         }
      }

   }

   @Override
   public void onPageScrollStateChanged(int i) {
      IncrementalChange change = InstantFixClassMap.get(3449, 26283);
      if(change != null) {
         change._access$dispatch(26283, new Object[]{this, Integer.valueOf(i)});
      }
   }

   static {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      IncrementalChange change = InstantFixClassMap.get(3449, 26286);
      if(change != null) {
         change._access$dispatch(26286, new Object[0]);
      } else {
         Factory factory = new Factory("GoodsDescFragment.java", GoodsDescFragment.class);
         checkedChangeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "cn.fenvonix.westore.ui.home.goods.fragment.GoodsDescFragment", "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 72);
      }
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      IncrementalChange change = InstantFixClassMap.get(3449, 26284);
      if(change != null) {
         change._access$dispatch(26284, new Object[]{this, group, Integer.valueOf(checkedId)});
      } else {
         // The join point is created before the switch so the aspect receives this fragment, the
         // group and the checked id as arguments.
         JoinPoint joinPoint = Factory.makeJP(checkedChangeJoinPoint, this, this, group, Conversions.intObject(checkedId));

         try {
            // An id other than the three buttons leaves the pager where it is.
            switch(checkedId) {
            case R.id.rb_1:
               this.viewPager.setCurrentItem(0);
               break;
            case R.id.rb_2:
               this.viewPager.setCurrentItem(1);
               break;
            case R.id.rb_3:
               this.viewPager.setCurrentItem(2);
            default:
            }
         } finally {
            // This runs in finally, so the analytics aspect is told of the change even if moving
            // the pager throws.
            RadioGroupOnCheckedChangeAspectj.aspectOf().onCheckedChangedAOP(joinPoint);
         }

      }
   }
}
