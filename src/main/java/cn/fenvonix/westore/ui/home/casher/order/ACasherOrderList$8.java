package cn.fenvonix.westore.ui.home.casher.order;

import android.view.View;
import a.does.not.Exists2;

import android.os.Build;
import android.view.animation.Animation;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Animation listener tied to the activity. All three callbacks are native, so this class only
 * holds the activity reference.
 */
public class ACasherOrderList$8 implements Animation.AnimationListener {
    public final ACasherOrderList activity;

    static {
        fixHelper.fixfunc(new int[]{2925, 2926, 2927});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The activity stays reachable for as long as an animation keeps this listener.
     */
    public ACasherOrderList$8(ACasherOrderList activity) {
        InstantFixClassMap.get(3207, 24468);
        this.activity = activity;
    }

    @Override
    /** The pay bar is gone once it has slid away. */
    public void onAnimationEnd(Animation animation) {
        ACasherOrderList.accessGetContentLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
