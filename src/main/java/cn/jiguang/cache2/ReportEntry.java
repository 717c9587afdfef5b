package cn.jiguang.cache2;

/** One entry of the report list: its id and tag. */
public class ReportEntry {
    public String id;
    public String tag;

    @Override
    public String toString() {
        return id + ":" + tag;
    }
}
