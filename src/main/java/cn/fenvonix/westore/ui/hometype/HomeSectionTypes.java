/*
 * Holds the string keys that name home page section kinds and the integer view types for the
 * module list. As interface fields they are all implicitly public, static and final. Callers
 * compare section kinds against the strings and hand the integers out as view types.
 */
package cn.fenvonix.westore.ui.hometype;

// Section type keys and view type constants used by the home page modules.
public interface HomeSectionTypes {
    /**
     * Plain string keys, compared as given.
     */
    String TYPE = "category";
    String RADIO = "radio";
    String PIC_TYPE = "pic";
    String THEME_TYPE = "theme";
    String GOODS_TYPE = "goods";
    String TAB_TYPE = "tab";
    String NAVBAR_TYPE = "navbar";
    String LIMITBUY_TYPE = "limitbuy";
    String GOODSTHEME_TYPE = "goodstheme";

    /**
     * Several names share a value: the _A, _B and _C groups, and TITLE with VIEW_TYPE_5010. A
     * switch can list only one name of each such set, and the value alone cannot tell them apart.
     */
    int VIEW_TYPE_1_A = 1;
    int VIEW_TYPE_1_B = 1;
    int VIEW_TYPE_1_C = 1;
    int VIEW_TYPE_2 = 2;
    int VIEW_TYPE_5 = 5;
    int VIEW_TYPE_10_A = 10;
    int VIEW_TYPE_10_B = 10;
    int VIEW_TYPE_11 = 11;
    int VIEW_TYPE_13 = 13;
    int VIEW_TYPE_1000 = 1000;
    int VIEW_TYPE_1010 = 1010;
    int VIEW_TYPE_2010_A = 2010;
    int VIEW_TYPE_2010_B = 2010;
    int VIEW_TYPE_3010_A = 3010;
    int VIEW_TYPE_3010_B = 3010;
    int VIEW_TYPE_4010_A = 4010;
    int VIEW_TYPE_4010_B = 4010;
    int VIEW_TYPE_4011 = 4011;
    int VIEW_TYPE_5010 = 5010;
    int VIEW_TYPE_5011 = 5011;
    int VIEW_TYPE_5012 = 5012;
    int VIEW_TYPE_5013 = 5013;
    int VIEW_TYPE_4018 = 4018;
    int VIEW_TYPE_4014 = 4014;
    int VIEW_TYPE_4015 = 4015;
    int VIEW_TYPE_4016 = 4016;
    int VIEW_TYPE_4017 = 4017;
    int VIEW_TYPE_6010_A = 6010;
    int VIEW_TYPE_6010_B = 6010;
    int VIEW_TYPE_7010_A = 7010;
    int VIEW_TYPE_7010_B = 7010;
    int VIEW_TYPE_8010_A = 8010;
    int VIEW_TYPE_8010_B = 8010;
    int VIEW_TYPE_8011 = 8011;
    int VIEW_TYPE_9010_A = 9010;
    int VIEW_TYPE_9010_B = 9010;
    int VIEW_TYPE_1011 = 1011;
    int VIEW_TYPE_1012 = 1012;
    int VIEW_TYPE_1013 = 1013;
    int VIEW_TYPE_1015 = 1015;
    int VIEW_TYPE_1016 = 1016;
    int VIEW_TYPE_1018 = 1018;

    int VIEW_TYPE_1019 = 1019;
    int VIEW_TYPE_1020 = 1020;
    int VIEW_TYPE_1021 = 1021;

    int VIEW_TYPE_1022 = 1022;
    int VIEW_TYPE_1023 = 1023;
    int VIEW_TYPE_1024 = 1024;
    int VIEW_TYPE_1025 = 1025;
    int VIEW_TYPE_3011 = 3011;
    int VIEW_TYPE_66666666 = 66666666;
    int VIEW_TYPE_0 = 0;
    int LINE = 2222;
    int TITLE = 5010;
}
