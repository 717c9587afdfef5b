/*
 * Reads the cart-list response: Gson fills tips and the cart array, and the ListResponse overrides
 * expose that array as the item list. get and getItems return the same list. getPagination returns
 * null unless a dispatched change supplies a value, and isEmpty looks at the cart list first.
 */
package cn.fenvonix.westore.daojia.cart.data;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 购物车商品列表响应
 */
public class CartListResponse extends ListResponse<Cart2> {

	@SerializedName("tips")
	public String tips;

	@SerializedName("cart")
	public List<Cart2> cart;

	public CartListResponse() {
		InstantFixClassMap.get(1888, 14146);
	}

	public String getTips() {
		IncrementalChange change = InstantFixClassMap.get(1888, 14147);
		return change != null ? (String)change._access$dispatch(14147, new Object[]{this}):this.tips;
	}

	@Override
	public Object get() {
		// Goes through getItems rather than the field, so any dispatched getItems also shapes what
		// get returns.
		return this.getItems();
	}

	@Override
	public List<Cart2> getItems() {
		IncrementalChange change = InstantFixClassMap.get(1888, 14148);
		return change != null?(List)change._access$dispatch(14148, new Object[]{this}): this.cart;
	}

	@Override
	public PaginationEntity getPagination() {
		IncrementalChange change = InstantFixClassMap.get(1888, 14150);
		return change != null?(PaginationEntity)change._access$dispatch(14150, new Object[]{this}): null;
	}

	@Override
	public boolean isEmpty() {
		IncrementalChange change = InstantFixClassMap.get(1888, 14149);
		// A cart list that is present but empty counts as empty, and only a null list defers to
		// ListResponse.isEmpty.
		return change != null?((Boolean)change._access$dispatch(14149, new Object[]{this})).booleanValue():this.cart != null?this.cart.isEmpty():super.isEmpty();
	}

	@Override
	public String toString() {
		IncrementalChange change = InstantFixClassMap.get(1888, 14151);
		// The parent's toString is appended after the tips and cart fields.
		return change != null?(String)change._access$dispatch(14151, new Object[]{this}): "CartListResponse{tips=\'" + this.tips + '\'' + ", cart=" + this.cart + "} " + super.toString();
	}
}
