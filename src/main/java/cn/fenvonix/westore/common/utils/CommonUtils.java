/*
 * Opens the screen that matches a banner's type. Image and link banners open viewer activities,
 * with the content as the URL. Seckill and group banners open their own screens without extras.
 * Category and theme banners parse the content as a numeric ID. Goods_category banners dispatch a
 * second time on the content type, reusing the category, link and image routes. A null banner or
 * an unknown type only produces the debug log.
 */
package cn.fenvonix.westore.common.utils;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.ui.activities.GrouponActivity;
import cn.fenvonix.westore.ui.activities.SecKillActivity;
import cn.fenvonix.westore.ui.banner.BannerImageActivity;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.home.theme.ThemeActivity;

/**
 * Description: 通用
 */
public class CommonUtils {

    private final static String TAG = "CommonUtils";

    public static void startBanner(Context context, BannerEntity banner) {
    	
    	THLog.d(TAG, "startBanner");
    	
        if (banner != null) {
            // Equals is called on the constant, so a null type falls through every branch without
            // a NullPointerException.
            if ("image".equals(banner.getType())) {
                Intent intent = new Intent(context, BannerImageActivity.class);
                // For image banners, the content field carries the image URL passed to the viewer.
                intent.putExtra("image_url", banner.getContent());
                intent.putExtra("title", banner.getTitle());
                context.startActivity(intent);

            } else if ("link".equals(banner.getType())) {
                Intent intent = new Intent(context, BannerUrlActivity.class);
                intent.putExtra("url", banner.getContent());
                intent.putExtra("title", banner.getTitle());
                context.startActivity(intent);
                
            } else if ("seckill".equals(banner.getType())) {
                // Seckill and group ignore the banner's content and title and start their screens
                // with no extras.
                context.startActivity(new Intent(context, SecKillActivity.class));
                
            } else if ("group".equals(banner.getType())) {
                context.startActivity(new Intent(context, GrouponActivity.class));
                
            } else if ("category".equals(banner.getType())) {
            	// The content holds the ID as text, so "12" becomes 12. A null content keeps 0,
            	// and non-numeric text makes parseInt throw NumberFormatException.
            	String id = banner.getContent();
            	int categoryId = 0;
            	if(id != null){
            		categoryId = Integer.parseInt(id);
            	}
            	Intent intent = new Intent(context, CategoryActivity.class);
            	intent.putExtra("title", banner.getTitle());
            	intent.putExtra("categoryId", categoryId);
            	// The same three extras are sent by the goods_category route below, with from set
            	// to "cate" in both places.
            	intent.putExtra("from", "cate");
            	context.startActivity(intent);
            	
            } else if ("theme".equals(banner.getType())) {
            	// Same parse rule as for category: null content gives a themeId of 0, and
            	// non-numeric text throws.
            	String id = banner.getContent();
            	int themeId = 0;
            	if(id != null){
            		themeId = Integer.parseInt(id);
            	}
            	Intent intent = new Intent(context, ThemeActivity.class);
            	intent.putExtra("title", banner.getTitle());
            	intent.putExtra("themeId", themeId);
            	context.startActivity(intent);
            	
            } else if ("goods_category".equals(banner.getType())) {
            	// Here content_type chooses the target. Goods_category, link and image mirror the
            	// top-level branches, and any other content type starts nothing.
            	if ("goods_category".equals(banner.getContent_type())) {
            		String id = banner.getContent();
                	int categoryId = 0;
                	if(id != null){
                		categoryId = Integer.parseInt(id);
                	}
                	Intent intent = new Intent(context, CategoryActivity.class);
                	intent.putExtra("title", banner.getTitle());
                	intent.putExtra("categoryId", categoryId);
                	intent.putExtra("from", "cate");
                	context.startActivity(intent);
            	} 
            	else if("link".equals(banner.getContent_type())){
            		Intent intent = new Intent(context, BannerUrlActivity.class);
                	intent.putExtra("url", banner.getContent());
                	intent.putExtra("title", banner.getTitle());
                	context.startActivity(intent);
            	}
            	else if("image".equals(banner.getContent_type())){
            		Intent intent = new Intent(context, BannerImageActivity.class);
            		intent.putExtra("image_url", banner.getContent());
            		intent.putExtra("title", banner.getTitle());
            		context.startActivity(intent);
            	}
            }
        }
    }

}
