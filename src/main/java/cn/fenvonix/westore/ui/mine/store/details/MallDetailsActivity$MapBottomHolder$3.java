package cn.fenvonix.westore.ui.mine.store.details;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.holder.ImageViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.gallery.ImageGalleryActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Horizontal thumbnail adapter for a store's images. Tapping a thumbnail opens the gallery at that
 * image.
 */
public class MallDetailsActivity$MapBottomHolder$3 extends SimpleRecyclerAdapter
{
  public final MallDetailsActivity.MapBottomHolder holder;
  public final MallDetailsResponse.StoreInfo2 storeInfo2;

  public MallDetailsActivity$MapBottomHolder$3(MallDetailsActivity.MapBottomHolder paramMapBottomHolder, List paramList, MallDetailsResponse.StoreInfo2 paramStoreInfo2)
  {
    super(paramList);
    this.holder = paramMapBottomHolder;
    this.storeInfo2 = paramStoreInfo2;
  }

  public void bindImage(ImageViewHolder paramImageViewHolder, int paramInt, String paramString)
  {
    // The item's position is stored as the view tag.
    paramImageViewHolder.itemView.setTag(Integer.valueOf(paramInt));
    // A null or empty URL leaves the holder's image as it was.
    if (!TextUtils.isEmpty(paramString))
      paramImageViewHolder.setImageUrl(paramString);
  }

  @Override
  public void bindView(ToggleViewHolder paramHolder, int paramInt, Object paramObject)
  {
    bindImage((ImageViewHolder) paramHolder, paramInt, (String) paramObject);
  }

  @Override
  public ToggleViewHolder createViewHolder(View paramView)
  {
    return createImageHolder(paramView);
  }

  public ImageViewHolder createImageHolder(View paramView)
  {
    SimpleDraweeView localSimpleDraweeView = new SimpleDraweeView(this.holder.itemView.getContext());
    // Unit 1 is dip, giving a 70dp square, e.g. 210px at density 3.0.
    int i = (int)TypedValue.applyDimension(1, 70.0F, localSimpleDraweeView.getResources().getDisplayMetrics());
    localSimpleDraweeView.setLayoutParams(new RecyclerView.LayoutParams(i, i));
    return new ImageViewHolder(localSimpleDraweeView);
  }

  @Override
  public void onItemClick(View paramView, int paramInt, Object paramObject)
  {
    // Items must be URL strings, or this cast fails.
    onItemClick(paramView, paramInt, (String) paramObject);
  }

  public void onItemClick(View paramView, int paramInt, String paramString)
  {
    super.onItemClick(paramView, paramInt, paramString);
    // The gallery gets the full list plus the tapped index, so it opens on that image.
    ImageGalleryActivity.startAt(this.holder.itemView.getContext(), this.storeInfo2.getImages(), paramInt);
  }
}
