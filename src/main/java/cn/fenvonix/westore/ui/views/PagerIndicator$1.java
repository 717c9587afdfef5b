package cn.fenvonix.westore.ui.views;

import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PagerIndicator$1 extends ViewPager.SimpleOnPageChangeListener {
    public final PagerIndicator indicator;

    public PagerIndicator$1(PagerIndicator indicator) {
        InstantFixClassMap.get(5292, 38572);
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5292, 38573);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38573, this, new Integer(i), new Float(v), new Integer(i1));
        } else {
            super.onPageScrolled(i, v, i1);
            // Outside SOLO, the indicator tracks the drag. It skips one case: fewer indicators
            // than pages, on the last indicator's page, with a positive offset. With 3 indicators
            // and 5 pages, dragging from page 2 is ignored. getAdapter() must not be null.
            if (PagerIndicator.getMode(indicator) != PagerIndicator.Mode.SOLO && (PagerIndicator.getIndicatorCount(indicator) >= PagerIndicator.getViewPager(indicator).getAdapter().getCount() || i != PagerIndicator.getIndicatorCount(indicator) - 1 || !(v > 0f))) {
                PagerIndicator.scrollIndicator(indicator, i, v);
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5292, 38574);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(38574, this, new Integer(i));
        } else {
            super.onPageSelected(i);
            // In SOLO, the indicator moves only on selection, with offset 0. Selecting the last
            // indicator's page is skipped when there are fewer indicators than pages.
            if (PagerIndicator.getMode(indicator) == PagerIndicator.Mode.SOLO && (PagerIndicator.getIndicatorCount(indicator) >= PagerIndicator.getViewPager(indicator).getAdapter().getCount() || i != PagerIndicator.getIndicatorCount(indicator) - 1)) {
                PagerIndicator.scrollIndicator(indicator, i, 0f);
            }
        }
    }
}
