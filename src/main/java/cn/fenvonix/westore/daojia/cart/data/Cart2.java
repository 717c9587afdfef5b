/*
 * Holds one merchant's cart as Gson reads it from snake_case keys, with a nested Goods line item
 * that carries its Promotion2 entries. It also keeps transient screen state that Gson neither
 * reads nor writes: the cart's selected and edit-mode flags, and each item's checked,
 * edit-selected and list-position values. Most methods first ask InstantFixClassMap for an
 * IncrementalChange under the ids they pass. When one comes back, the call and its arguments go
 * through _access$dispatch and the body below is skipped. The store checks walk goods in list
 * order by store code, and hasOtherStoreGoods compares against the merchant code held by the
 * SharedTrolley singleton.
 */
package cn.fenvonix.westore.daojia.cart.data;

import android.text.TextUtils;

import cn.fenvonix.westore.base.response.Emptiable;
import cn.fenvonix.westore.common.goods.GoodsItem;
import cn.fenvonix.westore.common.goods.Sku;
import cn.fenvonix.westore.daojia.SharedTrolley;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

/**
 * 购物车
 *
 */
public class Cart2 implements Emptiable {
	/**
	 * 商家编码
	 */
	@SerializedName("merchant_id")
	public String merchantId;

	/**
	 * 商家名称
	 */
	@SerializedName("merchant_name")
	public String merchantName;

	/**
	 * 商家类型
	 */
	@SerializedName("merchant_type")
	public String merchantType;

	/**
	 * 存储提示
	 */
	@SerializedName("storage_tip")
	public String storageTip;

	/**
	 * 商品
	 */
	@SerializedName("goods")
	public List<Goods> goods;

	/**
	 * 购物车是否选中，前端自定义字段
	 */
	public transient boolean selected = true;

	/**
	 * 购物车是否处于编辑模式，前端自定义字段
	 */
	public transient boolean editMode = false;

	/**
	 * Gson builds the object through this public no-arg constructor, so the field initializers run
	 * and a parsed cart starts with selected true and editMode false.
	 */
	public Cart2() {
		InstantFixClassMap.get(1886, 14124);
	}

