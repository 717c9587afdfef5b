package cn.fenvonix.westore;

import cn.fenvonix.westore.common.prefs.UserPreference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests of screens for a signed-in user. Robolectric adds windows as not visible unless told otherwise, and
 * a window that is not visible is not laid out again, so lists filled after the start would show no rows.
 */
public abstract class SignedInShopTest extends ShopServerTest {

    protected static final long USER_ID = 1001L;

    @BeforeClass
    public static void markWindowsVisible() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void clearWindowsVisible() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Signs the user in as a login answer does (UserPreference.handleLoginResult). */
    protected static UserPreference signIn() {
        UserPreference user = new UserPreference(RuntimeEnvironment.getApplication());
        user.saveUserInfo("token-1001", UserPreference.DEFAULT_PLATFORM, USER_ID, "13800000000");
        return user;
    }
}
