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

    /**
     * Retrofit picks its platform once, by the VM's name: on a device (Dalvik) it answers on the main thread, as the
     * upload screens expect; this JVM is not Dalvik. For tests in a sandbox of their own, where retrofit starts anew.
     */
    protected static void retrofitAsOnDevice() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
