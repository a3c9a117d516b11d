/*
 * Shows the photo held in AppConfig.photoBitmap and lets the user add text stickers to it, then
 * save, share or set as wallpaper the composed result. The add-text dialog styles a preview
 * TextView with a chosen font and color, turns it into a bitmap and hands that to the
 * StickerLayout. Save, share and wallpaper each take a snapshot of saveLayout's drawing cache, so
 * whatever saveLayout draws on screen is what gets written out. finalclick routes the four action
 * icons to these paths. onCreate loads a banner ad (only when a network is active) and an
 * interstitial ad, and the back button asks for confirmation before returning to Second_Activity.
 */
package com.lorvera.lovelocketphoto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sticker.StickerLayout;
import sticker.StickerView;

public class Edit_Activity extends AppCompatActivity {

    /**
     * Shows the base photo; saveLayout is the container whose drawing cache becomes the saved,
     * shared or wallpaper image.
     */
    ImageView finalImageView;
    RelativeLayout saveLayout;
    /**
     * Last text sticker made by the add-text dialog; addStickerBitmap reads it, so it must be set
     * before that call. Because it is public static, other classes can read it too.
     */
    public static Bitmap stickerBitmap;
    /**
     * Grid position of the last font picked in the dialog; it indexes AppConfig.fontFileNames.
     */
    public static int fontIndex;
    public static int textColor;
    /**
     * Starting color of the picker; it begins as white and then keeps the last confirmed color, so
     * reopening the picker starts from the previous choice.
     */
    private int selectedColor = Color.WHITE;
    private StickerLayout stickerLayout;
    private AdView adView;
    /**
     * Created in onCreate, so loadInterstitialAd and showInterstitialAd depend on onCreate having
     * run first.
     */
    private InterstitialAd interstitialAd;