	/**
	 * @return 该购物车是否被选中，购物车只操作自身选中状态，不涉及下属商品选中状态
	 */
	public boolean isSelected() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14125);
		// The dispatched result comes back as an Object, so it is cast to Boolean and unboxed
		// before returning.
		return change != null ? ((Boolean)change._access$dispatch(14125, new Object[]{this})).booleanValue() : selected;
	}

	/**
	 * 设置购物车选中状态
	 *
	 * @param selected true/false
	 */
	public void setSelected(boolean selected) {
		IncrementalChange change = InstantFixClassMap.get(1886, 14126);
		if(change != null) {
			change._access$dispatch(14126, new Object[]{this, Boolean.valueOf(selected)});
		} else {
			// Only the cart-level flag changes here; the checked flag of each Goods keeps its
			// value, so callers that want both in step must update the items themselves.
			this.selected = selected;
		}

	}

	/**
	 * @return 购物车是否处于编辑模式
	 */
	public boolean isInEditMode() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14127);
		return change != null ? ((Boolean)change._access$dispatch(14127, new Object[]{this})).booleanValue() : editMode;
	}

	/**
	 * 设置购物车的编辑模式
	 *
	 * @param inEditMode true/false
	 */
	public void setEditMode(boolean inEditMode) {
		IncrementalChange change = InstantFixClassMap.get(1886, 14128);
		if(change != null) {
			change._access$dispatch(14128, new Object[]{this, Boolean.valueOf(inEditMode)});
		} else {
			// Edit mode and selection are separate flags; setting one never alters the other.
			editMode = inEditMode;
		}

	}

	public String getMerchantId() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14129);
		return change != null?(String)change._access$dispatch(14129, new Object[]{this}): merchantId;
	}

	public String getMerchantName() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14130);
		return change != null?(String)change._access$dispatch(14130, new Object[]{this}): merchantName;
	}

	public String getMerchantType() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14131);
		return change != null?(String)change._access$dispatch(14131, new Object[]{this}): merchantType;
	}

	public String getStorageTip() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14132);
		return change != null?(String)change._access$dispatch(14132, new Object[]{this}): storageTip;
	}

	public List<Goods> getGoods() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14133);
		// Returns the stored list itself, not a copy, so adding or removing items through it
		// changes this cart and what isEmpty reports.
		return change != null ? (List)change._access$dispatch(14133, new Object[]{this}):goods;
	}

	public void setGoods(List<Goods> goods) {
		IncrementalChange change = InstantFixClassMap.get(1886, 14134);
		if(change != null) {
			change._access$dispatch(14134, new Object[]{this, goods});
		} else {
			// Only the reference is replaced; selected and editMode keep their current values.
			this.goods = goods;
		}

	}

	@Override
	public boolean isEmpty() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14135);
		// A null goods list, for example when the goods key was absent from the JSON, counts as
		// empty, and otherwise List.isEmpty decides.
		return change != null ?((Boolean)change._access$dispatch(14135, new Object[]{this})).booleanValue():this.goods != null ?this.goods.isEmpty():true;
	}

	@Override
	public boolean equals(Object o) {
		IncrementalChange change = InstantFixClassMap.get(1886, 14136);
		// An argument that is not a Cart2 falls back to Object.equals. Two carts match only on
		// merchantId, so names, tips and goods play no part.
		return change != null ? ((Boolean)change._access$dispatch(14136, new Object[]{this, o})).booleanValue():!(o instanceof Cart2)?super.equals(o):this.getMerchantId().equals(((Cart2)o).getMerchantId());
	}

	@Override
	public int hashCode() {
		// Hashes merchantId alone to agree with equals, and a null id gives 0. It reads through
		// getMerchantId, so a dispatched getter also shapes the hash.
		String id = this.getMerchantId();
		return id != null ? id.hashCode() : 0;
	}

	public boolean containsStoreGoods(String storeCode) {
		IncrementalChange change = InstantFixClassMap.get(1886, 14137);
		if (change != null) {
			return ((Boolean)change._access$dispatch(14137, new Object[]{this, storeCode})).booleanValue();
		}
		// An empty cart or a null or empty storeCode answers false without touching the items.
		if(!this.isEmpty() && !TextUtils.isEmpty(storeCode)) {
			Iterator iterator = this.getGoods().iterator();

			Cart2.Goods g;
			// Stops at the first item whose store code equals storeCode and returns true, or
			// returns false once the iterator runs out. For goods with codes A, B and storeCode B,
			// the loop ends true at the second item.
			do {
				if(!iterator.hasNext()) {
					return false;
				}

				g = (Cart2.Goods)iterator.next();
			} while(!g.getStoreCode().equals(storeCode));

			return true;
		} else {
			return false;
		}
	}

	public boolean hasGoodsFromOtherStore(String storeCode) {
        IncrementalChange change = InstantFixClassMap.get(1886, 14139);
		if (change != null) {
            return ((Boolean) change._access$dispatch(14139, new Object[]{this, storeCode})).booleanValue();
        }
		// Same guards as containsStoreGoods, so an empty cart or a blank storeCode gives false.
		if(!this.isEmpty() && !TextUtils.isEmpty(storeCode)) {
			Iterator iterator = this.getGoods().iterator();

			Cart2.Goods g;
			// The loop condition is the inverse of containsStoreGoods, so it stops at the first
			// item whose store code differs. Goods A, A with storeCode A end false, and goods A, B
			// end true at B.
			do {
				if(!iterator.hasNext()) {
					return false;
				}

				g = (Cart2.Goods)iterator.next();
			} while(g.getStoreCode().equals(storeCode));

			return true;
		} else {
			return false;
		}
	}

	public boolean hasOtherStoreGoods() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14138);
		if (change != null) {
			return ((Boolean) change._access$dispatch(14138, new Object[]{this})).booleanValue();
		}
		// The reference store is whatever merchant code the SharedTrolley singleton holds right
		// now. With none set, nothing can count as another store's and the answer is false.
		String selectStoreCode = SharedTrolley.getInstance().getMerchantCode();
		if(!TextUtils.isEmpty(selectStoreCode)) {
			return this.hasGoodsFromOtherStore(selectStoreCode);
		}
		return false;
	}

	@Override
	public String toString() {
		IncrementalChange change = InstantFixClassMap.get(1886, 14140);
		// Goods appear through the list's own toString, and fields that are null print as the text
		// null.
		return change != null ? (String)change._access$dispatch(14140, new Object[]{this}): "Cart{merchantId=\'" + this.merchantId + '\'' + ", merchantName=\'" + this.merchantName + '\'' + ", merchantType=\'" + this.merchantType + '\'' + ", storageTip=\'" + this.storageTip + '\'' + ", goods=" + this.goods + '}';
	}

	/**
	 * One line item in a cart, extending GoodsItem with its owning store code, quantity, chosen
	 * SKU, promotions, purchase limits, deleted and marketable flags, and the store address. The
	 * transient checked, mPosition and editSelected fields hold list-screen state that is never
	 * serialized.
	 */
	public static class Goods extends GoodsItem {

		/**
		 * 所属商家
		 */
		@SerializedName("store_code")
		public String mStoreCode;

		@SerializedName("quantity")
		public long quantity;

		/**
		 * getSelectedSku matches this against Sku.getSkuCode, and a null or empty value makes it
		 * fall back to the list's first SKU.
		 */
		@SerializedName("selected_sku_code")
		public String selectedSkuCode;

		@SerializedName("promotion")
		public List<Promotion2> promotion;

		/**
		 * isDeleted treats exactly 1 as deleted and every other value as not deleted.
		 */
		@SerializedName("is_deleted")
		public int deleted;

		@SerializedName("sku")
		public List<Sku> sku;

		/**
		 * 限购最小数量
		 */
		@SerializedName("limit_buy_min_number")
		public int limitBuyMinNumber;

		/**
		 * 限购最大数量
		 */
		@SerializedName("limit_buy_max_number")
		public int limitBuyMaxNumber;

		/**
		 * 门店地址
		 */
		@SerializedName("store_address")
		public String storeAddress;

		/**
		 * 可售状态
		 */
		@SerializedName("marketable")
		public int marketable;

		/**
		 * 是否被选中
		 */
		public transient boolean checked = true;

		/**
		 * 在UI列表中的position
		 */
		public transient int mPosition = -1;

		/**
		 * 编辑模式是否被选中
		 */
		public transient boolean editSelected = false;

		/**
		 * Because Gson uses this constructor, a parsed item starts checked, not edit-selected, and
		 * at position -1.
		 */
		public Goods() {
			InstantFixClassMap.get(1885, 14102);
		}

		public String getSelectedSkuCode() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14103);
			return change != null?(String)change._access$dispatch(14103, new Object[]{this}): selectedSkuCode;
		}

		/**
		 * @return 当前选中的sku，未指定sku编码时取第一个
		 */
		public Sku getSelectedSku() {
			// A null sku list gives null. A blank selectedSkuCode returns element 0. Otherwise it
			// returns the first non-null Sku whose code equals selectedSkuCode, or null if none
			// matches. With codes S1, S2, the code S2 returns the second Sku and the code X
			// returns null.
			IncrementalChange change = InstantFixClassMap.get(1885, 14119);
			if(change != null) {
				return (Sku)change._access$dispatch(14119, new Object[]{this});
			} else if(this.sku != null) {
				if(TextUtils.isEmpty(this.selectedSkuCode)) {
					return (Sku)this.sku.get(0);
				} else {
					Iterator iterator = this.sku.iterator();

					while(iterator.hasNext()) {
						Sku s = (Sku)iterator.next();
						// equals is called on selectedSkuCode, which is known to be non-empty
						// here, so an Sku whose code is null simply does not match, and null
						// entries are skipped before that.
						if(s != null && this.selectedSkuCode.equals(s.getSkuCode())) {
							return s;
						}
					}

					return null;
				}
			} else {
				return null;
			}
		}

		public long getQuantity() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14104);
			return change != null ?((Number)change._access$dispatch(14104, new Object[]{this})).longValue():this.quantity;
		}

		public void setQuantity(long quantity) {
			IncrementalChange change = InstantFixClassMap.get(1885, 14105);
			if(change != null) {
				// The primitive long is boxed so that it fits the Object[] argument array of the
				// dispatch call.
				change._access$dispatch(14105, new Object[]{this, new Long(quantity)});
			} else {
				this.quantity = quantity;
			}

		}

		public int getLimitBuyMinNumber() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14106);
			return change != null ?((Number)change._access$dispatch(14106, new Object[]{this})).intValue():this.limitBuyMinNumber;
		}

		public int getLimitBuyMaxNumber() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14107);
			return change != null ?((Number)change._access$dispatch(14107, new Object[]{this})).intValue():this.limitBuyMaxNumber;
		}

		public String getStoreAddress() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14108);
			return change != null?(String)change._access$dispatch(14108, new Object[]{this}): this.storeAddress;
		}

		public int getMarketable() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14109);
			return change != null?((Number)change._access$dispatch(14109, new Object[]{this})).intValue():this.marketable;
		}

		public boolean isMarketable() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14110);
			// Only the value 1 means marketable; 0 or any other code reads as not marketable.
			return change != null?((Boolean)change._access$dispatch(14110, new Object[]{this})).booleanValue():this.marketable == 1;
		}

		public int getDeleted() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14111);
			return change != null?((Number)change._access$dispatch(14111, new Object[]{this})).intValue():this.deleted;
		}

		public boolean isDeleted() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14112);
			return change != null?((Boolean)change._access$dispatch(14112, new Object[]{this})).booleanValue():this.deleted == 1;
		}

		public void setDeleted(int mDeleted) {
			IncrementalChange change = InstantFixClassMap.get(1885, 14116);
			if(change != null) {
				change._access$dispatch(14116, new Object[]{this, new Integer(mDeleted)});
			} else {
				this.deleted = mDeleted;
			}

		}

		public String getStoreCode() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14113);
			return change != null?(String)change._access$dispatch(14113, new Object[]{this}): mStoreCode;
		}

		public List<Sku> getSku() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14114);
			return change != null?(List)change._access$dispatch(14114, new Object[]{this}): sku;
		}

		public List<Promotion2> getPromotion() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14115);
			return change != null?(List)change._access$dispatch(14115, new Object[]{this}): promotion;
		}

		public boolean isChecked() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14120);
			return change != null?((Boolean)change._access$dispatch(14120, new Object[]{this})).booleanValue():checked;
		}

		public void setChecked(boolean checked) {
			IncrementalChange change = InstantFixClassMap.get(1885, 14121);
			if(change != null) {
				change._access$dispatch(14121, new Object[]{this, new Boolean(checked)});
			} else {
				this.checked = checked;
			}

		}

		public int getPosition() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14122);
			// Holds -1 until setPosition is called, so -1 marks an item that has not yet been
			// given a list position.
			return change != null?((Number)change._access$dispatch(14122, new Object[]{this})).intValue():mPosition;
		}

		public void setPosition(int mPosition) {
			IncrementalChange change = InstantFixClassMap.get(1885, 14123);
			if(change != null) {
				change._access$dispatch(14123, new Object[]{this, new Integer(mPosition)});
			} else {
				this.mPosition = mPosition;
			}

		}

		public boolean isEditSelected() {
			IncrementalChange change = InstantFixClassMap.get(1885, 14117);
			return change != null?((Boolean)change._access$dispatch(14117, new Object[]{this})).booleanValue():editSelected;
		}

		public void setEditSelected(boolean editSelected) {
			IncrementalChange change = InstantFixClassMap.get(1885, 14118);
			if(change != null) {
				change._access$dispatch(14118, new Object[]{this, new Boolean(editSelected)});
			} else {
				this.editSelected = editSelected;
			}

		}

		/**
		 * The type and name of one promotion attached to a Goods, filled by Gson from the type and
		 * name keys.
		 */
		public static class Promotion2 {
			/**
			 * 促销类型
			 */
			@SerializedName("type")
			public String mType;

			/**
			 * 促销名字
			 */
			@SerializedName("name")
			public String mName;

			public Promotion2() {
				InstantFixClassMap.get(1884, 14099);
			}

			public String getName() {
				IncrementalChange change = InstantFixClassMap.get(1884, 14101);
				return change != null?(String)change._access$dispatch(14101, new Object[]{this}): mName;
			}

			public String getType() {
				IncrementalChange change = InstantFixClassMap.get(1884, 14100);
				return change != null?(String)change._access$dispatch(14100, new Object[]{this}):mType;
			}
		}
	}
}
