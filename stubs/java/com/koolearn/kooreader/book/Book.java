// Stand-in for the KooReader ebook engine: a book is a file and its title (the file name).
package com.koolearn.kooreader.book;

import java.io.File;

public class Book {
    private final File file;

    public Book(File file) {
        this.file = file;
    }

    public String getPath() {
        return file.getPath();
    }

    public String getTitle() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
