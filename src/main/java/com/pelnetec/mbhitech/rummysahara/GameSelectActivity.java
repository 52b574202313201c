/*
 * Runs the main game-selection screen: it builds a left account drawer and a right notification
 * drawer, shows the lobby fragment in the content frame, and swaps fragments into that frame when
 * drawer items and header buttons are tapped. On creation it fetches the avatar, a webview status
 * and a set of links from the server, storing the status and links in shared Constants fields. It
 * also starts a Timer that every 5 seconds re-posts the stored username and password, writes the
 * returned account figures to the "RummyStoreLogin" preferences and redraws the header from them.
 * Drawer group and child positions map to fragments in selectFragment by the order prepareListData
 * builds them, and the logout group clears those preferences. When resumed after
 * Constants.player_left is set, it reopens the last joined table's activity, and the result code
 * that activity returns decides which table-select fragment is shown.
 */
package com.pelnetec.mbhitech.rummysahara;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.pelnetec.mbhitech.rummysahara.Adapters.ExpandableListAdapter;
import com.pelnetec.mbhitech.rummysahara.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.CashGame.Fragments.CashPointRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.Constants.Constants;
import com.pelnetec.mbhitech.rummysahara.Fragments.AddCashFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.BankDetailFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.BonusSummaryFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.CashTransactionFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.ChangePasswordFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.CouponCodesFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.GameLobbyFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.GameOptionsFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.HelpFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.MyAccountFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.MyGameFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.MyProfileFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.MyReferralFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.MyTransactionFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.MyWithdrawalsFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.PromotionsFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.ReferFriendFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.TournamentFragment;
import com.pelnetec.mbhitech.rummysahara.Fragments.UpdateKYCFragment;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.rummysahara.FreeGame.Fragments.FreePointRummyGameSelectFragment;
import com.pelnetec.mbhitech.rummysahara.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.rummysahara.Utility.Utility;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header buttons, and every screen change here is a
 * replace on R.id.content_frame that also adds a back stack entry.
 */
