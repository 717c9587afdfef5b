/*
 * Holds the fields common to server responses and gives each one a getter/setter pair that can be
 * redirected at run time. Each accessor first asks InstantFixClassMap.get for an IncrementalChange
 * under a class id and a method id. When one comes back, the call goes to its _access$dispatch
 * with the same method id, this, and the boxed argument, and the field is left untouched.
 * Otherwise the field is read or written directly. BaseEntity uses class id 2136, the nested
 * HotFixEntity 2134 and VesionsEntity 2135, while isSuccessful turns the response code into a
 * success flag.
 */
package cn.fenvonix.westore.models.entity.base;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseEntity extends THBaseEntity implements Serializable {

    /**
     * 请求成功的code值，为200
     */

    public static final int SC_OK = 200;

    /**
     * 当前选中分店，门店的购物车数量
     */
    public int cart_num_store;

    /**
     * 当前店铺的购物车数量
     */
    public int cart_num = -1;

    /**
     * 商场的购物车数量
     */
    public int cart_num_mall = -1;

    /**
     * 热更新
     */
    public List<HotFixEntity> hot_fix;

    /**
     * 版本更新实体
     */
    @SerializedName("version")
    public VesionsEntity version;

    /**
     * 门店的总营业额
     */
    public long storeHtTotal;

    public BaseEntity() {
        super();
        // Only the lookup is made here and its result is dropped, so this constructor never
        // dispatches.
        InstantFixClassMap.get(2136, 15609);
    }

    /**
     * 获取门店的购物车数量
     *
     * @return
     */
    public int getCart_num_store() {
        // Lookup and dispatch use the same method id, 15613. A replacement must return a non-null
        // Number, which is unboxed with intValue; without one, the field is returned as stored.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15613);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15613, this)).intValue() : cart_num_store;
    }

    /**
     * 设置门店的购物车数量
     *
     * @param cart_num_store
     */
    public void setCart_num_store(int cart_num_store) {
        // The int is boxed with new Integer because _access$dispatch takes objects. Exactly one
        // path runs per call: either the replacement gets the value or the field is assigned,
        // never both.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15614);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15614, this, new Integer(cart_num_store));
        } else {
            this.cart_num_store = cart_num_store;
        }
    }

    /**
     * 获取商场的购物车数量
     *
     * @return
     */
    public int getCart_num_mall() {
        // Same lookup-then-field pattern under method ids 15615 and 15616. A count that was never
        // set reads as -1.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15615);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15615, this)).intValue() : cart_num_mall;
    }

    /**
     * 设置商场的购物车数量
     *
     * @param cart_num_mall
     */
    public void setCart_num_mall(int cart_num_mall) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15616);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15616, this, new Integer(cart_num_mall));
        } else {
            this.cart_num_mall = cart_num_mall;
        }
    }

    /**
     * 获取当前店铺的购物车数量
     *
     * @return
     */
    public int getCart_num() {
        // cart_num and cart_num_mall start at -1 while cart_num_store starts at 0. When Gson
        // builds the object through the no-argument constructor, a key missing from the JSON
        // leaves -1, so an absent count can be told apart from an empty cart (0). That distinction
        // is not possible for the store count.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15617);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15617, this)).intValue() : cart_num;
    }

    /**
     * 设置当前店铺的购物车数量
     *
     * @param cart_num
     */
    public void setCart_num(int cart_num) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15618);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15618, this, new Integer(cart_num));
        } else {
            this.cart_num = cart_num;
        }
    }

    /**
     * 获取当前服务器返回的时间
     *
     * @return
     */
    @Override
    public String getTimestamp() {
        // timestamp is declared in THBaseEntity. This override only puts the redirect lookup
        // (15619) in front of the plain field read.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15619);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15619, this) : timestamp;
    }

    /**
     * 设置当前服务器时间
     *
     * @param timestamp
     */
    @Override
    public void setTimestamp(String timestamp) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15620);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15620, this, timestamp);
        } else {
            this.timestamp = timestamp;
        }
    }

    /**
     * 获取返回码
     *
     * @return
     */
    @Override
    public int getCode() {
        // isSuccessful reads the code field itself rather than calling this getter, so a
        // redirected getCode does not change what isSuccessful reports.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15621);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15621, this)).intValue() : code;
    }

    /**
     * 设置返回码
     *
     * @param code
     */
    @Override
    public void setCode(int code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15622);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15622, this, new Integer(code));
        } else {
            this.code = code;
        }
    }

    /**
     * 获取返回信息
     *
     * @return
     */
    @Override
    public String getMessage() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15623);
        // A null message becomes an empty string, so callers can use the result without a null
        // check: message null gives "", message "ok" gives "ok". A redirected call returns
        // whatever the replacement gives, with no such conversion.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15623, this) : (message == null ? "" : message);
    }

    /**
     * 设置返回信息
     *
     * @param message
     */
    @Override
    public void setMessage(String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15624);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15624, this, message);
        } else {
            this.message = message;
        }
    }

    /**
     * 判断请求是否成功
     *
     * @return
     */
    public boolean isSuccessful() {
        // Success means exactly code == SC_OK. For example, code 200 gives true, while 201 or 404
        // give false. A replacement must return a non-null Boolean.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15625);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(15625, this)).booleanValue() : code == SC_OK;
    }

    /**
     * 获取热更新
     *
     * @return
     */
    public List<HotFixEntity> getHot_fix() {
        // Returns the stored list itself, so a caller that changes it changes this entity's list.
        // It is null unless it was set or parsed from a hot_fix key.
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(2136, 15611);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15611, this) : hot_fix;
    }

    /**
     * 设置热更新
     *
     * @param hot_fix
     */
    public void setHot_fix(List<HotFixEntity> hot_fix) {
        // Stores the caller's list reference as given, so later changes to that list show up here.
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(2136, 15612);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15612, this, hot_fix);
        } else {
            this.hot_fix = hot_fix;
        }
    }

    /**
     * 获取版本更新信息
     *
     * @return
     */
    public BaseEntity.VesionsEntity getVersion() {
        // Gson fills this field from the "version" key. The annotation pins that key, so renaming
        // the field would not change the JSON mapping.
        IncrementalChange incrementalChange =
                InstantFixClassMap.get(2136, 15610);
        return incrementalChange != null ? (VesionsEntity) incrementalChange._access$dispatch(15610, this) : version;
    }

    /**
     * 获取门店的营业额总额
     *
     * @return
     */
    public long getStoreHtTotal() {
        // The total is a long, so a replacement's result is unboxed with longValue and the setter
        // boxes with new Long, keeping values above the int range intact.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15626);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15626, this)).longValue() : this.storeHtTotal;
    }

    /**
     * 设置门店的营业额总额
     *
     * @param storeHtTotal
     */
    public void setStoreHtTotal(long storeHtTotal) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2136, 15627);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15627, this, new Long(storeHtTotal));
        } else {
            this.storeHtTotal = storeHtTotal;
        }
    }

    /**
     * 热更新补丁实体
     */
    public static class HotFixEntity implements Serializable {

        /**
         * 基础地址
         */
        public String baseUrl;

        /**
         * 补丁名
         */
        public String apkName;

        /**
         * 补丁下载路径
         */
        public String apkPath;

        public HotFixEntity() {
            // HotFixEntity extends only Object and uses its own class id, 2134. As in BaseEntity,
            // the lookup result is dropped.
            InstantFixClassMap.get(2134, 15588);
        }

        /**
         * 获取ApkName
         *
         * @return
         */
        public String getApkName() {
            // apkName is returned as stored; nothing here derives it from apkPath or baseUrl.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2134, 15591);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15591, this) : apkName;
        }

        /**
         * 设置apkName
         *
         * @param apkName
         */
        public void setApkName(String apkName) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2134, 15592);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15592, this, apkName);
            } else {
                this.apkName = apkName;
            }
        }

        /**
         * 获取apk下载路径
         *
         * @return
         */
        public String getApkUrl() {
            // getApkUrl reads the apkPath field and setApkUrl writes it. No apkUrl field exists,
            // so Gson fills this value from the apkPath key.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2134, 15593);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15593, this) : apkPath;
        }

        /**
         * 设置下载路径
         *
         * @param apkPath
         */
        public void setApkUrl(String apkPath) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2134, 15594);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15594, this, apkPath);
            } else {
                this.apkPath = apkPath;
            }
        }

        /**
         * 获取baseUrl
         *
         * @return
         */
        public String getBaseUrl() {
            // Each getter returns its own field as stored; this class never joins baseUrl with
            // apkPath or apkName.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2134, 15589);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15589, this) : baseUrl;
        }

        /**
         * 设置baseUrl
         *
         * @param baseUrl
         */
        public void setBaseUrl(String baseUrl) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2134, 15590);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15590, this, baseUrl);
            } else {
                this.baseUrl = baseUrl;
            }
        }
    }

    /**
     * 版本升级实体
     */
    public static class VesionsEntity extends BaseEntity {

        /**
         * 不更新
         */
        public static int UPDATE_TYPE_NO = 0;
        /**
         * 可以不更新
         */
        public static int UPDATE_TYPE_CAN = 1;
        /**
         * 需要更新
         */
        public static int UPDATE_TYPE_NEED = 2;
        /**
         * 更新类型
         */
        public int update_type;

        /**
         * 最新版本
         */
        public String latest_version;

        /**
         * 取消按钮
         */
        public String cancel_btn;

        /**
         * 确定按钮
         */
        public String ok_btn;

        /**
         * 获取更新类型
         *
         * @return
         */
        public int getUpdate_type() {
            // The value is returned raw, without being checked against UPDATE_TYPE_NO,
            // UPDATE_TYPE_CAN or UPDATE_TYPE_NEED (0, 1, 2). A number outside those from the
            // server passes through unchanged.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15602);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15602, this)).intValue() : update_type;
        }

        /**
         * 设置更新类型
         *
         * @param update_type
         */
        public void setUpdate_type(int update_type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15603);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15603, this, new Integer(update_type));
            } else {
                this.update_type = update_type;
            }
        }

        /**
         * 获取最新版本
         *
         * @return
         */
        public String getLatest_version() {
            // The version text is kept exactly as the server sent it; no comparison with any other
            // version happens here.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15600);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15600, this) : latest_version;
        }

        /**
         * 设置最新版本
         *
         * @param latest_version
         */
        public void setLatest_version(String latest_version) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15601);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15601, this, latest_version);
            } else {
                this.latest_version = latest_version;
            }
        }

        /**
         * 获取取消按钮
         *
         * @return
         */
        public String getCancel_btn() {
            // Button label text, returned as sent; null if the key was absent.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15596);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15596, this) : cancel_btn;
        }

        /**
         * 设置取消按钮
         *
         * @param cancel_btn
         */
        public void setCancel_btn(String cancel_btn) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15597);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15597, this, cancel_btn);
            } else {
                this.cancel_btn = cancel_btn;
            }
        }

        /**
         * 获取确定按钮
         *
         * @return
         */
        public String getOk_btn() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15598);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15598, this) : ok_btn;
        }

        /**
         * 设置确定按钮
         *
         * @param ok_btn
         */
        public void setOk_btn(String ok_btn) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15599);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15599, this, ok_btn);
            } else {
                this.ok_btn = ok_btn;
            }
        }

        /**
         * 获取IOS更新路径
         *
         * @return
         */
        public String getIos_app_url() {
            // The two url fields are declared below their accessors. Gson maps them by field name
            // (ios_app_url, android_app_url), whatever the declaration order.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15604);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15604, this) : ios_app_url;
        }

        /**
         * 设置IOS更新地址
         *
         * @param ios_app_url
         */
        public void setIos_app_url(String ios_app_url) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15605);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15605, this, ios_app_url);
            } else {
                this.ios_app_url = ios_app_url;
            }
        }

        /**
         * 获取安卓的更新地址
         *
         * @return
         */
        public String getAndroid_app_url() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15606);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(15606, this) : android_app_url;
        }

        public void setAndroid_app_url(String android_app_url) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2135, 15607);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(15607, this, android_app_url);
            } else {
                this.android_app_url = android_app_url;
            }
        }

        /**
         * IOS更新地址
         */
        public String ios_app_url;

        /**
         * 安卓更新地址
         */
        public String android_app_url;

        /**
         * The implicit super() runs BaseEntity's constructor first, so its lookup under 2136
         * happens before this one under 2135. Because it is a BaseEntity, a version object also
         * carries code, message, the cart counts and a version field of its own.
         */
        public VesionsEntity() {
            InstantFixClassMap.get(2135, 15595);
        }
    }

}
