/*
 * Shows two pages of followed items, goods and shops, in a pager whose swiping is turned off. The
 * pages are switched by radio buttons, and the two listeners keep the checked button and the
 * current page in step. goHome closes this screen and opens another one, chosen by whether the
 * application is in the foreground.
 */
package cn.fenvonix.westore.ui.mine.follow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;
import cn.fenvonix.westore.ui.mine.follow.goods.GoodsFollowFragment;
import cn.fenvonix.westore.ui.mine.follow.shop.ShopFollowFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends UserAuthenticationActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Page indices that must match the order in which doInitView adds the fragments.
     */
    public static final int TAB_GOODS = 0;
    public static final int TAB_SHOP = 1;

    public RadioButton rbGoods;
    public RadioButton rbShop;
    public ScrollableViewPager viewPager;

    public MyFollowActivity() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_follow;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        rbGoods = (RadioButton) findViewById(R.id.rb_goods);
        // The next line casts rbGoods's parent to RadioGroup. Both buttons must sit in that one
        // group for the listener to hear them.
        rbShop = (RadioButton) findViewById(R.id.rb_shop);
        ((RadioGroup) rbGoods.getParent()).setOnCheckedChangeListener(this);

        viewPager = (ScrollableViewPager) findViewById(R.id.view_pager);
        // With swiping off, pages change only when a radio button calls setCurrentItem.
        viewPager.setScrollable(false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GoodsFollowFragment.newInstance());
        fragments.add(ShopFollowFragment.newInstance());
        viewPager.setAdapter(new FollowPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_goods:
                // Skips setCurrentItem for the page already shown, as happens when onPageSelected
                // checks this button after the page has changed.
                if (viewPager.getCurrentItem() != TAB_GOODS) {
                    viewPager.setCurrentItem(TAB_GOODS);
                }
                break;
            case R.id.rb_shop:
                if (viewPager.getCurrentItem() != TAB_SHOP) {
                    viewPager.setCurrentItem(TAB_SHOP);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The isChecked checks keep a page change and a button change from setting each other
        // again.
        if (position == TAB_GOODS && !rbGoods.isChecked()) {
            rbGoods.setChecked(true);
        }
        if (position == TAB_SHOP && !rbShop.isChecked()) {
            rbShop.setChecked(true);
        }
    }

    public void goHome() {
        // finish runs first, so this activity leaves the back stack whichever screen is started
        // next.
        finish();
        // In the foreground SendHomeActivity opens. Otherwise MainActivityNew starts with
        // ShopFragmentNew's class name under the "cls" extra.
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            Intent intent = new Intent(this, SendHomeActivity.class);
            startActivity(intent);
        } else {
            Intent mainIntent = new Intent(this, MainActivityNew.class);
            mainIntent.putExtra("cls", ShopFragmentNew.class.getName());
            startActivity(mainIntent);
        }
    }

    public class FollowPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public FollowPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // With a null list getCount returns 0, so getItem is never asked for a position.
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }

}
