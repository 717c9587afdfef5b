/*
 * Models an invite-and-share payload: a single Data object holding share texts, a share link and
 * icon, coupon details, rules, and a list of AD_PIC entries, each an image URL paired with a link
 * URL. The outer entity, Data and AD_PIC each route their constructor and accessors through
 * InstantFixClassMap.get. They hand the call to the returned IncrementalChange when it is non-null
 * and touch the public field otherwise. Each of the three classes passes its own first number to
 * get, so the lookup is kept per class.
 */
package cn.fenvonix.westore.models.entity.mine.invite;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

public class InviteShareEntity extends BaseEntity {
    /**
     * Null until set, so callers reaching into getData() must check it first or risk a
     * NullPointerException.
     */
    public Data data;

    /**
     * All fields are plain strings or a list and default to null; nothing here checks that
     * share_url or the picture fields hold valid URLs.
     */
    public static class Data implements Serializable {
        /**
         * Keeps AD_PIC entries in list order; the list may be null or empty, and no size limit is
         * applied.
         */
        public List<AD_PIC> ad_pic;
        public String coupon_explain;
        /**
         * coupon_id is kept as a String, so any numeric ID is compared and passed as text.
         */
        public String coupon_id;
        public String coupon_pic;
        public String coupon_tips;
        public String rules;
        public String share_content;
        public String share_icon;
        /**
         * Independent of share_content; setting one does not fill the other.
         */
        public String share_pyq_content;
        public String share_title;
        public String share_url;

        /**
         * Pairs a picture URL with the URL to open; both start null and are set only through the
         * setters or direct field access.
         */
        public static class AD_PIC {
            public String link_url;
            public String pic_url;

            public AD_PIC() {
                InstantFixClassMap.get(2307, 17938);
            }

            public String getLink_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2307, 17939);
                // A non-null replacement's result is cast to String and returned in place of the
                // field.
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(17939, this) : this.link_url;
            }

            public String getPic_url() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2307, 17941);
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(17941, this) : this.pic_url;
            }

            public void setLink_url(String link_url) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2307, 17940);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(17940, this, link_url);
                } else {
                    // Reached only when get returned null; otherwise the assignment is left to the
                    // replacement.
                    this.link_url = link_url;
                }
            }

            public void setPic_url(String pic_url) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2307, 17942);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(17942, this, pic_url);
                } else {
                    this.pic_url = pic_url;
                }
            }
        }

        /**
         * The constructor only performs the lookup and ignores any returned replacement, so
         * construction leaves every field at its default.
         */
        public Data() {
            InstantFixClassMap.get(2308, 17943);
        }

        public List<AD_PIC> getAd_pic() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17964);
            // Without a replacement, returns the stored list reference, not a copy, so edits made
            // through it show up in this Data.
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(17964, this) : this.ad_pic;
        }

        public String getCoupon_explain() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17960);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17960, this) : this.coupon_explain;
        }

        public String getCoupon_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17948);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17948, this) : this.coupon_id;
        }

        public String getCoupon_pic() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17958);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17958, this) : this.coupon_pic;
        }

        /**
         * coupon_tips, coupon_explain and coupon_pic are separate fields, and none is derived from
         * coupon_id.
         */
        public String getCoupon_tips() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17956);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17956, this) : this.coupon_tips;
        }

        public String getRules() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17962);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17962, this) : this.rules;
        }

        public String getShare_content() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17954);
            // Returns exactly what was stored, with no fallback to share_title or
            // share_pyq_content when this is null.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17954, this) : this.share_content;
        }

        public String getShare_icon() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17944);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17944, this) : this.share_icon;
        }

        public String getShare_pyq_content() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17946);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17946, this) : this.share_pyq_content;
        }

        public String getShare_title() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17952);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17952, this) : this.share_title;
        }

        public String getShare_url() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17950);
            // No encoding or validation is applied; an empty string is returned as empty, not
            // null.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17950, this) : this.share_url;
        }

        public void setAd_pic(List<AD_PIC> ad_pic) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17965);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17965, this, ad_pic);
            } else {
                // Keeps the caller's list reference, so later edits by the caller also change this
                // Data.
                this.ad_pic = ad_pic;
            }
        }

        public void setCoupon_explain(String coupon_explain) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17961);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17961, this, coupon_explain);
            } else {
                this.coupon_explain = coupon_explain;
            }
        }

        public void setCoupon_id(String coupon_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17949);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17949, this, coupon_id);
            } else {
                // Stored verbatim, with no check that the ID is non-empty.
                this.coupon_id = coupon_id;
            }
        }

        public void setCoupon_pic(String coupon_pic) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17959);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17959, this, coupon_pic);
            } else {
                // Stored verbatim like the other coupon fields; an empty string stays empty.
                this.coupon_pic = coupon_pic;
            }
        }

        public void setCoupon_tips(String coupon_tips) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17957);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17957, this, coupon_tips);
            } else {
                this.coupon_tips = coupon_tips;
            }
        }

        public void setRules(String rules) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17963);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17963, this, rules);
            } else {
                // rules is stored as one string, so any line breaks or markup inside it pass
                // through unchanged.
                this.rules = rules;
            }
        }

        public void setShare_content(String share_content) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17955);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17955, this, share_content);
            } else {
                this.share_content = share_content;
            }
        }

        public void setShare_icon(String share_icon) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17945);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17945, this, share_icon);
            } else {
                this.share_icon = share_icon;
            }
        }

        public void setShare_pyq_content(String share_pyq_content) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17947);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17947, this, share_pyq_content);
            } else {
                this.share_pyq_content = share_pyq_content;
            }
        }

        public void setShare_title(String share_title) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17953);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17953, this, share_title);
            } else {
                this.share_title = share_title;
            }
        }

        public void setShare_url(String share_url) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2308, 17951);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17951, this, share_url);
            } else {
                // Overwrites the previous URL; passing null clears it.
                this.share_url = share_url;
            }
        }
    }

    public InviteShareEntity() {
        // Only performs the lookup; data stays null until setData or a direct assignment.
        InstantFixClassMap.get(2309, 17966);
    }

    public Data getData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2309, 17967);
        // Returns the same Data instance on each call while no replacement exists, so edits to it
        // persist in this entity.
        return incrementalChange != null ? (Data) incrementalChange._access$dispatch(17967, this) : this.data;
    }

    public void setData(Data data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2309, 17968);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17968, this, data);
        } else {
            // Replaces the whole Data object; fields of the previous one are not merged into the
            // new one.
            this.data = data;
        }
    }
}
