/*
 * Lets a signed-in user ask to withdraw money and shows how much can be withdrawn. On creation it
 * reads the stored user id and name, then starts two requests. One fills realChips and the balance
 * label from the server's withdrawal amount, and the other fills the four KYC status fields. The
 * submit handler reads those fields as they stand when tapped and, if every check passes, asks for
 * confirmation. withdrawAmount then posts the request, clears the entry and reloads the balance,
 * while the progress dialog field pd is shared by the loaders and dismissed in onDestroyView.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;
import com.pelnetec.mbhitech.rummysahara.WithdrawalHistoryActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWithdrawalsFragment extends Fragment implements View.OnClickListener {


	Context context;
	Button submit;
	LinearLayout show_prev_deal_layout, cheque_layout, online_transfer_layout;
	Boolean is_show_prev_deal_visible = false;
	TextView rs_text, cheque, online_transfer;
	SharedPreferences myPreferences;
	String userId;
	EditText edit_enteramt;
	String login_username = "";
	/**
	 * Upper bound for a withdrawal, in rupees. It stays 0 until a balance response arrives, so
	 * until then any amount of 100 or more is refused as insufficient.
	 */
	double realChips = 0;
	/**
	 * Holds only the progress dialog shown most recently; each loader replaces it before sending
	 * its request.
	 */
	ProgressDialog pd;
	/**
	 * Each stays empty until getKycDetails succeeds with a non-empty kyc_details array, so until
	 * then the submit button only shows the KYC message.
	 */
	String emailStatus = "", mobileStatus = "", idProofStatus = "", panStatus = "";

	/**
	 * Inflates the withdrawal layout, clears the static main-page flag and reads the login id and
	 * name from the RummyStoreLogin preferences, which give empty strings when absent. It then
	 * wires both buttons and starts the two loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		Constants.is_main_page_visible = false;
		View view = inflater.inflate(R.layout.fragment_my_withdrawals, container, false);
		context = view.getContext();
		show_prev_deal_layout = (LinearLayout) view.findViewById(R.id.show_prev_deal_layout);
		TextView show_prev_deal = (TextView) view.findViewById(R.id.btn_show_prev_deal);
		rs_text = (TextView) view.findViewById(R.id.rs_text);
		edit_enteramt = (EditText) view.findViewById(R.id.edit_enteramt);
		myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
		userId = myPreferences.getString("USERID", "");
		login_username = myPreferences.getString("USERNAME", "");

		submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The KYC check comes first, so even an empty amount gets the KYC message
					// while any status is not "Verified" in some letter case.
					if(emailStatus.equalsIgnoreCase("Verified") && mobileStatus.equalsIgnoreCase("Verified") && idProofStatus.equalsIgnoreCase("Verified") && panStatus.equalsIgnoreCase("Verified")){
					if (edit_enteramt.getText().toString().equals("")) {
						Toast.makeText(getActivity(), "Please enter amount", Toast.LENGTH_SHORT).show();
					} else if (Integer.parseInt(edit_enteramt.getText().toString()) >= 100) {
						// With realChips at 250.0, typing 300 is refused here and 200 goes on to
						// the confirmation dialog; 99 was already refused by the 100 minimum
						// above.
						if (Integer.parseInt(edit_enteramt.getText().toString()) > realChips) {
							Toast.makeText(getActivity(), "You don't have sufficient balance", Toast.LENGTH_SHORT).show();
						} else {
							// Only the Yes button calls withdrawAmount, which reads the amount
							// from the field again at that moment.
							new AlertDialog.Builder(context)
									.setTitle("cardtables.example")
									.setMessage("Do you want withdraw Rs. " + edit_enteramt.getText().toString())

									// Specifying a listener allows you to take an action before dismissing the dialog.
									// The dialog is automatically dismissed when a dialog button is clicked.
									.setNegativeButton(android.R.string.no, null)
									.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											withdrawAmount();
										}
									}).create().show();


						}
					} else {
						Toast.makeText(getActivity(), "Amount should be take 100 & available balance", Toast.LENGTH_SHORT).show();
					}

				}else{
						Toast.makeText(getActivity(), "Please verify your all KYC document first", Toast.LENGTH_SHORT).show();
					}

				} catch (NumberFormatException e) {
					// Reached for text that parseInt cannot read, such as 150.5 or a number beyond
					// int range; it gets the same message as an amount under 100.
					e.printStackTrace();
					Toast.makeText(getActivity(), "Amount should be take 100 & available balance", Toast.LENGTH_SHORT).show();
				}
			}
		});

		show_prev_deal.setOnClickListener(this);

		// The two requests run at the same time and may answer in either order; each writes only
		// its own fields, so neither depends on the other finishing first.
		getUserWithdrawalAmount();
		getKycDetails();
		return view;
	}

	/**
	 * Sends both username and user_id and copies the four statuses from the first element of
	 * kyc_details. Any other status, an empty array or a parse error leaves the fields as they
	 * were. getString throws on a missing key, so statuses read before that key keep their new
	 * values. Connection failures show the common connection dialog.
	 */
	private void getKycDetails() {
		RequestParams params = new RequestParams();
		params.put("username", login_username);
		params.put("user_id", userId);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL + "get_user_kyc_details.php?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try {
					String response_text = new String(response);
					JSONObject jsonObject = new JSONObject(response_text);
					if (jsonObject.optString("status").equals("success")) {
						JSONArray jsonArray = jsonObject.getJSONArray("kyc_details");

						if (jsonArray.length() != 0) {

							emailStatus = jsonArray.getJSONObject(0).getString("email_status");
							mobileStatus = jsonArray.getJSONObject(0).getString("mobile_status");
							idProofStatus = jsonArray.getJSONObject(0).getString("id_proof_status");
							panStatus = jsonArray.getJSONObject(0).getString("pan_status");


						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
			}
		});

	}

	/**
	 * Reads points when the reply's success field is "1" and writes it into the same realChips and
	 * label that getUserWithdrawalAmount uses, so whichever of the two answers last sets the
	 * limit.
	 */
	private void getUserRealChips() {
		pd = new ProgressDialog(getActivity());
		pd.setMessage("\tLoading...");
		pd.setCancelable(false);
		pd.show();
		RequestParams params = new RequestParams();
		params.put("user_id", userId);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL + "get_user_real_chips.php?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				pd.dismiss();
				try {
					String response_text = new String(response);
					Log.e("Response", response_text);
					JSONObject jsonObject = new JSONObject(response_text);
					if (jsonObject.optString("success").equals("1")) {
						realChips = jsonObject.optDouble("points", 0);
						rs_text.setText("You Can Withdraw Upto Rs." + realChips + " From Your Account");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				pd.dismiss();
				Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
			}
		});

	}

	/**
	 * Sends the id as userId rather than user_id and takes withdrawal_amount from the top-level
	 * object. A missing or non-numeric value becomes 0, which stops every withdrawal at the
	 * balance check.
	 */
	private void getUserWithdrawalAmount() {
		pd = new ProgressDialog(getActivity());
		pd.setMessage("\tLoading...");
		pd.setCancelable(false);
		pd.show();
		RequestParams params = new RequestParams();
		params.put("userId", userId);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL + "get_withdrawal_amount.php?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				pd.dismiss();
				try {
					String response_text = new String(response);
					Log.e("Response", response_text);

					JSONObject jsonObject = new JSONObject(response_text);

					realChips = jsonObject.optDouble("withdrawal_amount", 0);
					rs_text.setText("You Can Withdraw Upto Rs." + realChips + " From Your Account");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				pd.dismiss();
				Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
			}
		});

	}

	/**
	 * Sends the id and the raw field text. Only a reply with status "success" shows a toast,
	 * clears the field and reloads the balance through getUserWithdrawalAmount; any other status
	 * shows nothing.
	 */
	private void withdrawAmount() {
		pd = new ProgressDialog(getActivity());
		pd.setMessage("\tLoading...");
		pd.setCancelable(false);
		pd.show();
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("amount", edit_enteramt.getText().toString());

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL + "add_withdraw_details.php?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				pd.dismiss();
				// The screen may be gone by now: the request stands, there is nothing to show it on
				if (getActivity() == null) {
					return;
				}
				try {
					String response_text = new String(response);
					Log.e("Response", response_text);

					JSONObject jsonObject = new JSONObject(response_text);
					if (jsonObject.optString("status").equals("success")) {
						Toast.makeText(getActivity(), "Your request for withdraw amount is added successfully", Toast.LENGTH_SHORT).show();
						edit_enteramt.setText("");
						// The reload puts a new dialog into pd, replacing the one dismissed above.
						getUserWithdrawalAmount();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				pd.dismiss();
				Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
			}
		});

	}

	// A request still loading when the screen goes takes its dialog along
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * Only the history link is registered here. It opens WithdrawalHistoryActivity as a new screen
	 * and leaves this fragment in place.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_show_prev_deal:
				startActivity(new Intent(getActivity(), WithdrawalHistoryActivity.class));
				break;

			default:
				break;
		}

	}
}
