/*
 * Started service that receives an UpdateResult and fetches the APK named by its URL. It reuses a
 * cached file in an app-owned upgrade directory, or downloads one there with the system
 * DownloadManager over Wi-Fi, and then opens the package installer. A receiver registered in
 * onCreate and removed in onDestroy watches for finished downloads and matches them against the
 * stored id. Before any install the file must exist, declare this app's package name and carry the
 * installed app's signatures; if not, it is deleted and the service stops. The service also stops
 * after opening an installer or when it starts without a result.
 */
package com.taldatra.ssqjhssds.common.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.taldatra.ssqjhssds.api.MiscApi;

import java.io.File;
import java.util.Arrays;

/**
 * 升级服务
 */
public class UpgradeService extends Service {
    private static final String TAG = UpgradeService.class.getSimpleName();
    private DownloadManager downloadManager;
    private MiscApi.UpdateResult updateResult = null;
    /**
     * Id returned by enqueue, set back to -1 when that download's completion broadcast arrives.
     */
    private long downloadId = -1;
    /**
     * Stops a second start command from queuing a duplicate download. Only the completion
     * broadcast for the matching id clears it.
     */
    private boolean downloading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null, for example when the system restarts the service. In that case
        // there is nothing to install, so the service stops.
        if(null!=intent&&null!=intent.getSerializableExtra("UpdateResult")){
            updateResult=(MiscApi.UpdateResult)intent.getSerializableExtra("UpdateResult");
            startUpgrade();
        }else{
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开始升级
     */
    public void startUpgrade() {
        if(!downloading){
            File apkFile = getDownloadFile(updateResult.url);
            // A cached file that fails the package and signature check is deleted, so it is
            // downloaded again instead of installed.
            if(apkFile.exists() && !hasMatchingSignature(apkFile)){
                apkFile.delete();
            }
            // A valid cached file is installed straight away with no network use.
            if(apkFile.exists()){
                installApk(Uri.fromFile(apkFile));
            }else{
                startDownload(updateResult.url, apkFile);
            }
        }
    }

    /**
     * 获取升级包下载缓存文件
     */
    private File getDownloadFile(String url){
        // The cache name is the last path segment of the URL; a URL ending in "/files/app.apk"
        // gives "app.apk".
        String fileName = new File(url).getName();
        return new File(getDownloadDir(),fileName);
    }

    /**
     * 获取升级包下载目录
     */
    private String getDownloadDir(){
        String cacheDirPath = "";
        // Prefers the app-specific external files directory. It falls back to internal storage
        // when external storage is not mounted or that directory is unavailable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = getExternalFilesDir(null);
            if(null!=externalCacheDir)
                cacheDirPath = externalCacheDir.getAbsolutePath();
            else
                cacheDirPath = getFilesDir().getAbsolutePath();
        } else {
            cacheDirPath = getFilesDir().getAbsolutePath();
        }
        File cacheDir = new File(cacheDirPath, "upgrade");
        if(!cacheDir.exists()){
            // Creates the upgrade subdirectory the first time it is needed.
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }


    /**
     * 开始下载升级包
     * @param url 升级包下载地址
     * @param apkFile 升级包缓存文件
     */
    private void startDownload(String url, File apkFile){
        Log.i(TAG, "开始下载升级包"+url);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Limited to Wi-Fi, so the download does not proceed over mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(false);
        request.setDestinationUri(Uri.fromFile(apkFile));
        // Set before enqueue so that any later start command during the download is ignored.
        downloading = true;
        downloadId = downloadManager.enqueue(request);
    }



    /**
     * 监听升级包下载
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this broadcast for every completed download, so the id check
            // below keeps only this service's download.
            if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if(id==downloadId){
                    downloading = false;
                    downloadId = -1;
                    // DownloadManager returns null here when the download did not succeed, and
                    // then no install is attempted.
                    Uri apkUri = downloadManager.getUriForDownloadedFile(id);
                    if(apkUri!=null){
                        Log.i(TAG, String.format("升级包%s下载完成", apkUri.getPath()));
                        installApk(apkUri);
                    }
                }
            }
        }
    };

    /**
     * 安装升级包
     */
    private void installApk(Uri apkUri){
        Log.i(TAG, String.format("执行安装升级包%s", apkUri.getPath()));
        // Checks the destination file from startDownload again, derived from the URL rather than
        // from apkUri, so an unverified file is never opened.
        File apkFile = getDownloadFile(updateResult.url);
        if (!apkFile.exists() || !hasMatchingSignature(apkFile)) {
            apkFile.delete();
            stopSelf();
            return;
        }
        // Below API 23 the raw file URI is handed to an implicit VIEW intent. The final
        // setDataAndType sets both data and type, so it is the call that counts. From API 23 the
        // installer gets a FileProvider content URI instead.
        if (Build.VERSION.SDK_INT < 23) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("application/vnd.android.package-archive");
            intent.setData(apkUri);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if(apkFile.exists()){
                openInstaller(apkFile);
            }
        }
        stopSelf();
    }

    /**
     * 校验升级包的包名和签名与当前应用一致
     */
    private boolean hasMatchingSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        // Parses the APK on disk without installing it and asks for its signatures.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays item by item and in order, so the
            // lists must match in both size and order.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openInstaller(File apkFile){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type =getMimeType(apkFile);
        // The authority is the package name plus ".upgrade". FileProvider throws if no provider
        // with that authority is configured for the file's directory.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".upgrade", apkFile), type);
        // Grants the installer temporary read access to the content URI; without it the installer
        // could not open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try{
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public String getMimeType(File file) {
        String fName = file.getName();
        // Takes the text after the last dot and lowercases it, so "App.APK" gives "apk". A name
        // with no dot gives the whole name, because lastIndexOf returns -1. An unknown extension
        // makes the lookup return null.
        String suffix = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(suffix);
        return type;
    }
}
