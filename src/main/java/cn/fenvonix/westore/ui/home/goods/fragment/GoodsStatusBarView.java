/*
 * A LinearLayout that inflates the goods status bar layout into itself and reads the stored user
 * id and access token when it is built. The constructor inflates the layout, then initView finds
 * the trolley image in it, then initData loads the credentials, and that order matters because
 * initView needs the inflated views. As a ResultCallback, it shows the server's message as an
 * error toast whenever a response carries a code other than 200. The listener given to
 * setShopCarListShow is only stored.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartListRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

public class GoodsStatusBarView extends LinearLayout implements ResultCallback {
   public static final String TAG = "GoodsStatusBar";
   public View view;
   public ImageView trolleyImage;
   public GoodsStatusBarView.ShopCarListener shopCarListener;
   public Context mContext;
   public LayoutInflater mInflater;
   public UserPreference mSharedPreferencesUtil = new UserPreference((Context)null);
   /**
    * Read from the preference key "user_idv2". It is 0 when no id has been stored.
    */
   public long mUserId;
   /**
    * Read from "access_tokenv2". It is null when no token has been stored.
    */
   public String mAccessToken;
   public CartListRequest statusPresenter;


   public GoodsStatusBarView(Context context) {
      super(context);
      InstantFixClassMap.get(3480, 26616);
      this.mContext = context;
      this.mInflater = LayoutInflater.from(context);
      // Because attachToRoot is true, the layout's views become children of this LinearLayout, and
      // the returned view is this layout itself.
      this.view = this.mInflater.inflate(R.layout.item_product_status_dj_view, this, true);
      this.initView();
      this.initData();
   }

   public void initView() {
      IncrementalChange change = InstantFixClassMap.get(3480, 26617);
      if(change != null) {
         change._access$dispatch(26617, new Object[]{this});
      } else {
         // Looks the image up in the inflated layout, so it needs the inflate call in the
         // constructor to have run first.
         this.trolleyImage = (ImageView)this.view.findViewById(R.id.trollet_image);
      }
   }

   public void initData() {
      IncrementalChange change = InstantFixClassMap.get(3480, 26618);
      if(change != null) {
         change._access$dispatch(26618, new Object[]{this});
      } else {
         this.mUserId = this.mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0L));
         this.mAccessToken = this.mSharedPreferencesUtil.getString("access_tokenv2", (String)null);
      }
   }

   public void setShopCarListShow(GoodsStatusBarView.ShopCarListener shopCarListener) {
      IncrementalChange change = InstantFixClassMap.get(3480, 26619);
      if(change != null) {
         change._access$dispatch(26619, new Object[]{this, shopCarListener});
      } else {
         this.shopCarListener = shopCarListener;
      }
   }

   @Override
   public void onSuccess(SecureModel request, Object entity) {
      IncrementalChange change = InstantFixClassMap.get(3480, 26620);
      if(change != null) {
         change._access$dispatch(26620, new Object[]{this, request, entity});
      } else {
         // The entity must be a BaseEntity or the cast throws. Any code other than 200, for
         // example 401, shows the server's message as an error toast.
         BaseEntity result = (BaseEntity)entity;
         if(result.getCode() != 200) {
            ThToast.showError(this.mContext, result.getMessage());
         } else if(this.statusPresenter == request) {
            ;
         }
      }

   }

   @Override
   public void onFailure(SecureModel request, VolleyError error) {
      IncrementalChange change = InstantFixClassMap.get(3480, 26621);
      if(change != null) {
         change._access$dispatch(26621, new Object[]{this, request, error});
      }

   }

   private void showDialog() {
      IncrementalChange change = InstantFixClassMap.get(3480, 26622);
      if(change != null) {
         change._access$dispatch(26622, new Object[]{this});
      }

   }

   /**
    * Callback meant to ask the host to show the shopping cart list; setShopCarListShow stores the
    * instance.
    */
   public interface ShopCarListener {
      void onShopCarListShow();
   }
}