    /**
     * Starts a request only when no ad is loading or already loaded, so repeated calls do not
     * issue overlapping requests.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * When no ad is ready, the hook is called directly, so both branches reach
     * onInterstitialClosed; when an ad is shown, the listener set in onCreate calls it on close.
     * The caller does not wait for the ad and carries straight on.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onInterstitialClosed();
        }
    }

    private void onInterstitialClosed() {
    }

    /**
     * onCreate calls this only when isNetworkAvailable reports a connection.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Opens a full-screen dialog in which typed text is mirrored into previewText, styled with a
     * font from the grid and a color from the picker, and turned into a sticker when Done is
     * tapped.
     */
    private void showAddTextDialog() {
        final Dialog dialog = new Dialog(Edit_Activity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_addtext);
        final ImageView doneButton = dialog.findViewById(R.id.done3);
        ImageView cancelButton = dialog.findViewById(R.id.cancel3);
        ImageView colorButton = dialog.findViewById(R.id.color3);
        final TextView previewText = dialog.findViewById(R.id.text3);
        final EditText editText = dialog.findViewById(R.id.edit3);
        GridView fontGrid = dialog.findViewById(R.id.text_grid3);

        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Copies every edit into the preview straight away; errors are printed and swallowed,
            // so a failure only skips that one update and the dialog stays usable.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    previewText.setText(s);
                } catch (NoClassDefFoundError e2) {
                    e2.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (ClassCastException e2) {
                    e2.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (NoSuchMethodError e2) {
                    e2.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The adapter and the click handler share AppConfig.fontFileNames, so a grid position maps
        // directly to an asset file name.
        fontGrid.setAdapter(new FontStyleAdapter(Edit_Activity.this, AppConfig.fontFileNames));
        fontGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    View view, int position, long id) {
                // For example, tapping the third cell (position 2) loads fontFileNames[2] from
                // assets. The typeface is stored in the shared AppConfig.typeface and applied to
                // both the edit box and the preview, so the rendered sticker uses that font.
                fontIndex = position;
                AppConfig.typeface = Typeface
                        .createFromAsset(getAssets(), AppConfig.fontFileNames[position]);
                editText.setTypeface(AppConfig.typeface);
                previewText.setTypeface(AppConfig.typeface);
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens at selectedColor and shows a flower wheel with density 12, plus
                // an editable color field.
                ColorPickerDialogBuilder
                        .with(Edit_Activity.this.getApplicationContext()).initialColor(selectedColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)

                        .setOnColorChangedListener(new OnColorChangedListener() {
                            public void onColorChanged(int selectedColor) {
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        }).setOnColorSelectedListener(new OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    // Keeps three things in step: the remembered picker color, the public static
                    // textColor and the preview's text color.
                    private void applyColor(int color) {
                        selectedColor = color;
                        Edit_Activity.textColor = selectedColor;
                        previewText.setTextColor(color);
                    }

                    // Only lastSelectedColor is applied. In allColors, null entries are skipped
                    // and the text builder is created only when the first non-null color appears.
                    public void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors) {
                        applyColor(lastSelectedColor);

                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null) {
                                        sb = new StringBuilder("Color List:");
                                    }
                                    sb.append("\r\n#" + Integer.toHexString(color.intValue()).toUpperCase());
                                }
                            }
                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancel leaves selectedColor, textColor and the preview unchanged.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(Edit_Activity.this, android.R.color.holo_blue_bright))
                        .build().show();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Render the preview text into a bitmap and place it as a sticker
                    previewText.setDrawingCacheEnabled(true);
                    // The drawing cache has to be enabled first so that getDrawingCache builds it;
                    // the sticker bitmap therefore has the preview's laid-out size.
                    stickerBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
                    addStickerBitmap();
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                } catch (NoSuchMethodError e3) {
                    e3.printStackTrace();
                } catch (IllegalArgumentException e4) {
                    e4.printStackTrace();
                } catch (Resources.NotFoundException e5) {
                    e5.printStackTrace();
                } catch (InflateException e6) {
                    e6.printStackTrace();
                } catch (NoClassDefFoundError e7) {
                    e7.printStackTrace();
                } catch (NullPointerException e8) {
                    e8.printStackTrace();
                } catch (OutOfMemoryError e9) {
                    e9.printStackTrace();
                } catch (ClassCastException e10) {
                    e10.printStackTrace();
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
                // The dialog is dismissed even when making the sticker failed, because every
                // failure above is only printed.
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passes the static stickerBitmap to the sticker layout, which places it over the photo.
     */
    private void addStickerBitmap() {
        new StickerView(this);
        stickerLayout.addSticker(stickerBitmap);
    }

    /**
     * Sets the current snapshot of saveLayout as the wallpaper and then suggests the screen's
     * pixel size as the desired dimensions. The toast is inside the try, so it only appears when
     * setBitmap succeeds.
     */
    private void setAsWallpaper() {
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
        try {
            myWallpaperManager.setBitmap(bitmap);
            myWallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(getApplicationContext(), "Set As Wallpaper", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a snapshot of saveLayout into an app folder on external storage and then asks the
     * media scanner to index the file.
     */
    private void saveImage() {
        String extr = Environment.getExternalStorageDirectory().toString();
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();
        File myDir = new File(extr + "/" + AppConfig.appTitle);
        myDir.mkdirs();
        // The file name is appName followed by the current epoch milliseconds, e.g. appName + 1234
        // + ".jpg", so each save normally gets a new name.
        String fileName = AppConfig.appName + System.currentTimeMillis() + ".jpg";
        File file = new File(myDir, fileName);
        String imagePath = file.getPath();
        Toast.makeText(getApplicationContext(), "Download Successfully", Toast.LENGTH_SHORT).show();
        // The file is deleted only on a name clash; createNewFile then makes an empty file for the
        // stream to fill.
        if (file.exists()) file.delete();
        try {
            if (!file.exists()) file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The data is PNG, which is lossless, so the quality argument of 10 has no effect
                // on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
            }
            saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block whatever its outcome, so the scan request is sent even if
        // writing failed.
        Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(imagePath));
        i.setData(uri);
        sendBroadcast(i);
    }

    /**
     * Uses the fixed name appName + ".jpg", so each share replaces the previous shared file;
     * deleting it first ensures the new snapshot is written from scratch.
     */
    private void shareImage() {
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();
        String extr = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(extr + "/" + AppConfig.appTitle);
        myDir.mkdirs();
        File file = new File(myDir, AppConfig.appName + ".jpg");
        String imagePath = file.getPath();
        if (file.exists()) file.delete();
        try {
            if (!file.exists()) file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
            }
            saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
        // A SEND intent carries a caption built from appTitle and appStoreUrl plus the file URI,
        // and it is wrapped in a chooser so the user picks the target app.
        Intent i = new Intent();
        i.setAction("android.intent.action.SEND");
        Uri uri = Uri.fromFile(new File(imagePath));
        i.setType("image/*");
        i.putExtra("android.intent.extra.TEXT", AppConfig.appTitle +
                " Create By : " + AppConfig.appStoreUrl);
        i.putExtra("android.intent.extra.STREAM", uri);
        Intent intent = new Intent("android.intent.action.CHOOSER").putExtra("android.intent.extra.INTENT", i);
        intent.putExtra("android.intent.extra.TITLE", "Share image using");
        startActivity(intent);
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing. On save, the interstitial is
     * requested first, then stickerLayout.getPreview runs, and only then is the snapshot written.
     */
    public void finalclick(View v) {
        switch (v.getId()) {
            case R.id.ivsave:
                showInterstitialAd();
                stickerLayout.getPreview();
                saveImage();
                return;
            case R.id.ivshare:
                shareImage();
                return;
            case R.id.ivwallpaper:
                setAsWallpaper();
                return;
            case R.id.ivtext:
                showAddTextDialog();
                return;
            default:
                return;
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting;
     * "connectivity" is the system connectivity service name.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * The positive slot holds "No", which closes the dialog and keeps this screen with its edits.
     * The negative slot holds "Yes", which goes to Second_Activity and finishes this activity.
     * Keep each label paired with its listener.
     */
    public void onBackPressed() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit Alert Dialog");
            builder.setMessage("Do You Want to Exit?");
            builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing Second_Activity and removes
                    // the activities above it; finish then closes this screen as well.
                    Intent intent = new Intent(Edit_Activity.this.getApplicationContext(), Second_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Edit_Activity.this.startActivity(intent);
                    Edit_Activity.this.finish();
                }
            });
            builder.show();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * The sticker icons are set up right after the layout is found, before any sticker can be
     * added, and the interstitial is created last and then starts loading.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_activity);
        finalImageView = findViewById(R.id.ivfinal);
        saveLayout = findViewById(R.id.rlsave123);
        stickerLayout = findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);
        try {
            // AppConfig.photoBitmap must be set before this screen opens; if showing it throws,
            // the error is printed and the image view stays empty.
            finalImageView.setImageBitmap(AppConfig.photoBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        adView = findViewById(R.id.ad_view);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            loadBannerAd();
        } else {
            adView.setVisibility(View.GONE);
        }
        // Resets the shared AppConfig.typeface to the default font each time this screen is
        // created, until the add-text dialog picks another.
        AppConfig.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppConfig.defaultFontFile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        Typeface mCustomFont = Typeface.createFromAsset(this.getAssets(), AppConfig.defaultFontFile);
        mTitle.setTypeface(mCustomFont);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is only set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0f);
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Closing the ad runs the same hook that showInterstitialAd calls when no ad is ready.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Edit_Activity.this.onInterstitialClosed();
            }
        });
        loadInterstitialAd();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Home opens the exit confirmation. Share app sends the store text, while More apps and Rate
     * us open URLs, showing a toast when no app can handle them. Unknown items go to the
     * superclass, and handled items also return the superclass result.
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
