/*
 * Mutable per-row state that a cart row hands to its click listeners through view tags.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.adapter;

public class CartGoodsTag {
        public Object goods;
        public int pos;
        public String barcode;
        public long num;
        public boolean selected;
        public int is_fresh;
    }
