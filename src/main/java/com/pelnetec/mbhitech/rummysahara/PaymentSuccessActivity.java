/*
 * Shows the result of a payment passed in as intent extras and, when the status reports success,
 * sends the transaction details to the server's add_cash endpoint. onCreate reads the stored user
 * id and the extras into fields, fills the text views, then decides whether to call addCash, which
 * sends those same fields as request parameters. The play button opens GameSelectActivity and
 * closes this screen.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSuccessActivity extends AppCompatActivity {

    private SharedPreferences preferences;
    private Intent intent;
    private Button btn_play_rummy;
    private TextView txt_status, txt_transaction_id, txt_order_id, txt_txnAmount, txt_txnDate;
    /**
     * These fields are filled from the intent extras and stay null when the intent carries none.
     */
    String amount,userId,transactionDate,transactionId,paymentMode,orderId,couponCode,couponAmount, status;
    ProgressDialog pd;
    ImageView img_logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        intent = getIntent();

        txt_status=(TextView)findViewById(R.id.txt_status);
        txt_transaction_id=(TextView)findViewById(R.id.txt_transaction_id);
        txt_order_id=(TextView)findViewById(R.id.txt_order_id);
        txt_txnAmount=(TextView)findViewById(R.id.txt_txnAmount);
        txt_txnDate=(TextView)findViewById(R.id.txt_txnDate);
        btn_play_rummy =(Button)findViewById(R.id.btn_play_rummy);

        img_logo=(ImageView)findViewById(R.id.img_logo);

        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(img_logo);

        preferences = getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        // When no user id is stored, the literal "userId" is the default, and that is the value
        // addCash sends.
        userId = preferences.getString("USERID", "userId");

        Intent i = getIntent();
        if (i.getExtras()!=null){
            // Each extra falls back to an empty string when its key is absent from the bundle.
            status = i.getExtras().getString("STATUS","");
            transactionId = i.getExtras().getString("TXNID","");
            orderId = i.getExtras().getString("ORDERID","");
            amount = i.getExtras().getString("TXNAMOUNT","");
            transactionDate = i.getExtras().getString("TXNDATE","");
            paymentMode = i.getExtras().getString("PAYMENTMODE","");
            couponCode = i.getExtras().getString("COUPONCODE","");
            couponAmount = i.getExtras().getString("COUPONAMOUNT","");
        }

        txt_status.setText(status);
        txt_transaction_id.setText(transactionId);
        txt_order_id.setText(orderId);
        txt_txnAmount.setText(amount);
        txt_txnDate.setText(transactionDate);

        btn_play_rummy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GameSelectActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The comparison ignores case, so "TXN_SUCCESS", "txn_success" and "Success" all lead to
        // addCash; any other value, including an empty one, only shows the failure toast.
        if (status.equalsIgnoreCase("TXN_SUCCESS") || status.equalsIgnoreCase("SUCCESS")){
            addCash();
        } else {
            Toast.makeText(getApplicationContext(), "Payment failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the payment details as query parameters of a GET request; only a "success" status in
     * the reply shows a toast, while other statuses and unparsable replies give the user no
     * message.
     */
    private void addCash() {

        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("amount", amount);
        params.put("transactionDate", transactionDate);
        params.put("transactionId",transactionId);
        params.put("paymentMode", paymentMode);
        params.put("orderId", orderId);
        params.put("couponCode", couponCode);
        params.put("couponAmount", couponAmount);
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.BASE_URL + "add_cash.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();

                try {

                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // This local status hides the field of the same name; the field still holds
                    // the payment status from the intent.
                    String status = jsonObject.optString("status");

                    if (status.equals("success")){
                        Toast.makeText(getApplicationContext(), "Payment added successfully", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();

                // The dialog is given the activity itself as its context.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", PaymentSuccessActivity.this);
            }
        });

    }
}
