/*
 * Holds a page of search results: a PaginationBean plus a list of DistributionGoodsEntity matches.
 * Each is read and written through accessors that first consult InstantFixClassMap.get and
 * otherwise use the public field directly.
 */
package cn.fenvonix.westore.models.entity.distribution;

import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class DistributionSearchEntity extends BaseEntity {

    public PaginationBean pagination;
    /**
     * Starts as an empty ArrayList, so a fresh entity returns an empty list from getMatches
     * instead of null, unless setMatches(null) runs or a handler supplies null.
     */
    public List<DistributionGoodsEntity> matches = new ArrayList<>();

    public DistributionSearchEntity() {
        InstantFixClassMap.get(2213, 16631);
    }

    /**
     * Returns the live list, so adding to it changes this entity's matches.
     */
    public List<DistributionGoodsEntity> getMatches() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2213, 16634);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(16634, new Object[]{this}) : matches;
    }

    public void setMatches(List<DistributionGoodsEntity> matches) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2213, 16635);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16635, new Object[]{this, matches});
        } else {
            this.matches = matches;
        }
    }

    /**
     * pagination has no initializer and stays null until set.
     */
    public PaginationBean getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2213, 16632);
        return incrementalChange != null ? (PaginationBean) incrementalChange._access$dispatch(16632, new Object[]{this}) : pagination;
    }

    public void setPagination(PaginationBean pagination) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2213, 16633);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16633, new Object[]{this, pagination});
        } else {
            this.pagination = pagination;
        }
    }
}
