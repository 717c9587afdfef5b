package cn.fenvonix.westore.models.entity.distribution;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.DialogContent;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * This class serves as DialogContent, but getTitle and getContent have no Java body. The title and
 * content fields are therefore reached only by the native code or by direct field access.
 */
public class DistributionHelp extends BaseEntity implements DialogContent {

    public String title;
    public String content;

    // Registers the native method implementations with the hot-fix runtime
    static {
        fixHelper.fixfunc(new int[]{417, 418, 419, 420});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DistributionHelp() {
        super();
        InstantFixClassMap.get(2199, 16455);
    }

    @Override
    public native String getTitle();

    public native void setTitle(String title);

    @Override
    public native String getContent();

    public native void setContent(String content);
}
