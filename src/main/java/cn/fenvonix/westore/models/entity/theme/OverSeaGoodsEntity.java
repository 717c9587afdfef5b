/*
 * Adds a tag and a flg string to the Item2 price item used by the overseas goods lists; each
 * accessor defers to a dispatched IncrementalChange when InstantFixClassMap.get returns one.
 */
package cn.fenvonix.westore.models.entity.theme;

import cn.fenvonix.westore.common.goods.PriceUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OverSeaGoodsEntity extends PriceUtils.Item2 {
    public String tag;
    public String flg;

    public OverSeaGoodsEntity() {
        InstantFixClassMap.get(2452, 19356);
    }

    /**
     * Overrides Item2's getTag, so code holding the item as an Item2 receives this class's tag
     * field, or the dispatched value, rather than the parent's result.
     */
    @Override
    public String getTag() {
        IncrementalChange $change = InstantFixClassMap.get(2452, 19357);
        return $change != null ? (String) $change._access$dispatch(19357, this) : this.tag;
    }

    public String getFlg() {
        IncrementalChange $change = InstantFixClassMap.get(2452, 19359);
        return $change != null ? (String) $change._access$dispatch(19359, this) : this.flg;
    }

    public void setTag(String tag) {
        IncrementalChange $change = InstantFixClassMap.get(2452, 19358);
        if ($change != null) {
            $change._access$dispatch(19358, this, tag);
        } else {
            this.tag = tag;
        }
    }

    public void setFlg(String flg) {
        IncrementalChange $change = InstantFixClassMap.get(2452, 19360);
        if ($change != null) {
            $change._access$dispatch(19360, this, flg);
        } else {
            this.flg = flg;
        }
    }
}
