/*
 * Holds a membership-card message on top of BaseMsgEntity: a numeric user id plus string content,
 * update time, score change, user name, card number, score, and three link values. Every accessor
 * first fetches an IncrementalChange under 2284 and its own number. With one present, the call is
 * forwarded and the field is left as it is; otherwise the field is read or written. The int field
 * needs boxing and unboxing on the forwarded path.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgVipCardEntity extends BaseMsgEntity {
	/**
	 * user_id is the only primitive field. It stays 0 when never set, so this class alone cannot
	 * tell 0 apart from a missing id.
	 */
	public int user_id;
	public String content;
	public String updated_at;
	/**
	 * update_score and score are strings, so no change in score is computed here; both arrive as
	 * text and are returned unchanged.
	 */
	public String update_score;
	public String username;
	public String card_no;
	public String score;
	/**
	 * The three href value fields are independent strings; none is derived from another or from
	 * card_no.
	 */
	public String exchange_href_value;
	public String href_value;
	public String detail_href_value;

	public MsgVipCardEntity() {
		super();
		// The lookup result is dropped, so after construction the fields keep Java defaults: null
		// for the strings and 0 for user_id.
		InstantFixClassMap.get(2284, 17694);
	}

	/**
	 * The forwarded result comes back as Object, so it is cast to Number and unboxed with
	 * intValue. For example, an Integer 42 from the change yields 42, while a Long 5000000000
	 * would be narrowed by intValue to 705032704.
	 */
	public int getUser_id() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17695);
		if (incrementalChange != null) {
			return ((Number) incrementalChange._access$dispatch(17695, this)).intValue();
		}
		return this.user_id;
	}

	/**
	 * _access$dispatch takes Object arguments, so the int is boxed with new Integer before being
	 * forwarded. On that path user_id is not assigned here.
	 */
	public void setUser_id(int user_id) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17696);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17696, this, new Integer(user_id));
		} else {
			this.user_id = user_id;
		}
	}

	public String getContent() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17697);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17697, this);
		}
		return this.content;
	}

	public void setContent(String content) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17698);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17698, this, content);
		} else {
			this.content = content;
		}
	}

	/**
	 * updated_at is kept as the text received; no date parsing happens here.
	 */
	public String getUpdated_at() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17699);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17699, this);
		}
		return this.updated_at;
	}

	public void setUpdated_at(String updated_at) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17700);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17700, this, updated_at);
		} else {
			this.updated_at = updated_at;
		}
	}

	public String getUpdate_score() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17701);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17701, this);
		}
		return this.update_score;
	}

	public void setUpdate_score(String update_score) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17702);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17702, this, update_score);
		} else {
			this.update_score = update_score;
		}
	}

	/**
	 * username is separate from user_id, so setting one leaves the other as it was.
	 */
	public String getUsername() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17703);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17703, this);
		}
		return this.username;
	}

	public void setUsername(String username) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17704);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17704, this, username);
		} else {
			this.username = username;
		}
	}

	public String getCard_no() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17705);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17705, this);
		}
		return this.card_no;
	}

	public void setCard_no(String card_no) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17706);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17706, this, card_no);
		} else {
			this.card_no = card_no;
		}
	}

	public String getScore() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17707);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17707, this);
		}
		return this.score;
	}

	public void setScore(String score) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17708);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17708, this, score);
		} else {
			this.score = score;
		}
	}

	public String getExchange_href_value() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17709);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17709, this);
		}
		return this.exchange_href_value;
	}

	public void setExchange_href_value(String exchange_href_value) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17710);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17710, this, exchange_href_value);
		} else {
			this.exchange_href_value = exchange_href_value;
		}
	}

	public String getHref_value() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17711);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17711, this);
		}
		return this.href_value;
	}

	public void setHref_value(String href_value) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17712);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17712, this, href_value);
		} else {
			this.href_value = href_value;
		}
	}

	/**
	 * Like the other link getters, this returns the stored string or the change's result, with no
	 * check on the link's form.
	 */
	public String getDetail_href_value() {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17713);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(17713, this);
		}
		return this.detail_href_value;
	}

	public void setDetail_href_value(String detail_href_value) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(2284, 17714);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(17714, this, detail_href_value);
		} else {
			this.detail_href_value = detail_href_value;
		}
	}
}
