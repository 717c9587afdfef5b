/*
 * Gson model for the comment list reply: a data object holding the rating summary, the tag buttons
 * and the comment page, plus a pagination entity. getItems and getPagination are the ListResponse
 * overrides that hand over the comments and paging info, while getData exposes the header parts to
 * the activity. Comment adds display helpers for the VIP badge, the anonymous avatar and date
 * formatting.
 */
package cn.fenvonix.westore.ui.comment.list;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品评论列表
 */
public class CommentListResponse extends ListResponse<CommentListResponse.Data.Comment> {

    @SerializedName("data")
    public Data mData;
    @SerializedName("pagination")
    public PaginationEntity mPagination;

    @Override
    public List<Data.Comment> getItems() {
        // Returns null rather than an empty list when data or its comments are missing.
        if (mData != null && mData.comments != null) {
            return mData.comments;
        }
        return null;
    }



    public Data getData() {
        return mData;
    }

    @Override
    public PaginationEntity getPagination() {
        return mPagination;
    }

    @Override
    public String toString() {
        // The total label prints the rating summary, or null when data is missing.
        return "CommentListResponse{" +
                "total=" + (mData != null? mData.ratingSummary : null) +
                ", pagination=" + mPagination +
                "} " + super.toString();
    }

    public static class Data{
        /**
         * Each field is filled from the JSON key in its annotation; a missing key leaves the field
         * null.
         */
        @SerializedName("rating_message")
        public RatingSummary ratingSummary;
        /**
         * button_list backs the tag chips, and its order is the chip order.
         */
        @SerializedName("button_list")
        public List<ButtonInfo> mTag;
        @SerializedName("comments")
        public List<Comment> comments;

        public RatingSummary getRatingSummary() {
            return ratingSummary;
        }

        public List<Comment> getComments() {
            return comments;
        }

        public List<ButtonInfo> getButtons() {
            return mTag;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "ratingSummary=" + ratingSummary +
                    ", tag=" + mTag +
                    ", comments=" + comments +
                    '}';
        }

        public static class ButtonInfo{
            /**
             * num is the count shown on the chip, and buttons with a count of zero get no chip;
             * type is sent back as the request's type parameter once the chip is selected.
             */
            @SerializedName("num")
            public int mNum;
            @SerializedName("type")
            public int mType;
            @SerializedName("name")
            public String mName;

            public int getNum() {
                return mNum;
            }

            public int getType() {
                return mType;
            }

            public String getName() {
                return mName;
            }

            @Override
            public String toString() {
                return "ButtonInfo{" +
                        "mNum=" + mNum +
                        ", mType=" + mType +
                        ", mName='" + mName + '\'' +
                        '}';
            }
        }

        public static class RatingSummary {
            /**
             * centAge is kept as a string and shown with a percent sign; rating drives the
             * RatingBar; message is parsed as HTML.
             */
            @SerializedName("centAge")
            public String centAge;
            @SerializedName("rating")
            public int mRating;
            @SerializedName("total")
            public String total;
            @SerializedName("message")
            public String mMessage;

            public String getCentAge() {
                return centAge;
            }

            public int getRating() {
                return mRating;
            }

            public String getTotal() {
                return total;
            }

            public String getMessage() {
                return mMessage;
            }

            @Override
            public String toString() {
                return "RatingSummary{" +
                        "centAge='" + centAge + '\'' +
                        ", mRating=" + mRating +
                        ", total='" + total + '\'' +
                        ", mMessage='" + mMessage + '\'' +
                        '}';
            }
        }


        /**
         * 项数据
         */
        public static class Comment implements Serializable{

            @SerializedName("id")
            public long mId;
            @SerializedName("nick_name")
            public String mNickName;
            @SerializedName("head_url")
            public String mHeadUrl;
            @SerializedName("rating")
            public int mRating;
            @SerializedName("vip_level")
            public int mVipLevel;
            @SerializedName("date")
            public String mDate;
            @SerializedName("content")
            public String mContent;
            @SerializedName("approve")
            public int mApprove;
            @SerializedName("reply") //商家回复
            public String mReply;
            @SerializedName("pictures") //晒单图片
            public ArrayList<String> mPictures;
            @SerializedName("picture_url") //截图
            public String mPicture;

            /**
             * Only the value 1 counts as anonymous; any other value, including 0 from a missing
             * key, does not.
             */
            @SerializedName("anonymous")
            public int mAnonymous; //是否匿名; 1:匿名

            public int getVipLevel() {
                return mVipLevel;
            }

            /**
             * VIP 等级对应徽章
             * @return int
             */
            public int getVipIconRes() {
                // Level 3 maps to the gold badge and 4 to platinum; every other level, 0 and 5
                // included, maps to silver.
                switch (mVipLevel){
                    case 3:
                        return R.drawable.icon_appraise_member_gold;
                    case 4:
                        return R.drawable.icon_appraise_member_platinum;
                    default:
                        return R.drawable.icon_appraise_member_silver;
                }

            }

            public int getApprove() {
                return mApprove;
            }

            public String getReply() {
                return mReply;
            }

            public ArrayList<String> getPictures() {
                return mPictures;
            }

            public String getPicture() {
                return mPicture;
            }

            /** 匿名 */
            public boolean isAnonymous() {
                return mAnonymous == 1;
            }

            public String getNickName() {
                return mNickName;
            }

            /**
             * 头像
             * @return String
             */
            public String getHeadUrl() {

                if (isAnonymous()) {
                    return "res:///2130837810";
                }

                return mHeadUrl;
            }

            public int getRating() {
                return mRating;
            }

            public String getContent() {
                return mContent;
            }

            public String getDate() {
                String dateFormatted = mDate;
                // mDate is read as epoch milliseconds and formatted as yyyy-MM-dd, e.g. "0"
                // becomes 1970-01-01 in UTC. A non-numeric or null mDate makes parseLong throw
                // NumberFormatException, and the raw mDate is then returned unchanged.
                try {
                    DateFormat ifomat = new SimpleDateFormat("yyyy-MM-dd");
                    dateFormatted = ifomat.format(new Date(Long.parseLong(mDate))); //不同时区输出的时间是不同的
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return dateFormatted;
            }

            public long getId() {
                return mId;
            }

            @Override
            public String toString() {
                return "Comment{" +
                        "mId=" + mId +
                        ", mNickName='" + mNickName + '\'' +
                        ", mHeadUrl='" + mHeadUrl + '\'' +
                        ", mRating=" + mRating +
                        ", mVipLevel=" + mVipLevel +
                        ", mDate='" + mDate + '\'' +
                        ", mContent='" + mContent + '\'' +
                        ", mApprove=" + mApprove +
                        ", mReply='" + mReply + '\'' +
                        ", mPictures=" + mPictures +
                        ", mPicture='" + mPicture + '\'' +
                        '}';
            }
        }
    }
}
