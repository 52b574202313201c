/*
 * Shows a list of cash pool-rummy tables that five dropdowns filter and that the server refreshes
 * every five seconds while the view exists. Each dropdown listener writes its choice into one of
 * the shared filter strings and starts a fetch unless a fetch started by a dropdown is still
 * running. invokeTableDetails sends those strings as query parameters, rebuilds
 * cashPoolRummyTableList with a header row first, and installs a fresh GameTableAdapter. A
 * successful fetch calls callFunction, which queues the next fetch on the Handler, so polling
 * continues only while fetches succeed and the view is alive; onDestroyView cancels whatever fetch
 * is still queued.
 */
package com.pelnetec.mbhitech.rummysahara.CashGame.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Adapters.CustomSpinnerAdaper;
import com.pelnetec.mbhitech.rummysahara.CashGame.Adapter.GameTableAdapter;
import com.pelnetec.mbhitech.rummysahara.CashGame.CashPointRummyGetterSetter.CashPointRummyTableDetail;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the empty constructor so the framework can recreate it; newInstance passes two strings
 * through the argument Bundle into mParam1 and mParam2.
 */
public class CashPoolRummyGameSelectFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recyclerView;
    GameTableAdapter mAdapter;
    Spinner spinner_game_type, spinner_player, spinner_bet, spinner_hide, spinner_cash_pool_rummy_deck;
    CustomSpinnerAdaper customSpinnerAdapter;
    /**
     * Index 0 of each of these five arrays is a placeholder label that its listener turns into an
     * empty filter string; every later entry is sent to the server as its text.
     */
    String[] game_type = {"POOL TYPE", "101 Pools", "201 Pools"};
    String[] players = {"PLAYERS", "2", "6", "8"};
    String[] decks = {"DECK", "2", "3"};
    /**
     * MIN ENTRY choices feed fromPoints and the parallel hide array feeds toPoints, so picking 20
     * here and 500 there sends fromPoints=20 and toPoints=500.
     */
    String[] bet_value = {"MIN ENTRY", "4", "10", "20", "50", "100", "200", "500", "1000", "2000", "3000", "5000"};
    String[] hide = {"MAX ENTRY", "4", "10", "20", "50", "100", "200", "500", "1000", "2000", "3000", "5000"};
    private String mParam1;
    private String mParam2;
    /**
     * Shared by every fetch and handed to each new GameTableAdapter; after a successful fetch,
     * index 0 is the header row and the rest are server rows in response order.
     */
    List<CashPointRummyTableDetail> cashPoolRummyTableList = new ArrayList<>();
    Context context;
    SharedPreferences myPreferences;
    String user_id;
    /**
     * Current filter values read by invokeTableDetails; each listener overwrites its field before
     * deciding whether to fetch, so a choice made while a fetch runs is still used by the next
     * fetch.
     */
    String playerCapacity = "";
    String fromPoints = "";
    String toPoints = "";
    String poolType = "";
    String deck = "";
    /**
     * Set only by the dropdown listeners before they fetch and cleared by both result callbacks;
     * the timed refresh from callFunction never sets it.
     */
    boolean isLoading = false;

    // One pending refresh at a time: a new one replaces any still waiting
    Handler handler = new Handler();

    public CashPoolRummyGameSelectFragment() {
        // Required empty public constructor
    }

    public static CashPoolRummyGameSelectFragment newInstance(String param1, String param2) {
        CashPoolRummyGameSelectFragment fragment = new CashPoolRummyGameSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the bare constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Fetches the tables matching the current filters and rebuilds the list. An empty filter
     * string means that filter was left on its placeholder entry. A success schedules the next
     * fetch through callFunction.
     */
    private void invokeTableDetails() {
        RequestParams params = new RequestParams();
        // user_id is empty when the login preferences hold no USERID.
        params.put("user_id", user_id);
        params.put("gameType", "Pool Rummy");
        params.put("fromPoints", fromPoints);
        params.put("toPoints", toPoints);
        params.put("playerCapacity", playerCapacity);
        params.put("poolType", poolType);
        params.put("game", "Cash Game");
        params.put("deck", deck);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_player_table_details.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // Cleared before parsing so that a later dropdown change can fetch again even if
                // parsing throws.
                isLoading = false;
                try {
                    // Decodes the body with the platform default charset.
                    String response_text = new String(response);

                    JSONObject jsonObject_table_details_main = new JSONObject(response_text);

                    // optJSONArray gives null when table_details is missing or is not an array;
                    // the loop guard then skips all rows, leaving only the header.
                    JSONArray jsonArray_table_details = jsonObject_table_details_main.optJSONArray("table_details");
                    // This list object also backs the adapter already on screen, so it is emptied
                    // and refilled in place before a new adapter is set on it.
                    cashPoolRummyTableList.clear();

                    // Header row shown at the top of the table list
                    CashPointRummyTableDetail cashPoolRummyTableDetail_ = new CashPointRummyTableDetail();
                    // Its fields hold column titles, not data; fields without a title get their
                    // own key names, and join_player_count and user_id stay unset.
                    cashPoolRummyTableDetail_.table_id = "table_id";
                    cashPoolRummyTableDetail_.table_name = "Table Name";
                    cashPoolRummyTableDetail_.game_type = "Game Type";
                    cashPoolRummyTableDetail_.point_value = "Pool Type";
                    cashPoolRummyTableDetail_.min_entry = "Min Entry";
                    cashPoolRummyTableDetail_.status = "Status";
                    cashPoolRummyTableDetail_.player_capacity = "Table Capacity";
                    cashPoolRummyTableDetail_.game = "game";
                    cashPoolRummyTableDetail_.table_type = "table_type";
                    cashPoolRummyTableDetail_.pool = "pool";
                    cashPoolRummyTableDetail_.table_no = "table_no";
                    cashPoolRummyTableDetail_.creared_on = "creared_on";
                    cashPoolRummyTableDetail_.joker_type = "joker_type";
                    cashPoolRummyTableDetail_.table_status = "table_status";
                    cashPoolRummyTableDetail_.updated_on = "updated_on";
                    cashPoolRummyTableDetail_.online_player = "Online Player";
                    cashPoolRummyTableDetail_.deck = "Deck";
                    cashPoolRummyTableList.add(cashPoolRummyTableDetail_);

                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        CashPointRummyTableDetail cashPoolRummyTableDetail = new CashPointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        // optString yields an empty string for a missing key, so an incomplete
                        // table object still produces a row.
                        cashPoolRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                        cashPoolRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                        cashPoolRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                        cashPoolRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                        cashPoolRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                        cashPoolRummyTableDetail.status = jsonObject_table_details.optString("status");
                        cashPoolRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                        cashPoolRummyTableDetail.game = jsonObject_table_details.optString("game");
                        cashPoolRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                        cashPoolRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                        cashPoolRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                        cashPoolRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                        cashPoolRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                        cashPoolRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                        cashPoolRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                        cashPoolRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                        cashPoolRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                        cashPoolRummyTableDetail.online_player = jsonObject_table_details.optString("online_player");
                        cashPoolRummyTableDetail.deck = jsonObject_table_details.optString("deck");
                        cashPoolRummyTableList.add(cashPoolRummyTableDetail);
                    }

                    // A fresh adapter and layout manager are installed on every successful fetch
                    // instead of notifying the existing adapter.
                    mAdapter = new GameTableAdapter(context, cashPoolRummyTableList);

                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(mAdapter);

                    // Reached only when parsing succeeded. After a JSONException or a network
                    // failure nothing is queued, and polling stops until a dropdown selection
                    // fetches again and succeeds.
                    callFunction();


                } catch (JSONException error) {

                    error.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // No retry is queued here, unlike the success path.
                isLoading = false;
                // Skips the dialog when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                }

            }
        });

    }

    /**
     * Each call queues exactly one more fetch, in place of any still waiting, and none once the
     * view is gone. The Handler is bound to the main thread's looper, where it was made.
     */
    public void callFunction() {
        if (getView() == null) return;
        handler.removeCallbacksAndMessages(null);
        // Refresh the table list again after five seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs without setting isLoading, so a dropdown change while this request is in
                // flight still starts its own fetch; both successes rebuild the list, and the
                // later one is what remains.
                invokeTableDetails();
            }
        }, 5000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_cash_pool_rummy_game_select, container, false);
        // Kept for the network callbacks, which use it for the adapter, the layout manager and the
        // error dialog.
        context = view.getContext();
        recyclerView = view.findViewById(R.id.recyclerView);
        // Made before any data so the field is non-null; the RecyclerView gets no adapter until
        // the first successful fetch replaces this one.
        mAdapter = new GameTableAdapter(context, cashPoolRummyTableList);
        spinner_game_type = view.findViewById(R.id.spinner_cash_pool_rummy_game_type);
        spinner_player = view.findViewById(R.id.spinner_cash_pool_rummy_players);
        spinner_bet = view.findViewById(R.id.spinner_cash_pool_rummy_bet);
        spinner_hide = view.findViewById(R.id.spinner_cash_pool_rummy_hide);
        spinner_cash_pool_rummy_deck = view.findViewById(R.id.spinner_cash_pool_rummy_deck);
        // Reads the login id saved under RummyStoreLogin; an empty string means none was stored.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        user_id = myPreferences.getString("USERID", "");

        // The same field is reassigned for each spinner. Each spinner keeps the adapter it was
        // given, and the field ends up holding only the last one.
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSpinnerAdapter);
        // Tints the dropdown's background white.
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes the same array given to the adapter, so position 0 is the POOL
                // TYPE placeholder.
                poolType = game_type[position];


                if (poolType.equalsIgnoreCase("POOL TYPE")) {
                    poolType = "";
                }
                // Spinners also report their initial selection. At first layout, the first
                // listener to run starts the fetch, and the rest find isLoading set and only store
                // their placeholder as an empty string.
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                // view here is the selected item's row view, which shadows the fragment's root
                // view; its spinner_textView loses its background.
                TextView textView = (TextView) view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //player Adapter
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSpinnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Picking 6 sends playerCapacity=6, and going back to PLAYERS sends an empty
                // value.
                playerCapacity = players[position];
                if (playerCapacity.equalsIgnoreCase("PLAYERS")) {
                    playerCapacity = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textView = (TextView) view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //deck Adapter
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), decks);
        spinner_cash_pool_rummy_deck.setAdapter(customSpinnerAdapter);
        spinner_cash_pool_rummy_deck.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_cash_pool_rummy_deck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // DECK maps to an empty deck filter; 2 or 3 is sent as it is.
                deck = decks[position];
                if (deck.equalsIgnoreCase("DECK")) {
                    deck = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textView = (TextView) view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //bet Adapter
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSpinnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The lower entry bound; with the in-flight guard, a pick made during a running
                // dropdown fetch waits for the timed refresh that follows that fetch's success.
                fromPoints = bet_value[position];
                if (fromPoints.equalsIgnoreCase("MIN ENTRY")) {
                    fromPoints = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textView = (TextView) view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //hide Adapter
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSpinnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Nothing compares this with fromPoints, so a maximum below the chosen minimum is
                // sent as chosen.
                toPoints = (hide[position]);
                if (toPoints.equalsIgnoreCase("MAX ENTRY")) {
                    toPoints = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textView = (TextView) view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared static flag in Constants each time this screen resumes.
        Constants.onGameLoby = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued refresh so no fetch starts for a destroyed view; a request already in
        // flight still completes, and callFunction then declines to queue another.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a filtered copy of cashPoolRummyTableList and passes it to the current adapter's
     * updateList, leaving the shared list unchanged; key selects which filter applies.
     */
    private void filterList(String key) {
        String spinner_gametype;
        String spinner_game_type_text = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();
        List<CashPointRummyTableDetail> newList = new ArrayList<>();
        newList.clear();

        CashPointRummyTableDetail cashPoolRummyTableDetail_ = new CashPointRummyTableDetail();

        // Maps the game-type dropdown text to the joker_type value that rows are matched against;
        // any other text maps to GAME TYPE.
        if (spinner_game_type_text.equals("JOKER")) {
            spinner_gametype = "Joker";
        } else if (spinner_game_type_text.equals("NO JOKER")) {
            spinner_gametype = "No Joker";
        } else {
            spinner_gametype = "GAME TYPE";
        }

        // The header row is added unless both dropdowns show exactly GAME TYPE and PLAYERS.
        if (spinner_game_type_text.equals("GAME TYPE") && spinnerPlayer.equals("PLAYERS")) {
        } else {

            cashPoolRummyTableDetail_.table_id = "table_id";
            cashPoolRummyTableDetail_.table_name = "Table Name";
            cashPoolRummyTableDetail_.game_type = "Game Type";
            cashPoolRummyTableDetail_.point_value = "Pool Type";
            cashPoolRummyTableDetail_.min_entry = "Min Entry";
            cashPoolRummyTableDetail_.status = "Status";
            cashPoolRummyTableDetail_.player_capacity = "Table Capacity";
            cashPoolRummyTableDetail_.game = "game";
            cashPoolRummyTableDetail_.table_type = "table_type";
            cashPoolRummyTableDetail_.pool = "pool";
            cashPoolRummyTableDetail_.table_no = "table_no";
            cashPoolRummyTableDetail_.creared_on = "creared_on";
            cashPoolRummyTableDetail_.joker_type = "joker_type";
            cashPoolRummyTableDetail_.table_status = "table_status";
            cashPoolRummyTableDetail_.updated_on = "updated_on";
            cashPoolRummyTableDetail_.online_player = "Online Player";
            cashPoolRummyTableDetail_.deck = "Deck";
            newList.add(cashPoolRummyTableDetail_);
        }

        if (cashPoolRummyTableList.size() > 0) {
            // If either dropdown's text equals key itself, the whole list is copied, including the
            // header row it already holds from the last fetch, after any header added above.
            if (spinner_game_type_text.equals(key) || spinnerPlayer.equals(key)) {
                newList.addAll(cashPoolRummyTableList);
            } else if (key.equals("GAME TYPE")) {
                // Keeps rows whose joker_type equals the mapped name, compared case-sensitively.
                for (int i = 0; i < cashPoolRummyTableList.size(); i++) {
                    CashPointRummyTableDetail cashPoolRummyTableDetail = cashPoolRummyTableList.get(i);
                    if (cashPoolRummyTableDetail.joker_type.equals(spinner_gametype)) {
                        newList.add(cashPoolRummyTableDetail);
                    }
                }
            } else if (key.equals("PLAYERS")) {
                // Example: with key PLAYERS, the player dropdown on 6 and the game-type dropdown
                // on POOL TYPE, a header is added, the copy branch is skipped because neither text
                // equals PLAYERS, and rows whose player_capacity is 6 are kept; the list's own
                // header fails because its capacity is Table Capacity.
                for (int i = 0; i < cashPoolRummyTableList.size(); i++) {

                    CashPointRummyTableDetail cashPoolRummyTableDetail =
                            cashPoolRummyTableList.get(i);
                    if (cashPoolRummyTableDetail.player_capacity.equals(spinnerPlayer)) {
                        newList.add(cashPoolRummyTableDetail);
                    }
                }
            } else if (key.equals("BET VALUE")) {

            }
        }

        // A BET VALUE key or any unrecognised key adds no rows, and so does an empty shared list,
        // so the adapter then gets at most the header.
        mAdapter.updateList(newList);
    }
}
