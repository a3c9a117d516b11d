/*
 * Exit screen with three choices: leave the app, rate it, or go back to Start_Activity_Second.
 * Leaving sends an "ACTION_CLOSE" broadcast before finishing, so components registered for that
 * action are notified; going back restarts Start_Activity_Second with FLAG_ACTIVITY_CLEAR_TOP.
 * Below the buttons, three horizontal lists show apps from AppConfig, and the back button repeats
 * the leave-or-return choice in a dialog.
 */
package com.lorvera.lovelocketphoto;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Exit_Activity extends AppCompatActivity {

    Button yesButton, noButton, rateButton;

    /**
     * The positive "YES" button leaves and the negative "NO" button returns, matching the yes and
     * no buttons set up in onCreate.
     */
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Exit_Activity.this);
        alertDialog.setMessage("Do You Want to Exit ?");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The broadcast is sent before finish, so listeners hear it while this
                        // activity is still closing.
                        sendBroadcast(new Intent("ACTION_CLOSE"));
                        finish();
                        dialog.cancel();
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // CLEAR_TOP returns to an existing Start_Activity_Second and removes the
                        // activities above it; finishing here also removes this screen.
                        Intent intent = new Intent(Exit_Activity.this, Start_Activity_Second.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);

        AppConfig.typeface=Typeface.createFromAsset(getApplicationContext().getAssets(), AppConfig.defaultFontFile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        Typeface mCustomFont=Typeface.createFromAsset(this.getAssets(), AppConfig.defaultFontFile);
        mTitle.setTypeface(mCustomFont);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        // No up arrow is shown here, although the menu still handles the home id if it arrives.
        ab.setDisplayHomeAsUpEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0f);
        }

        // Opens the store page from AppConfig.appStoreUrl; a missing handler gives a toast, and
        // any other error is printed.
        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri uri2 = Uri.parse(AppConfig.appStoreUrl);
                    Intent i = new Intent("android.intent.action.VIEW", uri2);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), "unable to find market app", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        });
        yesButton = findViewById(R.id.yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
            }
        });
        noButton = findViewById(R.id.no);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Exit_Activity.this, Start_Activity_Second.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Each of the three lists uses a horizontal LinearLayoutManager with reverseLayout set to
        // true, so item 0 appears at the end of the row. setHasFixedSize tells the RecyclerView
        // that its size does not depend on the adapter's content.
        List<AppInfo> appInfos = AppConfig.getPhotoFrameApps();
        RecyclerView recyclerView = findViewById(R.id.EditPhotorecycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppAdapter appRecyclerAdapter = new AppAdapter(this, appInfos);
        recyclerView.setAdapter(appRecyclerAdapter);

        List<AppInfo> appInfos2 = AppConfig.getVideoApps();
        RecyclerView recyclerView2 = findViewById(R.id.Videorecycler_view);
        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        AppAdapter appRecyclerAdapter2 = new AppAdapter(this, appInfos2);
        recyclerView2.setAdapter(appRecyclerAdapter2);

        List<AppInfo> appInfos3 = AppConfig.getStatusApps();
        RecyclerView recyclerView3 = findViewById(R.id.Enterainmentrecycler_view);
        recyclerView3.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView3.setLayoutManager(linearLayoutManager3);
        AppAdapter appRecyclerAdapter3 = new AppAdapter(this, appInfos3);
        recyclerView3.setAdapter(appRecyclerAdapter3);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Works the same way as Edit_Activity's menu: home shows the exit dialog, share app sends
     * text, and More apps and Rate us open URLs, with a toast when no app handles them.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        if (item.getItemId() == R.id.share_app) {
            String link = AppConfig.shareMessage + AppConfig.appStoreUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.TEXT", link);
            startActivity(sharingIntent);
        } else {
            if (item.getItemId() == R.id.moreapp) {
                Uri uri = Uri.parse(AppConfig.developerUrl);
                intent = new Intent("android.intent.action.VIEW", uri);
            } else if (item.getItemId() == R.id.rate_us) {
                Uri uri = Uri.parse(AppConfig.appStoreUrl);
                intent = new Intent("android.intent.action.VIEW", uri);
            } else {
                return super.onOptionsItemSelected(item);
            }

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
