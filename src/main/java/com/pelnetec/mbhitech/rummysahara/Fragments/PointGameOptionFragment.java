/*
 * Lets the user pick the player count, deck count and point value for a point rummy table in free
 * or cash mode, then finds a matching table and opens its game screen. onCreateView wires the
 * buttons, reads the mode from the "ParentFragment" argument and the chip balance from shared
 * preferences, then calls getPointMinEntryValue. That method fetches the allowed point values for
 * the current player and deck choice and loads them into the seek bar; each player or deck button
 * fetches the list again. The seek bar position indexes pointValueArray, and the chosen value
 * times 80 is the minimum entry that is shown and checked when Play is pressed. Play compares the
 * balance with that entry, then checkTableExist asks the server for a table, records it in the
 * shared joined-table list in Constants and starts the web view or the free or cash player
 * activity.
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
import com.pelnetec.mbhitech.rummysahara.CashGame.Fragments.CashPointRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments.FreePointRummyGameSelectFragment;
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
 * State lives in fields that the click listeners and both network callbacks read and write.
 * noOfPlayer, deck and pointValue are sent as request parameters, so each handler must set them
 * before it calls the server.
 */
public class PointGameOptionFragment extends Fragment {

    /**
     * The player buttons and the deck buttons form two exclusive groups. The chosen button gets
     * the select_players_btn background and accent text, and the others get a null background and
     * white text.
     */
    Button btnShowTable, btnTwoPlayer, btnSixPlayer, btnPlayNow, btnMyJoinTable, btnEightPlayer, btnTwoDeck, btThreeDeck;
    TextView txtPointValue, txtMinEntry, txtGameTypeText;
    /**
     * These defaults match the buttons left highlighted by the layout, since only the six, eight
     * and three-deck buttons are cleared below; a view rebuilt by Back starts from them again.
     * pointValue stays "0.05" until the first server list replaces it.
     */
    String noOfPlayer = "2", pointValue = "0.05", game = "", deck = "2";
    SeekBar pointSeekBar;
    /**
     * Kept in a field so that getPointMinEntryValue can call onProgressChanged directly after it
     * loads a new list.
     */
    SeekBar.OnSeekBarChangeListener pointSeekBarListener;
    /**
     * Read when the view is created and again on each Play press.
     */
    double play_chips = 0;
    /**
     * Index into pointValueArray of the point value on screen. The plus and minus steps and the
     * seek bar listener keep it between 0 and the list's last index, and every fresh load resets
     * it to 0.
     */
    int range = 0;
    SharedPreferences preference;
    LinearLayout minusRangeLinear, plusRangeLinear, gameTypeLinear;
    /**
     * Each request creates a new non-cancelable dialog here, and its callback dismisses whichever
     * dialog the field holds when the response arrives.
     */
    ProgressDialog pd;
    ImageView gameTypeImage;
    /**
     * Cleared on each successful search and refilled with only the first returned table, so entry
     * 0 is the table that gets joined.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();
    /**
     * Point values as strings in server order. Seek bar progress n selects element n, so three
     * values give positions 0 to 2.
     */
    List<String> pointValueArray = new ArrayList<>();

