/*
 * Fetches one page from the server's "/seckill" path. Page 3, for example, requests
 * SERVER_ADDRESS() + "/seckill?page_index=3", sent as method 0 (Volley's GET) and parsed into
 * SeckillEntity.
 */
package cn.fenvonix.westore.models.activities;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.activities.SeckillEntity;

public class SeckillModel extends BaseModel<SeckillEntity> {

	public SeckillModel(RequestListener listener,int pageIndex) {
		super(listener,"?page_index="+pageIndex);
	}

	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/seckill";
	}

	@Override
	public Class<SeckillEntity> getClazz() {
		return 	SeckillEntity.class;
	}

}
