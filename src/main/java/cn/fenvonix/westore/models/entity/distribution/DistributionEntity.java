/*
 * Models the distribution screen's data as one BaseEntity. It holds a hot goods list with
 * pagination, a news list, a ranking with a MyBean entry and a TopBean list, banners and a
 * free-shipping amount. Most accessors first ask InstantFixClassMap for an IncrementalChange under
 * a class id and a method id. When one is returned, the call goes to _access$dispatch and the
 * field is not touched; otherwise the field is read or written directly. NewsBean and BannerBean
 * use plain accessors and register numbers with fixHelper in a static initializer. Every field is
 * public, so direct field access skips any dispatch.
 */
package cn.fenvonix.westore.models.entity.distribution;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.IBanner;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistributionEntity extends BaseEntity {

    /**
     * Null until set; nothing in this class creates the nested beans, so callers must check
     * hotList, news and rank for null before reading into them.
     */
    public HotListBean hotList;
    public NewsBean news;
    public RankBean rank;
    /**
     * Plain int, so it starts at 0 when never set and cannot hold a fractional amount.
     */
    public int free_shipping_amount;
    /**
     * Banners stay in the order they were stored; each BannerBean carries sort, but nothing here
     * reorders by it.
     */
    public List<BannerBean> banner;

    public int getFree_shipping_amount() {
        IncrementalChange change = InstantFixClassMap.get(2197, 16418);
        // With a change present, the result is whatever _access$dispatch returns, unboxed through
        // Number.intValue(): a returned Long 25 yields 25, while a non-Number result throws
        // ClassCastException here.
        return change != null ? ((Number) change._access$dispatch(16418, this)).intValue() : free_shipping_amount;
    }

    public void setFree_shipping_amount(int free_shipping_amount) {
        IncrementalChange change = InstantFixClassMap.get(2197, 16419);
        if (change != null) {
            // The int is boxed as Integer because _access$dispatch takes object arguments; on this
            // branch the method itself leaves the field unchanged.
            change._access$dispatch(16419, this, new Integer(free_shipping_amount));
        } else {
            this.free_shipping_amount = free_shipping_amount;
        }
    }

    public DistributionEntity() {
        super();
        InstantFixClassMap.get(2197, 16415);
    }

    public HotListBean getHotList() {
        IncrementalChange change = InstantFixClassMap.get(2197, 16416);
        // The cast accepts a HotListBean or null from the dispatch; any other type throws
        // ClassCastException.
        return change != null ? (HotListBean) change._access$dispatch(16416, this) : hotList;
    }

    public void setHotList(HotListBean hotList) {
        IncrementalChange change = InstantFixClassMap.get(2197, 16417);
        if (change != null) {
            change._access$dispatch(16417, this, hotList);
        } else {
            this.hotList = hotList;
        }
    }

    public NewsBean getNews() {
        IncrementalChange change = InstantFixClassMap.get(2197, 16420);
        return change != null ? (NewsBean) change._access$dispatch(16420, this) : news;
    }

    public void setNews(NewsBean news) {
        IncrementalChange change = InstantFixClassMap.get(2197, 16421);
        if (change != null) {
            change._access$dispatch(16421, this, news);
        } else {
            this.news = news;
        }
    }

    public RankBean getRank() {
        IncrementalChange change = InstantFixClassMap.get(2197, 16422);
        return change != null ? (RankBean) change._access$dispatch(16422, this) : rank;
    }

    public void setRank(RankBean rank) {
        IncrementalChange change = InstantFixClassMap.get(2197, 16423);
        if (change != null) {
            change._access$dispatch(16423, this, rank);
        } else {
            this.rank = rank;
        }
    }

    public List<BannerBean> getBanner() {
        IncrementalChange change = InstantFixClassMap.get(2197, 16424);
        // The dispatched result is cast to a raw List, so element types are not checked here; a
        // wrong element only fails later, when it is read as a BannerBean.
        return change != null ? (List) change._access$dispatch(16424, this) : banner;
    }

    public void setBanner(List<BannerBean> banner) {
        IncrementalChange change = InstantFixClassMap.get(2197, 16425);
        if (change != null) {
            change._access$dispatch(16425, this, banner);
        } else {
            this.banner = banner;
        }
    }

    /**
     * Hot goods section: a title, PaginationBean paging data and DistributionGoodsEntity items in
     * data, each accessor using the same dispatch-or-field pattern as the outer class.
     */
    public static class HotListBean {

        public String title;
        public PaginationBean pagination;
        /**
         * May be null or empty; when no change is dispatched, setData stores and getData returns
         * the same list reference, so edits made through getData() show up in this bean.
         */
        public List<DistributionGoodsEntity> data;

        public HotListBean() {
            InstantFixClassMap.get(2191, 16371);
        }

        public PaginationBean getPagination() {
            IncrementalChange change = InstantFixClassMap.get(2191, 16372);
            return change != null ? (PaginationBean) change._access$dispatch(16372, this) : pagination;
        }

        public void setPagination(PaginationBean pagination) {
            IncrementalChange change = InstantFixClassMap.get(2191, 16373);
            if (change != null) {
                change._access$dispatch(16373, this, pagination);
            } else {
                this.pagination = pagination;
            }
        }

        public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(2191, 16374);
            return change != null ? (String) change._access$dispatch(16374, this) : title;
        }

        public void setTitle(String title) {
            IncrementalChange change = InstantFixClassMap.get(2191, 16375);
            if (change != null) {
                change._access$dispatch(16375, this, title);
            } else {
                this.title = title;
            }
        }

        public List<DistributionGoodsEntity> getData() {
            IncrementalChange change = InstantFixClassMap.get(2191, 16376);
            return change != null ? (List) change._access$dispatch(16376, this) : data;
        }

        public void setData(List<DistributionGoodsEntity> data) {
            IncrementalChange change = InstantFixClassMap.get(2191, 16377);
            if (change != null) {
                change._access$dispatch(16377, this, data);
            } else {
                this.data = data;
            }
        }

    }

    /**
     * News section: an icon and a list of ListBean entries. Unlike most sibling classes, its
     * accessors touch the fields directly with no InstantFixClassMap lookup.
     */
    public static class NewsBean {

        public String icon;
        /**
         * Stored and returned by reference with no copy, so changes made through getList() alter
         * this bean.
         */
        public List<ListBean> list;

        // Registers the native method implementations with the hot-fix runtime
        static {
            fixHelper.fixfunc(new int[]{2027, 2028, 2029, 2030});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public NewsBean() {
            InstantFixClassMap.get(2193, 16385);
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One news entry: a link, a message and a nickname, with dispatching accessors.
         */
        public static class ListBean {

            public String link;
            /**
             * Gson fills messageX from the JSON key message; renaming the field keeps parsing
             * intact, but changing the annotation value breaks it.
             */
            @SerializedName("message")
            public String messageX;
            public String nickname;

            public ListBean() {
                InstantFixClassMap.get(2192, 16378);
            }

            public String getLink() {
                IncrementalChange change = InstantFixClassMap.get(2192, 16379);
                return change != null ? (String) change._access$dispatch(16379, this) : link;
            }

            public void setLink(String link) {
                IncrementalChange change = InstantFixClassMap.get(2192, 16380);
                if (change != null) {
                    change._access$dispatch(16380, this, link);
                } else {
                    this.link = link;
                }
            }

            /**
             * Each accessor's id must stay paired with its own method: the ids here are not in
             * declaration order, with messageX using 16383 and 16384 after nickname's 16381 and
             * 16382.
             */
            public String getMessageX() {
                IncrementalChange change = InstantFixClassMap.get(2192, 16383);
                return change != null ? (String) change._access$dispatch(16383, this) : messageX;
            }

            public void setMessageX(String messageX) {
                IncrementalChange change = InstantFixClassMap.get(2192, 16384);
                if (change != null) {
                    change._access$dispatch(16384, this, messageX);
                } else {
                    this.messageX = messageX;
                }
            }

            public String getNickname() {
                IncrementalChange change = InstantFixClassMap.get(2192, 16381);
                return change != null ? (String) change._access$dispatch(16381, this) : nickname;
            }

            public void setNickname(String nickname) {
                IncrementalChange change = InstantFixClassMap.get(2192, 16382);
                if (change != null) {
                    change._access$dispatch(16382, this, nickname);
                } else {
                    this.nickname = nickname;
                }
            }
        }
    }

    /**
     * Ranking section: a title, a MyBean entry in my and a TopBean list in top.
     */
    public static class RankBean {

        public String title;
        public MyBean my;
        /**
         * Kept in stored order; no sorting by rank happens here.
         */
        public List<TopBean> top;

        public RankBean() {
            InstantFixClassMap.get(2196, 16408);
        }

        public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(2196, 16409);
            return change != null ? (String) change._access$dispatch(16409, this) : title;
        }

        public void setTitle(String title) {
            IncrementalChange change = InstantFixClassMap.get(2196, 16410);
            if (change != null) {
                change._access$dispatch(16410, this, title);
            } else {
                this.title = title;
            }
        }

        public MyBean getMy() {
            IncrementalChange change = InstantFixClassMap.get(2196, 16411);
            // Cast to MyBean; a null from the dispatch or field passes through, so an absent entry
            // reads as null.
            return change != null ? (MyBean) change._access$dispatch(16411, this) : my;
        }

        public void setMy(MyBean my) {
            IncrementalChange change = InstantFixClassMap.get(2196, 16412);
            if (change != null) {
                change._access$dispatch(16412, this, my);
            } else {
                this.my = my;
            }
        }

        public List<TopBean> getTop() {
            IncrementalChange change = InstantFixClassMap.get(2196, 16413);
            return change != null ? (List) change._access$dispatch(16413, this) : top;
        }

        public void setTop(List<TopBean> top) {
            IncrementalChange change = InstantFixClassMap.get(2196, 16414);
            if (change != null) {
                change._access$dispatch(16414, this, top);
            } else {
                this.top = top;
            }
        }

        /**
         * Has the same four fields as TopBean but is a separate class with its own dispatch ids,
         * so a change routed to one class never applies to the other.
         */
        public static class MyBean {

            public String nickname;
            public String headimgurl;
            /**
             * The explicit 0 equals the Java default, so an unset rank cannot be told apart from a
             * rank of 0.
             */
            public int rank = 0;
            /**
             * Kept as text, so it is returned as stored and never parsed or compared numerically
             * here.
             */
            public String score;

            public MyBean() {
                InstantFixClassMap.get(2194, 16390);
            }

            public String getNickname() {
                IncrementalChange change = InstantFixClassMap.get(2194, 16391);
                return change != null ? (String) change._access$dispatch(16391, this) : nickname;
            }

            public void setNickname(String nickname) {
                IncrementalChange change = InstantFixClassMap.get(2194, 16392);
                if (change != null) {
                    change._access$dispatch(16392, this, nickname);
                } else {
                    this.nickname = nickname;
                }
            }

            public String getHeadimgurl() {
                IncrementalChange change = InstantFixClassMap.get(2194, 16393);
                return change != null ? (String) change._access$dispatch(16393, this) : headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                IncrementalChange change = InstantFixClassMap.get(2194, 16394);
                if (change != null) {
                    change._access$dispatch(16394, this, headimgurl);
                } else {
                    this.headimgurl = headimgurl;
                }
            }

            public int getRank() {
                IncrementalChange change = InstantFixClassMap.get(2194, 16395);
                return change != null ? ((Number) change._access$dispatch(16395, this)).intValue() : rank;
            }

            public void setRank(int rank) {
                IncrementalChange change = InstantFixClassMap.get(2194, 16396);
                if (change != null) {
                    // Boxed as Integer before dispatch, mirroring the Number.intValue() unboxing
                    // in getRank.
                    change._access$dispatch(16396, this, new Integer(rank));
                } else {
                    this.rank = rank;
                }
            }

            public String getScore() {
                IncrementalChange change = InstantFixClassMap.get(2194, 16397);
                return change != null ? (String) change._access$dispatch(16397, this) : score;
            }

            public void setScore(String score) {
                IncrementalChange change = InstantFixClassMap.get(2194, 16398);
                if (change != null) {
                    change._access$dispatch(16398, this, score);
                } else {
                    this.score = score;
                }
            }
        }

        /**
         * One entry of the ranking's top list.
         */
        public static class TopBean {

            public String nickname;
            public String headimgurl;
            /**
             * Has no initializer, but as an int it still starts at 0, the same as MyBean.rank.
             */
            public int rank;
            public String score;

            public TopBean() {
                InstantFixClassMap.get(2195, 16399);
            }

            public String getNickname() {
                IncrementalChange change = InstantFixClassMap.get(2195, 16400);
                return change != null ? (String) change._access$dispatch(16400, this) : nickname;
            }

            public void setNickname(String nickname) {
                IncrementalChange change = InstantFixClassMap.get(2195, 16401);
                if (change != null) {
                    change._access$dispatch(16401, this, nickname);
                } else {
                    this.nickname = nickname;
                }
            }

            public String getHeadimgurl() {
                IncrementalChange change = InstantFixClassMap.get(2195, 16402);
                return change != null ? (String) change._access$dispatch(16402, this) : headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                IncrementalChange change = InstantFixClassMap.get(2195, 16403);
                if (change != null) {
                    change._access$dispatch(16403, this, headimgurl);
                } else {
                    this.headimgurl = headimgurl;
                }
            }

            public int getRank() {
                IncrementalChange change = InstantFixClassMap.get(2195, 16404);
                return change != null ? ((Number) change._access$dispatch(16404, this)).intValue() : rank;
            }

            public void setRank(int rank) {
                IncrementalChange change = InstantFixClassMap.get(2195, 16405);
                if (change != null) {
                    change._access$dispatch(16405, this, new Integer(rank));
                } else {
                    this.rank = rank;
                }
            }

            public String getScore() {
                IncrementalChange change = InstantFixClassMap.get(2195, 16406);
                return change != null ? (String) change._access$dispatch(16406, this) : score;
            }

            public void setScore(String score) {
                IncrementalChange change = InstantFixClassMap.get(2195, 16407);
                if (change != null) {
                    change._access$dispatch(16407, this, score);
                } else {
                    this.score = score;
                }
            }
        }
    }

    /**
     * IBanner's getCover and getCover_url both give the banner image, img; url is where a tap
     * goes.
     */
    public static class BannerBean implements IBanner {

        /**
         * Returned by getImg, getCover and getCover_url alike, so changing img changes all three
         * results.
         */
        public String img;
        public String title;
        public String url;
        /**
         * Stored and exposed only; nothing in this class orders banners by it.
         */
        public int sort;

        // Registers the native method implementations with the hot-fix runtime
        static {
            fixHelper.fixfunc(new int[]{2466, 2467, 2468, 2469, 2470, 2471, 2472, 2473, 2474, 2475});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public BannerBean() {
            InstantFixClassMap.get(2190, 16360);
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Reads img directly rather than through getImg, so overriding getImg in a subclass does
         * not change this result.
         */
        @Override
        public String getCover() {
            return img;
        }

        @Override
        public String getCover_url() {
            return img;
        }
    }
}
