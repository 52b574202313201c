/*
 * Lets a player pick deal rummy settings (players, decks, number of deals and a point value) for a
 * free or cash game, then finds a matching table on the server and opens the game screen for it.
 * The mode comes from the "ParentFragment" argument, which also picks the balance key in the
 * "RummyStoreLogin" preferences and the "game" value sent to the server. Building the view and
 * each change of players or decks call getPointMinEntryValue, which refills pointValueArray from
 * the server and resets the seek bar to its first entry. The seek bar listener and the plus/minus
 * controls keep range, the bar's progress and pointValue in step. Play Now compares the balance
 * with pointValue and, if the balance is larger, calls checkTableExist, which records the table in
 * the shared Constants.number_of_table_joined list and opens a web view or the free or cash player
 * activity with that table's index.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.CashGame.Fragments.CashDealRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments.FreeDealRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.rummysahara.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.rummysahara.PlayGameWebviewActivity;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs an arguments Bundle holding "ParentFragment", because onCreateView reads it with no null
 * check. State lives in fields so the anonymous click listeners and HTTP callbacks can share and
 * update it.
 */
public class DealGameOptionFragment extends Fragment {

    /**
     * The player buttons and the deck buttons each act as a group where one is chosen: the chosen
     * one gets the select_players_btn background and colorAccent text, the others a null
     * background and white text. btnDeal1 and btnDeal2 are only restyled here and get no click
     * handlers.
     */
    Button btnShowTable, btnTwoPlayer, btnSixPlayer, btnEightPlayer, btnPlayNow, btnMyJoinTable,btnDeal1,btnDeal2,btnTwoDeck,btThreeDeck;
    /**
     * The text of txtDealType is sent as the deal_type request value, so its "N Deal" form matters
     * to the server search.
     */
    TextView txtPointValue, txtGameTypeText,txtDealType;
    SeekBar pointSeekBar;
    /**
     * Kept in a field so getPointMinEntryValue can call onProgressChanged directly after loading a
     * new list.
     */
    SeekBar.OnSeekBarChangeListener pointSeekBarListener;
    SharedPreferences preference;
    /**
     * The defaults match the buttons that start highlighted: two players and two decks, since the
     * other buttons are cleared below. The values are kept as strings because they go straight
     * into the request parameters. A view rebuilt by Back starts from them again.
     */
    String noOfPlayer = "2", pointValue = "10", game = "", deck ="2";
    LinearLayout gameTypeLinear, plusRangeLinear, minusRangeLinear,plusDealLinear,minusDelaLinear;
    ImageView gameTypeImage;
    ProgressDialog pd;
    /**
     * Balance from preferences, PLAY_CHIPS for free games and REAL_CHIPS for cash games. Play Now
     * compares it with pointValue.
     */
    double play_chips = 0.0;
    /**
     * Index into pointValueArray that mirrors the seek bar progress, kept between 0 and the list's
     * last index by the plus/minus handlers.
     */
    int range = 0;
    /**
     * Point values as strings, in the order the server returns them. The seek bar progress indexes
     * this list.
     */
    List<String> pointValueArray = new ArrayList<>();
    /**
     * Holds one table at most after each successful search, since it is cleared before the single
     * add.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();
    /**
     * Number of deals chosen, kept between 1 and 6 by the plus and minus deal handlers.
     */
    int dealType =1;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Settings
     * are passed through the arguments Bundle.
     */
    public DealGameOptionFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_deal_game_option, container, false);
        btnShowTable = (Button) view.findViewById(R.id.btnShowTable);
        btnTwoPlayer = (Button) view.findViewById(R.id.btnTwoPlayer);
        btnSixPlayer = (Button) view.findViewById(R.id.btnSixPlayer);
        btnEightPlayer = (Button) view.findViewById(R.id.btnEightPlayer);
        btnPlayNow = (Button) view.findViewById(R.id.btnPlayNow);
        txtPointValue = (TextView) view.findViewById(R.id.txtPointValue);
        txtGameTypeText = (TextView) view.findViewById(R.id.txtGameTypeText);
        pointSeekBar = (SeekBar) view.findViewById(R.id.pointSeekBar);
        btnDeal1 = (Button) view.findViewById(R.id.btnDeal1);
        btnDeal2 = (Button) view.findViewById(R.id.btnDeal2);
        btnMyJoinTable = (Button) view.findViewById(R.id.btnMyJoinTable);
        minusRangeLinear = (LinearLayout)view.findViewById(R.id.minusRangeLinear);
        plusRangeLinear = (LinearLayout)view.findViewById(R.id.plusRangeLinear);
        gameTypeLinear = (LinearLayout)view.findViewById(R.id.gameTypeLinear);
        gameTypeImage = (ImageView)view.findViewById(R.id.gameTypeImage);
        txtDealType = (TextView)view.findViewById(R.id.txtDealType);
        plusDealLinear = (LinearLayout)view.findViewById(R.id.plusDealLinear);
        minusDelaLinear = (LinearLayout)view.findViewById(R.id.minusDelaLinear);
        btnTwoDeck = (Button)view.findViewById(R.id.btnTwoDeck);
        btThreeDeck = (Button)view.findViewById(R.id.btThreeDeck);

        btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnSixPlayer.setBackground(null);
        btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnEightPlayer.setBackground(null);

        btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
        btThreeDeck.setBackground(null);
        btnDeal2.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnDeal2.setBackground(null);
        noOfPlayer = "2";
        deck = "2";
        // Only the counter is reset here; txtDealType is not set, so the label shows its layout
        // text until the plus or minus deal control is used.
        dealType = 1;

        // Expected to be "FreeGame" or "CashGame". Any other value leaves play_chips at 0, the
        // header unchanged, and sends no "game" request value.
        game = getArguments().getString("ParentFragment");

        preference = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        if (game.equals("FreeGame")) {
            // A missing key yields "0". A stored value that is not a number makes parseDouble
            // throw NumberFormatException.
            play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
            txtGameTypeText.setText("Free Game");
            gameTypeImage.setImageResource(R.drawable.free_game);
        } else if (game.equals("CashGame")) {
            play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));
            txtGameTypeText.setText("Cash Game");
            gameTypeImage.setImageResource(R.drawable.cash_game);
        }

        // Opens the list of deal tables for the current mode, passing the mode on so that screen
        // knows free from cash.
        btnShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (game.equals("FreeGame")) {
                    Fragment fragment_game_select_deal_option = new FreeDealRummyGameSelectFragment();
                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "FreeGame");
                    fragment_game_select_deal_option.setArguments(args);
                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    // Added to the back stack so Back returns to this options screen, which is
                    // then rebuilt through onCreateView.
                    fragmentManager_game_select_option.beginTransaction().replace(R.id.content_frame, fragment_game_select_deal_option).addToBackStack("Fragment").commit();
                } else if (game.equals("CashGame")) {
                    Fragment fragment_game_select_deal_option = new CashDealRummyGameSelectFragment();
                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "CashGame");
                    fragment_game_select_deal_option.setArguments(args);
                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    fragmentManager_game_select_option.beginTransaction().replace(R.id.content_frame, fragment_game_select_deal_option).addToBackStack("Fragment").commit();
                }

            }
        });

        // Returns to the game options screen for the same mode, sliding in from the left.
        gameTypeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new GameOptionsFragment();
                Bundle args = new Bundle();
                args.putString("ParentFragment", game);
                fragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
            }
        });

        // Each player count changes the values the server offers, so every player button reloads
        // the list after updating noOfPlayer and the highlight.
        btnTwoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOfPlayer = "2";
                btnTwoPlayer.setBackgroundResource(R.drawable.select_players_btn);
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSixPlayer.setBackground(null);
                btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnEightPlayer.setBackground(null);
                // Reloading also resets the seek bar to index 0, so a value chosen before is
                // dropped.
                getPointMinEntryValue();
            }
        });
        btnSixPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOfPlayer = "6";
                btnSixPlayer.setBackgroundResource(R.drawable.select_players_btn);
                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoPlayer.setBackground(null);
                btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnEightPlayer.setBackground(null);
                getPointMinEntryValue();
            }
        });
        btnEightPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOfPlayer = "8";
                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSixPlayer.setBackground(null);
                btnEightPlayer.setBackgroundResource(R.drawable.select_players_btn);
                btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoPlayer.setBackground(null);
                getPointMinEntryValue();
            }
        });
        // The deck count is part of the value request too, so each deck button also reloads the
        // list and resets the selection.
        btnTwoDeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deck = "2";
                btnTwoDeck.setBackgroundResource(R.drawable.select_players_btn);
                btnTwoDeck.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
                btThreeDeck.setBackground(null);
                getPointMinEntryValue();
            }
        });

        btThreeDeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deck = "3";
                btThreeDeck.setBackgroundResource(R.drawable.select_players_btn);
                btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btnTwoDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoDeck.setBackground(null);
                getPointMinEntryValue();
            }
        });

        plusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stay within the seek bar maximum (last index of the value list)
                if(range < pointValueArray.size() - 1){
                    range++;
                    // setProgress calls onProgressChanged when the value changes, and that call
                    // updates pointValue and the label.
                    pointSeekBar.setProgress(range);
                }
            }
        });

        minusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at index 0, the first value in the list.
                if(range != 0){
                    range--;
                    pointSeekBar.setProgress(range);
                }
            }
        });

        pointSeekBar.setOnSeekBarChangeListener(pointSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The guard skips the update when progress is past the end of the list, as when
                // the list is empty, and pointValue then keeps its last value. Example: values 10,
                // 20 and 50 give a max of 2, and progress 1 sets pointValue and the label to "20".
                if(progress<pointValueArray.size()) {
                    // Syncing range here lets the plus/minus controls continue from a position
                    // chosen by dragging.
                    range = progress;
                    pointValue = pointValueArray.get(progress);

                    txtPointValue.setText(pointValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on each press, since the main screen's refresh stores each new
                // balance, e.g. after a game.
                if (game.equals("FreeGame")) {
                    play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                } else if (game.equals("CashGame")) {
                    play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));
                }
                // The comparison is strict: with a balance of 10 and a point value of 10 the
                // player gets the insufficient balance dialog, not a table search.
                if (play_chips > Double.parseDouble(pointValue)) {
                    checkTableExist();
                } else {
                    callSimpledialog("You don't have sufficient balance");
                }
            }
        });

        btnMyJoinTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tables already joined, with no arguments, added to the back stack.
                Fragment fragment_my_game = new MyGameFragment();
                FragmentManager fragmentManager_my_game = getActivity().getSupportFragmentManager();
                fragmentManager_my_game.beginTransaction().replace(R.id.content_frame, fragment_my_game).addToBackStack("Fragment").commit();
            }
        });

        plusDealLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper limit of 6 deals; the minus handler keeps the lower limit of 1.
                if(dealType < 6){
                    dealType++;
                    // The label is rebuilt in the form "3 Deal", and checkTableExist sends exactly
                    // this text.
                    txtDealType.setText(dealType + " Deal");
                }
            }
        });

        minusDelaLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dealType != 1){
                    dealType--;
                    txtDealType.setText(dealType + " Deal");
                }
            }
        });

        // First load, so the seek bar and pointValue hold server values before Play Now can be
        // pressed.
        getPointMinEntryValue();

        return view;
    }

    /**
     * Fetches the point values for the current players, mode and deck count, then fills
     * pointValueArray and resets the seek bar to the first value. Deal count and point value are
     * not sent, so changing the deals does not reload.
     */
    private void getPointMinEntryValue() {


        // Not cancelable, so the dialog stays until one of the two callbacks below dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("no_of_player", noOfPlayer);
        if (game.equals("FreeGame")) {
            params.put("game", "Free Game");
        } else if (game.equals("CashGame")) {
            params.put("game", "Cash Game");
        }

        params.put("game_type", "Deal Rummy");
        // The game type and pool values are fixed for this screen; only players, mode and deck
        // vary.
        params.put("pool", "101 Pools");
        params.put("deck", deck);

        AsyncHttpClient client = new AsyncHttpClient();
        // RequestParams are encoded into the query string of this GET. The response is handled on
        // callbacks, not here.
        client.get(Constants.BASE_URL + "get_table_point_minentry_value.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissed before parsing so every outcome of the callback, including a parse
                // error, clears the dialog.
                pd.dismiss();
                try {
                    String response_text = new String(response);

                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        // The list is cleared only on a success status, so a failed reply leaves
                        // the old values in the list.
                        pointValueArray.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("value_array");
                        // An empty value_array leaves the list empty, and the guard in
                        // onProgressChanged then leaves pointValue as it was.
                        if(jsonArray.length() != 0) {
                            for(int i=0;i<jsonArray.length();i++){
                                pointValueArray.add(jsonArray.getJSONObject(i).getString("value"));
                            }
                        }

                        // The maximum is the last index: four values give a max of 3, so progress
                        // covers indices 0 to 3.
                        pointSeekBar.setMax(pointValueArray.size()-1);

                        // Each new list starts at its first value. The seek bar calls
                        // onProgressChanged only when the progress actually changes, so it is
                        // called here as well.
                        range = 0;
                        pointSeekBar.setProgress(0);
                        pointSeekBarListener.onProgressChanged(pointSeekBar, 0, false);
                    } else {
                        // On a non-success status the bar is pinned to 0, while pointValue and the
                        // label keep what they held before.
                        range = 0;
                        pointSeekBar.setProgress(0);
                        pointSeekBar.setMax(0);

                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Also covers a missing value_array or an entry without a "value" key, since
                    // getJSONArray and getString throw for those.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                // A network or HTTP error leaves the list and seek bar as they were and only shows
                // the connection dialog.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });

    }

    /**
     * Searches the server for a deal table matching the current choices and, on a success reply
     * with at least one table, records it in the shared joined list and opens the game screen for
     * it. Called only from Play Now after the balance check.
     */
    private void checkTableExist() {

        pd = new ProgressDialog(getActivity());

        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        params.put("no_of_player", noOfPlayer);
        // points is the current pointValue string from the seek bar, and deal_type below is the
        // label text, such as "2 Deal".
        params.put("points", pointValue);

        if (game.equals("FreeGame")) {
            params.put("game", "Free Game");
        } else if (game.equals("CashGame")) {
            params.put("game", "Cash Game");
        }

        params.put("game_type", "Deal Rummy");
        params.put("deal_type", txtDealType.getText().toString());
        // Logs the player count at error level with the tag "noOfPlayer".
        Log.e("noOfPlayer",noOfPlayer);
        params.put("deck",deck);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "search_deal_table.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();

                try {
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);

                    // Any status other than success ends here with a toast and nothing is opened.
                    if (!jsonObject.optString("status").equals("success")) {
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("table_details");
                    // A success reply with no tables returns without a message; the dialog was
                    // already dismissed above.
                    if (jsonArray.length() == 0)
                        return;

                    freePointRummyTableList.clear();
                    FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                    // Only the first table in table_details is used; any others are ignored.
                    JSONObject jsonObject_table_details = jsonArray.optJSONObject(0);

                    freePointRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                    freePointRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                    freePointRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                    freePointRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                    freePointRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                    freePointRummyTableDetail.status = jsonObject_table_details.optString("status");
                    freePointRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                    freePointRummyTableDetail.game = jsonObject_table_details.optString("game");
                    freePointRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                    freePointRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                    freePointRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                    freePointRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                    freePointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                    freePointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                    freePointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");

                    freePointRummyTableList.add(freePointRummyTableDetail);

                    // Reads back the entry just added, the only item in the list at this point.
                    FreePointRummyTableDetail gametable = freePointRummyTableList.get(0);

                    String min_entry_str = gametable.min_entry;
                    String table_capacity = gametable.player_capacity;
                    String table_id = gametable.table_id;
                    String game_type = gametable.game_type;
                    // This local hides the field game, so the checks below compare the table's
                    // server value ("Free Game" or "Cash Game"), not the fragment mode ("FreeGame"
                    // or "CashGame").
                    String game = gametable.game;
                    String table_name = gametable.table_name;
                    String pool_amount = gametable.pool;
                    String pointvalue = gametable.point_value;

                    Log.e("PoolAmount",pool_amount);
                    // Record added to the shared joined list; its table_type takes the server's
                    // game value.
                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = min_entry_str;
                    multiTable.table_type = game;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;
                    multiTable.poolamount = pool_amount;
                    multiTable.pointvalue = pointvalue;

                    // Read from the top level of the response, not from the table entry whose
                    // table_status was copied above.
                    String tableStatus = jsonObject.optString("table_status");
                    // The "Join" branch and the other branch below take the same steps: find or
                    // add the table, then open the game.
                    if(tableStatus.equalsIgnoreCase("Join")) {
                        int position = 0;
                        Boolean contains_in_list = false;
                        // Finds the table's index in the shared list by table_id, or appends it
                        // and uses the new last index. Example: with tables A and B joined, a
                        // reply for B gives position 1, and a reply for C appends it and gives
                        // position 2.
                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    contains_in_list = true;
                                    position = i;
                                    break;
                                }
                            }
                            if (!contains_in_list) {
                                Constants.number_of_table_joined.add(multiTable);
                                position = Constants.number_of_table_joined.size() - 1;
                            }
                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            position = Constants.number_of_table_joined.size() - 1;
                        }

                        // With WEBVIEW_STATUS set to "Yes" (in any case) the game opens in the web
                        // view with only the table id, and the position found above is not passed.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                            Intent intent = new Intent(getActivity(), PlayGameWebviewActivity.class);
                            intent.putExtra("tableId", gametable.table_id);
                            // FLAG_ACTIVITY_NEW_TASK starts the web view activity as a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // The native screen is chosen by the table's game value; if it is
                            // neither "Free Game" nor "Cash Game", nothing is started.
                            if (game.equalsIgnoreCase("Free Game")) {
                                Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                                intent.putExtra("Min_Table_Value", min_entry_str);
                                intent.putExtra("Group_Id", table_id);
                                // Position is the table's index in
                                // Constants.number_of_table_joined, so the player activity can
                                // find the same MultiTable record.
                                intent.putExtra("Position", position);
                                intent.putExtra("Table_Name", table_name);
                                intent.putExtra("Pool_Amount", pool_amount);
                                intent.putExtra("pointValue", pointvalue);
                                intent.putExtra("gameType", "Free");
                                // Started with request code 1 so a result can be returned to this
                                // fragment's host.
                                startActivityForResult(intent, 1);
                            } else if (game.equalsIgnoreCase("Cash Game")) {
                                Intent intent = new Intent(getActivity(), CashPlayerBaseActivity.class);
                                intent.putExtra("Min_Table_Value", min_entry_str);
                                intent.putExtra("Group_Id", table_id);
                                intent.putExtra("Position", position);
                                intent.putExtra("Table_Name", table_name);
                                intent.putExtra("Pool_Amount", pool_amount);
                                intent.putExtra("pointValue", pointvalue);
                                intent.putExtra("gameType", "Cash");
                                // The cash activity gets the same extras as the free one; only the
                                // class and the "gameType" value differ.
                                startActivityForResult(intent, 1);
                            }
                        }
                    }else{

                        // Repeats the lookup from the "Join" branch: reuse the index of a table
                        // already in the list, or append it and take the last index.
                        int position = 0;
                        Boolean contains_in_list = false;
                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    contains_in_list = true;
                                    position = i;
                                    break;
                                }
                            }
                            if (!contains_in_list) {
                                Constants.number_of_table_joined.add(multiTable);
                                position = Constants.number_of_table_joined.size() - 1;
                            }
                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            position = Constants.number_of_table_joined.size() - 1;
                        }

                        // Same choice as in the "Join" branch between the web view and the native
                        // player activities.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                            Intent intent = new Intent(getActivity(), PlayGameWebviewActivity.class);
                            intent.putExtra("tableId", gametable.table_id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            if (game.equalsIgnoreCase("Free Game")) {
                                Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                                intent.putExtra("Min_Table_Value", min_entry_str);
                                intent.putExtra("Group_Id", table_id);
                                intent.putExtra("Position", position);
                                intent.putExtra("Table_Name", table_name);
                                intent.putExtra("Pool_Amount", pool_amount);
                                intent.putExtra("pointValue", pointvalue);
                                intent.putExtra("gameType", "Free");
                                startActivityForResult(intent, 1);
                            } else if (game.equalsIgnoreCase("Cash Game")) {
                                Intent intent = new Intent(getActivity(), CashPlayerBaseActivity.class);
                                intent.putExtra("Min_Table_Value", min_entry_str);
                                intent.putExtra("Group_Id", table_id);
                                intent.putExtra("Position", position);
                                intent.putExtra("Table_Name", table_name);
                                intent.putExtra("Pool_Amount", pool_amount);
                                intent.putExtra("pointValue", pointvalue);
                                intent.putExtra("gameType", "Cash");
                                startActivityForResult(intent, 1);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when table_details is missing, since getJSONArray throws; the
                    // dialog was dismissed at the top of the callback.
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                // On a network or HTTP error no table is recorded and no screen opens.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });
    }

    /**
     * Shows a one-button message dialog. Used here for the insufficient balance case.
     */
    private void callSimpledialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.simple_dialog_layout);
        // A touch outside does not close it; the OK text view set up below dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(message);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
    }


}
