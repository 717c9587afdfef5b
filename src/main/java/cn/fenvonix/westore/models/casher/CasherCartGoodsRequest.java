/*
 * Builds a signed-model POST to "/pos/get_goods_info" on AppConfig.osHost, carrying the user id
 * and access token, with the reply parsed into CasherCartGoodsEntity. The constructor creates a
 * CasherCartModel for the store and mall and passes it to setCallback. The remaining methods
 * forward cart work to that model: addCart hands over a non-null cart, setSelected(true) marks it
 * for refresh, and updateGoods forwards per-item changes.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.westore.common.AppConfig;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;

import com.android.volley.Request;

public class CasherCartGoodsRequest extends SecureModel<CasherCartGoodsEntity> {

    public static String USER_ID = "user_id";

    public static String PARAM_ACCESS_TOKEN = "access_token";
    public static String PARAM_TYPE = "cartType";
    public static String CART_TYPE_STORE = "store";
    public static String CART_TYPE_MALL = "mall";

    public String storeId = "";
    public String mallName = "";
    public CasherCartModel brandRequest = null;

    public boolean selected = false;

    public boolean cartAttached = false;

    public CasherCartGoodsRequest(final ResultCallback callback, final long userId, final String accessToken,
                                  final String storeId, final String mallName) {
        super(callback);
        // The user id is sent as decimal text, so 42 becomes "42".
        addParam(USER_ID, "" + userId);
        addParam(PARAM_ACCESS_TOKEN, accessToken);
        this.storeId = storeId;
        this.mallName = mallName;

        // This runs after storeId and mallName are assigned, so the model receives the
        // constructor's values rather than the "" defaults.
        brandRequest = new CasherCartModel(this.storeId, this.mallName);
        setCallback(brandRequest);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/pos/get_goods_info";
    }

    @Override
    public Class<CasherCartGoodsEntity> getEntityClass() {
        return CasherCartGoodsEntity.class;
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.osHost;
    }

    public boolean isCartAttached() {
        return cartAttached;
    }

    public void reset() {
        brandRequest.markNeedRefresh();
    }

    public boolean isSelected() {
        return selected;
    }

    public void addCart(final Cart cart) {
        // A null cart is ignored and leaves cartAttached unchanged, so the flag turns true only
        // once a real cart reaches the model.
        if (cart != null) {
            cartAttached = true;
            brandRequest.setPendingCart(cart);
        }
    }

    public void setSelected(final boolean enable) {
        // Selecting marks the model for refresh before the flag is stored. Deselecting only clears
        // the flag.
        if (enable) {
            reset();
        }
        this.selected = enable;
    }

    public void updateGoods(final int id, final int num, final boolean checked) {
        // The null check keeps this call from failing if brandRequest has been cleared after
        // construction.
        if (brandRequest != null) {
            brandRequest.prepareChange(id, num, checked);
        }
    }
}
