/*
 * Holds a list of BrandStreetEntity sections. Its getter and setter pass through to the streetlist
 * field, or dispatch to an IncrementalChange when InstantFixClassMap returns one.
 */
package cn.fenvonix.westore.models.entity.brand;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class BrandEntity extends BaseEntity {

    public List<BrandStreetEntity> streetlist;

    public BrandEntity() {
        InstantFixClassMap.get(2138, 15633);
    }

    /**
     * Returns the stored list reference itself, so any change to that list is seen by every holder
     * of this entity.
     */
    public List<BrandStreetEntity> getStreetlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2138, 15634);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15634, this) : streetlist;
    }

    public void setStreetlist(List<BrandStreetEntity> streetlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2138, 15635);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15635, this, streetlist);
        } else {
            this.streetlist = streetlist;
        }
    }

}
