/*
 * Bundles two result lists for a search-key lookup, matched keys and merchant items, in a
 * BaseEntity subtype. Each matched key is a SearchKey carrying a word, a category, a source, a
 * brand and an int count. All getters and setters, on the outer class and on SearchKey, first
 * query InstantFixClassMap with their class and method ids and forward to the returned
 * IncrementalChange if there is one, else use the field.
 */
package cn.fenvonix.westore.models.entity.search;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.brand.MerchantItemEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class SearchKeyListEntity extends BaseEntity {
    /**
     * Both lists stay null until set; nothing here creates an empty list by default.
     */
    public List<SearchKey> matches;
    public List<MerchantItemEntity> merchantLists;
    public SearchKeyListEntity() {
        InstantFixClassMap.get(2433, 19224);
    }


    public List<SearchKey> getMatches() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2433, 19225);
        // The cast to a raw List lets whatever the dispatcher returns through unchecked; a wrong
        // element type would only surface when elements are read.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(19225, new Object[]{this}) : matches;
    }

    public void setMatches(List<SearchKey> matches) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2433, 19226);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19226, new Object[]{this, matches});
        } else {
            this.matches = matches;
        }
    }

    public List<MerchantItemEntity> getMerchantLists() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2433, 19227);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(19227, new Object[]{this}) : merchantLists;
    }

    public void setMerchantLists(List<MerchantItemEntity> merchantLists) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2433, 19228);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19228, new Object[]{this, merchantLists});
        } else {
            this.merchantLists = merchantLists;
        }
    }

    /**
     * An inner, non-static class, so every SearchKey holds a reference to the SearchKeyListEntity
     * it was created from and is built through an outer instance, as in outer.new SearchKey().
     */
    public class SearchKey implements Serializable {
        public String word;
        public String category;
        public String source;
        /**
         * Defaults to 0 when never set; its accessors box and unbox it as Integer and Number
         * because dispatch arguments and results are Objects.
         */
        public int count;

        public SearchKey() {
            InstantFixClassMap.get(2432, 19213);
        }


        public String getWord() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19214);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19214, new Object[]{this}) : word;
        }

        public void setWord(String word) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19215);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19215, new Object[]{this, word});
            } else {
                this.word = word;
            }
        }

        public String getSource() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19216);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19216, new Object[]{this}) : source;
        }

        public void setSource(String source) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19217);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19217, new Object[]{this, source});
            } else {
                this.source = source;
            }
        }

        public int getCount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19218);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(19218, new Object[]{this})).intValue() : count;
        }

        public void setCount(int count) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19219);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19219, new Object[]{this, new Integer(count)});
            } else {
                this.count = count;
            }
        }

        /**
         * Reads the brand field declared at the end of the class; declaration order does not
         * matter for field access inside methods.
         */
        public String getBrand() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19220);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19220, new Object[]{this}) : brand;
        }

        public void setBrand(String brand) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19221);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19221, new Object[]{this, brand});
            } else {
                this.brand = brand;
            }
        }

        public String getCategory() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19222);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19222, new Object[]{this}) : category;
        }

        public void setCategory(String category) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2432, 19223);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19223, new Object[]{this, category});
            } else {
                this.category = category;
            }
        }

        /**
         * Backs getBrand and setBrand; like the other fields it is public and null until assigned.
         */
        public String brand;
    }
}
