/*
 * Carries one message-list row as public Serializable fields: titles, text, links and scores kept
 * as strings, timestamps as strings, and a numeric user_id. Every getter and setter has the same
 * shape: it looks up an IncrementalChange for this class under its own method id, and when one is
 * returned it forwards the call through _access$dispatch instead of reading or writing the field.
 * Because the fields are public, other code can also read or assign them directly, which skips the
 * accessors and any registered handler. The constructor only performs the look-up and ignores its
 * result.
 */
package cn.fenvonix.westore.models.entity.message;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding,
 * removing or retyping members changes the id that stored instances are compared against.
 */
public class MsgListEntity implements Serializable {
    public String href_value;
    /**
     * user_id is the only primitive field, so a fresh instance reads 0 here while every string
     * field reads null.
     */
    public long user_id;
    public String updated_at;
    /**
     * score and update_score hold text; nothing in this class parses them, so callers must convert
     * them before any arithmetic.
     */
    public String update_score;
    public String content;
    public String created_at;
    public String id;
    public String username;
    public String score;
    public String card_no;
    public String img_url;
    public String title;

    public MsgListEntity() {
        // The looked-up handler is discarded, so construction leaves every field at its default.
        InstantFixClassMap.get(2278, 17617);
    }

    public String getCard_no() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17618);
        // Getter and setter ids come in consecutive pairs, getter first: getCard_no uses 17618 and
        // setCard_no 17619, getUsername 17620 and setUsername 17621, up to getUpdated_at 17640 and
        // setUpdated_at 17641. The cast expects the handler to return a String; any other type
        // throws ClassCastException here.
        return change != null ? (String) change._access$dispatch(17618, this) : this.card_no;
    }

    public String getUsername() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17620);
        return change != null ? (String) change._access$dispatch(17620, this) : this.username;
    }

    public void setCard_no(String card_no) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17619);
        if (change != null) {
            // On the handler path the setter never assigns card_no, so the field keeps its old
            // value unless the handler sets it.
            change._access$dispatch(17619, this, card_no);
        } else {
            this.card_no = card_no;
        }
    }

    public void setUsername(String username) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17621);
        if (change != null) {
            change._access$dispatch(17621, this, username);
        } else {
            this.username = username;
        }
    }

    public String getContent() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17622);
        return change != null ? (String) change._access$dispatch(17622, this) : this.content;
    }

    public void setContent(String content) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17623);
        if (change != null) {
            change._access$dispatch(17623, this, content);
        } else {
            this.content = content;
        }
    }

    public String getCreated_at() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17624);
        return change != null ? (String) change._access$dispatch(17624, this) : this.created_at;
    }

    public void setCreated_at(String created_at) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17625);
        if (change != null) {
            change._access$dispatch(17625, this, created_at);
        } else {
            this.created_at = created_at;
        }
    }

    public String getHref_value() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17626);
        return change != null ? (String) change._access$dispatch(17626, this) : this.href_value;
    }

    public void setHref_value(String href_value) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17627);
        if (change != null) {
            change._access$dispatch(17627, this, href_value);
        } else {
            this.href_value = href_value;
        }
    }

    public String getId() {
        // The id passed to the look-up is passed again to _access$dispatch; changing one without
        // the other would split the look-up from the dispatched call.
        IncrementalChange change = InstantFixClassMap.get(2278, 17628);
        return change != null ? (String) change._access$dispatch(17628, this) : this.id;
    }

    public void setId(String id) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17629);
        if (change != null) {
            change._access$dispatch(17629, this, id);
        } else {
            this.id = id;
        }
    }

    public String getImg_url() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17630);
        return change != null ? (String) change._access$dispatch(17630, this) : this.img_url;
    }

    public void setImg_url(String img_url) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17631);
        if (change != null) {
            change._access$dispatch(17631, this, img_url);
        } else {
            this.img_url = img_url;
        }
    }

    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17632);
        return change != null ? (String) change._access$dispatch(17632, this) : this.title;
    }

    public void setTitle(String title) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17633);
        if (change != null) {
            change._access$dispatch(17633, this, title);
        } else {
            this.title = title;
        }
    }

    public long getUser_id() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17634);
        // Unboxing goes through Number.longValue, so a handler result of any Number subtype, for
        // example an Integer 5, comes back as 5L.
        return change != null ? ((Number) change._access$dispatch(17634, this)).longValue() : this.user_id;
    }

    public void setUser_id(long user_id) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17635);
        if (change != null) {
            // new Long boxes the primitive for the Object-typed dispatch arguments.
            change._access$dispatch(17635, this, new Long(user_id));
        } else {
            this.user_id = user_id;
        }
    }

    public String getScore() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17636);
        return change != null ? (String) change._access$dispatch(17636, this) : this.score;
    }

    public void setScore(String score) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17637);
        if (change != null) {
            change._access$dispatch(17637, this, score);
        } else {
            this.score = score;
        }
    }

    public String getUpdate_score() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17638);
        return change != null ? (String) change._access$dispatch(17638, this) : this.update_score;
    }

    public void setUpdate_score(String update_score) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17639);
        if (change != null) {
            change._access$dispatch(17639, this, update_score);
        } else {
            this.update_score = update_score;
        }
    }

    public String getUpdated_at() {
        IncrementalChange change = InstantFixClassMap.get(2278, 17640);
        return change != null ? (String) change._access$dispatch(17640, this) : this.updated_at;
    }

    public void setUpdated_at(String updated_at) {
        IncrementalChange change = InstantFixClassMap.get(2278, 17641);
        if (change != null) {
            change._access$dispatch(17641, this, updated_at);
        } else {
            this.updated_at = updated_at;
        }
    }
}
