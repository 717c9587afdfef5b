/*
 * Reads a file list XML in one pass with a pull parser into four fields read back by getters; any
 * error ends parsing quietly, keeping what was read so far.
 */
package com.huawei.hms.update.download;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the package server's file list (filelist.xml): the first file's name, its hash (kept as the description the
 * download is checked against), its size (version code slot) and the list's result code.
 */
public class FileListParser {
    private int resultCode;
    private String fileName;
    private String description;
    private int versionCode;

    public static FileListParser parse(String xml) {
        FileListParser result = new FileListParser();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // tag names the innermost open element and is cleared at each end tag, so
                    // whitespace between elements is not taken as a value.
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    String text = parser.getText().trim();
                    if ("resultCode".equalsIgnoreCase(tag)) {
                        result.resultCode = Integer.parseInt(text);
                    } else if ("spath".equalsIgnoreCase(tag) && result.fileName == null) {
                        result.fileName = text;
                    } else if ("sha256".equalsIgnoreCase(tag) && result.description == null) {
                        result.description = text;
                    } else if ("size".equalsIgnoreCase(tag) && result.versionCode == 0) {
                        // size fills versionCode while it is still 0, so a first size of 0 lets a
                        // later size replace it.
                        result.versionCode = Integer.parseInt(text);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception ignored) {
        }
        // A non-number in resultCode or size ends the parse, leaving zeros and nulls for fields
        // not yet seen.
        return result;
    }

    public int getResultCode() { return resultCode; }
    public String getFileName() { return fileName; }
    public String getDescription() { return description; }
    public int getVersionCode() { return versionCode; }
}
