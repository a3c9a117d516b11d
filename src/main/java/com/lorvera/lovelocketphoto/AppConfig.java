/*
 * Static configuration shared across the app. It holds the typeface, the grid span, the selection
 * indexes and the bitmaps being edited, plus the text used for sharing and store links. It also
 * holds the locket drawable table and the font file names. Other classes read and write these
 * fields directly, with no accessors or locking: CardViewHolder writes selectedPosition, and
 * AppAdapter reads typeface for every row it binds. The three get*Apps methods build the entries
 * of the promotion lists that AppAdapter shows.
 */
package com.lorvera.lovelocketphoto;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    /**
     * Shared typeface for promoted app titles; AppAdapter applies it on every bind, so it has to
     * be assigned before those rows are bound.
     */
    public static Typeface typeface;
    /**
     * gridSpan starts at 1; selectedIndex starts at the default 0 because it has no initializer.
     */
    public static int selectedIndex,gridSpan=1;
    /**
     * Written by CardViewHolder.onClick with the adapter position of the tapped card, just before
     * it launches Second_Activity. This is how that activity learns which card was chosen.
     */
    protected static int selectedPosition;
    /**
     * Names an entry that also appears in fontFileNames, so the default font is one of the listed
     * choices.
     */
    public static String defaultFontFile="FontRobotoRegular.ttf";
    /**
     * Static bitmap slots for the photo and the frame; both start null until a caller assigns
     * them.
     */
    public static Bitmap photoBitmap,frameBitmap;
    /**
     * Title, share text and store links are plain static strings; currentPath has no initializer
     * and stays null until it is set.
     */
    public static String appName="Locket",appTitle="Love Locket Photo Frame",shareMessage="Hey! Check Out Love Locket Photo Frame;Love Card Maker can create beautiful valentine cards by placing photos in love frames.!",
             appStoreUrl="https://play.google.com/store/apps/details?id=com.lorvera.lovelocketphoto"
            ,developerUrl="https://play.google.com/store/apps/developer?id=SmartApps+Developers",currentPath;

    /**
     * Fifteen locket drawables, in order, so an index from 0 to 14 selects a locket.
     */
    public static Integer[] locketImageIds={
            R.drawable.locket1,R.drawable.locket2,R.drawable.locket3,R.drawable.locket4,R.drawable.locket5,R.drawable.locket6,R.drawable.locket7,R.drawable.locket8,R.drawable.locket9,R.drawable.locket10,R.drawable.locket11,R.drawable.locket12,R.drawable.locket13,R.drawable.locket14,R.drawable.locket15
    };


    /**
     * Twenty-eight font file names; the file extensions differ in case and in type (ttf and otf),
     * so each name has to match the bundled file exactly.
     */
    public static String[] fontFileNames={"real1.TTF","real2.TTF","real3.ttf","real4.ttf","real5.ttf","real6.ttf","real7.ttf","real8.ttf","real9.ttf","real10.ttf","real11.ttf","real12.ttf","real13.ttf","real14.TTF","euphemia.ttf","FontRobotoRegular.ttf","Arabella.ttf","Big Lou.ttf","blackjack.otf"
            ,"bunga melati putih.ttf","euphemia.ttf","Eutemia.ttf","fofbb_reg.otf","font11.ttf","font12.ttf","KRAZYNIGHTS.TTF","NEILN___.TTF","o.TTF"};

    /**
     * Builds a new list on every call, so callers may change the result without affecting later
     * calls; it holds 21 entries.
     */
    public static List<AppInfo> getPhotoFrameApps()
    {
        List<AppInfo> apps=new ArrayList<>();
        // Each entry pairs a mipmap icon with a display title and a store link; AppViewHolder
        // opens that link when the row is tapped.
        apps.add(new AppInfo(R.mipmap.logo_familyphoto,"Family Square Blur Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.familyphotocollage"));
        apps.add(new AppInfo(R.mipmap.logo_cakephotoframe,"Photo On Cake","https://play.google.com/store/apps/details?id=com.lorvera.myphotocakephotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_fentacydual,"Dual Fantasy Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.fentacyphotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_nameonbdaycake,"Write Name On Birthday Cake","https://play.google.com/store/apps/details?id=com.lorvera.myphotoonbirthdaywishes"));
        apps.add(new AppInfo(R.mipmap.logo_cricketphoto,"Cricket Photo Suit","https://play.google.com/store/apps/details?id=com.lorvera.cricketphotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_dressdesign,"Latest Dress Design 2018","https://play.google.com/store/apps/details?id=com.lorvera.dressdesignforladies"));
        // Reuses the same icon as the birthday cake entry above it.
        apps.add(new AppInfo(R.mipmap.logo_nameonbdaycake,"Name On Cake Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.mynamecakephotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_kurtidesign,"Latest Kurti Design 2018","https://play.google.com/store/apps/details?id=com.lorvera.kurtidesignletest"));
        apps.add(new AppInfo(R.mipmap.logo_weddinganniversary,"Anniversary Photo Frames","https://play.google.com/store/apps/details?id=com.lorvera.anniversaryphotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_glassphoto,"Glass Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.bottlephotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_couplephoto,"Couple Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.couplephotoframes"));
        apps.add(new AppInfo(R.mipmap.logo_honeymoon,"Honeymoon Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.lovershonymoon"));
        apps.add(new AppInfo(R.mipmap.logo_magicphotoframe,"Magic Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.magicphotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_bookdualsquare,"Book Dual Square Blur","https://play.google.com/store/apps/details?id=com.lorvera.blursquarebookdual"));
        apps.add(new AppInfo(R.mipmap.logo_photocollagemixer,"Photo Collage Mixer Editor","https://play.google.com/store/apps/details?id=com.lorvera.photomixercollage"));
        apps.add(new AppInfo(R.mipmap.logo_rainy,"Rainy Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.rainyphotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_blendmephoto,"Blend Me Photo Editor","https://play.google.com/store/apps/details?id=com.lorvera.diamondphotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_loadjesusphoto,"God Jesus Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.godjesusphotowishesframe"));
        // Shares its icon with the photo editor entry two lines above.
        apps.add(new AppInfo(R.mipmap.logo_blendmephoto,"Photo Blender Square Blur","https://play.google.com/store/apps/details?id=com.lorvera.Blendersquareeffect"));
        apps.add(new AppInfo(R.mipmap.logo_nocrop,"Square Photo : No Crop","https://play.google.com/store/apps/details?id=com.lorvera.instasquareblurphoto"));
        // The last entry points to the same package as appStoreUrl, so this app lists itself among
        // the promotions.
        apps.add(new AppInfo(R.mipmap.logo_lovelocket,"Love Locket Photo Frame","https://play.google.com/store/apps/details?id=com.lorvera.lovelocketphoto"));
        return apps;
    }

    /**
     * Returns a newly built list of seven entries in a fixed order.
     */
    public static List<AppInfo> getVideoApps()
    {
        List<AppInfo> apps=new ArrayList<>();
        apps.add(new AppInfo(R.mipmap.logo_videoeditor,"Video Editor : Movie Editor","https://play.google.com/store/apps/details?id=com.lorvera.videoeditorpro"));
        apps.add(new AppInfo(R.mipmap.logo_audioeditor,"Audio Editor","https://play.google.com/store/apps/details?id=com.lorvera.audioeditorpro"));
        apps.add(new AppInfo(R.mipmap.logo_lovevideomaker,"Love SlideShow Video Maker","https://play.google.com/store/apps/details?id=com.lorvera.loveslideshowvideomaker"));
        apps.add(new AppInfo(R.mipmap.logo_weddingvideomaker,"Wedding Slideshow Video Maker","https://play.google.com/store/apps/details?id=com.lorvera.weddingslideshowvideomaker"));
        apps.add(new AppInfo(R.mipmap.logo_birthdayvideomaker,"Birthday Slideshow Video Maker","https://play.google.com/store/apps/details?id=com.lorvera.birthdayslideshowvideomaker"));
        apps.add(new AppInfo(R.mipmap.logo_videocutterjoiner,"Video Trimmer : Video Joiner","https://play.google.com/store/apps/details?id=com.lorvera.videocuttermerger"));
        apps.add(new AppInfo(R.mipmap.logo_videocutterconverter,"Video Cutter : Video Converter","https://play.google.com/store/apps/details?id=com.lorvera.videocutterandvideotomp3"));
        return apps;
    }

    /**
     * Returns a newly built list of seven entries, built the same way as the other two lists.
     */
    public static List<AppInfo> getStatusApps()
    {
        List<AppInfo> apps=new ArrayList<>();
        apps.add(new AppInfo(R.mipmap.logo_attitudestatus,"2018-2019 Attitude Status","https://play.google.com/store/apps/details?id=com.lorvera.statusforattitude"));
        apps.add(new AppInfo(R.mipmap.logo_multiwindow,"Multi Window Manager","https://play.google.com/store/apps/details?id=com.lorvera.multiwindowsidebarapp"));
        apps.add(new AppInfo(R.mipmap.logo_anniversarygreetingcard,"Anniversary Greeting Card","https://play.google.com/store/apps/details?id=com.lorvera.greetingcard"));
        apps.add(new AppInfo(R.mipmap.logo_statusforwhatsapp,"New Status 2018-2019","https://play.google.com/store/apps/details?id=com.lorvera.statusforshare"));
        apps.add(new AppInfo(R.mipmap.logo_ayurvedicupchar,"Ayurvedic Upchar : Bimari","https://play.google.com/store/apps/details?id=com.lorvera.ayurvedicupchartips"));
        apps.add(new AppInfo(R.mipmap.logo_hijabfashion,"Hijab Photo Suit","https://play.google.com/store/apps/details?id=com.lorvera.hijabphotoframe"));
        apps.add(new AppInfo(R.mipmap.logo_goodnightpic,"Good Night Pictures","https://play.google.com/store/apps/details?id=com.lorvera.goodnightwishes"));
        return apps;
    }

}
