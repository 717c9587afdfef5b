/*
 * Shows a title bar with a search layout on the category screen, where the back button first
 * closes an active search and otherwise finishes the host activity. initView finds the
 * SearchLayout in the inflated view and wires up the back listener. isSearchShowing and
 * dismissSearch both accept a null searchLayout, so calling them before initView does nothing.
 * Each method first looks for a registered replacement implementation; if one exists, the call
 * goes to it and the local body is skipped.
 */
package cn.fenvonix.westore.ui.home.category;

import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.search.SearchLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CategoryTitleFragment extends AbstractFragment {
    public SearchLayout searchLayout;
    public EditText searchInput;

    /**
     * Performs only the replacement lookup and sets no state.
     */
    public CategoryTitleFragment() {
        InstantFixClassMap.get(3367, 25660);
    }

    @Override
    public int getLayoutId2() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3367, 25663);
        // Without a replacement, the fragment inflates title_bar_search, which must contain the
        // sl_search view that initView looks up.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(25663, this)).intValue() : R.layout.title_bar_search;
    }

    public boolean isSearchShowing() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3367, 25661);
        // Reports false while searchLayout is still null, which is the case before initView has
        // run.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(25661, this)).booleanValue() : this.searchLayout != null ? this.searchLayout.isSearchMode() : false;
    }

    public void dismissSearch() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3367, 25662);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25662, this);
        } else if (this.searchLayout != null) {
            // The input is hidden after a 500 ms delay, not at once.
            this.searchLayout.scheduleHideInput(500L);
        }
    }

    @Override
    public void initData() {
        // Loads nothing unless a replacement is registered.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3367, 25665);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25665, this);
        }
    }

    @Override
    public void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3367, 25666);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25666, this);
            return;
        }
        // mView must already hold the inflated layout. If sl_search were missing, findViewById
        // would return null and the next line would throw.
        this.searchLayout = (SearchLayout) this.mView.findViewById(R.id.sl_search);
        this.searchLayout.setOnClickBackListener(new View.OnClickListener() {

            {
                InstantFixClassMap.get(3366, 25656);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(3366, 25657);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(25657, this, view);
                } else if (CategoryTitleFragment.this.isSearchShowing()) {
                    CategoryTitleFragment.this.dismissSearch();
                } else {
                    CategoryTitleFragment.this.getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3367, 25664);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25664, this);
        } else {
            // The superclass teardown runs only on the local path, not when a replacement handles
            // the call.
            super.onDestroy();
        }
    }
}
