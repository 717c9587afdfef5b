/*
 * Gson model of the mall details reply. The store_info object maps to StoreInfo2, which get()
 * returns. StoreInfo2 maps each JSON key to a field read through plain getters.
 */
package cn.fenvonix.westore.ui.mine.store.details;

import cn.fenvonix.westore.base.response.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MallDetailsResponse extends Response<MallDetailsResponse.StoreInfo2> {

    @SerializedName("store_info")
    public StoreInfo2 mStoreInfo;

    @Override
    public StoreInfo2 get() {
        return mStoreInfo;
    }

    public static class StoreInfo2 {

        @SerializedName("mall_id")
        public String mallId;
        /**
         * Latitude and longitude are primitives, so a missing key leaves them at 0.0 rather than
         * null.
         */
        @SerializedName("latitude")
        public double mLatitude;
        @SerializedName("address")
        public String mAddress;
        @SerializedName("longitude")
        public double mLongitude;
        @SerializedName("telephone")
        public String telephone;
        @SerializedName("name")
        public String mName;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("special")
        public String special;
        @SerializedName("open_time")
        public String openTime;
        @SerializedName("img")
        public ArrayList<String> images;

        public String getMallId() {
            return mallId;
        }

        public double getLongitude() {
            return mLongitude;
        }

        public double getLatitude() {
            return mLatitude;
        }

        public String getName() {
            return mName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getSpecial() {
            return special;
        }

        public String getOpenTime() {
            return openTime;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        /**
         * Returns at most three images. With five URLs, a new list holding the first three is
         * built. With three or fewer, or a null list, the images list itself is returned. Callers
         * may therefore get null, and changes to the result then reach images.
         */
        public ArrayList<String> getPreviewImages() {
            ArrayList<String> previewImages=null;
            if (images!=null && images.size()>3) {
                previewImages = new ArrayList<>();
                for (int i=0; i<3; i++) {
                    previewImages.add(images.get(i));
                }
            }else{
                previewImages=images;
            }
            return previewImages;
        }

        public String getAddress() {
            return mAddress;
        }
    }
}
