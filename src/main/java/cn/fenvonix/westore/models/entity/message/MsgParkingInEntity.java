/*
 * Holds the details of a parking-entry message as plain string fields on top of BaseMsgEntity:
 * plate, car code, entry time, fee scale, and an ad's link and text. Each getter and setter first
 * asks InstantFixClassMap for an IncrementalChange keyed by 2282 and the method's own number. When
 * one is returned, the call is handed to it and the field is left alone; otherwise the field is
 * read or written directly.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * The fields are public, so code that writes them directly skips the dispatch check that the
 * setters make.
 */
public class MsgParkingInEntity extends BaseMsgEntity {
	public String car_no;
	public String car_code;
	public String enter_time;
	public String fee_scale;
	public String ad_href;
	public String ad_content;

	public MsgParkingInEntity() {
		super();
		// The lookup's result is discarded, so construction goes on the same whether or not a
		// change is registered.
		InstantFixClassMap.get(2282, 17656);
	}

	public String getCar_no() {
		// The lookup result picks the path. When it is non-null, whatever the change yields is
		// cast to String and returned, and this.car_no is not read at all.
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17657);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17657, this);
		}
		return this.car_no;
	}

	/**
	 * The two branches exclude each other. When the call is dispatched, the argument goes to the
	 * change together with this and the method number, and car_no keeps its old value.
	 */
	public void setCar_no(String car_no) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17658);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17658, this, car_no);
		} else {
			this.car_no = car_no;
		}
	}

	public String getCar_code() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17659);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17659, this);
		}
		return this.car_code;
	}

	public void setCar_code(String car_code) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17660);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17660, this, car_code);
		} else {
			this.car_code = car_code;
		}
	}

	public String getEnter_time() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17661);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17661, this);
		}
		return this.enter_time;
	}

	public void setEnter_time(String enter_time) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17662);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17662, this, enter_time);
		} else {
			this.enter_time = enter_time;
		}
	}

	public String getFee_scale() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17663);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17663, this);
		}
		return this.fee_scale;
	}

	public void setFee_scale(String fee_scale) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17664);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17664, this, fee_scale);
		} else {
			this.fee_scale = fee_scale;
		}
	}

	public String getAd_content() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17665);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17665, this);
		}
		return this.ad_content;
	}

	public void setAd_content(String ad_content) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17666);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17666, this, ad_content);
		} else {
			this.ad_content = ad_content;
		}
	}

	/**
	 * This getter is keyed by 17667, which comes after setAd_content's pair even though ad_href is
	 * declared before ad_content. The number, not the declaration order, selects the dispatch.
	 */
	public String getAd_href() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17667);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17667, this);
		}
		return this.ad_href;
	}

	public void setAd_href(String ad_href) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2282, 17668);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17668, this, ad_href);
		} else {
			this.ad_href = ad_href;
		}
	}
}
