/*
 * Path helper for reading file suffixes.
 */
package com.brarerix.api_base.select_file;

public class SelectFile {

    /**
     * 文件后缀（不含点），如 "/a/b.jpg" 得到 "jpg"；没有后缀返回 ""
     */
    public static String getSuffixName(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash is part of a folder name. For example, "/a.b/c" gives "",
        // "x.tar.gz" gives "gz" and "a." gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }
}
