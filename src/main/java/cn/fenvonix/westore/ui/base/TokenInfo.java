package cn.fenvonix.westore.ui.base;

/**
 * The signed-in user's token, shared by the screens that need it: one instance per process,
 * backed by the stored session ({@link UserSession}).
 */
public class TokenInfo {
    public static TokenInfo instance;

    private TokenInfo() {
    }

    public static TokenInfo getInstance() {
        if (instance == null) {
            instance = new TokenInfo();
        }
        return instance;
    }
}
