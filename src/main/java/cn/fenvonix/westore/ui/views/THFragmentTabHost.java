/*
 * Extends the support FragmentTabHost so that tab switches can be held back and announced.
 * setCurrentTab drops a switch while isLoading is true, and also while animationBegin and
 * saveStateEnabled are both true; otherwise it first passes the requested index to the
 * TabClickListener and then lets the base class switch. The three flags and the listener are plain
 * fields set through the setters, so callers toggle them around loading or animation phases.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class THFragmentTabHost extends FragmentTabHost {

    public TabClickListener tabClickListener;

    /**
     * While true, every setCurrentTab call is ignored, whatever the other flags say.
     */
    public boolean isLoading = false;

    public boolean saveStateEnabled = false;

    public boolean animationBegin = false;

    public THFragmentTabHost(Context context) {
        super(context);
        InstantFixClassMap.get(5329, 38924);
    }

    public THFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5329, 38925);
    }

    public boolean getAnimationBegin() {
        IncrementalChange change = InstantFixClassMap.get(5329, 38922);
        return change != null ? (Boolean)change._access$dispatch(38922, this) : animationBegin;
    }

    public void setAnimationBegin(boolean animationBegin) {
        IncrementalChange change = InstantFixClassMap.get(5329, 38923);
        if (change != null) {
            change._access$dispatch(38923, this, new Boolean(animationBegin));
        } else {
            this.animationBegin = animationBegin;
        }
    }

    public static interface TabClickListener {
        public void onTabClick(int position);
    }

    public void setTabClickListner(TabClickListener tabClickListner) {
        IncrementalChange change = InstantFixClassMap.get(5329, 38926);
        if (change != null) {
            change._access$dispatch(38926, this, tabClickListner);
        } else {
            this.tabClickListener = tabClickListner;
        }
    }

    public void setLoading(boolean isLoading) {
        IncrementalChange change = InstantFixClassMap.get(5329, 38927);
        if (change != null) {
            change._access$dispatch(38927, this, new Boolean(isLoading));
        } else {
            this.isLoading = isLoading;
        }
    }

    /**
     * Has an effect only together with animationBegin: with both true, setCurrentTab ignores
     * requests.
     */
    public void setSaveInstanceState(boolean saveState) {
        IncrementalChange change = InstantFixClassMap.get(5329, 38928);
        if (change != null) {
            change._access$dispatch(38928, this, new Boolean(saveState));
        } else {
            this.saveStateEnabled = saveState;
        }
    }

    @Override
    public void setCurrentTab(int index) {
        IncrementalChange change = InstantFixClassMap.get(5329, 38929);
        if (change != null) {
            change._access$dispatch(38929, this, new Integer(index));
        } else {
            // A blocked switch is neither reported nor applied, so the listener never hears of an
            // index that was not shown.
            if (!isLoading) {
                if (animationBegin) {
                    if (!saveStateEnabled) {
                        // The listener runs before the base switch, so while it runs the previous
                        // tab is still current.
                        if (tabClickListener != null) {
                            tabClickListener.onTabClick(index);
                        }
                        super.setCurrentTab(index);
                    }
                } else {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(index);
                    }
                    super.setCurrentTab(index);
                }

            }
        }
    }
}
