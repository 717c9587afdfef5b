/*
 * Wraps a WebView for JavaScript bridges. attach turns JavaScript on and returns a sink, register
 * exposes an object to page scripts under a name, and text holds whatever a bridge passes to
 * setText.
 */
package cn.fenvonix.westore.common.web;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/**
 * Collects the text a web page hands back through its JavaScript bridges.
 */
public class TextSink {

    public final WebView webView;
    public String text;

    public TextSink(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static TextSink attach(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        return new TextSink(webView);
    }

    @SuppressLint("JavascriptInterface")
    public void register(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
