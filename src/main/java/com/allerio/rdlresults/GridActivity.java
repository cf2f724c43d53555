/*
 * Shows eleven games, each with a result number, the time of that result and the next result time,
 * all filled from one JSON request. onCreate binds every text view, creates the Volley queue,
 * sends the request, then loads seven banner ads and a rewarded video. The response handler copies
 * each game's "rj_" object into that game's three views, and the refresh action blanks them and
 * requests again. Tapping a game view or a drawer entry opens ResultActivity with a server key and
 * a display title. The other drawer entries and the settings action share the app.
 */
package com.allerio.rdlresults;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GridActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, RewardedVideoAdListener {
    /**
     * Seven banner views, all loaded in onCreate with one shared AdRequest.
     */
    private AdView mAdView1;
    private AdView mAdview2;
    private AdView mAdview3;
    private AdView mAdview4;
    private AdView mAdview5;
    private  AdView mAdview6;
    private AdView mAdview7;

    /**
     * Each game has three views. Num gets the response's "number", Time gets "last_time", and Next
     * gets "next_time" after a "Next Result - " prefix. The same pattern repeats for all eleven
     * games below.
     */
    private TextView delhiNum;
    private TextView delhiNext;
    private TextView delhiTime;

    private TextView mumbaiNum;
    private TextView mumbaiNext;
    private TextView mumbaiTime;

    private TextView kolkataNum;
    private TextView kolkataNext;
    private TextView kolkataTime;

    private TextView hyderabadNum;
    private TextView hyderabadNext;
    private TextView hyderabadTime;

    private TextView sharjahNum;
    private TextView sharjahNext;
    private TextView sharjahTime;

    private TextView minarNum;
    private TextView minarNext;
    private TextView minarTime;

    private TextView deshawerNum;
    private TextView deshawerNext;
    private TextView deshawerTime;

    private TextView faridabadNum;
    private TextView faridabadNext;
    private TextView faridabadTime;

    private TextView gaziabadNum;
    private TextView gaziabadNext;
    private TextView gaziabadTime;

    private TextView galiNum;
    private TextView galiNext;
    private TextView galiTime;

    private TextView kalyanNum;
    private TextView kalyanNext;
    private TextView kalyanTime;

    /**
     * Shows the top-level "message" string from the results response.
     */
    private TextView cardMessage;



    /**
     * Created once in onCreate. getAllGameResults adds every request to it, including refreshes,
     * so it must exist before the first fetch.
     */
    private RequestQueue requestQueue;
    /**
     * This activity is its listener; the only callback with a body is onRewardedVideoAdClosed.
     */
    private RewardedVideoAd mRewardedVideoAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer, and syncState sets the icon to
        // match whether the drawer starts open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps go to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // Every view is looked up before the request is queued, because the response callback
        // writes straight into these fields.
        delhiNum = (TextView) findViewById(R.id.game_delhi_num);
        delhiTime = (TextView) findViewById(R.id.game_delhi_time);
        delhiNext = (TextView) findViewById(R.id.game_delhi_next);

        mumbaiNum = (TextView) findViewById(R.id.game_mumbai_num);
        mumbaiTime = (TextView) findViewById(R.id.game_mumbai_time);
        mumbaiNext = (TextView) findViewById(R.id.game_mumbai_next);
        kolkataNum = (TextView) findViewById(R.id.game_kolkata_num);
        kolkataTime = (TextView) findViewById(R.id.game_kolkata_time);
        kolkataNext = (TextView) findViewById(R.id.game_kolkata_next);
        hyderabadNum = (TextView) findViewById(R.id.game_hyderabad_num);
        hyderabadTime = (TextView) findViewById(R.id.game_hyderabad_time);
        hyderabadNext = (TextView) findViewById(R.id.game_hyderabad_next);
        sharjahNum = (TextView) findViewById(R.id.game_sharjah_num);
        sharjahTime = (TextView) findViewById(R.id.game_sharjah_time);
        sharjahNext = (TextView) findViewById(R.id.game_sharjah_next);

        minarNum = (TextView) findViewById(R.id.game_minar_num);
        minarTime = (TextView) findViewById(R.id.game_minar_time);
        minarNext = (TextView) findViewById(R.id.game_minar_next);
        deshawerNum = (TextView) findViewById(R.id.game_deshawer_num);
        deshawerTime = (TextView) findViewById(R.id.game_deshawer_time);
        deshawerNext = (TextView) findViewById(R.id.game_deshawer_next);
        faridabadNum = (TextView) findViewById(R.id.game_faridabad_num);
        faridabadTime = (TextView) findViewById(R.id.game_faridabad_time);
        faridabadNext = (TextView) findViewById(R.id.game_faridabad_next);
        gaziabadNum = (TextView) findViewById(R.id.game_gaziabad_num);
        gaziabadTime = (TextView) findViewById(R.id.game_gaziabad_time);
        gaziabadNext = (TextView) findViewById(R.id.game_gaziabad_next);
        galiNum = (TextView) findViewById(R.id.game_gali_num);
        galiTime = (TextView) findViewById(R.id.game_gali_time);
        galiNext = (TextView) findViewById(R.id.game_gali_next);
        kalyanNum = (TextView) findViewById(R.id.game_kalyan_num);
        kalyanTime = (TextView) findViewById(R.id.game_kalyan_time);
        kalyanNext = (TextView) findViewById(R.id.game_kalyan_next);

        cardMessage = (TextView) findViewById(R.id.text_message);

        // The queue must exist before getAllGameResults runs. Volley delivers the result later on
        // the main thread, after onCreate has returned, so the views show whatever the layout
        // gives them until then.
        requestQueue = Volley.newRequestQueue(this);
        getAllGameResults();

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mAdView1 = (AdView) findViewById(R.id.adView1);
        mAdview2 = (AdView) findViewById(R.id.adView2);
        mAdview3 = (AdView) findViewById(R.id.adView3);
        mAdview4 = (AdView) findViewById(R.id.adView4);
        mAdview5 = (AdView) findViewById(R.id.adView5);
        mAdview6 = (AdView) findViewById(R.id.adView6);
        mAdview7 = (AdView) findViewById(R.id.adView7);
        // One request object is built and reused for all seven banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
        mAdview2.loadAd(adRequest);
        mAdview3.loadAd(adRequest);
        mAdview4.loadAd(adRequest);
        mAdview5.loadAd(adRequest);
        mAdview6.loadAd(adRequest);
        mAdview7.loadAd(adRequest);

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Only the load starts here. The video is shown later by displayAd, and only if this load
        // has finished.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    /**
     * Sends one GET for all games and, on success, writes each game's three views from the
     * returned object. Each call queues a separate request, and whichever response arrives last
     * sets the views.
     */
    private void getAllGameResults() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, "http://results.example/api/getallgames", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        // All parsing shares one try block. If a key is missing, or a game entry
                        // is not a JSON object, the views set before that point keep their new
                        // text, and the rest keep what they had (blanks, after a refresh).
                        try {

                            // The message is read first, so a response without "message" fills
                            // none of the games.
                            cardMessage.setText(res.getString("message"));

                            JSONObject delhi = res.getJSONObject("rj_delhi");
                            delhiNum.setText(delhi.getString("number"));
                            delhiTime.setText(delhi.getString("last_time"));
                            // For example, a next_time of "10:30" is shown as "Next Result -
                            // 10:30".
                            delhiNext.setText("Next Result - "+ delhi.getString("next_time"));

                            JSONObject mumbai = res.getJSONObject("rj_mumbai");
                            mumbaiNum.setText(mumbai.getString("number"));
                            mumbaiTime.setText(mumbai.getString("last_time"));
                            mumbaiNext.setText("Next Result - "+mumbai.getString("next_time"));

                            JSONObject kolkata = res.getJSONObject("rj_kolkata");
                            kolkataNum.setText(kolkata.getString("number"));
                            kolkataTime.setText(kolkata.getString("last_time"));
                            kolkataNext.setText("Next Result - "+kolkata.getString("next_time"));

                            JSONObject hyderabad = res.getJSONObject("rj_hyderabad");
                            hyderabadNum.setText(hyderabad.getString("number"));
                            hyderabadTime.setText(hyderabad.getString("last_time"));
                            hyderabadNext.setText("Next Result - "+hyderabad.getString("next_time"));

                            JSONObject sharjah = res.getJSONObject("rj_sharjah");
                            sharjahNum.setText(sharjah.getString("number"));
                            sharjahTime.setText(sharjah.getString("last_time"));
                            sharjahNext.setText("Next Result - "+sharjah.getString("next_time"));

                            JSONObject minar = res.getJSONObject("rj_minar");
                            minarNum.setText(minar.getString("number"));
                            minarTime.setText(minar.getString("last_time"));
                            minarNext.setText("Next Result - "+minar.getString("next_time"));

                            JSONObject deshawer = res.getJSONObject("rj_deshawer");
                            deshawerNum.setText(deshawer.getString("number"));
                            deshawerTime.setText(deshawer.getString("last_time"));
                            deshawerNext.setText("Next Result - "+deshawer.getString("next_time"));

                            JSONObject faridabad = res.getJSONObject("rj_faridabad");
                            faridabadNum.setText(faridabad.getString("number"));
                            faridabadTime.setText(faridabad.getString("last_time"));
                            faridabadNext.setText("Next Result - "+faridabad.getString("next_time"));

                            JSONObject gaziabad = res.getJSONObject("rj_gaziabad");
                            gaziabadNum.setText(gaziabad.getString("number"));
                            gaziabadTime.setText(gaziabad.getString("last_time"));
                            gaziabadNext.setText("Next Result - "+gaziabad.getString("next_time"));

                            JSONObject gali = res.getJSONObject("rj_gali");
                            galiNum.setText(gali.getString("number"));
                            galiTime.setText(gali.getString("last_time"));
                            galiNext.setText("Next Result - "+gali.getString("next_time"));

                            JSONObject kalyan = res.getJSONObject("rj_kalyan");
                            kalyanNum.setText(kalyan.getString("number"));
                            kalyanTime.setText(kalyan.getString("last_time"));
                            kalyanNext.setText("Next Result - "+kalyan.getString("next_time"));

                        } catch (JSONException ex) {
                            // A parse failure is only printed to the log; unlike a network
                            // failure, it shows no toast.
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is logged and the user is told. After a refresh the cleared
                // fields stay empty.
                error.printStackTrace();
                Toast.makeText(GridActivity.this, R.string.results_error, Toast.LENGTH_LONG).show();
            }
        });
        // Volley runs the request off the main thread and calls the listeners back on it, so they
        // can set the text views directly.
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Click handler for the game views; its public (View) signature is the form a layout onClick
     * attribute needs. It maps the clicked view's id to a display title and a server key; for
     * example, game_kalyan gives the kalyan title string and "kalyan".
     */
    public void openResultsActivity(View view) {
        // Delhi is the default, so a view id that matches no case below still opens Delhi's
        // results.
        String gameTitle = getString(R.string.game_delhi);
        String serverName = "delhi";
        switch (view.getId()) {
            case R.id.game_delhi:
                gameTitle = getString(R.string.game_delhi);
                serverName = "delhi";
                break;
            case R.id.game_kalyan:
                gameTitle = getString(R.string.game_kalyan);
                serverName = "kalyan";
                break;
            case R.id.game_gali:
                gameTitle = getString(R.string.game_gali);
                serverName = "gali";
                break;
            case R.id.game_gaziabad:
                gameTitle = getString(R.string.game_gaziabad);
                serverName = "gaziabad";
                break;
            case R.id.game_faridabad:
                gameTitle = getString(R.string.game_faridabad);
                serverName = "faridabad";
                break;
            case R.id.game_deshawer:
                gameTitle = getString(R.string.game_deshawer);
                serverName = "deshawer";
                break;
            case R.id.game_minar:
                gameTitle = getString(R.string.game_minar);
                serverName = "minar";
                break;
            case R.id.game_sharjah:
                gameTitle = getString(R.string.game_sharjah);
                serverName = "sharjah";
                break;
            case R.id.game_hyderabad:
                gameTitle = getString(R.string.game_hyderabad);
                serverName = "hyderabad";
                break;
            case R.id.game_kolkata:
                gameTitle = getString(R.string.game_kolkata);
                serverName = "kolkata";
                break;
            case R.id.game_mumbai:
                gameTitle = getString(R.string.game_mumbai);
                serverName = "mumbai";
                break;


        }
        showResultsActivity(serverName,gameTitle);


    }

    /**
     * Used by both the grid clicks and the drawer, so both paths open ResultActivity with the same
     * two extras: the server key under "game" and the localized title under "name".
     */
    private void showResultsActivity(String serverName,String gameTitle){
        Intent displayResults = new Intent(GridActivity.this, ResultActivity.class);
        displayResults.putExtra("game", serverName);
        displayResults.putExtra("name", gameTitle);
        startActivity(displayResults);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.grid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar menu comes from R.menu.grid, inflated in onCreateOptionsMenu; only refresh
        // and settings get special handling here.
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // All fields are cleared before the request is sent, so the user can see a refresh is
            // in progress. If the request fails, they stay blank and a message says so.
            delhiNum.setText("");
            delhiTime.setText("");
            delhiNext.setText("");
            mumbaiNum.setText("");
            mumbaiTime.setText("");
            mumbaiNext.setText("");
            kolkataNum.setText("");
            kolkataTime.setText("");
            kolkataNext.setText("");
            hyderabadNum.setText("");
            hyderabadTime.setText("");
            hyderabadNext.setText("");
            sharjahNum.setText("");
            sharjahTime.setText("");
            sharjahNext.setText("");
            minarNum.setText("");
            minarTime.setText("");
            minarNext.setText("");
            deshawerNum.setText("");
            deshawerTime.setText("");
            deshawerNext.setText("");
            faridabadNum.setText("");
            faridabadTime.setText("");
            faridabadNext.setText("");
            gaziabadNum.setText("");
            gaziabadTime.setText("");
            gaziabadNext.setText("");
            galiNum.setText("");
            galiTime.setText("");
            galiNext.setText("");
            kalyanNum.setText("");
            kalyanTime.setText("");
            kalyanNext.setText("");
            // The request is queued only after every field is blank, so the new response is never
            // wiped by this clearing.
            getAllGameResults();
            // Returning true marks the refresh as handled, so the superclass is not called for it.
            return true;
        }
        // The settings item opens the share chooser, then falls through to the superclass result.
        if (id == R.id.action_settings) {
                shareApp();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        String gameTitle = getString(R.string.game_delhi);
        String serverKey = "delhi";
        // The ids in this check must match the switch cases below. An id listed here but missing
        // from the switch would open Delhi through the defaults set above.
        if (id == R.id.nav_delhi || id == R.id.nav_mumbai || id == R.id.nav_kolkata || id == R.id.nav_hyderabad || id == R.id.nav_sharjah
                || id == R.id.nav_minar || id == R.id.nav_deshawer || id == R.id.nav_faridabad || id == R.id.nav_gaziabad
                || id == R.id.nav_gali || id == R.id.nav_kalyan) {
            switch (id) {
                case R.id.nav_delhi:
                    gameTitle = getString(R.string.game_delhi);
                    serverKey = "delhi";
                    break;
                case R.id.nav_kalyan:
                    gameTitle = getString(R.string.game_kalyan);
                    serverKey = "kalyan";
                    break;
                case R.id.nav_gali:
                    gameTitle = getString(R.string.game_gali);
                    serverKey = "gali";
                    break;
                case R.id.nav_gaziabad:
                    gameTitle = getString(R.string.game_gaziabad);
                    serverKey = "gaziabad";
                    break;
                case R.id.nav_faridabad:
                    gameTitle = getString(R.string.game_faridabad);
                    serverKey = "faridabad";
                    break;
                case R.id.nav_deshawer:
                    gameTitle = getString(R.string.game_deshawer);
                    serverKey = "deshawer";
                    break;
                case R.id.nav_minar:
                    gameTitle = getString(R.string.game_minar);
                    serverKey = "minar";
                    break;
                case R.id.nav_sharjah:
                    gameTitle = getString(R.string.game_sharjah);
                    serverKey = "sharjah";
                    break;
                case R.id.nav_hyderabad:
                    gameTitle = getString(R.string.game_hyderabad);
                    serverKey = "hyderabad";
                    break;
                case R.id.nav_kolkata:
                    gameTitle = getString(R.string.game_kolkata);
                    serverKey = "kolkata";
                    break;
                case R.id.nav_mumbai:
                    gameTitle = getString(R.string.game_mumbai);
                    serverKey = "mumbai";
                    break;
                // No listed id reaches this branch, since each one passing the check has its own
                // case.
                default:
                    break;

            }
            showResultsActivity(serverKey,gameTitle);

        }
        else {
            shareApp();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Passing false closes the drawer at once, without the slide animation.
        drawer.closeDrawer(GravityCompat.START, false);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

    /**
     * Click handler in the (View) form. It calls neither displayAd nor the rewarded video; it
     * restarts the grid directly.
     */
    public void startGridActivity(View view){
        startGridActivityAfterAd();
    }
    public  void startGridActivityAfterAd(){
        // Starts this same activity class. With the standard launch mode, FLAG_ACTIVITY_CLEAR_TOP
        // finishes the instance already on the stack and everything above it, then creates a new
        // one, whose onCreate fetches the results and loads the ads again.
        Intent intent = new Intent(GridActivity.this, GridActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Sends a plain-text message with the app's download link through the system share sheet.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareMessage = "Click the link to download the app and enjoy unlimited  https://play.google.com/store/apps/details?id=com.allerio.rdlresults";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        // createChooser shows the app picker every time, even when the user has set a default app
        // for ACTION_SEND.
        startActivity(Intent.createChooser(sendIntent, "Share On"));
    }


    /**
     * Empty: the earned reward item is never read, so finishing the video grants nothing in this
     * activity.
     */
    @Override
    public void onRewarded(RewardItem reward) {
    }

    /**
     * Leaving the app for the ad takes no action; the grid restart waits for the closed callback.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Runs whether or not the video played to the end, so only this callback goes back to
        // the grid.
        startGridActivityAfterAd();
    }

    /**
     * After a failed load, isLoaded stays false, so later displayAd calls do nothing. No retry is
     * made here, so the video stays unavailable until the activity is created again.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * No work on load; displayAd checks isLoaded itself when it is called.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Shows the rewarded video only when its load has finished; otherwise the call does nothing.
     * When the video is closed, onRewardedVideoAdClosed restarts the grid.
     */
    public void displayAd() {
        if (mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }


}
