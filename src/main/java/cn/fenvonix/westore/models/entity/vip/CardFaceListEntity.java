/*
 * Models the card-face choice list: data wraps the available faces, each with an id and an image,
 * plus the selected value. DataBean and CardFaceInfo are nested static classes, so they can be
 * built without an outer instance. Accessors throughout defer to a dispatched IncrementalChange
 * when InstantFixClassMap.get returns one for their number.
 */
package cn.fenvonix.westore.models.entity.vip;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardFaceListEntity extends BaseEntity {

    /**
     * data : {"list":[{"cardface_id":1,"cardface_img":"http://...."},{"cardface_id":2,"cardface_img":"http://...."},{"cardface_id":3,"cardface_img":"http://...."},{"cardface_id":4,"cardface_img":"http://...."},{"cardface_id":5,"cardface_img":"http://...."},{"cardface_id":6,"cardface_img":"http://...."},{"cardface_id":7,"cardface_img":"http://...."}],"selected":1}
     */

    public DataBean data;

    public CardFaceListEntity() {
        InstantFixClassMap.get(2459, 19422);
    }

    public DataBean getData() {
        IncrementalChange $change = InstantFixClassMap.get(2459, 19423);
        return $change != null ? (DataBean) $change._access$dispatch(19423, this) : this.data;
    }

    /**
     * Stores the given DataBean into data, which getData returns; passing null clears it.
     */
    public void setDataX(DataBean data) {
        IncrementalChange $change = InstantFixClassMap.get(2459, 19424);
        if ($change != null) {
            $change._access$dispatch(19424, this, data);
        } else {
            this.data = data;
        }
    }

    public static class DataBean {

        /**
         * Gson's SerializedName maps the JSON key selected onto selectedX. With the sample payload
         * above it becomes 1, and it stays 0 when the key is missing.
         */
        @SerializedName("selected")
        public int selectedX;
        public List<CardFaceInfo> list;

        public DataBean() {
            InstantFixClassMap.get(2458, 19417);
        }

        /**
         * Returns null, not an empty list, when data carried no list.
         */
        public List<CardFaceInfo> getList() {
            IncrementalChange $change = InstantFixClassMap.get(2458, 19420);
            return $change != null ? (List) $change._access$dispatch(19420, this) : this.list;
        }

        /**
         * Reads selectedX, so getSelected and setSelected expose the JSON selected value under the
         * plain name.
         */
        public int getSelected() {
            IncrementalChange $change = InstantFixClassMap.get(2458, 19418);
            return $change != null ? ((Number) $change._access$dispatch(19418, this)).intValue() : this.selectedX;
        }

        public void setList(List<CardFaceInfo> list) {
            IncrementalChange $change = InstantFixClassMap.get(2458, 19421);
            if ($change != null) {
                $change._access$dispatch(19421, this, list);
            } else {
                this.list = list;
            }
        }

        public void setSelected(int selectedX) {
            IncrementalChange $change = InstantFixClassMap.get(2458, 19419);
            if ($change != null) {
                $change._access$dispatch(19419, this, new Integer(selectedX));
            } else {
                this.selectedX = selectedX;
            }
        }
    }

    public static class CardFaceInfo {

        public int cardface_id;
        public String cardface_img;
        /** 1 for the face the member's card shows now. */
        public int selected;

        public CardFaceInfo() {
            InstantFixClassMap.get(2457, 19412);
        }

        /**
         * Unlike the other accessors of this class, this getter reads the field straight away with
         * no dispatch lookup, and the field has no setter.
         */
        public int getSelected() {
            return selected;
        }

        /**
         * Returns the numeric id; faces with equal ids are neither merged nor rejected anywhere
         * here.
         */
        public int getCardface_id() {
            IncrementalChange $change = InstantFixClassMap.get(2457, 19413);
            return $change != null ? ((Number) $change._access$dispatch(19413, this)).intValue() : this.cardface_id;
        }

        public String getCardface_img() {
            IncrementalChange $change = InstantFixClassMap.get(2457, 19415);
            return $change != null ? (String) $change._access$dispatch(19415, this) : this.cardface_img;
        }

        public void setCardface_id(int cardface_id) {
            IncrementalChange $change = InstantFixClassMap.get(2457, 19414);
            if ($change != null) {
                $change._access$dispatch(19414, this, new Integer(cardface_id));
            } else {
                this.cardface_id = cardface_id;
            }
        }

        public void setCardface_img(String cardface_img) {
            IncrementalChange $change = InstantFixClassMap.get(2457, 19416);
            if ($change != null) {
                $change._access$dispatch(19416, this, cardface_img);
            } else {
                this.cardface_img = cardface_img;
            }
        }
    }
}
