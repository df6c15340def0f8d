// Stand-in for the KooReader ebook engine: the engine's Application base class.
package com.koolearn.klibrary.ui.android.library;

import android.app.Application;

public class ZLAndroidApplication extends Application {
}
