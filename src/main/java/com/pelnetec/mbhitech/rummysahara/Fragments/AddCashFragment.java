/*
 * Reads an amount and asks PaymentGateway to pay it under a fresh order id. It then opens
 * PaymentSuccessActivity with the Bundle the gateway returns as its extras.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.PaymentSuccessActivity;
import com.pelnetec.mbhitech.rummysahara.R;

import payment.PaymentGateway;

// Takes an amount, pays it through the gateway and shows the gateway's result
public class AddCashFragment extends Fragment {

    EditText edtAmount;
    Button btnAddCash;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_cash, container, false);
        // Clears the global flag that GameLobbyFragment sets, since this is not the main page.
        Constants.is_main_page_visible = false;
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        btnAddCash = (Button) view.findViewById(R.id.btnAddCash);
        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = edtAmount.getText().toString().trim();
                // Only emptiness is checked; the trimmed text goes to the gateway as typed,
                // without numeric parsing.
                if (amount.equals("")) {
                    Toast.makeText(getActivity(), "Please enter amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), PaymentSuccessActivity.class);
                // The order id is "ORDER" followed by the current time in milliseconds. pay runs
                // on the click itself, before the next activity is started.
                intent.putExtras(PaymentGateway.gateway.pay("ORDER" + System.currentTimeMillis(), amount));
                startActivity(intent);
            }
        });
        return view;
    }
}
