/*
 * Holds a list of Match records in matches. Its getter hands the call to an IncrementalChange when
 * one is found for its id, and otherwise returns the stored list, which is null until set.
 */
package cn.fenvonix.westore.models.entity.search_address;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class MerchantRangEntity extends BaseEntity {
    public static final long serialVersionUID = 3345357826787986521L;
    public List<Match> matches;

    public MerchantRangEntity() {
        InstantFixClassMap.get(2449, 19332);
    }

    public List<Match> getMatches() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2449, 19333);
        return incrementalChange != null ? (List<Match>) incrementalChange._access$dispatch(19333, this) : matches;
    }
}