    /**
     * Builds the view, sets the starting selection, attaches every listener and then starts the
     * first point-value fetch. The fetch comes last, so pointSeekBarListener, which its response
     * calls, is already assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_point_game_option, container, false);

        btnShowTable = (Button) view.findViewById(R.id.btnShowTable);
        btnTwoPlayer = (Button) view.findViewById(R.id.btnTwoPlayer);
        btnSixPlayer = (Button) view.findViewById(R.id.btnSixPlayer);
        btnPlayNow = (Button) view.findViewById(R.id.btnPlayNow);
        btnMyJoinTable = (Button) view.findViewById(R.id.btnMyJoinTable);
        txtPointValue = (TextView) view.findViewById(R.id.txtPointValue);
        txtMinEntry = (TextView) view.findViewById(R.id.txtMinEntry);
        txtGameTypeText = (TextView) view.findViewById(R.id.txtGameTypeText);
        pointSeekBar = (SeekBar) view.findViewById(R.id.pointSeekBar);
        minusRangeLinear = (LinearLayout) view.findViewById(R.id.minusRangeLinear);
        plusRangeLinear = (LinearLayout) view.findViewById(R.id.plusRangeLinear);
        gameTypeLinear = (LinearLayout) view.findViewById(R.id.gameTypeLinear);
        gameTypeImage = (ImageView) view.findViewById(R.id.gameTypeImage);

        btnEightPlayer = (Button) view.findViewById(R.id.btnEightPlayer);
        btnTwoDeck = (Button) view.findViewById(R.id.btnTwoDeck);
        btThreeDeck = (Button) view.findViewById(R.id.btThreeDeck);

        btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnSixPlayer.setBackground(null);
        btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnEightPlayer.setBackground(null);

        btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
        btThreeDeck.setBackground(null);
        noOfPlayer = "2";
        deck = "2";

        // The mode must be "FreeGame" or "CashGame". Any other value leaves play_chips unchanged
        // and sends no "game" parameter, and a missing argument bundle or key makes the calls
        // below throw.
        game = getArguments().getString("ParentFragment");

        preference = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        // Balances are stored as strings and parsed here. A missing key falls back to "0", so the
        // Play check then fails unless the minimum entry is also zero.
        if (game.equals("FreeGame")) {
            play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
            txtGameTypeText.setText("Free Game");

            gameTypeImage.setImageResource(R.drawable.free_game);
        } else if (game.equals("CashGame")) {
            play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));
            txtGameTypeText.setText("Cash Game");

            gameTypeImage.setImageResource(R.drawable.cash_game);
        }

        // Opens the table list for the same mode and passes the mode on as ParentFragment;
        // addToBackStack lets Back return to this screen.
        btnShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two known modes navigate, so any other game value makes this button do
                // nothing.
                if (game.equals("FreeGame")) {
                    Fragment fragment_game_select_point_option = new FreePointRummyGameSelectFragment();
                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "FreeGame");
                    fragment_game_select_point_option.setArguments(args);

                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    fragmentManager_game_select_option.beginTransaction()
                            .replace(R.id.content_frame, fragment_game_select_point_option).addToBackStack("Fragment")
                            .commit();
                } else if (game.equals("CashGame")) {
                    Fragment fragment_game_select_point_option = new CashPointRummyGameSelectFragment();
                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "CashGame");
                    fragment_game_select_point_option.setArguments(args);

                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    fragmentManager_game_select_option.beginTransaction()
                            .replace(R.id.content_frame, fragment_game_select_point_option).addToBackStack("Fragment")
                            .commit();
                }
            }
        });

        // GameTypeLinear Click
        gameTypeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the mode choice screen with a slide animation and passes the current
                // mode along.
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

        // TwoPlayer Button Click
        btnTwoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each player button sets noOfPlayer first, because getPointMinEntryValue reads it
                // when it builds the request.
                noOfPlayer = "2";

                btnTwoPlayer.setBackgroundResource(R.drawable.select_players_btn);
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSixPlayer.setBackground(null);
                btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnEightPlayer.setBackground(null);
                // A new player count can have its own set of point values, so the list is fetched
                // again and the seek bar restarts at index 0.
                getPointMinEntryValue();

            }
        });

        // sixPlayer Button Click
        btnSixPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

        // eightPlayer Button Click
        btnEightPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                noOfPlayer = "8";

                btnEightPlayer.setBackgroundResource(R.drawable.select_players_btn);
                btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSixPlayer.setBackground(null);
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoPlayer.setBackground(null);

                getPointMinEntryValue();

            }
        });

        // btnTwoDeck Button Click
        btnTwoDeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The deck buttons follow the same pattern as the player buttons, and deck is sent
                // as the "deck" parameter.
                deck = "2";

                btnTwoDeck.setBackgroundResource(R.drawable.select_players_btn);
                btnTwoDeck.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

                btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
                btThreeDeck.setBackground(null);

                getPointMinEntryValue();

            }
        });

        // btThreeDeck Button Click
        btThreeDeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deck = "3";

                btThreeDeck.setBackgroundResource(R.drawable.select_players_btn);
                btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

                btnTwoDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoDeck.setBackground(null);

                getPointMinEntryValue();
            }
        });

        // Step point value up
        plusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The upper bound is the last index of pointValueArray. With an empty list, size()
                // - 1 is -1, so the step does nothing.
                if (range < pointValueArray.size() - 1) {
                    range += 1;
                    pointSeekBar.setProgress(range);
                }
            }
        });

        // Step point value down
        minusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stops at index 0. Because the progress really changes, setProgress fires the
                // listener, which updates pointValue and both labels.
                if (range != 0) {
                    range -= 1;
                    pointSeekBar.setProgress(range);
                }
            }
        });

        pointSeekBar.setOnSeekBarChangeListener(pointSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Guards against a progress left over from an older or shorter list, so get never
                // reads past the end.
                if (progress < pointValueArray.size()) {
                    range = progress;
                    pointValue = pointValueArray.get(progress);
                    // The minimum entry is 80 times the point value: "0.05" gives 4.0, which the
                    // two-decimal format shows as "4.00".
                    double minEntry = Double.parseDouble(pointValue) * 80;

                    txtPointValue.setText(pointValue);
                    txtMinEntry.setText(String.format("%.2f", minEntry));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Play Button Click
        btnPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same pointValue and the same factor of 80 as the label, so the balance
                // check agrees with the entry on screen.
                double minEntry = Double.parseDouble(pointValue) * 80;

                // Read again on each press, since the main screen's refresh stores each new
                // balance, e.g. after a game.
                if (game.equals("FreeGame")) {
                    play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                } else if (game.equals("CashGame")) {
                    play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));
                }
                // The balance must cover the table's minimum entry; an equal balance is enough.
                if (play_chips >= minEntry) {
                    // minEntry is passed on and sent as min_entry, so the server searches with the
                    // same entry that the balance was checked against.
                    checkTableExist(minEntry);
                } else {
                    callSimpledialog("You don't have sufficient balance");
                }
            }
        });

        // btnMyJoinTable Click
        btnMyJoinTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment_my_game = new MyGameFragment();
                FragmentManager fragmentManager_my_game = getActivity().getSupportFragmentManager();
                fragmentManager_my_game.beginTransaction()
                        .replace(R.id.content_frame, fragment_my_game).addToBackStack("Fragment")
                        .commit();
            }
        });

        // call_method for getPointMinEntryValue
        getPointMinEntryValue();

        return view;
    }

    /**
     * Fetches the point values allowed for the current noOfPlayer, deck and mode, and puts the
     * seek bar on the first one. A blocking progress dialog stays up until the success or failure
     * callback dismisses it. Only a "success" status replaces the list; any other status or a
     * parse error leaves the earlier entries in pointValueArray.
     */
    private void getPointMinEntryValue() {

        pd = new ProgressDialog(getActivity());
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        // Create Object of RequestParams class
        RequestParams params = new RequestParams();

        params.put("no_of_player", noOfPlayer);

        if (game.equals("FreeGame")) {
            params.put("game", "Free Game");
        } else if (game.equals("CashGame")) {
            params.put("game", "Cash Game");
        }

        // game_type and pool are fixed for this screen, so only player count, mode and deck vary
        // between requests.
        params.put("game_type", "Point Rummy");
        params.put("pool", "101 Pools");
        params.put("deck", deck);

        AsyncHttpClient client = new AsyncHttpClient();
        // The library adds the parameters to the URL as a query string, and the response body
        // reaches onSuccess as raw bytes.
        client.get(Constants.BASE_URL + "get_table_point_minentry_value.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // Dismissed before parsing, so the dialog also closes when parsing throws.
                pd.dismiss();
                try {

                    // Response String
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // optString returns an empty string for a missing status, which falls to the
                    // else branch.
                    if (jsonObject.optString("status").equals("success")) {

                        // Cleared only after a success status, so a failed response keeps the
                        // earlier values.
                        pointValueArray.clear();

                        JSONArray jsonArray = jsonObject.getJSONArray("value_array");

                        if (jsonArray.length() != 0) {

                            // Each element must be an object with a "value" string. A missing key
                            // throws JSONException and leaves the list partly filled.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                pointValueArray.add(jsonArray.getJSONObject(i).getString("value"));
                            }
                        }

                        // The maximum is the last index: four values give a max of 3 and positions
                        // 0 to 3.
                        pointSeekBar.setMax(pointValueArray.size() - 1);
                        range = 0;
                        pointSeekBar.setProgress(0);
                        // The bar calls the listener only when its progress changes, so the
                        // first value is shown here too.
                        pointSeekBarListener.onProgressChanged(pointSeekBar, 0, false);

                    } else {

                        // The bar shrinks to a single position while pointValueArray keeps its
                        // earlier entries. If the bar was past 0, setProgress fires the listener,
                        // which shows element 0 of the earlier list.
                        range = 0;
                        pointSeekBar.setProgress(0);
                        pointSeekBar.setMax(0);

                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse error ends here with a toast, and the seek bar and list keep
                    // whatever state they had reached.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                pd.dismiss();

                // A network or HTTP error shows a dialog, and the earlier list and bar position
                // stay as they were.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });

    }

    /**
     * Asks the server for a point table that matches the current player count, point value, mode,
     * deck and minEntry, then joins the first table returned. The table is looked up by table_id
     * in Constants.number_of_table_joined and added if absent, and its index there goes to the
     * game activity as Position. The game opens in PlayGameWebviewActivity when
     * Constants.WEBVIEW_STATUS is "Yes", and otherwise in the free or cash player activity, chosen
     * by the table's own game field.
     */
    private void checkTableExist(final double minEntry) {

        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        // Create Object of RequestParams class
        RequestParams params = new RequestParams();

        params.put("no_of_player", noOfPlayer);
        // pointValue is the seek bar's current string, sent exactly as the server listed it.
        params.put("points", pointValue);

        if (game.equals("FreeGame")) {
            params.put("game", "Free Game");
        } else if (game.equals("CashGame")) {
            params.put("game", "Cash Game");
        }

        params.put("game_type", "Point Rummy");
        // Sent in Java's default double format, so a point value of 0.5 gives "40.0".
        params.put("min_entry", String.valueOf(minEntry));
        Log.e("noOfPlayer", noOfPlayer);
        Log.e("point", pointValue);
        params.put("deck", deck);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "search_point_table.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();

                try {

                    // Response String
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // Only a "success" status reaches the join logic; any other status shows the
                    // not-found toast.
                    if (jsonObject.optString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("table_details");

                        // An empty table list ends the call with no message and no navigation.
                        if (jsonArray.length() == 0) {
                            return;
                        }

                        // get all value from json object
                        freePointRummyTableList.clear();

                        FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();

                        // Only the first returned table is used, and optString fills any missing
                        // field with an empty string.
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

                        // Read back from the list that was just filled, so gametable is the same
                        // object built above.
                        FreePointRummyTableDetail gametable = freePointRummyTableList.get(0);

                        String min_entry_str = gametable.min_entry;
                        String table_capacity = gametable.player_capacity;
                        String table_id = gametable.table_id;
                        String game_type = gametable.game_type;
                        // This local hides the fragment's game field for the rest of the callback.
                        // It holds the table's own game name, and the branches below compare it
                        // with "Free Game" and "Cash Game", not with the FreeGame and CashGame
                        // argument values.
                        String game = gametable.game;
                        String table_name = gametable.table_name;
                        String pool_amount = gametable.pool;
                        String pointvalue = gametable.point_value;

                        Log.e("PoolAmount", pool_amount);

                        // MultiTable is the entry kept in the shared joined-table list, and its
                        // table_type takes the table's game name.
                        MultiTable multiTable = new MultiTable();

                        multiTable.table_id = table_id;
                        multiTable.game_type = game_type;
                        multiTable.table_min_entry = min_entry_str;
                        multiTable.table_type = game;
                        multiTable.table_capacity = table_capacity;
                        multiTable.table_name = table_name;
                        multiTable.poolamount = pool_amount;
                        multiTable.pointvalue = pointvalue;

                        // Index of this table in Constants.number_of_table_joined, passed to the
                        // game activity as Position.
                        int position = 0;

                        // table_status is read from the top level of the response, not from the
                        // table object.
                        String tableStatus = jsonObject.optString("table_status");

                        // This branch and the code after it update the joined list and start the
                        // same activities in the same way, so the outcome is the same for any
                        // table_status.
                        if (tableStatus.equalsIgnoreCase("Join")) {

                            Boolean contains_in_list = false;
                            // A table already in the list keeps its index, so joining the same
                            // table_id again adds no duplicate. For example, with tables A and B
                            // listed, a returned B gives position 1, and a new C is appended at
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

                            // When the web view is switched on, only the table id is passed and
                            // the player activities are skipped.
                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                                Intent intent = new Intent(getActivity(), PlayGameWebviewActivity.class);
                                intent.putExtra("tableId", gametable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return;
                            }

                            // If the table's game is any other value, neither activity starts, but
                            // the table stays in the joined list.
                            if (game.equalsIgnoreCase("Free Game")) {

                                Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                                // Group_Id carries the table id and Position its index in the
                                // joined list; the other extras copy the table's entry, name, pool
                                // and point value.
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
                            return;
                        }

                        // Same lookup as in the Join branch: reuse the index of a listed table_id,
                        // or append the table and take the last index.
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

                        // Same web view switch as in the Join branch, which ends the callback
                        // before any player activity is chosen.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent intent = new Intent(getActivity(), PlayGameWebviewActivity.class);
                            intent.putExtra("tableId", gametable.table_id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return;
                        }

                        // Chooses the activity by the table's game field, with the same extras as
                        // the Join branch.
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

                    } else {
                        // Reached when the search status is not "success"; nothing is added to the
                        // joined list.
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed body or a missing table_details array ends here. The joined list
                    // is untouched unless the failure came after the add.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                // The dialog closes and no table is joined, so the user can press Play again.
                pd.dismiss();

                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });

    }

    /**
     * Shows a message dialog with a single OK text that dismisses it.
     */
    private void callSimpledialog(String text) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.simple_dialog_layout);
        // Touching outside the dialog does not close it, so the message stays until OK is pressed
        // or the dialog is cancelled.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(text);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

    }
}
