package cn.jiguang.device;

/** Name the service dispatcher uses for StringUtils2. */
public class StringUtils extends StringUtils2 {
}
