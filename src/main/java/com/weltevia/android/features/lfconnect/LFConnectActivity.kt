/*
 * Links the phone to fitness equipment through the WorkoutManager library, either by Bluetooth LE
 * scan or by QR code, then shows live workout figures and logs the finished workout through
 * apiService. onCreate picks a starting mode from the intent and stored state, and starts the data
 * service. It registers this activity as the EquipmentObserver, so connection, stream, result and
 * disconnect events arrive in the overridden callbacks below. Each connect attempt passes through
 * checkLocationAndBluetoothEnabled, which may leave for a prompt, and the tryToConnect flags let
 * onResume retry afterwards. Streams save partial figures to appSettings, and wantToDisconnect
 * decides whether a drop offers those figures for saving or just closes.
 */
package com.weltevia.android.features.lfconnect

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.text.format.DateUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.weltevia.android.util.getVisibility
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.util.autoDispose
import com.weltevia.android.features.debug.EquipmentConnectivityService
import com.weltevia.android.features.lfconnect.qrcode.BarcodeScanningActivity
import com.weltevia.android.R
import com.google.gson.Gson
import com.lf.api.CardioEquipmentInfo
import com.lf.api.DataServiceConnectionListener
import com.lf.api.ENVIRONMENT
import com.lf.api.EquipmentObserver
import com.lf.api.LfconnectDataService
import com.lf.api.WorkoutManager
import com.lf.api.WorkoutResult
import com.lf.api.exceptions.EquipmentBluetoothNotEnabledException
import com.lf.api.exceptions.FailedToWriteException
import com.lf.api.exceptions.NotConnectedToLfopen2CompatibleEquipment
import com.lf.api.exceptions.PermissionsException
import com.lf.api.exceptions.PhoneHardwareNotCompatibleException
import com.lf.api.exceptions.UnsupportedEquipmentException
import com.lf.api.models.EquipmentInformation
import com.lf.api.models.EquipmentState
import com.lf.api.models.ReplayableResult
import com.lf.api.models.WorkoutPreset
import com.lf.api.models.WorkoutStream
import com.lf.api.utils.LFHelper
import com.segment.analytics.Properties

import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_modal_lf_connect.*

import org.json.JSONObject

/**
 * Implements EquipmentObserver so WorkoutManager can call back into this activity once it is
 * registered in the data service's onSuccess; callbacks the screen does not use are left empty.
 */
class LFConnectActivity : ParentActivity(), EquipmentObserver {

    /**
     * Counts remaining scan callbacks, not time. Each onScanResult subtracts one, so a fresh scan
     * allows 200 results. close() sets it to -1, so any late result lands straight in the stop
     * branch.
     */
    private var timeout = 200
    /**
     * Scan results, kept one per device address by addOrUpdate. The synchronized wrapper locks
     * each single call, while a loop over the list is a sequence of separate locked calls.
     */
    var foundDevices: MutableList<ScanResult> = Collections.synchronizedList(mutableListOf<ScanResult>())
    var gson: Gson = Gson()
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set when a scan starts; onResume checks it so that returning from another screen does not
     * start a second scan.
     */
    private var mScanning: Boolean = false

    private var scanner: BluetoothLeScanner? = null

    /**
     * Set when the user picks Bluetooth and left set afterwards. onResume retries with it, and
     * onConnected, onError and close read it to choose which analytics event to send.
     */
    private var tryToConnectBluetooth = false
    /**
     * Set when the user picks QR; connectQrCode clears it so that the scanner is launched once per
     * request.
     */
    private var tryToConnectQrCode = false

    var connectedDeviceType = 0

    /**
     * Whether the next disconnect is expected. It is false while connected and true after the user
     * confirms a disconnect or a workout result arrives; onDisconnected uses it to choose between
     * showing saved partial data and closing.
     */
    private var wantToDisconnect = true

    /**
     * Stream watchdog, created on the first stream; each later stream replaces its pending
     * onDisconnected call.
     */
    private var disconnectionHandler: Handler? = null

    /**
     * Common exit: records a Bluetooth cancel only if a Bluetooth attempt was started, and halts
     * scan handling and the watchdog. It then fades the background and slides the list down by the
     * same dimension onCreate slid it up by, calling finish() when the slide ends.
     */
    private fun close() {
        if (tryToConnectBluetooth) {
            analyticsProvider.track("connect-by-bluetooth", Properties().apply { put("status", "canceled") })
        }
        timeout = -1
        // Drops the pending watchdog call so onDisconnected does not fire after the screen has
        // gone.
        disconnectionHandler?.removeCallbacksAndMessages(null)

        black_bg.animate().alpha(0f).setDuration(300).start()
        list.animate().translationY(resources.getDimensionPixelSize(R.dimen.anim_bottom_height).toFloat()).setDuration(300)
            .withEndAction { finish() }.start()
    }

