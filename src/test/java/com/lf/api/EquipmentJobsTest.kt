package com.lf.api

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.lf.api.controller.usb.ProtocolCommand
import com.lf.api.exceptions.EquipmentOfflineException
import com.lf.api.exceptions.UnAuthorizedException
import com.lf.api.exceptions.UnsupportedEquipmentException
import com.lf.api.utils.ByteArrayHelper
import com.lf.ble.wahoo.WahooProtocol
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.WelteviaApplication
import com.weltevia.android.features.debug.EquipmentConnectivityService
import com.weltevia.android.features.lfconnect.LFConnectActivity
import com.weltevia.android.features.lfconnect.qrcode.BarcodeScanningActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.lfcloud.LfCloudStandIn
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Issue 11: the com.lf equipment library (jobs L1-L18 of jobs.md §A.3) and the equipment screen (jobs 57, 58, 62).
 * The licence server always refuses, so the library never turns on: tests of L2-L18 build the library's parts
 * (WorkoutManager, flows, adapters) as WorkoutManager does once licensed, without a key.
 */
@RunWith(RobolectricTestRunner::class)
class EquipmentJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun lfCloud() {
        cloud = LfCloudStandIn.start(0)
        System.setProperty("lf.api.baseurl", cloud.baseUrl())
    }

    @After
    fun stopCloud() {
        cloud.stop()
        System.clearProperty("lf.api.baseurl")
    }

    private fun signIn() {
        StartApp.providers()
        val holder = Robolectric.buildActivity(ClassDetailActivity::class.java).get()
        (app as WelteviaApplication).appComponent.inject(holder)
        var done = false
        holder.sessionManager.login("ana@example.com", "member-pass").subscribe({ done = true }, { throw it })
        StartApp.settle(300)
        assertTrue(done)
    }

    private fun toasts() = shadowOf(app).shownToasts.map { it.view.findViewById<TextView>(R.id.toast_txt).text.toString() }

    /** Runs [block] off the main looper, as the library requires for its cloud calls; rethrows what it throws. */
    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        val t = Thread { result = runCatching(block) }
        t.start(); t.join(20000)
        return result!!.getOrThrow()
    }

    /** Runs the main looper until [done] holds (at most 10 s). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    private fun manager() = WorkoutManager().apply { attachToContext(app) }

    private fun b64(json: JSONObject) = Uri.encode(Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP))

    // ---- L1 licence, job 62 ----

    @Test
    fun l1_licenceRefusedAndScreenSaysUnavailable() {
        var error: Pair<Int, String>? = null
        val listener = object : DataServiceConnectionListener {
            override fun onSuccess() = fail("the licence server must refuse")
            override fun onError(errorCode: Int, description: String) { error = errorCode to description }
        }
        LfconnectDataService().initialize(app, null, ENVIRONMENT.useProd(), listener)
        StartApp.settle(200)
        assertEquals(LfconnectDataService.ERROR_NO_LICENSE_KEY, error!!.first)
        LfconnectDataService().initialize(app, "unlicensed-app", ENVIRONMENT.useProd(), listener)
        waitFor { error!!.first != LfconnectDataService.ERROR_NO_LICENSE_KEY }
        assertEquals(LfconnectDataService.ERROR_INVALID_LICENSE, error!!.first)
        assertTrue(runCatching { WorkoutManager.getInstance() }.isFailure)

        signIn()
        Robolectric.buildActivity(LFConnectActivity::class.java, Intent(app, LFConnectActivity::class.java)).setup()
        StartApp.settle()
        assertTrue(toasts().toString(), "This functionality is not currently available. Please try again later." in toasts())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun job62_connectivityServiceStopsWithTheTask() {
        app.startService(Intent(app, EquipmentConnectivityService::class.java))
        val started = shadowOf(app).nextStartedService
        assertEquals(EquipmentConnectivityService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(EquipmentConnectivityService::class.java, started).create().get()
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1))
        service.onTaskRemoved(Intent())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    // ---- job 58, L12 result from a QR, L9 ----

    @Test
    fun job58_resultQrIsSavedToTheBackend() {
        signIn()
        val lf = Robolectric.buildActivity(LFConnectActivity::class.java,
            Intent(app, LFConnectActivity::class.java).putExtra("FROM_QR_SCAN", true)).setup().get()
        val scan = shadowOf(lf).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(BarcodeScanningActivity::class.java, scan.intent).setup().get()
        val ts = 1765000000L
        val result = JSONObject().put("t", 4).put("e", 1830).put("c", 212.6).put("d", 2.41).put("h", 131).put("ts", ts)
        // The screen accepts codes naming the console maker's sites; the marker sits in the path of a local URL.
        scanner.onBarcodeDetected("http://127.0.0.1/lfconnect.com/r?t=c&r=" + b64(result))
        shadowOf(lf).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        StartApp.settle()
        val texts = StartApp.visibleTexts(lf)
        assertTrue(texts.toString(), texts.containsAll(listOf("Save workout results", "212", "30:30", "2.41 mi")))

        lf.findViewById<View>(R.id.live_save).performClick()
        StartApp.settle()
        val logged = StartApp.backend.state().activitiesOf("ana@example.com").single()
        assertEquals("4", logged["activityTypeId"].asString)
        assertEquals(SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").format(Date(ts * 1000)), logged["activityTime"].asString)
        assertEquals("30", logged["duration"].asString)
        assertEquals("212", logged["calories"].asString)
        assertEquals("2.41", logged["distance"].asString)
        assertTrue("This activity has been added to your history!" in toasts())
    }

    @Test
    fun qrCodesAreReadOrRefused() {
        val wm = manager()
        val result = JSONObject().put("t", 4).put("e", 600).put("c", 75).put("d", 1.2)
        val info = offMain { wm.getEquipmentCapabilityAndInfo("http://equipment.example/q?t=c&r=" + b64(result)) }
        assertEquals(CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_RESULT, info.qrType)
        assertEquals(600.0, info.workoutResult.elapsedTime, 0.0)
        assertEquals(75.0, info.workoutResult.calories, 0.0)
        for (bad in listOf("http://equipment.example/q?t=c&p=z&s=1", "http://equipment.example/q?t=c",
                "http://elsewhere.example/q?t=c&s=DSC1001")) {
            try {
                offMain { wm.getEquipmentCapabilityAndInfo(bad) }
                fail("accepted $bad")
            } catch (e: UnsupportedEquipmentException) {
            }
        }
    }

    // ---- L6 account login, L8 QR login, L9 console status (LF cloud stand-in) ----

    @Test
    fun l6_l8_l9_accountLoginThenQrLoginOnAConsole() {
        val wm = manager()
        try {
            offMain { wm.login("runner@example.com", "wrong", "consumer-key", "consumer-secret") }
            fail("wrong password accepted")
        } catch (e: UnAuthorizedException) {
        }
        val profile = offMain { wm.login("runner@example.com", "console-pass", "consumer-key", "consumer-secret") }
        assertEquals("runner@example.com", profile.email)
        assertEquals("Rita", profile.firstname)
        assertTrue(wm.isLoggedin)

        val info = offMain { wm.getEquipmentCapabilityAndInfo("http://equipment.example/q?t=c&s=DSC1001") }
        assertEquals(CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_LOGIN, info.qrType)
        assertEquals(1, info.cardioEquipmentInfo.deviceType)

        val answer = offMain { wm.connectPushNotification("http://equipment.example/q?t=c&s=DSC1001&k=session-1", "push-token") }
        assertEquals("loggedIn", answer.getString("status"))
        assertEquals("runner@example.com", cloud.console("DSC1001").loggedInEmail)
        try {
            offMain { wm.connectPushNotification("http://equipment.example/q?t=c&s=DSC1002", "push-token") }
            fail("offline console accepted a login")
        } catch (e: EquipmentOfflineException) {
        }
    }

    // ---- L16 calories and activity id ----

    @Test
    fun l16_caloriesAndActivityId() {
        val wm = manager()
        // MET x pounds x 300 x 3.5 / 1000 x minutes / 60: 30 min moderate at 150 lb -> 5*150*1.05*0.5
        assertEquals(394, wm.calculateCalories(1800.0, WorkoutManager.INTENSITY.MODERATE, 150.0))
        assertEquals(158, wm.calculateCalories(1800.0, WorkoutManager.INTENSITY.LIGHT, 100.0))
        assertEquals(4, WorkoutManager.getActivityIdByEquipmentModel(7))
        assertEquals(2, WorkoutManager.getActivityIdByEquipmentModel(42))
        assertEquals(1, WorkoutManager.getActivityIdByEquipmentModel(999))
    }

    // ---- protocol packets ----

    @Test
    fun lfopen1FramesAndByteHelpers() {
        val cmd = ProtocolCommand(5, intArrayOf(1, 200, 3))
        val frame = cmd.toBytes()
        assertArrayEquals(byteArrayOf(0x7E, 5, 0, 3, 1, 200.toByte(), 3, (5 + 3 + 1 + 200 + 3).toByte()), frame)
        val corrupt = frame.clone().also { it[5] = 9 }
        val next = ProtocolCommand(6, intArrayOf(42)).toBytes()
        // A frame whose checksum does not match is dropped; the reader goes on to the next one.
        val read = ProtocolCommand.read(ByteArrayInputStream(corrupt + next))!!
        assertEquals(6.toByte(), read.mProtocolId)
        assertArrayEquals(intArrayOf(42), read.mProtocolMessage)
        assertNull(ProtocolCommand.read(ByteArrayInputStream(frame.copyOf(5))))

        val chunks = ByteArrayHelper.splitDataByMTU(ByteArray(45) { it.toByte() }, 20)
        assertEquals(listOf(20, 20, 5), chunks.map { it.size })
        assertEquals(44.toByte(), chunks[2][4])
        assertEquals(0x030201, ByteArrayHelper.parseUint24ToInt(java.nio.ByteBuffer.wrap(byteArrayOf(1, 2, 3))))
        assertEquals(-1, ByteArrayHelper.parseUint24ToInt(java.nio.ByteBuffer.wrap(byteArrayOf(1, 2))))
        assertEquals(6.toByte(), ByteArrayHelper.getChecksum(byteArrayOf(1, 2, 3)))
        assertEquals("héllo", ByteArrayHelper.decodeBase64String(ByteArrayHelper.encodeBase64String("héllo")))
    }

    @Test
    fun wahooControlPackets() {
        assertArrayEquals(byteArrayOf(0x03, 0xC2.toByte(), 0x01), WahooProtocol.buildEqSetInclinePercent(4.5))
        assertArrayEquals(byteArrayOf(0x02, 0xE2.toByte(), 0x04), WahooProtocol.buildEqSetSpeed(12.5))
        assertArrayEquals(byteArrayOf(0x04, 0x20, 0x03), WahooProtocol.buildEqSetResistance(8))
        assertArrayEquals(byteArrayOf(0x08, 0x02), WahooProtocol.buildEqPause())
        assertEquals(4.5, WahooProtocol.extractDouble_x100(byteArrayOf(0xC2.toByte(), 0x01)), 0.0)
        assertEquals(8, WahooProtocol.extractInt_x100(byteArrayOf(0x20, 0x03)))
    }

    companion object {
        lateinit var cloud: LfCloudStandIn

        @BeforeClass @JvmStatic fun start() = StartApp.startBackend()
        @AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
