/*
 * Robolectric tests that run the equipment library and the equipment screen against an
 * LfCloudStandIn server and ConsoleStandIn consoles. Calls that reach the cloud run on a worker
 * thread through offMain. Bluetooth traffic flows through Robolectric's GATT and socket shadows,
 * and is pumped by waitFor or seconds, which run the paused main looper. Each test starts its own
 * cloud in the Before method, while the app backend is started once for the class. The console
 * tests wire flows, adapters or a WorkoutManager to a console through consoleDevice or a shadow
 * socket, and check what a Recorder collects from the observer callbacks.
 */
package com.lf.api

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.lf.api.consoleio.BLEAdapter
import com.lf.api.consoleio.BaseIOAdapter
import com.lf.api.consoleio.BluetoothClassicAdapter
import com.lf.api.controller.usb.ProtocolCommand
import com.lf.api.models.EquipmentInformation
import com.lf.api.models.EquipmentState
import com.lf.api.models.ReplayableResult
import com.lf.api.models.WorkoutPreset
import com.lf.api.models.WorkoutStream
import com.lf.api.models.interfaces.ServiceListener
import com.lf.ble.lfopen2.ftms.LFOpen2ServiceBuilder
import com.lf.ble.lfopen2.workflows.LFOpen2Flow
import com.lf.ble.wahoo.WahooFlow
import com.lf.ble.wahoo.command.SensorInputCommandPacket
import com.lf.api.exceptions.EquipmentOfflineException
import com.lf.api.exceptions.UnAuthorizedException
import com.lf.api.exceptions.UnsupportedEquipmentException
import com.lf.api.utils.ByteArrayHelper
import com.lf.ble.wahoo.WahooProtocol
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.features.debug.EquipmentConnectivityService
import com.weltevia.android.features.lfconnect.LFConnectActivity
import com.weltevia.android.features.lfconnect.qrcode.BarcodeScanningActivity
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
import standin.console.ConsoleStandIn
import standin.lfcloud.LfCloudStandIn
import java.io.ByteArrayInputStream
import java.time.Duration
import java.util.concurrent.ConcurrentSkipListSet
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The com.lf equipment library and the equipment screen.
 * The licence server always refuses, so the library never turns on: the other tests build the library's parts
 * (WorkoutManager, flows, adapters) as WorkoutManager does once licensed, without a key.
 */
@RunWith(RobolectricTestRunner::class)
class EquipmentJobsTest {

    /**
     * A getter, so every use reads the application Robolectric made for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun lfCloud() {
        // Every test gets a new cloud. Its base URL goes into the JVM-wide lf.api.baseurl
        // property, which stopCloud clears again so no later test class sees it.
        cloud = LfCloudStandIn.start(0)
        System.setProperty("lf.api.baseurl", cloud.baseUrl())
        // As the system does, a bound service is created and bound (WorkoutManager's DeviceConnector).
        System.setProperty("robolectric.bindRealServices", "true")
    }

    @After
    fun stopCloud() {
        // After methods run even when the test failed, so no cloud outlives its test.
        cloud.stop()
        System.clearProperty("lf.api.baseurl")
        System.clearProperty("robolectric.bindRealServices")
    }

    private fun signIn() {
        StartApp.signIn()
    }

    /**
     * Reads the text of every toast shown so far. Only toasts whose custom view holds toast_txt
     * can be read; any other toast makes this throw.
     */
    private fun toasts() = shadowOf(app).shownToasts.map { it.view.findViewById<TextView>(R.id.toast_txt).text.toString() }

    /** Runs [block] off the main looper, as the library requires for its cloud calls; rethrows what it throws. */
    private fun <T> offMain(block: () -> T): T {
        // The worker stores its outcome, value or exception, as a Result. join makes that write
        // visible here, and getOrThrow rethrows the original exception on the test thread, so
        // callers can catch its exact type.
        var result: Result<T>? = null
        val t = Thread { result = runCatching(block) }
        // If the block is still running after 20 s, result is still null and the !! throws a
        // NullPointerException.
        t.start(); t.join(20000)
        return result!!.getOrThrow()
    }

    /** Runs the main looper until [done] holds (at most 10 s). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // The timeout is wall-clock time. Each round runs every task now due on the main looper,
        // then sleeps 20 ms so other threads can post more. The final assertion fails the test if
        // done never held within 10 s.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    /**
     * Each call makes a new WorkoutManager, attached to the application and given no licence key.
     */
    private fun manager() = WorkoutManager().apply { attachToContext(app) }

