/*
 * Lists the logged-in user's withdrawal requests fetched from the server. onCreate reads the
 * stored user id and sends one asynchronous GET. The success handler turns each returned entry
 * into a one-line row in a plain list adapter and shows a no-record label when nothing comes back.
 * A failed connection shows a message through Utility.callDialog instead.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The user's previous withdrawal requests
public class WithdrawalHistoryActivity extends AppCompatActivity {

    /**
     * Both views are bound in onCreate and used later from the response callback.
     */
    ListView withdrawalListView;
    TextView txtNoRecordFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_withdrawal_history);
        withdrawalListView = (ListView) findViewById(R.id.withdrawalListView);
        txtNoRecordFound = (TextView) findViewById(R.id.txtNoRecordFound);
        RequestParams params = new RequestParams();
        // When no login is stored, the user id falls back to an empty string and the request is
        // still sent.
        params.put("user_id", getSharedPreferences("RummyStoreLogin", MODE_PRIVATE).getString("USERID", ""));
        AsyncHttpClient client = new AsyncHttpClient();
        // The handler is created on the main thread, so its callbacks run there and may update the
        // views directly.
        client.get(Constants.BASE_URL + "get_withdrawal_history.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    List<String> withdrawals = new ArrayList<String>();
                    // Any status other than "success" leaves the list empty, so the no-record
                    // label shows rather than an error.
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("withdrawal_details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject details = jsonArray.optJSONObject(i);
                            // Each row is amount, date and status joined by two spaces. For
                            // example, an amount of 150.00 gives "Rs.150.00", then the request
                            // date, then a status such as Pending.
                            withdrawals.add("Rs." + details.optString("amount") + "  " + details.optString("request_date")
                                    + "  " + details.optString("status"));
                        }
                    }
                    txtNoRecordFound.setVisibility(withdrawals.isEmpty() ? View.VISIBLE : View.GONE);
                    withdrawalListView.setAdapter(new ArrayAdapter<String>(WithdrawalHistoryActivity.this,
                            android.R.layout.simple_list_item_1, withdrawals));
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged, and neither the list nor the
                    // label changes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", WithdrawalHistoryActivity.this);
            }
        });
    }
}
