/*
 * Hosts a JavaScript-enabled WebView page and turns clicked URLs carrying certain markers into
 * native actions: opening the step, book or publish screens, toggling the home tab bar, showing
 * tip toasts or logging out. Other URLs load in the same WebView, and the progress bar stays shown
 * until onPageFinished hides it. File inputs on the page open a chooser that offers both gallery
 * and camera. The chooser's ValueCallback waits in a field until onActivityResult answers it.
 */
package com.li.xtpa.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyberia.framework.base.BaseFragment;
import com.cyberia.framework.utils.SharedPreferencesUtils;
import com.li.xtpa.MyApplication;
import com.li.xtpa.R;
import com.li.xtpa.activity.book.BookHomeActivity;
import com.li.xtpa.activity.home.HomeActivity;
import com.li.xtpa.activity.published.SelectTypeActivtiy;
import com.li.xtpa.activity.step.StepHomeActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.util.FileUtil;
import com.li.xtpa.util.Logger;

import java.io.File;

public class TabFragmentTwo extends BaseFragment {

  @BindView(R.id.tab_one_web)
  WebView tabTwoWeb;
  @BindView(R.id.tab_one_pb)
  ProgressBar tabOnePb;


  @Override public int getLayoutId() {
    return R.layout.li_fragment_two;
  }

  @Override public void initView() {
    // The bar starts visible because the first page load begins in initData, and only
    // onPageFinished hides it.
    tabOnePb.setVisibility(View.VISIBLE);
  }

  @Override public void initData() {
    tabTwoWeb.getSettings().setJavaScriptEnabled(true);
    tabTwoWeb.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Defers to the default WebViewClient, which forwards to the String overload below, so all
        // URL matching lives there.
        return super.shouldOverrideUrlLoading(view, request);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.e("点击===" + url);
        // Matching is by substring, so a URL containing appShowMenuTip also contains appShowMenu
        // and both shows the tab bar and shows the tip toast. Only the three launch cases and
        // doExit return without loading the URL.
        if (url.contains("appStartWalk")) {
          startActivity(new Intent(getContext(), StepHomeActivity.class));
          return true;
        } else if (url.contains("appStartBook")) {
          startActivity(new Intent(getContext(), BookHomeActivity.class));
          return true;
        } else if (url.contains("publishInfo")) {
          startActivity(new Intent(getContext(), SelectTypeActivtiy.class));
          return true;
        } else if (url.contains("appShowMenu")) {
          HomeActivity.showTab(true);
        }

        if (url.contains("appHidenMenu")) {
          HomeActivity.showTab(false);
        }

        if (url.contains("appShowMenuTip")) {
          showToast("显示导航提示（红点）");
        }

        if (url.contains("appClearMenuTip")) {
          showToast("清除导航提示");
        }

        if (url.contains("doExit")) {
          // Logout overwrites the stored user entry with an empty string, then replaces the host
          // activity with the login screen.
          SharedPreferencesUtils.put(getContext(), "XT_key_user", "");
          startActivity(new Intent(getContext(), LoginActivity.class));
          getActivity().finish();
          return true;
        }

        view.loadUrl(url);
        tabOnePb.setVisibility(View.VISIBLE);
        return true;
      }

      @Override public void onPageFinished(WebView view, String url) {
        tabOnePb.setVisibility(View.GONE);
      }
    });

    tabTwoWeb.setWebChromeClient(new WebChromeClient() {
      @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
          FileChooserParams fileChooserParams) {
        // WebView expects every callback to be answered, so one still pending from an earlier
        // chooser is resolved with null before the new one is kept.
        if (mFilePathCallback != null) {
          mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera choice gets an output file only when some app can handle the capture. The
        // photo goes to cache.jpg in the image download directory, and its file: URI is remembered
        // for onActivityResult.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
          // Create the File where the photo should go
          File photoFile = new File(FileUtil.getImageDownloadDir(getContext()), "cache.jpg");

          takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
          mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
          takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray = new Intent[] { takePictureIntent };

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "请选择");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
        return true;
      }
    });

    tabTwoWeb.loadUrl("https://app.example/" + String.format(getUrl(), MyApplication.getToken()));
  }

  /**
   * Template with one %s for the token; subclasses can override it to load another page.
   */
  protected String getUrl() {
    return "app/culturalsquare?tokenCode=%s";
  }

  public static final int INPUT_FILE_REQUEST_CODE = 1;
  /**
   * Non-null only between onShowFileChooser and the matching onActivityResult.
   */
  private ValueCallback<Uri[]> mFilePathCallback;
  private String mCameraPhotoPath;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Results with other request codes, or arriving with nothing pending, go to the default
    // handling.
    if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
      super.onActivityResult(requestCode, resultCode, intent);
      return;
    }
    Uri[] results = null;
    // A cancelled pick leaves results null. On success, a null Intent is treated as a camera
    // capture and returns the remembered photo URI; otherwise the picked content URI from
    // getDataString is used.
    if (resultCode == Activity.RESULT_OK) {
      if (intent == null) {
        if (mCameraPhotoPath != null) {
          results = new Uri[] { Uri.parse(mCameraPhotoPath) };
        }
      } else {
        String dataString = intent.getDataString();
        if (dataString != null) {
          results = new Uri[] { Uri.parse(dataString) };
        }
      }
    }
    mFilePathCallback.onReceiveValue(results);
    // Cleared so the next chooser does not answer an already-answered callback again.
    mFilePathCallback = null;
  }
}
