/*
 * Lists cash point-rummy tables fetched from the server and lets the user narrow them with five
 * spinners. Changing the players, deck, min-entry or max-entry spinner stores the choice in a
 * field and, if isLoading is clear, calls invokeTableDetails. That method sends every current
 * filter field plus the stored user id as a GET request. Each successful response rebuilds the
 * shared table list with a label row first, installs a new adapter, reapplies the game-type choice
 * locally through filterList and schedules the next fetch five seconds later via callFunction. The
 * game-type spinner starts no request; it only re-filters rows already held, and onDestroyView
 * drops any pending refresh.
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

public class CashPointRummyGameSelectFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate from the arguments bundle; they stay null when the fragment was built
     * without arguments.
     */
    private String mParam1;
    private String mParam2;


    Spinner spinner_game_type,spinner_player,spinner_bet,spinner_hide,spinner_cash_point_rummy_deck;
    /**
     * In each array the first entry is a placeholder label shown until a real choice. The
     * listeners turn it into an empty filter value, and the labels "GAME TYPE" and "PLAYERS"
     * double as the filterType keys that filterList compares against.
     */
    String game_type[] = {"GAME TYPE","JOKER", "NO JOKER" };
    String players[] = {"PLAYERS","2", "6", "8"};
    String decks[] = {"DECK","2", "3"};
    /**
     * bet_value and hide list the same amounts after their labels. Picking "100" in the min
     * spinner sets fromPoints to "100", and picking "MAX ENTRY" in the max spinner sets toPoints
     * to "".
     */
    String bet_value[] = {"MIN ENTRY","4","10","20","50","100","200","500","1000","2000","3000","5000"};
    String hide[] = {"MAX ENTRY","4","10","20","50","100","200","500","1000","2000","3000","5000"};

    CustomSpinnerAdaper customSpinnerAdapter;
    RecyclerView recyclerView;
    List<CashPointRummyTableDetail> cashPointRummyTableList = new ArrayList<>();
    /**
     * Current request filters, empty while the matching spinner shows its placeholder.
     * invokeTableDetails reads them when a request starts, so a change made while a request is out
     * is carried by the next request, such as the timed refresh.
     */
    String playerCapacity = "";
    String fromPoints = "";
    String toPoints = "";
    String deck="";
    GameTableAdapter mAdapter;
    Context context;
    SharedPreferences myPreferences;
    String  user_id;

    /**
     * Set by the spinner listeners just before they fetch and cleared in both response callbacks.
     * While it is set, further spinner changes only update their filter field. The timed refresh
     * calls invokeTableDetails without setting it.
     */
    boolean isLoading = false;

    // One pending refresh at a time: a new one replaces any still waiting
    Handler handler = new Handler();

    public CashPointRummyGameSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CashPointRummyGameSelectFragment.
     */
    public static CashPointRummyGameSelectFragment newInstance(String param1, String param2) {
        // Keeping the strings in the arguments bundle rather than in fields lets them come back in
        // onCreate when the system recreates the fragment.
        CashPointRummyGameSelectFragment fragment = new CashPointRummyGameSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Sends one table query built from the current filter fields. On success it replaces
     * cashPointRummyTableList and the shown adapter, then chains the next query through
     * callFunction; on failure it only shows a dialog.
     */
    private void invokeTableDetails()
    {
        RequestParams requestParams = new RequestParams();
        // user_id comes from the login preferences read in onCreateView and is sent as "" when no
        // "USERID" is stored.
        requestParams.put("user_id",user_id);
        requestParams.put("gameType","Point Rummy");
        requestParams.put("fromPoints",fromPoints);
        requestParams.put("toPoints",toPoints);
        requestParams.put("playerCapacity",playerCapacity);
        requestParams.put("poolType","");
        requestParams.put("game", "Cash Game");
        requestParams.put("deck", deck); // 2 , 3

        // A new client is built for every query, including each five-second refresh.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();


        asyncHttpClient.get(Constants.BASE_URL + "get_player_table_details.php", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Cleared before parsing, so a malformed body still lets the next spinner change
                // start a fetch.
                isLoading = false;

                try{
                    // Decodes the body with the platform default charset.
                    String response_text = new String(responseBody);
                    JSONObject jsonObject_table_details_main = new JSONObject(response_text);

                    // optJSONArray gives null when "table_details" is absent or not an array, and
                    // the loop condition below then adds no table rows.
                    JSONArray jsonArray_table_details = jsonObject_table_details_main.optJSONArray("table_details");
                    // The list is rebuilt from scratch on each response. Position 0 always gets
                    // the label row, even when the server returns no tables or no table_details.
                    cashPointRummyTableList.clear();

                    // Header row shown at the top of the table list
                    CashPointRummyTableDetail cashPointRummyTableDetail_ = new CashPointRummyTableDetail();
                    cashPointRummyTableDetail_.table_id = "table_id";
                    cashPointRummyTableDetail_.table_name = "Table Name";
                    cashPointRummyTableDetail_.game_type="Game Type";
                    cashPointRummyTableDetail_.point_value="Point Value";
                    cashPointRummyTableDetail_.min_entry="Min Entry";
                    cashPointRummyTableDetail_.status="Status";
                    cashPointRummyTableDetail_.player_capacity="Table Capacity";
                    cashPointRummyTableDetail_.game = "game";
                    cashPointRummyTableDetail_.table_type = "table_type";
                    cashPointRummyTableDetail_.pool = "pool";
                    cashPointRummyTableDetail_.table_no = "table_no";
                    cashPointRummyTableDetail_.creared_on = "creared_on";
                    cashPointRummyTableDetail_.joker_type = "joker_type";
                    cashPointRummyTableDetail_.table_status = "table_status";
                    cashPointRummyTableDetail_.updated_on = "updated_on";
                    cashPointRummyTableDetail_.online_player="Online Player";
                    cashPointRummyTableDetail_.deck="Deck";
                    cashPointRummyTableList.add(cashPointRummyTableDetail_);



                    for (int i = 0; jsonArray_table_details != null && i<jsonArray_table_details.length();i++)
                    {

                        CashPointRummyTableDetail cashPointRummyTableDetail = new CashPointRummyTableDetail();
                        // optString returns "" for a missing key, so a table without joker_type
                        // never matches a JOKER or NO JOKER filter.
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        cashPointRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                        cashPointRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                        cashPointRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                        cashPointRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                        cashPointRummyTableDetail.min_entry=jsonObject_table_details.optString("min_entry");
                        cashPointRummyTableDetail.status=jsonObject_table_details.optString("status");
                        cashPointRummyTableDetail.player_capacity=jsonObject_table_details.optString("player_capacity");
                        cashPointRummyTableDetail.game = jsonObject_table_details.optString("game");
                        cashPointRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                        cashPointRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                        cashPointRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                        cashPointRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                        cashPointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                        cashPointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                        cashPointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                        // join_player_count and user_id are filled for real tables only; the label
                        // row above leaves them unset.
                        cashPointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                        cashPointRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                        cashPointRummyTableDetail.online_player = jsonObject_table_details.optString("online_player");
                        cashPointRummyTableDetail.deck  = jsonObject_table_details.optString("deck");
                        cashPointRummyTableList.add(cashPointRummyTableDetail);

                    }

                    // A new adapter replaces the shown one on every response, and it is this
                    // instance that filterList updates just below.
                    mAdapter = new GameTableAdapter(context,cashPointRummyTableList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(mAdapter);
                    // The refreshed rows keep the game type chosen in its spinner
                    filterList("GAME TYPE");
                    // The next refresh is scheduled only here, after a full parse. A JSONException
                    // or a failed request leaves nothing pending, so updates stop until a spinner
                    // change fetches again and succeeds.
                    callFunction();

                } catch (JSONException e) {
                    // Parse errors are only printed; the list keeps whatever rows were added
                    // before the failing step.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                isLoading = false;

                // The dialog is shown only while the fragment is attached to an activity, since a
                // response can arrive after it leaves.
                if(getActivity() != null)
                {
                    Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);

                }

            }
        });

    }



    // Refreshes the table list again after a delay
    public void callFunction() {
        // After the view is gone, a response still in flight reaches this call and schedules
        // nothing, which ends the polling.
        if (getView() == null) return;
        handler.removeCallbacksAndMessages(null);
        // The handler was made on the main thread with the fragment, so the repeat request starts
        // there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timed fetch leaves isLoading as it is, so a spinner change during this
                // request can start a second one.
                invokeTableDetails();
            }
        }, 5000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cash_point_rummy_game_select, container, false);


        // context is taken from the inflated view and later handed to the adapters and the error
        // dialog.
        context = view.getContext();
        // This first adapter is not attached to recyclerView; filterList calls made before the
        // first successful response update only this instance.
        mAdapter = new GameTableAdapter(context,cashPointRummyTableList);
        spinner_game_type = view.findViewById(R.id.spinner_cash_point_rummy_game_type);
        spinner_player = view.findViewById(R.id.spinner_cash_point_rummy_players);
        spinner_bet = view.findViewById(R.id.spinner_cash_point_rummy_bet);
        spinner_hide = view.findViewById(R.id.spinner_cash_point_rummy_hide);
        spinner_cash_point_rummy_deck = view.findViewById(R.id.spinner_cash_point_rummy_deck);
        recyclerView  = view.findViewById(R.id.recyclerView);


        // Reads the user id saved under "USERID" in the "RummyStoreLogin" preferences, defaulting
        // to "".
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        user_id = myPreferences.getString("USERID","");


        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSpinnerAdapter);
        // Tints the spinner background white; the same tint is applied to each spinner below.
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Filters only the rows already held, without a network call. Before any response
                // the list is empty, so at most a label row is shown.
                filterList("GAME TYPE");
                // This view is the selected item's row from CustomSpinnerAdaper, not the fragment
                // layout. Its text view loses its background on every selection.
                TextView textView = view.findViewById(R.id.spinner_textView);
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

                // position indexes the same array the adapter was built from, so "6" at position 2
                // gives playerCapacity "6".
                playerCapacity = players[position];

                if(playerCapacity.equalsIgnoreCase("PLAYERS"))
                    playerCapacity = "";

                // If several selections arrive before a response, only the first sends a request;
                // the others just update playerCapacity for the next one.
                if (!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }


                TextView textView = view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        customSpinnerAdapter = new CustomSpinnerAdaper(getContext(), decks);
        spinner_cash_point_rummy_deck.setAdapter(customSpinnerAdapter);
        spinner_cash_point_rummy_deck.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_cash_point_rummy_deck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking "3" sends deck=3, while the "DECK" label sends an empty deck value.
                deck = decks[position];

                if(deck.equalsIgnoreCase("DECK"))
                    deck = "";

                if (!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }


                TextView textView = view.findViewById(R.id.spinner_textView);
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

                // fromPoints takes the chosen minimum entry, such as "50", or "" for the MIN ENTRY
                // label.
                fromPoints = bet_value[position];

                if(fromPoints.equalsIgnoreCase("MIN ENTRY"))
                    fromPoints = "";

                if (!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }

                TextView textView = view.findViewById(R.id.spinner_textView);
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

                // toPoints takes the chosen maximum entry; the request sends both bounds as they
                // currently stand, even when min is above max.
                toPoints = hide[position];

                if(toPoints.equalsIgnoreCase("MAX ENTRY"))
                    toPoints = "";

                if (!isLoading)
                {
                    isLoading = true;
                    invokeTableDetails();
                }

                TextView textView = view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);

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

        // Clears the shared static flag Constants.onGameLoby each time this fragment resumes.
        Constants.onGameLoby = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a waiting refresh so no new request starts once the view is gone. A request
        // already sent still completes, and its callFunction call returns early.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a display list from cashPointRummyTableList and pushes it to mAdapter. With rows
     * [label, A joker_type "Joker", B "No Joker"], spinner "JOKER" and filterType "GAME TYPE", a
     * new label is added and the loop keeps only A, giving [label, A].
     */
    private void filterList(String filterType)
    {

        String spinner_gametype;

        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();

        List<CashPointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();

        CashPointRummyTableDetail cashPointRummyTableDetail_ = new CashPointRummyTableDetail();

        // Maps the spinner's upper-case label to the mixed-case form that is compared with each
        // table's joker_type.
        if(spinnerGameType.equals("JOKER"))
        {
            spinner_gametype = "Joker";
        }
        else if(spinnerGameType.equals("NO JOKER"))
        {
            spinner_gametype = "No Joker";
        }
        else
        {
            spinner_gametype = "GAME TYPE";
        }

        // A fresh label row is prepended only when the game type filter has a real value. On its
        // placeholder the full list copied below already carries its own label row at position 0.
        if (!spinnerGameType.equals("GAME TYPE"))
        {
            cashPointRummyTableDetail_.table_id = "table_id";
            cashPointRummyTableDetail_.table_name = "Table Name";
            cashPointRummyTableDetail_.game_type="Game Type";
            cashPointRummyTableDetail_.point_value="Point Value";
            cashPointRummyTableDetail_.min_entry="Min Entry";
            cashPointRummyTableDetail_.status="Status";
            cashPointRummyTableDetail_.player_capacity="Table Capacity";
            cashPointRummyTableDetail_.game = "game";
            cashPointRummyTableDetail_.table_type = "table_type";
            cashPointRummyTableDetail_.pool = "pool";
            cashPointRummyTableDetail_.table_no = "table_no";
            cashPointRummyTableDetail_.creared_on = "creared_on";
            cashPointRummyTableDetail_.joker_type = "joker_type";
            cashPointRummyTableDetail_.table_status = "table_status";
            cashPointRummyTableDetail_.updated_on = "updated_on";
            cashPointRummyTableDetail_.online_player="Online Player";
            cashPointRummyTableDetail_.deck="Deck";
            updatedGameList.add(cashPointRummyTableDetail_);
        }

        // The list is empty only before the first successful response. At that point a chosen game
        // type yields just the fresh label row, and the placeholder yields an empty list.
        if(cashPointRummyTableList.size() > 0)
        {
            // When either spinner still shows the label equal to filterType, every row is kept,
            // including the list's own label row at position 0.
            if(spinnerGameType.equals(filterType) || spinnerPlayer.equals(filterType) )
            {
                updatedGameList.addAll(cashPointRummyTableList);

            }
            else if(filterType.equals("GAME TYPE"))
            {
                for(int i = 0; i< cashPointRummyTableList.size();i++)
                {
                    CashPointRummyTableDetail cashPointRummyTableDetail = cashPointRummyTableList.get(i);

                    // The stored label row has joker_type "joker_type", which never equals "Joker"
                    // or "No Joker", so it is skipped and the label appears once.
                    if(cashPointRummyTableDetail.joker_type.equals(spinner_gametype))
                    {
                        updatedGameList.add(cashPointRummyTableDetail);
                    }

                }

            }
            else  if (filterType.equals("PLAYERS"))
            {
                for(int i = 0; i< cashPointRummyTableList.size();i++)
                {
                    CashPointRummyTableDetail cashPointRummyTableDetail = cashPointRummyTableList.get(i);

                    // Compares player_capacity with the spinner's text, such as "6". The label
                    // row's "Table Capacity" never matches, so it is not duplicated.
                    if(cashPointRummyTableDetail.player_capacity.equals(spinnerPlayer))
                    {
                        updatedGameList.add(cashPointRummyTableDetail);
                    }
                }

            }

            else  if (filterType.equals("BET VALUE"))
            {

            }

        }
        // The adapter receives a new list object, so the shared cashPointRummyTableList itself is
        // left unfiltered for later calls.
        mAdapter.updateList(updatedGameList);

    }
}
