/*
 * Shows 31 sticker drawables in a grid, and a tap returns the chosen drawable's resource ID to the
 * caller under the "res" extra with RESULT_OK, then finishes. Banner and interstitial ads are
 * requested only when a network is connected or connecting when the screen is created. The
 * interstitial field is assigned twice in onCreate, and the second instance is the one that
 * loadInterstitialAd and showInterstitialOrFinish use. The toolbar shows the default font and an
 * up arrow that triggers a back press.
 */
package com.lorvera.lovelocketphoto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class StickerSelectorListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static class StickerAdapter extends BaseAdapter {
        private Context context;
        /**
         * Each entry is a drawable resource ID, and list order is grid order.
         */
        private List<Integer> stickerIds;

        public StickerAdapter(Context context, List<Integer> stickerIds) {
            this.context = context;
            this.stickerIds = stickerIds;
        }

        public Integer getStickerAt(int position) {
            return stickerIds.get(position);
        }

        public int getCount() {
            return stickerIds.size();
        }

        public Object getItem(int i) {
            // Returns the boxed resource ID, which onItemClick unboxes through a cast.
            return getStickerAt(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            if (view == null) {
                // Reuses the recycled view when given one. Inflating with a null parent means the
                // root's layout params from the XML are not applied.
                view = LayoutInflater.from(context).inflate(R.layout.item_sticker, null);
            }
            ImageView imageView = view.findViewById(R.id.iv_sticker);
            imageView.setImageResource(getStickerAt(position));
            return view;
        }
    }

    private AdView adView;
    private InterstitialAd interstitialAd;
    private GridView stickerGrid;
    private List<Integer> stickerIds;

    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading()) {
            if (!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // A request is made only when the current instance is neither loading nor loaded.
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    private void showInterstitialOrFinish() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else
            onInterstitialClosed();
    }

    private void onInterstitialClosed() {

    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Loads the ad at once, and the onAdLoaded() override shows it from the listener rather than
     * from a tap.
     */
    private void setupInterstitialAd() {
        // The final local keeps the listener bound to this instance even after the field is given
        // another ad later in onCreate. The listener is attached after loadAd is called.
        final InterstitialAd loadingAd = new InterstitialAd(this);
        interstitialAd = loadingAd;
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_id_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                loadingAd.show();
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // True only for an active network that is connected or connecting. A null active network,
        // as when offline, gives false.
        return ((connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_selector);

        stickerGrid = findViewById(R.id.gv);
        stickerGrid.setOnItemClickListener(this);

        adView = findViewById(R.id.ad_view);
        // Checked once here; with no network, neither ad is requested at this point.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            loadBannerAd();
            setupInterstitialAd();
        } else
            adView.setVisibility(View.GONE);

        // Insertion order fixes grid order, so position 0 is s1 and position 30 is s31.
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
        stickerIds.add(R.drawable.s27);
        stickerIds.add(R.drawable.s28);
        stickerIds.add(R.drawable.s29);
        stickerIds.add(R.drawable.s30);
        stickerIds.add(R.drawable.s31);

        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerGrid.setAdapter(stickerAdapter);

        // Sets the shared static typeface from the default font, and the toolbar title gets its
        // own copy below.
        AppConfig.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppConfig.defaultFontFile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppConfig.defaultFontFile);
        textView.setTypeface(typeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // The up arrow shows here, and onOptionsItemSelected turns it into a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) actionBar.setElevation(25.0f);

        adView = findViewById(R.id.ad_view);

        // Repeats the network check on the same AdView; when connected, the banner is requested
        // again.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            loadBannerAd();
        } else
            adView.setVisibility(View.GONE);

        // Assigns a new instance to interstitialAd after any instance made by setupInterstitialAd.
        // Later calls through the field use this one, whose onAdClosed() override runs
        // onInterstitialClosed.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                onInterstitialClosed();
            }
        });

        // Requests an ad for the replacement instance only, subject to the loading and loaded
        // checks.
        loadInterstitialAd();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // getItemAtPosition returns the adapter's boxed ID, and only a positive value is sent back
        // as a result.
        int res = (int) adapterView.getItemAtPosition(i);
        if (res > 0) {
            // The launching Intent is reused as the result, so the caller's own extras come back
            // along with "res".
            Intent intent = getIntent();
            intent.putExtra("res", res);
            setResult(RESULT_OK, intent);
            finish();
            // Runs after finish() has been requested, showing the loaded interstitial or running
            // onInterstitialClosed directly.
            showInterstitialOrFinish();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            try {
                // Up triggers the normal back press, which closes this screen without setting a
                // result.
                onBackPressed();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (menuItem.getItemId() == R.id.share_app) {
            String shareBody = AppConfig.shareMessage + AppConfig.appStoreUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } else if (menuItem.getItemId() == R.id.moreapp) {
            Uri uri = Uri.parse(AppConfig.developerUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (menuItem.getItemId() == R.id.rate_us) {
            Uri uri = Uri.parse(AppConfig.appStoreUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Other handled items fall through to here after their action, and the superclass result
        // is returned.
        return super.onOptionsItemSelected(menuItem);
    }
}
