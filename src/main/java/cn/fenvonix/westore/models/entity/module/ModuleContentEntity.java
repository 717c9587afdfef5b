/*
 * Base record shared by the module entity types: times, name, title, more link, paging, a
 * first-module flag and a timestamp, with a dispatching getter and setter for the title.
 */
package cn.fenvonix.westore.models.entity.module;

import cn.fenvonix.westore.common.utils.PageEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ModuleContentEntity {
    /**
     * begin_time is a primitive long, while end_time and timestamp are boxed Long; all three start
     * at 0, and the boxed two can still be set to null.
     */
    public long begin_time = 0L;
    public Long end_time = 0L;
    public String module_name;
    public PageEntity pageEntity;
    public String module_title;
    public String more_link = "";
    public boolean isFirstModule;
    public Long timestamp = 0l;

    public String getModule_title() {
        IncrementalChange change = InstantFixClassMap.get(2345, 18252);
        if (change != null) {
            return (String) change._access$dispatch(18252, this);
        }
        return module_title;
    }

    public void setModule_title(String module_title) {
        IncrementalChange change = InstantFixClassMap.get(2345, 18253);
        if (change != null) {
            change._access$dispatch(18253, this, module_title);
            return;
        }
        this.module_title = module_title;
    }

    public ModuleContentEntity() {
        InstantFixClassMap.get(2345, 18251);
    }
}
