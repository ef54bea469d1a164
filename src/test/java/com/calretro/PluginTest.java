/*
 * Drives the plug-in through AgentBase and AgentAdSdk under Robolectric, as the game would. A
 * recording listener collects the messages, and the tests check them along with log lines written
 * under the Statistics and SingleOperateCenter tags. setUp initializes the plug-in before each
 * test and moves the startup messages out of mReceived into mStarted. Work posted to the main
 * looper runs only when idle() is called. Assertions placed before and after idle() therefore
 * expect different messages.
 */
package com.calretro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.calretro.agent.Agent4399;
import com.calretro.agent.AgentAdSdk;
import com.calretro.agent.AgentBase;
import com.calretro.listener.SendMessageToUnityListener;
import com.calretro.location.GetIPLocation;
import com.calretro.location.IpResultListener;
import com.calretro.location.LocationIPResult;
import com.calretro.utils.Utility;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.rsg.natives.MTPayData;
import com.sun.net.httpserver.HttpServer;

import iplocation.IpLocationServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each job as the game drives it, reading what the game's listener received.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * Each entry is the method and the message joined by one space. An empty message leaves a
     * trailing space, as in "onExitCancel ".
     */
    private final List<String> mReceived = new ArrayList<>();
    /**
     * Holds the messages sent during initBase itself, kept apart so each test sees only what its
     * own calls produced.
     */
    private List<String> mStarted;
    private Activity mActivity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // added windows.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AgentBase.getInstance().initBase(mActivity, new SendMessageToUnityListener() {
            @Override
            public void sendMessage(String method, String message) {
                mReceived.add(method + " " + message);
            }
        });
        // mReceived is final and is the list the listener writes into. It is copied and then
        // emptied in place rather than replaced.
        mStarted = new ArrayList<>(mReceived);
        mReceived.clear();
    }

    private static void idle() {
        // Runs every task due on the main looper, including tasks posted by those tasks, until
        // none is left.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This is a prefix match, so "onPayError 2" matches whatever hint follows the id.
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * getDeclaredField finds only fields declared on the owner's own class, not on its
     * superclasses. setAccessible lets private fields be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void startPreloadsVideoAndLoadsPriceTable() {
        // The first startup message must be a video ready event, and the table loaded at startup
        // must hold three entries.
        assertTrue(mStarted.get(0).startsWith("onVideoAdReady {"));
        assertTrue(logged("Statistics", "onAccount"));
        assertEquals(3, AgentBase.mArrPayData.size());
        MTPayData payData = AgentBase.mArrPayData.get(2);
        // asList compares by equals, so 600 must come back as an Integer from getPrice and "600"
        // as a String from getVirtual_currency.
        assertEquals(asList(2, "1002", "复活", 600, "600", "1"), asList(payData.getId(), payData.getGood_id(),
                payData.getGood_name(), payData.getPrice(), payData.getVirtual_currency(), payData.getPay_type()));
    }

    @Test
    public void payReportsWhatTheSdkAnswers() throws Exception {
        // Pay id 2 is the entry checked above, with price 600. The expected log lines show it
        // passed to recharge as 6 and to onChargeRequest as 6.0 CNY, so the amount is in
        // hundredths. The item id is the good name and 1002 joined by a hyphen. The order id is
        // read from mPayData after the request.
        AgentBase.getInstance().requestPay(2);
        String orderId = AgentBase.mPayData.getPay_order_id();
        assertTrue(logged("SingleOperateCenter", "recharge 6 复活 " + orderId));
        assertTrue(logged("Statistics", "onChargeRequest " + orderId + " 复活-1002 6.0 CNY"));
        // A second order id for the same good differs, because createMgParam adds the time and a
        // random UUID.
        assertNotEquals(orderId, Utility.createMgParam(mActivity, "1002"));
        // The recharge answer is posted to the main looper, so the pay error appears in the log
        // only after idle().
        idle();
        assertTrue(logged("Statistics", "onPayError 2"));

        // Reflection pulls out the agent's private listener so the test can feed it delivery and
        // cancel answers directly.
        SingleOperateCenter.SingleRechargeListener listener = (SingleOperateCenter.SingleRechargeListener)
                field(Agent4399.getInstance(), "singleRechargeListener");
        // Across the failed recharge, the two delivery answers and the cancel, the game must get
        // three status messages, all tagged id 2: false, true, false.
        assertFalse(listener.notifyDeliverGoods(false, new RechargeOrder()));
        assertTrue(listener.notifyDeliverGoods(true, new RechargeOrder()));
        // A cancel must be logged as onPayCancel, not as another pay error.
        listener.onRechargeFinished(false, "用户取消支付操作");
        assertTrue(logged("Statistics", "onPayCancel 2"));
        assertEquals(asList("onPayFinish {\"id\":2,\"status\":false}", "onPayFinish {\"id\":2,\"status\":true}",
                "onPayFinish {\"id\":2,\"status\":false}"), mReceived);
    }

    @Test
    public void exitDialogAnswersEachButton() {
        AgentBase.getInstance().exitApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Each exitApp opens a new dialog, so the latest one is fetched again before the positive
        // click.
        AgentBase.getInstance().exitApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs anything the buttons posted. The game must then have heard the cancel first
        // and the confirm second, each with an empty message.
        idle();
        assertEquals(asList("onExitCancel ", "onExitOk "), mReceived);
    }

    /**
     * Location requests run in turn: once this one is answered, those before it are done.
     */
    private static void awaitLocation(String ip) throws InterruptedException {
        // The latch is counted down on the location worker thread. If the server finds no table
        // entry, the listener is never called, the await times out after 5 s and the assertion
        // fails.
        final CountDownLatch latch = new CountDownLatch(1);
        GetIPLocation.getResult(ip, new IpResultListener() {
            @Override
            public void onResult(LocationIPResult result) {
                latch.countDown();
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cityComesFromTheLocationService() throws Exception {
        Path table = Files.createTempFile("ip-table", ".txt");
        Files.write(table, "127.0.0. 11 北京\n".getBytes(UTF_8));
        HttpServer server = IpLocationServer.start(0, table);
        // Port 0 lets the system choose a free port. mUrl is pointed at it before any request, so
        // the agent's lookups reach this server.
        GetIPLocation.mUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/location?ip=";
        try {
            AgentBase.getInstance().getCityInfo();
            awaitLocation("127.0.0.1");
            // The agent's lookup matched the 127.0.0. prefix, so the fields hold province 11 and
            // its city.
            assertEquals(asList("11", "北京"), asList(AgentBase.mProvinceId, AgentBase.mCity));

            // The server rereads the file on every request, so now only 192.0.2. addresses match.
            // The agent's second lookup must leave the fields as the first answer set them, not
            // clear them.
            Files.write(table, "192.0.2. 44 广州\n".getBytes(UTF_8));
            AgentBase.getInstance().getCityInfo();
            awaitLocation("192.0.2.1");
            assertEquals(asList("11", "北京"), asList(AgentBase.mProvinceId, AgentBase.mCity));
        } finally {
            // This runs in finally, so a failed assertion does not leave the server bound to its
            // port.
            server.stop(0);
        }
    }

    @Test
    public void insertAdIsShownOnceLoaded() {
        // The ready message must arrive during the call, and the close only after idle() runs the
        // main looper.
        AgentAdSdk.getInstance().showInsertAd(5);
        assertEquals(asList("onInsertAdReady {\"id\":5,\"msg\":\"\"}"), mReceived);
        idle();
        assertEquals(asList("onInsertAdReady {\"id\":5,\"msg\":\"\"}", "onInsertAdClose {\"id\":5,\"msg\":\"\"}"),
                mReceived);
    }

    @Test
    public void videoPlaysThroughOrReportsFailure() throws Exception {
        AgentAdSdk.getInstance().showVideoAd(6);
        // getOnAuVideoAdListener is private and is reached by reflection. A failure is fed to the
        // listener it returns, and that failure must also be tagged with id 6.
        Method method = AgentAdSdk.class.getDeclaredMethod("getOnAuVideoAdListener");
        method.setAccessible(true);
        ((OnAuVideoAdListener) method.invoke(AgentAdSdk.getInstance())).onVideoAdFailed("no fill");
        // A full play must report complete with "true" and close with "success". A failure reports
        // its reason and then a close with "fail".
        assertEquals(asList("onVideoAdPlayStart {\"id\":6,\"msg\":\"\"}",
                "onVideoAdPlayComplete {\"id\":6,\"msg\":\"true\"}",
                "onVideoAdClose {\"id\":6,\"msg\":\"success\"}",
                "onVideoAdFailed {\"id\":6,\"msg\":\"no fill\"}",
                "onVideoAdClose {\"id\":6,\"msg\":\"fail\"}"), mReceived);
    }

    /**
     * After idle(), the private currentBanner field must hold a container that is attached to a
     * window and has exactly one child, the banner view.
     */
    private static FrameLayout showBanner(int id) throws Exception {
        AgentAdSdk.getInstance().showBannerAd(id);
        idle();
        FrameLayout container = (FrameLayout) field(AgentAdSdk.getInstance(), "currentBanner");
        assertTrue(container.isAttachedToWindow());
        assertEquals(1, container.getChildCount());
        return container;
    }

    @Test
    public void bannerShowsInAWindowUntilClosed() throws Exception {
        FrameLayout first = showBanner(7);
        // Showing again with the same id must replace the first container, detaching it. Each show
        // sends its own onBannerAdShow.
        FrameLayout container = showBanner(7);
        assertFalse(first.isAttachedToWindow());
        assertEquals(asList("onBannerAdShow {\"id\":7,\"msg\":\"\"}", "onBannerAdShow {\"id\":7,\"msg\":\"\"}"),
                mReceived);
        // Closing also takes effect only after the main looper runs, hence the idle() before the
        // check.
        AgentAdSdk.getInstance().closeBannerAd();
        idle();
        assertFalse(container.isAttachedToWindow());
    }

    @Test
    public void lifecycleTellsStatisticsAndDestroyRemovesTheBanner() throws Exception {
        // These static lifecycle calls must reach the Statistics log, and onDestroy must detach a
        // banner that is still showing.
        AgentBase.onResume(mActivity);
        AgentBase.onPause(mActivity);
        assertTrue(logged("Statistics", "onResume"));
        assertTrue(logged("Statistics", "onPause"));
        FrameLayout container = showBanner(8);
        AgentBase.onDestroy(mActivity);
        idle();
        assertFalse(container.isAttachedToWindow());
    }
}
