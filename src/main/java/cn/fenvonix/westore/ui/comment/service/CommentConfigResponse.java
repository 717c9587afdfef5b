/*
 * Holds the comment-setup reply that Gson fills from the JSON keys named in @SerializedName: an
 * order number, a title, an activity type, an order type, three question sections and a callback
 * text block. get() hands the nested Data to the Response base. Data's getters read the
 * "comment_center" and "comment_text" sections only through their first question. Each Questions
 * keeps a locally set rating that findOptionByRating maps back to one of its options. Every method
 * first asks InstantFixClassMap for an IncrementalChange and, when one is returned, passes the
 * call with its numeric id to _access$dispatch instead of running its own body.
 */
package cn.fenvonix.westore.ui.comment.service;

import cn.fenvonix.westore.base.response.Response;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Typed on its own Data class, so get() returns the parsed payload rather than a raw object.
 */
public class CommentConfigResponse extends Response<CommentConfigResponse.Data> {
    /**
     * Gson leaves this null when the reply has no "data" key, and get() returns it unchanged.
     */
    @SerializedName("data")
    public CommentConfigResponse.Data mData;

    public CommentConfigResponse() {
        InstantFixClassMap.get(2759, 21351);
    }

    @Override
    public Data get() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2759, 21352);
        if (incrementalChange != null) {
            return (Data) incrementalChange._access$dispatch(21352, this);
        } else {
            return this.mData;
        }
    }

    /**
     * All fields are public and set by Gson; the getters add null handling only around the
     * question sections.
     */
    public static class Data {
        @SerializedName("order_no")
        public String mOrderNumber;
        @SerializedName("title")
        public String mTitle;
        /**
         * A primitive field, so it reads 0 when the key is absent rather than null.
         */
        @SerializedName("activity_type")
        public int activityType;
        @SerializedName("order_type")
        public String orderType;
        /**
         * The center and text sections are read only through their first question, while the
         * extend section is exposed as a whole list.
         */
        @SerializedName("comment_center")
        public Rating commentCenter;
        @SerializedName("comment_text")
        public Rating commentText;
        @SerializedName("comment_extend")
        public Rating commentExtend;
        @SerializedName("comment_callback")
        public CommentCallback commentCallback;

        public Data() {
            InstantFixClassMap.get(2758, 21342);
        }

        public String getOrderType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21348);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(21348, this);
            } else {
                return this.orderType;
            }
        }

        public int getActivityType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21343);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(21343, this)).intValue();
            } else {
                return this.activityType;
            }
        }

        /**
         * Returns null when the section, its list or the list's contents are missing; for example,
         * a section with "questions": [] gives null rather than throwing.
         */
        public Rating.Questions getCenterQuestion() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21345);
            if (incrementalChange != null) {
                return (Rating.Questions) incrementalChange._access$dispatch(21345, this);
            } else {
                if (this.commentCenter != null) {
                    List<Rating.Questions> list = this.commentCenter.getQuestions();
                    if (list != null && !list.isEmpty()) {
                        return list.get(0);
                    }
                }

                return null;
            }
        }

        /**
         * Unlike the single-question getters, this passes the list straight through, so callers
         * see null for a missing section or key and may also receive an empty list.
         */
        public List<Rating.Questions> getExtendQuestions() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21346);
            if (incrementalChange != null) {
                return (List) incrementalChange._access$dispatch(21346, this);
            } else {
                return this.commentExtend != null ? this.commentExtend.getQuestions() : null;
            }
        }

        /**
         * Uses the same first-question lookup as getCenterQuestion, applied to the "comment_text"
         * section.
         */
        public Rating.Questions getTextQuestion() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21347);
            if (incrementalChange != null) {
                return (Rating.Questions) incrementalChange._access$dispatch(21347, this);
            } else {
                if (this.commentText != null) {
                    List<Rating.Questions> list = this.commentText.getQuestions();
                    if (list != null && !list.isEmpty()) {
                        return list.get(0);
                    }
                }

                return null;
            }
        }

        public CommentCallback getCommentCallback() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21350);
            if (incrementalChange != null) {
                return (CommentCallback) incrementalChange._access$dispatch(21350, this);
            } else {
                return this.commentCallback;
            }
        }

        public String getOrderNumber() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21349);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(21349, this);
            } else {
                return this.mOrderNumber;
            }
        }

        /**
         * May still return null when a center question exists but has a null title, because mTitle
         * is used only when the question itself is absent.
         */
        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2758, 21344);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(21344, this);
            } else {
                // When "comment_center" is present the title comes from its first question, and
                // mTitle is used when that section is absent or holds no question.
                Rating.Questions centerQuestion = this.getCenterQuestion();
                return centerQuestion != null ? centerQuestion.getTitle() : this.mTitle;
            }
        }

        /**
         * A thin wrapper whose only content is the "questions" array of a section.
         */
        public static class Rating {
            @SerializedName("questions")
            public List<Questions> questions;

            public Rating() {
                InstantFixClassMap.get(2757, 21340);
            }

            public List<Questions> getQuestions() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2757, 21341);
                if (incrementalChange != null) {
                    return (List) incrementalChange._access$dispatch(21341, this);
                } else {
                    return this.questions;
                }
            }

            /**
             * Serializable, together with its Option type, so that a question and its options can
             * be placed in an Intent or Bundle as one object.
             */
            public static class Questions implements Serializable {
                @SerializedName("question_id")
                public String mQuestionId;
                @SerializedName("title")
                public String mTitle;
                @SerializedName("options")
                public List<CommentConfigResponse.Data.Rating.Questions.Option> mOptionList;
                /**
                 * Stored as the raw int from the server; only isRequired turns it into a flag.
                 */
                @SerializedName("is_required")
                public int mIsRequired;
                public int mCurrentRating;

                public Questions() {
                    InstantFixClassMap.get(2756, 21331);
                }

                public String getQuestionId() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21332);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(21332, this);
                    } else {
                        return this.mQuestionId;
                    }
                }

                public int getIsRequired() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21334);
                    if (incrementalChange != null) {
                        return ((Number) incrementalChange._access$dispatch(21334, this)).intValue();
                    } else {
                        return this.mIsRequired;
                    }
                }

                /**
                 * Only the value 1 counts as required, so 0, 2 or -1 are all treated as optional.
                 */
                public boolean isRequired() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21335);
                    return incrementalChange != null ? (Boolean) incrementalChange._access$dispatch(21335, this) : this.mIsRequired == 1;
                }

                public List<CommentConfigResponse.Data.Rating.Questions.Option> getOptionList() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21336);
                    if (incrementalChange != null) {
                        return (List) incrementalChange._access$dispatch(21336, this);
                    } else {
                        return this.mOptionList;
                    }
                }

                public int getCurrentRating() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21338);
                    if (incrementalChange != null) {
                        return ((Number) incrementalChange._access$dispatch(21338, this)).intValue();
                    } else {
                        return this.mCurrentRating;
                    }
                }

                public String getTitle() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21333);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(21333, this);
                    } else {
                        return this.mTitle;
                    }
                }

                /**
                 * Accepts any int as given; a value that no option carries makes
                 * findOptionByRating return null.
                 */
                public void setCurrentRating(int rating) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21337);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(21337, this, rating);
                    } else {
                        this.mCurrentRating = rating;
                    }
                }

                /**
                 * Scans the options in order and returns the first whose rating equals the
                 * argument, so duplicates resolve to the earliest one. For options rated 1 to 5, a
                 * rating of 3 returns the option rated 3, and a rating of 6 returns null, as does
                 * a null option list.
                 */
                public CommentConfigResponse.Data.Rating.Questions.Option findOptionByRating(int rating) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2756, 21339);
                    if (incrementalChange != null) {
                        return (Option) incrementalChange._access$dispatch(21339, this, rating);
                    } else {
                        if (this.mOptionList != null) {
                            Iterator<CommentConfigResponse.Data.Rating.Questions.Option> iterator = this.mOptionList.iterator();

                            while (iterator.hasNext()) {
                                CommentConfigResponse.Data.Rating.Questions.Option option = iterator.next();
                                if (rating == option.getRating()) {
                                    return option;
                                }
                            }
                        }

                        return null;
                    }
                }

                /**
                 * Pairs one rating value with the notice text the server attaches to it.
                 */
                public static class Option implements Serializable {
                    @SerializedName("rating")
                    public int mRating;
                    @SerializedName("notice")
                    public String mNotice;

                    public Option() {
                        InstantFixClassMap.get(2755, 21328);
                    }

                    public int getRating() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2755, 21329);
                        if (incrementalChange != null) {
                            return ((Number) incrementalChange._access$dispatch(21329, this)).intValue();
                        } else {
                            return this.mRating;
                        }
                    }

                    public String getNotice() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2755, 21330);
                        if (incrementalChange != null) {
                            return (String) incrementalChange._access$dispatch(21330, this);
                        } else {
                            return this.mNotice;
                        }
                    }
                }
            }
        }

        /**
         * A plain holder for the "comment_callback" title and description; nothing in this class
         * reads them.
         */
        public static class CommentCallback {
            @SerializedName("title")
            public String mTitle;
            @SerializedName("description")
            public String mDescription;

            public CommentCallback() {
                InstantFixClassMap.get(2754, 21325);
            }

            public String getDescription() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2754, 21327);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(21327, this);
                } else {
                    return this.mDescription;
                }
            }

            public String getTitle() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2754, 21326);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(21326, this);
                } else {
                    return this.mTitle;
                }
            }
        }
    }
}
