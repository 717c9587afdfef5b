// Stand-in for the text part of a Weibo share (com.sina.weibo.sdk.api.TextObject).
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
