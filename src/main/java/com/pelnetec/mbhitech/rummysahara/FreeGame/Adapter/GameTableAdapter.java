/*
 * Lists rummy tables in a RecyclerView and, when a row's Join button is pressed, asks the server
 * for a matching table and opens a game screen for it. onBindViewHolder fills each row, treats
 * position 0 as a header, and wires the Join button to one of four search methods chosen by the
 * row's game type. Each search sends the row's values as query parameters and reads the first
 * table in the reply. It then records that table in the static Constants.number_of_table_joined
 * list and starts a web view screen or the free or cash player activity, depending on
 * Constants.WEBVIEW_STATUS and the table's game value. The progress dialog field and the one-entry
 * freePointRummyTableList are shared by all four searches.
 */
package com.pelnetec.mbhitech.rummysahara.FreeGame.Adapter;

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
 * The adapter keeps the caller's list object rather than a copy. A caller that changes the list
 * must call updateList or a notify method so the rows rebind.
 */
public class GameTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with its data argument, and updateList replaces
     * it again later. getItemCount, onBindViewHolder and every search method index into it by
     * adapter position.
     */
    List<FreePointRummyTableDetail> gametableList = Collections.emptyList();
    FreePointRummyTableDetail current;
    int currentPos = 0;
    /**
     * Holds the stored USERID, or "" when the preference file has no such key.
     */
    String userId = "";
    SharedPreferences myPreferences;
    /**
     * Every launch of the free or cash player screen casts this to Activity so it can call
     * startActivityForResult. An adapter built with a non-Activity context reaches those launches
     * only to throw ClassCastException.
     */
    private Context context;
    /**
     * A single field for all four searches, so each response callback dismisses whichever dialog
     * the field holds when the reply arrives.
     */
    ProgressDialog pd;

    /**
     * Each successful search clears this list and adds exactly one table, so it never holds more
     * than one entry after a reply is handled.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();

    /**
     * data must be non-null, because its size is printed on the next line and throws
     * NullPointerException otherwise.
     */
    public GameTableAdapter(Context context, List<FreePointRummyTableDetail> data) {
        this.context = context;
        System.out.println("AAAAAAA  " + data.size());
        inflater = LayoutInflater.from(context);
        this.gametableList = data;
        // Reads the private "RummyStoreLogin" preference file. MODE_PRIVATE limits it to this app.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        userId = myPreferences.getString("USERID", "");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every view type gets the same row layout. The parent supplies layout params, but
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.game_table_item, parent, false);
        return new MyHolder(view);
    }

    /**
     * Each call sets text and visibility on every field the row uses, because RecyclerView hands
     * back holders that still show another row's values.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // The cast holds because onCreateViewHolder only returns MyHolder.
        final MyHolder myHolder = (MyHolder) holder;
        // game_type must be non-null, since each branch below calls equalsIgnoreCase on it.
        final FreePointRummyTableDetail gametable = gametableList.get(position);

        myHolder.table_name.setText(gametable.table_name);
        myHolder.status.setText(gametable.status);
        myHolder.txt_deck.setText(gametable.deck);

        // For Pool Rummy the point value column shows the pool amount. For example, pool "101"
        // appears where other rows show their point value.
        if (gametable.game_type.equalsIgnoreCase("Pool Rummy")) {
            myHolder.point_value.setText(gametable.pool);

        } else {
            myHolder.point_value.setText(gametable.point_value);

        }


        // Papplu and Deal rows show the game type block, and every other type shows the point
        // value column. Each branch hides the other branch's block, since rows are reused.
        if (
                gametable.game_type.equalsIgnoreCase("Papplu Rummy") ||
                        gametable.game_type.equalsIgnoreCase("Deal Rummy")) {

            myHolder.gameTypeLinear.setVisibility(View.VISIBLE);
            myHolder.pointValueLinear.setVisibility(View.GONE);


        } else {
            // point_value itself is set visible here, in addition to its surrounding block.
            myHolder.point_value.setVisibility(View.VISIBLE);
            myHolder.pointValueLinear.setVisibility(View.VISIBLE);
            myHolder.gameTypeLinear.setVisibility(View.GONE);

        }


        // Only Deal rows show the deal block with table_type. Every other row hides it, so a
        // reused Deal holder does not keep that text.
        if (gametable.game_type.equalsIgnoreCase("Deal Rummy")) {

            myHolder.dealTypeLinear.setVisibility(View.VISIBLE);
            myHolder.txtTableType.setText(gametable.table_type);
        } else {

            myHolder.dealTypeLinear.setVisibility(View.GONE);

        }


        // The first row is the header row
        if (position == 0) {
            // For the header row the column texts come from the first entry's own fields. The game
            // type title is the only fixed text.
            myHolder.player_capacity.setText(gametable.player_capacity);
            // The header has no table to join, so its button is hidden. The click listener is
            // still attached below but cannot be tapped.
            myHolder.join.setVisibility(View.GONE);
            // setPadding takes pixels, so the header's name gets 15 px above and below.
            myHolder.table_name.setPadding(0, 15, 0, 15);
            myHolder.min_entry.setText(gametable.min_entry);
            myHolder.game_type.setText("Game Type");
            myHolder.txt_online_capacity.setText(gametable.online_player);


        } else {

            // A reused header row gets its Join button and padding back
            myHolder.join.setVisibility(View.VISIBLE);
            // A holder that last showed the header would otherwise keep the 15 px padding.
            myHolder.table_name.setPadding(0, 0, 0, 0);

            // Ordinary rows show the real game type in place of the header's title.
            myHolder.game_type.setText(gametable.game_type);


            // Only Papplu rows reformat the entry value. Pool and every other type show the string
            // unchanged.
            if (gametable.game_type.equalsIgnoreCase("Pool Rummy")) {
                myHolder.min_entry.setText(gametable.min_entry);

            } else if (gametable.game_type.equalsIgnoreCase("Papplu Rummy")) {

                // min_entry must parse as a number here. For example, "10" becomes 10.0 and is
                // shown as "10.0", and "2.50" is shown as "2.5". A non-numeric value throws
                // NumberFormatException and null throws NullPointerException, both out of
                // onBindViewHolder.
                double minEntry = Double.parseDouble(gametable.min_entry);

                // String concatenation formats the double with Double.toString, which always
                // includes a decimal point.
                myHolder.min_entry.setText("" + minEntry);


            } else {
                myHolder.min_entry.setText(gametable.min_entry);

            }


            // player_capacity must be a decimal int string on ordinary rows. "6" passes, while ""
            // or "six" throws NumberFormatException during binding.
            Integer.parseInt(gametable.player_capacity);

            // join_player_count has the same rule: a non-integer value throws
            // NumberFormatException.
            Integer.parseInt(gametable.join_player_count);

            // A missing online count is shown as "0" rather than left blank.
            if (gametable.online_player != null) {
                myHolder.txt_online_capacity.setText(gametable.online_player);
            } else {
                myHolder.txt_online_capacity.setText("0");
            }


            myHolder.player_capacity.setText(gametable.player_capacity);


        }
        // The listener captures the position from bind time. updateList rebinds every row through
        // notifyDataSetChanged, which refreshes that captured value.
        myHolder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Pool, Deal and Papplu get their own search. Every other game_type, including
                // unknown strings, goes to the point table search.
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
     * Shows "-" for "0", "" or the literal text "null", and the value itself otherwise. For
     * example, "0" gives "-" and "12" gives "12". currentValue must be non-null, because equals is
     * called on it.
     */
    private void setValue(TextView textView, String currentValue) {
        if (currentValue.equals("0") || currentValue.equals("") || currentValue.equals("null")) {
            textView.setText("-");
        } else {
            textView.setText(currentValue);
        }
    }

    /**
     * The count includes the header row at position 0.
     */
    @Override
    public int getItemCount() {
        return gametableList.size();
    }

    /**
     * Looks up each child view once per holder, so binding a reused row does not search the view
     * tree again.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView table_name, game_type, min_entry, status, player_capacity, point_value, txt_online_capacity, txtTableType, txt_deck;
        Button join;

        /**
         * These three blocks are switched on and off by game type in onBindViewHolder.
         */
        LinearLayout dealTypeLinear,pointValueLinear,gameTypeLinear;

        public MyHolder(View itemView) {
            super(itemView);


            dealTypeLinear =  (LinearLayout) itemView.findViewById(R.id.dealTypeLinear);

            pointValueLinear =  (LinearLayout) itemView.findViewById(R.id.pointValueLinear);

            gameTypeLinear =  (LinearLayout) itemView.findViewById(R.id.gameTypeLinear);

            table_name = (TextView) itemView.findViewById(R.id.txt_table_name);
            game_type = (TextView) itemView.findViewById(R.id.txt_game_type);
            point_value = (TextView) itemView.findViewById(R.id.txt_point_value);
            min_entry = (TextView) itemView.findViewById(R.id.txt_min_entry);
            status = (TextView) itemView.findViewById(R.id.txt_status);
            player_capacity = (TextView) itemView.findViewById(R.id.txt_player_capacity);
            txt_online_capacity = (TextView) itemView.findViewById(R.id.txt_online_capacity);
            txtTableType = (TextView) itemView.findViewById(R.id.txtTableType);
            txt_deck = (TextView) itemView.findViewById(R.id.txt_deck);


            // Its click handling is set per row in onBindViewHolder, not here.
            join = (Button) itemView.findViewById(R.id.btn_join);


        }
    }

    /**
     * The adapter-level listener has an empty body. Join presses go through the anonymous listener
     * set on each button.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the given list object itself. notifyDataSetChanged rebinds every visible row, which
     * also refreshes the positions captured by the Join listeners.
     */
    public void updateList(List<FreePointRummyTableDetail> updatedGameList) {

        gametableList = updatedGameList;
        notifyDataSetChanged();

    }



    /**
     * Searches the Papplu endpoint using the row's capacity, its min_entry sent as "points", its
     * game and its game type. Unlike the other searches it sends no deck. In web view mode it
     * opens PlayPappaluGameWebView.
     */
    private void checkPappluTableExist(final int adapterPosition) {
        // A new dialog is made per call and stored in the shared pd field, so the callbacks below
        // dismiss whatever pd holds at that moment.
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        // The user cannot close the dialog with Back. Only onSuccess or onFailure dismisses it.
        pd.setCancelable(false);
        pd.show();

        // Make RESTful webservice call using AsyncHttpClient object
        RequestParams params = new RequestParams();
        // All four parameters come from the tapped row, read at click time from gametableList.
        params.put("no_of_player", gametableList.get(adapterPosition).player_capacity);
        params.put("points", gametableList.get(adapterPosition).min_entry);
        params.put("game", gametableList.get(adapterPosition).game);
        params.put("game_type",gametableList.get(adapterPosition).game_type);

        // A new client is created for each search. Nothing cancels an earlier request still in
        // flight.
        AsyncHttpClient client = new AsyncHttpClient();

        // The handler is created on the main thread during a click, so its callbacks run there and
        // can show toasts and start activities.
        client.get(Constants.BASE_URL + "search_pappalu_table.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissing first means every later exit leaves no dialog on screen: the toasts,
                // the JSONException catch, and the case where no activity is started.
                pd.dismiss();
                try {

                    // JSON Object
                    String response_text = new String(response);
                    // A body that is not a JSON object throws JSONException and ends in the catch
                    // below.
                    JSONObject jsonObject = new JSONObject(response_text);
                    // The check is exact and case-sensitive. A missing status gives "" from
                    // optString, which fails it and shows the toast.
                    if (!jsonObject.optString("status").equals("success")) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // A missing table_details key throws JSONException, which is caught below and
                    // only printed. An empty array says so, as a failed status does.
                    JSONArray tableArray = jsonObject.getJSONArray("table_details");
                    if (tableArray.length() == 0) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Clearing first guarantees that get(0) below reads this reply's table and not
                    // one from an earlier search.
                    freePointRummyTableList.clear();

                    // optString returns "" for missing keys, so none of these fields end up null,
                    // even when the server omits them.
                    FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                    // Only the first table in the array is used. Any further entries are ignored.
                    JSONObject tableObj = tableArray.optJSONObject(0);
                    freePointRummyTableDetail.table_id = tableObj.optString("table_id");
                    freePointRummyTableDetail.table_name = tableObj.optString("table_name");
                    freePointRummyTableDetail.game_type = tableObj.optString("game_type");
                    freePointRummyTableDetail.point_value = tableObj.optString("point_value");
                    freePointRummyTableDetail.min_entry = tableObj.optString("min_entry");
                    freePointRummyTableDetail.status = tableObj.optString("status");

                    freePointRummyTableDetail.player_capacity = tableObj.optString("player_capacity");
                    freePointRummyTableDetail.game = tableObj.optString("game");
                    freePointRummyTableDetail.table_type = tableObj.optString("table_type");
                    freePointRummyTableDetail.pool = tableObj.optString("pool");
                    freePointRummyTableDetail.table_no = tableObj.optString("table_no");
                    // The key is read with the spelling used by the response, "creared_on".
                    freePointRummyTableDetail.creared_on = tableObj.optString("creared_on");
                    freePointRummyTableDetail.joker_type  = tableObj.optString("joker_type");
                    freePointRummyTableDetail.table_status  = tableObj.optString("table_status");
                    freePointRummyTableDetail.updated_on  = tableObj.optString("updated_on");

                    freePointRummyTableList.add(freePointRummyTableDetail);


                    // This is the entry added just above, since the list was cleared first.
                    FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                    String tableMinEntry = currentGameTable.min_entry;
                    String table_capacity = currentGameTable.player_capacity;
                    String table_id = currentGameTable.table_id;
                    String game_type = currentGameTable.game_type;
                    String game_play = currentGameTable.game;
                    String table_name = currentGameTable.table_name;

                    String poolamount = currentGameTable.pool;
                    String pointvalue = currentGameTable.point_value;

                    // optString never returns null, so Log.e always receives a string here, at
                    // worst "".
                    Log.e("PoolAmount", poolamount);
                    // This record is what goes into the shared joined-table list and what the
                    // player screens later find by the Position extra.
                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = tableMinEntry;
                    // The game value, such as "Free Game" or "Cash Game", is stored in table_type,
                    // not game_type.
                    multiTable.table_type = game_play;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;

                    multiTable.poolamount = poolamount;
                    multiTable.pointvalue = pointvalue;


                    // The join status is read from the top level of the reply, not from the table
                    // object. A missing key gives "" and takes the else branch. Both branches run
                    // the same registry update and launch steps.
                    String current_status = jsonObject.optString("table_status");
                    if (current_status.equalsIgnoreCase("Join")) {

                        // Reuse the slot of an already joined table, otherwise append it
                        Boolean isfound = false;
                        // pos is always overwritten below, either with the index of an existing
                        // entry or with the index of the newly appended one.
                        int pos = 0;

                        // For example, with tables "A" and "B" already listed, a reply for "B"
                        // sets pos to 1 and adds nothing, while a reply for "C" appends it and
                        // sets pos to 2.
                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                // Matching is by exact table_id string, so each stored entry needs
                                // a non-null table_id.
                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // The "Yes" comparison ignores case. Any other value, including "", leads
                        // to the native player screens.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            // Papplu tables have their own web view screen. The other three
                            // searches open PlayGameWebviewActivity.
                            Intent i = new Intent(context, PlayPappaluGameWebView.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is
                            // not an Activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        } else {

                            // A game value other than "Free Game" or "Cash Game" starts nothing.
                            // The dialog is already gone, so the tap then has no visible result.
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                // Position is the table's index in
                                // Constants.number_of_table_joined, which the player screen can
                                // use to find the stored record.
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                // The native path always uses request code 1, so the result comes
                                // back to the hosting Activity's onActivityResult.
                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                // Cash tables get the same extras as free ones, except that
                                // gameType is "Cash".
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    } else {

                        // This branch runs for any table_status other than "Join", including a
                        // missing one, and repeats the same registry update.
                        Boolean isfound = false;
                        int pos = 0;

                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // Web view mode here also opens the Papplu web view with only the table
                        // id.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent i = new Intent(context, PlayPappaluGameWebView.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        } else {

                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    }


                } catch (JSONException e) {
                    // A malformed reply is only printed to the stack trace. The user sees no
                    // message because the dialog has already been dismissed.
                    e.printStackTrace();


                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // Called for connection errors and for non-2xx HTTP replies. The dialog is closed
                // before the message is shown.
                pd.dismiss();

                // The same connection message is passed to Utility.callDialog whatever the failure
                // cause.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);

            }
        });
    }

    /**
     * Searches point tables using the row's point_value as "points", plus its capacity, game, game
     * type, min_entry and deck. Of the four searches it is the only one that sends min_entry under
     * its own key.
     */
    private void checkPointTableExist(final int adapterPosition) {
        // As in the other searches, the new dialog replaces whatever the shared pd field held.
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        // Make RESTful webservice call using AsyncHttpClient object
        RequestParams params = new RequestParams();
        params.put("no_of_player", gametableList.get(adapterPosition).player_capacity);
        // Point rows send point_value under "points", whereas the Papplu, Pool and Deal searches
        // put min_entry there.
        params.put("points", gametableList.get(adapterPosition).point_value);
        params.put("game", gametableList.get(adapterPosition).game);
        params.put("game_type",gametableList.get(adapterPosition).game_type);
        params.put("min_entry",gametableList.get(adapterPosition).min_entry);
        params.put("deck",gametableList.get(adapterPosition).deck);

        AsyncHttpClient client = new AsyncHttpClient();

        // The URL is BASE_URL joined with the endpoint name, and the params are added as the query
        // string.
        client.get(Constants.BASE_URL + "search_point_table.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Closed before any parsing, so no exit from this callback leaves the dialog
                // showing.
                pd.dismiss();
                try {

                    // JSON Object
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // Anything other than exactly "success", such as "Success" or a missing
                    // status, shows the not-found toast.
                    if (!jsonObject.optString("status").equals("success")) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // A missing array is caught and only printed, and an empty one says so, as a
                    // failed status does.
                    JSONArray tableArray = jsonObject.getJSONArray("table_details");
                    if (tableArray.length() == 0) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Empties the shared list so this reply's table becomes entry 0.
                    freePointRummyTableList.clear();

                    FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                    // optJSONObject returns the first element as an object, and later elements are
                    // not read.
                    JSONObject tableObj = tableArray.optJSONObject(0);
                    freePointRummyTableDetail.table_id = tableObj.optString("table_id");
                    freePointRummyTableDetail.table_name = tableObj.optString("table_name");
                    freePointRummyTableDetail.game_type = tableObj.optString("game_type");
                    freePointRummyTableDetail.point_value = tableObj.optString("point_value");
                    freePointRummyTableDetail.min_entry = tableObj.optString("min_entry");
                    freePointRummyTableDetail.status = tableObj.optString("status");

                    freePointRummyTableDetail.player_capacity = tableObj.optString("player_capacity");
                    freePointRummyTableDetail.game = tableObj.optString("game");
                    freePointRummyTableDetail.table_type = tableObj.optString("table_type");
                    freePointRummyTableDetail.pool = tableObj.optString("pool");
                    freePointRummyTableDetail.table_no = tableObj.optString("table_no");
                    freePointRummyTableDetail.creared_on = tableObj.optString("creared_on");
                    freePointRummyTableDetail.joker_type  = tableObj.optString("joker_type");
                    freePointRummyTableDetail.table_status  = tableObj.optString("table_status");
                    freePointRummyTableDetail.updated_on  = tableObj.optString("updated_on");

                    freePointRummyTableList.add(freePointRummyTableDetail);


                    // Reads back the single entry added just above.
                    FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                    String tableMinEntry = currentGameTable.min_entry;
                    String table_capacity = currentGameTable.player_capacity;
                    String table_id = currentGameTable.table_id;
                    String game_type = currentGameTable.game_type;
                    String game_play = currentGameTable.game;
                    String table_name = currentGameTable.table_name;

                    String poolamount = currentGameTable.pool;
                    String pointvalue = currentGameTable.point_value;

                    // Logged at error level whatever the game. The value is "" for tables without
                    // a pool.
                    Log.e("PoolAmount", poolamount);
                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = tableMinEntry;
                    // MultiTable.table_type receives the game value, which is the same value the
                    // launch branches test below.
                    multiTable.table_type = game_play;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;

                    multiTable.poolamount = poolamount;
                    multiTable.pointvalue = pointvalue;




                    // The join status comes from the reply's top level. Both outcomes record the
                    // table and launch the same screens.
                    String current_status = jsonObject.optString("table_status");
                    if (current_status.equalsIgnoreCase("Join")) {

                        // Reuse the slot of an already joined table, otherwise append it
                        Boolean isfound = false;
                        // Replaced in every path below with a valid index into the joined-table
                        // list.
                        int pos = 0;

                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                // A table already in the list keeps its slot. For example, joining
                                // table "7" twice gives the same pos both times and adds no
                                // duplicate.
                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            // With an empty list the table becomes entry 0, so pos is 0.
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // Web view mode passes only the table id. The registry update above still
                        // happens first.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent i = new Intent(context, PlayGameWebviewActivity.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // startActivity is used without a result, unlike the native path.
                            context.startActivity(i);

                        } else {

                            // The comparison ignores case, so "free game" also matches.
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                // Position lets the player screen find this table's record in
                                // Constants.number_of_table_joined.
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    } else {

                        // Same registry steps as the Join branch: look up by table_id, else
                        // append.
                        Boolean isfound = false;
                        int pos = 0;

                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // The same WEBVIEW_STATUS switch as in the Join branch.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent i = new Intent(context, PlayGameWebviewActivity.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        } else {

                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    }


                } catch (JSONException e) {
                    // JSON errors end here with only a printed stack trace and no message to the
                    // user.
                    e.printStackTrace();


                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // Dismisses the shared dialog before the error dialog is shown.
                pd.dismiss();

                // Shown for any transport or HTTP error status.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);

            }
        });
    }

    /**
     * Searches pool tables using the row's min_entry as "points", plus its capacity, game, game
     * type, pool and deck. Only this search sends the pool amount.
     */
    private void checkPoolTableExist(final int adapterPosition) {
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        // The dialog cannot be cancelled, so it stays until one of the two callbacks runs.
        pd.show();

        // Make RESTful webservice call using AsyncHttpClient object
        RequestParams params = new RequestParams();
        params.put("no_of_player", gametableList.get(adapterPosition).player_capacity);
        params.put("points", gametableList.get(adapterPosition).min_entry);
        params.put("game", gametableList.get(adapterPosition).game);
        params.put("game_type",gametableList.get(adapterPosition).game_type);
        // pool is the same value the row shows in its point value column for Pool Rummy.
        params.put("pool", gametableList.get(adapterPosition).pool);
        params.put("deck",gametableList.get(adapterPosition).deck);


        AsyncHttpClient client = new AsyncHttpClient();

        // Pool tables use search_pool_table.php, and in web view mode they open the shared
        // PlayGameWebviewActivity.
        client.get(Constants.BASE_URL + "search_pool_table.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissed first so that the toasts and the catch block below leave nothing on
                // screen.
                pd.dismiss();
                try {

                    // JSON Object
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // The exact, case-sensitive "success" test matches the other three searches.
                    if (!jsonObject.optString("status").equals("success")) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // A missing array is caught and only printed, and an empty one says so, as a
                    // failed status does.
                    JSONArray tableArray = jsonObject.getJSONArray("table_details");
                    // A success reply with an empty table_details array gets the same toast as a
                    // failed status.
                    if (tableArray.length() == 0) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Makes the single-entry shared list hold only this reply's table.
                    freePointRummyTableList.clear();

                    FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                    JSONObject tableObj = tableArray.optJSONObject(0);
                    freePointRummyTableDetail.table_id = tableObj.optString("table_id");
                    freePointRummyTableDetail.table_name = tableObj.optString("table_name");
                    freePointRummyTableDetail.game_type = tableObj.optString("game_type");
                    freePointRummyTableDetail.point_value = tableObj.optString("point_value");
                    freePointRummyTableDetail.min_entry = tableObj.optString("min_entry");
                    freePointRummyTableDetail.status = tableObj.optString("status");

                    freePointRummyTableDetail.player_capacity = tableObj.optString("player_capacity");
                    freePointRummyTableDetail.game = tableObj.optString("game");
                    freePointRummyTableDetail.table_type = tableObj.optString("table_type");
                    // The pool amount copied here becomes the Pool_Amount extra for the player
                    // screens.
                    freePointRummyTableDetail.pool = tableObj.optString("pool");
                    freePointRummyTableDetail.table_no = tableObj.optString("table_no");
                    freePointRummyTableDetail.creared_on = tableObj.optString("creared_on");
                    freePointRummyTableDetail.joker_type  = tableObj.optString("joker_type");
                    freePointRummyTableDetail.table_status  = tableObj.optString("table_status");
                    freePointRummyTableDetail.updated_on  = tableObj.optString("updated_on");

                    freePointRummyTableList.add(freePointRummyTableDetail);


                    // get(0) reads the entry added a few lines above.
                    FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                    String tableMinEntry = currentGameTable.min_entry;
                    String table_capacity = currentGameTable.player_capacity;
                    String table_id = currentGameTable.table_id;
                    String game_type = currentGameTable.game_type;
                    String game_play = currentGameTable.game;
                    String table_name = currentGameTable.table_name;

                    String poolamount = currentGameTable.pool;
                    String pointvalue = currentGameTable.point_value;

                    Log.e("PoolAmount", poolamount);
                    // Built from this reply only, so its values may differ from the row the user
                    // tapped.
                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = tableMinEntry;
                    multiTable.table_type = game_play;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;

                    multiTable.poolamount = poolamount;
                    multiTable.pointvalue = pointvalue;


                    // A missing table_status gives "" and takes the else branch, which performs
                    // the same steps.
                    String current_status = jsonObject.optString("table_status");
                    if (current_status.equalsIgnoreCase("Join")) {

                        // Reuse the slot of an already joined table, otherwise append it
                        Boolean isfound = false;
                        int pos = 0;

                        // For example, with an empty list the table is appended and pos becomes 0.
                        // With three entries and no match it is appended and pos becomes 3.
                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // Web view mode skips the Activity cast, so it also works from a
                        // non-Activity context.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent i = new Intent(context, PlayGameWebviewActivity.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        } else {

                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                // Pool tables pass their pool amount to the player screen, as the
                                // other searches do.
                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    } else {

                        Boolean isfound = false;
                        int pos = 0;

                        // Same lookup as the Join branch: reuse a slot with an equal table_id,
                        // otherwise append.
                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // Both branches reach the same launch code, so the value of table_status
                        // does not change which screen opens.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent i = new Intent(context, PlayGameWebviewActivity.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        } else {

                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    }


                } catch (JSONException e) {
                    // Only printed. The user gets no message, and nothing is added to the
                    // joined-table list if parsing failed before that step.
                    e.printStackTrace();


                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // onFailure closes the dialog exactly as onSuccess does.
                pd.dismiss();

                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);

            }
        });
    }

    /**
     * Searches deal tables using the row's min_entry as "points", plus its capacity, game, game
     * type and deck. In web view mode it opens PlayGameWebviewActivity.
     */
    private void checkDealTableExist(final int adapterPosition) {
        pd = new ProgressDialog(context);
        pd.setIcon(R.drawable.logo);
        pd.setTitle("Please wait");
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        // Shown before the request, and closed by whichever callback runs.
        pd.show();

        // Make RESTful webservice call using AsyncHttpClient object
        RequestParams params = new RequestParams();
        params.put("no_of_player", gametableList.get(adapterPosition).player_capacity);
        params.put("points", gametableList.get(adapterPosition).min_entry);
        params.put("game", gametableList.get(adapterPosition).game);
        params.put("game_type",gametableList.get(adapterPosition).game_type);
        // Deal searches send deck but neither pool nor point_value.
        params.put("deck",gametableList.get(adapterPosition).deck);

        AsyncHttpClient client = new AsyncHttpClient();

        // Deal tables use search_deal_table.php. The reply is handled the same way as in the other
        // searches.
        client.get(Constants.BASE_URL + "search_deal_table.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Closed at once, so the not-found toasts appear without the dialog.
                pd.dismiss();
                try {

                    // JSON Object
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // A missing or different status gives the not-found toast and ends the
                    // callback.
                    if (!jsonObject.optString("status").equals("success")) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // A missing array is caught and only printed, and an empty one says so, as a
                    // failed status does.
                    JSONArray tableArray = jsonObject.getJSONArray("table_details");
                    // An empty table_details array is treated as not found.
                    if (tableArray.length() == 0) {
                        Toast.makeText(context, "Table not found please select different value", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The list is shared with the other searches, so clearing it here drops any
                    // table kept from an earlier reply.
                    freePointRummyTableList.clear();

                    FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                    JSONObject tableObj = tableArray.optJSONObject(0);
                    freePointRummyTableDetail.table_id = tableObj.optString("table_id");
                    freePointRummyTableDetail.table_name = tableObj.optString("table_name");
                    freePointRummyTableDetail.game_type = tableObj.optString("game_type");
                    freePointRummyTableDetail.point_value = tableObj.optString("point_value");
                    freePointRummyTableDetail.min_entry = tableObj.optString("min_entry");
                    freePointRummyTableDetail.status = tableObj.optString("status");

                    freePointRummyTableDetail.player_capacity = tableObj.optString("player_capacity");
                    freePointRummyTableDetail.game = tableObj.optString("game");
                    // table_type is copied into the detail object, but the MultiTable below
                    // receives the game value in its table_type field.
                    freePointRummyTableDetail.table_type = tableObj.optString("table_type");
                    freePointRummyTableDetail.pool = tableObj.optString("pool");
                    freePointRummyTableDetail.table_no = tableObj.optString("table_no");
                    freePointRummyTableDetail.creared_on = tableObj.optString("creared_on");
                    freePointRummyTableDetail.joker_type  = tableObj.optString("joker_type");
                    freePointRummyTableDetail.table_status  = tableObj.optString("table_status");
                    freePointRummyTableDetail.updated_on  = tableObj.optString("updated_on");

                    freePointRummyTableList.add(freePointRummyTableDetail);


                    // The entry just added is the only one in the list.
                    FreePointRummyTableDetail currentGameTable = freePointRummyTableList.get(0);
                    String tableMinEntry = currentGameTable.min_entry;
                    String table_capacity = currentGameTable.player_capacity;
                    String table_id = currentGameTable.table_id;
                    String game_type = currentGameTable.game_type;
                    String game_play = currentGameTable.game;
                    String table_name = currentGameTable.table_name;

                    String poolamount = currentGameTable.pool;
                    String pointvalue = currentGameTable.point_value;

                    Log.e("PoolAmount", poolamount);
                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = tableMinEntry;
                    multiTable.table_type = game_play;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;

                    multiTable.poolamount = poolamount;
                    multiTable.pointvalue = pointvalue;
                    // Read from the reply's top level. "Join" in any letter case takes the first
                    // branch.
                    String current_status = jsonObject.optString("table_status");
                    if (current_status.equalsIgnoreCase("Join")) {

                        // Reuse the slot of an already joined table, otherwise append it
                        Boolean isfound = false;
                        int pos = 0;

                        // For example, if the list holds tables "3" and "9" and this reply is for
                        // "9", pos becomes 1 and the list is unchanged.
                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // The same WEBVIEW_STATUS test as in the other searches. "yes" in any case
                        // selects the web view.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent i = new Intent(context, PlayGameWebviewActivity.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        } else {

                            // Only "Free Game" and "Cash Game", ignoring case, start a player
                            // screen.
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                // "Free" marks the launch as a free game for
                                // FreePlayerBaseActivity.
                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                // "Cash" marks the launch for CashPlayerBaseActivity.
                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    } else {

                        // Non-Join replies record the table the same way, so it is listed in
                        // Constants.number_of_table_joined either way.
                        Boolean isfound = false;
                        int pos = 0;

                        if (Constants.number_of_table_joined.size() > 0) {
                            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                                if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                                    isfound = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (!isfound) {
                                Constants.number_of_table_joined.add(multiTable);
                                pos = (Constants.number_of_table_joined.size() - 1);
                            }


                        } else {
                            // With no tables recorded yet, this table becomes entry 0.
                            Constants.number_of_table_joined.add(multiTable);
                            pos = (Constants.number_of_table_joined.size() - 1);
                        }


                        // Same choice of screen as in the Join branch.
                        if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {

                            Intent i = new Intent(context, PlayGameWebviewActivity.class);
                            i.putExtra("tableId", currentGameTable.table_id);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        } else {

                            // A game value outside the two handled ones leaves the user on the
                            // list with no message.
                            if (game_play.equalsIgnoreCase("Free Game")) {
                                Intent i = new Intent(context, FreePlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Free");
                                ((Activity) context).startActivityForResult(i, 1);
                            } else if (game_play.equalsIgnoreCase("Cash Game")) {
                                Intent i = new Intent(context, CashPlayerBaseActivity.class);
                                i.putExtra("Min_Table_Value", tableMinEntry);
                                i.putExtra("Group_Id", table_id);
                                i.putExtra("Position", pos);
                                i.putExtra("Table_Name", table_name);

                                i.putExtra("Pool_Amount", poolamount);
                                i.putExtra("pointValue", pointvalue);


                                i.putExtra("gameType", "Cash");
                                ((Activity) context).startActivityForResult(i, 1);
                            }
                        }

                    }


                } catch (JSONException e) {
                    // Reached for a non-JSON body or a missing table_details array. It only prints
                    // the stack trace.
                    e.printStackTrace();


                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // Closes the dialog before the connection message is shown.
                pd.dismiss();

                // The message blames the internet connection even when the server answered with an
                // error status.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);

            }
        });
    }
}
