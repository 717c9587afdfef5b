package cn.fenvonix.westore.models.entity.home;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

/**
 * The themes of the home page, each with a title, an id that opens its theme page and a cover.
 */
public class ThemeEntity extends BaseEntity {

    public List<ThemeItem> themes;

    public List<ThemeItem> getThemes() {
        return themes;
    }

    public static class ThemeItem {

        public int theme_id;
        public String title;
        public String cover_url;

        public int getTheme_id() {
            return theme_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
