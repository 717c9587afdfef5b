/*
 * Requests invoice information from the order invoice-info path with method code 1 and parses the
 * reply into InvoiceInfo. Its constructor only forwards the ResponseCallback and adds no
 * parameters.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.order.InvoiceInfo;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.model.ResponseCallback;

public class InvoiceInfoRequest  extends SecureModel<InvoiceInfo> {
	public InvoiceInfoRequest(ResponseCallback client) {
		super(client);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/order/invoice_info";
	}

	@Override
	public Class<InvoiceInfo> getEntityClass() {
		return InvoiceInfo.class;
	}
}
