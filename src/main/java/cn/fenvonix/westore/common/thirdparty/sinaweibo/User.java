package cn.fenvonix.westore.common.thirdparty.sinaweibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user as answered by users/show.
 */
public class User {
    public String id;
    public String screen_name;
    public String gender;
    public String profile_image_url;
    public String avatar_large;
    public String avatar_hd;

    /**
     * The user of a users/show answer, or null when the text is not such an answer.
     */
    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.id = object.optString("idstr", object.optString("id", ""));
            user.screen_name = object.optString("screen_name", "");
            user.gender = object.optString("gender", "");
            user.profile_image_url = object.optString("profile_image_url", "");
            user.avatar_large = object.optString("avatar_large", "");
            user.avatar_hd = object.optString("avatar_hd", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
