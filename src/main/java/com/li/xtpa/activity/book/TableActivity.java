/*
 * Shows a titled page in a WebView, either HTML markup passed in directly or a URL to load. A
 * progress bar hides once the page finishes. Callers launch it through jumpTable; initView reads
 * the extras and initData loads content by type.
 */
package com.li.xtpa.activity.book;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;

public class TableActivity extends BaseXdActivity {

  private String htmlMsg = "";
  @BindView(R.id.table_web)
  WebView tableWeb;
  @BindView(R.id.tab_one_pb)
  ProgressBar tabOnePb;


  //1 web 2 链接
  private int type;

  /**
   * The url extra carries HTML text when type is 1 and an address when type is 2.
   */
  public static void jumpTable(Activity mContext, String title, String url, int type) {
    Intent intent = new Intent(mContext, TableActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    mContext.startActivity(intent);
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_table;
  }

  @Override
  public void initView() {
    displayBackButton(null);
    setCenterTitle(getIntent().getStringExtra("title"), R.color.red_e51423);
    setBackImg(R.mipmap.break_red);
    setTitleBack(R.color.gray_F8F8F8);

    // Defaults to -1 when the extra is missing, which matches neither branch in initData, so
    // nothing loads and the progress bar shown there stays visible.
    type = getIntent().getIntExtra("type", -1);
    htmlMsg = getIntent().getStringExtra("url");

  }

  @Override
  public void initData() {
    tableWeb.getSettings().setJavaScriptEnabled(true);
    tableWeb.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning the superclass result lets the WebView follow links itself rather than handing
        // them to another app.
        return super.shouldOverrideUrlLoading(view, request);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        tabOnePb.setVisibility(View.GONE);
        super.onPageFinished(view, url);
      }
    });

    tabOnePb.setVisibility(View.VISIBLE);
    if (type == 1) {
      tableWeb.loadDataWithBaseURL(null, htmlMsg, "text/html", "utf-8", null);
    } else if (type == 2) {
      tableWeb.loadUrl(htmlMsg);
    }
  }


}
