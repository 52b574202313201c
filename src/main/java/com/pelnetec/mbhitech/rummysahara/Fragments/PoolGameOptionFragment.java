/*
 * Lets the player choose pool rummy options (2, 6 or 8 players, 2 or 3 decks, 101 or 201 pool) for
 * the free or cash game given as an argument, then finds a table and opens the game. Each option
 * change calls getPointMinEntryValue, which asks the server for the point values that fit the
 * choice and loads them into a list that the seek bar and the plus and minus controls index by
 * position. Play reads the stored balance again, compares it with the chosen point value and, if
 * it is higher, calls checkTableExist. That method searches for a matching table, records it in
 * the shared Constants.number_of_table_joined list and starts the web view or the free or cash
 * player activity. Other controls replace this fragment in the activity's content frame with the
 * table list, game type or joined-tables screens.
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
import com.pelnetec.mbhitech.rummysahara.CashGame.Fragments.CashPoolRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments.FreePoolRummyGameSelectFragment;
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

public class PoolGameOptionFragment extends Fragment {
    Button btnShowTable, btnTwoPlayer, btnSixPlayer, btnEightPlayer, btnPlayNow, btn100Pool, btn200Pool, btnMyJoinTable,btnTwoDeck,btThreeDeck;
    TextView txtPointValue, txtGameTypeText;
    SeekBar pointSeekBar;
    /**
     * Kept in a field so getPointMinEntryValue can call it directly after resetting the bar to
     * position 0.
     */
    SeekBar.OnSeekBarChangeListener pointSeekBarListener;
    LinearLayout minusRangeLinear, plusRangeLinear, gameTypeLinear;
    ImageView gameTypeImage;
    /**
     * The defaults below must match the buttons highlighted in onCreateView, which sets them
     * again when Back rebuilds the view.
     */
    String noOfPlayer = "2";
    /**
     * This value is used for the balance check until a server list is loaded.
     */
    String pointValue = "10";
    /**
     * Sent as this exact text in the pool parameter of both requests; the pool buttons set it only
     * to 101 Pools or 201 Pools.
     */
    String poolValue = "101 Pools";
    /**
     * Shared by both requests: each call replaces it with a new dialog, and a callback dismisses
     * whichever dialog the field holds when that callback runs.
     */
    ProgressDialog pd;
    /**
     * Holds the ParentFragment argument, FreeGame or CashGame. It picks the balance key, the
     * labels, the game request parameter and which table-list fragment opens.
     */
    String game = "";
    /**
     * Deck count as text, 2 or 3, sent as the deck parameter.
     */
    String deck="2";
    SharedPreferences preference;
    /**
     * Balance read from preferences and compared against pointValue when Play is pressed.
     */
    double play_chips = 0;
    /**
     * Index into pointValueArray that follows the seek bar progress; the plus and minus controls
     * step it and push it back to the bar.
     */
    int range = 0;
    /**
     * Cleared and refilled with only the first table of each search, so it holds at most one
     * entry.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();
    /**
     * Point values from the server in the order received; each seek bar position maps to the entry
     * at the same index.
     */
    List<String> pointValueArray = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pool_game_option, container, false);
        btnShowTable = (Button) view.findViewById(R.id.btnShowTable);
        btnTwoPlayer = (Button) view.findViewById(R.id.btnTwoPlayer);
        btnSixPlayer = (Button) view.findViewById(R.id.btnSixPlayer);
        btnEightPlayer = (Button) view.findViewById(R.id.btnEightPlayer);
        btnPlayNow = (Button) view.findViewById(R.id.btnPlayNow);
        txtPointValue = (TextView) view.findViewById(R.id.txtPointValue);
        txtGameTypeText = (TextView) view.findViewById(R.id.txtGameTypeText);
        pointSeekBar = (SeekBar) view.findViewById(R.id.pointSeekBar);
        btn100Pool = (Button) view.findViewById(R.id.btn100Pool);
        btn200Pool = (Button) view.findViewById(R.id.btn200Pool);
        btnMyJoinTable = (Button) view.findViewById(R.id.btnMyJoinTable);
        minusRangeLinear = (LinearLayout) view.findViewById(R.id.minusRangeLinear);
        plusRangeLinear = (LinearLayout) view.findViewById(R.id.plusRangeLinear);
        gameTypeLinear = (LinearLayout) view.findViewById(R.id.gameTypeLinear);
        gameTypeImage = (ImageView) view.findViewById(R.id.gameTypeImage);
        btnTwoDeck = (Button) view.findViewById(R.id.btnTwoDeck);
        btThreeDeck = (Button) view.findViewById(R.id.btThreeDeck);

        // The fragment needs a ParentFragment argument. Only FreeGame and CashGame are handled
        // below; any other value leaves the balance at 0, the labels as inflated and the game
        // parameter out of both requests.
        game = getArguments().getString("ParentFragment");
        // The same preferences file supplies the balance key for each game type, here and on every
        // Play press.
        preference = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        if(game.equals("FreeGame"))
        {
            // The balance is stored as a string. A non-numeric value throws NumberFormatException
            // and a missing key gives 0. It is read again on each Play press.
            play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
            txtGameTypeText.setText("Free Game");
            gameTypeImage.setImageResource(R.drawable.free_game);
        }
        else  if(game.equals("CashGame"))
        {
            // Cash games check against the real-chip balance instead of play chips.
            play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
            txtGameTypeText.setText("Cash Game");
            gameTypeImage.setImageResource(R.drawable.cash_game);
        }

        // Opens the full pool table list for the current game type and passes the same
        // ParentFragment value on. The transaction goes on the back stack, so Back returns here
        // and the view is built again.
        btnShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (game.equals("FreeGame")) {
                    Fragment fragment_game_select_pool_option = new FreePoolRummyGameSelectFragment();
                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "FreeGame");
                    fragment_game_select_pool_option.setArguments(args);
                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    fragmentManager_game_select_option.beginTransaction().replace(R.id.content_frame, fragment_game_select_pool_option).addToBackStack("Fragment").commit();

                } else if (game.equals("CashGame")) {
                    Fragment fragment_game_select_pool_option = new CashPoolRummyGameSelectFragment();
                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "CashGame");
                    fragment_game_select_pool_option.setArguments(args);
                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    fragmentManager_game_select_option.beginTransaction().replace(R.id.content_frame, fragment_game_select_pool_option).addToBackStack("Fragment").commit();
                }

            }
        });

        // Goes to the game type chooser with a slide animation, passing the current game as its
        // ParentFragment argument.
        gameTypeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Fragment fragment = new GameOptionsFragment();
                Bundle args = new Bundle();
                args.putString("ParentFragment", game);
                fragment.setArguments(args);
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
            }
        });
        // Only the non-default options are cleared here. The 2 player, 2 deck and 101 pool buttons
        // keep the look the layout gives them, so the screen starts out showing the defaults.
        btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnSixPlayer.setBackground(null);
        btnEightPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnEightPlayer.setBackground(null);
        btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
        btThreeDeck.setBackground(null);
        btn200Pool.setTextColor(getActivity().getResources().getColor(R.color.white));
        btn200Pool.setBackground(null);
        // Without this reset, a choice made before leaving would be sent by the first request
        // while the buttons show the defaults.
        noOfPlayer = "2";
        deck = "2";
        poolValue = "101 Pools";

        // Each player-count button highlights itself, clears the other two and fetches the point
        // list again, since the values depend on players, pool and deck together.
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

        // The deck buttons work as a pair in the same way as the player buttons. The count is kept
        // as text because it goes straight into the request.
        btnTwoDeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deck="2";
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
                deck="3";
                btThreeDeck.setBackgroundResource(R.drawable.select_players_btn);
                btThreeDeck.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btnTwoDeck.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoDeck.setBackground(null);
                getPointMinEntryValue();
            }
        });

        // The pool buttons follow the same pattern; the label stored here is what both requests
        // send as pool.
        btn100Pool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poolValue = "101 Pools";
                btn100Pool.setBackgroundResource(R.drawable.select_players_btn);
                btn100Pool.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btn200Pool.setTextColor(getActivity().getResources().getColor(R.color.white));
                btn200Pool.setBackground(null);
                getPointMinEntryValue();
            }
        });
        btn200Pool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poolValue = "201 Pools";
                btn200Pool.setBackgroundResource(R.drawable.select_players_btn);
                btn200Pool.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                btn100Pool.setTextColor(getActivity().getResources().getColor(R.color.white));
                btn100Pool.setBackground(null);
                getPointMinEntryValue();
            }
        });
        // Steps one value up. With 3 values loaded the last index is 2, so a press at range 2 does
        // nothing. With an empty list, size minus 1 is -1 and any range is at or above it, so
        // nothing moves.
        plusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (range >= pointValueArray.size() - 1) {

                } else {
                    range++;
                    // A change of progress fires onProgressChanged, which updates pointValue and
                    // the label.
                    pointSeekBar.setProgress(range);
                }
            }
        });
        // Steps one value down and stops at index 0.
        minusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (range == 0) {

                } else {
                    range--;
                    pointSeekBar.setProgress(range);
                }
            }
        });
        pointSeekBar.setOnSeekBarChangeListener(pointSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Positions past the end of the list are skipped, so an empty list leaves
                // pointValue and the label as they were.
                if (progress < pointValueArray.size()) {
                    // Setting range here keeps the plus and minus controls in step with drags on
                    // the bar.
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

        // The balance check runs on the device before any network call, and the table search runs
        // only when it passes.
        btnPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on each press, since the main screen's refresh stores each new
                // balance, e.g. after a game.
                if (game.equals("FreeGame")) {
                    play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
                } else if (game.equals("CashGame")) {
                    play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
                }
                // The balance must be strictly greater than the point value: with a balance of 10
                // and a chosen value of 10, the dialog appears instead of the table search.
                if (play_chips>Double.parseDouble(pointValue)){
                    checkTableExist();
                }
                else {
                    callSimpledialog("You don't have sufficient balance");
                }

            }
        });
        // Opens the joined-tables screen, which gets no arguments.
        btnMyJoinTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment_my_game = new MyGameFragment();
                FragmentManager fragmentManager_my_game = getActivity().getSupportFragmentManager();
                fragmentManager_my_game.beginTransaction().replace(R.id.content_frame, fragment_my_game).addToBackStack("Fragment").commit();
            }
        });

        // Loads the first point list with the defaults set above; the bar and label fill in once
        // the response arrives.
        getPointMinEntryValue();
        return view;
    }

    /**
     * Asks the server for the point values that match the current players, game, pool and deck,
     * and loads them into pointValueArray and the seek bar. A progress dialog covers the screen
     * until the success or failure callback dismisses it. The list is replaced only when the
     * status is success, and then the selection goes back to the first value.
     */
    private void getPointMinEntryValue() {
        pd = new ProgressDialog(getActivity());
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        // Not cancelable, so the options can't be changed while the request is running.
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        // Every parameter is sent as a string taken from the fields that the option buttons set.
        params.put("no_of_player", noOfPlayer);
        if (game.equals("FreeGame")) {
            params.put("game", "Free Game");
        } else if (game.equals("CashGame")) {
            params.put("game", "Cash Game");
        }
        params.put("game_type", "Pool Rummy");
        params.put("pool",poolValue);
        params.put("deck",deck);
        AsyncHttpClient client = new AsyncHttpClient();
        // By default the client delivers callbacks on the thread that made the request, here the
        // main thread, so the handlers can update views directly.
        client.get(Constants.BASE_URL + "get_table_point_minentry_value.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    // The body is decoded with the platform default charset.
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // optString gives an empty string when status is missing, which leads to the
                    // else branch.
                    if (jsonObject.optString("status").equals("success")) {
                        pointValueArray.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("value_array");
                        // With an empty array the list stays empty, and the bar gets size minus 1,
                        // which is -1, as its maximum.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                pointValueArray.add(jsonArray.getJSONObject(i).getString("value"));
                            }
                        }

                        // The maximum is the last index: 4 values give positions 0 to 3.
                        pointSeekBar.setMax(pointValueArray.size() - 1);
                        range = 0;
                        pointSeekBar.setProgress(0);
                        // The bar calls the listener only when its progress changes, so the
                        // first value is shown here too.
                        pointSeekBarListener.onProgressChanged(pointSeekBar, 0, false);
                    } else {
                        // pointValueArray is not cleared here. setProgress runs before setMax, so
                        // if the bar was at another position, the listener sets pointValue and the
                        // label to the old list's first entry: at position 2 of [10, 20, 50], both
                        // become 10.
                        range = 0;
                        pointSeekBar.setProgress(0);
                        pointSeekBar.setMax(0);
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and reported. The list, seek bar and point value
                    // stay as they were.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A connection or HTTP error only closes the wait dialog and shows a generic
                // message; the list and selection stay as they were.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });
    }

    /**
     * Searches for a pool table that matches the current players, chosen point value, game, pool
     * and deck, and opens the game when one is found. Only the first entry of table_details is
     * used. The table is added to Constants.number_of_table_joined unless an entry with the same
     * table id is already there, and its index in that list is passed on as Position.
     */
    private void checkTableExist() {
        pd = new ProgressDialog(getActivity());
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        params.put("no_of_player", noOfPlayer);
        // pointValue is the value the seek bar last selected, or the field default if no list has
        // loaded yet.
        params.put("points", pointValue);
        if (game.equals("FreeGame")) {
            params.put("game", "Free Game");
        } else if (game.equals("CashGame")) {
            params.put("game", "Cash Game");
        }
        params.put("game_type", "Pool Rummy");
        params.put("pool",poolValue);
        params.put("deck",deck);

        Log.e("noOfPlayer",noOfPlayer);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "search_pool_table.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("table_details");
                        // An empty result closes the dialog and does nothing else, with no message
                        // shown.
                        if (jsonArray.length() == 0) {

                        } else {
                            freePointRummyTableList.clear();
                            FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                            // The optString calls below give empty strings for missing fields
                            // instead of throwing.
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


                            // Reads back the entry just added, which is the only one in the list.
                            FreePointRummyTableDetail gametable = freePointRummyTableList.get(0);
                            String min_entry_str = gametable.min_entry;
                            String table_capacity = gametable.player_capacity;
                            String table_id = gametable.table_id;
                            String game_type = gametable.game_type;
                            // This local game holds the table's own label, such as Free Game or
                            // Cash Game, and hides the field of the same name. The activity choice
                            // below therefore follows the server's game value, not the
                            // ParentFragment argument.
                            String game = gametable.game;
                            String table_name = gametable.table_name;
                            String pool_amount = gametable.pool;
                            String pointvalue = gametable.point_value;
                            Log.e("PoolAmount",pool_amount);
                            // MultiTable is the record kept in the shared joined-table list; its
                            // table_type receives the table's game label.
                            MultiTable multiTable = new MultiTable();
                            multiTable.table_id = table_id;
                            multiTable.game_type = game_type;
                            multiTable.table_min_entry = min_entry_str;
                            multiTable.table_type = game;
                            multiTable.table_capacity = table_capacity;
                            multiTable.table_name = table_name;
                            multiTable.poolamount = pool_amount;
                            multiTable.pointvalue = pointvalue;


                            // table_status is read from the top level of the response, not from
                            // the table entry. Both outcomes below take the same steps.
                            String tableStatus = jsonObject.optString("table_status");
                            if (tableStatus.equalsIgnoreCase("Join")) {
                                // Reuse the slot of an already joined table, otherwise append it
                                Boolean contains_in_list = false;
                                int position = 0;
                                // With tables A and B already joined, finding B again gives
                                // position 1 and adds nothing; a new table C is appended and gets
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
                                // In web view mode only the table id is passed, not the list
                                // position. NEW_TASK lets the activity start in its own task.
                                if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                    Intent intent = new Intent(getActivity(), PlayGameWebviewActivity.class);
                                    intent.putExtra("tableId", gametable.table_id);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    // Neither player activity starts if the table's game label is
                                    // something else, though the table has already been added to
                                    // the joined list.
                                    if (game.equalsIgnoreCase("Free Game")) {
                                        Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                                        intent.putExtra("Min_Table_Value", min_entry_str);
                                        intent.putExtra("Group_Id", table_id);
                                        intent.putExtra("Position", position);
                                        intent.putExtra("Table_Name", table_name);
                                        intent.putExtra("Pool_Amount", pool_amount);
                                        intent.putExtra("pointValue",pointvalue);
                                        intent.putExtra("gameType", "Free");
                                        // Request code 1 sends the activity's result back to this
                                        // fragment's onActivityResult.
                                        startActivityForResult(intent, 1);
                                    } else if (game.equalsIgnoreCase("Cash Game")){
                                        Intent intent = new Intent(getActivity(), CashPlayerBaseActivity.class);
                                        intent.putExtra("Min_Table_Value", min_entry_str);
                                        intent.putExtra("Group_Id", table_id);
                                        intent.putExtra("Position", position);
                                        intent.putExtra("Table_Name", table_name);
                                        intent.putExtra("Pool_Amount", pool_amount);
                                        intent.putExtra("pointValue",pointvalue);
                                        intent.putExtra("gameType", "Cash");
                                        startActivityForResult(intent, 1);
                                    }
                                }
                            } else {
                                // Any status other than Join comes here, including the empty
                                // string when table_status is missing.
                                Boolean contains_in_list = false;
                                int position = 0;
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
                                if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes"))
                                {
                                    Intent intent = new Intent(getActivity(), PlayGameWebviewActivity.class);
                                    intent.putExtra("tableId", gametable.table_id);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                                else {
                                    if (game.equalsIgnoreCase("Free Game")) {
                                        Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                                        intent.putExtra("Min_Table_Value", min_entry_str);
                                        intent.putExtra("Group_Id", table_id);
                                        intent.putExtra("Position", position);
                                        intent.putExtra("Table_Name", table_name);
                                        intent.putExtra("Pool_Amount", pool_amount);
                                        intent.putExtra("pointValue",pointvalue);
                                        intent.putExtra("gameType", "Free");
                                        startActivityForResult(intent, 1);
                                    } else if (game.equalsIgnoreCase("Cash Game")) {
                                        Intent intent = new Intent(getActivity(), CashPlayerBaseActivity.class);
                                        intent.putExtra("Min_Table_Value", min_entry_str);
                                        intent.putExtra("Group_Id", table_id);
                                        intent.putExtra("Position", position);
                                        intent.putExtra("Table_Name", table_name);
                                        intent.putExtra("Pool_Amount", pool_amount);
                                        intent.putExtra("pointValue",pointvalue);
                                        intent.putExtra("gameType", "Cash");
                                        startActivityForResult(intent, 1);
                                    }
                                }
                            }
                        }
                    } else {
                        // A status other than success shows the same message as an empty point
                        // list.
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // As with the point list, a failure only closes the dialog, and Play can be
                // pressed again.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });
    }
    /**
     * Shows a message dialog with one OK button, built from simple_dialog_layout. Touches outside
     * the dialog don't close it; OK dismisses it.
     */
    private void callSimpledialog(String text) {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(text);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
