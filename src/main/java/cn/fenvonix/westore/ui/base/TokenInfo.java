package cn.fenvonix.westore.ui.base;

/**
 * The signed-in user's token, shared by the screens that need it. It reads the stored session
 * the first time it is asked for.
 */
public class TokenInfo {
    public static TokenInfo instance;
    public long userId;
    public String accessToken;

    private TokenInfo() {
        UserSession session = UserSession.getInstance();
        session.restoreSession();
        userId = session.mUserId;
        accessToken = session.mAccessToken;
    }

    public static TokenInfo getInstance() {
        if (instance == null) {
            instance = new TokenInfo();
        }
        return instance;
    }
}
