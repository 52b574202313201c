/*
 * Lets the player choose a player count and a point value for a Papplu Rummy table, then finds a
 * matching table on the server and opens the game for it. The 'ParentFragment' argument,
 * 'FreeGame' or 'CashGame', decides which stored chip balance is checked and which game name each
 * request sends. getPointMinEntryValue fetches the allowed point values for the current player
 * count into pointValueArray. The seek bar and the plus and minus controls index that list through
 * range, which sets pointValue and the shown minimum entry of 80 times it. Play compares the
 * stored balance with that minimum and, when it is enough, checkTableExist asks for a table,
 * records it in the shared Constants.number_of_table_joined list, and starts either the web view
 * or the free or cash player activity with the table's list position. Other controls swap this
 * view on the back stack for a table list, the game-type chooser or the joined-games screen.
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
import com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments.FreePappluRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.rummysahara.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.rummysahara.PlayPappaluGameWebView;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PappaluGameOptionFragment extends Fragment {

    Button btnShowTable, btnTwoPlayer, btnSixPlayer, btnPlayNow, btnMyJoinTable;
    TextView txtPointValue, txtMinEntry, txtGameTypeText;
    SeekBar pointSeekBar;
    /**
     * Kept in a field so getPointMinEntryValue's callback can invoke the listener directly after
     * it reloads the values.
     */
    SeekBar.OnSeekBarChangeListener pointSeekBarListener;
    /**
     * These defaults are what the first point-value request and a Play press use before the user
     * picks anything; a view rebuilt by Back starts from them again.
     */
    String noOfPlayer = "2";
    String pointValue = "0.05";
    /**
     * Copy of the 'ParentFragment' argument. Every branch tests for exactly "FreeGame" or
     * "CashGame", so any other value sends no game parameter and leaves play_chips at 0.
     */
    String game = "";
    SharedPreferences preference;
    /**
     * Chip balance parsed from preferences: PLAY_CHIPS for free games and REAL_CHIPS for cash
     * games, with "0" when the key is absent.
     */
    double play_chips = 0.00;
    /**
     * Both requests store their progress dialog here, and each callback dismisses whichever dialog
     * this field holds when it runs.
     */
    ProgressDialog pd;
    LinearLayout minusRangeLinear, plusRangeLinear, gameTypeLinear;
    ImageView gameTypeImage;
    /**
     * Index into pointValueArray that mirrors the bar's progress. The plus and minus handlers step
     * it, and the bar listener sets it again on every change.
     */
    int range = 0;
    /**
     * Holds at most one table, the first one from the latest search reply. It is cleared before
     * each fill.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<FreePointRummyTableDetail>();

    /**
     * Point values as strings, in the order the server sent them; bar position i selects element
     * i.
     */
    List<String> pointValueArray = new ArrayList<String>();


    /**
     * Builds the view, applies the free or cash balance and header, wires every control, and
     * starts the first point-value request for two players.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pappalu_game_option, container, false);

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

        btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
        btnSixPlayer.setBackground(null);
        noOfPlayer = "2";

        // The caller must supply a 'ParentFragment' argument; its string decides free versus cash
        // for the rest of this fragment.
        game = getArguments().getString("ParentFragment");

        // The preference file is opened once and kept in a field so that Play can reread the
        // balance from it.
        preference = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        if (game.equals("FreeGame")) {
            play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));

            txtGameTypeText.setText("Free Game");
            gameTypeImage.setImageResource(R.drawable.free_game);

        } else if (game.equals("CashGame")) {
            play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));

            txtGameTypeText.setText("Cash Game");
            gameTypeImage.setImageResource(R.drawable.cash_game);

        }


        // Opens the table list for the current mode and passes the mode on. The cash path uses the
        // point-rummy selection fragment.
        btnShowTable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (game.equals("FreeGame")) {
                    Fragment fragment_game_select_papplu_option = new FreePappluRummyGameSelectFragment();

                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "FreeGame");

                    fragment_game_select_papplu_option.setArguments(args);

                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    fragmentManager_game_select_option.beginTransaction().replace(R.id.content_frame, fragment_game_select_papplu_option).addToBackStack("Fragment").commit();

                } else if (game.equals("CashGame")) {

                    Fragment fragment_game_select_papplu_option = new CashPointRummyGameSelectFragment();

                    Bundle args = new Bundle();
                    args.putString("ParentFragment", "CashGame");

                    fragment_game_select_papplu_option.setArguments(args);

                    FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                    fragmentManager_game_select_option.beginTransaction().replace(R.id.content_frame, fragment_game_select_papplu_option).addToBackStack("Fragment").commit();
                }
            }

        });

        // Returns to the game-type chooser for the same mode, sliding in from the left, and keeps
        // this screen on the back stack.
        gameTypeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new GameOptionsFragment();

                Bundle args = new Bundle();
                args.putString("ParentFragment", game);

                fragment.setArguments(args);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

                fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
            }
        });

        // Selecting two players restyles both buttons and reloads the point values, because
        // no_of_player is sent with that request.
        btnTwoPlayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                noOfPlayer = "2";

                btnTwoPlayer.setBackgroundResource(R.drawable.select_players_btn);
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSixPlayer.setBackground(null);

                getPointMinEntryValue();

            }

        });


        // Same as the two-player handler, with the roles reversed and noOfPlayer set to "6".
        btnSixPlayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                noOfPlayer = "6";

                btnSixPlayer.setBackgroundResource(R.drawable.select_players_btn);
                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoPlayer.setBackground(null);

                getPointMinEntryValue();

            }

        });

        // Steps one value up and stops at the last index, so with 3 values range stops at 2.
        // setProgress then fires the bar listener, which updates pointValue and the label.
        plusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (range < pointValueArray.size() - 1) {
                    range++;
                    pointSeekBar.setProgress(range);
                }
            }
        });

        // Steps one value down; at index 0 nothing happens.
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

        // Installs the listener and stores it in pointSeekBarListener in the same step.
        pointSeekBar.setOnSeekBarChangeListener(pointSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bound check skips any progress that has no entry in pointValueArray, for
                // example any progress while the list is empty.
                if (progress < pointValueArray.size()) {
                    range = progress;

                    pointValue = pointValueArray.get(progress);

                    double pappluMinEntry = Double.parseDouble(pointValue) * 80;

                    // The label shows the minimum entry that Play checks, 80 points at the
                    // selected value, e.g. "0.05" is shown as 4.00.
                    txtMinEntry.setText(String.format("%.2f", pappluMinEntry));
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

                // The table's minimum entry is 80 times the selected point value
                double minEntry = (Double.parseDouble(pointValue) * 80);

                // Read again on each press, since the main screen's refresh stores each new
                // balance, e.g. after a game.
                if (game.equals("FreeGame")) {
                    // Double.parseDouble throws NumberFormatException if the stored text is not a
                    // number.
                    play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                } else if (game.equals("CashGame")) {
                    play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));
                }
                // Play goes ahead only when the balance covers the minimum entry; a lower balance
                // shows the insufficient-balance dialog.
                if (play_chips >= minEntry) {

                    // A sufficient balance still needs the server to find a table; the computed
                    // minimum entry is sent with the search.
                    checkTableExist(minEntry);

                } else {

                    // The dialog stays open until its OK is pressed, because touches outside it do
                    // not close it.
                    callSimpledialog("You don't have sufficient balance");
                }
            }

        });

        // Opens the list of joined tables without passing any arguments.
        btnMyJoinTable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment fragment_my_game = new MyGameFragment();
                FragmentManager fragmentManager_my_game = getActivity().getSupportFragmentManager();
                fragmentManager_my_game.beginTransaction().replace(R.id.content_frame, fragment_my_game).addToBackStack("Fragment").commit();

            }

        });


        // Loads the point values for the default two-player choice when the view is built, so the
        // bar has values before any input.
        getPointMinEntryValue();


        return view;
    }


    /**
     * Asks the server for the point values offered for the current player count and mode, with the
     * game type and pool fixed. It then rebuilds pointValueArray and resets the bar to its first
     * value. A non-cancelable progress dialog blocks input until either callback dismisses it.
     */
    private void getPointMinEntryValue() {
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

        params.put("game_type", "Papplu Rummy");
        params.put("pool", "101 Pools");

        AsyncHttpClient client = new AsyncHttpClient();

        // AsyncHttpResponseHandler delivers its callbacks on the thread that created it, here the
        // main thread, so the callbacks update views directly.
        client.get(Constants.BASE_URL + "get_table_point_minentry_value.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {

                pd.dismiss();

                try {


                    // new String(response) decodes the bytes with the platform default charset.
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // optString returns "" for a missing status, so a reply without one takes the
                    // not-found branch.
                    if (jsonObject.optString("status").equals("success")) {
                        // The list is cleared only after a success reply, so a failure reply
                        // leaves the old values in place.
                        pointValueArray.clear();

                        // A missing value_array throws JSONException, which ends in the not-found
                        // toast.
                        JSONArray jsonArray = jsonObject.getJSONArray("value_array");

                        if (jsonArray.length() == 0) {

                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                pointValueArray.add(jsonArray.getJSONObject(i).getString("value"));
                            }
                        }

                        // The maximum is size - 1 so bar positions map one-to-one to indices; four
                        // values give positions 0 to 3. It is set before the progress is reset to
                        // 0.
                        pointSeekBar.setMax(pointValueArray.size() - 1);
                        range = 0;

                        pointSeekBar.setProgress(0);
                        // The bar calls the listener only when its progress changes, so the
                        // first value is shown here too.
                        pointSeekBarListener.onProgressChanged(pointSeekBar, 0, false);

                    } else {
                        // A failure pins the bar at position 0 and shows a toast; pointValueArray
                        // and pointValue keep their previous contents.
                        range = 0;
                        pointSeekBar.setProgress(0);
                        pointSeekBar.setMax(0);
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                // A network or HTTP error also dismisses the progress dialog before the connection
                // dialog is shown.
                pd.dismiss();

                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());

            }
        });


    }

    /**
     * Searches for a Papplu table that matches the chosen player count, point value and minimum
     * entry, and on a hit opens the game for the first table returned. Unlike the point-value
     * request, this one sends no pool parameter.
     */
    private void checkTableExist(double minEntry) {

        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();

        params.put("no_of_player", noOfPlayer);
        params.put("points", pointValue);

        if (game.equals("FreeGame")) {
            params.put("game", "Free Game");
        } else if (game.equals("CashGame")) {
            params.put("game", "Cash Game");
        }

        params.put("game_type", "Papplu Rummy");
        // String.valueOf prints the double in Java form: a point value of "0.25" gives 20.0, which
        // is sent as "20.0".
        params.put("min_entry", String.valueOf(minEntry));

        Log.e("noOfPlayer", noOfPlayer);
        Log.e("point", pointValue);

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.BASE_URL + "search_pappalu_table.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {

                pd.dismiss();

                try {

                    String response_text = new String(response);

                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("table_details");

                        // An empty table_details list does nothing here: no toast and no
                        // navigation, and the dialog is already dismissed.
                        if (jsonArray.length() == 0) {

                        } else {

                            // Only the first entry of table_details is copied, and any further
                            // tables in the reply are ignored. Missing fields become "" through
                            // optString.
                            freePointRummyTableList.clear();

                            FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();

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

                            FreePointRummyTableDetail gametable = freePointRummyTableList.get(0);

                            String min_entry_str = gametable.min_entry;
                            String table_capacity = gametable.player_capacity;
                            String table_id = gametable.table_id;
                            String game_type = gametable.game_type;
                            // This local game shadows the field. From here on it holds the table's
                            // own game text, which must read "Free Game" or "Cash Game", in any
                            // case, to start a player activity.
                            String game = gametable.game;
                            String table_name = gametable.table_name;
                            String pool_amount = gametable.pool;
                            String pointvalue = gametable.point_value;


                            Log.e("PoolAmount", pool_amount);

                            // MultiTable is the record kept in the shared joined-tables list; its
                            // table_type takes the table's game text.
                            MultiTable multiTable = new MultiTable();
                            multiTable.table_id = table_id;
                            multiTable.game_type = game_type;
                            multiTable.table_min_entry = min_entry_str;
                            multiTable.table_type = game;
                            multiTable.table_capacity = table_capacity;
                            multiTable.table_name = table_name;
                            multiTable.poolamount = pool_amount;
                            multiTable.pointvalue = pointvalue;


                            // table_status is read from the top level of the reply, not from the
                            // table entry.
                            String tableStatus = jsonObject.optString("table_status");

                            // position becomes this table's index in
                            // Constants.number_of_table_joined and is handed to the player
                            // activity.
                            int position = 0;

                            // "Join" and any other status take the same steps: find the table by
                            // table_id in the shared list or append it, then launch the game.
                            if (tableStatus.equalsIgnoreCase("Join")) {

                                Boolean contains_in_list = false;

                                // The list is matched by table_id and the first hit wins. A new
                                // table is appended, so with two tables already joined a third one
                                // gets position 2.
                                if (Constants.number_of_table_joined.size() > 0) {

                                    for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                        if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {

                                            position = i;

                                            contains_in_list = true;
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

                                // With the web view switched on, only tableId is passed, the
                                // activity starts in a new task, and the method returns. The table
                                // has already been added to the joined list.
                                if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                    Intent intent = new Intent(getActivity(), PlayPappaluGameWebView.class);
                                    intent.putExtra("tableId", gametable.table_id);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    startActivity(intent);
                                    return;
                                }

                                // Both player activities receive the same extras and differ only
                                // in their class and the gameType tag; request code 1 marks the
                                // launch.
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
                                // Same lookup, append and launch steps as the "Join" branch above.
                                Boolean contains_in_list = false;

                                if (Constants.number_of_table_joined.size() > 0) {

                                    for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                        if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {

                                            position = i;

                                            contains_in_list = true;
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

                                if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                    Intent intent = new Intent(getActivity(), PlayPappaluGameWebView.class);
                                    intent.putExtra("tableId", gametable.table_id);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    return;
                                }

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
                    } else {
                        // A non-success status here, or a malformed reply in the catch below,
                        // shows the same not-found toast.
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                // Connection failures show a dialog instead of a toast, after the progress dialog
                // is dismissed.
                pd.dismiss();

                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());

            }
        });

    }

    /**
     * Shows the message in a custom dialog whose only control, OK, closes it. Play uses it for the
     * insufficient-balance case.
     */
    private void callSimpledialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The text and OK views come from the dialog's own layout, which setContentView has
        // already inflated.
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
