/*
 * Carries a parking-exit message on top of BaseMsgEntity, all as strings: sub-order number, plate,
 * car code and card number, entry and exit times, duration, paid and deducted amounts, user name,
 * and an ad's link and text. Gson fills price from the JSON key pay_price, while the other fields
 * map by their own names. Each accessor looks up an IncrementalChange under 2283 and its own
 * number. If one is found, the accessor hands the call over instead of touching the field.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

/**
 * Amounts, times and duration are kept as text, so any arithmetic on price, subtract_price or
 * park_duration needs parsing by the caller. An empty or null value arrives unchanged.
 */
public class MsgParkingOutEntity extends BaseMsgEntity {
	public String sub_order_no;
	public String car_no;
	public String car_code;
	public String enter_time;
	public String out_time;
	public String card_no;
	public String park_duration;
	/**
	 * Because of this annotation, Gson uses the key pay_price rather than price when reading and
	 * writing JSON. Renaming the Java field leaves the mapping intact, while changing the
	 * annotation value changes the key.
	 */
	@SerializedName("pay_price")
	public String price;
	public String subtract_price;
	public String username;
	public String ad_href;
	public String ad_content;

	public MsgParkingOutEntity() {
		super();
		// The lookup's result is not kept and has no effect on which fields are set.
		InstantFixClassMap.get(2283, 17669);
	}

	/**
	 * Each accessor in this class uses a distinct number, and the numbers do not follow
	 * declaration order: 17692 here, 17670 for getPrice.
	 */
	public String getSub_order_no() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17692);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17692, this);
		}
		return this.sub_order_no;
	}

	/**
	 * When a change is returned, sub_order_no is not assigned here; the argument is passed on with
	 * this and 17693 instead.
	 */
	public void setSub_order_no(String sub_order_no) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17693);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17693, this, sub_order_no);
		} else {
			this.sub_order_no = sub_order_no;
		}
	}

	public String getCar_no() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17678);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17678, this);
		}
		return this.car_no;
	}

	public void setCar_no(String car_no) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17679);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17679, this, car_no);
		} else {
			this.car_no = car_no;
		}
	}

	public String getCar_code() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17680);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17680, this);
		}
		return this.car_code;
	}

	public void setCar_code(String car_code) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17681);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17681, this, car_code);
		} else {
			this.car_code = car_code;
		}
	}

	/**
	 * card_no is a separate field from car_no. Both are plain strings with their own dispatch
	 * numbers, 17676 and 17678.
	 */
	public String getCard_no() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17676);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17676, this);
		}
		return this.card_no;
	}

	public void setCard_no(String card_no) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17677);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17677, this, card_no);
		} else {
			this.card_no = card_no;
		}
	}

	public String getEnter_time() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17682);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17682, this);
		}
		return this.enter_time;
	}

	public void setEnter_time(String enter_time) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17683);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17683, this, enter_time);
		} else {
			this.enter_time = enter_time;
		}
	}

	public String getOut_time() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17684);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17684, this);
		}
		return this.out_time;
	}

	public void setOut_time(String out_time) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17685);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17685, this, out_time);
		} else {
			this.out_time = out_time;
		}
	}

	public String getPark_duration() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17686);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17686, this);
		}
		return this.park_duration;
	}

	public void setPark_duration(String park_duration) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17687);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17687, this, park_duration);
		} else {
			this.park_duration = park_duration;
		}
	}

	/**
	 * Returns the value Gson took from pay_price, or whatever the dispatched change returns, cast
	 * to String. A non-String result from the change would raise ClassCastException.
	 */
	public String getPrice() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17670);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17670, this);
		}
		return this.price;
	}

	/**
	 * Setting price here changes what is serialized under pay_price.
	 */
	public void setPrice(String price) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17671);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17671, this, price);
		} else {
			this.price = price;
		}
	}

	/**
	 * Unlike price, subtract_price is read from a key of the same name.
	 */
	public String getSubtract_price() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17672);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17672, this);
		}
		return this.subtract_price;
	}

	public void setSubtract_price(String subtract_price) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17673);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17673, this, subtract_price);
		} else {
			this.subtract_price = subtract_price;
		}
	}

	/**
	 * Returns the stored username string as is, with no trimming or null check.
	 */
	public String getUsername() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17674);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17674, this);
		}
		return this.username;
	}

	public void setUsername(String username) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17675);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17675, this, username);
		} else {
			this.username = username;
		}
	}

	public String getAd_content() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17688);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17688, this);
		}
		return this.ad_content;
	}

	public void setAd_content(String ad_content) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17689);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17689, this, ad_content);
		} else {
			this.ad_content = ad_content;
		}
	}

	/**
	 * Follows the same two-way pattern as the other getters: a non-null change supplies the
	 * result, otherwise ad_href is returned.
	 */
	public String getAd_href() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17690);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17690, this);
		}
		return this.ad_href;
	}

	public void setAd_href(String ad_href) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2283, 17691);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17691, this, ad_href);
		} else {
			this.ad_href = ad_href;
		}
	}
}
