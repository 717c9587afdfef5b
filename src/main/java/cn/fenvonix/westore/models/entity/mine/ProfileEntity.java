/*
 * Serializable holder for a member's profile: avatar URL, an int gender, nickname and two ids kept
 * as strings. All fields are public and unset by default.
 */
package cn.fenvonix.westore.models.entity.mine;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class ProfileEntity implements Serializable {

    public String headimgurl;//：头像
    public int gender;
    public String nickname;//：昵称
    public String member_id;//:会员id
    public String member_profile_id;

    public ProfileEntity() {
        InstantFixClassMap.get(2317, 18039);
    }

}
