// Stand-in for the KooReader ebook engine: the reader activity, showing the opened book's title.
package com.koolearn.android.kooreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.koolearn.kooreader.book.Book;

import java.io.File;

public class KooReader extends Activity {
    public static final String BOOK_PATH_KEY = "kooreader.book.path";

    public static void openBookActivity(Context context, Book book, Object bookmark) {
        Intent intent = new Intent(context, KooReader.class);
        intent.putExtra(BOOK_PATH_KEY, book.getPath());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(BOOK_PATH_KEY);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        // This stub shows only the title (file name without extension: novel.epub gives novel);
        // the engine's reader renders the book.
        title.setText(path == null ? "" : new Book(new File(path)).getTitle());
        setContentView(title);
    }
}
