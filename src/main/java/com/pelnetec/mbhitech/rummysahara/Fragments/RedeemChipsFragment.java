/*
 * Lets a signed-in user turn reward points into chips. getUserDetails loads rewardPoints from the
 * user's record and shows it. The submit handler checks the typed amount against that value and,
 * after confirmation, redeemChips posts the request, clears the entry and reloads the points. The
 * progress dialog field pd is shared by both requests and dismissed in onDestroyView.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemChipsFragment extends Fragment {

	Context context;
	Button submit;
	LinearLayout show_prev_deal_layout, cheque_layout, online_transfer_layout;
	Boolean is_show_prev_deal_visible = false;
	TextView rs_text, cheque, online_transfer;
	SharedPreferences myPreferences;
	String userId;
	EditText edit_enteramt;

	/**
	 * Redeem ceiling. It stays 0 until getUserDetails succeeds, so before then any amount of 100
	 * or more is refused as insufficient.
	 */
	double rewardPoints = 0;
	ProgressDialog pd;

	/**
	 * Inflates the redeem layout, clears the static main-page flag and reads the stored user id,
	 * defaulting to empty. It then wires submit and loads the points.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		Constants.is_main_page_visible = false;
		View view = inflater.inflate(R.layout.fragment_redeem_chips, container, false);
		context = view.getContext();
		show_prev_deal_layout = (LinearLayout) view.findViewById(R.id.show_prev_deal_layout);
		rs_text = (TextView) view.findViewById(R.id.rs_text);
		edit_enteramt = (EditText) view.findViewById(R.id.edit_enteramt);
		myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
		userId = myPreferences.getString("USERID", "");


		submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Checks run in order: an empty field, then at least 100, then no more than
					// rewardPoints. With 150.0 points, for example, 120 reaches the dialog while
					// 200 is refused.
					if (edit_enteramt.getText().toString().equals("")) {
						Toast.makeText(getActivity(), "Please enter amount", Toast.LENGTH_SHORT).show();
					} else if (Integer.parseInt(edit_enteramt.getText().toString()) >= 100) {
						if (Integer.parseInt(edit_enteramt.getText().toString()) > rewardPoints) {
							Toast.makeText(getActivity(), "You don't have sufficient balance", Toast.LENGTH_SHORT).show();
						} else {
							// Only Yes calls redeemChips, which reads the field again when it
							// runs.
							new AlertDialog.Builder(context)
									.setTitle("cardtables.example")
									.setMessage("Do you want redeem " + edit_enteramt.getText().toString() + " chips")

									.setNegativeButton(android.R.string.no, null)
									.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											redeemChips();
										}
									}).create().show();


						}
					} else {
						Toast.makeText(getActivity(), "Amount should be take 100 & available redeem chips", Toast.LENGTH_SHORT).show();
					}
				} catch (NumberFormatException e) {
					// Catches text that parseInt cannot read, such as a decimal or a value beyond
					// int range, and answers with the same message as an amount under 100.
					e.printStackTrace();
					Toast.makeText(getActivity(), "Amount should be take 100 & available redeem chips", Toast.LENGTH_SHORT).show();
				}
			}
		});



		getUserDetails();
		return view;
	}

	/**
	 * Reads rewardPoints from the first entry of user_details. A non-success status, an empty
	 * array and a parse error each show "No record found" and leave rewardPoints unchanged.
	 * redeemChips also calls it after a success to refresh the figure.
	 */
	public void getUserDetails() {
		pd = new ProgressDialog(getActivity());
		pd.setMessage("\tLoading...");
		pd.setCancelable(false);
		pd.show();
		RequestParams params = new RequestParams();
		params.put("user_id", userId);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL + "get_user.php?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				pd.dismiss();
				// The body is turned into a string and logged before the try, so it is logged even
				// when parsing fails.
				String response_text = new String(response);
				Log.e("Response", response_text);
				try {

					JSONObject jsonObject = new JSONObject(response_text);

					if (jsonObject.optString("status").equals("success")) {
						JSONArray jsonArray = jsonObject.getJSONArray("user_details");

						if (jsonArray.length() != 0) {

							// A missing or non-numeric rewardPoints value becomes 0, which makes
							// every amount fail the balance check.
							rewardPoints = jsonArray.getJSONObject(0).optDouble("rewardPoints", 0);
							rs_text.setText("You Can Redeem chips Upto Rs." + rewardPoints + " From Your Account");
						} else {

							Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				pd.dismiss();
				Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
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
	 * Sends the id and the raw field text. On status "success" it clears the field and calls
	 * getUserDetails to refresh; otherwise it shows the server's message field as a toast.
	 */
	private void redeemChips() {
		pd = new ProgressDialog(getActivity());
		pd.setMessage("\tLoading...");
		pd.setCancelable(false);
		pd.show();
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("amount", edit_enteramt.getText().toString());

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constants.BASE_URL + "redeem_points.php?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				pd.dismiss();
				// The screen may be gone by now: the redeem stands, there is nothing to show it on
				if (getActivity() == null) {
					return;
				}
				try {
					String response_text = new String(response);
					Log.e("Response", response_text);

					JSONObject jsonObject = new JSONObject(response_text);
					String status = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					if (status.equals("success")) {
						Toast.makeText(getActivity(), "Chips redeem successfully.", Toast.LENGTH_SHORT).show();
						edit_enteramt.setText("");
						getUserDetails();
					} else {
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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

}
