/*
 * Turns a list of banner items into pages for a ViewPager that scrolls in a loop, then opens a
 * screen for the page that is tapped. Each page is a new image view that shows the item's cover.
 * The item is stored on the view as its tag, and one shared click listener reads it back. The
 * listener picks the screen to open from the item's type string. With two or more items the page
 * count is huge and positions wrap by modulo, so swiping seems endless.
 */
package cn.fenvonix.westore.ui.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.ui.activities.GrouponActivity;
import cn.fenvonix.westore.ui.activities.SecKillActivity;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.home.theme.ThemeActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

  public Context mContext;
  public List<BannerItemEntity> bannerItems;

  public BannerAdapter(Context context, List<BannerItemEntity> bannerItems) {
    this.mContext = context;
    this.bannerItems = bannerItems;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the image view itself as the page key, so a page matches its view
    // only by identity.
    if (view == object) {
      return true;
    } else {
      return false;
    }
  }

  public View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // The tag is the BannerItemEntity set in instantiateItem. Types are compared as
      // "image".equals(...), so a null or unknown type matches no branch and the tap does nothing.
      BannerItemEntity item = (BannerItemEntity) v.getTag();
      if ("image".equals(item.getType())) {
        Intent intent = new Intent(mContext, BannerImageActivity.class);
        // The "image_url" and "title" keys match BannerImageActivity's IMAGE_URL and TITLE
        // constants.
        intent.putExtra("image_url", item.getContent());
        intent.putExtra("title", item.getTitle());
        mContext.startActivity(intent);
      } else if ("link".equals(item.getType())) {
        Intent intent = new Intent(mContext, BannerUrlActivity.class);
        // The "url" and "title" keys match BannerUrlActivity's URL_KEY and TITLE constants.
        intent.putExtra("url", item.getContent());
        intent.putExtra("title", item.getTitle());
        mContext.startActivity(intent);
      } else if ("seckill".equals(item.getType())) {
        Intent intent = new Intent(mContext, SecKillActivity.class);
        mContext.startActivity(intent);
      } else if ("group".equals(item.getType())) {
        Intent intent = new Intent(mContext, GrouponActivity.class);
        mContext.startActivity(intent);
      } else if ("category".equals(item.getType())) {
        // Null, empty or non-numeric content falls back to id 0.
        int categoryId = 0 ;
        if (item.getContent() != null){
          categoryId = SignUtils.parseInt(item.getContent());
        }
        Intent intent = new Intent(mContext, CategoryActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("categoryId", categoryId);

        mContext.startActivity(intent);
      } else if ("theme".equals(item.getType())) {
        // Follows the same id rule as the category branch, and also passes a "from" marker to
        // ThemeActivity.
        int themeId = 0;
        if (item.getContent() != null){
          themeId = SignUtils.parseInt(item.getContent());
        }
        Intent intent = new Intent(mContext, ThemeActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("themeId", themeId);
        intent.putExtra("from", "from_theme");
        mContext.startActivity(intent);
      }
    }
  };

  @Override
  public int getCount() {
    // With zero or one item the real size is returned, so a single banner cannot be swiped. With
    // more items the count becomes Integer.MAX_VALUE so the pager seems never to end.
    if (bannerItems.size() <= 1) {
      return bannerItems.size();
    } else {
      return Integer.MAX_VALUE; // 设置Integer的最大值
    }
  }

  @Override
  public Object instantiateItem(View container, int position) {
    // Every position maps back to a real item by modulo. For example, with 3 items position 7
    // gives 7 % 3 = 1, the second banner. An empty list gives a count of 0, so this is not reached
    // with size 0.
    String imageUrl = bannerItems.get(position % bannerItems.size()).getCover_url();
    SimpleDraweeView imageView = new SimpleDraweeView(mContext);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    ImageEngine.getInstance().displayImage(imageUrl, imageView);

    // The click listener depends on this tag to know which item was tapped.
    imageView.setTag(bannerItems.get(position % bannerItems.size()));
    imageView.setOnClickListener(clickListener);
    ((ViewPager) container).addView(imageView, 0);

    return imageView;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public void finishUpdate(View container) {
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public Parcelable saveState() {
    // No pager state is saved, and restoreState ignores whatever it is given.
    return null;
  }

  @Override
  public void startUpdate(View container) {
  }
}