    /**
     * Makes a QR payload: the JSON's UTF-8 bytes in Base64 without line breaks, then URI-encoded
     * so the '+', '/' and '=' of Base64 survive as a query value.
     */
    private fun b64(json: JSONObject) = Uri.encode(Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP))

    // ---- licence, connectivity service ----

    @Test
    fun licenceRefusedAndScreenSaysUnavailable() {
        // Keeps the last error code and text. A success fails the test outright.
        var error: Pair<Int, String>? = null
        val listener = object : DataServiceConnectionListener {
            override fun onSuccess() = fail("the licence server must refuse")
            override fun onError(errorCode: Int, description: String) { error = errorCode to description }
        }
        // With a null key the listener must report ERROR_NO_LICENSE_KEY.
        LfconnectDataService().initialize(app, null, ENVIRONMENT.useProd(), listener)
        StartApp.settle(200)
        assertEquals(LfconnectDataService.ERROR_NO_LICENSE_KEY, error!!.first)
        LfconnectDataService().initialize(app, "unlicensed-app", ENVIRONMENT.useProd(), listener)
        // The second refusal arrives later. Waiting until the code differs from the first call's
        // code avoids reading that stale result.
        waitFor { error!!.first != LfconnectDataService.ERROR_NO_LICENSE_KEY }
        assertEquals(LfconnectDataService.ERROR_INVALID_LICENSE, error!!.first)
        // Without a licence there is no WorkoutManager instance, so getInstance throws.
        assertTrue(runCatching { WorkoutManager.getInstance() }.isFailure)

        signIn()
        Robolectric.buildActivity(LFConnectActivity::class.java, Intent(app, LFConnectActivity::class.java)).setup()
        StartApp.settle()
        // Opened while the library is off, the screen must show the unavailable toast and start no
        // service.
        assertTrue(toasts().toString(), "This functionality is not currently available. Please try again later." in toasts())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun connectivityServiceStopsWithTheTask() {
        // Robolectric only records a started service's intent. The test reads that intent back and
        // builds the service from it by hand.
        app.startService(Intent(app, EquipmentConnectivityService::class.java))
        val started = shadowOf(app).nextStartedService
        assertEquals(EquipmentConnectivityService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(EquipmentConnectivityService::class.java, started).create().get()
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1))
        // Removing the app's task must make the service stop itself.
        service.onTaskRemoved(Intent())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    // ---- result from a QR ----

    @Test
    fun resultQrIsSavedToTheBackend() {
        signIn()
        // With FROM_QR_SCAN the screen at once starts the scanner for a result. The recorded
        // intent is then used to build the scanner activity.
        val lf = Robolectric.buildActivity(LFConnectActivity::class.java,
            Intent(app, LFConnectActivity::class.java).putExtra("FROM_QR_SCAN", true)).setup().get()
        val scan = shadowOf(lf).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(BarcodeScanningActivity::class.java, scan.intent).setup().get()
        val ts = 1765000000L
        // The assertions below tie each key to a field: t to the activity type, e to the elapsed
        // seconds, c to calories, d to distance and ts to the time.
        val result = JSONObject().put("t", 4).put("e", 1830).put("c", 212.6).put("d", 2.41).put("h", 131).put("ts", ts)
        // The screen accepts codes naming the console maker's sites; the marker sits in the path of a local URL.
        scanner.onBarcodeDetected("http://127.0.0.1/lfconnect.com/r?t=c&r=" + b64(result))
        // Hands the scanner's result code and intent back to the screen, as the system would on
        // its return.
        shadowOf(lf).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        StartApp.settle()
        val texts = StartApp.visibleTexts(lf)
        // 1830 s is shown as 30:30, the calories 212.6 as 212 (cut, not rounded), and the distance
        // in miles.
        assertTrue(texts.toString(), texts.containsAll(listOf("Save workout results", "212", "30:30", "2.41 mi")))

        lf.findViewById<View>(R.id.live_save).performClick()
        StartApp.settle()
        // single() also checks that the save logged exactly one activity.
        val logged = StartApp.backend.state().activitiesOf("ana@example.com").single()
        assertEquals("4", logged["activityTypeId"].asString)
        // The activity time is ts in milliseconds, formatted in UTC to the minute.
        assertEquals(SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ts * 1000)), logged["activityTime"].asString)
        // The duration is in whole minutes: 1830 s / 60 = 30.5, stored as 30.
        assertEquals("30", logged["duration"].asString)
        assertEquals("212", logged["calories"].asString)
        assertEquals("2.41", logged["distance"].asString)
        assertTrue("This activity has been added to your history!" in toasts())
    }

    @Test
    fun qrCodesAreReadOrRefused() {
        val wm = manager()
        val result = JSONObject().put("t", 4).put("e", 600).put("c", 75).put("d", 1.2)
        // A result code needs no login, because it carries the finished workout itself.
        val info = offMain { wm.getEquipmentCapabilityAndInfo("http://equipment.example/q?t=c&r=" + b64(result)) }
        assertEquals(CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_RESULT, info.qrType)
        // The elapsed time and calories come straight from e and c in the payload.
        assertEquals(600.0, info.workoutResult.elapsedTime, 0.0)
        assertEquals(75.0, info.workoutResult.calories, 0.0)
        // Each code must throw UnsupportedEquipmentException. Any other exception escapes the
        // catch and fails the test, and a normal return reaches fail().
        for (bad in listOf("http://equipment.example/q?t=c&p=z&s=1", "http://equipment.example/q?t=c",
                "http://elsewhere.example/q?t=c&s=DSC1001")) {
            try {
                offMain { wm.getEquipmentCapabilityAndInfo(bad) }
                fail("accepted $bad")
            } catch (e: UnsupportedEquipmentException) {
            }
        }
    }

    // ---- account login, QR login, console status (LF cloud stand-in) ----

    @Test
    fun accountLoginThenQrLoginOnAConsole() {
        val wm = manager()
        // Scanned before anyone logs in, the console still tells what it is.
        assertEquals(1, offMain { wm.getEquipmentCapabilityAndInfo("http://equipment.example/q?t=c&s=DSC1001") }.cardioEquipmentInfo.deviceType)
        // A wrong password must throw UnAuthorizedException, and the same manager then logs in
        // with the right one.
        try {
            offMain { wm.login("runner@example.com", "wrong", "consumer-key", "consumer-secret") }
            fail("wrong password accepted")
        } catch (e: UnAuthorizedException) {
        }
        val profile = offMain { wm.login("runner@example.com", "console-pass", "consumer-key", "consumer-secret") }
        assertEquals("runner@example.com", profile.email)
        assertEquals("Rita", profile.firstname)
        // The auto-login string holds the cloud account's user id in a uuid element.
        assertTrue(profile.autoLoginString(), "<uuid>user-501</uuid>" in profile.autoLoginString())
        assertTrue(wm.isLoggedin)

        val info = offMain { wm.getEquipmentCapabilityAndInfo("http://equipment.example/q?t=c&s=DSC1001") }
        // After login, the same code counts as a login code rather than plain equipment info.
        assertEquals(CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_LOGIN, info.qrType)
        assertEquals(1, info.cardioEquipmentInfo.deviceType)

        // The k value names the session. After the push login, the cloud records the console as
        // logged in to this account.
        val answer = offMain { wm.connectPushNotification("http://equipment.example/q?t=c&s=DSC1001&k=session-1", "push-token") }
        assertEquals("loggedIn", answer.getString("status"))
        assertEquals("runner@example.com", cloud.console("DSC1001").loggedInEmail)
        try {
            // The cloud reports DSC1002 offline, so a push login to it must throw
            // EquipmentOfflineException.
            offMain { wm.connectPushNotification("http://equipment.example/q?t=c&s=DSC1002", "push-token") }
            fail("offline console accepted a login")
        } catch (e: EquipmentOfflineException) {
        }
    }

    // ---- calories and activity id ----

    @Test
    fun caloriesAndActivityId() {
        val wm = manager()
        // MET x pounds x 300 x 3.5 / 1000 x minutes / 60: 30 min moderate at 150 lb -> 5*150*1.05*0.5
        assertEquals(394, wm.calculateCalories(1800.0, WorkoutManager.INTENSITY.MODERATE, 150.0))
        // By the same formula, 100 lb for 30 min gives 52.5 per MET point. 158 matches MET 3,
        // since 157.5 rounds up.
        assertEquals(158, wm.calculateCalories(1800.0, WorkoutManager.INTENSITY.LIGHT, 100.0))
        // The static model-to-activity mapping, checked for three model numbers.
        assertEquals(4, WorkoutManager.getActivityIdByEquipmentModel(7))
        assertEquals(2, WorkoutManager.getActivityIdByEquipmentModel(42))
        assertEquals(1, WorkoutManager.getActivityIdByEquipmentModel(999))
    }

    // ---- protocol packets ----

    @Test
    fun advertisementsOfCompatibleConsolesAreRecognised() {
        // Recognition is by service UUID: the LF, Wahoo and FTMS services are accepted and any
        // other UUID is refused.
        for (uuid in listOf(WorkoutManager.UUID_LF, WorkoutManager.UUID_WAHOO, LFOpen2ServiceBuilder.FTMS_SERVICE)) assertTrue(WorkoutManager.isLFBLE(uuid))
        assertTrue(!WorkoutManager.isLFBLE(java.util.UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")))
        // A raw advertisement: flags, then the complete 128-bit service UUID list, least significant byte first.
        val uuid = java.nio.ByteBuffer.allocate(16).putLong(WorkoutManager.UUID_LF.mostSignificantBits).putLong(WorkoutManager.UUID_LF.leastSignificantBits).array()
        // The length byte 0x11 (17) covers the type byte plus the 16 UUID bytes. reversedArray
        // turns the ByteBuffer's most-significant-first order into the record's order. The ten
        // trailing bytes pad the record.
        val advertisement = byteArrayOf(0x02, 0x01, 0x06, 0x11, 0x07) + uuid.reversedArray() + ByteArray(10)
        assertEquals(WorkoutManager.UUID_LF, WorkoutManager.extractUUIDFromScanRecord(advertisement, false))
        assertTrue(WorkoutManager.isLFBLE(advertisement))
        // A record of zeros holds no service list, so it is refused.
        assertTrue(!WorkoutManager.isLFBLE(ByteArray(40)))
    }

    @Test
    fun lfopen1FramesAndByteHelpers() {
        val cmd = ProtocolCommand(5, intArrayOf(1, 200, 3))
        val frame = cmd.toBytes()
        // A frame is a fixed leading byte, the id, a 0, the payload length, the payload, then a
        // checksum. The checksum is the sum of id, length and payload cut to 8 bits: 5 + 3 + 1 +
        // 200 + 3 = 212.
        assertArrayEquals(byteArrayOf(0x7E, 5, 0, 3, 1, 200.toByte(), 3, (5 + 3 + 1 + 200 + 3).toByte()), frame)
        // Byte 5 holds the payload value 200. Changing it to 9 no longer matches the checksum.
        val corrupt = frame.clone().also { it[5] = 9 }
        val next = ProtocolCommand(6, intArrayOf(42)).toBytes()
        // A frame whose checksum does not match is dropped; the reader goes on to the next one.
        val read = ProtocolCommand.read(ByteArrayInputStream(corrupt + next))!!
        assertEquals(6.toByte(), read.mProtocolId)
        assertArrayEquals(intArrayOf(42), read.mProtocolMessage)
        // Five bytes end inside the payload, so there is no whole frame and read returns null.
        assertNull(ProtocolCommand.read(ByteArrayInputStream(frame.copyOf(5))))

        // 45 bytes split into MTU-sized chunks of 20, 20 and 5. The fifth byte of the last chunk
        // is source byte 44.
        val chunks = ByteArrayHelper.splitDataByMTU(ByteArray(45) { it.toByte() }, 20)
        assertEquals(listOf(20, 20, 5), chunks.map { it.size })
        assertEquals(44.toByte(), chunks[2][4])
        // Three bytes are read least significant first: 1 + 2·256 + 3·65536 = 0x030201. Two bytes
        // are too few and give -1.
        assertEquals(0x030201, ByteArrayHelper.parseUint24ToInt(java.nio.ByteBuffer.wrap(byteArrayOf(1, 2, 3))))
        assertEquals(-1, ByteArrayHelper.parseUint24ToInt(java.nio.ByteBuffer.wrap(byteArrayOf(1, 2))))
        // The checksum is the byte sum: 1 + 2 + 3 = 6.
        assertEquals(6.toByte(), ByteArrayHelper.getChecksum(byteArrayOf(1, 2, 3)))
        // The round trip must keep non-ASCII text intact.
        assertEquals("héllo", ByteArrayHelper.decodeBase64String(ByteArrayHelper.encodeBase64String("héllo")))
    }

    @Test
    fun wahooControlPackets() {
        // Each value sits after the first byte in hundredths, least significant byte first. 4.5
        // becomes 450 = 0x01C2, 12.5 becomes 1250 = 0x04E2, and resistance 8 becomes 800 = 0x0320.
        assertArrayEquals(byteArrayOf(0x03, 0xC2.toByte(), 0x01), WahooProtocol.buildEqSetInclinePercent(4.5))
        assertArrayEquals(byteArrayOf(0x02, 0xE2.toByte(), 0x04), WahooProtocol.buildEqSetSpeed(12.5))
        assertArrayEquals(byteArrayOf(0x04, 0x20, 0x03), WahooProtocol.buildEqSetResistance(8))
        assertArrayEquals(byteArrayOf(0x08, 0x02), WahooProtocol.buildEqPause())
        // The extractors read the same two-byte form back: 0x01C2 / 100 = 4.5 and 0x0320 / 100 =
        // 8.
        assertEquals(4.5, WahooProtocol.extractDouble_x100(byteArrayOf(0xC2.toByte(), 0x01)), 0.0)
        assertEquals(8, WahooProtocol.extractInt_x100(byteArrayOf(0x20, 0x03)))
    }

    // ---- the console over Bluetooth LE (console stand-in in Robolectric's GATT shadows) ----

    /** Collects what the library reports to its observers. */
    private class Recorder : EquipmentObserver {
        /**
         * Synchronized lists, because callbacks can come from other threads while the test thread
         * reads them; in the simulator test the test thread is asleep while they arrive.
         */
        val events = java.util.Collections.synchronizedList(mutableListOf<String>())
        val streams = java.util.Collections.synchronizedList(mutableListOf<WorkoutStream>())
        var information: EquipmentInformation? = null
        var result: WorkoutResult? = null
        override fun onInit() { events += "init" }
        override fun onConnection() {}
        /**
         * The protocol series stays in the event text, so tests can check which series connected.
         */
        override fun onConnected(lfopenversion: Int, information: EquipmentInformation?) { events += "connected $lfopenversion"; this.information = information }
        override fun onDisconnected() { events += "disconnected" }
        override fun onError(e: Exception) { events += "error ${e.message}" }
        override fun onEquipmentInfo(info: CardioEquipmentInfo) {}
        /**
         * No presets and no replayable results unless a test overrides these callbacks.
         */
        override fun onSendingWorkoutPreset(): MutableList<WorkoutPreset> = mutableListOf()
        override fun onSendingReplayableResults(equipmentId: Int): MutableList<ReplayableResult>? = null
        override fun onWorkoutPresetSent(index: Int) { events += "preset $index" }
        override fun onStreamReceived(workoutstream: WorkoutStream) { streams += workoutstream }
        override fun onWorkoutPaused() {}
        override fun onWorkoutResume() {}
        override fun onWorkoutResultReceived(workoutResult: WorkoutResult) { result = workoutResult }
        override fun onWorkoutResultStartTransfer(percent: Float) {}
        override fun onAck(command: Byte, status: Int) {}
        override fun onAutologinSent() { events += "autologin" }
        override fun onEquipmentIdle() {}
        override fun onLfopen2StateChange(state: EquipmentState) { events += "state $state" }
        override fun onUserUpdateFromConsole() {}
        override fun onDisplaySettingsRequest() {}
        override fun onWahooCSafeIDRetrieved(csafeId: Int) {}
        override fun onWahooEquipmentType(type: Int) {}
    }

    /** The debug simulator connects, takes the first preset's goal, streams until it is met, then returns a result. */
    @Test
    fun debugSimulatorStreamsToThePresetGoalThenReturnsAResult() {
        val rec = Recorder()
        val xml = "<workout-preset><goal-type>1</goal-type><goal-value>2</goal-value></workout-preset>"
        // Delegates every callback to rec except the preset request, which hands over one preset.
        val observer = object : EquipmentObserver by rec {
            override fun onSendingWorkoutPreset() = mutableListOf(WorkoutPreset("Two seconds", "two.xml", ByteArrayHelper.encodeBase64String(xml)))
        }
        // DEBUG_MODE is static. It is on only while registering and is reset in finally, so no
        // later test sees it.
        WorkoutManager.DEBUG_MODE = true
        try {
            WorkoutManager().registerObserver(observer)
        } finally {
            WorkoutManager.DEBUG_MODE = false
        }
        val until = System.currentTimeMillis() + 40_000
        // Polls for up to 40 s of wall-clock time, because the simulator runs on its own thread
        // rather than on the looper.
        while ("disconnected" !in rec.events && System.currentTimeMillis() < until) Thread.sleep(200)
        // Only the first word of each event is compared, because connected and preset carry
        // numbers.
        assertEquals(listOf("init", "connected", "preset", "disconnected"), rec.events.map { it.substringBefore(' ') })
        // Streams at 0, 1 and 2 s, and none after the goal value 2 in the preset.
        assertEquals(listOf(0, 1, 2), rec.streams.map { it.workoutElapseSeconds.toInt() })
        assertTrue(rec.result != null)
    }

    /** A console device whose GATT links reach [console]. */
    private fun consoleDevice(console: ConsoleStandIn): BluetoothDevice {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice("00:11:22:33:44:AA")
        shadowOf(device).setName("Console 001")
        // Runs on every connectGatt for this device. It makes the console's services discoverable
        // and swaps in the console's wrapper of the library's callback, so the console answers
        // through it.
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val link = shadowOf(gatt)
            console.services().forEach { link.addDiscoverableService(it) }
            link.setGattCallback(console.attach(gatt, link.gattCallback))
        }
        return device
    }

    /**
     * Advances the paused main looper's clock by n seconds, running every task that falls due
     * meanwhile. Later tests rely on the console's timing following this clock: 6 + 6 s gives 12
     * elapsed seconds.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun lfopen2_loginPresetStreamControlResultAndStop() {
        // A cloud login supplies the profile that the flow sends to the console.
        val profile = offMain { manager().login("runner@example.com", "console-pass", "consumer-key", "consumer-secret") }
        val console = ConsoleStandIn(ConsoleStandIn.Protocol.LFOPEN2)
        val rec = Recorder()
        // As WorkoutManager.bindLFopen2Flow builds it, with its observer set.
        val observers = ConcurrentSkipListSet<EquipmentObserver> { a, b -> if (a == b) 0 else -1 }.apply { add(rec) }
        val flow = LFOpen2Flow(app, consoleDevice(console), observers)
        flow.setUserProfile(profile)
        val presetXml = "<workout-preset><name>Hills</name></workout-preset>"
        flow.setWorkoutPresets(listOf(WorkoutPreset("Hills", "hills.xml", ByteArrayHelper.encodeBase64String(presetXml))))
        flow.start()
        // One second of looper time covers connect, discovery, autologin and the subscriptions
        // checked below.
        seconds(1)
        assertTrue(rec.events.toString(), rec.events.containsAll(listOf("connected ${WorkoutManager.LFOPEN_SERIES_LOPEN2}", "autologin")))
        assertEquals(1, rec.information!!.lifefitnessCsafeId)
        assertTrue(console.loggedIn)
        assertTrue(console.isSubscribed(LFOpen2ServiceBuilder.FTMS_TRAINING_STATUS))
        assertEquals("Rita", String(console.userData[LFOpen2ServiceBuilder.USER_DATA_FIRST_NAME]!!))
        assertEquals("runner@example.com", String(console.userData[LFOpen2ServiceBuilder.USER_DATA_EMAIL]!!))

        console.selectPreset(0)
        seconds(1)
        // The console holds the preset XML, decoded from its Base64 form.
        assertEquals(presetXml, console.preset)
        assertTrue("preset 0" in rec.events)

        console.startWorkout()
        seconds(6)
        // The incline is written halfway through, so the last stream must carry it.
        flow.writeIncline(4.5)
        seconds(6)
        assertEquals(4.5, console.inclinePercent, 0.0)
        val last = rec.streams.last()
        // 12 s of looper time since the start. The calories and distance are the console's own
        // running counts.
        assertEquals(12.0, last.workoutElapseSeconds, 0.0)
        assertEquals(2.0, last.accumulatedCalories, 0.0)
        assertEquals(33.0, last.accumulatedDistance, 0.0)
        assertEquals(4.5, last.currentIncline, 0.0)

        console.finishWorkout()
        seconds(1)
        assertEquals(12.0, rec.result!!.elapsedTime, 0.0)
        assertEquals(2.0, rec.result!!.calories, 0.0)
        // The result gives distance in miles: 33 m = 0.033 km × 0.621371.
        assertEquals(0.033 * 0.621371, rec.result!!.distance, 1e-6)

        // WorkoutManager.stop() ends the lfopen2 link it holds.
        manager().apply { lfOpen2Flow = flow }.stop()
        // The disconnect is reported only after the looper runs.
        seconds(1)
        assertTrue("disconnected" in rec.events)
    }

    @Test
    fun lfopen1_bleAdapterStreamsFramesUntilStopped() {
        val console = ConsoleStandIn(ConsoleStandIn.Protocol.LFOPEN1)
        val states = mutableListOf<Int>()
        // The handler records each state message's what. Connecting takes a second of looper time.
        BLEAdapter.createInstance(app, consoleDevice(console), Handler(Looper.getMainLooper()) { states += it.what; true })
        seconds(1)
        assertEquals(listOf(BaseIOAdapter.STATE_CONNECTED), states)

        // As WorkoutManager.bindDeviceDriverBLE binds it: the lfopen1 reader over the BLE adapter.
        val bind = Intent(app, DeviceConnector::class.java).putExtra(WorkoutManager.KEY_IS_BLE, true)
        // The binder is taken straight from onBind, without a service connection. The frames then
        // reach the listener from the BLE link created above.
        val binder = Robolectric.buildService(DeviceConnector::class.java, bind).create().get().onBind(bind) as DeviceConnector.ServiceBinder
        val received = java.util.Collections.synchronizedList(mutableListOf<ProtocolCommand>())
        binder.registerListener(object : ServiceListener {
            override fun onDataReceived(pCommand: ProtocolCommand) { received += pCommand }
            override fun onDeviceDisconnected() {}
        })
        console.startWorkout()
        seconds(3)
        waitFor { received.size >= 3 }
        // Three frames with id 19. Payload bytes 1 and 2, read most significant first, count 1, 2,
        // 3.
        assertEquals(listOf(19, 19, 19), received.map { it.mProtocolId.toInt() })
        assertEquals(listOf(1, 2, 3), received.map { (it.mProtocolMessage[1] and 0xFF shl 8) or (it.mProtocolMessage[2] and 0xFF) })

        // stopAll must report DISCONNECTED last and clear the adapter's singleton.
        BLEAdapter.getInstance().stopAll()
        seconds(1)
        assertEquals(BaseIOAdapter.STATE_DISCONNECTED, states.last())
        assertNull(BLEAdapter.getInstance())
    }

    @Test
    fun bluetoothClassicFromAQrStreamsFrames() {
        // The QR's b value is the console's MAC without colons; chunked(2) turns it into
        // 00:11:22:33:44:BB.
        val qr = LFQR.extractLfcode("http://equipment.example/q?t=c&b=0011223344BB&s=DSC1001") as LFDiscoverLoginInfo
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            .getRemoteDevice(qr.bluetoothClassicMac.chunked(2).joinToString(":"))
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // The console's end of the serial link: Robolectric hands out one socket.
        val socket = shadowOf(device.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
        // From here on, the console reads and writes through this socket's streams.
        val console = ConsoleStandIn(ConsoleStandIn.Protocol.LFOPEN1).apply { attachSerial(socket.inputStreamFeeder, socket.outputStreamSink) }

        // As WorkoutManager.initBluetoothAccessory and connectToBluetoothAccessory do.
        val states = java.util.Collections.synchronizedList(mutableListOf<Int>())
        // This adapter reports its state in arg1, not in what.
        BluetoothClassicAdapter.createInstance(app, Handler(Looper.getMainLooper()) { states += it.arg1; true })
        BluetoothClassicAdapter.getInstance().init()
        BluetoothClassicAdapter.pairDevice(device)
        // Connecting runs through the adapter's own threads, so the wait pumps the looper until
        // CONNECTED appears.
        waitFor { BaseIOAdapter.STATE_CONNECTED in states }

        val bind = Intent(app, DeviceConnector::class.java).putExtra(WorkoutManager.KEY_IS_BLUETOOTH, true)
        val binder = Robolectric.buildService(DeviceConnector::class.java, bind).create().get().onBind(bind) as DeviceConnector.ServiceBinder
        val received = java.util.Collections.synchronizedList(mutableListOf<ProtocolCommand>())
        binder.registerListener(object : ServiceListener {
            override fun onDataReceived(pCommand: ProtocolCommand) { received += pCommand }
            override fun onDeviceDisconnected() {}
        })
        console.startWorkout()
        seconds(2)
        waitFor { received.size >= 2 }
        // The counter in payload bytes 1 and 2 starts at 1 and goes up by one per second.
        assertEquals(listOf(1, 2), received.map { (it.mProtocolMessage[1] and 0xFF shl 8) or (it.mProtocolMessage[2] and 0xFF) })

        BluetoothClassicAdapter.getInstance().stop()
        // Stopping must end in STATE_NONE.
        waitFor { states.last() == BaseIOAdapter.STATE_NONE }
    }

    @Test
    fun wahoo_streamControlAndSummary() {
        val console = ConsoleStandIn(ConsoleStandIn.Protocol.WAHOO)
        val rec = Recorder()
        // Same comparator as in the lfopen2 test: only the same observer compares equal.
        val observers = ConcurrentSkipListSet<EquipmentObserver> { a, b -> if (a == b) 0 else -1 }.apply { add(rec) }
        var connected = false
        // As WorkoutManager.bindWahooService builds it; its connection state listener is WorkoutManager's.
        val flow = WahooFlow(app, consoleDevice(console), object : Lfopen2BleConnectionState {
            override fun onConnected() { connected = true }
            override fun onDisconnected() {}
            override fun onError(e: Exception) {}
        }, observers)
        flow.start()
        // The test waits for both the connect callback and the console's measurement subscription
        // before reading or writing anything.
        waitFor { connected && console.isSubscribed(WahooFlow.uuidCharacteristicWahooEquipmentMeasurement) }
        // The equipment type read through the flow must equal the console's own.
        assertEquals(console.equipmentType, offMain { flow.wahooEquipmentType })
        // A sensor input of 128 for index 1 must land in the console's readings at index 1.
        offMain { flow.writeSensorInputData(SensorInputCommandPacket(128, 1), null) }
        assertEquals(128, console.sensorReadings[1])

        console.startWorkout()
        seconds(6)
        // The write returns true and the console takes 3.5.
        assertTrue(offMain { flow.wahooControlSetIncline(3.5) })
        assertEquals(3.5, console.inclinePercent, 0.0)
        seconds(6)
        val last = rec.streams.last()
        assertEquals(12.0, last.workoutElapseSeconds, 0.0)
        assertEquals(3.5, last.currentIncline, 0.0)
        assertEquals(33.0, last.accumulatedDistance, 0.0)

        console.finishWorkout()
        seconds(1)
        assertEquals(12.0, rec.result!!.elapsedTime, 0.0)
        assertEquals(2.0, rec.result!!.calories, 0.0)
        assertEquals(0.033 * 0.621371, rec.result!!.distance, 1e-6)
        // The console's summary also carries the average heart rate.
        assertEquals(120, rec.result!!.averageHeartRate)
    }

    /** WorkoutManager reaches an lfopen1 console by [connect]; it reports connected when the console asks for presets, then sets incline and level. */
    private fun lfopen1ConnectsAndTakesInclineAndLevel(console: ConsoleStandIn, connect: (WorkoutManager) -> Unit) {
        val rec = Recorder()
        // The manager is initialised and observing before connect runs, so no connect event is
        // missed.
        val wm = manager().apply { init(); registerObserver(rec) }
        connect(wm)
        waitFor { "connected ${WorkoutManager.LFOPEN_SERIES_LOPEN1}" in rec.events }
        assertEquals(console.csafeId, rec.information!!.lifefitnessCsafeId)
        wm.sendSetWorkoutIncline(4.5)
        wm.sendSetWorkoutLevel(7)
        // Both values must reach the console; waitFor keeps the looper running until they do.
        waitFor { console.inclinePercent == 4.5 && console.level == 7 }
        // Stops the link so no connection outlives the test.
        wm.stop()
    }

    @Test
    fun lfopen1OverBleConnectsAndTakesInclineAndLevel() {
        val console = ConsoleStandIn(ConsoleStandIn.Protocol.LFOPEN1)
        lfopen1ConnectsAndTakesInclineAndLevel(console) { it.connectBluetoothLE(consoleDevice(console), WorkoutManager.LFOPEN_SERIES_LOPEN1) }
    }

    @Test
    fun lfopen1OverBluetoothClassicConnectsAndTakesInclineAndLevel() {
        // The classic path is given the Bluetooth feature and the connect permission.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // This address matches the QR's b=0011223344BB. connectBluetoothClassic parses that QR, so
        // it reaches this device and its socket, which the console is attached to.
        val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice("00:11:22:33:44:BB")
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        val socket = shadowOf(device.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
        val console = ConsoleStandIn(ConsoleStandIn.Protocol.LFOPEN1).apply { attachSerial(socket.inputStreamFeeder, socket.outputStreamSink) }
        lfopen1ConnectsAndTakesInclineAndLevel(console) { it.connectBluetoothClassic("http://equipment.example/q?t=c&b=0011223344BB&s=DSC1001") }
    }

    /** A Wahoo console connects, answers its state, id, a preset upload and its last stream, and stop() ends the link. */
    @Test
    fun wahoo_connectsAnswersStateIdPresetStreamAndStops() {
        val console = ConsoleStandIn(ConsoleStandIn.Protocol.WAHOO)
        val rec = Recorder()
        val wm = manager().apply { registerObserver(rec) }
        wm.connectBluetoothLE(consoleDevice(console), WorkoutManager.LFOPEN_SERIES_WAHOO)
        waitFor { "connected ${WorkoutManager.LFOPEN_SERIES_WAHOO}" in rec.events }
        assertEquals(1, offMain { wm.equipmentState }) // idle
        // The Wahoo device id read through the manager must equal the console's csafeId.
        assertEquals(console.csafeId, offMain { wm.wahooDeviceID })

        val xml = "<workout-preset><name>Hills</name><goal-type>1</goal-type><goal-value>600</goal-value></workout-preset>"
        var uploaded: Boolean? = null
        // writeStartPreset blocks until the upload ends, so it runs on its own thread while the
        // test drives the looper.
        val upload = Thread { uploaded = wm.writeStartPreset(ByteArrayHelper.encodeBase64String(xml), null) }.apply { start() }
        // The console's end-of-upload event comes half a second after the upload: the looper runs in step with the clock.
        val until = System.currentTimeMillis() + 10000
        // Runs 20 ms of looper time per 20 ms of wall time for up to 10 s, stopping as soon as the
        // upload thread ends.
        while (upload.isAlive && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        upload.join(1000)
        // Still null here would mean the upload thread never returned.
        assertEquals(true, uploaded)
        assertEquals(xml, console.preset)

        console.startWorkout()
        seconds(3)
        val stream = offMain { wm.stream }
        // 3 s of looper time after the start. The distance must equal the console's own count.
        assertEquals(3, stream.elapsedSeconds)
        assertEquals(console.distanceMeters(), stream.distanceMeters)

        wm.stop()
        seconds(1)
        // stop() must also drop the console's side of the link.
        assertTrue(!console.connected)
    }

    companion object {
        /**
         * Set by each test's Before method. Tests read console state from it, such as who is
         * logged in.
         */
        lateinit var cloud: LfCloudStandIn

        /**
         * The app backend starts once for the whole class and stops after its last test.
         */
        @BeforeClass @JvmStatic fun start() = StartApp.startBackend()
        @AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
