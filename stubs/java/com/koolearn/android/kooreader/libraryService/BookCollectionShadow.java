// Stand-in for the KooReader ebook engine: the client of its library service, which resolves files to books.
package com.koolearn.android.kooreader.libraryService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.koolearn.kooreader.book.Book;

import java.io.File;

public class BookCollectionShadow {
    private Context context;

    /** Binds to the library and runs the task on the main thread once bound. */
    public synchronized boolean bindToService(Context context, Runnable onBindAction) {
        this.context = context;
        if (onBindAction != null) {
            new Handler(Looper.getMainLooper()).post(onBindAction);
        }
        return true;
    }

    public synchronized void unbind() {
        context = null;
    }

    public synchronized Book getBookByFile(String path) {
        if (context == null || path == null) return null;
        File file = new File(path);
        return file.isFile() ? new Book(file) : null;
    }
}
