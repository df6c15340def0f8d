// Stand-in for the KooReader ebook engine: a book is a file and its title (the EPUB's dc:title, else the file name).
package com.koolearn.kooreader.book;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Book {
    private final File file;
    private final String title;

    public Book(File file) {
        this.file = file;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String t = readEpubTitle(file);
        this.title = t != null ? t : (dot > 0 ? name.substring(0, dot) : name);
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return file.getPath();
    }

    public String getTitle() {
        return title;
    }

    private static String readEpubTitle(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.getName().endsWith(".opf")) continue;
                try (InputStream in = zip.getInputStream(entry); Scanner s = new Scanner(in, "UTF-8")) {
                    Matcher m = Pattern.compile("<dc:title[^>]*>([^<]+)</dc:title>").matcher(s.useDelimiter("\\A").hasNext() ? s.next() : "");
                    if (m.find()) return m.group(1).trim();
                }
            }
        } catch (Exception e) {
            // not a readable EPUB: the file name is the title
        }
        return null;
    }
}
