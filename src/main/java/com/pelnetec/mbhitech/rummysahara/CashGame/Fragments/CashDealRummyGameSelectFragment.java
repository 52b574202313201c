/*
 * Lists deal rummy cash tables fetched from the server, narrowed by six spinners, and keeps the
 * list refreshed while the view exists. Five spinners store their choice in a filter string, with
 * the caption entry becoming empty, and start invokeTableDetails unless isLoading shows a request
 * is already running. A successful response rebuilds cashPointRummyTableList as a caption row
 * followed by one row per table and installs a new adapter. filterList then narrows the rows
 * locally by game type, and callFunction schedules the next fetch on the shared handler five
 * seconds later. The game-type spinner only reruns filterList and starts no request, and
 * onDestroyView removes any pending fetch.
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

public class CashDealRummyGameSelectFragment extends Fragment {

    /**
     * Replaced by a new adapter on every successful fetch; filterList pushes its result into
     * whichever instance is current, so filtering has to run after that replacement.
     */
    GameTableAdapter mAdapter;
    RecyclerView recyclerView;
    private String mParam1;
    private String mParam2;
    Context context;
    SharedPreferences myPreferences;
    String user_id;
    Spinner spinnerDealType;

    Spinner spinner_game_type, spinner_player, spinner_cash_deal_rummy_deck, spinner_bet, spinner_hide;
    CustomSpinnerAdaper customSpinnerAdapter;

    /**
     * Index 0 of each spinner array is a caption: the listeners turn it into an empty filter
     * before sending, and filterList compares the selected text against "GAME TYPE" to tell that
     * no game type is chosen.
     */
    String[] game_type = {"GAME TYPE", "JOKER", "NO JOKER"};
    String[] players = {

            "PLAYERS",
            "2",
            "6",
            "8"
    };
    String[] decks = {
            "DECK",
            "2",
            "3"
    };
    /**
     * The selected value becomes fromPoints; for example picking "50" sends fromPoints=50, while
     * "MIN ENTRY" sends an empty value.
     */
    String[] bet_value = {"MIN ENTRY", "4", "10", "20", "50", "100", "200", "500", "1000", "2000", "3000", "5000"};
    /**
     * The selection from spinner_hide becomes toPoints, the upper bound sent to the server; "MAX
     * ENTRY" maps to an empty value.
     */
    String[] hide = {"MAX ENTRY", "4", "10", "20", "50", "100", "200", "500", "1000", "2000", "3000", "5000"};
    String[] dealTypeArray = {"DEAL TYPE", "1 Deal", "2 Deal", "3 Deal", "4 Deal", "5 Deal", "6 Deal"};
    /**
     * After each successful fetch, index 0 holds the caption row and the server tables follow in
     * response order; the list is cleared first, so rows never pile up across refreshes.
     */
    List<CashPointRummyTableDetail> cashPointRummyTableList = new ArrayList<>();

    /**
     * Current filter values read by invokeTableDetails, each empty while its spinner shows its
     * caption. They are written before the isLoading check, so a choice made during a running
     * request is still sent by the next scheduled refresh.
     */
    String playerCapacity = "";
    String fromPoints = "";
    String toPoints = "";
    String dealType = "";
    String deck = "";

    public CashDealRummyGameSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the two strings through the arguments bundle rather than fields, because the
     * framework recreates fragments with the empty constructor and restores only the arguments;
     * onCreate reads them back.
     */
    public static CashDealRummyGameSelectFragment newInstance(String param1, String param2) {
        CashDealRummyGameSelectFragment fragment = new CashDealRummyGameSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * True from a spinner-triggered fetch until its success or failure callback; while set,
     * further spinner changes record their value but start no request. Fetches started by the
     * timer do not set it, though their callbacks still clear it.
     */
    boolean isLoading = false;

    // One pending refresh at a time: a new one replaces any still waiting
    Handler handler = new Handler();

    /**
     * Reads the five filter fields when called, so the request reflects the spinners as they stand
     * at that moment; the game type is not sent and is applied locally by filterList after the
     * response.
     */
    private void invokeTableDetails() {
        RequestParams params = new RequestParams();
        params.put("user_id",
                user_id);
        params.put("gameType",
                "Deal Rummy");
        params.put("fromPoints",
                fromPoints);
        params.put("toPoints",
                toPoints);
        params.put("playerCapacity",
                playerCapacity);
        params.put("poolType",
                "");
        params.put("game",
                "Cash Game");
        params.put("dealType",
                dealType);
        params.put("deck",
                deck);

        // The success handler ends in callFunction, which checks getView, so a response landing
        // after the view is gone still rebuilds the list but schedules no further fetch.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_player_table_details.php",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // Cleared before parsing, so a later spinner change can fetch again even
                        // if the body turns out not to be valid JSON.
                        isLoading = false;
                        try {
                            String response_text = new String(response);
                            JSONObject jsonObject_table_details_main = new JSONObject(response_text);
                            // optJSONArray yields null when "table_details" is missing or not an
                            // array; the loop condition below checks for that, so such a response
                            // leaves only the caption row.
                            JSONArray jsonArray_table_details = jsonObject_table_details_main.optJSONArray("table_details");
                            cashPointRummyTableList.clear();

                            // Caption row placed at index 0 ahead of the data; its fields hold
                            // column labels, and its joker_type text "joker_type" matches neither
                            // game type, which is why filterList drops it and adds its own when a
                            // game type is selected.
                            CashPointRummyTableDetail cashPointRummyTableDetail_ = new CashPointRummyTableDetail();
                            cashPointRummyTableDetail_.table_id = "table_id";
                            cashPointRummyTableDetail_.table_name = "Table Name";
                            cashPointRummyTableDetail_.game_type = "Deal Rummy";
                            cashPointRummyTableDetail_.point_value = "Point Value";
                            cashPointRummyTableDetail_.min_entry = "Min Entry";
                            cashPointRummyTableDetail_.status = "Status";
                            cashPointRummyTableDetail_.player_capacity = "Table Capacity";
                            cashPointRummyTableDetail_.game = "game";
                            cashPointRummyTableDetail_.table_type = "table_type";
                            cashPointRummyTableDetail_.pool =
                                    "pool";
                            cashPointRummyTableDetail_.table_no =
                                    "table_no";
                            cashPointRummyTableDetail_.creared_on =
                                    "creared_on";
                            cashPointRummyTableDetail_.joker_type =
                                    "joker_type";
                            cashPointRummyTableDetail_.table_status =
                                    "table_status";
                            cashPointRummyTableDetail_.updated_on =
                                    "updated_on";
                            cashPointRummyTableDetail_.online_player =
                                    "Online Player";
                            cashPointRummyTableDetail_.deck =
                                    "Deck";
                            cashPointRummyTableList.add(cashPointRummyTableDetail_);

                            // Copies each table object field by field with optString, which gives
                            // an empty string for a missing key, so a table with absent fields
                            // still gets a row.
                            for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                                CashPointRummyTableDetail cashPointRummyTableDetail = new CashPointRummyTableDetail();
                                JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                                cashPointRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                                cashPointRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                                cashPointRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                                cashPointRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                                cashPointRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                                cashPointRummyTableDetail.status = jsonObject_table_details.optString("status");
                                cashPointRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                                cashPointRummyTableDetail.game = jsonObject_table_details.optString("game");
                                cashPointRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                                cashPointRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                                cashPointRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                                cashPointRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                                cashPointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                                cashPointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                                cashPointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                // join_player_count and user_id are filled only on data rows; the
                                // caption row leaves them unset.
                                cashPointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                                cashPointRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                                cashPointRummyTableDetail.online_player = jsonObject_table_details.optString("online_player");
                                cashPointRummyTableDetail.deck = jsonObject_table_details.optString("deck");
                                cashPointRummyTableList.add(cashPointRummyTableDetail);
                            }
                            // A fresh adapter and layout manager are installed on every refresh,
                            // replacing those from the previous response.
                            mAdapter = new GameTableAdapter(context, cashPointRummyTableList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(mAdapter);
                            // The refreshed rows keep the game type chosen in its spinner
                            filterList("GAME TYPE");
                            // Placed after parsing inside the try, so the next refresh is
                            // scheduled only when a response parses; after a JSONException or an
                            // HTTP failure the five-second cycle resumes only once a spinner
                            // change fetches successfully.
                            callFunction();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        isLoading = false;
                        // The dialog is shown only while the fragment is attached to an activity.
                        if (getActivity() != null) {
                            Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                        }
                    }
                });
    }

    /**
     * Schedules the next call of invokeTableDetails on the shared handler. Because it runs after
     * each successful response, fetches are spaced five seconds from the end of one to the start
     * of the next, not at fixed times.
     */
    public void callFunction() {
        // Stops the cycle once the view has been destroyed, for example when a response arrives
        // after onDestroyView.
        if (getView() == null) return;
        handler.removeCallbacksAndMessages(null);
        // Refresh the table list again after five seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeTableDetails();

            }
        }, 5000);
    }

    /**
     * Binds the recycler view, loads the user id, and gives every spinner its array, white tint
     * and listener. No request is made directly here; the first fetch comes from a spinner
     * selection callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cash_deal_rummy_game_select, container, false);
        context = view.getContext();
        // Created before any response so that filterList, which the game-type listener can call
        // early, has an adapter to update.
        mAdapter = new GameTableAdapter(context, cashPointRummyTableList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        myPreferences = context.getSharedPreferences("RummyStoreLogin",
                Context.MODE_PRIVATE);
        // The stored id is sent as user_id with every request; it is empty when nothing has been
        // saved under "USERID".
        user_id = myPreferences.getString("USERID", "");

        spinner_game_type = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_game_type);
        spinner_player = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_players);
        spinner_bet = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_bet);
        spinner_hide = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_hide);
        spinnerDealType = (Spinner) view.findViewById(R.id.spinnerDealType);
        spinner_cash_deal_rummy_deck = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_deck);

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSpinnerAdapter);
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Game type only narrows the rows already loaded, with no request; filterList
                // reads the selection from the spinner itself rather than from position.
                filterList("GAME TYPE");
                TextView textview = (TextView) view.findViewById(R.id.spinner_textView);
                textview.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSpinnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The caption "PLAYERS" becomes an empty filter; picking "6" sets playerCapacity
                // to 6 and fetches, unless a request is already running, in which case the next
                // refresh carries it.
                playerCapacity = players[position];
                if (playerCapacity.equalsIgnoreCase("PLAYERS")) {
                    playerCapacity = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textview = (TextView) view.findViewById(R.id.spinner_textView);
                textview.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), decks);
        spinner_cash_deal_rummy_deck.setAdapter(customSpinnerAdapter);
        spinner_cash_deal_rummy_deck.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_cash_deal_rummy_deck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the players spinner: "DECK" maps to empty, otherwise "2" or "3"
                // is sent as deck.
                deck = decks[position];
                if (deck.equalsIgnoreCase("DECK")) {
                    deck = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textview = (TextView) view.findViewById(R.id.spinner_textView);
                textview.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSpinnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking "MIN ENTRY" clears fromPoints; any other entry, such as "100", is sent
                // as the lower bound.
                fromPoints = bet_value[position];

                if (fromPoints.equalsIgnoreCase("MIN ENTRY")) {
                    fromPoints = "";
                }

                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textview = (TextView) view.findViewById(R.id.spinner_textView);
                textview.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSpinnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The chosen value is sent as toPoints; the caption "MAX ENTRY" clears it.
                toPoints = hide[position];

                if (toPoints.equalsIgnoreCase("MAX ENTRY")) {
                    toPoints = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textview = (TextView) view.findViewById(R.id.spinner_textView);
                textview.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), dealTypeArray);
        spinnerDealType.setAdapter(customSpinnerAdapter);
        spinnerDealType.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinnerDealType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The whole label is sent, e.g. "3 Deal" rather than 3; "DEAL TYPE" clears it.
                dealType = dealTypeArray[position];
                if (dealType.equalsIgnoreCase("DEAL TYPE")) {
                    dealType = "";
                }
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }
                TextView textview = (TextView) view.findViewById(R.id.spinner_textView);
                textview.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.onGameLoby = false;
    }

    /**
     * Drops any pending timed fetch; together with the getView check in callFunction this ends
     * polling once the layout is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the list shown in the adapter from cashPointRummyTableList and the game-type and
     * player spinners, without contacting the server. Only "GAME TYPE" is passed in this class, so
     * the outcome turns on whether the game-type spinner still shows its caption.
     */
    private void filterList(String filterType) {
        String spinner_gametype;
        // Both texts are compared against caption strings with equals, so they must match the
        // spinner arrays exactly, including case.
        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();
        List<CashPointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();

        CashPointRummyTableDetail cashPointRummyTableDetail_ = new CashPointRummyTableDetail();

        // Translates spinner text to the spelling compared with joker_type, so "NO JOKER" becomes
        // "No Joker".
        if (spinnerGameType.equals("JOKER")) {
            spinner_gametype = "Joker";
        } else if (spinnerGameType.equals("NO JOKER")) {
            spinner_gametype = "No Joker";
        } else {
            spinner_gametype = "GAME TYPE";
        }

        // A caption row is prepended only when a game type is chosen. On its caption the full list
        // copied below already begins with its own caption row.
        if (!spinnerGameType.equals("GAME TYPE")) {
            cashPointRummyTableDetail_.table_id = "table_id";
            cashPointRummyTableDetail_.table_name = "Table Name";
            cashPointRummyTableDetail_.game_type = "Deal Rummy";
            cashPointRummyTableDetail_.point_value = "Point Value";
            cashPointRummyTableDetail_.min_entry = "Min Entry";
            cashPointRummyTableDetail_.status = "Status";
            cashPointRummyTableDetail_.player_capacity = "Table Capacity";
            cashPointRummyTableDetail_.game = "game";
            cashPointRummyTableDetail_.table_type = "table_type";
            cashPointRummyTableDetail_.pool =
                    "pool";
            cashPointRummyTableDetail_.table_no =
                    "table_no";
            cashPointRummyTableDetail_.creared_on =
                    "creared_on";
            cashPointRummyTableDetail_.joker_type =
                    "joker_type";
            cashPointRummyTableDetail_.table_status =
                    "table_status";
            cashPointRummyTableDetail_.updated_on =
                    "updated_on";
            cashPointRummyTableDetail_.online_player =
                    "Online Player";
            cashPointRummyTableDetail_.deck =
                    "Deck";
            updatedGameList.add(cashPointRummyTableDetail_);
        }
        // With no loaded rows the adapter receives just the prepended caption when a game type is
        // chosen, or an empty list otherwise.
        if (cashPointRummyTableList.size() > 0) {
            // With filterType "GAME TYPE" and the game-type spinner on its caption, every row
            // including the list's own caption is copied unchanged.
            if (spinnerGameType.equals(filterType) || spinnerPlayer.equals(filterType)) {
                updatedGameList.addAll(cashPointRummyTableList);
            } else if (filterType.equals("GAME TYPE")) {
                for (int i = 0; i < cashPointRummyTableList.size(); i++) {
                    CashPointRummyTableDetail cashPointRummyTableDetail = cashPointRummyTableList.get(i);
                    // Example: spinner on "NO JOKER", loaded rows are caption, Joker, No Joker, No
                    // Joker; the caption's joker_type "joker_type" fails the exact match, so the
                    // result is the new caption plus the two No Joker rows.
                    if (cashPointRummyTableDetail.joker_type.equals(spinner_gametype)) {
                        updatedGameList.add(cashPointRummyTableDetail);
                    }
                }
            } else if (filterType.equals("PLAYERS")) {
                // Keeps only rows whose player_capacity exactly equals the player spinner text,
                // e.g. "6".
                for (int i = 0; i < cashPointRummyTableList.size(); i++) {
                    CashPointRummyTableDetail cashPointRummyTableDetail = cashPointRummyTableList.get(i);
                    if (cashPointRummyTableDetail.player_capacity.equals(spinnerPlayer)) {
                        updatedGameList.add(cashPointRummyTableDetail);
                    }
                }
            } else if (filterType.equals("BET VALUE")) {

            }
        }
        // Hands the new list to the current adapter; cashPointRummyTableList itself stays
        // unfiltered, so a later change of game type filters from the full set again.
        mAdapter.updateList(updatedGameList);
    }
}
