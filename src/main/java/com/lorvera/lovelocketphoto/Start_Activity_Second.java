/*
 * Home screen that turns a picked or camera photo into a cropped Bitmap for the frame editor. The
 * gallery pick copies the chosen image into tempPhotoFile (request 1), and the camera writes into
 * it directly (request 2). Either way the crop screen then runs on that file (request 3). The
 * cropped file is decoded into AppConfig.frameBitmap, and the frame grid opens either at once or
 * after the preloaded interstitial closes. onCreate must set tempPhotoFile and interstitialAd
 * before any result or ad call arrives. The screen also wires rate and share buttons, three
 * horizontal app lists, and a back press that leads to the exit screen.
 */
package com.lorvera.lovelocketphoto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Start_Activity_Second extends AppCompatActivity {

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read; for
     * a 2500-byte stream that is 1024, 1024, then 452. Neither stream is closed here, so callers
     * own closing them.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        int bytesRead;
        byte[] buffer = new byte[1024];
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    ImageView cameraButton;
    ImageView galleryButton;
    private InterstitialAd interstitialAd;
    public Bitmap selectedBitmap;
    ImageView selectPhotoButton;
    ImageView rateUsButton;
    ImageView shareAppButton;
    /**
     * One path shared by the whole photo flow: picker copy and camera output write it, the crop
     * screen gets its path, and the decode step reads it back.
     */
    File tempPhotoFile;

    private void loadAd() {
        // A request goes out only when the ad is neither loading nor loaded, so repeated calls
        // never stack a second request.
        if (!interstitialAd.isLoading()) {
            if (!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * When the ad is shown, the listener's onAdClosed() override set in onCreate opens the frame
     * screen instead of this method.
     */
    private void showAdOrOpenFrame() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else
            openFrameActivity();
    }

    private void openFrameActivity() {
        try {
            // A failure to start is only logged, and the user stays on this screen.
            startActivity(new Intent(Start_Activity_Second.this, Frame_GridView_Activity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void openCropActivity() {
        try {
            Intent intent = new Intent(this, CropImage.class);
            // The crop screen receives the shared file's path, and request code 3 routes its
            // result back to case 3 below. Errors are swallowed, so if cropping cannot start
            // nothing further happens.
            intent.putExtra("image-path", tempPhotoFile.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            startActivityForResult(intent, 3);
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK ends here, so data is read only on that code.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                // data.getData() is the URI the picker returned. The picked image is fully copied
                // into tempPhotoFile before the crop is requested, and both streams are closed
                // when the block ends.
                try (InputStream inputStream = this.getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile)) {
                    Start_Activity_Second.copyStream(inputStream, fileOutputStream);
                    openCropActivity();
                } catch (OutOfMemoryError | Exception e) {
                    return;
                }
                break;
            case 2:
                try {
                    // Nothing is read from data here: the camera was told to write straight into
                    // tempPhotoFile.
                    openCropActivity();
                } catch (OutOfMemoryError | Exception e) {
                    return;
                }
                break;
            case 3:
                try {
                    // A missing "image-path" extra ends the flow. Otherwise the bitmap is decoded
                    // from tempPhotoFile, not from the extra's value.
                    if (data.getStringExtra("image-path") == null)
                        return;

                    this.selectedBitmap = BitmapFactory.decodeFile(this.tempPhotoFile.getPath());
                    // Handed over through a static field, which the frame screens read instead of
                    // an Intent extra.
                    AppConfig.frameBitmap = this.selectedBitmap;

                    showAdOrOpenFrame();

                } catch (IndexOutOfBoundsException | NumberFormatException | NullPointerException e) {
                    return;
                } catch (OutOfMemoryError e) {
                    Log.v("error", e.toString());
                    return;
                } catch (Exception e) {
                    return;
                }
            // Case 3 falls through to here after its work, and this return adds nothing further.
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back opens the exit screen with CLEAR_TOP and finishes this activity, so the default
            // back behaviour never runs. Errors are only logged.
            startActivity(new Intent(getApplicationContext(),
                    Exit_Activity.class).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Camera and storage are asked for together while either is denied. The request is
        // asynchronous and does not delay the rest of onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    || android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[] { android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 101);
            }
        }

        setContentView(R.layout.start_activity);
        selectPhotoButton = findViewById(R.id.selectphoto);
        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.mygallery);
        cameraButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    // The output target is a file URI for tempPhotoFile when external storage
                    // reports "mounted", and Defaults.captureUri otherwise. Request code 2 leads
                    // to case 2, and if no camera app exists the tap does nothing.
                    intent.putExtra("output", "mounted".equals(Environment.getExternalStorageState()) ? Uri.fromFile(Start_Activity_Second.this.tempPhotoFile) : Defaults.captureUri);
                    intent.putExtra("return-data", true);
                    Start_Activity_Second.this.startActivityForResult(intent, 2);
                    return;
                } catch (ActivityNotFoundException anfe) {

                }
            }
        });
        selectPhotoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                try {
                    // A picker for any image type; its result arrives as request code 1.
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    Start_Activity_Second.this.startActivityForResult(intent, 1);
                    return;
                } catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                    return;
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                    return;
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                    return;
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Opens the folder grid and finishes this screen, so back from there does not
                    // return here.
                    startActivity(new Intent(getApplicationContext(),
                            Gridview_Folder_Activity.class).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                } catch (NoSuchMethodError noSuchMethodError) {
                    noSuchMethodError.printStackTrace();
                } catch (IllegalArgumentException illegalArgumentException) {
                    illegalArgumentException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rateUsButton = findViewById(R.id.BtnRateUs);
        shareAppButton = findViewById(R.id.BtnShareApp);

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Uri uri = Uri.parse(AppConfig.appStoreUrl);

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app can open the store URL.
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

        });

        shareAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The shared text is the message followed directly by the store URL, with no
                    // separator added.
                    String shareBody = AppConfig.shareMessage + AppConfig.appStoreUrl;
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            shareBody);
                    startActivity(sharingIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Three lists are built the same way, each with its own horizontal, reversed
        // LinearLayoutManager, so items are laid out from the far end. A layout manager can't be
        // shared between RecyclerViews, which is why each list creates a new one.
        List<AppInfo> appList = AppConfig.getPhotoFrameApps();
        RecyclerView recycler = findViewById(R.id.EditPhotorecycler_view);
        // Tells the RecyclerView its size doesn't depend on adapter contents, so content changes
        // need no relayout of the view itself.
        recycler.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setReverseLayout(true);
        recycler.setLayoutManager(llm);

        AppAdapter adapter = new AppAdapter(this, appList);
        recycler.setAdapter(adapter);

        appList = AppConfig.getVideoApps();
        recycler = findViewById(R.id.Videorecycler_view);
        recycler.setHasFixedSize(true);

        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setReverseLayout(true);
        recycler.setLayoutManager(llm);

        adapter = new AppAdapter(this, appList);
        recycler.setAdapter(adapter);

        appList = AppConfig.getStatusApps();
        recycler = findViewById(R.id.Enterainmentrecycler_view);
        recycler.setHasFixedSize(true);

        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setReverseLayout(true);
        recycler.setLayoutManager(llm);

        adapter = new AppAdapter(this, appList);
        recycler.setAdapter(adapter);

        // The same file name is used in either place: the external storage root when mounted,
        // otherwise the app's private files directory.
        tempPhotoFile = "mounted".equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg") : new File(getFilesDir(), "temp_photo.jpg");

        // A typeface made from the default font is stored in a static field for other screens. The
        // toolbar title below builds its own copy from the same asset.
        AppConfig.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppConfig.defaultFontFile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(),AppConfig.defaultFontFile);
        textView.setTypeface(typeface);
        setSupportActionBar(toolbar);
        // Clears the built-in title so only the custom title TextView is visible.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            actionBar.setElevation(25f);

        // Because onAdClosed opens the frame screen, the path through the ad and the path without
        // one both end at Frame_GridView_Activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener(){
            public void onAdClosed() {
                openFrameActivity();
            }
        });

        // Preloaded now, so the ad may be ready by the time a crop result arrives.
        loadAd();

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem)
    {

        if (menuItem.getItemId() == android.R.id.home)
        {
            try
            {
                // Home goes through onBackPressed, so it also leads to the exit screen.
                onBackPressed();
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return true;
            }
        }

        if (menuItem.getItemId() == R.id.share_app)
        {
            String shareBody = AppConfig.shareMessage + AppConfig.appStoreUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareBody);
            startActivity(sharingIntent);
        } else if (menuItem.getItemId() == R.id.moreapp)
        {
            Uri uri = Uri.parse(AppConfig.developerUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else
        if (menuItem.getItemId() == R.id.rate_us)
        {
            Uri uri = Uri.parse(AppConfig.appStoreUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Share, more apps and rate fall through to here after their action, as do unknown items,
        // and the superclass result is returned.
        return super.onOptionsItemSelected(menuItem);
    }
}
