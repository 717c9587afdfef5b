package com.alipay.sdk.g;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class b_2 {
    private static b_2 dQw;
    public String a;
    public String b;

    private b_2() {
    }

    private void a(String value) {
        this.a = value;
    }

    private String b() {
        return this.a;
    }

    private void b(String value) {
        this.b = value;
    }

    private String c() {
        return this.b;
    }

    private boolean d() {
        return TextUtils.isEmpty(this.a);
    }

    /**
     * Exceptions from the helper are swallowed; the helper is closed on every path.
     */
    private void a(Context context) {
        a_2 dbHelper = new a_2(context);
        try {
            dbHelper.a(com.alipay.sdk.util.b_2.cy(context).a(), com.alipay.sdk.util.b_2.cy(context).b(), this.a, this.b);
        } catch (Exception e) {
        } finally {
            dbHelper.close();
        }
    }

    /**
     * Builds the single instance lazily under the class lock. Both values are read from the helper
     * for the same two ids, and b gets a time-based value when nothing is stored.
     */
    public static synchronized b_2 ads() {
        if (dQw == null) {
            dQw = new b_2();
            Context context = com.alipay.sdk.f.b_2.adp().a;
            a_2 dbHelper = new a_2(context);
            try {
                String firstId = com.alipay.sdk.util.b_2.cy(context).a();
                String secondId = com.alipay.sdk.util.b_2.cy(context).b();
                dQw.a = dbHelper.a(firstId, secondId);
                dQw.b = dbHelper.b(firstId, secondId);
                // TextUtils.isEmpty treats null and "" alike, so a missing or blank b is replaced.
                if (TextUtils.isEmpty(dQw.b)) {
                    dQw.b = f();
                }
                // The pair goes back to the helper even when both came from it, so a freshly made b is
                // included.
                dbHelper.a(firstId, secondId, dQw.a, dQw.b);
            } finally {
                dbHelper.close();
            }
        }
        return dQw;
    }

    /**
     * Passes empty strings for both values. Any failure is swallowed, so callers cannot tell
     * whether it took effect.
     */
    private static void e() {
        Context context = com.alipay.sdk.f.b_2.adp().a;
        String firstId = com.alipay.sdk.util.b_2.cy(context).a();
        String secondId = com.alipay.sdk.util.b_2.cy(context).b();
        a_2 dbHelper = new a_2(context);
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            dbHelper.b(database, firstId, secondId, "", "");
            a_2.e(database, a_2.bA(firstId, secondId));
        } catch (Exception e) {
        } finally {
            // The database may never have opened if getWritableDatabase threw.
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        dbHelper.close();
    }

    // Last ten hex digits of the current time in milliseconds.
    private static String f() {
        String toHexString = Long.toHexString(System.currentTimeMillis());
        // Example: 1700000000000 ms is hex 18bcfe56800 (11 digits), giving 8bcfe56800; shorter
        // strings pass through unchanged.
        return toHexString.length() > 10 ? toHexString.substring(toHexString.length() - 10) : toHexString;
    }
}
