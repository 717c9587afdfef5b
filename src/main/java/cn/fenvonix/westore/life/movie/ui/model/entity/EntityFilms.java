/*
 * Models a film-list response: the inherited code and message plus a list of films, starting
 * empty, whose fields, including score and duration, are all strings.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityFilms extends MovieBaseEntity {
    public List<Film> films = new ArrayList<Film>();

    /**
     * Serializing a Film on its own also writes the enclosing EntityFilms, since it is an inner
     * class.
     */
    public class Film implements Serializable {
        public String name;
        public String code;
        public String country;
        public String language;
        public String duration;
        public String showTypes;
        public String score;
        public String cast;
        public String type; // 影片标签
        public String intro;
        public String highlight;
        public String poster; // 海报
        public String director;
        public String publisher;
        public String publishDate;
        public String stills; // 剧照
    }
}
