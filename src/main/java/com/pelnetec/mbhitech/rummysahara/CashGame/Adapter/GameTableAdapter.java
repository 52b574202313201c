/*
 * Shows a list of rummy tables in a RecyclerView and, when a row's Join button is tapped, asks the
 * server for a matching live table and opens the game screen for it. The first list entry is drawn
 * as a column header with no Join button, and every later entry is a table row. The button calls
 * one of four check methods, chosen by the row's game_type, and each one sends a GET request with
 * that row's values to its own search endpoint while a progress dialog blocks the screen. Each
 * method takes the first table in the response and records it in the shared
 * Constants.number_of_table_joined list, adding it only when no entry has the same table_id. It
 * then passes that entry's index on to a web view activity or to the Free or Cash player activity.
 */
package com.pelnetec.mbhitech.rummysahara.CashGame.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.CashGame.CashPointRummyGetterSetter.CashPointRummyTableDetail;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.rummysahara.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.rummysahara.PlayGameWebviewActivity;
import com.pelnetec.mbhitech.rummysahara.PlayPappaluGameWebView;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Join taps are handled by the per-row listeners that onBindViewHolder sets, so the adapter's own
 * onClick below receives nothing from them.
 */
public class GameTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Created once from the constructor's context and reused for every row that onCreateViewHolder
     * inflates.
     */
    private LayoutInflater inflater;
    CashPointRummyTableDetail current;
    int currentPos = 0;
    private Context context;
    /**
     * The empty default is replaced in the constructor and in updateList; the adapter keeps the
     * caller's list object itself, so edits the caller makes to it appear at the next bind.
     */
    List<CashPointRummyTableDetail> gametableList = Collections.emptyList();
    /**
     * Each check method replaces this with a new dialog before its request, and that request's
     * success and failure callbacks dismiss whatever dialog pd refers to when they run.
     */
    ProgressDialog pd;
    /**
     * Opened in the constructor on the "RummyStoreLogin" preferences file, from which userId is
     * read.
     */
    SharedPreferences myPreferences;
    /**
     * Holds the stored "USERID" value, or an empty string when no user id has been saved.
     */
    String userId = "";
    /**
     * Scratch list for the search callbacks: each successful response clears it and adds exactly
     * one parsed table, so get(0) always refers to the latest response.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<FreePointRummyTableDetail>();


    /**
     * data must not be null, because its size is read before anything else; the list is stored as
     * given, and entry 0 is treated as the header row.
     */
    public GameTableAdapter(Context context, List<CashPointRummyTableDetail> data) {
        this.context = context;
        System.out.println("AAAAAAA  " + data.size());
        inflater = LayoutInflater.from(context);
        this.gametableList = data;
        // MODE_PRIVATE limits the preferences file to this app.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        userId = myPreferences.getString("USERID", "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself once the
        // holder is returned.
        View v = inflater.inflate(R.layout.game_table_item, parent, false);
        return new MyHolder(v);
    }


    /**
     * Fills one row from gametableList and attaches the Join listener. Every visibility and
     * padding change has a matching change on the other branch, because holders are recycled and a
     * row would otherwise keep the state of the table it showed before. Every entry, header
     * included, needs a non-null game_type, since it is compared with equalsIgnoreCase several
     * times.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast cannot fail, because onCreateViewHolder returns only MyHolder instances.
        final MyHolder myHolder = (MyHolder) holder;
        final CashPointRummyTableDetail gametable = gametableList.get(position);
        myHolder.table_name.setText(gametable.table_name);
        myHolder.status.setText(gametable.status);
        // Pool Rummy rows show their pool amount in the point value cell, and all other types show
        // point_value there.
        if (gametable.game_type.equalsIgnoreCase("Pool Rummy")) {
            myHolder.point_value.setText(gametable.pool);
        } else {
            myHolder.point_value.setText(gametable.point_value);
        }


        // Papplu and Deal rows reveal the game type block and hide the point value block. All other
        // types reveal the point value cell and its block and hide the game type block instead.
        if (gametable.game_type.equalsIgnoreCase("Papplu Rummy") || gametable.game_type.equalsIgnoreCase("Deal Rummy")) {
            myHolder.gameTypeLinear.setVisibility(View.VISIBLE);
            myHolder.pointValueLinear.setVisibility(View.GONE);
        } else {
            myHolder.point_value.setVisibility(View.VISIBLE);
            myHolder.pointValueLinear.setVisibility(View.VISIBLE);
            myHolder.gameTypeLinear.setVisibility(View.GONE);
        }
        // Only Deal Rummy rows show the deal type block with the table's table_type; other rows
        // hide it, so a recycled Deal holder does not carry that block over.
        if (gametable.game_type.equalsIgnoreCase("Deal Rummy")) {
            myHolder.dealTypeLinear.setVisibility(View.VISIBLE);
            myHolder.txtTableType.setText(gametable.table_type);
        } else {
            myHolder.dealTypeLinear.setVisibility(View.GONE);

        }
        // Entry 0 is the header row: it hides Join, adds 15 pixels of top and bottom padding to
        // the name, and puts the literal label "Game Type" in the game type column.
        if (position == 0) {

            myHolder.player_capacity.setText(gametable.player_capacity);
            myHolder.join.setVisibility(View.GONE);
            myHolder.table_name.setPadding(0, 15, 0, 15);

            myHolder.min_entry.setText(gametable.min_entry);
            myHolder.game_type.setText("Game Type");
            // The header takes online_player as it is, with no null fallback, unlike the table
            // rows below.
            myHolder.txt_online_capacity.setText(gametable.online_player);


        } else {
            // A reused header row gets its Join button and padding back
            myHolder.join.setVisibility(View.VISIBLE);
            // Clears the 15-pixel header padding, so a row whose holder once showed the header is
            // laid out like the rest.
            myHolder.table_name.setPadding(0, 0, 0, 0);
            myHolder.game_type.setText(gametable.game_type);
            // Only Papplu Rummy changes how min_entry looks; Pool and every other type show the
            // string exactly as received.
            if (gametable.game_type.equalsIgnoreCase("Pool Rummy")) {
                myHolder.min_entry.setText(gametable.min_entry);
            } else if (gametable.game_type.equalsIgnoreCase("Papplu Rummy")) {
                // Parsing and re-appending a double normalises the number, so "100" shows as
                // "100.0" and "50.50" as "50.5". A value that is not numeric, or is null, throws
                // NumberFormatException and stops the bind.
                double minEntry = Double.parseDouble(gametable.min_entry);
                myHolder.min_entry.setText(minEntry + "");
            } else {
                myHolder.min_entry.setText(gametable.min_entry);
            }

            // Both strings must hold whole numbers for every non-header row; a decimal, an empty
            // string or null throws NumberFormatException here, before any of the fields below are
            // set.
            Integer playerCapacity = Integer.parseInt(gametable.player_capacity);
            Integer players_cnt = Integer.parseInt(gametable.join_player_count);


            // A missing online count is shown as "0", so a recycled holder does not keep another
            // table's count.
            if (gametable.online_player != null) {
                myHolder.txt_online_capacity.setText(gametable.online_player);
            } else {
                myHolder.txt_online_capacity.setText("0");
            }

            myHolder.player_capacity.setText(gametable.player_capacity);
            myHolder.game_type.setText(gametable.game_type);

            // The deck text is set only on table rows; the header branch above leaves this cell as
            // it was.
            myHolder.txt_deck.setText(gametable.deck);


        }

        // A new listener replaces the previous one on each bind and captures this bind's position
        // and table. The header row also gets one, but its button is hidden, so only table rows
        // can fire it.
        myHolder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pool, Deal and Papplu each have their own search method, and any other
                // game_type, Point Rummy among them, goes to the point table search.
                if (gametable.game_type.equalsIgnoreCase("Pool Rummy")) {
                    checkPoolTableExist(position);
                } else if (gametable.game_type.equalsIgnoreCase("Deal Rummy")) {
                    checkDealTableExist(position);
                } else if (gametable.game_type.equalsIgnoreCase("Papplu Rummy")) {
                    checkPappluTableExist(position);
                } else {
                    checkPointTableExist(position);
                }
            }


        });


    }


    /**
     * Looks up every row view once when the row is inflated, so onBindViewHolder only sets text
     * and visibility.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView table_name, game_type, point_value, min_entry, status, player_capacity, txt_online_capacity, txt_deck;
        Button join;
        /**
         * These three blocks are shown or hidden by game type in onBindViewHolder, while the text
         * views inside them are filled separately.
         */
        LinearLayout dealTypeLinear, gameTypeLinear,pointValueLinear;
        TextView txtTableType;

        public MyHolder(View itemView) {
            super(itemView);

            dealTypeLinear= itemView.findViewById(R.id.dealTypeLinear);
            pointValueLinear= itemView.findViewById(R.id.pointValueLinear);
            gameTypeLinear = itemView.findViewById(R.id.gameTypeLinear);
            table_name = (TextView) itemView.findViewById(R.id.txt_table_name);
            game_type = (TextView) itemView.findViewById(R.id.txt_game_type);
            point_value = (TextView) itemView.findViewById(R.id.txt_point_value);
            min_entry = (TextView) itemView.findViewById(R.id.txt_min_entry);
            status = (TextView) itemView.findViewById(R.id.txt_status);
            player_capacity = (TextView) itemView.findViewById(R.id.txt_player_capacity);
            txt_online_capacity = (TextView) itemView.findViewById(R.id.txt_online_capacity);
            txtTableType = (TextView) itemView.findViewById(R.id.txtTableType);
            txt_deck = (TextView) itemView.findViewById(R.id.txt_deck);
            join = (Button) itemView.findViewById(R.id.btn_join);
        }
    }

    /**
     * Shows "-" for "0", for an empty string and for the literal text "null", and shows any other
     * value unchanged; for example "0" gives "-" and "25" gives "25". str must not be null, since
     * equals is called on it.
     */
    private void setValue(TextView entry, String str) {
        if (str.equals("0") || str.equals("") || str.equals("null")) {
            entry.setText("-");
        } else {
            entry.setText(str);
        }
    }

    /**
     * Searches for a live Papplu table that matches the tapped row and opens it. The request sends
     * the row's player capacity, its min_entry as "points", and its game and game_type. The
     * response is handled like the other search methods, except that the web view path opens
     * PlayPappaluGameWebView instead of PlayGameWebviewActivity.
     */
    private void checkPappluTableExist(final int pos) {
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        // The dialog cannot be cancelled, so it stays on screen until onSuccess or onFailure
        // dismisses it, and the user cannot tap Join again meanwhile.
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();

        params.put("no_of_player", gametableList.get(pos).player_capacity);

        // For Papplu the "points" parameter carries the row's min_entry, not its point_value.
        params.put("points", gametableList.get(pos).min_entry);

        params.put("game", gametableList.get(pos).game);
        params.put("game_type", gametableList.get(pos).game_type);



        // A new client is created for every request, and no settings are shared between searches.
        AsyncHttpClient client = new AsyncHttpClient();
        // The call returns at once; AsyncHttpResponseHandler delivers its callbacks through the
        // Looper of the thread that created it, here the UI thread, so the dialog, toasts and
        // activity starts below can be used directly.
        client.get(Constants.BASE_URL +"search_pappalu_table.php?", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismissing first means the dialog also closes when the JSON parsing below
                // throws, or when a branch returns early.
                pd.dismiss();
                try {

                    // The body is decoded with the platform default charset before it is parsed as
                    // one JSON object; a body that is not a JSON object throws JSONException,
                    // which the catch below handles.
                    String response_text = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response_text);


                    String tableStatus;

                    String joinTable = "Join";
                    // The status must be exactly "success" in lower case; any other value, or a
                    // missing key, which optString turns into an empty string, shows the "not
                    // found" toast instead.
                    if (jsonObject.optString("status").equals("success")) {
                        // getJSONArray throws JSONException if "table_details" is missing or is
                        // not an array, and the catch below then only prints the stack trace, so
                        // the user sees no message.
                        JSONArray array = jsonObject.getJSONArray("table_details");
                        // A success status with no tables says so, as a failed status does.
                        if (array.length() == 0) {
                            Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Clearing before the add keeps the list at one entry, so get(0) below is
                        // the table from this response and not from an earlier one.
                        freePointRummyTableList.clear();
                        FreePointRummyTableDetail item = new FreePointRummyTableDetail();
                        // Only the first matching table is used, and any others in the array are
                        // ignored. If that element is not a JSON object, optJSONObject returns
                        // null and the next line throws NullPointerException, which the
                        // JSONException catch does not handle.
                        JSONObject objectOne = array.optJSONObject(0);
                        // optString turns a missing key into an empty string, so each of these
                        // fields is non-null even when the server leaves it out.
                        item.table_id = objectOne.optString("table_id");
                        item.table_name = objectOne.optString("table_name");
                        item.game_type = objectOne.optString("game_type");
                        item.point_value = objectOne.optString("point_value");
                        item.min_entry = objectOne.optString("min_entry");
                        item.status = objectOne.optString("status");
                        item.player_capacity = objectOne.optString("player_capacity");
                        item.game = objectOne.optString("game");

                        item.table_type = objectOne.optString("table_type");
                        item.pool = objectOne.optString("pool");
                        item.table_no = objectOne.optString("table_no");
                        item.creared_on = objectOne.optString("creared_on");
                        item.joker_type = objectOne.optString("joker_type");
                        item.table_status = objectOne.optString("table_status");

                        item.updated_on = objectOne.optString("updated_on");

                        freePointRummyTableList.add(item);

                        // Reads back the one entry just added and copies its fields into locals
                        // that the MultiTable record and the intent extras both use.
                        FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                        final String Min_Table_Value = currentGameTable.min_entry;
                        final String Table_capacity = currentGameTable.player_capacity;
                        final String Group_Id = currentGameTable.table_id;
                        final String  game_type= currentGameTable.game_type;

                        final String game_play= currentGameTable.game;
                        final String Table_Name = currentGameTable.table_name;
                        final String Pool_Amount = currentGameTable.pool;
                        final String Point_Value=currentGameTable.point_value;
                        MultiTable tableDetail = new MultiTable();
                        // Pool_Amount comes from optString and so is never null here, which Log.e
                        // needs for its message.
                        Log.e("PoolAmount", Pool_Amount);
                        tableDetail.table_id = Group_Id;
                        tableDetail.game_type = game_type;
                        tableDetail.table_min_entry = Min_Table_Value;
                        // The table's "game" value, such as "Free Game" or "Cash Game", is stored
                        // as the record's table_type.
                        tableDetail.table_type =game_play;
                        tableDetail.table_capacity = Table_capacity;
                        tableDetail.table_name = Table_Name;
                        tableDetail.poolamount = Pool_Amount;
                        tableDetail.pointvalue = Point_Value;
                        // The join status comes from the top level of the response, not from the
                        // table_status inside the table object that was stored on item above.
                        tableStatus = jsonObject.optString("table_status");


                        // The status only picks which block runs, and both blocks take the same
                        // steps: record the table in the shared list, then open the web view or
                        // the Free or Cash activity.
                        if (tableStatus.equalsIgnoreCase(joinTable)) {
                            // Finds this table in the shared joined-table list by table_id. A
                            // match reuses its index, and a miss appends the new record and uses
                            // the last index; an empty list skips the loop and takes the append
                            // path, giving index 0.
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                // Appending only on a miss stops a table that is joined twice from
                                // being listed twice; the new record's own fields are dropped when
                                // an entry already exists.
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            // When WEBVIEW_STATUS is "Yes" in any case, the Papplu web view opens
                            // with only the table id, and the method returns before any player
                            // activity is started; the table has already been recorded in the
                            // shared list by then.
                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayPappaluGameWebView.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context
                                // is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            // The table's game value picks the screen: "Free Game" opens
                            // FreePlayerBaseActivity with gameType "Free", "Cash Game" opens
                            // CashPlayerBaseActivity with gameType "Cash", and any other value
                            // opens nothing, with the dialog already gone.
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                // The launch casts context to Activity, so this path needs the
                                // adapter to have been built with an Activity context; request
                                // code 1 is what that Activity's onActivityResult receives when
                                // the game screen returns a result.
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                // Position is the table's index in
                                // Constants.number_of_table_joined, which lets the game screen
                                // find the matching MultiTable record.
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }

                        } else {
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayPappaluGameWebView.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);

                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }


                    } else {
                        // A status other than "success" ends with only this toast: nothing is
                        // recorded and no screen opens.
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the dialog has already been
                    // dismissed by the first line of onSuccess.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP error the dialog is dismissed and a connection message is
                // shown; nothing is recorded in the shared joined-table list.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });

    }

    /**
     * Searches for a point table that matches the tapped row and opens it; this is the path for
     * every game type not named Pool, Deal or Papplu. Apart from its parameters and endpoint, it
     * handles the response as checkPappluTableExist does, and its web view path opens
     * PlayGameWebviewActivity.
     */
    private void checkPointTableExist(final int pos) {
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();

        params.put("no_of_player", gametableList.get(pos).player_capacity);

        // Unlike the other three searches, "points" here carries the row's point_value, and
        // min_entry is sent as a parameter of its own.
        params.put("points", gametableList.get(pos).point_value);
        params.put("game", gametableList.get(pos).game);
        params.put("game_type", gametableList.get(pos).game_type);
        params.put("min_entry", gametableList.get(pos).min_entry);
        // The deck value is sent too, so the search is narrowed by deck as well as by capacity,
        // points, game and game type.
        params.put("deck", gametableList.get(pos).deck);




        AsyncHttpClient client = new AsyncHttpClient();
        // The base URL from Constants is joined with the endpoint name, and the library adds the
        // encoded parameters when it builds the request.
        client.get(Constants.BASE_URL +"search_point_table.php?", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                try {

                    String response_text = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response_text);


                    String tableStatus;

                    String joinTable = "Join";
                    // Only the exact lower-case "success" gets past this check; the "not found"
                    // toast at the bottom covers every other status.
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray array = jsonObject.getJSONArray("table_details");
                        // A success response with an empty array gets the same "not found" toast
                        // as a failed status, and the method returns before the scratch list or
                        // the shared list is touched.
                        if (array.length() == 0) {
                            Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        freePointRummyTableList.clear();
                        FreePointRummyTableDetail item = new FreePointRummyTableDetail();
                        // Only the first table in the array is opened, even when the search finds
                        // several.
                        JSONObject objectOne = array.optJSONObject(0);
                        item.table_id = objectOne.optString("table_id");
                        item.table_name = objectOne.optString("table_name");
                        item.game_type = objectOne.optString("game_type");
                        item.point_value = objectOne.optString("point_value");
                        item.min_entry = objectOne.optString("min_entry");
                        item.status = objectOne.optString("status");
                        item.player_capacity = objectOne.optString("player_capacity");
                        item.game = objectOne.optString("game");

                        item.table_type = objectOne.optString("table_type");
                        item.pool = objectOne.optString("pool");
                        item.table_no = objectOne.optString("table_no");
                        item.creared_on = objectOne.optString("creared_on");
                        item.joker_type = objectOne.optString("joker_type");
                        item.table_status = objectOne.optString("table_status");

                        item.updated_on = objectOne.optString("updated_on");

                        freePointRummyTableList.add(item);

                        // The table parsed from this response is read back from the scratch list,
                        // whose single entry was just added.
                        FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                        final String Min_Table_Value = currentGameTable.min_entry;
                        final String Table_capacity = currentGameTable.player_capacity;
                        final String Group_Id = currentGameTable.table_id;
                        final String  game_type= currentGameTable.game_type;

                        final String game_play= currentGameTable.game;
                        final String Table_Name = currentGameTable.table_name;
                        final String Pool_Amount = currentGameTable.pool;
                        final String Point_Value=currentGameTable.point_value;
                        MultiTable tableDetail = new MultiTable();
                        Log.e("PoolAmount", Pool_Amount);
                        tableDetail.table_id = Group_Id;
                        tableDetail.game_type = game_type;
                        tableDetail.table_min_entry = Min_Table_Value;
                        tableDetail.table_type =game_play;
                        tableDetail.table_capacity = Table_capacity;
                        tableDetail.table_name = Table_Name;
                        tableDetail.poolamount = Pool_Amount;
                        tableDetail.pointvalue = Point_Value;
                        // This value is read from the root response object, so a table_status
                        // inside the table entry has no effect on the branch taken.
                        tableStatus = jsonObject.optString("table_status");


                        // The branch reached when the status is "Join" runs the same steps as the
                        // other branch.
                        if (tableStatus.equalsIgnoreCase(joinTable)) {
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    // Entries are compared by table_id with equals, so ids that
                                    // differ only in letter case or surrounding spaces count as
                                    // different tables.
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    // For example, with stored ids "7" and "12" a response id of
                                    // "12" reuses index 1 with nothing added, while an id of "30"
                                    // is appended at index 2.
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            // Point searches open PlayGameWebviewActivity, where the Papplu search
                            // opens PlayPappaluGameWebView; both receive only the table id.
                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayGameWebviewActivity.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            // Free Game tables go to FreePlayerBaseActivity with the stored index
                            // as Position and gameType "Free".
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                // Cash Game tables go to CashPlayerBaseActivity with the same
                                // extras and gameType "Cash"; a game value matching neither string
                                // opens no screen.
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }

                        } else {
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayGameWebviewActivity.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);

                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }


                    } else {
                        // Shown when the status is not "success".
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure callback mirrors the other searches: it dismisses the dialog, then
                // shows the connection dialog through Utility.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });

    }

    /**
     * Searches for a pool table that matches the tapped row and opens it. The request adds the
     * row's pool amount and deck to the capacity, min_entry as "points", game and game_type. The
     * response is handled as in checkPointTableExist, and the web view path also opens
     * PlayGameWebviewActivity.
     */
    private void checkPoolTableExist(final int pos) {
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        // The blocking dialog appears before the request, so the user cannot start a second search
        // until this one's callback dismisses it.
        pd.show();

        final RequestParams params = new RequestParams();

        params.put("no_of_player",  gametableList.get(pos).player_capacity);

        params.put("points",  gametableList.get(pos).min_entry);

        params.put("game",gametableList.get(pos).game);
        params.put("game_type", gametableList.get(pos).game_type);
        // The pool amount is sent so the server can match a table with that pool; the row shows
        // the same value in its point value cell.
        params.put("pool", gametableList.get(pos).pool);
        params.put("deck", gametableList.get(pos).deck);



        AsyncHttpClient client = new AsyncHttpClient();
        // Sent to the pool search endpoint; both callbacks below begin by dismissing pd.
        client.get(Constants.BASE_URL +"search_pool_table.php?", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                try {

                    String response_text = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response_text);


                    String tableStatus;

                    String joinTable = "Join";
                    // The status comparison is case-sensitive, while the later table_status check
                    // ignores case.
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray array = jsonObject.getJSONArray("table_details");
                        // An empty table list counts as "not found", and returning here leaves
                        // both the scratch list and the shared list as they were.
                        if (array.length() == 0) {
                            Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        freePointRummyTableList.clear();
                        FreePointRummyTableDetail item = new FreePointRummyTableDetail();
                        JSONObject objectOne = array.optJSONObject(0);
                        // Keys missing from the table object become empty strings; a JSON null
                        // value comes back from optString as the text "null", not as a Java null.
                        item.table_id = objectOne.optString("table_id");
                        item.table_name = objectOne.optString("table_name");
                        item.game_type = objectOne.optString("game_type");
                        item.point_value = objectOne.optString("point_value");
                        item.min_entry = objectOne.optString("min_entry");
                        item.status = objectOne.optString("status");
                        item.player_capacity = objectOne.optString("player_capacity");
                        item.game = objectOne.optString("game");

                        item.table_type = objectOne.optString("table_type");
                        item.pool = objectOne.optString("pool");
                        item.table_no = objectOne.optString("table_no");
                        item.creared_on = objectOne.optString("creared_on");
                        item.joker_type = objectOne.optString("joker_type");
                        item.table_status = objectOne.optString("table_status");

                        item.updated_on = objectOne.optString("updated_on");

                        freePointRummyTableList.add(item);

                        FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                        final String Min_Table_Value = currentGameTable.min_entry;
                        final String Table_capacity = currentGameTable.player_capacity;
                        final String Group_Id = currentGameTable.table_id;
                        final String  game_type= currentGameTable.game_type;

                        final String game_play= currentGameTable.game;
                        final String Table_Name = currentGameTable.table_name;
                        final String Pool_Amount = currentGameTable.pool;
                        final String Point_Value=currentGameTable.point_value;
                        // The MultiTable record copies the fields the game screens need: id, game
                        // type, min entry, the game value as table type, capacity, name, pool and
                        // point value.
                        MultiTable tableDetail = new MultiTable();
                        Log.e("PoolAmount", Pool_Amount);
                        tableDetail.table_id = Group_Id;
                        tableDetail.game_type = game_type;
                        tableDetail.table_min_entry = Min_Table_Value;
                        tableDetail.table_type =game_play;
                        tableDetail.table_capacity = Table_capacity;
                        tableDetail.table_name = Table_Name;
                        tableDetail.poolamount = Pool_Amount;
                        tableDetail.pointvalue = Point_Value;
                        tableStatus = jsonObject.optString("table_status");


                        // Either value of table_status reaches the same registration and launch
                        // steps.
                        if (tableStatus.equalsIgnoreCase(joinTable)) {
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                // A table already in the shared list keeps its original record and
                                // its index, and the record built above is dropped.
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            // With the web view setting on, only the table id goes to
                            // PlayGameWebviewActivity, and the Free or Cash activity below is
                            // skipped.
                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayGameWebviewActivity.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            // Free Game tables open FreePlayerBaseActivity, which receives the min
                            // entry, table id, list index, name, pool, point value and gameType
                            // "Free".
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                // Cash Game tables open CashPlayerBaseActivity with the same
                                // extras and gameType "Cash".
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }

                        } else {
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayGameWebviewActivity.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);

                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }


                    } else {
                        // Shown when the pool search answers with any status other than "success".
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs when the request fails; the dialog closes and Utility shows the connection
                // message.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });

    }

    /**
     * Searches for a deal table that matches the tapped row and opens it. The request sends the
     * capacity, min_entry as "points", game, game_type and deck, with no pool. The response is
     * handled as in checkPointTableExist, and the web view path also opens
     * PlayGameWebviewActivity.
     */
    private void checkDealTableExist(final int pos) {
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();

        params.put("no_of_player", gametableList.get(pos).player_capacity);

        // Deal rows, like Pool and Papplu rows, send their min_entry under the "points" key.
        params.put("points", gametableList.get(pos).min_entry);

        params.put("game", gametableList.get(pos).game);
        params.put("game_type", gametableList.get(pos).game_type);

        // The deck is the only extra filter for deal tables; the table_type shown in the row's
        // deal block is not sent.
        params.put("deck", gametableList.get(pos).deck);


        AsyncHttpClient client = new AsyncHttpClient();
        // Sent to the deal search endpoint; a success response is parsed on the UI thread in
        // onSuccess below.
        client.get(Constants.BASE_URL +"search_deal_table.php?", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                try {

                    String response_text = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response_text);


                    String tableStatus;

                    String joinTable = "Join";
                    // A response without a lower-case "success" status gets only the toast at the
                    // end of this method.
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray array = jsonObject.getJSONArray("table_details");
                        if (array.length() == 0) {
                            Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        freePointRummyTableList.clear();
                        FreePointRummyTableDetail item = new FreePointRummyTableDetail();
                        // The first entry of table_details is the one the user joins, whatever
                        // else the array holds.
                        JSONObject objectOne = array.optJSONObject(0);
                        item.table_id = objectOne.optString("table_id");
                        item.table_name = objectOne.optString("table_name");
                        item.game_type = objectOne.optString("game_type");
                        item.point_value = objectOne.optString("point_value");
                        item.min_entry = objectOne.optString("min_entry");
                        item.status = objectOne.optString("status");
                        item.player_capacity = objectOne.optString("player_capacity");
                        item.game = objectOne.optString("game");

                        item.table_type = objectOne.optString("table_type");
                        item.pool = objectOne.optString("pool");
                        item.table_no = objectOne.optString("table_no");
                        item.creared_on = objectOne.optString("creared_on");
                        item.joker_type = objectOne.optString("joker_type");
                        item.table_status = objectOne.optString("table_status");

                        item.updated_on = objectOne.optString("updated_on");

                        freePointRummyTableList.add(item);

                        FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                        final String Min_Table_Value = currentGameTable.min_entry;
                        final String Table_capacity = currentGameTable.player_capacity;
                        final String Group_Id = currentGameTable.table_id;
                        final String  game_type= currentGameTable.game_type;

                        final String game_play= currentGameTable.game;
                        final String Table_Name = currentGameTable.table_name;
                        final String Pool_Amount = currentGameTable.pool;
                        final String Point_Value=currentGameTable.point_value;
                        MultiTable tableDetail = new MultiTable();
                        // The pool amount is logged at error level for every deal search, and
                        // optString keeps it non-null.
                        Log.e("PoolAmount", Pool_Amount);
                        tableDetail.table_id = Group_Id;
                        tableDetail.game_type = game_type;
                        tableDetail.table_min_entry = Min_Table_Value;
                        tableDetail.table_type =game_play;
                        tableDetail.table_capacity = Table_capacity;
                        tableDetail.table_name = Table_Name;
                        tableDetail.poolamount = Pool_Amount;
                        tableDetail.pointvalue = Point_Value;
                        tableStatus = jsonObject.optString("table_status");


                        // Both values of table_status lead to the same registration and launch
                        // steps.
                        if (tableStatus.equalsIgnoreCase(joinTable)) {
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                // An empty shared list skips the search, so this table becomes
                                // entry 0 and is passed on as Position 0.
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            // The web view setting is checked only after the table is recorded, so
                            // the shared list grows even when the web view opens.
                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayGameWebviewActivity.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            // The launched Free activity gets Position, the table's index in
                            // Constants.number_of_table_joined, with the other table fields.
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                // Cash Game deal tables open CashPlayerBaseActivity, whose result
                                // comes back to the hosting Activity under request code 1.
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }

                        } else {
                            Boolean isfound = false;
                            int index = 0;
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                                    if (Constants.number_of_table_joined.get(i).table_id.equals(tableDetail.table_id)) {
                                        isfound = true;
                                        index = i;
                                        break;
                                    }
                                }
                                if (!isfound) {
                                    Constants.number_of_table_joined.add(tableDetail);
                                    index = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(tableDetail);
                                index = Constants.number_of_table_joined.size() - 1;

                            }

                            if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                                Intent intent = new Intent(context, PlayGameWebviewActivity.class);
                                intent.putExtra("tableId", currentGameTable.table_id);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Free");
                                ((Activity) context).startActivityForResult(i, 1);

                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);

                                i.putExtra("Min_Table_Value", Min_Table_Value);
                                i.putExtra("Group_Id", Group_Id);
                                i.putExtra("Position", index);
                                i.putExtra("Table_Name", Table_Name);
                                i.putExtra("Pool_Amount",Pool_Amount);
                                i.putExtra("pointValue",Point_Value);
                                i.putExtra("gameType","Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }


                    } else {
                        // Any status other than "success" from the deal search ends here.
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request records nothing and opens nothing; it only closes the dialog
                // and shows the connection message.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count includes the header entry at position 0, so a list with three tables and a
        // header gives 4.
        return gametableList.size();
    }

    /**
     * Join buttons have their own listeners, so nothing reaches this method from them.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Swaps in a new list, kept as given rather than copied, and redraws every row. The new list's
     * first entry becomes the header, so callers must put a header entry first; a null list would
     * make getItemCount throw.
     */
    public void updateList(List<CashPointRummyTableDetail> updatedGameList) {

        this.gametableList = updatedGameList;
        // notifyDataSetChanged rebinds all visible rows, which also gives every Join listener the
        // new list's positions and tables.
        notifyDataSetChanged();
    }

}
