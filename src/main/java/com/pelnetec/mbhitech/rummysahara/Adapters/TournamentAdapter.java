/*
 * Binds a list of tournament items to rows of a RecyclerView: each row shows the title, price,
 * entry fee, a 12-hour start time, the player fill and a table count. Which action button a row
 * shows depends on two things: where the current clock falls against the registration window and
 * the game start, and whether the user id stored at login matches the item's user id. Join and
 * withdraw each open a confirmation dialog, then send a GET request while a non-cancelable
 * progress dialog is up. On a "success" status they ask the hosting fragment to reload tournament
 * details, which rebuilds the rows in their new state. Tapping the row body opens a details
 * screen, and take-seat opens one of two play screens chosen by a constant flag.
 */
package com.pelnetec.mbhitech.rummysahara.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.Fragments.TournamentFragment;
import com.pelnetec.mbhitech.rummysahara.PlayTournamentActivity;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.TournamentDetailsActivity;
import com.pelnetec.mbhitech.rummysahara.TournamentWebviewActivity;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;
import com.pelnetec.mbhitech.rummysahara.model.TournamentsItem;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity used for inflating rows, starting screens, dialogs and toasts. When it is null, the
     * preferences, user id and inflater stay unset, so rows can only be created if a non-null
     * activity was passed.
     */
    private Activity mContext;
    List<TournamentsItem> tournamentsData;
    SharedPreferences myPreferences;
    /**
     * Defaults to an empty string, so the equalsIgnoreCase checks in the bind never run on null,
     * even without an activity or a stored id.
     */
    String userId = "";
    private LayoutInflater inflater;
    Fragment fragment;
    /**
     * Progress dialog of the most recent join or withdraw request. Each request reassigns it, and
     * the response callbacks dismiss whatever dialog this field holds when they run.
     */
    ProgressDialog pd;
    /**
     * Index 0 is blank so a month number maps straight to its name: "03" parses to 3, which gives
     * "March".
     */
    String[] monthArray = {"", "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};

    /**
     * The list is kept by reference, not copied, and the fragment is later cast to
     * TournamentFragment after a successful join or withdraw.
     */
    public TournamentAdapter(Activity mContext, List<TournamentsItem> tournamentsData, Fragment fragment) {
        this.mContext = mContext;
        this.tournamentsData = tournamentsData;
        this.fragment = fragment;

        if (mContext != null) {
            // Reads the logged-in user id once from the "RummyStoreLogin" preferences under
            // "USERID". Every later bind and request reuses this value.
            myPreferences = mContext.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
            userId = myPreferences.getString("USERID", "");
            inflater = LayoutInflater.from(mContext);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the parent supply layout params while the
        // RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.lsv_item_tournament, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns MyHolder.
        MyHolder myHolder = (MyHolder) holder;

        myHolder.txtTournamentTitle.setText(tournamentsData.get(position).title);
        myHolder.txtTournamentPrice.setText(tournamentsData.get(position).price);
        myHolder.txtEntryFee.setText(tournamentsData.get(position).entryFee);
        String tournamentTime, tournamentDate;
        // Expects a 24-hour "HH:mm" value with optional seconds; only the hour is converted, and
        // the minutes piece is reused as is. Examples: "15:30:00" gives hour 15, minus 12 is 3, so
        // "03:30 PM"; "12:05" stays 12, so "12:05 PM"; "00:45" becomes "12:45 AM"; "09:00" gives
        // "09:00 AM".
        String[] tournamentTimeSplit = tournamentsData.get(position).startTime.split(":");
        // A non-numeric hour throws NumberFormatException out of the bind, since nothing here
        // catches it.
        int hr = Integer.parseInt(tournamentTimeSplit[0]);
        if (hr >= 12) {
            if (hr > 12) {
                hr = hr - 12;
            }
            if (hr < 10) {
                tournamentTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
            } else {
                tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
            }
        } else {
            if (hr == 0) {
                hr = 12;
                tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
            } else {
                if (hr < 10) {
                    tournamentTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
                } else {
                    tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
                }
            }
        }

        // Expects "yyyy-MM-dd" and shows day then month name: pieces year, "03", "07" give "07
        // March". The year is not shown.
        String[] tournamentDateSplit = tournamentsData.get(position).startDate.split("-");
        tournamentDate = tournamentDateSplit[2] + " " + monthArray[Integer.parseInt(tournamentDateSplit[1])];
        myHolder.txtTournamentStartDateTime.setText("Tournament Start " + tournamentDate + ", " + tournamentTime);

        // The bar's maximum is the tournament capacity and its progress is the joined count,
        // matching the "joined/capacity" text below.
        myHolder.playerJoinProgress.setMax(Integer.parseInt(tournamentsData.get(position).noOfPlayer));
        myHolder.playerJoinProgress.setProgress(Integer.parseInt(tournamentsData.get(position).playerCount));
        myHolder.txtNoOfPlayerJoin.setText(tournamentsData.get(position).playerCount + "/" + tournamentsData.get(position).noOfPlayer);
        int noOfPlayers = Integer.parseInt(tournamentsData.get(position).noOfPlayer);
        // Tables seat six and the count rounds up: 14 players gives 14/6 = 2 with remainder 2, so
        // 3 Tables. Exactly 6 gives "1 Table", and 0 gives "0 Tables".
        int totalTable = noOfPlayers / 6;
        int remainder = noOfPlayers % 6;
        if (remainder > 0) {
            totalTable++;
        }
        String table = "Tables";
        if (totalTable == 1) {
            table = "Table";
        }
        myHolder.txtTableCount.setText(totalTable + " " + table);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Now is formatted and parsed back with the same pattern as the server strings. All four
        // dates therefore compare at whole-second precision in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateTime = df.format(c.getTime());
        String regDateStartTime = tournamentsData.get(position).getRegStartDate() + " " + tournamentsData.get(position).getRegStartTime();
        String regDateEndTime = tournamentsData.get(position).getRegEndDate() + " " + tournamentsData.get(position).getRegEndTime();
        String gameStartDateTime = tournamentsData.get(position).getStartDate() + " " + tournamentsData.get(position).getStartTime();

        // Every button is hidden first, so a recycled row drops the buttons of the row it showed before: the states below that show none rely on this
        myHolder.btnJoin.setVisibility(View.GONE);
        myHolder.btnWithdraw.setVisibility(View.GONE);
        myHolder.btnTakeSeat.setVisibility(View.GONE);
        myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
        myHolder.btnComplete.setVisibility(View.GONE);
        myHolder.btnFullTable.setVisibility(View.GONE);

        try {
            //Dates to compare
            Date currentDT = df.parse(currentDateTime);
            Date regStartDT = df.parse(regDateStartTime);
            Date regEndDT = df.parse(regDateEndTime);
            Date gameStartDT = df.parse(gameStartDateTime);
            // after and before are strict. Before registration opens, or at exactly a boundary
            // second, no branch matches and every button stays hidden.
            if (currentDT.after(regStartDT) && currentDT.before(regEndDT)) {
                // registration is open
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    myHolder.btnWithdraw.setVisibility(View.VISIBLE);
                    myHolder.btnJoin.setVisibility(View.GONE);
                    myHolder.btnTakeSeat.setVisibility(View.GONE);
                    myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
                    myHolder.btnComplete.setVisibility(View.GONE);
                    myHolder.btnFullTable.setVisibility(View.GONE);
                } else {
                    // The tournament counts as full once joined reaches capacity, e.g. 6 of 6.
                    // Then the full-table button replaces join.
                    int playerCount = Integer.parseInt(tournamentsData.get(position).playerCount);
                    int noOfPlayer = Integer.parseInt(tournamentsData.get(position).noOfPlayer);
                    if (playerCount >= noOfPlayer) {
                        myHolder.btnFullTable.setVisibility(View.VISIBLE);
                        myHolder.btnWithdraw.setVisibility(View.GONE);
                        myHolder.btnJoin.setVisibility(View.GONE);
                        myHolder.btnTakeSeat.setVisibility(View.GONE);
                        myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
                        myHolder.btnComplete.setVisibility(View.GONE);
                    } else {
                        myHolder.btnJoin.setVisibility(View.VISIBLE);
                        myHolder.btnWithdraw.setVisibility(View.GONE);
                        myHolder.btnTakeSeat.setVisibility(View.GONE);
                        myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
                        myHolder.btnComplete.setVisibility(View.GONE);
                        myHolder.btnFullTable.setVisibility(View.GONE);
                    }
                }
            } else if (currentDT.after(regEndDT) && currentDT.before(gameStartDT)) {
                // registration closed, game not started yet
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    myHolder.btnTakeSeatDisable.setVisibility(View.VISIBLE);
                    myHolder.btnWithdraw.setVisibility(View.GONE);
                    myHolder.btnJoin.setVisibility(View.GONE);
                    myHolder.btnTakeSeat.setVisibility(View.GONE);
                    myHolder.btnComplete.setVisibility(View.GONE);
                    myHolder.btnFullTable.setVisibility(View.GONE);
                }
            } else if (currentDT.after(gameStartDT)) {
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    // A null status is handled like any status other than "end", so the matched
                    // user can still take a seat.
                    if (tournamentsData.get(position).getStatus() != null) {
                        if (tournamentsData.get(position).getStatus().equalsIgnoreCase("end")) {
                            myHolder.btnComplete.setVisibility(View.VISIBLE);
                            myHolder.btnWithdraw.setVisibility(View.GONE);
                            myHolder.btnJoin.setVisibility(View.GONE);
                            myHolder.btnTakeSeat.setVisibility(View.GONE);
                            myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
                            myHolder.btnFullTable.setVisibility(View.GONE);
                        } else {
                            myHolder.btnTakeSeat.setVisibility(View.VISIBLE);
                            myHolder.btnWithdraw.setVisibility(View.GONE);
                            myHolder.btnJoin.setVisibility(View.GONE);
                            myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
                            myHolder.btnComplete.setVisibility(View.GONE);
                            myHolder.btnFullTable.setVisibility(View.GONE);
                        }
                    } else {
                        myHolder.btnTakeSeat.setVisibility(View.VISIBLE);
                        myHolder.btnWithdraw.setVisibility(View.GONE);
                        myHolder.btnJoin.setVisibility(View.GONE);
                        myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
                        myHolder.btnComplete.setVisibility(View.GONE);
                        myHolder.btnFullTable.setVisibility(View.GONE);
                    }
                } else {
                    // Once the game has started, users who do not match see the complete button
                    // whatever the status is.
                    myHolder.btnComplete.setVisibility(View.VISIBLE);
                    myHolder.btnWithdraw.setVisibility(View.GONE);
                    myHolder.btnJoin.setVisibility(View.GONE);
                    myHolder.btnTakeSeat.setVisibility(View.GONE);
                    myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
                    myHolder.btnFullTable.setVisibility(View.GONE);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Listeners are set again on every bind, so a recycled row's clicks act on the item bound
        // last rather than the row it showed before.
        myHolder.tournamentDetailsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TournamentDetailsActivity.class);
                intent.putExtra("tournamentId", tournamentsData.get(position).getTournamentId());
                intent.putExtra("title", tournamentsData.get(position).getTitle());
                intent.putExtra("price", tournamentsData.get(position).getPrice());
                intent.putExtra("startDate", tournamentsData.get(position).getStartDate());
                intent.putExtra("startTime", tournamentsData.get(position).getStartTime());
                intent.putExtra("noOfPlayer", tournamentsData.get(position).getNoOfPlayer());
                intent.putExtra("playerCount", tournamentsData.get(position).getPlayerCount());
                // The registration start date goes under the key "registrationDate". The details
                // screen receives start and end times but only this one registration date.
                intent.putExtra("registrationDate", tournamentsData.get(position).getRegStartDate());
                intent.putExtra("regStartTime", tournamentsData.get(position).getRegStartTime());
                intent.putExtra("regEndTime", tournamentsData.get(position).getRegEndTime());
                intent.putExtra("entryFee", tournamentsData.get(position).getEntryFee());
                intent.putExtra("description", tournamentsData.get(position).getDescription());
                intent.putExtra("playerId", tournamentsData.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });

        myHolder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Joining only happens after the user confirms in a dialog.
                joinConfirmationDialog(position);
            }
        });

        myHolder.btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                withdrawConfirmationDialog(position);
            }
        });

        myHolder.btnTakeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag equals "Yes" in any case, take-seat opens the web view screen;
                // otherwise it opens the native play screen. Both receive only the tournament id.
                if (Constants.WEBVIEW_STATUS.equalsIgnoreCase("Yes")) {
                    Intent intent = new Intent(mContext, TournamentWebviewActivity.class);
                    intent.putExtra("tournamentId", tournamentsData.get(position).getTournamentId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PlayTournamentActivity.class);
                    intent.putExtra("tournamentId", tournamentsData.get(position).tournamentId);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so edits the caller makes to that list show
        // here once the adapter is notified.
        return tournamentsData.size();
    }

    /**
     * Looks each row's views up once when the row is inflated, so binds reuse them instead of
     * searching again.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView txtTournamentTitle, txtTournamentPrice, txtEntryFee, txtTournamentStartDateTime, txtNoOfPlayerJoin,
                txtTableCount;
        LinearLayout tournamentDetailsLinear;
        ProgressBar playerJoinProgress;
        Button btnJoin, btnWithdraw, btnTakeSeat, btnTakeSeatDisable, btnComplete, btnFullTable;

        public MyHolder(View itemView) {
            super(itemView);

            txtTournamentTitle = itemView.findViewById(R.id.txtTournamentTitle);
            txtTournamentPrice = itemView.findViewById(R.id.txtTournamentPrice);
            txtTournamentStartDateTime = itemView.findViewById(R.id.txtTournamentStartDateTime);
            txtNoOfPlayerJoin = itemView.findViewById(R.id.txtNoOfPlayerJoin);
            txtTableCount = itemView.findViewById(R.id.txtTableCount);
            txtEntryFee = itemView.findViewById(R.id.txtEntryFee);
            tournamentDetailsLinear = itemView.findViewById(R.id.tournamentDetailsLinear);
            playerJoinProgress = itemView.findViewById(R.id.playerJoinProgress);
            btnJoin = itemView.findViewById(R.id.btnJoin);
            btnWithdraw = itemView.findViewById(R.id.btnWithdraw);
            btnTakeSeat = itemView.findViewById(R.id.btnTakeSeat);
            btnTakeSeatDisable = itemView.findViewById(R.id.btnTakeSeatDisable);
            btnComplete = itemView.findViewById(R.id.btnComplete);
            btnFullTable = itemView.findViewById(R.id.btnFullTable);
        }
    }

    /**
     * The dialog hides its title bar and uses a transparent window background, so only the drawing
     * of the shared confirmation layout shows. No just closes the dialog; Yes closes it and then
     * starts the join request.
     */
    private void joinConfirmationDialog(final int position) {
        final Dialog d = new Dialog(mContext);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_confirmation);
        TextView txtDialogTitle = (TextView) d.findViewById(R.id.txtDialogTitle);
        TextView txtDialogMessage = (TextView) d.findViewById(R.id.txtDialogMessage);
        Button btnDialogNo = (Button) d.findViewById(R.id.btnDialogNo);
        Button btnDialogYes = (Button) d.findViewById(R.id.btnDialogYes);
        txtDialogTitle.setText("Rummy Sahara");
        txtDialogMessage.setText("Do you want to join this tournament ?");
        btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                joinTournament(position);
            }
        });
        d.show();
    }

    /**
     * Posts the join for the item at this position and refreshes the list when the server reports
     * success.
     */
    private void joinTournament(final int position) {
        pd = new ProgressDialog(mContext);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        String amount;
        // "Free" in any case, or an empty fee, is sent as amount "0"; any other fee text is sent
        // unchanged.
        if (tournamentsData.get(position).getEntryFee().equalsIgnoreCase("Free")) {
            amount = "0";
        } else if (tournamentsData.get(position).getEntryFee().equals("")) {
            amount = "0";
        } else {
            amount = tournamentsData.get(position).getEntryFee();
        }

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("tournamentId", tournamentsData.get(position).getTournamentId());
        params.put("amount", amount);

        AsyncHttpClient client = new AsyncHttpClient();
        // The params are appended as a query string. Handlers are called back on the thread that
        // made the request, here the UI thread, so they can update dialogs and toasts.
        client.get(Constants.BASE_URL + "join_tournament.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The spinner is dismissed before parsing, so neither the success path nor the
                // error path leaves it showing.
                pd.dismiss();
                try {
                    String response_text = new String(response);

                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // optString returns an empty string when "status" is missing, so a missing
                    // status falls through to the error toast.
                    String Status = jsonObject.optString("status");

                    if (Status.equals("success")) {
                        ((TournamentFragment) fragment).getTournamentDetails();
                    } else {
                        // Any status other than exactly "success" shows the same generic message,
                        // and the list is not refreshed.
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
                // onFailure covers both network errors and non-2xx responses, and the user is
                // shown the connection message for either.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", mContext);
            }
        });
    }

    /**
     * Builds the same confirmation layout as the join dialog with a withdraw message. Yes closes
     * the dialog before starting the withdraw request.
     */
    private void withdrawConfirmationDialog(final int position) {
        final Dialog d = new Dialog(mContext);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_confirmation);
        TextView txtDialogTitle = (TextView) d.findViewById(R.id.txtDialogTitle);
        TextView txtDialogMessage = (TextView) d.findViewById(R.id.txtDialogMessage);
        Button btnDialogNo = (Button) d.findViewById(R.id.btnDialogNo);
        Button btnDialogYes = (Button) d.findViewById(R.id.btnDialogYes);
        txtDialogTitle.setText("Rummy Sahara");
        txtDialogMessage.setText("Do you want to withdraw this tournament ?");
        btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                withdrawTournament(position);
            }
        });
        d.show();
    }

    /**
     * Unlike join, this request sends no amount, only the user and tournament ids, to the withdraw
     * endpoint.
     */
    private void withdrawTournament(final int position) {
        pd = new ProgressDialog(mContext);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("tournamentId", tournamentsData.get(position).getTournamentId());

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "withdraw_tournament_table.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissing first keeps the spinner from staying up if parsing throws.
                pd.dismiss();
                try {
                    String response_text = new String(response);

                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    String Status = jsonObject.optString("status");

                    // On success the hosting fragment reloads the tournaments, so the row is
                    // rebuilt and shows join again while registration is open.
                    if (Status.equals("success")) {
                        ((TournamentFragment) fragment).getTournamentDetails();
                    } else {
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON ends here with the same generic message as
                    // a non-success status.
                    Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
                // A connection failure only closes the spinner and shows a dialog; the list is
                // left as it was.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", mContext);
            }
        });
    }
}