public class GameSelectActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton menu_btn;
    LinearLayout myGameLinear, punterPartnerLinear, practiceLinear,howToPlayLinear;
    LinearLayout main_layout;
    TextView practice_points, user_title, id_title, real_cash, rewardpoints_text, free_points, onlinePlayerCount;
    ImageView img_user_Profile;
    /**
     * Opens the same "RummyStoreLogin" store as preferences, but through the application context;
     * it is only read for the player club shown at start.
     */
    SharedPreferences myPreferences;
    Button addcash_btn, redeem_btn;
    ImageView notification;
    DrawerLayout mDrawerLayout;
    ListView drawerListView;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    TextView my_join_games,txtPlayerClub,txtOnlinePlayer;
    /**
     * Fixed labels for the right drawer; tapping any of them opens NotificationActivity, whatever
     * its position.
     */
    final String[] data = {"Notification 1", "Notification 2", "Notification 3"};
    /**
     * Opened in initCall and read by the refresh task, the avatar request, invokeUserLogin and
     * logout, so initCall must run before any of them.
     */
    SharedPreferences preferences;
    /**
     * Holds the last generated online player count, which is redrawn in onCreate and on each
     * refresh tick.
     */
    int random=0;
    /**
     * Created in onCreate and cancelled in onDestroy; its own background thread runs the refresh
     * task.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_select);
        // init binds the views, including expListView and both drawers, that the listeners below
        // use. initCall then opens preferences and fills listDataHeader and listDataChild, which
        // the adapter built below reads, so both calls must stay ahead of it.
        init();
        // Set true here; onBackPressed reads it to choose between the exit dialog and a normal
        // back step.
        Constants.is_main_page_visible = true;
        initCall();
        txtPlayerClub= (TextView)findViewById(R.id.txtPlayerClub);
        my_join_games = (TextView) findViewById(R.id.my_join_games);
        myGameLinear = (LinearLayout) findViewById(R.id.myGameLinear);
        howToPlayLinear = (LinearLayout) findViewById(R.id.howToPlayLinear);
        punterPartnerLinear = (LinearLayout) findViewById(R.id.punterPartnerLinear);
        txtOnlinePlayer = (TextView) findViewById(R.id.txtOnlinePlayer);
        practiceLinear = (LinearLayout) findViewById(R.id.practiceLinear);
        // The adapter shows groups in listDataHeader order, which is the order selectFragment's
        // case numbers assume.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        myPreferences = getApplicationContext().getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        // Gives an empty string when no club has been stored yet.
        String playerClub=myPreferences.getString("PLAYER_CLUB", "");
        txtPlayerClub.setText(playerClub);
        myGameLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment_my_game = new MyGameFragment();
                FragmentManager fragmentManager_my_game = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager_my_game.beginTransaction();
                // The first two animations slide the new screen in from the right; the last two
                // run in reverse when this entry is popped.
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.content_frame, fragment_my_game).addToBackStack("Fragment").commit();
            }
        });
        // The shown online player count is a random number between 4000 and 4200
        random=new Random().nextInt(201) + 4000;
        // Concatenating with "" turns the int into text; passing the int itself to setText would
        // make it be read as a string resource id.
        txtOnlinePlayer.setText(""+random);
        howToPlayLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(GameSelectActivity.this,HowToPlayActivity.class);
                startActivity(i);
            }
        });
        // Returning false leaves the click to the list's default handling; the fragment swap
        // itself happens in selectFragment.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectFragment(groupPosition, childPosition);
                return false;
            }
        });
        // Group 0 holds eight account children, so expanding it only shows them. Every other group
        // has a single child, so expanding it opens that child's screen at once; for example,
        // expanding group 2 calls selectFragment(2, 0) and shows TournamentFragment.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != 0) {
                    selectFragment(groupPosition, 0);
                }
            }
        });
        // Refreshes the account details and the header every 5 seconds
        timer = new Timer();
        // Runs on the Timer's thread, not the UI thread, so the blocking request below is allowed
        // here, and views are touched only inside runOnUiThread.
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                // The credentials are read again on every tick, so once logout clears the store,
                // ISLOGIN reads false and each tick does nothing.
                final String username = preferences.getString("USERNAME", "");
                final String password = preferences.getString("PASSWORD", "");
                Boolean islogin = preferences.getBoolean("ISLOGIN", false);
                if (islogin) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("username", username);
                    requestParams.put("password", password);
                    // invokeUserLogin uses SyncHttpClient, which finishes the request and its
                    // callback on this thread before returning, so the reads that follow see the
                    // figures it just stored. If the request fails, they see the previous values.
                    invokeUserLogin(requestParams);

                    final String play_chips = preferences.getString("PLAY_CHIPS", "0");
                    final String real_chips = preferences.getString("REAL_CHIPS", "0");
                    final String redeem_bal = preferences.getString("REDEEM_BAL", "0");
                    final String user_name = preferences.getString("USERNAME", "NA");
                    final String account_id = preferences.getString("ACCOUNT_ID", "0");
                    // The values are copied into final locals first so the Runnable can capture
                    // them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            practice_points.setText(play_chips);
                            // Formats the cash balance to two decimals; for example, a stored
                            // "250.5" shows as "250.50", and the default "0" shows as "0.00".
                            double amount=Double.parseDouble(real_chips);
                            String real_chips=String.format("%.2f",amount);
                            real_cash.setText(real_chips);
                            rewardpoints_text.setText(redeem_bal);
                            user_title.setText(user_name);
                            id_title.setText("ID: " + account_id);
                            txtPlayerClub.setText(preferences.getString("PLAYER_CLUB", ""));
                            random=new Random().nextInt(201) + 4000;
                            txtOnlinePlayer.setText(""+random);
                        }
                    });
                }
            }
        };
        // The first run is immediate (delay 0) and later runs follow 5000 ms after the previous
        // one; Timer.schedule uses fixed-delay timing, so a slow request pushes later ticks back.
        timer.schedule(refreshTask, 0l, 5000);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, data);
        drawerListView.setAdapter(adapter);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(GameSelectActivity.this, NotificationActivity.class));
            }
        });
        // These views share the activity's onClick, which dispatches on the view id.
        menu_btn.setOnClickListener(this);
        notification.setOnClickListener(this);
        addcash_btn.setOnClickListener(this);
        redeem_btn.setOnClickListener(this);
        punterPartnerLinear.setOnClickListener(this);
        practiceLinear.setOnClickListener(this);
        // The three requests are asynchronous and their replies can arrive in any order; the
        // webview status and links land in shared Constants fields and the avatar in
        // img_user_Profile.
        getWebviewStatus();
        getIpAddress();
        // Sends "NA" as the username when none is stored.
        String userName = preferences.getString("USERNAME", "NA");
        getUserProfile(userName);
    }

    /**
     * Asks get_user_avatar.php for this user's avatar path and loads it into the header image.
     */
    private void getUserProfile(String userName) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", userName);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_user_avatar.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // A status other than success leaves the current image untouched; only an
                    // empty avatar, a JSON parse error or a failed request fall back to the man
                    // drawable.
                    if (jsonObject.optString("status").equals("success")) {
                        String userAvatar = jsonObject.optString("user_avatar");
                        if (!userAvatar.equalsIgnoreCase("")) {
                            // Every ".." in the returned path is replaced with
                            // Constants.BASE_IMAGE_URL, so a path like "../img/a.png" becomes
                            // BASE_IMAGE_URL followed by "/img/a.png".
                            String filePath = userAvatar.replace("..", Constants.BASE_IMAGE_URL);
                            // Picasso shows the man drawable while loading and also when the load
                            // fails.
                            Picasso.with(GameSelectActivity.this)
                                    .load(filePath)
                                    .placeholder(R.drawable.man)
                                    .error( R.drawable.man)
                                    .into(img_user_Profile);
                        } else {
                            img_user_Profile.setImageResource(R.drawable.man);
                        }
                    }
                } catch (JSONException e) {
                    img_user_Profile.setImageResource(R.drawable.man);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                img_user_Profile.setImageResource(R.drawable.man);
            }
        });
    }

    /**
     * Copies the status of the first webview_status entry into Constants.WEBVIEW_STATUS; a reply
     * without success or with an empty array leaves the old value in place.
     */
    public void getWebviewStatus() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 70000 is 70 seconds.
        client.setTimeout(70000);
        client.get(Constants.BASE_URL + "webview.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        // getJSONArray and getString throw JSONException when a key is missing,
                        // and the catch below only prints it.
                        JSONArray jsonArray = jsonObject.getJSONArray("webview_status");
                        if (jsonArray.length() != 0) {
                            String webview_status = jsonArray.getJSONObject(0).getString("status");
                            Constants.WEBVIEW_STATUS = webview_status;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.e("errorrr==>123", "" + e.getMessage());
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", GameSelectActivity.this);
            }
        });
    }

    /**
     * Reads link settings into Constants from ip_details. From the first entry, mlink goes to
     * WEBVIEW_LINK, tlink to TOURNAMENT_WEBVIEW_LINK and plink to PAPPALU_WEBVIEW_LINK; the
     * three-deck tournament link comes from the second entry's tlink.
     */
    public void getIpAddress() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_ip_address.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if (jsonArray.length() != 0) {
                            // All getString reads come before any assignment, so a missing mlink
                            // or tlink throws and leaves every Constants link unchanged.
                            String webview_link = jsonArray.getJSONObject(0).getString("mlink");
                            String tournament_webview_link = jsonArray.getJSONObject(0).getString("tlink");
                            // With a single entry, the current THREE_DECK_TOURNAMENT_WEBVIEW_LINK
                            // is kept; a two-entry array sets it from the entry at index 1.
                            String three_deck_tournament_webview_link = jsonArray.length() > 1 ? jsonArray.getJSONObject(1).getString("tlink") : Constants.THREE_DECK_TOURNAMENT_WEBVIEW_LINK;
                            Constants.WEBVIEW_LINK = webview_link;
                            Constants.TOURNAMENT_WEBVIEW_LINK = tournament_webview_link;
                            Constants.THREE_DECK_TOURNAMENT_WEBVIEW_LINK = three_deck_tournament_webview_link;
                            // optString gives an empty string when plink is absent, so this link
                            // is cleared rather than kept.
                            Constants.PAPPALU_WEBVIEW_LINK = jsonArray.getJSONObject(0).optString("plink");
                        } else {
                            // An empty array with a success status only shows a toast; the stored
                            // links stay as they were.
                            Toast.makeText(getApplicationContext(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getApplicationContext());
            }
        });
    }

    /**
     * Posts the username and password to user_details.php. When status.user is "valid", it copies
     * the accounts_details fields into preferences; any other reply, a parse error or a failure
     * stores nothing.
     */
    private void invokeUserLogin(RequestParams requestParams) {
        SyncHttpClient client = new SyncHttpClient();
        client.post(Constants.BASE_URL + "user_details.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String user_detail_response = new String(response);
                    JSONObject json_object_user_details = new JSONObject(user_detail_response);

                    // status is read as a nested object; getJSONObject throws JSONException,
                    // caught below, when it is missing or not an object.
                    if (json_object_user_details.getJSONObject("status").optString("user").equals("valid")) {
                        JSONObject json_user_account_detail = json_object_user_details.optJSONObject("accounts_details");
                        String account_id = json_user_account_detail.optString("account_id");
                        String play_chips = json_user_account_detail.optString("play_chips");
                        // Only real_chips gets a "0" default, which keeps the refresh task's
                        // Double.parseDouble from receiving an empty string when the key is
                        // absent; the other fields default to an empty string.
                        String real_chips = json_user_account_detail.optString("real_chips", "0");
                        String redeemable_balance = json_user_account_detail.optString("redeemable_balance");
                        String bonus = json_user_account_detail.optString("bonus");
                        String player_club = json_user_account_detail.optString("player_club");
                        String player_status = json_user_account_detail.optString("player_status");
                        String account_updated_date = json_user_account_detail.optString("updated_date");
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("ACCOUNT_ID", account_id);
                        editor.putString("PLAY_CHIPS", play_chips);
                        editor.putString("REAL_CHIPS", real_chips);
                        editor.putString("REDEEM_BAL", redeemable_balance);
                        editor.putString("BONUS", bonus);
                        editor.putString("PLAYER_CLUB", player_club);
                        editor.putString("PLAYER_STATUS", player_status);
                        editor.putString("ACCOUNT_UPDATED_DATE", account_updated_date);
                        // apply writes to disk in the background but updates the in-memory values
                        // at once, so later getString calls on this store see them.
                        editor.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Binds the views used by the listeners and the refresh task; it must run after
     * setContentView, or findViewById returns null.
     */
    private void init() {
        menu_btn = (ImageButton) findViewById(R.id.menu_button);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        practice_points = (TextView) findViewById(R.id.practice_pts);
        user_title = (TextView) findViewById(R.id.user_title);
        // Cast to CircleImageView, so the layout's view with this id has to be of that type.
        img_user_Profile = (CircleImageView) findViewById(R.id.img_user_Profile);
        id_title = (TextView) findViewById(R.id.id_title);
        real_cash = (TextView) findViewById(R.id.real_cash_text);
        addcash_btn = (Button) findViewById(R.id.add_cash_button);
        rewardpoints_text = (TextView) findViewById(R.id.reward_points_text);
        redeem_btn = (Button) findViewById(R.id.redeem_button);
        notification = (ImageView) findViewById(R.id.notification_id);
        onlinePlayerCount = (TextView) findViewById(R.id.online_player_count);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        expListView = (ExpandableListView) findViewById(R.id.left_drawer);
        drawerListView = (ListView) findViewById(R.id.right_drawer);
    }

    /**
     * Opens the shared preferences, puts GameLobbyFragment in the content frame as a back stack
     * entry named by its class, then builds the drawer data.
     */
    private void initCall() {
        preferences = getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        Fragment fragment = new GameLobbyFragment();
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(backStateName)
                .commit();
        prepareListData();
    }

    /**
     * Maps a drawer group and child to a fragment: group 0 picks by child index 0 to 7, groups 1
     * to 9 ignore the child, and group 10 logs out. For example, (0, 4) gives
     * MyTransactionFragment and (7, 0) gives CouponCodesFragment.
     */
    private void selectFragment(int Groupposition, int ChildPosition) {
        Fragment fragment = null;
        switch (Groupposition) {
            case 0:
                if (ChildPosition == 0) {
                    fragment = new MyAccountFragment();
                } else if (ChildPosition == 1) {
                    fragment = new MyProfileFragment();
                } else if (ChildPosition == 2) {
                    fragment = new ChangePasswordFragment();
                } else if (ChildPosition == 3) {
                    fragment = new UpdateKYCFragment();
                } else if (ChildPosition == 4) {
                    fragment = new MyTransactionFragment();
                } else if (ChildPosition == 5) {
                    fragment = new MyWithdrawalsFragment();
                } else if (ChildPosition == 6) {
                    fragment = new BankDetailFragment();
                } else if (ChildPosition == 7) {
                    fragment = new CashTransactionFragment();
                }
                // A group 0 child index outside 0 to 7 leaves fragment null, so nothing changes
                // and the drawer stays open.
                break;
            case 1:
                fragment = new GameLobbyFragment();
                break;
            case 2:
                fragment = new TournamentFragment();
                break;
            case 3:
                fragment = new BonusSummaryFragment();
                break;
            case 4:
                fragment = new AddCashFragment();
                break;
            case 5:
                fragment = new ReferFriendFragment();
                break;
            case 6:
                fragment = new MyReferralFragment();
                break;
            case 7:
                fragment = new CouponCodesFragment();
                break;
            case 8:
                fragment = new PromotionsFragment();
                break;
            case 9:
                fragment = new HelpFragment();
                break;
            case 10:
                // Logout: clear the stored login and return to the dashboard
                SharedPreferences.Editor editor = preferences.edit();
                // clear removes every key in the store, including ISLOGIN, so the refresh task
                // stops posting credentials.
                editor.clear();
                editor.apply();
                // fragment stays null in this case, so the transaction block below is skipped.
                startActivity(new Intent(GameSelectActivity.this, DashboardActivity.class));
                finish();
                break;
        }
        // Each chosen screen is added to the back stack under its class name, so back returns to
        // the previous screen; the drawer closes only when a screen was chosen.
        if (fragment != null) {
            String backStateName = fragment.getClass().getName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .addToBackStack(backStateName)
                    .commit();
            mDrawerLayout.closeDrawer(expListView);
        }
    }

    /**
     * Builds the eleven group headers and their child lists; the header order must match the case
     * numbers in selectFragment.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        listDataHeader.add(getResources().getString(R.string.my_account));
        listDataHeader.add(getResources().getString(R.string.game_lobby));
        listDataHeader.add(getResources().getString(R.string.go_to_tour));
        listDataHeader.add(getResources().getString(R.string.bonus_summary));
        listDataHeader.add(getResources().getString(R.string.add_cash));
        listDataHeader.add(getResources().getString(R.string.refer_friend));
        // This header is a literal, not a string resource.
        listDataHeader.add("My Referral");
        listDataHeader.add(getResources().getString(R.string.tickets));
        listDataHeader.add(getResources().getString(R.string.promotions));
        listDataHeader.add(getResources().getString(R.string.help_support));
        listDataHeader.add(getResources().getString(R.string.logout));

        // The child order here matches the ChildPosition checks for group 0 in selectFragment.
        List<String> my_account = new ArrayList<String>();
        my_account.add("My Account");
        my_account.add("My Profile");
        my_account.add("Change Password");
        my_account.add("Update KYC");
        my_account.add("Game Transaction");
        my_account.add("My Widthdrawals");
        my_account.add("Bank Details");
        my_account.add("Cash Transaction");

        List<String> my_lobby = new ArrayList<String>();
        my_lobby.add("Game Lobby");

        List<String> tournament = new ArrayList<String>();
        tournament.add("Go to Tournament");

        List<String> bonus_summary = new ArrayList<String>();
        bonus_summary.add("Bonus Summary");

        List<String> add_cash = new ArrayList<String>();
        add_cash.add("Add Cash");

        List<String> refer_friends = new ArrayList<String>();
        refer_friends.add("Refer Friend");

        List<String> my_refer_friends = new ArrayList<String>();
        my_refer_friends.add("My Referral");

        List<String> tickets = new ArrayList<String>();
        tickets.add("Tickets");

        List<String> promotions = new ArrayList<String>();
        promotions.add("Promotions");

        List<String> help = new ArrayList<String>();
        help.add("Help");

        List<String> logout = new ArrayList<String>();
        logout.add("Logout");

        // Children are keyed by header text, so two headers with the same text would share one
        // entry, with the later put replacing the earlier one.
        listDataChild.put(listDataHeader.get(0), my_account);
        listDataChild.put(listDataHeader.get(1), my_lobby);
        listDataChild.put(listDataHeader.get(2), tournament);
        listDataChild.put(listDataHeader.get(3), bonus_summary);
        listDataChild.put(listDataHeader.get(4), add_cash);
        listDataChild.put(listDataHeader.get(5), refer_friends);
        listDataChild.put(listDataHeader.get(6), my_refer_friends);
        listDataChild.put(listDataHeader.get(7), tickets);
        listDataChild.put(listDataHeader.get(8), promotions);
        listDataChild.put(listDataHeader.get(9), help);
        listDataChild.put(listDataHeader.get(10), logout);
    }

    /**
     * Handles the header views registered in onCreate by view id; an id without a case does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_cash_button:
                Fragment fragment = new AddCashFragment();
                callFragment(fragment);
                break;
            case R.id.menu_button:
                // Gravity.START opens the left drawer holding the expandable menu; bringToFront
                // and requestLayout raise it above the other children and lay it out again.
                mDrawerLayout.openDrawer(Gravity.START);
                expListView.bringToFront();
                mDrawerLayout.requestLayout();
                break;
            case R.id.practiceLinear:
                Fragment options_fragment = new GameOptionsFragment();
                Bundle options_fragment_args = new Bundle();
                // Passes "FreeGame" under the ParentFragment key in the fragment's arguments.
                options_fragment_args.putString("ParentFragment", "FreeGame");
                options_fragment.setArguments(options_fragment_args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.content_frame, options_fragment).addToBackStack("Fragment")
                        .commit();
                break;
            case R.id.notification_id:
                // Gravity.END opens the right drawer holding the notification list.
                mDrawerLayout.openDrawer(Gravity.END);
                drawerListView.bringToFront();
                mDrawerLayout.requestLayout();
                break;
            case R.id.redeem_button:
                Fragment fragment_withdraw = new MyWithdrawalsFragment();
                callFragment(fragment_withdraw);
                break;
        }
    }

    /**
     * Opens ReferFriendFragment through callFragment, so it joins the back stack like the drawer
     * item that shows the same screen.
     */
    public void referEarnMethod() {
        Fragment fragment_refer_friend = new ReferFriendFragment();
        callFragment(fragment_refer_friend);
    }

    public void punterPartnerMethod() {
    }

    // Replaces the content frame with the given fragment and adds it to the back stack
    private void callFragment(Fragment fragment) {
        // The fragment's class name becomes the name of the back stack entry.
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(backStateName)
                .commit();
    }

    /**
     * While Constants.is_main_page_visible is true, back asks for confirmation and finishes the
     * activity only on yes. Otherwise it takes the default back step, popping the last fragment,
     * and resets Constants.onGameLoby.
     */
    @Override
    public void onBackPressed() {
        if (Constants.is_main_page_visible) {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GameSelectActivity.this.finish();
                        }
                    }).create().show();
        } else {
            super.onBackPressed();
            Constants.onGameLoby = false;
        }
    }

    /**
     * The Timer thread is not tied to the activity's lifecycle, so without this cancel the refresh
     * task would keep running every 5 seconds after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * When Constants.player_left is set, reopens the table at the end of
     * Constants.number_of_table_joined. A "Free Game" table goes to FreePlayerBaseActivity with
     * request code 1 and a "Cash Game" table to CashPlayerBaseActivity with request code 2; each
     * gets the table's minimum entry, id, name and pool amount.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.player_left) {
            MultiTable multi_table;
            if (Constants.number_of_table_joined.size() > 0) {
                // Takes the last joined table; with three tables, for example, the one at index 2.
                multi_table = Constants.number_of_table_joined.get(Constants.number_of_table_joined.size() - 1);
                if (multi_table.table_type.equals("Free Game")) {
                    Intent intent_free = new Intent(GameSelectActivity.this, FreePlayerBaseActivity.class);
                    intent_free.putExtra("Min_Table_Value", multi_table.table_min_entry);
                    intent_free.putExtra("Group_Id", multi_table.table_id);
                    intent_free.putExtra("Table_Name", multi_table.table_name);
                    intent_free.putExtra("Pool_Amount", multi_table.poolamount);
                    GameSelectActivity.this.startActivityForResult(intent_free, 1);
                } else if (multi_table.table_type.equals("Cash Game")) {
                    Intent intent_cash = new Intent(GameSelectActivity.this, CashPlayerBaseActivity.class);
                    intent_cash.putExtra("Min_Table_Value", multi_table.table_min_entry);
                    intent_cash.putExtra("Group_Id", multi_table.table_id);
                    intent_cash.putExtra("Table_Name", multi_table.table_name);
                    intent_cash.putExtra("Pool_Amount", multi_table.poolamount);
                    GameSelectActivity.this.startActivityForResult(intent_cash, 2);
                }
            }
            // The flag is cleared even when the list is empty or the type matches neither value,
            // so each setting of it triggers at most one reopen.
            Constants.player_left = false;
        }
    }

    /**
     * Branches on resultCode, not requestCode: a result of 1 shows the free point select screen
     * and 2 the cash one. RESULT_OK (-1) and RESULT_CANCELED (0) match neither and change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            Fragment fragment_free = new FreePointRummyGameSelectFragment();
            callFragmentSelect(fragment_free);
        } else if (resultCode == 2) {
            Fragment fragment = new CashPointRummyGameSelectFragment();
            callFragmentSelect(fragment);
        }
    }

    // Replaces the content frame with the given fragment and adds it to the back stack
    private void callFragmentSelect(Fragment fragment) {
        // Entries are named by class, so repeated results push repeated entries that share the
        // same name.
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(backStateName)
                .commit();
    }
}
