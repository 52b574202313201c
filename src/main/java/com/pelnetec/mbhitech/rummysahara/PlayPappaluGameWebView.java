/*
 * Opens a Pappalu table page full screen in a WebView, following the same steps as
 * PlayGameWebviewActivity but with the address fixed to Constants.PAPPALU_WEBVIEW_LINK. The table
 * id comes from the intent and the username from stored preferences; the page loads only when
 * CommonCode.checkInternet() passes, with a progress dialog until it finishes. Both the back key
 * and the leave button ask for confirmation before the activity finishes.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnetec.mbhitech.rummysahara.CommonCode.CommonCode;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;

public class PlayPappaluGameWebView extends AppCompatActivity {

    WebView playGameWebView;
    ImageView btn_leave_table;
    /**
     * Empty defaults keep the URL buildable when no extras are passed or no username is stored.
     */
    String userName ="", tableId ="";
    String url = "";
    CommonCode commonCode;
    ProgressDialog pd;
    SharedPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_game_webview);

        playGameWebView = (WebView)findViewById(R.id.playGameWebView);
        btn_leave_table = (ImageView)findViewById(R.id.btn_leave_table);

        myPreferences = getApplicationContext().getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        userName = myPreferences.getString("USERNAME","");

        Intent intent = getIntent();
        if(intent.getExtras() != null){
            tableId = intent.getExtras().getString("tableId","");
        }

        commonCode = new CommonCode(PlayPappaluGameWebView.this);
        // Example: a tableId of "7" and userName "ann" give PAPPALU_WEBVIEW_LINK +
        // "/join_table?table_id=7&user=ann", with both values inserted unchanged.
        url = Constants.PAPPALU_WEBVIEW_LINK+"/join_table?table_id="+tableId+"&user="+userName;

        // When the check fails, pd stays null and the WebView stays empty.
        if(commonCode.checkInternet()){
            pd = new ProgressDialog(PlayPappaluGameWebView.this);
            pd.setMessage("\tLoading...");
            pd.setCancelable(false);
            pd.show();

            // Settings are applied before loadUrl so the first load already has JavaScript, zoom
            // and DOM storage enabled.
            playGameWebView.getSettings().setJavaScriptEnabled(true);
            playGameWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            playGameWebView.getSettings().setAllowFileAccess(true);
            playGameWebView.getSettings().setUseWideViewPort(true);
            playGameWebView.getSettings().setLoadWithOverviewMode(true);
            playGameWebView.getSettings().setSupportZoom (true);
            playGameWebView.getSettings().setBuiltInZoomControls(true);
            playGameWebView.getSettings().setDisplayZoomControls(false);
            playGameWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            playGameWebView.getSettings().setDomStorageEnabled(true) ;
            playGameWebView.loadUrl(url);
            // The dialog is dismissed when a page finishes, and again for every later page the
            // view finishes loading.
            playGameWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    pd.dismiss();
                }
            });
        }

        btn_leave_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave_table_message();
            }
        });
    }

    @Override
    public void onBackPressed(){
        leave_table_message();
    }

    /**
     * A fresh confirmation dialog is built on each call; only "Yes" finishes the activity, after
     * the dialog is dismissed.
     */
    private void leave_table_message(){

        final Dialog d = new Dialog(PlayPappaluGameWebView.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_confirmation);

        TextView txtDialogTitle = (TextView) d.findViewById(R.id.txtDialogTitle);
        TextView txtDialogMessage = (TextView) d.findViewById(R.id.txtDialogMessage);
        Button btnDialogNo = (Button)d.findViewById(R.id.btnDialogNo);
        Button btnDialogYes = (Button)d.findViewById(R.id.btnDialogYes);

        btnDialogYes.setText("Yes");
        btnDialogNo.setText("No");
        txtDialogTitle.setText("Rummy Sahara");
        txtDialogMessage.setText("Do you want to leave the game table?");

        btnDialogNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                finish();
            }
        });
        d.show();
    }
}
