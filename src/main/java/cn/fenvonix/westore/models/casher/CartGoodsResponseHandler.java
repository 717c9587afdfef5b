/*
 * Post-processes the replies to the cart requests. After parsing, handleResponse merges the bag
 * lines and the ordinary cart items into one goods list, computes a piece count, and stamps the
 * entity with the mall id and name given at construction. toCart converts each bag to a Cart row,
 * and rows whose quantity is not positive are dropped. Headers are ignored, and shouldRetry
 * answers true for every request.
 */
package cn.fenvonix.westore.models.casher;

import cn.fenvonix.thbase.network.EncryptedRequest;
import cn.fenvonix.thbase.network.ResponseInterceptor;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartGoodsResponseHandler implements
                                      ResponseInterceptor<CasherCartGoodsEntity> {

  public String   mMallName = "";
  public String   mallId    = "";
  public CartGoodsResponseHandler(String mall_id,String mall_nam) {
    mMallName = mall_nam;
    mallId = mall_id;
  }

  @Override
  public void handleHeaders(Map<String, String> headers,
                            EncryptedRequest<CasherCartGoodsEntity> encryptedRequest) {

  }

  @Override
  public boolean shouldRetry(EncryptedRequest<CasherCartGoodsEntity> encryptedRequest) {
    return true;
  }

  @Override
  public CasherCartGoodsEntity handleResponse(EncryptedRequest<CasherCartGoodsEntity> encryptedRequest,
                                              CasherCartGoodsEntity casherCartGoodsEntity) {

    // The entity is changed in place and the same reference is returned, so a null entity comes
    // back as null.
    fillGoods(casherCartGoodsEntity);

    return casherCartGoodsEntity;
  }

  private void fillGoods(CasherCartGoodsEntity entity) {

    final List<Cart> goods = new ArrayList<>();

    if (entity != null) {
      long number = 0;
      List<CasherCartGoodsEntity.BagItem> bags = entity.getBags();
      List<Cart> items = entity.getItems();
      if (bags != null) {
        // Every bag's quantity is added to the count, even when its row is then dropped; a zero
        // quantity adds nothing.
        for (int i = 0; i < bags.size(); i++) {
          number += bags.get(i).getNum();
          Cart goods_item = toCart(bags.get(i));
          if (goods_item != null && goods_item.getNum() > 0) {
            goods.add(goods_item);
          }
        }
      }
      if (items!=null){
        goods.addAll(items);
        // a fresh item counts as one piece regardless of its quantity
        for (int i=0;i<items.size();i++){
          // Example: bags of 2 and 0 give 2; a fresh item with quantity 3 then adds 1 and a normal
          // item with quantity 2 adds 2, for a total of 5.
          number=(items.get(i).getIs_fresh().intValue() == 1 ? number + 1 : number
              + items.get(i).getNum());
        }
      }
      // 快速购购物车列表总数
      entity.setTotalCount(number);
      entity.setGoods(goods);
      entity.setMallid(this.mallId);
      entity.setMallName(this.mMallName);

    }
  }

  private Cart toCart(CasherCartGoodsEntity.BagItem bagItem) {

    Cart cart = null;
    if (bagItem != null) {
      cart = new Cart();
      cart.setSale_price(Double.valueOf(bagItem.getPrice()));
      cart.setGoods_name(bagItem.getName());
      cart.setBarcode(bagItem.getBarcode());
      cart.setNum(Long.valueOf(bagItem.getNum()));
      cart.setSize(bagItem.getSize());
      // The subtotal is quantity times unit price, so 3 bags at 0.5 give 1.5.
      cart.setSubtotal(bagItem.getNum() * bagItem.getPrice());
      cart.setBagEnable(bagItem.isBagEnable());
    }

    return cart;
  }
}
