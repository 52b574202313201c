/*
 * Shows the user's notifications as a paged list fetched from the server. onResume resets the
 * paging state and asks for page 1, and the scroll listener asks for the next page once the last
 * row is visible and total_record is still above the loaded count. getNotifications builds the
 * request from the stored user id, username and current page, and invokeNotificationDetails sends
 * it, appending each returned item to notificationData, the list the adapter shows. The loading
 * flag and page counter are shared by the scroll listener and the response handlers: a next-page
 * request sets loading, any answer clears it, and a failed next-page request rolls page back.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Adapters.NotificationListAdapter;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;
import com.pelnetec.mbhitech.rummysahara.model.NotificationItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    ImageView img_logo;
    TextView txtToolbar, txtNoRecordFound;
    RecyclerView notificationRecyclerView;

    SharedPreferences myPreferences;
    String login_username;
    ProgressDialog pd;
    String user_id;
    LinearLayoutManager mLayoutManager;
    /**
     * The adapter is built on this same list object, so appending here and notifying the adapter
     * is how new rows appear; onResume clears it rather than replacing it, so the adapter's
     * reference stays valid.
     */
    List<NotificationItem> notificationData = new ArrayList<>();
    NotificationItem notificationItem;
    NotificationListAdapter nAdapter;
    /**
     * page is the 1-based page number sent with the next request; total_record is the server's
     * total count and stays 0 until an answer arrives.
     */
    int page = 1, total_record = 0;
    /**
     * True only while a scroll-triggered page request is in flight, so the scroll events that keep
     * firing meanwhile don't start duplicate requests.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification);

        txtToolbar = findViewById(R.id.txtToolbar);
        txtNoRecordFound = findViewById(R.id.txtNoRecordFound);
        img_logo = findViewById(R.id.img_logo);

        notificationRecyclerView = (RecyclerView) findViewById(R.id.notificationRecyclerView);

        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(img_logo);

        // Both values fall back to an empty string when nothing is stored, and they are read once
        // here for every request this screen sends.
        myPreferences = getApplicationContext().getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        login_username = myPreferences.getString("USERNAME", "");
        user_id = myPreferences.getString("USERID", "");
        Log.e("NotificationActivity","USERID:"+user_id);

        // Load the next page once the last item is visible and more records remain
        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                    // Example: with 10 rows loaded and total_record 25, reaching position 9
                    // (getItemCount() - 1) requests page 2; with 25 of 25 loaded nothing more is
                    // asked for.
                    int lastvisibleitemposition = mLayoutManager.findLastVisibleItemPosition();
                    if (total_record > notificationData.size()) {
                        if (lastvisibleitemposition == nAdapter.getItemCount() - 1) {
                            if (!loading) {

                                loading = true;
                                // The page is advanced before the call because getNotifications
                                // reads this field to build the request.
                                page++;
                                getNotifications();
                            }
                        }
                    }
                }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog that is still showing belongs to a request whose answer has not arrived, so
        // resetting the list now would mix that answer into a fresh page 1.
        if (pd != null && pd.isShowing()) {
            return; // a page is still loading: its answer fills the list
        }

        // onResume also runs right after onCreate, so this is the first load too; the reset keeps
        // a return to the screen from appending page 1 onto rows already shown.
        page = 1;
        total_record = 0;
        notificationData.clear();

        getNotifications();
    }

    private void getNotifications() {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("page", String.valueOf(page));
        params.put("username", login_username);

        Log.e("USERID", user_id);
        Log.e("page", ""+page);

        invokeNotificationDetails(params);
    }

    private void invokeNotificationDetails(RequestParams params) {

        // A new dialog is made for each request and the field points at the latest one, which is
        // what onResume checks.
        pd = new ProgressDialog(NotificationActivity.this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_notifications.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();
                // Cleared before parsing so that later scrolls can ask again even if the parsing
                // below throws.
                loading = false;

                try {

                    String response_text = new String(response);

                    Log.e("RESPONSE", response_text);

                    JSONObject jsonObject = new JSONObject(response_text);

                    String status = jsonObject.optString("status");

                    // Read before the status check, so a non-success answer still updates the
                    // count that the scroll listener compares against.
                    total_record = Integer.parseInt(jsonObject.optString("total_record"));

                    // On any other status nothing is appended and the no-records text and toast
                    // are shown instead.
                    if (status.equals("success")) {
                        JSONArray jsonArray_notification_details = jsonObject.getJSONArray("notification_details");
                        txtNoRecordFound.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray_notification_details.length(); i++) {

                            notificationItem = new NotificationItem();

                            JSONObject jsonObject_notification_details = jsonArray_notification_details.optJSONObject(i);

                            // optString returns an empty string for a missing key, so an item with
                            // missing fields is still added with blanks.
                            notificationItem.id = jsonObject_notification_details.optString("id");
                            notificationItem.title = jsonObject_notification_details.optString("title");
                            notificationItem.description = jsonObject_notification_details.optString("description");
                            notificationItem.image = jsonObject_notification_details.optString("image");
                            notificationItem.readStatus = jsonObject_notification_details.optString("read_status");
                            notificationItem.createdDate = jsonObject_notification_details.optString("created_date");

                            notificationData.add(notificationItem);
                        }

                    } else {
                        txtNoRecordFound.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "No records found", Toast.LENGTH_SHORT).show();
                    }


                    if (nAdapter != null) {
                        // the same adapter shows the grown list, so the list stays where the user scrolled it
                        nAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Only the first successful answer reaches this point; it creates the adapter
                    // and layout manager and attaches them once.
                    nAdapter = new NotificationListAdapter(NotificationActivity.this, notificationData);

                    mLayoutManager = new LinearLayoutManager(getApplicationContext());

                    notificationRecyclerView.setLayoutManager(mLayoutManager);
                    notificationRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    notificationRecyclerView.setAdapter(nAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                // loading is true only for scroll-triggered requests, so a failed first load from
                // onResume leaves page at 1. Example: page 3 fails, page drops back to 2, and the
                // next scroll raises it to 3 again.
                if (loading) {
                    // the next page failed: the next scroll asks for it again
                    loading = false;
                    page--;
                }

                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getApplicationContext());
            }
        });

    }
}
