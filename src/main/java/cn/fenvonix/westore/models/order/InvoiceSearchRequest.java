/*
 * Searches invoice titles through the order search-invoice-title path with method code 1 and
 * parses the reply into InvoiceSearchEntity. Unlike the order-id requests, its constructor only
 * forwards the ResponseCallback and adds no parameters.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.order.InvoiceSearchEntity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.model.ResponseCallback;

public class InvoiceSearchRequest extends SecureModel<InvoiceSearchEntity> {
	public InvoiceSearchRequest(ResponseCallback client) {
		super(client);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/order/search_invoice_title";
	}

	@Override
	public Class<InvoiceSearchEntity> getEntityClass() {
		return InvoiceSearchEntity.class;
	}
}
