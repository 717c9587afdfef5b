/*
 * Keeps a partial download's record in a small key=value text file: a hash of the source uri, the
 * expected size, the expected file hash and the bytes received so far. Callers load the record
 * from a path or reset it with setRecord, then use matches to decide whether it belongs to the
 * current download. The save method writes all four values back, overwriting the file. Only load
 * sets the path, so save writes nothing until load has been called.
 */
package com.huawei.hms.update.download;

import android.util.Log;

import com.huawei.hms.util.EncodeUtils;
import com.huawei.hms.util.HashUtils;
import com.huawei.hms.util.IOUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Class for store the download record and check whether it matches a download
 */
public class DownloadRecord {
    public int fileSize = 0;

    public int received = 0;

    public String path;

    public String uriHash;

    public String fileHash;

    public void setRecord(String uri, int size, String hash) {
        if (uri != null) {
            // A null uri keeps the previous uriHash. The hash is encoded the same way as in
            // matches, so the two values are comparable.
            uriHash = EncodeUtils.encode(HashUtils.hash(uri.getBytes(Charset.defaultCharset())), false);
        }
        fileSize = size;
        fileHash = hash;
        // A new record starts with nothing received.
        received = 0;
    }

    private boolean isRecordFile(String filePath) {
        File file = new File(filePath);
        // Directories, missing files and files over 2048 bytes are rejected, which keeps load from
        // reading anything larger than a record.
        if (!file.isFile() || !file.exists() || file.length() > 2048L) {
            return false;
        }
        return true;
    }

    public boolean load(String filePath) {
        // The path is kept even when load returns false, so a later save creates the record file
        // at this path.
        this.path = filePath;

        if (filePath == null || !isRecordFile(this.path)) {
            return false;
        }

        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(this.path);
            br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                // Keys may come in any order, a later line overrides an earlier one, and unknown
                // keys are ignored.
                parseLine(line);
            }
            return true;
        } catch (FileNotFoundException e) {
            Log.e("DownloadRecord", "Failed to load Download Record.", e);
        } catch (UnsupportedEncodingException e) {
            Log.e("DownloadRecord", "Failed to load Download Record.", e);
        } catch (IOException e) {
            Log.e("DownloadRecord", "Failed to load Download Record.", e);
        } finally {
            IOUtils.closeQuietly(br);
            IOUtils.closeQuietly(fis);
        }
        return false;
    }

    private boolean parseLine(String line) {

        // Only the text between the first and second "=" is used, so "URI_HASH=a=b" stores "a". A
        // line like "FILE_SIZE=" splits to one element and is skipped.
        String[] split = line.split("=");
        if (split.length > 1) {
            if ("URI_HASH".equals(split[0])) {
                uriHash = split[1];
            } else if ("FILE_SIZE".equals(split[0])) {
                try {
                    // A value that is not a number leaves the previous field value unchanged.
                    fileSize = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                }
            } else if ("FILE_HASH".equals(split[0])) {
                fileHash = split[1];
            } else if ("RECEIVED".equals(split[0])) {
                try {
                    received = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                }
            }
        }
        return false;
    }

    public int save(int newReceived) {
        // The received field itself is not updated, so every call writes the loaded or reset count
        // plus this argument. For example, after load reads 100, two calls of save(50) both write
        // 150.
        int total = received + newReceived;
        if (path == null) {
            return total;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("URI_HASH").append('=').append(uriHash).append('\n');
        sb.append("FILE_SIZE").append('=').append(fileSize).append('\n');
        sb.append("FILE_HASH").append('=').append(fileHash).append('\n');
        sb.append("RECEIVED").append('=').append(total).append('\n');

        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try {
            // Opening the stream truncates any existing file, so the whole record is rewritten
            // each time.
            fos = new FileOutputStream(path);
            bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
            bw.write(sb.toString());
            bw.flush();
        } catch (FileNotFoundException e) {
            Log.e("DownloadRecord", "Failed to load Download Record.", e);
        } catch (UnsupportedEncodingException e) {
            Log.e("DownloadRecord", "Failed to load Download Record.", e);
        } catch (IOException e) {
            Log.e("DownloadRecord", "Failed to load Download Record.", e);
        } finally {
            IOUtils.closeQuietly(bw);
            IOUtils.closeQuietly(fos);
        }

        // The sum is returned even when writing failed.
        return total;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getReceived() {
        return received;
    }

    public boolean matches(String uri, int size, String hash) {
        // A null uri or hash never matches.
        if (uri == null || hash == null) {
            return false;
        }

        String uriHashLocal = EncodeUtils.encode(HashUtils.hash(uri.getBytes(Charset.defaultCharset())), false);
        // A match requires the uri hash, the size and the file hash all to equal the stored
        // values.
        if (uriHash != null && uriHash.equals(uriHashLocal) && fileSize == size && fileHash != null
                && fileHash.equals(hash)) {
            return true;
        }

        return false;
    }
}
