/*
 * Packs files and directory trees into one ZIP archive, and reads trimmed, non-blank text lines
 * from a stream. zipFiles opens the archive and hands each top-level item to addFileToZip. That
 * method recurses through directories and writes each regular file as one entry named by its path
 * below the top-level item. The string table decoded in the static block supplies the charset
 * names and the log tag that both paths use.
 */
package cn.jiguang.device;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import cn.jiguang.log.LogHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipFileUtils {
    /**
     * Decoded once below: index 0 is the charset for readLines, 1 its log tag, and 2 and 3 the
     * charsets used to re-encode entry names.
     */
    public static final String[] strings;

    static {
        // Encoded string table; each character is XORed with a mask cycling over five values
        String[] encoded = {"", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            int position = 0;
            while (position < charArray.length) {
                int mask;
                // Same position-modulo-5 XOR scheme with masks 6, 1, 124, 50 and 18; for example,
                // position 3 uses 50 and position 5 returns to 6.
                switch (position % 5) {
                    case 0:
                        mask = 6;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    default:
                        mask = 18;
                        break;
                }
                charArray[position] = (char) (mask ^ charArray[position]);
                position++;
            }
            encoded[index] = new String(charArray).intern();
        }
        strings = encoded;
    }

    /**
     * parentPath is the entry name of the enclosing directory, empty for the items passed in by
     * zipFiles.
     */
    private static void addFileToZip(File file, ZipOutputStream zipOutputStream, String parentPath) throws IOException {
        IncrementalChange incrementalChange = InstantFixClassMap.get(895, 6502);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(6502, file, zipOutputStream, parentPath);
            return;
        }
        // With parent "logs" and file "a.txt" this gives "logs", the platform separator, then
        // "a.txt"; an empty or blank parent adds no separator, so top-level items sit at the
        // archive root.
        String entryPath = parentPath + (parentPath.trim().length() == 0 ? "" : File.separator) + file.getName();
        // The path is turned into bytes with one charset and read back with another; the result is
        // both this entry's name and the parent passed to children.
        String entryName = new String(entryPath.getBytes(strings[2]), strings[3]);
        // Directories get no entry of their own, so an empty directory leaves nothing in the
        // archive.
        if (!file.isDirectory()) {
            byte[] buffer = new byte[1048576];
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file), 1048576);
            zipOutputStream.putNextEntry(new ZipEntry(entryName));
            while (true) {
                // Copies in chunks of up to 1 MiB until read returns -1 at end of file.
                int count = bufferedInputStream.read(buffer);
                if (count != -1) {
                    zipOutputStream.write(buffer, 0, count);
                } else {
                    bufferedInputStream.close();
                    zipOutputStream.flush();
                    zipOutputStream.closeEntry();
                    return;
                }
            }
        } else {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be listed; such a directory is
            // skipped without error.
            if (children != null) {
                for (File child : children) {
                    addFileToZip(child, zipOutputStream, entryName);
                }
            }
        }
    }

    public static void zipFiles(Collection<File> collection, File file) throws IOException {
        IncrementalChange incrementalChange = InstantFixClassMap.get(895, 6501);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(6501, collection, file);
            return;
        }
        // Creates or overwrites the target file.
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file), 1048576));
        for (File entry : collection) {
            addFileToZip(entry, zipOutputStream, "");
        }
        // Closing writes the ZIP central directory; an archive left unclosed cannot be read back.
        zipOutputStream.close();
    }

    public static ArrayList<String> readLines(InputStream inputStream) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(895, 6500);
        if (incrementalChange != null) {
            return (ArrayList) incrementalChange._access$dispatch(6500, inputStream);
        }
        ArrayList<String> lines = new ArrayList<>();
        InputStreamReader inputStreamReader = null;
        try {
            // The stream is decoded with the charset named by strings[0]; an unknown charset
            // throws into the catch below.
            inputStreamReader = new InputStreamReader(inputStream, strings[0]);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 2048);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                String trimmed = line.trim();
                // Lines are trimmed before this test, so whitespace-only lines are dropped and a
                // blank stream yields an empty list.
                if (!"".equals(trimmed)) {
                    lines.add(trimmed);
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            // Read errors are only logged, and the lines gathered so far are still returned.
            LogHelper.errorSafe(strings[1], e.getMessage());
        } finally {
            if (inputStreamReader != null) {
                try {
                    // Closing the reader also closes the caller's stream.
                    inputStreamReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return lines;
    }
}
