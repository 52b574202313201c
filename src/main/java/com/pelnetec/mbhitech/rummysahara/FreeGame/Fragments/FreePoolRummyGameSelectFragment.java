/*
 * Lets the player pick pool type, player count, deck and entry range from five spinners, and lists
 * matching free pool-rummy tables fetched from the server. Each spinner selection stores its value
 * in a filter field and, unless a request is already in flight, calls invokeTableDetails. A
 * successful reply rebuilds freePoolRummyTableList, attaches a fresh GameTableAdapter to the
 * RecyclerView and then calls callFunction, which schedules the same request again five seconds
 * later. The Handler shared by callFunction and onDestroyView holds at most one pending refresh,
 * and that refresh is cancelled when the view is destroyed.
 */
package com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments;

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
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Adapter.GameTableAdapter;
import com.pelnetec.mbhitech.rummysahara.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePoolRummyGameSelectFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recyclerView;
    Context context;
    CustomSpinnerAdaper customSpinnerAdapter;
    Spinner spinner_game_type, spinner_player, spinner_bet, spinner_hide,spinner_free_pool_rummy_deck;
    /**
     * In each array, index 0 is a placeholder label; the matching listener turns it into an empty
     * string, so the request then sends an empty value for that filter rather than the label.
     */
    String[] game_type = {"POOL TYPE", "101 Pools", "201 Pools"};
    String[] players = {"PLAYERS", "2", "6", "8"};
    String[] decks = {"DECK", "2", "3"};
    /**
     * bet_value and hide hold the same amounts; bet_value supplies fromPoints and hide supplies
     * toPoints.
     */
    String[] bet_value = {"MIN ENTRY", "4", "10", "20", "50", "100", "200", "500", "1000", "2000", "3000", "5000"};
    String[] hide = {"MAX ENTRY", "4", "10", "20", "50", "100", "200", "500", "1000", "2000", "3000", "5000"};
    String user_id;
    SharedPreferences myPreferences;
    /**
     * Rebuilt from scratch on each successful reply, with a label row always at index 0.
     * filterList reads it but never changes it.
     */
    List<FreePointRummyTableDetail> freePoolRummyTableList = new ArrayList<>();
    GameTableAdapter mAdapter;
    /**
     * invokeTableDetails reads these filter values when it builds each request, so the periodic
     * refresh also uses the latest spinner choices.
     */
    String playerCapacity = "";
    String fromPoints = "";
    String toPoints = "";
    String poolType = "";
    String deck = "";
    /**
     * Set only by the spinner listeners and cleared by both response callbacks. Requests that
     * callFunction schedules leave it as it is.
     */
    boolean isLoading = false;
    private String mParam1;
    private String mParam2;

    public FreePoolRummyGameSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument Bundle so that onCreate can read them back, even when
     * the fragment is recreated from its saved arguments.
     */
    public static FreePoolRummyGameSelectFragment newInstance(String param1, String param2) {
        FreePoolRummyGameSelectFragment fragment = new FreePoolRummyGameSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor rather than
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Sends the current filters with fixed gameType and game values as a GET request, then
     * rebuilds the table list from the JSON reply. Only a reply that parses schedules the next
     * poll through callFunction.
     */
    private void invokeTableDetails() {

        RequestParams params = new RequestParams();

        // user_id comes from shared preferences in onCreateView and is "" when no USERID is
        // stored.
        params.put("user_id", user_id);
        params.put("gameType", "Pool Rummy");
        params.put("fromPoints", fromPoints);
        params.put("toPoints", toPoints);
        params.put("playerCapacity", playerCapacity);
        params.put("poolType", poolType);
        params.put("game", "Free Game");
        params.put("deck", deck);

        // Each call uses a new client, and the response callbacks run asynchronously after this
        // method has returned.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_player_table_details.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Cleared before parsing, so a malformed reply still unblocks the next
                // spinner-triggered request.
                isLoading = false;
                try {
                    // Decodes the bytes with the platform default charset.
                    String response_text = new String(response);

                    JSONObject jsonObject = new JSONObject(response_text);


                    // optJSONArray gives null when "table_details" is missing or is not an array;
                    // the loop condition below covers that case.
                    JSONArray jsonArray_table_details = jsonObject.optJSONArray("table_details");
                    freePoolRummyTableList.clear();
                    // Row of column labels, not a real table; it keeps the list non-empty, so an
                    // empty result still shows one row.
                    FreePointRummyTableDetail freePoolRummyTableDetail_ = new FreePointRummyTableDetail();
                    freePoolRummyTableDetail_.table_id = "table_id";
                    freePoolRummyTableDetail_.table_name = "Table Name";
                    freePoolRummyTableDetail_.game_type = "Game Type";
                    freePoolRummyTableDetail_.point_value = "Point Value";
                    freePoolRummyTableDetail_.min_entry = "Min Entry";
                    freePoolRummyTableDetail_.status = "Status";
                    freePoolRummyTableDetail_.player_capacity = "Table Capacity";
                    freePoolRummyTableDetail_.game = "game";
                    freePoolRummyTableDetail_.table_type = "table_type";
                    freePoolRummyTableDetail_.pool = "pool";
                    freePoolRummyTableDetail_.table_no = "table_no";
                    freePoolRummyTableDetail_.creared_on = "creared_on";
                    freePoolRummyTableDetail_.joker_type = "joker_type";
                    freePoolRummyTableDetail_.table_status = "table_status";
                    freePoolRummyTableDetail_.updated_on = "updated_on";
                    freePoolRummyTableDetail_.online_player = "Online Player";
                    freePoolRummyTableDetail_.deck = "Deck";
                    freePoolRummyTableList.add(freePoolRummyTableDetail_);
                    // The null check sits in the loop condition, so a missing array adds nothing
                    // after the label row.
                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        FreePointRummyTableDetail freePoolRummyTableDetail = new FreePointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);


                        // optString returns "" for any key the server leaves out, so each field is
                        // non-null.
                        freePoolRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                        freePoolRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                        freePoolRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                        freePoolRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                        freePoolRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                        freePoolRummyTableDetail.status = jsonObject_table_details.optString("status");
                        freePoolRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                        freePoolRummyTableDetail.game = jsonObject_table_details.optString("game");
                        freePoolRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                        freePoolRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                        freePoolRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                        freePoolRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                        freePoolRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                        freePoolRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                        freePoolRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                        freePoolRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                        freePoolRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                        freePoolRummyTableDetail.online_player = jsonObject_table_details.optString("online_player");
                        freePoolRummyTableDetail.deck = jsonObject_table_details.optString("deck");
                        freePoolRummyTableList.add(freePoolRummyTableDetail);
                    }
                    // A new adapter is built each time rather than updating mAdapter's list, which
                    // re-attaches the list and layout manager on every poll.
                    mAdapter = new GameTableAdapter(context, freePoolRummyTableList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(mAdapter);
                    // Reached only after parsing succeeds; a JSONException skips it, and polling
                    // then waits for the next spinner-triggered request.
                    callFunction();
                } catch (JSONException e) {
                    // The list is left as it was if parsing failed before the clear above, and it
                    // holds only the label row and the rows added so far if it failed later.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // No retry is scheduled here, so polling stops after a failed request until a
                // spinner selection sends a new one.
                isLoading = false;
                // The dialog is shown only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                }
            }
        });
    }

    // One pending refresh at a time: a new one replaces any still waiting
    Handler handler = new Handler();

    /**
     * Posts invokeTableDetails after 5000 ms on the fragment's Handler, in place of any refresh
     * still waiting, and only while the view is there.
     * For example, a response at t=0 triggers the next request at about t=5 s. The wait runs again
     * after each reply, so the interval is 5 s plus the request time.
     */
    public void callFunction() {
        if (getView() == null) return;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeTableDetails();
            }
        }, 5000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_free_pool_rummy_game_select, container, false);
        // This context is reused for shared preferences, the table adapters and the dialogs shown
        // on failure.
        context = rootView.getContext();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // This adapter is not attached to recyclerView here; the first successful reply attaches a
        // new one.
        mAdapter = new GameTableAdapter(context, freePoolRummyTableList);

        // When no USERID is stored, user_id becomes "" and is still sent.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        user_id = myPreferences.getString("USERID", "");

        spinner_game_type = (Spinner) rootView.findViewById(R.id.spinner_free_pool_rummy_game_type);
        spinner_player = (Spinner) rootView.findViewById(R.id.spinner_free_pool_rummy_players);
        spinner_bet = (Spinner) rootView.findViewById(R.id.spinner_free_pool_rummy_bet);
        spinner_hide = (Spinner) rootView.findViewById(R.id.spinner_free_pool_rummy_hide);

        spinner_free_pool_rummy_deck = (Spinner) rootView.findViewById(R.id.spinner_free_pool_rummy_deck);

        // customSpinnerAdapter is reassigned for each spinner, so the field ends up holding only
        // the last one built; each spinner keeps its own instance.
        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSpinnerAdapter);
        // Tints the spinner's background, including its drop-down arrow, white.
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also reports the first selection, position 0, when the spinner is laid
                // out. That callback gives the first load, and the listeners that fire while it
                // runs find isLoading set.
                poolType = game_type[position];
                if (poolType.equalsIgnoreCase("POOL TYPE")) {
                    poolType = "";
                }
                // While a request is in flight, the new value is only stored; the next request,
                // polled or triggered by a spinner, will send it.
                if (!isLoading) {
                    isLoading = true;
                    invokeTableDetails();
                }

                // Clears the background of the selected item's text view, a view that the custom
                // adapter supplies.
                TextView textView = (TextView) view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);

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

                // Choosing "6", for example, sends playerCapacity=6, while the "PLAYERS" entry
                // sends an empty value.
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), decks);
        spinner_free_pool_rummy_deck.setAdapter(customSpinnerAdapter);
        spinner_free_pool_rummy_deck.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_free_pool_rummy_deck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing "DECK" sends deck as "", and "2" or "3" is sent as given.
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSpinnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Sets the lower bound of the entry range; the hide spinner sets the upper bound.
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSpinnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing "MAX ENTRY" sends an empty toPoints; any other entry is sent as the
                // upper bound of the entry range.
                toPoints = hide[position];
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared static flag in Constants each time this fragment resumes.
        Constants.onGameLoby = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending refresh so none runs after the view is gone; callFunction's getView
        // check stops a reply that arrives later from scheduling another.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a filtered copy of the current table list and hands it to the adapter.
     * freePoolRummyTableList itself is left unchanged. The label row is added only when at least
     * one of the two checked spinners is off its placeholder.
     */
    private void filterList(String filter) {
        // Maps the game-type spinner's "JOKER" and "NO JOKER" entries to the joker_type strings
        // that rows are compared against. Any other selection leaves "GAME TYPE", so the GAME TYPE
        // branch keeps only rows whose joker_type is literally "GAME TYPE".
        String spinner_gametype = "GAME TYPE";
        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();
        if (spinnerGameType.equals("JOKER"))
            spinner_gametype = "Joker";
        else if (spinnerGameType.equals("NO JOKER")) {
            spinner_gametype = "No Joker";
        }
        List<FreePointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();

        FreePointRummyTableDetail freePoolRummyTableDetail_ = new FreePointRummyTableDetail();
        // The label row is left out only when both spinners show exactly "GAME TYPE" and
        // "PLAYERS"; any other pair adds it.
        if (spinnerGameType.equals("GAME TYPE") && spinnerPlayer.equals("PLAYERS")) {
        } else {
            freePoolRummyTableDetail_.table_id = "table_id";
            freePoolRummyTableDetail_.table_name = "Table Name";
            freePoolRummyTableDetail_.game_type = "Game Type";
            freePoolRummyTableDetail_.point_value = "Point Value";
            freePoolRummyTableDetail_.min_entry = "Min Entry";
            freePoolRummyTableDetail_.status = "Status";
            freePoolRummyTableDetail_.player_capacity = "Table Capacity";
            freePoolRummyTableDetail_.game = "game";
            freePoolRummyTableDetail_.table_type = "table_type";
            freePoolRummyTableDetail_.pool = "pool";
            freePoolRummyTableDetail_.table_no = "table_no";
            freePoolRummyTableDetail_.creared_on = "creared_on";
            freePoolRummyTableDetail_.joker_type = "joker_type";
            freePoolRummyTableDetail_.table_status = "table_status";
            freePoolRummyTableDetail_.updated_on = "updated_on";
            freePoolRummyTableDetail_.online_player = "Online Player";
            freePoolRummyTableDetail_.deck = "Deck";
            updatedGameList.add(freePoolRummyTableDetail_);
        }

        // With an empty source list, or with a filter that matches neither spinner and none of the
        // named branches, such as "BET VALUE", only the label row, if added, reaches the adapter.
        if (freePoolRummyTableList.size() > 0) {
            // When the filter equals either spinner's current text, every source row is copied,
            // including the label row that invokeTableDetails put at index 0.
            if (spinnerGameType.equals(filter) || spinnerPlayer.equals(filter)) {
                updatedGameList.addAll(freePoolRummyTableList);
            } else if (filter.equals("GAME TYPE")) {
                for (int i = 0; i < freePoolRummyTableList.size(); i++) {
                    FreePointRummyTableDetail freePoolRummyTableDetail = freePoolRummyTableList.get(i);
                    // Exact, case-sensitive match; for example, choosing "NO JOKER" keeps only
                    // rows whose joker_type is "No Joker".
                    if (freePoolRummyTableDetail.joker_type.equals(spinner_gametype)) {
                        updatedGameList.add(freePoolRummyTableDetail);
                    }
                }
            } else if (filter.equals("PLAYERS")) {
                for (int i = 0; i < freePoolRummyTableList.size(); i++) {
                    FreePointRummyTableDetail freePoolRummyTableDetail = freePoolRummyTableList.get(i);
                    // For example, player spinner "6" keeps only rows whose player_capacity is
                    // "6"; the source's label row, holding "Table Capacity", is dropped here.
                    if (freePoolRummyTableDetail.player_capacity.equals(spinnerPlayer)) {
                        updatedGameList.add(freePoolRummyTableDetail);
                    }
                }
            } else if (filter.equals("BET VALUE")) {
            }
        }
        // Hands the new list to the existing mAdapter, which may no longer be the adapter attached
        // to recyclerView once a reply has arrived.
        mAdapter.updateList(updatedGameList);
    }
}
