/*
 * Closes the owning fragment's filter popup when message 8 arrives, which the fragment posts 50 ms
 * after a sub-category pick; other messages are ignored.
 */
package cn.fenvonix.westore.ui.home.category;

import cn.fenvonix.westore.ui.views.FilterPopupWindow;
import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CategoryFilterHandler extends Handler {
   /**
    * Fragment whose popup is looked up on each message.
    */
   public final CategoryFilterFragment owner;

   static {
      fixHelper.fixfunc(new int[]{2440, 1});
      // Never true at runtime; only keeps a reference to Exists2.
      if (Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   public CategoryFilterHandler(CategoryFilterFragment fragment) {
      super();
      InstantFixClassMap.get(3359, 25568);
      this.owner = fragment;
   }

   @Override
   /** Message 8: a sub-category was picked, so the filter popup closes. */
   public void handleMessage(Message message) {
      if (message.what == 8) {
         FilterPopupWindow popup = CategoryFilterFragment.getSortPopup(owner);
         // The popup may still be null before initData, or already closed.
         if (popup != null && popup.isShowing()) {
            popup.dismiss();
         }
      }
   }
}
