/*
 * Part of the stand-in for the dealer-portal backend, which can't be had (see BackendServer).
 * Reads a multipart/form-data body: text parts become string fields, file parts are saved by
 * their (cleaned) file name into a folder.
 */
package com.galsatix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private Multipart() {
    }

    /**
     * Returns the text parts as fields plus "_files": the saved names of the file parts whose
     * part name is filePart (any part name when filePart is null). Empty file parts are skipped.
     */
    static JsonObject parse(String contentType, byte[] body, Path dir, String filePart) throws IOException {
        JsonObject fields = new JsonObject();
        JsonArray files = new JsonArray();
        fields.add("_files", files);
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return fields;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0 && !all.startsWith("--", pos + delim.length())) {
            int start = all.indexOf("\r\n", pos) + 2;
            int end = all.indexOf("\r\n" + delim, start);
            int split = all.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) {
                break;
            }
            String headers = all.substring(start, split);
            byte[] content = all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = param(headers, "name");
            String fileName = param(headers, "filename");
            if (fileName == null) {
                if (name != null) {
                    fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
            } else if (content.length > 0 && !fileName.isEmpty() && (filePart == null || filePart.equals(name))) {
                String clean = clean(fileName);
                Files.write(dir.resolve(clean), content);
                files.add(clean);
            }
            pos = end + 2;
        }
        return fields;
    }

    /** The bare file name, with anything but letters, digits, dot, dash and underscore replaced. */
    static String clean(String fileName) {
        Path p = Paths.get(fileName.replace('\\', '/')).getFileName();
        String name = (p == null ? "" : p.toString()).replaceAll("[^A-Za-z0-9._-]", "_");
        return name.replace(".", "").isEmpty() ? "file" : name;
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }
}
