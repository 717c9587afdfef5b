/*
 * Name and url pair for one grid cell. MainGridAdapter hides cells whose name is empty and parses
 * the url as an image resource id.
 */
package thp.csii.com.bean;

public class MainBean {
    public String name;
    public String url;

    public MainBean() {
    }

    public MainBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
