package com.huawei.hms.support.log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.huawei.hms.support.log.message.LogMessageBuilder;

public final class LogBanner {
    public static String getBanner() {
        IncrementalChange change = InstantFixClassMap.get(194, 1454);
        if (change != null) {
            return (String) change._access$dispatch(1454);
        }
        LogMessageBuilder b = LogMessageBuilder.create();
        b.append("============================================================================\n");
        b.append("====                 Log version ").append("3.5.00-00[20160701]").append("                    ====\n");
        // The service version is put together from three text pieces joined by '-' characters,
        // with padding so the closing "====" lines up with the border.
        b.append("====            Service version ").append("product").append(Character.valueOf('-')).append("release").append(Character.valueOf('-')).append("2.4.0.300").append("               ====\n");
        b.append("====       MIP(Mobile Interface Protocol) with MTK(Mini Tool Kit)       ====\n");
        b.append("====        Copyright (c) 2011-2016 Example Software Corporation        ====\n");
        // The closing border has no trailing newline, unlike the lines above, so the caller
        // decides how the banner is terminated.
        b.append("============================================================================");
        return b.build();
    }
}
