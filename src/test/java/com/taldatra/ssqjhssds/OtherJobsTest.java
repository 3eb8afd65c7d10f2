/*
 * Robolectric tests for the share page, the upgrade check and download, the crash handler, the
 * hotline link on the recharge time-out page and the about page. Each test drives real activities
 * through the AppTestBase helpers. It then checks what Robolectric's shadows recorded: toasts, the
 * latest AlertDialog, and the activities and services that were started. Tests that make the test
 * backend offer an upgrade reset the offer in a finally block, so any later version check sees no
 * upgrade. UpgradeService is built and started by hand so that its DownloadManager request and
 * completion broadcast can be played out step by step.
 */
package com.taldatra.ssqjhssds;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.taldatra.ssqjhssds.common.upgrade.UpgradeService;
import com.taldatra.ssqjhssds.page.account.activity.AboutUsDetailActivity;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeTimeOutActivity;
import com.taldatra.ssqjhssds.page.share.activity.QQShareActivity;
import com.taldatra.ssqjhssds.page.share.activity.ShareActivity;
import com.taldatra.ssqjhssds.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 share, J32 upgrade check and download, J33 crash handler, J34 hotline call, J35 about page. */
public class OtherJobsTest extends AppTestBase {

    /**
     * The Robolectric application; its shadow records the started activities and services that the
     * tests read back.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens HomeActivity with "index" 3, the tab whose Share, Update and About buttons the tests
     * tap, then idles so work the page posts on start is done before callers look up its views.
     */
    private static HomeActivity accountTab() {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("index", 3));
        idle(100);
        return home;
    }

    /**
     * Every share button is expected to finish ShareActivity at once, whatever it then starts or
     * toasts.
     */
    private static void share(int button) {
        ShareActivity page = launch(ShareActivity.class);
        tap(page.findViewById(button));
        assertTrue(page.isFinishing());
    }

    /** A click, then the post that lets ButterKnife take the next click runs. */
    private static void tap(View view) {
        click(view);
        idle(1);
    }

    /**
     * Null until a dialog has been shown in the current test, which is why tests compare it with
     * null before and after taps.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void shareToWeChatAndQQAnswersThroughTheAppsOwnEntryPages() {
        // The path runs from the account tab's Share entry to the WeChat friend button. Both
        // ShareActivity and the WXEntryActivity that answers must end up finishing, with 分享成功 as
        // the last toast.
        tap(accountTab().findViewById(R.id.Share));
        ShareActivity page = follow(ShareActivity.class);
        tap(page.findViewById(R.id.ShareWxFriend));
        assertTrue(page.isFinishing());
        assertTrue(follow(WXEntryActivity.class).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Moments share goes through the same WXEntryActivity and must finish it too.
        share(R.id.ShareWxCircle);
        assertTrue(follow(WXEntryActivity.class).isFinishing());
        for (int button : new int[]{R.id.ShareQQ, R.id.ShareQQZone}) {
            // The toast is cleared so that each QQ button's 分享成功 is its own and not left over from
            // the WeChat shares or the previous loop pass.
            ShadowToast.reset();
            share(button);
            QQShareActivity qq = follow(QQShareActivity.class);
            idle(10);
            assertTrue(qq.isFinishing());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void weiboShareHandsTheLinkToTheWeiboAppOrSaysItIsMissing() {
        // With nothing resolving the Weibo send intent, the share only toasts and starts no
        // activity.
        share(R.id.ShareSina);
        assertEquals("您还没有安装微博哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Registers an activity for ACTION_SEND text/plain aimed at com.sina.weibo, so the second
        // tap finds Weibo and must send it an intent whose EXTRA_TEXT contains share_link.
        ResolveInfo weibo = new ResolveInfo();
        weibo.activityInfo = new ActivityInfo();
        weibo.activityInfo.packageName = "com.sina.weibo";
        weibo.activityInfo.name = "com.sina.weibo.ShareActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.sina.weibo"), weibo);
        share(R.id.ShareSina);
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.sina.weibo", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(app().getString(R.string.share_link)));
    }

    @Test
    public void copyLinkPutsTheShareLinkOnTheClipboard() {
        // Copy link must put exactly the share_link string on the clipboard as the first item of
        // the primary clip.
        share(R.id.ShareLink);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app().getString(R.string.share_link), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualCheckOffersTheNewVersionAndUpgradeServiceDownloadsAndInstallsIt() throws Exception {
        HomeActivity home = accountTab();
        // The backend's default offer is empty, so this first manual check must end in a toast
        // alone; waitFor polls until that toast appears.
        tap(home.findViewById(R.id.Update));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("no newer version: its (blank) message, no dialog", "", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());

        // The file name at the end of this url is reused below as the name of the download
        // destination.
        String url = server.url() + "/app/ssqjhssds-2.0.apk";
        server.offerUpgrade("2.0", url, false);
        // The finally block restores the empty offer even if no dialog appears, so checks in later
        // tests see no upgrade.
        try {
            tap(home.findViewById(R.id.Update));
            waitFor(() -> dialog() != null);
        } finally {
            server.offerUpgrade("", "", false);
        }
        // Accepting the dialog must start UpgradeService; the intent it was started with is reused
        // to build the service by hand.
        tap(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), start.getComponent().getClassName());

        // As on a device: storage mounted, the app's own external folder under the storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage root is found by cutting the app's external files path at "/Android/": for
        // example, ".../Android/data/pkg/files" gives "...".
        ShadowEnvironment.setExternalStorageDirectory(
                new File(app().getExternalFilesDir(null).getPath().split("/Android/")[0]).toPath());
        // Runs onStartCommand with flags 0 and start id 1. The service's DownloadManager request
        // is then read back as request 0, the id the matching completion broadcast below carries.
        UpgradeService service = Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The apk must land under upgrade/ in the app's external files folder, named after the
        // url's last segment.
        assertEquals(new File(app().getExternalFilesDir(null), "upgrade/ssqjhssds-2.0.apk"), apk);

        // DownloadManager writes the file; the app is signed as the file is.
        assertTrue(apk.createNewFile());
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        Signature[] signatures = {new Signature("0a0b0c")};
        pm.getInternalMutablePackageInfo(app().getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = signatures;
        // With this set, Robolectric's PackageManager returns the archive info for the apk's path.
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // A completion for id 7, which is not the service's request, must install nothing; only
        // the one for id 0 leads to the install intent and stopSelf.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        idle(10);
        assertNull("another download's completion installs nothing", shadowOf(app()).getNextStartedActivity());
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle(10);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // From target SDK 24 the platform hands the installer no file:// uri, only a granted content:// one.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content uri must open to the same file: its size equals the apk's length, 0 bytes
        // here, since the file was created empty.
        assertEquals(apk.length(), app().getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
    }

    @Test
    public void silentCheckAtStartShowsAForcedUpgradeWhoseButtonStartsTheServiceWithoutExiting() {
        // force=true, and no tap is needed: the check runs when HomeActivity starts.
        server.offerUpgrade("2.0", server.url() + "/app/ssqjhssds-2.0.apk", true);
        try {
            launch(HomeActivity.class);
            waitFor(() -> dialog() != null);
        } finally {
            server.offerUpgrade("", "", false);
        }
        AlertDialog forced = dialog();
        tap(forced.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(UpgradeService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // The positive button starts the download but must leave the forced dialog up.
        assertTrue("closing the forced dialog exits the app", forced.isShowing());
    }

    @Test
    public void crashHandlerIsInstalledAndCollectsDeviceAndPackageInfoAndLogsTheCrash() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        // By the time a test runs, the app has already made CrashHandler's single instance the
        // default uncaught exception handler.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        // uncaughtException ends the process after this; the collection and logging are tested alone.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        assertTrue((Boolean) handle.invoke(handler, new IllegalStateException("boom")));
        // infos is private and read by reflection; after handleException it must hold the
        // installed versionName and Build.MODEL.
        Field field = CrashHandler.class.getDeclaredField("infos");
        field.setAccessible(true);
        Map<?, ?> infos = (Map<?, ?>) field.get(handler);
        assertEquals(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName, infos.get("versionName"));
        assertEquals(Build.MODEL, infos.get("MODEL"));
        // The exception is created in this method, so its logged stack trace under tag "asmith"
        // names this test.
        assertTrue(ShadowLog.getLogsForTag("asmith").stream()
                .anyMatch(log -> log.msg.contains("crashHandlerIsInstalledAndCollectsDeviceAndPackageInfoAndLogsTheCrash")));
    }

    @Test
    public void serviceTextOnTheTimeoutPageConfirmsThenCallsTheHotline() {
        // "money" is passed as a float; the idle gives the page time to build the Service text and
        // its clickable span.
        RechargeTimeOutActivity page = launch(RechargeTimeOutActivity.class,
                new Intent(app(), RechargeTimeOutActivity.class).putExtra("money", 10f));
        idle(20);
        TextView service = (TextView) page.findViewById(R.id.Service);
        // The first ClickableSpan in the Service text is the one the tests press.
        ClickableSpan link = ((Spanned) service.getText()).getSpans(0, service.length(), ClickableSpan.class)[0];
        String hotline = app().getString(R.string.hot_line);

        // The first press shows hot_line as the dialog message; the negative button must dismiss
        // it and start nothing.
        link.onClick(service);
        assertEquals(hotline, shadowOf(dialog()).getMessage().toString());
        tap(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog().isShowing());
        assertNull("cancel calls no one", shadowOf(app()).getNextStartedActivity());

        // The second press, confirmed, must start ACTION_CALL on "tel:" followed by hot_line.
        link.onClick(service);
        tap(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + hotline, call.getDataString());
    }

    @Test
    public void aboutEntryOpensTheAboutPageWithTheInstalledVersion() throws Exception {
        // The about page's Version text must equal the installed versionName from PackageManager.
        tap(accountTab().findViewById(R.id.About));
        AboutUsDetailActivity about = follow(AboutUsDetailActivity.class);
        assertEquals(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName,
                text(about, R.id.Version));
    }
}
