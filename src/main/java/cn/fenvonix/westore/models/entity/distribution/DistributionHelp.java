package cn.fenvonix.westore.models.entity.distribution;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.DialogContent;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Help text of the distribution screens, shown as DialogContent: getTitle and getContent give the
 * title and content fields.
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
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