    companion object {
        private const val PERMISSIONS_REQUEST_CODE = 9956

        private const val REQUEST_ENABLE_BT = 101

        const val HAS_LF_DATA = "HAS_LF_DATA"

        /**
         * Order matters: onRequestPermissionsResult reads grantResults[0] as the answer for
         * ACCESS_FINE_LOCATION. BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only
         * from Android 12 (API 31).
         */
        val permissions_needed = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_PRIVILEGED
        )
    }

    /**
     * Slides the list up into view, wires the buttons and starts the data service. It then chooses
     * the start mode: saved partial data from a lost connection, an existing live connection, a QR
     * scan of a finished workout, or the connect-choice menu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modal_lf_connect)
        list.animate().setInterpolator(DecelerateInterpolator())
            .translationYBy((-resources.getDimensionPixelSize(R.dimen.anim_bottom_height)).toFloat()).start()

        black_bg.setOnClickListener { close() }
        close.setOnClickListener { close() }
        close_devices.setOnClickListener { close() }


        // The attempt is marked before the check, so if the check leaves for a prompt, onResume
        // can carry on with connectBluetooth when the user comes back.
        connect_bluetooth.setOnClickListener {
            analyticsProvider.track("connect-by-bluetooth", Properties().apply { put("status", "attempt") })

            tryToConnectBluetooth = true
            if (checkLocationAndBluetoothEnabled()) {
                connectBluetooth()
            }
        }

        connect_qr_code.setOnClickListener {
            analyticsProvider.track("connect-by-qrcode", Properties().apply { put("status", "attempt") })
            tryToConnectQrCode = true

            if (checkLocationAndBluetoothEnabled()) {
                connectQrCode()
            }
        }

        // Setting wantToDisconnect before calling onDisconnected makes it take the expected
        // branch, which stops the WorkoutManager session and tracks a normal disconnect instead of
        // offering partial data.
        live_disconnect.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Are you sure you want to disconnect?")
                .setMessage("Your workout data will be lost if you disconnect. You will need to restart the workout on the Life Fitness equipment to reconnect.")
                .setPositiveButton("Confirm") { _, _ ->
                    analyticsProvider.track("disconnect-equipment")
                    wantToDisconnect = true
                    onDisconnected()
                    close()
                }
                .setNegativeButton("Cancel", null).show()
        }

        // Starts the equipment data service with the licence key from appConfig. Only on success
        // is WorkoutManager attached, initialised and given this activity as observer, so no
        // equipment callbacks arrive if initialisation fails.
        LfconnectDataService().initialize(
            this,
            appConfig.lFLicenseKey,
            ENVIRONMENT.useProd(),
            object : DataServiceConnectionListener {
                override fun onSuccess() {
                    startService(
                        Intent(
                            this@LFConnectActivity,
                            EquipmentConnectivityService::class.java
                        )
                    )

                    WorkoutManager.getInstance().attachToContext(this@LFConnectActivity)
                    WorkoutManager.getInstance().init()
                    WorkoutManager.getInstance().registerObserver(this@LFConnectActivity)
                }

                // The error code and description are not shown; the user sees a generic message
                // and the screen stays open.
                override fun onError(errorCode: Int, description: String) {
                    showToastError("This functionality is not currently available. Please try again later.")
                }

            })

        // HAS_LF_DATA means the caller is reopening the screen to save partial results; the !!
        // relies on lfData having been stored before this intent was sent.
        if (intent.getBooleanExtra(HAS_LF_DATA, false)) {
            showFailedSummary(appSettings.lfData!!)
        } else if (isLFConnect) {
            wantToDisconnect = false

            analyticsProvider.screen("connected-equipment")
            live_connected.text = "Connected $lFConnectDevice"
            live_layout.visibility = true.getVisibility()
            workout_title.text = "Waiting on device..."
        } else {
            // FROM_QR_SCAN opens the scanner to read a finished workout's code instead of
            // connecting to equipment.
            if (intent.getBooleanExtra("FROM_QR_SCAN", false)) {
                scanWorkoutQrCode()
            } else {
                layout_connect_choices.visibility = true.getVisibility()
                // Called for its side effects: the permission, Bluetooth or location prompt can
                // appear before a connect button is pressed.
                checkLocationAndBluetoothEnabled()
            }
        }
    }

    /**
     * The scanned text returns to onActivityResult under BARCODE_SCAN_SAVE_LF_WORKOUT, which
     * enters the QR parsing branch on its request code alone.
     */
    private fun scanWorkoutQrCode() {
        analyticsProvider.track("log-lf-workout-qrcode")
        val intent = Intent(this, BarcodeScanningActivity::class.java)
        startActivityForResult(intent, BARCODE_SCAN_SAVE_LF_WORKOUT)
    }

    /**
     * Switches to the device panel with a searching label and opens the scanner; the text returns
     * in onActivityResult under BARCODE_SCAN_CONNECT_TO_LF.
     */
    private fun connectQrCode() {
        runOnUiThread {
            tryToConnectQrCode = false
            title_connect.text = getString(R.string.devices)

            layout_connect_devices.visibility = true.getVisibility()
            layout_connect_choices.visibility = false.getVisibility()

            loading.visibility = true.getVisibility()
            loading.text = getString(R.string.searching)

            val intent = Intent(this, BarcodeScanningActivity::class.java)
            startActivityForResult(intent, BARCODE_SCAN_CONNECT_TO_LF)
        }
    }

    /**
     * Shows the device panel with a searching label and starts the BLE scan; results arrive in
     * mLeScanCallback, which fills and redraws the list.
     */
    private fun connectBluetooth() {
        runOnUiThread {
            title_connect.text = getString(R.string.devices)

            layout_connect_devices.visibility = true.getVisibility()
            layout_connect_choices.visibility = false.getVisibility()
            loading.visibility = true.getVisibility()
            loading.text = getString(R.string.searching)

            scanLeDevice(true)
        }
    }

    /**
     * Replaces the default exit transition with R.anim.stay, because close() has already animated
     * the sheet out.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.stay, R.anim.stay)
    }


    /**
     * Resumes a pending connect after the user returns from a permission, Bluetooth or location
     * prompt. The Bluetooth branch is skipped while a scan runs, and the QR flag is cleared so the
     * scanner cannot open twice.
     */
    override fun onResume() {
        super.onResume()


        if (tryToConnectBluetooth && !mScanning) {
            if (checkLocationAndBluetoothEnabled()) {
                connectBluetooth()
            }
        }

        if (tryToConnectQrCode) {
            if (checkLocationAndBluetoothEnabled()) {
                tryToConnectQrCode = false
                connectQrCode()
            }
        }
    }


    /**
     * Checks every entry of permissions_needed against the context and returns false at the first
     * one not granted; the permissions argument only has to be non-null. A null context yields
     * true.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        if (context != null && permissions != null) {
            for (permission in permissions_needed) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }


    /**
     * Returns true when all permissions are held. Otherwise it shows the system request and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private fun requestPermissionsIfNeeded(): Boolean {
        if (hasPermissions(this, *permissions_needed)) {
            return true
        } else {
            ActivityCompat.requestPermissions(this, permissions_needed, PERMISSIONS_REQUEST_CODE)
        }
        return false
    }

    /**
     * Starts false and is set only in onRequestPermissionsResult; checkLocationAndBluetoothEnabled
     * goes no further while it is false.
     */
    private var allPermissions = false
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Example on API 31+: if the result for BLUETOOTH_SCAN is DENIED, the whole answer is
        // false even when location was granted. Below API 31 only grantResults[0] counts. An empty
        // result, as from an interrupted request, gives false.
        when (requestCode) {
            // ACCESS_FINE_LOCATION, and on newer devices the Bluetooth scan and connect grants, decide allPermissions.
            PERMISSIONS_REQUEST_CODE -> allPermissions = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || permissions.indices.all { i ->
                        (permissions[i] != Manifest.permission.BLUETOOTH_SCAN && permissions[i] != Manifest.permission.BLUETOOTH_CONNECT) ||
                                grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
                    })
        }
    }

    /**
     * With true, takes the LE scanner from the adapter that checkLocationAndBluetoothEnabled
     * stored, so that check must run first. It resets the countdown to 200 and starts a scan with
     * no filters; nothing starts when the adapter has no scanner, as while Bluetooth is off. With
     * false, it clears mScanning, then either stops the scan and returns when BLUETOOTH_SCAN is
     * not granted, or empties foundDevices.
     */
    private fun scanLeDevice(enable: Boolean) {


        if (enable) {
            scanner = mBluetoothAdapter!!.bluetoothLeScanner
            if (scanner != null) {
                timeout = 200
                scanner?.startScan(mLeScanCallback)
                mScanning = true
            }
        } else {

            mScanning = false
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (scanner != null) {
                    scanner!!.stopScan(mLeScanCallback)
                }
                return
            }

            foundDevices.clear()

        }

    }

    /**
     * Rebuilds the device rows on the UI thread from a sorted copy of foundDevices, skipping
     * entries that LFHelper cannot type. Sorting by rssi in ascending order puts weaker signals
     * first: -90 comes before -60.
     */
    fun showConnectToDevice() {
        runOnUiThread {

            available_devices.removeAllViewsInLayout()
            val newList: ArrayList<ScanResult> = ArrayList()
            newList.addAll(foundDevices.sortedWith { scanA: ScanResult, scanB: ScanResult ->
                compareValues(scanA.rssi, scanB.rssi)
            })

            for (gatt in newList) {
                val deviceInfo = LFHelper.getBLEDeviceInformation(gatt)
                // -1 marks equipment of unknown type
                if (deviceInfo.eqType.eqTypeVal == -1) {
                    continue
                }


                val inflater =
                    this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val toInclude: View =
                    inflater.inflate(R.layout.item_lf_device, null, true)
                toInclude.id = View.generateViewId()


                (toInclude.findViewById(R.id.lf_item_device) as TextView).text =
                    getDeviceName(deviceInfo.eqType.eqTypeVal)

                (toInclude.findViewById(R.id.lf_item_device_id) as TextView).text = gatt.device?.name?.toString()
                (toInclude.findViewById(R.id.lf_item_signal) as ImageView).setImageResource(
                    getSignalIcon(gatt.rssi)
                )

                (toInclude.findViewById(R.id.lf_item_icon) as ImageView).setImageResource(
                    getDeviceIcon(deviceInfo.eqType.eqTypeVal)
                )

                // The click hands the whole ScanResult to connectDevice; progress then comes back
                // through the observer callbacks.
                toInclude.setOnClickListener {
                    connectDevice(gatt)
                }

                available_devices.addView(toInclude)
            }

            // The titles are shown and the spinner hidden even when every entry was skipped, which
            // leaves an empty list.
            devices_title.visibility = true.getVisibility()
            devices_subtitle.visibility = true.getVisibility()
            loading.visibility = false.getVisibility()
        }
    }

    /**
     * Maps rssi in dBm to four icons: -100 or lower gives ic_signal_0, -80 gives ic_signal_1, -60
     * and -50 give ic_signal_2, and -49 gives ic_signal_3.
     */
    private fun getSignalIcon(level: Int): Int {
        return when {
            (level <= -100) -> R.mipmap.ic_signal_0
            (level > -100 && level <= -75) -> R.mipmap.ic_signal_1
            (level > -75 && level <= -50) -> R.mipmap.ic_signal_2
            else -> R.mipmap.ic_signal_3
        }
    }

    /**
     * Keys devices by MAC address. A repeat replaces the stored result so that the newest rssi
     * shows, and a new address is appended. On an empty list the loop is skipped and the result is
     * added.
     */
    fun addOrUpdate(scanResult: ScanResult) {
        if (!foundDevices.isNullOrEmpty()) {
            for (i in 0 until foundDevices.size) {
                val device = foundDevices[i]
                if (device.device.address == scanResult.device.address) {
                    foundDevices[i] = scanResult
                    return
                }
            }
        }
        foundDevices.add(scanResult)
    }


    // Device scan callback.
    private var mLeScanCallback: ScanCallback = object : ScanCallback() {
        // Appends each batch result whose first reported device UUID passes isLFBLE; this goes
        // through add directly rather than addOrUpdate, and the toast prints the batch size.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
            showToastSuccess("DEBUG - Found devices: ${results.size}")
            results.forEach {
                if (WorkoutManager.isLFBLE(it.device.uuids[0].uuid)) {
                    foundDevices.add(it)
                }
            }
        }

        // Each callback spends one unit of timeout. A result is kept only when its advertisement
        // lists service UUIDs and the first one passes isLFBLE.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            timeout--

            if (result.scanRecord!!.serviceUuids != null && WorkoutManager.isLFBLE(result.scanRecord!!.serviceUuids[0].uuid)) {
                addOrUpdate(result)
            }

            // Redraws only on every fifth result while at least one device is known. Starting from
            // 200, that happens at 195, 190 and so on.
            if (timeout % 5 == 0 && foundDevices.size > 0) {
                showConnectToDevice()
            }

            // At zero or below, the scan stops. The final list is shown, or, with no devices,
            // WorkoutManager is logged out and the screen closes with an error toast.
            if (timeout <= 0) {
                if (scanner != null) {
                    scanner!!.stopScan(this)
                }

                if (foundDevices.size > 0) {
                    showConnectToDevice()
                } else {
                    runOnUiThread {
                        showToastError("No devices found, please try again.")
                        WorkoutManager.getInstance().logout()
                        close()
                    }
                }
            }
        }
    }


    /**
     * Gate for every connect attempt. It returns true only when permissions were granted, a
     * Bluetooth adapter exists and is on, and the GPS provider is enabled. Each failed stage opens
     * its own prompt and returns false, leaving onResume to retry. It also stores
     * mBluetoothAdapter, which scanLeDevice needs.
     */
    private fun checkLocationAndBluetoothEnabled(): Boolean {
        if (!allPermissions) {
            requestPermissionsIfNeeded()
            return false
        }
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter

        if (mBluetoothAdapter == null || !mBluetoothAdapter!!.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        } else {

            val locationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var enabled = false
            // Any exception from the provider check leaves enabled false, so it counts as location
            // being off.
            try {
                enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            if (!enabled) {
                AlertDialog.Builder(this)
                    .setMessage("Please Enable Location on your device, it will allow the app to scan for nearby Life Fitness equipment.")
                    .setPositiveButton(
                        "Go to Settings"
                    ) { _, _ ->
                        startActivity(Intent(ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Handles the Bluetooth enable prompt and both QR scanner requests. Any cancel returns to the
     * connect choices. Only a cancelled Bluetooth prompt also drops the pending attempt flags, so
     * onResume will not retry it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_ENABLE_BT) {
                tryToConnectBluetooth = false
                tryToConnectQrCode = false
            }
            // This qrcode cancel event is sent for every cancelled request, including the
            // Bluetooth prompt.
            analyticsProvider.track("connect-by-qrcode", Properties().apply { put("status", "canceled") })

            title_connect.text = getString(R.string.select_how)

            layout_connect_devices.visibility = false.getVisibility()
            layout_connect_choices.visibility = true.getVisibility()
        } else if (requestCode == BARCODE_SCAN_SAVE_LF_WORKOUT || requestCode == BARCODE_SCAN_CONNECT_TO_LF && resultCode == RESULT_OK && data != null && data.hasExtra("raw_value")) {
            val rawValue: String? = data!!.getStringExtra("raw_value")
            // Only text containing one of three known host substrings is treated as an equipment
            // code; anything else closes with an unrecognised-code toast.
            if (rawValue != null && (rawValue.contains("halo.fitness") || rawValue.contains("lfconnect.com") || rawValue.contains(
                    "lifefitness.com"
                ))
            ) {

                // Parameter t marks an equipment code and r carries a finished result. Both
                // together give a summary, t alone starts a connection with the whole scanned
                // text, and neither closes with an invalid-code toast.
                val uri = Uri.parse(rawValue)
                val t: String? = uri.getQueryParameter("t")
                val r: String? = uri.getQueryParameter("r")

                if (t != null && r != null) {
                    val result = WorkoutResult()
                    // r holds Base64 text of a JSON object; it is decoded as UTF-8 and loaded into
                    // a WorkoutResult for the save screen.
                    result.setEquipmentResultFromQR(JSONObject(Base64.decode(r, Base64.DEFAULT).toString(StandardCharsets.UTF_8)))
                    showSummary(result)
                } else if (t != null) {
                    try {
                        // Uses the LE connection when the phone reports BLE support and the
                        // classic one otherwise. Once the connect call returns without throwing,
                        // any scanner is stopped and the found list cleared.
                        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
                            WorkoutManager.getInstance().connectBluetoothLE(rawValue)
                        else
                            WorkoutManager.getInstance().connectBluetoothClassic(rawValue)
                        if (scanner != null) {
                            scanner!!.stopScan(mLeScanCallback)
                            foundDevices.clear()
                        }
                    } catch (e: RuntimeException) {
                        close()
                        showToastError("Error connecting, please try again.")
                    } catch (e: UnsupportedEquipmentException) {
                        e.printStackTrace()
                        close()
                        showToastError("Unfortunately, this equipment is not yet supported by the app.")
                    } catch (e: PhoneHardwareNotCompatibleException) {
                        e.printStackTrace()
                        showToastError("Unfortunately, this equipment is not yet supported by the app.")
                    } catch (e: EquipmentBluetoothNotEnabledException) {
                        e.printStackTrace()
                        showToastError("Unfortunately, the bluetooth is not enable, please try again.")
                    } catch (e: PermissionsException) {
                        e.printStackTrace()
                        showToastError("Unfortunately, the app requires more permissions, please try again.")
                    }
                } else {
                    close()
                    showToastError("This QR is not valid, please try again with a valid QR code")
                }
            } else {
                close()
                showToastError("This QR code is not recognized, please try again with a valid QR code")
            }
        }
    }


    /**
     * Reuses the live panel as a save screen for a result read from a QR code. Save sends it
     * through onWorkoutResultReceived, the same path as a result transferred from equipment, and
     * Discard only closes. Distance shows two decimals, so 1.234 becomes 1.23.
     */
    private fun showSummary(workoutResult: WorkoutResult) {
        runOnUiThread {
            layout_connect_devices.visibility = false.getVisibility()
            live_layout.visibility = true.getVisibility()
            live_connected.text = "Save workout results"
            workout_title.text = ""
            live_disclaimer.visibility = View.INVISIBLE

            live_save.visibility = true.getVisibility()
            live_save.setOnClickListener {
                analyticsProvider.track("log-lf-workout-qrcode-save")

                onWorkoutResultReceived(workoutResult)
            }

            live_disconnect.text = "Discard"
            live_disconnect.setOnClickListener {
                close()
            }


            val calories = workoutResult.calories.toInt()
            live_calories_layout.visibility = (calories > 0).getVisibility()
            live_time.text = DateUtils.formatElapsedTime(workoutResult.elapsedTime.toLong())
            live_calories.text = "$calories"
            live_distance.text = "${String.format("%.2f", workoutResult.distance)} mi"
        }
    }

    /**
     * Shows figures saved from the last stream after a lost connection, together with a notice
     * dialog. It returns early when the activity is finishing, so no dialog is attached to a
     * window that is going away. Save posts the figures through sendLostLFData, and Discard
     * deletes them from appSettings before closing.
     */
    private fun showFailedSummary(failedWorkout: Map<String, Any?>) {
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            AlertDialog.Builder(this)
                .setTitle("Connection Lost")
                .setMessage("The recorded results are partial results. Please restart the workout on the Life Fitness equipment to reconnect.")
                .setPositiveButton("Ok") { _, _ ->
                }
                .show()


            layout_connect_devices.visibility = false.getVisibility()
            live_layout.visibility = true.getVisibility()
            live_connected.text = "Lost connection"
            live_connected_header.setBackgroundResource(R.drawable.red_rounded_top_bg)
            workout_title.text = ""
            live_disclaimer.visibility = View.INVISIBLE

            live_save.visibility = true.getVisibility()
            live_save.setOnClickListener {
                analyticsProvider.track("log-lf-workout-qrcode-save")
                sendLostLFData()
            }

            live_disconnect.text = "Discard"
            live_disconnect.setOnClickListener {
                appSettings.clearLFData()
                close()
            }

            // Keys match those written in onStreamReceived. Calories are hidden when missing or
            // stored as "0", and time already holds whole minutes.
            failedWorkout["calories"]?.let {
                live_calories_layout.visibility = (it.toString() != "0").getVisibility()
                live_calories.text = it.toString()
            } ?: run {
                live_calories_layout.visibility = false.getVisibility()
            }

            failedWorkout["distance"]?.let {
                live_distance.text = "$it mi"
            }
            failedWorkout["time"]?.let {
                live_time.text = "$it min"
            }

        }
    }


    /**
     * Connection progress comes back through onConnection, onConnected or onError.
     */
    private fun connectDevice(device: ScanResult) {
        WorkoutManager.getInstance().connectBluetoothLE(device)
    }

    /**
     * Sends fixed user details as soon as WorkoutManager reports init; write failures are only
     * printed.
     */
    override fun onInit() {
        try {
            WorkoutManager.getInstance().writeUserInfo(
                0, 35, "welteviaUser", 70.0
            )
        } catch (e: FailedToWriteException) {
            e.printStackTrace()
        } catch (e1: NotConnectedToLfopen2CompatibleEquipment) {
            e1.printStackTrace()
        }
    }

    override fun onConnection() {
        loading.text = getString(R.string.connecting)
    }

    /**
     * Picks the analytics event by tryToConnectBluetooth and marks the link as live, so a later
     * drop counts as unexpected. It sends user details, then switches to the live panel on the UI
     * thread. The lf-connected event carries the lFConnectDevice value from before the UI block
     * updates it.
     */
    override fun onConnected(lfopenversion: Int, information: EquipmentInformation?) {
        if (tryToConnectBluetooth) {
            analyticsProvider.track("connect-by-bluetooth", Properties().apply { put("status", "success") })
        } else {
            analyticsProvider.track("connect-by-qrcode", Properties().apply { put("status", "success") })
        }

        wantToDisconnect = false
        try {
            WorkoutManager.getInstance().writeUserInfo(
                0, 33, "test", 70.0
            )
        } catch (e: FailedToWriteException) {
            e.printStackTrace()
        } catch (e1: NotConnectedToLfopen2CompatibleEquipment) {
            e1.printStackTrace()
        }
        analyticsProvider.track("lf-connected", Properties().apply { put("equipment-type", lFConnectDevice) })

        runOnUiThread {
            isLFConnect = true
            live_layout.visibility = true.getVisibility()
            layout_connect_choices.visibility = false.getVisibility()
            layout_connect_devices.visibility = false.getVisibility()
            live_connected.text = "Device connected"

            analyticsProvider.screen("connected-equipment")

            // The device name comes from lifefitnessCsafeId through LFHelper.deviceTypeMap; a null
            // from getDeviceName falls back to a generic label.
            information?.let { equipmentInformation ->
                equipmentInformation.lifefitnessCsafeId?.let { csafeId ->
                    val deviceType = LFHelper.deviceTypeMap.get(csafeId)
                    connectedDeviceType = csafeId
                    lFConnectDevice = getDeviceName(deviceType)
                    if (lFConnectDevice == null) lFConnectDevice =
                        "Life Fitness Equipment"
                    live_connected.text = "Connected $lFConnectDevice"
                }
            }

            // Stops the scan once connected, so that further results do not redraw the device
            // list.
            scanner?.stopScan(mLeScanCallback)
        }
    }

    override fun onWorkoutPresetSent(index: Int) {
    }

    /**
     * No workout presets are offered to the equipment.
     */
    override fun onSendingWorkoutPreset(): MutableList<WorkoutPreset> {
        return mutableListOf()
    }

    /**
     * Null: no replayable results are supplied.
     */
    override fun onSendingReplayableResults(equipmentId: Int): MutableList<ReplayableResult>? {
        return null
    }

    /**
     * Marks the coming disconnect as expected and logs the result. elapsedTime seconds become
     * whole minutes (754 gives 12), and distance is passed as the number's own text.
     */
    override fun onWorkoutResultReceived(workoutResult: WorkoutResult) {
        val calories = workoutResult.calories.toInt()
        wantToDisconnect = true

        // The same activity type id is sent by sendLostLFData.
        val activityTypeId = "4";
        val workoutTimeString = utcWorkoutTime(workoutResult.workoutDate);
        logNonWelteviaWorkout(
            activityTypeId,
            workoutTimeString,
            lFConnectDevice,
            (workoutResult.elapsedTime.toInt() / 60).toString(),
            calories.toString(),
            workoutResult.distance.toString()
        )
    }

    override fun onWorkoutResultStartTransfer(percent: Float) {
    }

    /**
     * Each live update resets a 15-second watchdog. removeMessages(0) clears the pending posted
     * call, which carries what 0, before a new one is posted, so onDisconnected runs only after 15
     * seconds with no stream.
     */
    override fun onStreamReceived(workoutstream: WorkoutStream) {
        scanner?.stopScan(mLeScanCallback)

        runOnUiThread {

            disconnectionHandler?.removeMessages(0) ?: run {
                disconnectionHandler = Handler()
            }
            disconnectionHandler?.postDelayed({ onDisconnected() }, 15000)

            live_layout.visibility = true.getVisibility()
            workout_title.text = ""
            layout_connect_choices.visibility = false.getVisibility()
            layout_connect_devices.visibility = false.getVisibility()
            live_connected.text = "Connected $lFConnectDevice"

            val calories = workoutstream.accumulatedCalories.toInt()
            live_calories_layout.visibility = (calories > 0).getVisibility()
            live_time.text = DateUtils.formatElapsedTime(workoutstream.workoutElapseSeconds.toLong())
            live_calories.text = "$calories"
            // String.format uses the default locale, which may print a comma, for example "1,25".
            // Both logging paths replace it with a dot.
            live_distance.text = "${String.format("%.2f", (workoutstream.accumulatedDistance * 0.0006213712))} mi"

            val date = utcWorkoutTime(Calendar.getInstance().time)

            // Snapshot written to appSettings on every update, so showFailedSummary and
            // sendLostLFData can recover the latest figures after a drop; the keys must match what
            // they read. time is whole minutes, so 125 seconds gives "2".
            val dataString = LinkedHashMap<String, String>()
            dataString["date"] = date
            dataString["device"] = lFConnectDevice
            dataString["time"] = "${workoutstream.workoutElapseSeconds.toInt() / 60}"
            // Scaled by the same factor as the displayed distance, so the saved value matches what
            // the screen showed.
            dataString["distance"] = "${String.format("%.2f", (workoutstream.accumulatedDistance * 0.0006213712))}"
            dataString["calories"] = "$calories"

            appSettings.saveLFData(dataString)

        }
    }

    override fun onWorkoutPaused() {
    }

    override fun onWorkoutResume() {
    }

    override fun onAck(command: Byte, status: Int) {
    }

    override fun onAutologinSent() {
    }

    override fun onEquipmentIdle() {
    }

    override fun onEquipmentInfo(info: CardioEquipmentInfo) {
    }

    override fun onLfopen2StateChange(state: EquipmentState) {
    }

    override fun onUserUpdateFromConsole() {
    }

    override fun onDisplaySettingsRequest() {
        WorkoutManager.getInstance().sendUserDisplaySettings("this is string")
    }

    /**
     * Ends the session: cancels the watchdog, then stops and logs out WorkoutManager and removes
     * all observers, so this activity gets no further callbacks. With wantToDisconnect false the
     * drop was unexpected: saved stream data is offered for saving, or, if there is none, a toast
     * explains and the screen closes. Otherwise a normal disconnect is tracked and the screen
     * closes.
     */
    override fun onDisconnected() {
        isLFConnect = false

        runOnUiThread {
            disconnectionHandler?.removeCallbacksAndMessages(null)
            layout_connect_choices.visibility = false.getVisibility()
            layout_connect_devices.visibility = false.getVisibility()
            title_connect.visibility = false.getVisibility()
            tryToConnectBluetooth = false
            tryToConnectBluetooth = false

            WorkoutManager.getInstance().stop()
            WorkoutManager.getInstance().logout()
            WorkoutManager.getInstance().unregisterAllObservers()
            // Cleared so that later stopScan calls through scanner? do nothing.
            scanner = null
            if (!wantToDisconnect) {
                analyticsProvider.track("lf-disconnected-error")
                appSettings.lfData?.let {
                    showFailedSummary(it)
                } ?: run {
                    showToast("Your connection was lost. Please restart the workout on the Life Fitness equipment to reconnect. ")
                    close()
                }
            } else {
                analyticsProvider.track("lf-disconnected", Properties().apply { put("equipment-type", lFConnectDevice) })
                close()
            }
        }
    }

    /**
     * Sends user details once the equipment reports its id; failures are only printed.
     */
    override fun onWahooCSafeIDRetrieved(csafeId: Int) {
        try {
            WorkoutManager.getInstance().writeUserInfo(
                0, 33, "test", 70.0
            )
        } catch (e: FailedToWriteException) {
            e.printStackTrace()
        } catch (e1: NotConnectedToLfopen2CompatibleEquipment) {
            e1.printStackTrace()
        }
    }

    override fun onWahooEquipmentType(type: Int) {
    }

    /**
     * Reports the error under the attempt type, as onConnected does, then keeps the device panel
     * open with the message in the loading label; nothing is retried.
     */
    override fun onError(e: Exception) {
        if (tryToConnectBluetooth) {
            analyticsProvider.track("connect-by-bluetooth", Properties().apply { put("status", "error") })
        } else {
            analyticsProvider.track("connect-by-qrcode", Properties().apply { put("status", "error") })
        }

        runOnUiThread {
            showToastError(e.message.toString())
            layout_connect_choices.visibility = false.getVisibility()
            layout_connect_devices.visibility = true.getVisibility()
            title_connect.visibility = false.getVisibility()
            loading.text = e.message
        }
    }


    /** A workout's time as sent and saved: 'Z' is a quoted literal, so the formatter is set to UTC to match it. */
    private fun utcWorkoutTime(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    /**
     * Tracks the workout, then sends it to apiService.logUserActivity. Null fields are left out, a
     * calories value of "0" is dropped, and a comma in distance becomes a dot, so "1,25" is sent
     * as "1.25". Success clears stored partial data, confirms and closes; failure shows an error
     * and closes.
     */
    private fun logNonWelteviaWorkout(
        activityTypeId: String,
        date: String,
        workoutType: String?,
        duration: String?,
        calories: String?,
        distance: String?
    ) {

        logExternalWorkout(workoutType, duration, calories, distance)

        val data: MutableMap<String, String> = HashMap()
        data["activityTypeId"] = activityTypeId
        data["activityTime"] = date
        workoutType?.let { data["workoutType"] = it }
        duration?.let { data["duration"] = it }
        if (calories != null && calories != "0") data["calories"] = calories
        distance?.let { data["distance"] = it.replace(",", ".") }

        autoDispose(
            apiService.logUserActivity(data)
                .subscribe(
                    {
                        analyticsProvider.track("lf-workout-logged", Properties().apply { put("equipment-type", lFConnectDevice) })

                        appSettings.clearLFData()
                        showToastSuccess("This activity has been added to your history!")
                        close()
                    },
                    {
                        showToastError(getString(R.string.error_connecting_to_weltevia))
                        close()
                    }
                ),
            disposables
        )
    }

    /**
     * Tracks the logged workout with whichever fields are present, plus a fixed click source.
     */
    private fun logExternalWorkout(
        workoutType: String?,
        duration: String?,
        calories: String?,
        distance: String?
    ) {
        analyticsProvider.track(
            "daily-plan-workout-log", Properties().apply {
                workoutType?.let { this.putValue("activity-type", it) }
                duration?.let { this.putValue("duration", it) }
                calories?.let { this.putValue("calories", it) }
                distance?.let { this.putValue("distance", it) }
                this.putValue("click-source", "LFScan")
            }
        )
    }

    /**
     * Posts the partial figures that onStreamReceived saved, renaming keys: date becomes
     * activityTime, device becomes workoutType and time becomes duration. On success the data is
     * cleared and the screen closes. On failure both stay, so Save can be pressed again.
     */
    private fun sendLostLFData() {
        if (appSettings.lfData == null) return
        val data: MutableMap<String, String> = hashMapOf()
        data["activityTypeId"] = "4"
        appSettings.lfData?.let {
            it["date"]?.let { data["activityTime"] = it.toString() }
            it["device"]?.let { data["workoutType"] = it.toString() }
            it["time"]?.let { data["duration"] = it.toString() }
            it["calories"]?.let { data["calories"] = it.toString() }
            it["distance"]?.let { data["distance"] = it.toString().replace(",", ".") }
        }
        autoDispose(
            apiService.logUserActivity(data).subscribe(
                {
                    appSettings.clearLFData()
                    showToastSuccess("This activity has been added to your history!")
                    close()

                },
                {
                    showToastError(getString(R.string.error_connecting_to_weltevia))
                }
            ), disposables
        )
    }

}
