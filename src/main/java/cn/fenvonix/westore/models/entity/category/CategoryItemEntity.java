/*
 * Describes one category node: two ids, display data, two selection flags, and its child nodes in
 * subcates, which together form a tree. Its accessors use the same hook as the other entities: a
 * non-null IncrementalChange from InstantFixClassMap takes the call, and the field is then left
 * untouched. clone gives a shallow copy, so the ids and flags of a copy can change independently
 * while the child list stays shared with the original.
 */
package cn.fenvonix.westore.models.entity.category;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Cloneable so that Object.clone, called from clone(), copies the fields instead of
 * throwing CloneNotSupportedException.
 */
public class CategoryItemEntity implements Serializable, Cloneable {
    /**
     * Keeping this value fixed lets serialized nodes load again after the field set changes; a
     * changed value makes older serialized forms unreadable.
     */
    public static final long serialVersionUID = -630677981980155249L;
    
    /**
     * cate_id is a primitive int that reads 0 when never set, while category_id below is an
     * Integer that reads null; no code here copies one into the other, so both must be set where
     * both are read.
     */
    public int cate_id;
    public String filterName;

    public Integer category_id;
    public Integer parent_id;
    public String catename;
    public String images;
    public Integer status;
    public Integer hot;
    /**
     * Both flags start false and are changed by separate setters, so a node can be pre-selected
     * and selected at the same time; any rule linking them must live in the caller.
     */
    public boolean isSelected = false;

    /**
     * Children of the same type, null until set; each child may carry its own subcates, so a walk
     * over the tree must handle null at every level.
     */
    public List<CategoryItemEntity> subcates;
    public boolean isPreSelected = false; // 预选中
    
    public CategoryItemEntity() {
        InstantFixClassMap.get(2163, 15935);
    }
    
    @Override
    public CategoryItemEntity clone() throws CloneNotSupportedException {
        IncrementalChange change = InstantFixClassMap.get(2163, 15958);
        if (change != null) {
            return (CategoryItemEntity) change._access$dispatch(15958, this);
        }
        return (CategoryItemEntity) super.clone();
    }
    
    public String getFilterName() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15936);
        if (change != null) {
            return (String) change._access$dispatch(15936, this);
        }
        return filterName;
    }
    
    public void setFilterName(String filterName) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15937);
        if (change != null) {
            change._access$dispatch(15937, this, filterName);
            return;
        }
        this.filterName = filterName;
    }
    
    public int getCate_id() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15938);
        if (change != null) {
            // A dispatched result arrives as an Object, so it is cast to Number and unboxed with
            // intValue to fit the int return type.
            return ((Number) change._access$dispatch(15938, this)).intValue();
        }
        return cate_id;
    }
    
    public void setCate_id(int cate_id) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15939);
        if (change != null) {
            // _access$dispatch takes objects, so the int argument is boxed with new Integer;
            // setSelected and setPreSelected box their flag with new Boolean in the same way.
            change._access$dispatch(15939, this, new Integer(cate_id));
            return;
        }
        this.cate_id = cate_id;
    }
    
    public String getCatename() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15940);
        if (change != null) {
            return (String) change._access$dispatch(15940, this);
        }
        return catename;
    }
    
    public void setCatename(String catename) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15941);
        if (change != null) {
            change._access$dispatch(15941, this, catename);
            return;
        }
        this.catename = catename;
    }
    
    public Integer getParent_id() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15942);
        if (change != null) {
            return (Integer) change._access$dispatch(15942, this);
        }
        return parent_id;
    }
    
    public void setParent_id(Integer parent_id) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15943);
        if (change != null) {
            change._access$dispatch(15943, this, parent_id);
            return;
        }
        this.parent_id = parent_id;
    }
    
    public String getImages() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15944);
        if (change != null) {
            return (String) change._access$dispatch(15944, this);
        }
        return images;
    }
    
    public void setImages(String images) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15945);
        if (change != null) {
            change._access$dispatch(15945, this, images);
            return;
        }
        this.images = images;
    }
    
    public Integer getStatus() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15946);
        if (change != null) {
            return (Integer) change._access$dispatch(15946, this);
        }
        return status;
    }
    
    public void setStatus(Integer status) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15947);
        if (change != null) {
            change._access$dispatch(15947, this, status);
            return;
        }
        this.status = status;
    }
    
    public Integer getHot() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15948);
        if (change != null) {
            return (Integer) change._access$dispatch(15948, this);
        }
        return hot;
    }
    
    public void setHot(Integer hot) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15949);
        if (change != null) {
            change._access$dispatch(15949, this, hot);
            return;
        }
        this.hot = hot;
    }
    
    public boolean isSelected() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15950);
        if (change != null) {
            // The dispatched value is cast to Boolean and unboxed with booleanValue, just as
            // getCate_id unboxes its number.
            return ((Boolean) change._access$dispatch(15950, this)).booleanValue();
        }
        return isSelected;
    }
    
    public void setSelected(boolean isSelected) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15951);
        if (change != null) {
            change._access$dispatch(15951, this, new Boolean(isSelected));
            return;
        }
        this.isSelected = isSelected;
    }
    
    /**
     * The cast from the dispatched Object to List<CategoryItemEntity> cannot be checked at
     * runtime, which is why the warning is suppressed; the stored list is returned as is, not
     * copied.
     */
    @SuppressWarnings("unchecked")
    public List<CategoryItemEntity> getSubcates() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15952);
        if (change != null) {
            return (List<CategoryItemEntity>) change._access$dispatch(15952, this);
        }
        return subcates;
    }
    
    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in this node
     * and in any clone taken from it.
     */
    public void setSubcates(List<CategoryItemEntity> subcates) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15953);
        if (change != null) {
            change._access$dispatch(15953, this, subcates);
            return;
        }
        this.subcates = subcates;
    }
    
    public boolean isPreSelected() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15954);
        if (change != null) {
            return ((Boolean) change._access$dispatch(15954, this)).booleanValue();
        }
        return isPreSelected;
    }
    
    public void setPreSelected(boolean isPreSelected) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15955);
        if (change != null) {
            change._access$dispatch(15955, this, new Boolean(isPreSelected));
            return;
        }
        this.isPreSelected = isPreSelected;
    }
    
    public Integer getCategory_id() {
        IncrementalChange change = InstantFixClassMap.get(2163, 15956);
        if (change != null) {
            return (Integer) change._access$dispatch(15956, this);
        }
        return category_id;
    }
    
    public void setCategory_id(Integer category_id) {
        IncrementalChange change = InstantFixClassMap.get(2163, 15957);
        if (change != null) {
            change._access$dispatch(15957, this, category_id);
            return;
        }
        this.category_id = category_id;
    }
}
