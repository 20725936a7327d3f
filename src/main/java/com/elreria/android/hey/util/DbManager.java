/*
 * Gathers the app's local storage in one place: static helpers that create and return per-feature
 * folders, and methods that read and write SQLite files through the a_2 client. Three database
 * files are used: a city list copied once from a raw resource, a per-user file whose name starts
 * with the signed-in user's open id, and a log file. Most data methods open a client, run one
 * query or write, and call d() on it before returning; no client is kept in a field. Methods that
 * use the per-user file return early, with null or false, when no user is signed in.
 */
package com.elreria.android.hey.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.c.b_2;
import com.b.a.a.d.e;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.modle.HeyLog;
import com.elreria.android.hey.modle.HeyMissingMessage;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.modle.heycard.HeyFilter;
import com.elreria.android.hey.modle.heycard.HeyFilterBag;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.modle.heycard.HeyFontBag;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.modle.heycard.HeyStickerBag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DbManager {
    /**
     * Each file name is joined onto the "hey" database folder by getDbFilePath; msgDbFileName is
     * only ever used after the user's open id, so each user gets a separate file.
     */
    private static String cityDbFileName = "city_list.sqlite";
    private static String msgDbFileName = "msg.sqlite";
    private static String logDbFileName = "log.sqlite";
    /**
     * Passed to a_2.a together with DbUpgradeHandler and LogDbUpgradeHandler when the user and log
     * files are opened.
     */
    private static int userDbVersion = 2;
    private static int logDbVersion = 1;
    /**
     * Read only by the instance methods, the two city queries and saveUser; the static methods use
     * AppContext.getApplication() instead.
     */
    private Context context;

    public DbManager(Context context){
        this.context = context;
    }

    /**
     * Creates the folder on first use and returns its path without a trailing slash; the return
     * line rebuilds the same string as dir.
     */
    public static String getHeyCardDir(Context context){
        String dir = context.getExternalFilesDir(null) + "/heycard";

        File file = new File(dir);
        // mkdirs runs only when nothing exists at the path; if a plain file sits there, it is left
        // alone and the path is still returned.
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        return context.getExternalFilesDir(null) + "/heycard";
    }


    /**
     * Same pattern as getHeyCardDir, for the video folder.
     */
    public static String getVideoDir(Context context){
        String dir = context.getExternalFilesDir(null) + "/video";

        File file = new File(dir);
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        return context.getExternalFilesDir(null) + "/video";
    }


    /**
     * Same pattern as getHeyCardDir, for the voice folder.
     */
    public static String getVoiceDir(Context context){
        String dir = context.getExternalFilesDir(null) + "/voice";

        File file = new File(dir);
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        return context.getExternalFilesDir(null) + "/voice";
    }

    /**
     * Unlike the other helpers, this uses the shared external storage root rather than the app's
     * own files folder, and the path ends with a slash, so callers can append a file name
     * directly.
     */
    public static String getHeyCardSdDir(){
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hey/hey_card/";

        File file = new File(dir);
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        return dir;
    }


    /**
     * Same pattern as getHeyCardDir, for the sticker folder.
     */
    public static String getStickerDir(Context context){
        String dir = context.getExternalFilesDir(null) + "/sticker";

        File file = new File(dir);
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        return context.getExternalFilesDir(null) + "/sticker";
    }


    /**
     * Same pattern as getHeyCardDir, for the filter folder.
     */
    public static String getFilterDir(Context context){
        String dir = context.getExternalFilesDir(null) + "/filter";

        File file = new File(dir);
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        return context.getExternalFilesDir(null) + "/filter";
    }


    /**
     * Same pattern as getHeyCardDir, for the font folder.
     */
    public static String getFontDir(Context context){
        String dir = context.getExternalFilesDir(null) + "/font";

        File file = new File(dir);
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        return context.getExternalFilesDir(null) + "/font";
    }


    public static String getBdmapDir(Context context){
        String dir = context.getExternalFilesDir(null) + "/bdmap";

        File file = new File(dir);
        // This helper tests with || where the others use &&, so mkdirs is also tried when a
        // non-folder exists at the path.
        if(!file.exists() || !file.isDirectory()){
            file.mkdirs();
        }

        return dir;
    }

    /**
     * Every database file lives in a "hey" folder under the app's database path; for example,
     * "log.sqlite" becomes that folder plus "/log.sqlite".
     */
    public static String getDbFilePath(String fileName)
    {
        String filePath = AppContext.getApplication().getDatabasePath("hey") + "/" + fileName;
        Log.i("--- paths --", filePath);
        return filePath;
    }

    /**
     * Builds a new instance on each call; nothing is cached.
     */
    public static DbManager getInstance(Context context){
        return new DbManager(context);
    }

    /**
     * Copies the bundled city list out of res/raw the first time it is needed. It returns true
     * when the file already exists or the copy succeeded. An existing file is kept as it is,
     * whatever its content.
     */
    private static boolean ensureCityDb(Context context){
        String destinationFilePath = getDbFilePath(cityDbFileName);
        File dbFile = new File(destinationFilePath);

        if(!dbFile.exists()){
            try {
                // A failure here is only printed. The copy below still runs, since
                // FileOutputStream creates the file itself (in the folder made here).
                dbFile.getParentFile().mkdirs();
                dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                copyRawResource(context, R.raw.city_list, destinationFilePath);
                Log.i("--city db", "---数据库拷贝");
            } catch (IOException e) {
                e.printStackTrace();
                // Removing the partial file makes the next call see it as missing and copy again.
                dbFile.delete();

                return false;
            }

            Log.i("--city db", "---拷贝完毕");
        }

        return true;
    }

    /**
     * A failed city copy is ignored here; the next city query calls ensureCityDb again and retries
     * it.
     */
    public static void initDatabases(Context context){
        ensureCityDb(context);
        checkMissingMessageTable();
    }

    /**
     * Logs which way apiClient.d(HeyMissingMessage.class) answers; a null client, when no user is
     * signed in, takes the else branch. A b_2 is logged and not rethrown.
     */
    public static void checkMissingMessageTable(){
        a_2 apiClient = openUserDb();
        try {
            if(apiClient != null && apiClient.d(HeyMissingMessage.class)){
                Log.i("----checkMissDB----", "数据表存在");
                if(apiClient != null){
                    apiClient.d();
                }
            }else{
                Log.i("----checkMissDB----", "数据表不存在");
                if(apiClient != null){
                    apiClient.d();
                }
            }
        } catch (b_2 e) {
            e.printStackTrace();
            Log.i("----checkMissDB----", "检查数据表异常，" + e.getMessage());
        }
    }

    /**
     * Streams the raw resource into destPath. The nested finally blocks close the output and then
     * the input even when a read or write throws, and any IOException reaches the caller.
     */
    private static void copyRawResource(Context context, int resourceId, String destPath) throws IOException {
        InputStream is = context.getResources().openRawResource(resourceId);
        try {
            FileOutputStream fos = new FileOutputStream(destPath);
            try {
                byte[] buffer = new byte[2014];
                int count;

                // Ends when read returns -1 at end of stream; each pass writes only the count
                // bytes just read, so the last short chunk is not padded.
                while ((count = is.read(buffer)) > 0){
                    fos.write(buffer, 0, count);
                }

                fos.flush();
            } finally {
                fos.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Returns null, not an empty list, when the city file could not be made. Otherwise name is
     * wrapped in % signs for the "like" test, so "an" becomes "%an%" and matches names containing
     * it anywhere.
     */
    public List<HeyCityInfo> searchCitiesByName(String name) throws b_2 {
        List<HeyCityInfo> cities = null;
        if(ensureCityDb(AppContext.getApplication())) {
            a_2 apiClient = a_2.a(context, getDbFilePath(cityDbFileName));
            cities = apiClient.b(e.a(HeyCityInfo.class).a("name", "like", "%" + name + "%").a("id"));

            apiClient.d();
        }

        return cities;
    }

    /**
     * Passes the whole id array with "in"; like searchCitiesByName, it returns null when the city
     * file is unavailable.
     */
    public List<HeyCityInfo> findCitiesByIds(int[] list) throws b_2 {
        List<HeyCityInfo> cities = null;
        if(ensureCityDb(AppContext.getApplication())) {
            a_2 apiClient = a_2.a(context, getDbFilePath(cityDbFileName));
            cities = apiClient.b(e.a(HeyCityInfo.class).a("id", "in", list));

            apiClient.d();
        }

        return cities;
    }

    /**
     * Saves or updates a user in the app's default database, where screens look users up by open
     * id.
     */
    public void saveUser(HeyUserInfo user) throws b_2 {
        // Unlike the other writes, this opens a_2.a(context) with no file path and calls nothing
        // on the client afterwards.
        a_2.a(context).a(user);
    }

    /**
     * A b_2 from any user ends the loop, so later users in the list are not attempted.
     */
    public void saveUsers(List<HeyUserInfo> users) throws b_2 {
        for (HeyUserInfo user : users) {
            saveUser(user);
        }
    }

    /**
     * Opens the per-user file, named open id followed by "msg.sqlite"; for example, open id "42"
     * gives "42msg.sqlite" in the "hey" folder. It returns null when the user info service has no
     * user, and every caller in this class checks for that.
     */
    public static a_2 openUserDb(){
        HeyUserInfo userInfo =  ServiceLocator.getUserInfoService().getUserInfo();

        if(userInfo == null){
            return null;
        }

        return a_2.a(AppContext.getApplication(), getDbFilePath(userInfo.getOpen_id() + msgDbFileName),
                userDbVersion, new DbUpgradeHandler());
    }

    /**
     * Opens the log file, which is not keyed by user, and calls c(HeyLog.class) on every open; a
     * b_2 from that call is only printed, and the client is returned anyway.
     */
    public static a_2 openLogDb(){
        a_2 apiClient = a_2.a(AppContext.getApplication(), getDbFilePath(logDbFileName), logDbVersion, new LogDbUpgradeHandler());

        try {
            apiClient.c(HeyLog.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }

        return apiClient;
    }

    /**
     * Looks for a stored row with the same from_ids and tid "-1". If there is none, notify is
     * stored with b() as unread with tid "-1". Otherwise it takes the stored id and goes to a().
     * With isMerge true, the count becomes stored + 1 (stored 3 gives 4) and the notify is marked
     * unread; with false, the stored count is kept and is_read stays as the incoming notify has
     * it.
     */
    public static void saveNotify(HeyNotify notify, boolean isMerge){
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return;
        }

        try {
            // Calls c(HeyNotify.class) only when d(HeyNotify.class) is false; mergeNotify,
            // insertNotify and queryNotifiesByRead open with the same guard.
            if(!apiClient.d(HeyNotify.class)) {
                apiClient.c(HeyNotify.class);
            }

            HeyNotify notifyDb = apiClient.a(e.a(HeyNotify.class).a("from_ids", "==", notify.getFromIds()).b("tid", "==", "-1").a("lasttime", true));

            if(notifyDb == null) {
                notify.setIsRead(false);
                notify.setTid("-1");
                apiClient.b(notify);
            }else{
                notify.setId(notifyDb.getId());

                if(isMerge){
                    notify.setCount((notifyDb.getCount() + 1));
                    notify.setIsRead(false);
                    notify.setTid("-1");
                }else{
                    notify.setTid("-1");
                    notify.setCount(notifyDb.getCount());
                }

                apiClient.a(notify);
            }
        } catch (b_2 e) {
            e.printStackTrace();
            Log.i("error", e.getMessage());
        }finally {
            if(apiClient != null){
                apiClient.d();
            }

        }
    }

    // Folds the senders of the stored notify of the same thread and type into the incoming one
    public static void mergeNotify(HeyNotify notify){
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return;
        }

        try {
            if(!apiClient.d(HeyNotify.class)) {
                apiClient.c(HeyNotify.class);
            }

            // The match is by tid and notify_type here, whereas saveNotify matches by from_ids.
            HeyNotify notifyDb = apiClient.a(e.a(HeyNotify.class).a("tid", "==", notify.getTid()).b("notify_type", "==", notify.getNotifyType()).a("lasttime", true));

            if(notifyDb == null) {
                apiClient.b(notify);
            }else{
                // Takes the stored id, sets the count to stored + 1 (stored 2 becomes 3) and marks
                // the notify unread.
                notify.setId(notifyDb.getId());
                notify.setCount((notifyDb.getCount() + 1));
                notify.setIsRead(false);

                // Each sender list is joined with ';'. The incoming entry stays first and the
                // remaining stored entries follow: stored "b;a" with incoming "a" gives "a;b". If
                // nothing remains, or the stored list is null, the incoming value is left
                // unchanged.
                if(notifyDb.getFromNicknames() != null){
                    String subNames = removeSender(notifyDb.getFromNicknames(), notify.getFromNicknames());
                   if(! subNames.equals("")){
                       notify.setFromNicknames(notify.getFromNicknames() + ";" + subNames);
                   }
                }

                if(notifyDb.getFromUserImgUrls() != null){
                    String subImgUrls = removeSender(notifyDb.getFromUserImgUrls(), notify.getFromUserImgUrls());
                    if(! subImgUrls.equals("")){
                        notify.setFromUserImgUrls(notify.getFromUserImgUrls() + ";" + subImgUrls);
                    }
                }

                if(notifyDb.getFromIds() != null){
                    String subIds = removeSender(notifyDb.getFromIds(), notify.getFromIds());
                    if(!"".equals(subIds)){
                        notify.setFromIds(notify.getFromIds() + ";" + subIds);
                    }
                }

                apiClient.a(notify);
            }
        } catch (b_2 e) {
            e.printStackTrace();
            Log.i("error", e.getMessage());
        }finally {
            if(apiClient != null){
                apiClient.d();
            }

        }
    }

    /**
     * Splits stored on ';', drops empty parts and parts equal to the whole sender string, and
     * rejoins the rest with single ';'. For example, "a;;b;c" with sender "b" gives "a;c". It
     * returns "" when nothing is left, which the callers check for.
     */
    private static String removeSender(String stored, String sender){
        StringBuilder sb = new StringBuilder();
        for(String s : stored.split(";")){
            if(!s.equals("") && !s.equals(sender)){
                if(sb.length() > 0){
                    sb.append(";");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * Writes notify through a() after the table guard, without looking for a matching stored row
     * first.
     */
    public static void insertNotify(HeyNotify notify){
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return;
        }

        try {
            if(!apiClient.d(HeyNotify.class)) {
                apiClient.c(HeyNotify.class);
            }

            apiClient.a(notify);
        } catch (b_2 e) {
            e.printStackTrace();
            Log.i("error", e.getMessage());
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }
    }

    /**
     * Returns null when no user is signed in or the query throws. Otherwise it returns the
     * notifies with the given is_read and notify_type other than 10.
     */
    public static List<HeyNotify> queryNotifiesByRead(boolean isRead){
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return null;
        }

        List<HeyNotify> lstNotify = null;

        try {
            if(!apiClient.d(HeyNotify.class)) {
                apiClient.c(HeyNotify.class);
            }

            lstNotify = apiClient.b(e.a(HeyNotify.class).a("is_read", "==", isRead).b("notify_type", "!=", 10).a("lasttime", true));
        } catch (b_2 e) {
            e.printStackTrace();
            Log.i("error", e.getMessage());
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return lstNotify;
    }

    /**
     * Opens the log file on each call and writes one HeyLog with b(); a b_2 is logged with Log.e
     * and not rethrown.
     */
    public static void addLog(HeyLog log){
        a_2 apiClient = openLogDb();

        Log.i("DBManager", "add a log" + apiClient.a().getPath());
        try {
            apiClient.b(log);
        } catch (b_2 e) {
            e.printStackTrace();

            Log.e("DBManager", e.getMessage());
        }

        if(apiClient != null){
            apiClient.d();
        }
    }
    /**
     * A null or empty list counts as success and opens no file. The result is false when no user
     * is signed in or a b_2 stops the writes. When isClear is true, a(HeySticker.class) runs
     * before the items are written.
     */
    public static boolean saveStickers(List<HeySticker> lstStickers, boolean isClear, boolean isDefault){
        if(lstStickers == null || lstStickers.size() <= 0){
            return true;
        }

        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return false;
        }

        try {
            if(isClear){
                apiClient.a(HeySticker.class);
            }

            for(HeySticker st : lstStickers){
                apiClient.a(st);
            }
        } catch (b_2 e) {
            e.printStackTrace();
            return false;
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return true;
    }

    /**
     * A null bag counts as success. Here isDefault triggers a(HeyStickerBag.class) before the
     * write, and any Exception, not only b_2, gives false; d() still runs in finally.
     */
    public static boolean saveStickerBag(HeyStickerBag bag, boolean isDefault){
        if(bag == null){
            return true;
        }

        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return false;
        }

        try {
            if(isDefault){
                apiClient.a(HeyStickerBag.class);
            }

            apiClient.a(bag);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            apiClient.d();
        }

        return true;
    }

    /**
     * Same rules as saveStickerBag, for font bags.
     */
    public static boolean saveFontBag(HeyFontBag bag, boolean isDefault){
        if(bag == null){
            return true;
        }

        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return false;
        }

        try {
            if(isDefault){
                apiClient.a(HeyFontBag.class);
            }

            apiClient.a(bag);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }finally {
            apiClient.d();
        }

        return true;
    }

    /**
     * Same rules as saveStickerBag, for filter bags.
     */
    public static boolean saveFilterBag(HeyFilterBag bag, boolean isDefault){
        if(bag == null){
            return true;
        }

        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return false;
        }

        try {
            if(isDefault){
                apiClient.a(HeyFilterBag.class);
            }

            apiClient.a(bag);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }finally {
            apiClient.d();
        }

        return true;
    }


    /**
     * Looks up one bag by id; the result is null when no user is signed in or the lookup throws.
     * d() comes after the catch, so it also runs after a b_2.
     */
    public static HeyStickerBag getStickerBag(int id){
        HeyStickerBag HeyStickerBag = null;
        a_2 apiClient = openUserDb();
        if(apiClient != null){
            try {
                // The local variable shares its name with the class; HeyStickerBag.class still
                // names the type, because a class literal takes a type name.
                HeyStickerBag = apiClient.a(HeyStickerBag.class, id);
            } catch (b_2 e) {
                e.printStackTrace();
            }
            apiClient.d();
        }

        return HeyStickerBag;
    }

    /**
     * Same lookup as getStickerBag, for font bags.
     */
    public static HeyFontBag getFontBag(int id){
        HeyFontBag HeyFontBag = null;
        a_2 apiClient = openUserDb();
        if(apiClient != null){
            try {
                HeyFontBag = apiClient.a(HeyFontBag.class, id);
            } catch (b_2 e) {
                e.printStackTrace();
            }
            apiClient.d();
        }

        return HeyFontBag;
    }

    /**
     * Same lookup as getStickerBag, for filter bags.
     */
    public static HeyFilterBag getFilterBag(int id){
        HeyFilterBag HeyFilterBag = null;
        a_2 apiClient = openUserDb();
        if(apiClient != null){
            try {
                HeyFilterBag = apiClient.a(HeyFilterBag.class, id);
            } catch (b_2 e) {
                e.printStackTrace();
            }
            apiClient.d();
        }

        return HeyFilterBag;
    }

    /**
     * Same rules as saveStickers; isClear triggers a(HeyFont.class) before the fonts are written.
     */
    public static boolean saveFonts(List<HeyFont> lstFonts, boolean isClear, boolean isDefault){
        if(lstFonts == null || lstFonts.size() <= 0){
            return true;
        }

        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return false;
        }

        try {
            if(isClear){
                apiClient.a(HeyFont.class);
            }

            for(HeyFont st : lstFonts){
                apiClient.a(st);
            }
        } catch (b_2 e) {
            e.printStackTrace();

            return false;
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return true;
    }

    /**
     * Returns stickers with is_default = 1 and status = 1, or null when no user is signed in or a
     * b_2 is thrown.
     */
    public static List<HeySticker> getDefaultStickers() {
        List<HeySticker> lstSt = null;
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            if(apiClient != null){
                apiClient.d();
            }

            return lstSt;
        }

        try {
            lstSt = apiClient.b(e.a(HeySticker.class).a("is_default", "=", 1).b("status", "=", 1));
        } catch (b_2 e) {
            e.printStackTrace();
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return lstSt;
    }

    /**
     * Reads every stored sticker bag through b(HeyStickerBag.class); the result is null when no
     * user is signed in or a b_2 is thrown.
     */
    public static List<HeyStickerBag> getAllStickerBags() {
        List<HeyStickerBag> lstBags = null;
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            if(apiClient != null){
                apiClient.d();
            }

            return lstBags;
        }

        try {
            lstBags = apiClient.b(HeyStickerBag.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return lstBags;
    }

    /**
     * Same as getAllStickerBags, for font bags.
     */
    public static List<HeyFontBag> getAllFontBags() {
        List<HeyFontBag> lstBags = null;
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            if(apiClient != null){
                apiClient.d();
            }

            return lstBags;
        }

        try {
            lstBags = apiClient.b(HeyFontBag.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return lstBags;
    }

    /**
     * Same as getAllStickerBags, for filter bags.
     */
    public static List<HeyFilterBag> getAllFilterBags() {
        List<HeyFilterBag> lstBags = null;
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            if(apiClient != null){
                apiClient.d();
            }

            return lstBags;
        }

        try {
            lstBags = apiClient.b(HeyFilterBag.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return lstBags;
    }

    /**
     * Same rules as saveStickers; isClear triggers a(HeyFilter.class) before the filters are
     * written.
     */
    public static boolean saveFilters(List<HeyFilter> lstFilters, boolean isClear, boolean isDefault){
        if(lstFilters == null || lstFilters.size() <= 0){
            return true;
        }

        a_2 apiClient = openUserDb();
        if(apiClient == null){
            return false;
        }

        try {
            if(isClear){
                apiClient.a(HeyFilter.class);
            }

            for(HeyFilter st : lstFilters){
                apiClient.a(st);
            }
        } catch (b_2 e) {
            e.printStackTrace();

            return false;
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return true;
    }

    /**
     * Same query as getDefaultStickers, for fonts.
     */
    public static List<HeyFont> getDefaultFonts() {
        List<HeyFont> lstFs = null;
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            if(apiClient != null){
                apiClient.d();
            }
            return lstFs;
        }

        try {
            lstFs = apiClient.b(e.a(HeyFont.class).a("is_default", "=", 1).b("status", "=", 1));
        } catch (b_2 e) {
            e.printStackTrace();
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return lstFs;
    }

    /**
     * Same query as getDefaultStickers, for filters.
     */
    public static List<HeyFilter> getDefaultFilters() {
        List<HeyFilter> lstFs = null;
        a_2 apiClient = openUserDb();
        if(apiClient == null){
            if(apiClient != null){
                apiClient.d();
            }
            return lstFs;
        }

        try {
            lstFs = apiClient.b(e.a(HeyFilter.class).a("is_default", "=", 1).b("status", "=", 1));
        } catch (b_2 e) {
            e.printStackTrace();
        }finally {
            if(apiClient != null){
                apiClient.d();
            }
        }

        return lstFs;
    }
}
