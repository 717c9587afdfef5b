/*
 * Holds a list of bound-car records as a BaseEntity subtype, each record a serializable, cloneable
 * bean with an id, a position, a car number, a car code and a member id. Every bean accessor and
 * the bean's clone first asks InstantFixClassMap for an IncrementalChange under the class and
 * method ids. When one is returned, the call goes to its _access$dispatch with the method id and
 * an Object array of this plus the arguments; otherwise the method touches the field itself. The
 * outer list getter and setter skip that lookup and use the field directly.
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

public class BindCarEntity extends BaseEntity {
    /**
     * Public and also exposed by the plain accessors below, so callers may read or replace it
     * either way; it stays null until assigned.
     */
    public List<CarlistBean> carlist;

    static {
        // Runs once when the class is initialised, handing fixHelper the two listed ids before any
        // instance exists; the Exists2 branch runs only when SDK_INT is zero or lower.
        fixHelper.fixfunc(new int[]{2833, 2834});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public BindCarEntity() {
        InstantFixClassMap.get(2400, 18681);
    }

    public List<CarlistBean> getCarlist() {
        return carlist;
    }

    public void setCarlist(List<CarlistBean> carlist) {
        this.carlist = carlist;
    }


    @SuppressWarnings("serial")
    public static class CarlistBean implements Serializable, Cloneable {

        public String id;
        /**
         * Starts at -1 rather than Java's default 0, so a bean that was never given a position can
         * be told apart from one at position 0.
         */
        public int pos = -1;
        public String car_number;
        public String car_code;
        public String member_id;

        public CarlistBean() {
            InstantFixClassMap.get(2399, 18669);
        }


        public String getId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18672);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18672, new Object[]{this}) : id;
        }

        public void setId(String id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18673);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18673, new Object[]{this, id});
            } else {
                this.id = id;
            }
        }

        public int getPos() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18670);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18670, new Object[]{this})).intValue() : pos;
        }

        public void setPos(int pos) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18671);
            if (incrementalChange != null) {
                // The int is boxed because the dispatch arguments travel in an Object array; the
                // getter likewise unboxes the returned Number with intValue.
                incrementalChange._access$dispatch(18671, new Object[]{this, new Integer(pos)});
            } else {
                this.pos = pos;
            }
        }

        public String getCar_number() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18676);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18676, new Object[]{this}) : car_number;
        }

        public void setCar_number(String car_number) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18677);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18677, new Object[]{this, car_number});
            } else {
                this.car_number = car_number;
            }
        }

        public String getCar_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18678);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18678, new Object[]{this}) : car_code;
        }

        public void setCar_code(String car_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18679);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18679, new Object[]{this, car_code});
            } else {
                this.car_code = car_code;
            }
        }

        public String getMember_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18674);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18674, new Object[]{this}) : member_id;
        }

        public void setMember_id(String member_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18675);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18675, new Object[]{this, member_id});
            } else {
                this.member_id = member_id;
            }
        }

        /**
         * Without Cloneable on this class, super.clone would throw CloneNotSupportedException. The
         * copy is shallow, which is enough here because every field is either a String, shared by
         * reference and immutable, or an int copied by value.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2399, 18680);
            return incrementalChange != null ? incrementalChange._access$dispatch(18680, new Object[]{this}) : super.clone();
        }
    }
}
