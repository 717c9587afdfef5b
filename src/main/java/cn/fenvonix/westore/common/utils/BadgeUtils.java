/*
 * Shows or hides a numeric badge TextView. Both static methods first ask InstantFixClassMap for a
 * replacement and, when one is returned, hand it their arguments and skip their own body.
 */
package cn.fenvonix.westore.common.utils;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class BadgeUtils {

    public BadgeUtils() {
        InstantFixClassMap.get(1817, 13656);
    }

    public static void setBadgeLimited(TextView badge, long num, long limit) {
        IncrementalChange change = InstantFixClassMap.get(1817, 13657);
        if (change != null) {
            change._access$dispatch(13657, badge, new Long(num), new Long(limit));
            return;
        }
        // Zero or negative counts hide the badge with GONE, so it takes no layout space. For
        // example, with limit 99 a count of 120 shows the more_symbol string and a count of 42
        // shows "42".
        if (num > 0) {
            if (num > limit) {
                badge.setText(badge.getResources().getString(R.string.more_symbol));
            } else {
                badge.setText(String.valueOf(num));
            }
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public static void setBadge(TextView badge, long num) {
        IncrementalChange change = InstantFixClassMap.get(1817, 13658);
        if (change != null) {
            change._access$dispatch(13658, badge, new Long(num));
            return;
        }
        // The long is narrowed to int before delegating, so counts outside the int range wrap
        // around.
        CartUtils.showRedPoint((int)num, badge);
    }
}
