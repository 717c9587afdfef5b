package cn.jiguang.util;

import cn.jiguang.device.StringUtils2;

/** Name the message handler and report cache use for StringUtils2. */
public class StringUtils extends StringUtils2 {
}
