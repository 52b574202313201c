/*
 * Decides at launch whether to skip login: a stored ISLOGIN flag sends the user straight to
 * GameSelectActivity. Otherwise the form posts the username and password to user_details.php. A
 * reply whose status.user is "valid" stores the credentials, the flag and the returned user id in
 * the RummyStoreLogin preferences, then opens GameSelectActivity and finishes. Any other reply
 * shows a toast, and a failed request shows a connection dialog.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

// The launcher: opens the main screen when logged in, else logs in through user_details.php
public class DashboardActivity extends AppCompatActivity {

    EditText edtUserName, edtPassword;
    Button btnLogin;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferences = getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        // Checked before setContentView so a logged-in user never sees the form; the return stops
        // the rest of onCreate after finish.
        if (preferences.getBoolean("ISLOGIN", false)) {
            startActivity(new Intent(DashboardActivity.this, GameSelectActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_dashboard);
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the username is trimmed; spaces in the password are kept and sent as typed.
                String username = edtUserName.getText().toString().trim();
                String password = edtPassword.getText().toString();
                // Either field being empty blocks the request; for example, a username of only
                // spaces trims to "".
                if (username.equals("") || password.equals("")) {
                    Toast.makeText(DashboardActivity.this, "Please enter username and password", Toast.LENGTH_SHORT).show();
                } else {
                    login(username, password);
                }
            }
        });
    }

    private void login(final String username, final String password) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        requestParams.put("password", password);
        AsyncHttpClient client = new AsyncHttpClient();
        // The RequestParams go as form fields in the body of this POST.
        client.post(Constants.BASE_URL + "user_details.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    // A reply without a status object throws JSONException, which is only logged,
                    // so nothing visible happens.
                    if (jsonObject.getJSONObject("status").optString("user").equals("valid")) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("USERNAME", username);
                        editor.putString("PASSWORD", password);
                        editor.putBoolean("ISLOGIN", true);
                        // TournamentFragment later sends this USERID value as user_id.
                        editor.putString("USERID", jsonObject.optJSONObject("accounts_details").optString("user_id"));
                        // apply writes to disk in the background, but the new values are already
                        // visible in memory to the next screen.
                        editor.apply();
                        startActivity(new Intent(DashboardActivity.this, GameSelectActivity.class));
                        finish();
                    } else {
                        Toast.makeText(DashboardActivity.this, "Invalid username or password", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Any non-success status or network error lands here, not only a lost connection.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", DashboardActivity.this);
            }
        });
    }
}
