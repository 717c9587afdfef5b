/*
 * Carries a list of configuration entries as a BaseEntity subtype, each entry a serializable,
 * cloneable bean with an id, a province, a name and a key. The entry's constructor, accessors and
 * clone look up InstantFixClassMap under the bean's class id and route to the returned
 * IncrementalChange when one exists, falling back to the field otherwise. The outer list accessors
 * read and write the field directly.
 */
package cn.fenvonix.westore.models.entity.park;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

public class CarCfgEntity extends BaseEntity {
    /**
     * Null until set, either by assignment to this public field or through setCfgList.
     */
    public List<CfgListBean> cfgList;

    static {
        // Class initialisation passes fixHelper two ids of its own, distinct from those used by
        // the other entities; the Exists2 line runs only if SDK_INT reports zero or less.
        fixHelper.fixfunc(new int[]{2730, 2731});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public List<CfgListBean> getCfgList() {
        return cfgList;
    }

    public void setCfgList(List<CfgListBean> cfgList) {
        this.cfgList = cfgList;
    }


    /**
     * The serial warning is suppressed and no serialVersionUID is declared, so Java serialisation
     * computes one from the class shape, and a changed field list changes the stream identity.
     */
    @SuppressWarnings("serial")
    public static class CfgListBean implements Serializable, Cloneable {

        public String id;
        public String province;
        public String name;
        public String key;

        public CfgListBean() {
            InstantFixClassMap.get(2401, 18684);
        }

        public String getId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18685);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18685, new Object[]{this}) : id;
        }

        public void setId(String id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18686);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18686, new Object[]{this, id});
            } else {
                this.id = id;
            }
        }

        public String getKey() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18687);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18687, new Object[]{this}) : key;
        }

        public void setKey(String key) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18688);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18688, new Object[]{this, key});
            } else {
                this.key = key;
            }
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18689);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18689, new Object[]{this}) : name;
        }

        public void setName(String name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18690);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18690, new Object[]{this, name});
            } else {
                this.name = name;
            }
        }

        public String getProvince() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18691);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18691, new Object[]{this}) : province;
        }

        public void setProvince(String province) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18692);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18692, new Object[]{this, province});
            } else {
                this.province = province;
            }
        }

        /**
         * Returns a shallow field-for-field copy from Object.clone, allowed because the class
         * implements Cloneable; the String fields are shared, not duplicated.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2401, 18693);
            return incrementalChange != null ? incrementalChange._access$dispatch(18693, new Object[]{this}) : super.clone();
        }
    }

    /**
     * The outer constructor uses its own class id, 2402, while the nested bean uses 2401, so each
     * class has a separate lookup key.
     */
    public CarCfgEntity() {
        InstantFixClassMap.get(2402, 18694);
    }
}
