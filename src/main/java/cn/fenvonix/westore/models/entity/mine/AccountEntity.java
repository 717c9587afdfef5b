/*
 * Holds one account record, adding three String fields of its own to the fields it inherits from
 * MemberEntity, and offers getters and setters over both. Every accessor first asks
 * InstantFixClassMap for an IncrementalChange under class id 2286 and its own method id. When one
 * is returned, the call is handed to _access$dispatch and the result is cast back; otherwise the
 * plain field is read or written. No accessor checks or converts its value except getPan, which
 * turns a missing pan into an empty string.
 */
package cn.fenvonix.westore.models.entity.mine;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

/**
 * The accessors also use card_level, card_status, pan, card_voucher, username, card_isbind,
 * card_balance and card_score, which are not declared here and so are inherited from a superclass.
 * Only cvn2, account and open_date belong to this class.
 */
public class AccountEntity extends MemberEntity implements Serializable {
    public String cvn2;
    public String account;
    public String open_date;
    public static final int CARD_UNBIND = 1;
    public static final int CARD_BIND = 2;

    /**
     * Only the dispatch lookup runs and its result is discarded, so cvn2, account and open_date
     * start as null.
     */
    public AccountEntity() {
        InstantFixClassMap.get(2286, 17718);
    }

    public int getCard_level() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17719);
        // A replacement's result arrives as an Object, so it is cast to Number and narrowed with
        // intValue(); otherwise the inherited card_level is returned directly.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17719, this)).intValue() : this.card_level;
    }

    public void setCard_level(int card_level) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17720);
        if (incrementalChange != null) {
            // The int is boxed into an Integer because _access$dispatch takes its arguments as
            // Objects; the other int setters do the same.
            incrementalChange._access$dispatch(17720, this, new Integer(card_level));
        } else {
            this.card_level = card_level;
        }
    }

    public int getCard_status() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17721);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17721, this)).intValue() : this.card_status;
    }

    public void setCard_status(int card_status) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17722);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17722, this, new Integer(card_status));
        } else {
            this.card_status = card_status;
        }
    }

    public String getAccount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17723);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(17723, this);
        } else {
            // Returns the stored reference as is, null included; no default is substituted, unlike
            // getPan.
            return this.account;
        }
    }

    public void setAccount(String account) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17724);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17724, this, account);
        } else {
            this.account = account;
        }
    }

    public String getPan() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17725);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(17725, this);
        } else {
            // TextUtils.isEmpty is true for both null and "", so this getter never returns null:
            // pan null gives "", pan "" gives "", and pan "123" gives "123". setPan can still
            // store null; only the read is normalised.
            return TextUtils.isEmpty(this.pan) ? "" : this.pan;
        }
    }

    public void setPan(String pan) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17726);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17726, this, pan);
        } else {
            this.pan = pan;
        }
    }

    public String getCard_voucher() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17727);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17727, this) : this.card_voucher;
    }

    public void setCard_voucher(String card_voucher) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17728);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17728, this, card_voucher);
        } else {
            this.card_voucher = card_voucher;
        }
    }

    /**
     * The return type is Object even though setUsername takes a String, so callers must cast the
     * value to use String methods on it.
     */
    public Object getUsername() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17729);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(17729, this);
        } else {
            return this.username;
        }
    }

    public void setUsername(String username) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17730);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17730, this, username);
        } else {
            this.username = username;
        }
    }

    public String getCvn2() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17731);
        // cvn2 is kept as a plain String and returned exactly as set, with no masking or length
        // rule applied here.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17731, this) : this.cvn2;
    }

    public void setCvn2(String cvn2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17732);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17732, this, cvn2);
        } else {
            this.cvn2 = cvn2;
        }
    }

    public int getCard_isbind() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17733);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(17733, this)).intValue();
        } else {
            return this.card_isbind;
        }
    }

    /**
     * Stores any int without checking it against CARD_UNBIND (1) or CARD_BIND (2), so values
     * outside those two are kept as given.
     */
    public void setCard_isbind(int card_isbind) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17734);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17734, this, new Integer(card_isbind));
        } else {
            this.card_isbind = card_isbind;
        }
    }

    public String getOpen_date() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17735);
        // open_date is a String returned as stored, with no date parsing, so its format is
        // whatever the setter or deserializer supplied.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17735, this) : this.open_date;
    }

    public void setOpen_date(String open_date) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17736);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17736, this, open_date);
        } else {
            this.open_date = open_date;
        }
    }

    public String getCard_balance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17737);
        // card_balance is a String, not a number, so any arithmetic or formatting is left to the
        // caller.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17737, this) : this.card_balance;
    }

    public void setCard_balance(String card_balance) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17738);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17738, this, card_balance);
        } else {
            this.card_balance = card_balance;
        }
    }

    public String getCard_score() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17739);
        // card_score is likewise a String returned without parsing, the same as card_balance.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(17739, this) : this.card_score;
    }

    public void setCard_score(String card_score) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2286, 17740);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17740, this, card_score);
        } else {
            this.card_score = card_score;
        }
    }
}
