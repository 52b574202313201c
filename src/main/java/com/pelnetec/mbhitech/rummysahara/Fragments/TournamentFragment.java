/*
 * Fetches the tournament list for the logged-in user from get_tournament_details.php and shows it
 * in a RecyclerView through TournamentAdapter. The user id comes from USERID, which login stores.
 * Each reply rebuilds the list and creates a new adapter, and the adapter is given this fragment
 * so it can ask for a reload.
 */
package com.pelnetec.mbhitech.rummysahara.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.rummysahara.Adapters.TournamentAdapter;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.R;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;
import com.pelnetec.mbhitech.rummysahara.model.TournamentsItem;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentFragment extends Fragment {

    RecyclerView tournamentRecyclerView;
    TextView txtNoRecordFound;
    /**
     * Read once in onCreateView; it is "" when no user id was stored, and that empty id is still
     * sent.
     */
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament, container, false);
        Constants.is_main_page_visible = false;
        tournamentRecyclerView = (RecyclerView) view.findViewById(R.id.tournamentRecyclerView);
        txtNoRecordFound = (TextView) view.findViewById(R.id.txtNoRecordFound);
        tournamentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must be set before getTournamentDetails runs, since that method reads it for the
        // request.
        userId = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).getString("USERID", "");
        getTournamentDetails();
        return view;
    }

    // Loads the tournaments and shows them; the adapter calls it again after a join or withdraw
    public void getTournamentDetails() {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        AsyncHttpClient client = new AsyncHttpClient();
        // As a GET, user_id is sent as a query parameter.
        client.get(Constants.BASE_URL + "get_tournament_details.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The reply can arrive after the fragment has left its activity; without this
                // check the adapter would get a null context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    // Starts empty so that a non-success status still reaches the empty-state line
                    // below.
                    List<TournamentsItem> tournamentsData = new ArrayList<>();
                    // Any status other than "success" shows the no-record text rather than an
                    // error.
                    if (jsonObject.optString("status").equals("success")) {
                        // A success reply without this array throws, and the catch leaves the
                        // screen as it was.
                        JSONArray jsonArray = jsonObject.getJSONArray("tournament_details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject details = jsonArray.optJSONObject(i);
                            TournamentsItem item = new TournamentsItem();
                            // optString gives "" for a missing key, so absent fields become empty
                            // strings rather than errors.
                            item.tournamentId = details.optString("tournament_id");
                            item.title = details.optString("title");
                            item.price = details.optString("price");
                            item.entryFee = details.optString("entry_fee");
                            item.startDate = details.optString("start_date");
                            item.startTime = details.optString("start_time");
                            item.regStartDate = details.optString("reg_start_date");
                            item.regStartTime = details.optString("reg_start_time");
                            item.regEndDate = details.optString("reg_end_date");
                            item.regEndTime = details.optString("reg_end_time");
                            item.noOfPlayer = details.optString("no_of_player");
                            item.playerCount = details.optString("player_count");
                            item.userId = details.optString("user_id");
                            item.status = details.optString("status");
                            item.description = details.optString("description");
                            tournamentsData.add(item);
                        }
                    }
                    txtNoRecordFound.setVisibility(tournamentsData.isEmpty() ? View.VISIBLE : View.GONE);
                    // A fresh adapter replaces the old one on every load, so a reload shows the
                    // new data.
                    tournamentRecyclerView.setAdapter(new TournamentAdapter(getActivity(), tournamentsData, TournamentFragment.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure the list stays as it was and only the dialog appears.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });
    }
}
