/*
 * Holds the VIP rights data: an icon block with a background and a list of card icons, and a grid
 * of right items stored as a list of lists. The nested classes are plain holders with public
 * fields and matching getters and setters. Every accessor first asks InstantFixClassMap for an
 * IncrementalChange under its own number. When one is returned, the call is forwarded through
 * _access$dispatch, and a setter then skips its own field write. Getters hand back the stored
 * objects themselves, so edits to a returned list show up in the entity.
 */
package cn.fenvonix.westore.models.entity.vip;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class VipRightsEntity extends BaseEntity{
    /**
     * Stays null until set, since the constructor assigns nothing and the accessors create no
     * default.
     */
    public IconBean icon;
    /**
     * Has two levels, each inner list holding a sequence of RightItemEntity; data.get(1).get(0)
     * reads the first item of the second inner list.
     */
    public List<List<RightItemEntity>> data;

    public VipRightsEntity() {
        InstantFixClassMap.get(2468, 19479);
    }

    public IconBean getIcon() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2468, 19480);
        // The dispatched value is cast to IconBean, so a value of another type fails here with a
        // ClassCastException.
        return incrementalChange != null ? (IconBean) incrementalChange._access$dispatch(19480, new Object[]{this}) : this.icon;
    }

    public void setIcon(IconBean dom) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2468, 19481);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19481, new Object[]{this, dom});
        } else {
            // Stores the reference passed in, including null.
            this.icon = dom;
        }
    }

    public List<List<RightItemEntity>> getData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2468, 19482);
        // The raw List cast is unchecked, so element types are not verified until items are read.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(19482, new Object[]{this}) : this.data;
    }

    public void setData(List<List<RightItemEntity>> list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2468, 19483);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19483, new Object[]{this, list});
        } else {
            // The list is kept by reference, so later changes made by the caller are seen here.
            this.data = list;
        }
    }

    /**
     * The public fields can be written directly, which skips the dispatch check in the setters.
     */
    public static class IconBean {
        public String background;
        public List<CardIconBean> cardIcon;

        public IconBean() {
            InstantFixClassMap.get(2466, 19467);
        }

        public String getBackground() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2466, 19468);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19468, new Object[]{this}) : this.background;
        }

        public void setBackground(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2466, 19469);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19469, new Object[]{this, str});
            } else {
                this.background = str;
            }
        }

        public List<CardIconBean> getCardIcon() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2466, 19470);
            // Returns the stored list, which may be null.
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(19470, new Object[]{this}) : this.cardIcon;
        }

        public void setCardIcon(List<CardIconBean> list) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2466, 19471);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19471, new Object[]{this, list});
            } else {
                this.cardIcon = list;
            }
        }
    }

    /**
     * Each card icon carries a normal image, a selected image and a title, plus a selection flag.
     */
    public static class CardIconBean {
        public String icon;
        public String selected_icon;
        public String title;
        /**
         * Defaults to false, as for any boolean field, until setSelected or a direct assignment
         * changes it.
         */
        public boolean isSelected;

        public CardIconBean() {
            InstantFixClassMap.get(2465, 19458);
        }

        public String getIcon() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19461);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19461, new Object[]{this}) : this.icon;
        }

        public void setIcon(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19462);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19462, new Object[]{this, str});
            } else {
                this.icon = str;
            }
        }

        public String getSelected_icon() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19463);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19463, new Object[]{this}) : this.selected_icon;
        }

        public void setSelected_icon(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19464);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19464, new Object[]{this, str});
            } else {
                this.selected_icon = str;
            }
        }

        /**
         * getTitle and setTitle use numbers 19459 and 19460, below those of the icon accessors, so
         * each accessor's number cannot be inferred from member order.
         */
        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19459);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19459, new Object[]{this}) : this.title;
        }

        public void setTitle(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19460);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19460, new Object[]{this, str});
            } else {
                this.title = str;
            }
        }

        public boolean isSelected() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19466);
            // A dispatched result is unboxed through Boolean, so a null or non-Boolean value makes
            // this line throw.
            return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19466, new Object[]{this})).booleanValue() : this.isSelected;
        }

        public void setSelected(boolean selected) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2465, 19465);
            if (incrementalChange != null) {
                // The primitive is wrapped in a Boolean because the dispatch arguments travel in
                // an Object array.
                incrementalChange._access$dispatch(19465, new Object[]{this, new Boolean(selected)});
            } else {
                this.isSelected = selected;
            }
        }
    }

    /**
     * One right item: a title, a description and an icon, each a string that stays null until set.
     */
    public static class RightItemEntity {
        public String title;
        public String desc;
        public String icon;

        public RightItemEntity() {
            InstantFixClassMap.get(2467, 19472);
        }

        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2467, 19473);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19473, new Object[]{this}) : this.title;
        }

        public void setTitle(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2467, 19474);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19474, new Object[]{this, str});
            } else {
                this.title = str;
            }
        }

        public String getDesc() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2467, 19475);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19475, new Object[]{this}) : this.desc;
        }

        public void setDesc(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2467, 19476);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19476, new Object[]{this, str});
            } else {
                this.desc = str;
            }
        }

        public String getIcon() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2467, 19477);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19477, new Object[]{this}) : this.icon;
        }

        public void setIcon(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2467, 19478);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19478, new Object[]{this, str});
            } else {
                // As with every setter here, the write happens only when no IncrementalChange is
                // returned.
                this.icon = str;
            }
        }
    }
}
