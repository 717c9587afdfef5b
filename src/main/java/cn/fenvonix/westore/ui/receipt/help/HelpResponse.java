package cn.fenvonix.westore.ui.receipt.help;

import cn.fenvonix.westore.base.response.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of /ticket/help: a picture, a title and the lines of the upload instructions.
 */
public class HelpResponse extends Response<List<String>> {

    @SerializedName("pic_url")
    public String picUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("data")
    public List<String> mData;

    /**
     * The instruction lines; null when the reply has no "data" key.
     */
    @Override
    public List<String> get() {
        return mData;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }
}
