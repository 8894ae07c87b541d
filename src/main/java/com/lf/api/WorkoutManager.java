/*
 * Connects the phone to fitness consoles over a USB accessory, classic Bluetooth or BLE, and
 * relays what the consoles send to a shared set of EquipmentObserver objects. getInstance refuses
 * to run until senceValidli is set, and init picks the Bluetooth adapter. A connect method stores
 * the protocol series in LFOPEN_SERIES_VERSION, and that value later decides whether send calls go
 * to the DeviceConnector binder, lfOpen2Flow or wahooFlow. Series-1 traffic arrives through
 * lfopen1ServiceListener as numbered ProtocolCommand messages, and main-looper handlers move
 * events onto the UI thread. stop() tears down every transport and clears the observers, and
 * separate web calls handle login, QR lookup and push-notification connect.
 */
package com.lf.api;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Base64;
import android.util.Log;

import com.lf.api.consoleio.BLEAdapter;
import com.lf.api.consoleio.BluetoothClassicAdapter;
import com.lf.api.controller.ByteArrayHolder;
import com.lf.api.controller.usb.LogWriter;
import com.lf.api.controller.usb.ProtocolCommand;
import com.lf.api.controller.usb.WorkoutResultData;
import com.lf.api.exceptions.CannotFindBleException;
import com.lf.api.exceptions.CannotParseResponse;
import com.lf.api.exceptions.DeviceNotAttachedException;
import com.lf.api.exceptions.EquipmentBluetoothNotEnabledException;
import com.lf.api.exceptions.EquipmentLoginNotSupported;
import com.lf.api.exceptions.EquipmentOfflineException;
import com.lf.api.exceptions.FailedToReadException;
import com.lf.api.exceptions.FailedToWriteException;
import com.lf.api.exceptions.InvalidLicenseException;
import com.lf.api.exceptions.InvalidProtocolException;
import com.lf.api.exceptions.NoInternetException;
import com.lf.api.exceptions.NoUserIsLoggedIn;
import com.lf.api.exceptions.NotConnectedToLfopen2CompatibleEquipment;
import com.lf.api.exceptions.PermissionsException;
import com.lf.api.exceptions.PhoneHardwareNotCompatibleException;
import com.lf.api.exceptions.ServerDownException;
import com.lf.api.exceptions.UnAuthorizedException;
import com.lf.api.exceptions.UnabletoConnectToEquipment;
import com.lf.api.exceptions.UnsupportedEquipmentException;
import com.lf.api.exceptions.WebserviceException;
import com.lf.api.models.EquipmentInformation;
import com.lf.api.models.GpsReplayPreset;
import com.lf.api.models.ReplayableResult;
import com.lf.api.models.WorkoutPreset;
import com.lf.api.models.WorkoutStream;
import com.lf.api.models.interfaces.ServiceListener;
import com.lf.api.utils.ByteArrayHelper;
import com.lf.ble.lfopen2.ftms.Constants;
import com.lf.ble.lfopen2.workflows.LFOpen2Flow;
import com.lf.ble.wahoo.WahooFlow;
import com.lf.ble.wahoo.WahooFormatStream;
import com.lf.ble.wahoo.WahooProtocol;
import com.lf.ble.wahoo.command.SensorInputCommandPacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class WorkoutManager {
    /**
     * Action of the broadcast PendingIntent built in initAccessory; usbReceiver matches it to
     * learn whether the user granted access to the USB accessory.
     */
    private static final String ACTION_USB_PERMISSION = "com.lf.api.controller.usb.USB_PERMISSION";
    /**
     * The only msg.what value that mHandler acts on; any other what is ignored there, and msg.arg1
     * then carries the classic connection state.
     */
    static final int BLUETOOTH_MESSAGE_STATE_CHANGE = 1;
    /**
     * Intent extra keys for the DeviceConnector bind intent: bindToService adds the accessory
     * serial or the Bluetooth flag, and bindDeviceDriverBLE adds the BLE flag.
     */
    static final String KEY_ACCESSORY_SERIAL = "com.lf.api.controller.usb.ACCESSORY";
    static final String KEY_IS_BLUETOOTH = "com.lf.api.controller.usb.IS_BLUETOOTH";
    static final String KEY_IS_BLE = "com.lf.api.controller.usb.IS_BLUETOOTHLE";
    /**
     * When true, the no-argument constructor starts DebugThread, which plays out a whole session
     * without any console attached.
     */
    static boolean DEBUG_MODE = false;
    /**
     * Passed to every RequestHelper call in login, QR lookup and push connect; no default is
     * assigned here, so it is read exactly as the caller set it.
     */
    public static ENVIRONMENT environment;
    static final String RESPONSE_TOKEN_HEADER_NAME = "Authorization";
    static final String LFVT_API_LOGIN = "account_mobile/mobile_login";
    static final String LFVT_API_BELLUS_QR_LOGIN = "account/qr_login";
    static final String LFVT_API_CONSOLE_STATUS_ONLINE_OFFLINE_STATUS = "assets/console_status";
    static final String TAG = "EquipmentManager";
    /**
     * msg.what codes for lfopen2ConnectionHandler; sendNumberOfPresets and the BLE callbacks post
     * 0 directly, which is WHAT_CONNECTED.
     */
    private static final int WHAT_CONNECTED = 0;
    private static final int WHAT_DISCONNECT = 1;
    private static final int WHAT_SEND_EQUIPMENT_INFO = 2;
    private static final int WHAT_INIT = 3;
    private static final int WHAT_AUTOLOGIN_SUCESS = 4;
    /**
     * Gate checked by getInstance and by several public methods; while it is false they throw, or
     * report InvalidLicenseException to observers and return early.
     */
    static boolean senceValidli = false;
    /**
     * Last generic fitness type read from wahooFlow after an LFOPEN_SERIES_WAHOO connection;
     * volatile because the read happens on a worker thread.
     */
    public static volatile int lastDeviceGenericFitnessType = 0;
    /**
     * Service UUIDs matched against BLE advertisements: UUID_LF marks series 1 and UUID_WAHOO the
     * LFOPEN_SERIES_WAHOO path in the scans below.
     */
    public static final UUID UUID_LF = UUID.fromString("fb694b90-f49e-4597-8306-171bba78f846");
    public static final UUID UUID_WAHOO = UUID.fromString("a026ee07-0a7d-4ab3-97fa-f1500f9feb8b");
    /**
     * Maps a console device type id to a generic category code whose label sits in
     * lfDeviceTypeWahooGenericNameMap, e.g. 32 maps to 2, labelled Bike. sendNumberOfPresets reads
     * it; an id that is not listed gets null back from get.
     */
    public static HashMap<Integer, Integer> lfDeviceTypeToWahooMap = new HashMap<>();
    private static HashMap<Integer, String> lfDeviceTypeWahooGenericNameMap = new HashMap<>();

    static {
        // Category 1 (Treadmill) ids; the groups that follow cover 2 (Bike), 4 (Stepp Mill) and 5
        // (Cross Trainer), and id 0 maps to 0.
        lfDeviceTypeToWahooMap.put(1, 1);
        lfDeviceTypeToWahooMap.put(4, 1);
        lfDeviceTypeToWahooMap.put(14, 1);
        lfDeviceTypeToWahooMap.put(18, 1);
        lfDeviceTypeToWahooMap.put(19, 1);
        lfDeviceTypeToWahooMap.put(21, 1);
        lfDeviceTypeToWahooMap.put(22, 1);
        lfDeviceTypeToWahooMap.put(23, 1);
        lfDeviceTypeToWahooMap.put(36, 1);
        lfDeviceTypeToWahooMap.put(41, 1);
        lfDeviceTypeToWahooMap.put(46, 1);
        lfDeviceTypeToWahooMap.put(49, 1);
        lfDeviceTypeToWahooMap.put(53, 1);
        lfDeviceTypeToWahooMap.put(64, 1);
        lfDeviceTypeToWahooMap.put(68, 1);
        lfDeviceTypeToWahooMap.put(262, 1);
        lfDeviceTypeToWahooMap.put(265, 1);
        lfDeviceTypeToWahooMap.put(266, 1);
        lfDeviceTypeToWahooMap.put(11, 2);
        lfDeviceTypeToWahooMap.put(12, 2);
        lfDeviceTypeToWahooMap.put(27, 2);
        lfDeviceTypeToWahooMap.put(28, 2);
        lfDeviceTypeToWahooMap.put(29, 2);
        lfDeviceTypeToWahooMap.put(30, 2);
        lfDeviceTypeToWahooMap.put(31, 2);
        lfDeviceTypeToWahooMap.put(32, 2);
        lfDeviceTypeToWahooMap.put(38, 2);
        lfDeviceTypeToWahooMap.put(39, 2);
        lfDeviceTypeToWahooMap.put(42, 2);
        lfDeviceTypeToWahooMap.put(47, 2);
        lfDeviceTypeToWahooMap.put(51, 2);
        lfDeviceTypeToWahooMap.put(52, 2);
        lfDeviceTypeToWahooMap.put(55, 2);
        lfDeviceTypeToWahooMap.put(56, 2);
        lfDeviceTypeToWahooMap.put(66, 2);
        lfDeviceTypeToWahooMap.put(67, 2);
        lfDeviceTypeToWahooMap.put(70, 2);
        lfDeviceTypeToWahooMap.put(71, 2);
        lfDeviceTypeToWahooMap.put(77, 2);
        lfDeviceTypeToWahooMap.put(78, 2);
        lfDeviceTypeToWahooMap.put(261, 2);
        lfDeviceTypeToWahooMap.put(264, 2);
        lfDeviceTypeToWahooMap.put(267, 2);
        lfDeviceTypeToWahooMap.put(268, 2);
        lfDeviceTypeToWahooMap.put(60, 4);
        lfDeviceTypeToWahooMap.put(61, 4);
        lfDeviceTypeToWahooMap.put(62, 4);
        lfDeviceTypeToWahooMap.put(63, 4);
        lfDeviceTypeToWahooMap.put(73, 4);
        lfDeviceTypeToWahooMap.put(82, 4);
        lfDeviceTypeToWahooMap.put(2, 5);
        lfDeviceTypeToWahooMap.put(5, 5);
        lfDeviceTypeToWahooMap.put(6, 5);
        lfDeviceTypeToWahooMap.put(16, 5);
        lfDeviceTypeToWahooMap.put(17, 5);
        lfDeviceTypeToWahooMap.put(24, 5);
        lfDeviceTypeToWahooMap.put(25, 5);
        lfDeviceTypeToWahooMap.put(26, 5);
        lfDeviceTypeToWahooMap.put(37, 5);
        lfDeviceTypeToWahooMap.put(43, 5);
        lfDeviceTypeToWahooMap.put(50, 5);
        lfDeviceTypeToWahooMap.put(54, 5);
        lfDeviceTypeToWahooMap.put(57, 5);
        lfDeviceTypeToWahooMap.put(58, 5);
        lfDeviceTypeToWahooMap.put(59, 5);
        lfDeviceTypeToWahooMap.put(65, 5);
        lfDeviceTypeToWahooMap.put(69, 5);
        lfDeviceTypeToWahooMap.put(72, 5);
        lfDeviceTypeToWahooMap.put(74, 5);
        lfDeviceTypeToWahooMap.put(75, 5);
        lfDeviceTypeToWahooMap.put(76, 5);
        lfDeviceTypeToWahooMap.put(83, 5);
        lfDeviceTypeToWahooMap.put(263, 5);
        lfDeviceTypeToWahooMap.put(260, 5);
        lfDeviceTypeToWahooMap.put(0, 0);
        // Labels for the category codes; codes 3, 6, 7 and 8 have labels, but no device id in the
        // map above points to them.
        lfDeviceTypeWahooGenericNameMap.put(0, "Uknown");
        lfDeviceTypeWahooGenericNameMap.put(1, "Treadmill");
        lfDeviceTypeWahooGenericNameMap.put(2, "Bike");
        lfDeviceTypeWahooGenericNameMap.put(3, "Stepper");
        lfDeviceTypeWahooGenericNameMap.put(4, "Stepp Mill");
        lfDeviceTypeWahooGenericNameMap.put(5, "Cross Trainer");
        lfDeviceTypeWahooGenericNameMap.put(6, "Total Body Trainer");
        lfDeviceTypeWahooGenericNameMap.put(7, "Tread Climber");
        lfDeviceTypeWahooGenericNameMap.put(8, "Rower");

    }

    /**
     * Set by the login overloads and cleared by logout; isLoggedin reports whether it is present,
     * and protocol 36 uses it to build the autologin string.
     */
    private OauthProfile oauthProfile;
    /**
     * Tri-state: null until the first result chunk arrives, true while a result transfer is open,
     * and false once one has completed.
     */
    private static volatile Boolean busyRecevingResult = null;

    private Context context;
    private BluetoothAdapter bluetoothAdapterForClassic;
    private String macAddress;
    private String deviceToConnect;
    /**
     * Flow objects for the BLE series; each is created on connect and handed the observer set so
     * it can notify observers itself.
     */
    WahooFlow wahooFlow;
    LFOpen2Flow lfOpen2Flow;
    private Handler connectToBleHandler;
    /**
     * Posts bleScannTimeout 10 seconds after a QR-based BLE scan starts; a matching device removes
     * it before it can fire.
     */
    private Handler bleScanningTimeout = new Handler(Looper.getMainLooper());
    private Runnable bleScannTimeout = new Runnable() {
        @Override
        public void run() {
            // Stops any running LE scan through stopLeHandler, then reports that no matching
            // device was seen in time.
            cleanupBle();
            notifyObserversOnError(new CannotFindBleException("Cannot find equipment ble. maybe someone is connnected to it already"));
        }
    };

    public enum STATUS{CONNECTED_BLUETOOTH, CONNECTED_PUSHNOTIFICATION, FAILED };
    /**
     * Start time of the current result transfer, taken from the first body chunk and used only to
     * log how long the transfer took.
     */
    private Long millisResult;
    private BluetoothGatt gatt;

    public enum CONNECTION_PRIORITY {BLUETOOTH, PUSHNOTIFICATION }
    private Handler stopLeHandler;
    /**
     * Keeps USB permission from being requested twice: set when requestPermission is issued and
     * cleared when usbReceiver gets the answer.
     */
    private boolean _permissionRequestPending;
    private boolean isBle = false;
    /**
     * Counter used only to number the stream log lines in processStream.
     */
    private int streamCount = 0;
    /**
     * Preset index the console last asked for, read in getWorkoutPresetByProtocolCommand; -1 until
     * then, and passed to onWorkoutPresetSent.
     */
    private int lastSelectedPresetIndex = -1;
    /**
     * Result being assembled from protocol 9 and 11 messages; its chunks array is sized by the
     * first body chunk and set back to null when the transfer completes.
     */
    private WorkoutResultData _currentResult = null;
    /**
     * Binder from DeviceConnector, set in mConnection.onServiceConnected and cleared in
     * unbindFromService; the series-1 send methods issue their commands through it.
     */
    private DeviceConnector.ServiceBinder _serviceBinder;
    private PendingIntent _permissionIntent;
    /**
     * Filled either from the USB accessory version in initAccessory or as "a.b.c" from protocol
     * 16.
     */
    private String _consoleVersion = "";
    private SecureRandom random = new SecureRandom();
    BluetoothAdapter ba;
    private BLEAdapter bleAdapter;
    private ConnectionCallback connectionCallback;
    private Runnable lastConnectRunnable;

    /**
     * Goal of the simulated workout in DebugThread, read from the preset's goal-type and
     * goal-value: 1 means time in seconds, 2 distance, 3 calories.
     */
    private volatile int goalType = 0;
    private volatile double goalValue = 0;
    /**
     * Console device type id. It is set from the first two bytes of protocol 1 or from the last
     * three characters of a BLE device name, and processXMlForSending writes it into preset XML.
     */
    private volatile Integer deviceType= 0;
    private class ConsoleInfo
    {
        public int count = 0;
        public double lastDistance = 0;
        public String status;
        public BluetoothDevice device;
        public byte[] scanRecordpayload;
        public ConsoleInfo(int count, double lastDistance, String status, BluetoothDevice device, byte[] scanRecordpayload)
        {
            this.count = count;
            this.lastDistance = lastDistance;
            this.status = status;
            this.device = device;
            this.scanRecordpayload = scanRecordpayload;
        }
    }
    /**
     * Plays out a complete session on a background thread when DEBUG_MODE is on: init, connect,
     * the first observer preset, one stream per second until the goal is met, then a result and a
     * disconnect, with sleeps between the steps.
     */
    private class DebugThread extends Thread
    {
        @Override
        public void run() {
            super.run();
            try {
                sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            notifyObserversOnInit();
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            EquipmentInformation equipmentInformation = new EquipmentInformation();
            notifyObserversOnConnected(equipmentInformation);
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Presets come from the observers; with none, goalType stays 0 and no preset-sent
            // notice is given.
            List<WorkoutPreset> workoutList = getWorkoutlistfromObservers();
            if (workoutList != null && workoutList.size() > 0)
            {

                WorkoutPreset workUnderTesting = workoutList.get(0);
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The preset XML is stored Base64 encoded without line wrapping, so it is decoded
                // with NO_WRAP before parsing.
                byte[] decodeBytes = Base64.decode(workUnderTesting.getPresetXMLString(), Base64.NO_WRAP);
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilbder = null;
                Document doc = null;
                try {
                    // All parser settings sit in one try block, so a parser that rejects one
                    // setting silently skips the rest of the block; parsing still goes ahead
                    // afterwards.
                    try{
                        // disable external entities and DTDs
                        builderFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                        builderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                        builderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");

                        builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        builderFactory.setXIncludeAware(false);
                        builderFactory.setExpandEntityReferences(false);

                    }catch (Exception ex){}

                    dBuilbder = builderFactory.newDocumentBuilder();
                    doc = dBuilbder.parse(new ByteArrayInputStream(decodeBytes));
                    // Only the first workout-preset element is read. A missing goal-type or
                    // goal-value gives null from getTextValue, and parsing it then throws a
                    // NumberFormatException, which is not among the caught types.
                    NodeList presets = doc.getElementsByTagName("workout-preset");
                    Element preset = (Element)presets.item(0);
                    goalType = Integer.parseInt(getTextValue(preset, "goal-type"));
                    goalValue = Double.parseDouble(getTextValue(preset, "goal-value"));
                } catch (IOException e) {

                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                }
                notifyObserversOnWorkoutPresetSent(lastSelectedPresetIndex);
             }
            ArrayList<Double> gpsValues = new ArrayList<>();

            WorkoutStream stream= null;
            double distance = 0;
            int counter = 0;
            double calories = 0;

            // stream starts null, so the loop body runs at least once and gpsValues is never empty
            // when it is averaged below. With goalType 0, isGoalNotMet returns true for every
            // stream, so only goal types 1 to 3 end the loop.
            while(isGoalNotMet(stream))
            {
                stream= new WorkoutStream();
                switch (goalType)
                {
                    // The target is written on each fresh stream so isGoalNotMet can compare
                    // against it; distance is scaled by 100, the same as the accumulated distance
                    // below.
                    case 1:stream.setTargetWorkoutSeconds(goalValue); break;
                    case 2: stream.setTargetDistance(goalValue*100);break;
                    case 3: stream.setTargetCalories(goalValue);break;
                }
                // random speed for this tick
                double randomValuesNextCheck = (random.nextInt(7)+5)*10;
                // nextInt(7) gives 0 to 6, so the speed runs from 50 to 110 in steps of 10; at 60,
                // one tick adds 60/3600/10, about 0.00167, to the distance.
                gpsValues.add(randomValuesNextCheck);
                double nextDistance = (randomValuesNextCheck/60/60)/10;
                distance += nextDistance;
                // Calories grow by 0.2 per tick, so a 10-calorie goal is met after 50 streams.
                double nextRandomCalories = 0.2;
                calories += nextRandomCalories;
                stream.setCurrentSpeed(randomValuesNextCheck);
                stream.setAccumulatedDistance(distance*100);
                stream.setAccumulatedCalories(calories);
                stream.setWorkoutElapseSeconds(counter);
                notifyObserversOnStreamReceived(stream);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                counter++;
            }
            try {
                sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            double sumSpeed = 0;
            for (double value: gpsValues)
            {
                sumSpeed+= value;
            }
            // Average of the per-tick speeds, e.g. ticks at 50, 70 and 90 give 70.
            double avgSpeed = sumSpeed / gpsValues.size();
            WorkoutResult result = new WorkoutResult();
            // Fills the built-in result template with the simulated totals and the goal that was
            // read from the preset.
            String xml = Base64WorkoutResultFactory(calories, counter, distance, avgSpeed, goalType, goalValue);
            try {

                result.setEquipmentResultxml(xml);
            } catch (Exception e) {
                e.printStackTrace();
            }



            notifyObserversOnWorkoutResultReceived(result);
            try {
                sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            notifyObserversOnDisconnected(false);
        }
    }
    private WorkoutStream lastStream;
    private long lastInclineSet = 0;

    /**
     * Decides whether DebugThread keeps streaming: true for a null stream, otherwise the
     * accumulated value is compared with the target for goalType. E.g. for goalType 1 with a
     * 600-second target, a stream at 599 seconds returns true and one at 600 returns false.
     */
    private boolean isGoalNotMet(WorkoutStream stream) {

         if (stream == null)
            return true;
        switch (goalType)
        {

            case 1: return stream.getWorkoutElapseSeconds() < stream.getTargetWorkoutSeconds();
            case 2:return stream.getAccumulatedDistance() < stream.getTargetDistance();
            case 3:return stream.getAccumulatedCalories() < stream.getTargetCalories();
            default: return  true;
        }
    }

    private ArrayList<WorkoutPreset> _filteredDeviceWorkouts;

    /**
     * Series codes stored in LFOPEN_SERIES_VERSION and sent as msg.what by the scan callbacks; 2
     * is the LFOPEN_SERIES_WAHOO path and 3 is series 2.
     */
    public static final int LFOPEN_SERIES_LOPEN1 = 1;

    public static final int LFOPEN_SERIES_LOPEN2 = 3;

    public static final int LFOPEN_SERIES_WAHOO = 2;
    /**
     * Chooses the transport for the send methods; null or LFOPEN_SERIES_LOPEN1 means the
     * DeviceConnector binder.
     */
    public volatile Integer LFOPEN_SERIES_VERSION = LFOPEN_SERIES_LOPEN1;

    //determines if console is online or not. will be null no info known
    private Boolean isConsoleOnline;

    private  static WorkoutManager _instance = null;
    /**
     * Creates the singleton lazily with the no-argument constructor, so a DEBUG_MODE build starts
     * DebugThread here, and the instance has no Context until attachToContext is called. Throws
     * until senceValidli is true.
     */
    public static WorkoutManager getInstance()
    {
            if (!senceValidli) {
                throw new RuntimeException("Lfconnect Service not initialized. Please call LfconnectDataService");
            }
        if (_instance == null)
            _instance = new WorkoutManager();
        return _instance;
    }

    /**
     * Callback for one connection attempt: onCompelete carries the resulting STATUS and device
     * data, and the two error methods carry an error code and text for their channel.
     */
    public interface ConnectionCallback {
        public void onCompelete(STATUS STATUS, String deviceData);
        public void onPushNotificationError(int errorCode, String description);
        public void onBluetoothError(int errorCode, String description);
    }

    /**
     * Estimates distance from signal strength with ratio = rssi/txPower. Below 1 the result is
     * ratio^10, otherwise 0.89976·ratio^7.7095 + 0.111. E.g. rssi -50 with txPower -59 gives ratio
     * 0.847 and about 0.19; rssi -70 gives ratio 1.186 and about 3.46. An rssi of 0 returns -1.
     */
    static protected double  calculateBleDistanceAccuracy(int txPower, double rssi) {
        if (rssi == 0) {
            return -1.0; // if we cannot determine distance, return -1.
        }

        double ratio = rssi*1.0/txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio,10);
        }
        else {
            return (0.89976)*Math.pow(ratio,7.7095) + 0.111;
        }
    }

    /**
     * Receives each series-1 ProtocolCommand from the DeviceConnector binder; it is registered in
     * mConnection.onServiceConnected.
     */
    private ServiceListener lfopen1ServiceListener = new ServiceListener() {
        // Unpairs the classic device when one was used, tells observers, then runs stop() and
        // unbinds. stop() clears the observer set, so the disconnect notice has to go out before
        // it.
        @Override
        public void onDeviceDisconnected() {
            try {
                if (macAddress != null)
                    BluetoothClassicAdapter.unpairDevice(bluetoothAdapterForClassic.getRemoteDevice(macAddress));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            notifyObserversOnDisconnected(false);
            stop();
            try {
                unbindFromService();
                Log.d("autologinbluetooth","unbound");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataReceived(final ProtocolCommand pCommand) {

                byte  protocolid = pCommand.mProtocolId;
                // Each case handles one console message id; any reply is written back through
                // _serviceBinder inside the helper that case calls.
                switch (pCommand.mProtocolId)
                {
                    case 1: // console requesting number of presets
                        // Runs on a new thread that prepares a Looper; Looper.loop() then keeps
                        // that thread running after the reply has been sent.
                        new Thread()
                        {
                            @Override
                            public void run() {
                                Looper.prepare();
                                sendNumberOfPresets(pCommand);
                                Looper.loop();
                            }
                        }.start();

                        break;
                    case 3: // console requesting preset list
                        returnPresetList(pCommand);
                        break;
                    case 5: // console requesting preset data
                        returnPresetData(pCommand);
                        // Reported right after the data has been written, using the index that
                        // returnPresetData stored.
                        notifyObserversOnWorkoutPresetSent(lastSelectedPresetIndex);
                        break;
                    case 9: // results file name
                    case 11: // results file body
                        // On an exception, isokaytoRead is set back to true so a later transfer is
                        // accepted, and the error goes to observers through onError.
                        try {
                        receiveResultsData(pCommand);
                        } catch (Exception e) {
                            isokaytoRead = true;
                            notifyObserversOnError(e);
                        }
                        break;
                    case 16: // console version
                        // Three version bytes joined with dots, e.g. 1, 2 and 3 give "1.2.3".
                        _consoleVersion = pCommand.mProtocolMessage[0] + "." + pCommand.mProtocolMessage[1] + "." + pCommand.mProtocolMessage[2];
                        break;
                    case 19: // stream data
                        // The parsed stream is kept in lastStream and handed to observers at once.
                        lastStream = processStream(pCommand);
                        notifyObserversOnStreamReceived(lastStream);
                        break;
                    case 21:
                    case 23:
                    case 35:
                        break;
                    case 25: // console online or offline
                        int status = pCommand.mProtocolMessage[0];
                        int offlineLoginEnabled = pCommand.mProtocolMessage[1];
                        break;
                    case 27:
                        Log.d("sample", "lfopen ack incline");
                        break;
                    case 29:
                        Log.d("sample", "lfopen ack watts");
                        break;
                    case 31:
                        Log.d("sample", "lfopen ack level");
                        break;
                    case 33:
                        Log.d("sample", "lfopen ack thr");
                        break;
                    case 36: // console requesting user profile
                        Log.d("lfopen_autologin", "CONSOLE_REQUESTING_FOR_USER_PROFILE");


                        // The profile is sent only when someone is logged in; otherwise the
                        // request is only logged and the console gets no reply.
                        if (oauthProfile!=null)
                        {

                            String user = oauthProfile.autoLoginString();
                        returnUserInfo(user);

                            // Observers hear about the autologin on a separate thread that has its
                            // own Looper.
                            new Thread()
                            {
                                @Override
                                public void run() {
                                    super.run();
                                    Looper.prepare();
                                    notifyObserversOnAutologinSent();
                                    Looper.loop();
                                }
                            }.start();

                        Log.d("lfopen_autologin","sending user profile");
                        }else
                        {

                            Log.d("lfopen_autologin","not signedIn");
                        }
                        break;
                    case 38: // console requesting user settings
                        Log.d("lfopen_autologin", "CONSOLE_REQUESTING_FOR_USER_SETTINGS");

                        new Thread()
                        {
                            @Override
                            public void run() {
                                Looper.prepare();
                                notifyObserversDisplaySettingsRequest();
                                Looper.loop();
                            }
                        }.start();

                        break;
                    default:
                        // Ids from 1 to 0x27 that no case handles are ignored; anything outside
                        // that range, including negative byte values, is reported as
                        // InvalidProtocolException.
                        if (pCommand.mProtocolId>=0x28 || pCommand.mProtocolId<0x01){
                            notifyObserversOnError(new InvalidProtocolException());
                        }
                        break;
                }
        }
    };

    /**
     * Registered by initBluetoothAccessory for bond changes and pairing requests; it acts only on
     * the device whose address equals macAddress.
     */
    private final BroadcastReceiver bluetoothReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (macAddress != null && macAddress.contentEquals(device.getAddress())) {
                    final int state = device.getBondState();
                    // Once bonded, the classic adapter opens the connection. Dropping to BOND_NONE
                    // clears macAddress and broadcasts both a failed connect and a disconnect.
                    if(state == BluetoothDevice.BOND_BONDED){
                        BluetoothClassicAdapter.getInstance().connect(device);
                    }else if(state == BluetoothDevice.BOND_NONE){
                        //Notify Error
                        macAddress = null;
                        Intent conectedIntent = new Intent("com.lf.api.FILTER_KEY_CONSOLE_BLUETOOTH_CONNECTED");
                        conectedIntent.putExtra("isFail", true);
                        context.sendBroadcast(conectedIntent);
                        Intent disconnectIntent = new Intent("com.lf.api.FILTER_KEY_CONSOLE_DISCONNECTED");
                        disconnectIntent.putExtra("isFail", true);
                        context.sendBroadcast(disconnectIntent);
                    }
                }

            }else if("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)){
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String address = device.getAddress();

                // macAddress is copied once so the null check and the comparison see the same
                // value.
                final String tempMacAddress = macAddress;

                if (tempMacAddress != null && tempMacAddress.contentEquals(address)) {
                    Log.d(TAG, "Attempting to pair");
                    // Confirms the pairing request through BluetoothClassicAdapter, but only for
                    // the expected address.
                    BluetoothClassicAdapter.setPairingConfirmation(device);
                }

            }

        }
    };
    /**
     * Chooses the bind extras in bindToService: true for classic Bluetooth, false for USB.
     */
    private boolean isBluetooth = false; //if usb or bluetooth is used
    /**
     * Payload length of the current body chunk, which is the message length minus 3; null when no
     * transfer is active.
     */
    private Integer superSize = null;
    /**
     * Gate for accepting body chunks: cleared while a complete result is assembled, and set again
     * afterwards or on error.
     */
    private boolean isokaytoRead = true;


    /**
     * Returns the text of the first descendant element named tagName, or null when there is none.
     * An element with no child text makes getFirstChild() return null, so the call throws.
     */
    private String getTextValue(Element ele, String tagName) {
        String textVal = null;
        NodeList nl = ele.getElementsByTagName(tagName);
        if(nl != null && nl.getLength() > 0) {
            Element el = (Element)nl.item(0);
            textVal = el.getFirstChild().getNodeValue();
        }

        return textVal;
    }

    /**
     * Reassembles a workout result file sent by the console. Protocol 9 carries the file name and
     * opens a fresh WorkoutResultData; each protocol 11 message carries one numbered chunk. When
     * the count of received chunks reaches the announced total, the chunks are joined in index
     * order, acknowledged with a checksum, turned into a WorkoutResult and sent to observers;
     * until then observers get a progress fraction.
     */
    private void receiveResultsData(ProtocolCommand command) throws Exception {


        if (command.mProtocolId == 9) {

            _currentResult = new WorkoutResultData();
            _currentResult.mFileName = new String(ByteArrayHelper.intArrayToByteArray(command.mProtocolMessage), Charset.forName("UTF-8"));
            // remove terminating character
            _currentResult.mFileName = _currentResult.mFileName.substring(0, _currentResult.mFileName.length() - 1);
            // Spaces become underscores, e.g. "my run.xml" followed by a terminator ends up as
            // "my_run.xml".
            _currentResult.mFileName = _currentResult.mFileName.replace(' ', '_');
            LogWriter.getInstance(null).addToLog("Set data file name to: " + _currentResult.mFileName);
            // Command 10 with no payload acknowledges the name, and progress 0.05 tells observers
            // that the transfer has started.
            ProtocolCommand stCommand = new ProtocolCommand((byte) 10, new int[]{});
            if (_serviceBinder != null) {
                _serviceBinder.issueCommand(stCommand);
            }
            NewLogger.getInstance().log("ResultBin:ack sent");
            notifyObserversOnStartTransferWorkoutResult(0.05f);
            // Returning here skips the completion check below, which needs a chunks array that
            // only a body chunk creates.
            return;

        } else if (command.mProtocolId == 11)
        {
            if (isokaytoRead) {
                // The first chunk of a transfer sets busyRecevingResult and starts the timer;
                // later chunks leave both as they are.
                if (busyRecevingResult == null )
                {
                    busyRecevingResult = true;
                }
                if (millisResult == null)
                {
                    millisResult = System.currentTimeMillis();
                }
                // A chunk needs at least the index, the count and one trailing value; shorter
                // messages are dropped.
                if (command.mProtocolMessage.length < 3) {
                    return;
                }
                // The payload is everything between the two header values and the last value, e.g.
                // a 259-value message carries 256 payload values at indexes 2 to 257.
                superSize = command.mProtocolMessage.length-3;
                if (_currentResult != null && _currentResult.chunks == null) {
                    // mProtocolMessage[0] = chunk index
                    // mProtocolMessage[1] = total chunk count
                    int chunkCount = command.mProtocolMessage[1];
                    if (chunkCount <= 0) {
                        return;
                    }
                    // The array is sized once, from the first chunk's count; a count of 0 or less
                    // leaves the transfer unstarted.
                    _currentResult.chunks = new int[chunkCount][];
                }
                final int chunkIndex = command.mProtocolMessage[0];
                // An index outside 0 to count-1, or a chunk with no open result, is dropped
                // without changing the count.
                if (_currentResult == null || _currentResult.chunks == null
                        || chunkIndex < 0 || chunkIndex >= _currentResult.chunks.length) {
                    return;
                }
                NewLogger.getInstance().log("\nResult Received chunk index " + chunkIndex);
                byte[] bytearra = ByteArrayHelper.intArrayToByteArray(command.mProtocolMessage);
                NewLogger.getInstance().log("bin\n");

                NewLogger.getInstance().log(ByteArrayHelper.arrayToReadableString(bytearra.length, bytearra));

                // Each chunk lands in its own slot, so chunks may arrive in any order. A repeated
                // index overwrites its slot but still increments chunksReceived.
                _currentResult.chunks[chunkIndex] = new int[superSize];
                System.arraycopy(command.mProtocolMessage, 2, _currentResult.chunks[chunkIndex], 0, superSize);
                _currentResult.chunksReceived += 1;
            }
        }

        // Completion test: e.g. with 8 announced chunks, the eighth accepted chunk leads into this
        // branch.
        if (_currentResult.chunksReceived >= _currentResult.chunks.length) {
            notifyObserversOnStartTransferWorkoutResult(1.0f);

            // Further body chunks are ignored while the file is being assembled.
            isokaytoRead = false;
            superSize = null;

            // The checksum echoed in command 12 is the value at index length-2 of the last message
            // handled, which is its last payload value; any failure leaves 0.
            int checksum = 0;
            try {
                checksum = command.mProtocolMessage[command.mProtocolMessage.length - 2];
                LogWriter.getInstance(null).addToLog("checksumsaved");
            } catch (Exception ex) {
            }
            ProtocolCommand bCommand = new ProtocolCommand((byte) 12, new int[]{checksum});

            _serviceBinder.issueCommand(bCommand);

            try {

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Chunks are joined by slot index, so slot order decides the file layout, not
                // arrival order.
                for (int i = 0; i < _currentResult.chunks.length; ++i) {
                    byte[] bytes = ByteArrayHelper.intArrayToByteArray(_currentResult.chunks[i]);
                    output.write(bytes);
                }
                byte[] imageBytes = output.toByteArray();

                long currentMillis = System.currentTimeMillis();

              long   timeResult = currentMillis - millisResult;
              LogWriter.getInstance(null).addToLog("timeResult:"+timeResult);
                Log.e("lfopen","timeResult:"+timeResult);
                Log.e("lfopen", "size" + imageBytes.length);
                LogWriter.getInstance(null).addToLog("size:"+imageBytes.length);
                output.close();

                WorkoutResult workResult = new WorkoutResult(2);
                String rawResult =new String (imageBytes,"UTF-8");
                LogWriter.getInstance(null).addToLog("workout result:"+rawResult);

                // collapse repeated newlines
                rawResult = rawResult.replaceAll("\n+","\n");
                // convert date stamps to now (UTC)
                Date date = new Date();
                // Pattern Z gives e.g. +0000 in UTC, and the substring split below turns it into
                // +00:00 for an ISO-style offset.
                sdfTimezone.setTimeZone(TimeZone.getTimeZone("UTC"));
                String timezone = sdfTimezone.format(date);

                try {
                    timezone = timezone.substring(0, 3) + ":" + timezone.substring(3);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                sdfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                // A stamp of the form yyyy-MM-ddTHH:mm:ss+00:00 replaces the first create-date,
                // modify-date and date-time values, so the stored result carries the time it was
                // received rather than the console's time.
                String nowAsISO = sdfDate.format(date) + timezone;
                rawResult = rawResult.replaceFirst("<create-date>.+<\\/create-date>", "<create-date>" + nowAsISO + "</create-date>");
                rawResult = rawResult.replaceFirst("<modify-date>.+<\\/modify-date>", "<modify-date>" + nowAsISO + "</modify-date>");
                rawResult = rawResult.replaceFirst("<date-time>.+<\\/date-time>", "<date-time>" + nowAsISO + "</date-time>");
                LogWriter.getInstance(null).addToLog("after datereplace:"+rawResult);
                Log.e("lfopen","resultSize:"+rawResult.length());

                try {
                    Log.e("lfopen","result:"+rawResult);
                    workResult.setEquipmentResultxml(rawResult);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                LogWriter.getInstance(null).addToLog("passing to EventBuss");
                LogWriter.getInstance(null).addToLog("equipmentResult:"+String.valueOf(workResult));
                // Observers receive the result before the state below is reset.
                notifyObserversOnWorkoutResultReceived(workResult);


            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException ioe) {
                LogWriter.getInstance(null).addToLog("ERROR: Output file write failed.");
                ioe.printStackTrace();
            }

            // Reset for the next transfer: chunks set to null, reading enabled again, and the busy
            // flag set to false.
            _currentResult.chunks = null;
            isokaytoRead = true;
            busyRecevingResult = false;
        } else {

                Log.e("LFopen", _currentResult.chunksReceived + " out of " + _currentResult.chunks.length);
                // Progress fraction, e.g. 3 of 8 chunks gives 0.375, capped at 1.
                float result = (float) _currentResult.chunksReceived / (float) _currentResult.chunks.length;
            result = result > 1?1:result;
                notifyObserversOnStartTransferWorkoutResult(result);
        }
    }

    /**
     * Effort levels for calculateCalories, worth 10, 8, 5 and 3 MET in that order.
     */
    public static enum INTENSITY {EXTREME, VIGOROUS, MODERATE, LIGHT }

    /**
     * Each notify helper walks the ConcurrentSkipListSet of observers and skips null entries;
     * iterating that set does not throw if observers register or unregister during the loop.
     */
    private void notifyObserversDisplaySettingsRequest() {
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onDisplaySettingsRequest();
                }
            }
        }
    }

    private void notifyObserversOnInit() {
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onInit();
                }
            }
        }
    }
    private void notifyObserversOnConnection() {
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onConnection();
                }
            }
        }
    }

    /**
     * Passes the current series along so observers know which transport connected.
     */
    void notifyObserversOnConnected(EquipmentInformation eq) {
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onConnected(LFOPEN_SERIES_VERSION,eq);
                }
            }
        }
    }
    
    /**
     * A null exception is dropped without notice.
     */
    void notifyObserversOnError(Exception e) {
        if (e != null) {
            if (_observerCollections != null && _observerCollections.size() != 0) {
                for (EquipmentObserver observer : _observerCollections) {
                    if (observer != null) {
                        observer.onError(e);
                    }
                }
            }
        }
    }

    void notifyObserversOnDeviceInfo(CardioEquipmentInfo deviceInfo) {
        if (deviceInfo != null)
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onEquipmentInfo(deviceInfo);
                }
            }
        }
    }
    /**
     * Collects replayable results from every observer for the given number of days; any exception,
     * such as an observer returning null, ends the collection and keeps what was added so far.
     */
    private List<ReplayableResult> getReplaybleResultslistfromObservers(int numberLastDays)
    {
        List<ReplayableResult> replayableResults = new ArrayList<ReplayableResult>();
        if (_observerCollections != null && _observerCollections.size() != 0) {
            try {
                for (EquipmentObserver observer : _observerCollections) {
                    if (observer != null) {
                        List<ReplayableResult> listResults = observer.onSendingReplayableResults(numberLastDays );
                        replayableResults.addAll(listResults);
                    }
                }
            }catch (Exception ex){}
            }
        return replayableResults;
    }

    /**
     * Concatenates the presets of all observers in set order; onSendingWorkoutPreset is called
     * twice per observer, once for the null test and once for the data.
     */
    private List<WorkoutPreset> getWorkoutlistfromObservers()
    {
        List<WorkoutPreset> workoutPresets = new ArrayList<WorkoutPreset>();
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null && observer.onSendingWorkoutPreset() != null) {
                    workoutPresets.addAll(observer.onSendingWorkoutPreset());
                }
            }
        }
        return workoutPresets;
    }
    /**
     * Resets the connection flags, tells observers, then calls stop(). stop() empties the observer
     * set, so observers must register again after each disconnect; with no observers, stop() is
     * not called here.
     */
    private void notifyObserversOnDisconnected(boolean reconnecting) {
        ignoreNextConnection= false;
        lfopen2SerivceBound = false;
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onDisconnected();
                }
            }
            try {
                stop();
            } catch (Exception e) {
            }
        }
    }

    private void notifyObserversOnWorkoutPresetSent(int index) {
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onWorkoutPresetSent(index);
                }
            }
        }
    }

    /**
     * Null streams are dropped before any observer sees them.
     */
    private void notifyObserversOnStreamReceived(WorkoutStream stream) {
        if (stream != null) {
            if (_observerCollections != null && _observerCollections.size() != 0) {
                Log.d("lfopen", "march3: obserservers with size:" + _observerCollections.size());

                for (EquipmentObserver observer : _observerCollections) {
                    if (observer != null) {
                        observer.onStreamReceived(stream);
                    }
                }
            }
        }
    }

    /**
     * Tracks whether a pause has already been reported, so one pause notice goes out per pause;
     * processStream sets and clears it from the workoutState value.
     */
    private boolean isOnPause = false;
    private Handler delayedOnPauseHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted to the main looper, so pause notices reach observers on the UI thread wherever
     * processStream runs.
     */
    private Runnable delayedOnPause = new Runnable() {
        @Override
        public void run() {
            notifyObserversWorkoutPaused();
        }
    };
    private void notifyObserversWorkoutPaused() {
        for (EquipmentObserver observer : _observerCollections) {
            if (observer != null) {
                observer.onWorkoutPaused();
            }
        }

    }

    private void notifyObserverOnWorkoutResume() {
        for (EquipmentObserver observer : _observerCollections) {
            if (observer != null) {
                observer.onWorkoutResume();
            }
        }

    }

    /**
     * A null result or a null observer set only writes a log line; otherwise every observer gets
     * the result, and its class is logged.
     */
    private void notifyObserversOnWorkoutResultReceived(WorkoutResult result) {
        if (result != null) {
            if (_observerCollections != null) {
                LogWriter.getInstance(null).addToLog("obseverss:" + _observerCollections);
                LogWriter.getInstance(null).addToLog("obseversSize:" + _observerCollections.size());
                for (EquipmentObserver observer : _observerCollections) {
                    if (observer != null) {
                        observer.onWorkoutResultReceived(result);
                        NewLogger.getInstance().log("observer:" + observer.getClass());
                    } else {
                        NewLogger.getInstance().log("observer:null");
                    }


                }
            }else
            {
                LogWriter.getInstance(null).addToLog("obseverss are null " );

            }
        }else
        {
            LogWriter.getInstance(null).addToLog("WOrkoutResult is Null. method:notifyObserversOnWorkoutResultReceived");
        }
    }


    /**
     * Reads the UUID at both fixed advertisement offsets and reports whether either one equals
     * UUID_WAHOO.
     */
    boolean isWahoo(byte[] scanRecord)
    {


              UUID ulf= extractUUIDFromScanRecord(scanRecord,false);
              UUID ulfsecond =extractUUIDFromScanRecord(scanRecord,true);

        if (UUID_WAHOO.compareTo(ulf) == 0 || UUID_WAHOO.compareTo(ulfsecond) ==0)
        {
            System.out.print("");
            return true;
        }else
        {
            return false;
        }
    }


    /**
     * ScanRecord variant: converts the advertised service UUID list to an array; a missing record
     * or list gives false.
     */
    boolean hasWahoo(ScanRecord record)
    {
        if (record == null || record.getServiceUuids()==null)
            return  false;
       ParcelUuid[] arrayUuids = new ParcelUuid[record.getServiceUuids().size()];

        return  hasWahoo(record.getServiceUuids().toArray(arrayUuids));

    }
    boolean hasFTMS(ScanRecord record)
    {
        if (record == null || record.getServiceUuids()==null)
            return  false;
        ParcelUuid[] arrayUuids = new ParcelUuid[record.getServiceUuids().size()];

        return hasFTMS(record.getServiceUuids().toArray(arrayUuids));

    }


    /**
     * Linear search for UUID_WAHOO among the advertised service UUIDs; hasFTMS below does the same
     * for the FTMS service.
     */
    boolean hasWahoo(ParcelUuid[] scanRecord)
    {
        if (scanRecord == null)
            return  false;
        for(ParcelUuid uuid:scanRecord)
          if(UUID_WAHOO.compareTo(uuid.getUuid()) == 0)
            return  true;

        return false;
    }
    boolean hasFTMS(ParcelUuid[] scanRecord)
    {
        if (scanRecord == null)
            return  false;
        for(ParcelUuid uuid:scanRecord)
            if(Constants.uuidServiceFTMS.compareTo(uuid.getUuid()) == 0)
                return  true;

        return false;
    }
    /**
     * True when either UUID slot of the raw record holds one of the three recognised service
     * UUIDs.
     */
    public static boolean isLFBLE(byte[] scanRecord)
    {


        UUID ulf= extractUUIDFromScanRecord(scanRecord,false);
        UUID ulfsecond =extractUUIDFromScanRecord(scanRecord,true);

       return isLFBLE(ulf) || isLFBLE(ulfsecond);
    }
    /**
     * The recognised services are UUID_LF, UUID_WAHOO and the FTMS service from Constants; null
     * gives false.
     */
    public static boolean isLFBLE(UUID uuid)
    {
        if (uuid == null)
            return  false;
        if (UUID_LF.compareTo(uuid)==0)
        {
            return  true;
        }
        if (UUID_WAHOO.compareTo(uuid) ==0)
            return  true;

        if (Constants.uuidServiceFTMS.compareTo(uuid) ==0)
            return  true;

      return false;
    }
    // reads a 16-byte service UUID (stored little-endian) from a raw advertisement payload
    public static UUID extractUUIDFromScanRecord(byte[] scanRecordpayload, boolean second)
    {
        if (scanRecordpayload != null) {
            String arrStr = ByteArrayHelper.arrayToReadableString(scanRecordpayload);
        }
        // The first UUID is copied from offset startpayload-1, which is 5, and the second from
        // offset 19, 16 bytes each. A null payload makes the copy throw and the method returns
        // null; a payload too short for the offset leaves the buffer zero-filled.
        int startpayload=0;
        if (scanRecordpayload != null) {
            startpayload=6;
        }
        ByteBuffer bb = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN);

            try {
                byte[] payload = new byte[16];
                try {
                    if (second) {
                        System.arraycopy(scanRecordpayload, 19, payload, 0, 16);
                    } else {
                        System.arraycopy(scanRecordpayload, startpayload - 1, payload, 0, 16);
                    }
                    Log.e("not", "");
                } catch (ArrayIndexOutOfBoundsException ex) {
                    Log.e("outofbounds", "");
                    ex.printStackTrace();
                    //less than 16 bytes. do nothing.

                }
                bb.put(payload);
                Collections.reverse(Arrays.asList(payload));
                // The loop writes the 16 bytes in reverse, turning the advertisement's
                // little-endian order into the big-endian order the UUID constructor expects:
                // payload[0] ends up at index 15.
                byte[] tempPayload = new byte[16];
                int count = 0;
                for (int i = tempPayload.length - 1; i >= 0; i--) {
                    tempPayload[i] = payload[count];
                    count++;
                }
                count = 0;
                payload = tempPayload;

                ByteBuffer bb2 = ByteBuffer.wrap(payload);
                // The first 8 bytes form the most significant half and the last 8 bytes the least
                // significant half.
                long mostSigBits = bb2.getLong();
                long leastSigBits = bb2.getLong();
                UUID uuid = new UUID(mostSigBits, leastSigBits);


                System.out.print("\'");
                return uuid;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        return  null;
    }
    /**
     * Scans for compatible consoles for the given number of milliseconds and reports each device
     * once to callback, with its series and RSSI. Must run on the main thread; returns false on an
     * OS older than JELLY_BEAN_MR2 or with Bluetooth off, and throws on a timeout below 1 or a
     * null callback.
     */
    public boolean scanforCompatibleEquipments(final LifefitnessLEScanResult callback, final long miliseconds)

    {
      if (Looper.getMainLooper().getThread() != Thread.currentThread())
      {
          throw new RuntimeException("Run on main thread");
      }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            Log.e("lfopen","android version not compatible");
            return  false;
        }

        if (miliseconds < 1)
        {
            throw new RuntimeException("Timeout required");
        }
        if (callback == null)
        {
            throw new RuntimeException("Callback required");
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            Log.e("lfopen","Bluetooadapter is disabled. cannot scan");
            return false;
        }
        callback.onScanStart();

        // Devices are deduplicated on the main thread, so a device seen in many scan results gives
        // one onLifeFitnessEquipmentFound call; msg.what carries the series and arg1 the RSSI.
        final  HashSet<BluetoothDevice> uniqueDevices = new HashSet<>();
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BluetoothDevice device = (BluetoothDevice) msg.obj;

                if (!uniqueDevices.contains(device))
                {
                    uniqueDevices.add(device);
                    callback.onLifeFitnessEquipmentFound(device, msg.arg1,msg.what);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {


            final BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            // The filters limit results to advertisements that carry UUID_LF or UUID_WAHOO.
            ArrayList<ScanFilter> filters = new ArrayList<ScanFilter>();
            filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(UUID_LF.toString())).build()); //LFOPEN
            filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString( UUID_WAHOO.toString())).build()); //Wahooo+lfopen2

            leScanCallbacklolipoop = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);

                    // Only the first advertised service UUID decides: if it equals
                    // uuidServiceWahooLfopen2, a name containing "lf" gives LFOPEN_SERIES_LOPEN2
                    // and any other name LFOPEN_SERIES_WAHOO; other devices stay series 1.
                    boolean lopen2flag =  result.getScanRecord().getServiceUuids() != null?
                            result.getScanRecord().getServiceUuids().get(0).getUuid().equals(WahooFlow.uuidServiceWahooLfopen2):false;

                    int lfoptype=LFOPEN_SERIES_LOPEN1;

                    if (lopen2flag)
                    {
                        boolean isLopen2=false;
                        String name = result.getDevice().getName().toLowerCase();
                        if (name.contains("lf"))
                        {
                            isLopen2=true;
                        }

                        // a name containing "lf" marks LFopen2, otherwise Wahoo
                        lfoptype = isLopen2?LFOPEN_SERIES_LOPEN2:LFOPEN_SERIES_WAHOO;

                    }
                    mainThreadHandler.obtainMessage(lfoptype,result.getRssi(),0,result.getDevice()).sendToTarget();
                }
            };
            scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), leScanCallbacklolipoop);
            // Stops the scan and tells the callback once the timeout has passed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanner.stopScan(leScanCallbacklolipoop);
                    callback.onScanEnd();
                }
            },miliseconds);

        }else
        {

            // The older API takes no filters, so each result is checked with isLFBLE and then
            // classed with isWahoo and its name.
            leScanCallbackPreLollipop = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    String name = device.getName();
                    if (isLFBLE(scanRecord))
                    {
                        int servicetype = isWahoo(scanRecord)
                                ? (name.toLowerCase().contains("lf") ? LFOPEN_SERIES_LOPEN2 : LFOPEN_SERIES_WAHOO)
                                : LFOPEN_SERIES_LOPEN1;
                        mainThreadHandler.obtainMessage(servicetype,rssi,0,device).sendToTarget();
                    }

                }
            };

            ba.startLeScan(leScanCallbackPreLollipop);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ba.stopLeScan(leScanCallbackPreLollipop);
                    callback.onScanEnd();
                }
            },miliseconds);
        }
        return  true;
    }

    /**
     * Binds DeviceConnector, and mConnection completes the link once the service is up. The extras
     * tell it to use classic Bluetooth or which USB accessory serial to open; a
     * NoClassDefFoundError while reading the accessory is swallowed.
     */
    private void bindToService(){

        Intent bindIntent = new Intent(context, DeviceConnector.class);
        if(isBluetooth){
            bindIntent.putExtra(KEY_IS_BLUETOOTH, true);
        }else{
            try{
                if(_usbAccessory_comusb != null){
                    bindIntent.putExtra(KEY_ACCESSORY_SERIAL, _usbAccessory_comusb.getSerial());
                }
            }catch(NoClassDefFoundError e)
            {

            }
        }

        context.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
    }


    private void openAccessory() {
        bindToService();
    }


    /**
     * Broadcasts a console disconnect, unregisters the listener id from the binder, stops the
     * DeviceConnector instance and unbinds. Unbinding a connection that was never bound throws
     * IllegalArgumentException, which is ignored.
     */
    private void unbindFromService() throws Exception{
        context.sendBroadcast(new Intent("com.lf.api.FILTER_KEY_CONSOLE_DISCONNECTED"));
        if (_serviceBinder != null) {
            try {
                _serviceBinder.unregisterListener(_binderId);
            }catch (Exception ex)
            {}
            _serviceBinder = null;
        }
        if(DeviceConnector.getInstance() != null){
            DeviceConnector.getInstance().stopService();
        }
        try {
            context.unbindService(mConnection);
        }catch (Exception ex){}
    }

    private void closeAccessory() {
        _usbAccessory_comusb = null;
    }

    private int _binderId;
    /**
     * Decodes a series-1 stream message. Two-byte fields are big-endian signed shorts, e.g. bytes
     * 0x01 and 0x2C at indexes 1 and 2 give 300 elapsed seconds, and single-byte fields are used
     * as given. A message too short for a field stops the first block there and leaves later
     * fields at their defaults; the heart-rate-zone block is tried on its own.
     */
    private WorkoutStream processStream(ProtocolCommand command) {
        byte[] streambytesentire = ByteArrayHelper.intArrayToByteArray(command.mProtocolMessage);
        Log.e("stream", (++streamCount)+":"+ByteArrayHelper.arrayToReadableString(streambytesentire.length, streambytesentire));
        WorkoutStream stream = new WorkoutStream();
        ByteBuffer buffer = ByteBuffer.allocate(2);
        try {
            ByteBuffer elapseSeconds = ByteBuffer.allocate(2);
            elapseSeconds.put((byte) command.mProtocolMessage[1]);
            elapseSeconds.put((byte) command.mProtocolMessage[2]);
            stream.setWorkoutElapseSeconds(elapseSeconds.getShort(0));

            ByteBuffer targetElapseSeconds = ByteBuffer.allocate(2);
            targetElapseSeconds.put((byte) command.mProtocolMessage[3]);
            targetElapseSeconds.put((byte) command.mProtocolMessage[4]);
            stream.setTargetWorkoutSeconds(targetElapseSeconds.getShort(0));
            ByteBuffer acummulatedCalories = ByteBuffer.allocate(2);
            acummulatedCalories.put((byte) command.mProtocolMessage[5]);
            acummulatedCalories.put((byte) command.mProtocolMessage[6]);
            stream.setAccumulatedCalories(acummulatedCalories.getShort(0));
            ByteBuffer targetCaloreis = ByteBuffer.allocate(2);
            targetCaloreis.put((byte) command.mProtocolMessage[7]);
            targetCaloreis.put((byte) command.mProtocolMessage[8]);
            stream.setTargetCalories(targetCaloreis.getShort(0));
            ByteBuffer accumulateDistance = ByteBuffer.allocate(2);
            accumulateDistance.put((byte) command.mProtocolMessage[9]);
            accumulateDistance.put((byte) command.mProtocolMessage[10]);
            stream.setAccumulatedDistance(accumulateDistance.getShort(0));
            ByteBuffer targetDistance = ByteBuffer.allocate(2);
            targetDistance.put((byte) command.mProtocolMessage[11]);
            targetDistance.put((byte) command.mProtocolMessage[12]);
            stream.setTargetDistance(targetDistance.getShort(0));
            ByteBuffer accumDistanceClibmed = ByteBuffer.allocate(2);
            accumDistanceClibmed.put((byte) command.mProtocolMessage[13]);
            accumDistanceClibmed.put((byte) command.mProtocolMessage[14]);
            stream.setAccumulatedDistanceClimbed(Math.round(accumDistanceClibmed.getShort(0)));
            ByteBuffer targetDistanceCLib = ByteBuffer.allocate(2);
            targetDistanceCLib.put((byte) command.mProtocolMessage[15]);
            targetDistanceCLib.put((byte) command.mProtocolMessage[16]);
            stream.setTargetDistanceClibmed(targetDistanceCLib.getShort(0));
            ByteBuffer currentRPM = ByteBuffer.allocate(2);
            currentRPM.put((byte) command.mProtocolMessage[17]);
            currentRPM.put((byte) command.mProtocolMessage[18]);
            stream.setCurrentSpeedRPM(currentRPM.getShort(0));
            ByteBuffer speedcurrent = ByteBuffer.allocate(2);
            speedcurrent.put((byte) command.mProtocolMessage[19]);
            speedcurrent.put((byte) command.mProtocolMessage[20]);
            stream.setCurrentSpeed(speedcurrent.getShort(0));
            ByteBuffer targetSpeed = ByteBuffer.allocate(2);
            targetSpeed.put((byte) command.mProtocolMessage[21]);
            targetSpeed.put((byte) command.mProtocolMessage[22]);
            stream.setTargetSpeed(targetSpeed.getShort(0));
            stream.setCurrentIncline(command.mProtocolMessage[23]);
            stream.setTargetIncline(command.mProtocolMessage[24]);
            // Heart rate arrives as a signed byte; values below 0 are shifted back into 0 to 255,
            // e.g. -100 becomes 156.
            int currentHeartRate = command.mProtocolMessage[25];
            stream.setCurrentHeartRate(currentHeartRate < 0 ? 256 + currentHeartRate : currentHeartRate);
            stream.setTargetHeartRate(command.mProtocolMessage[26]);
            ByteBuffer resistance = ByteBuffer.allocate(2);
            resistance.put((byte) command.mProtocolMessage[27]);
            resistance.put((byte) command.mProtocolMessage[28]);
            stream.setCurrentResistance(resistance.getShort(0));
            stream.setCurrentLevel(command.mProtocolMessage[29]);
            LogWriter.getInstance(null).addToLog("16");
            stream.setWorkoutState(command.mProtocolMessage[30]);
        }catch (Exception e){

        }

        try{
            ByteBuffer elapsedHRByteBuffer = ByteBuffer.allocate(2);
            elapsedHRByteBuffer.put((byte) command.mProtocolMessage[31]);
            elapsedHRByteBuffer.put((byte) command.mProtocolMessage[32]);
            stream.set_elapsedHRZone(elapsedHRByteBuffer.getShort(0));


            ByteBuffer elapsedHRZoneTarget = ByteBuffer.allocate(2);
            elapsedHRZoneTarget.put((byte) command.mProtocolMessage[33]);
            elapsedHRZoneTarget.put((byte) command.mProtocolMessage[34]);
            stream.set_targetHrZone(elapsedHRZoneTarget.getShort(0));
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("lopen","exception reading hrzone"+ex.getMessage());
        }
        // workoutState 1 after a pause reports a resume, and 2 reports a pause once through the
        // main-looper handler; 3 and 4 clear the pause flag without any notice.
        if (isOnPause && stream.getWorkoutState() == 1)
        {
            notifyObserverOnWorkoutResume();
            isOnPause = false;
        }
        if (!isOnPause && stream.getWorkoutState() == 2)
        {
            isOnPause = true;
            delayedOnPauseHandler.post(delayedOnPause);
        }
        if (stream.getWorkoutState() == 4 || stream.getWorkoutState() == 3)
            isOnPause = false;


        Log.e("lfopen","streamHRZONE:"+stream.get_elapsedHRZone()+", targetHRZOne"+stream.get_targetHrZone());

        return stream;
    }


    /**
     * Answers protocol 1. Bytes 0 and 1 hold the console's device type, which is recorded and
     * posted as EquipmentInformation so observers get onConnected and then onInit. The observer
     * presets are then reloaded into _filteredDeviceWorkouts and their count is sent back.
     */
    private void sendNumberOfPresets(ProtocolCommand command)
    {
        if (command!=null) {
            ByteBuffer buffer = ByteBuffer.allocate(2);
            buffer.put((byte) command.mProtocolMessage[0]);
            buffer.put((byte) command.mProtocolMessage[1]);
            buffer.getShort(0);
            short typeDeviceShort = buffer.getShort(0);
        deviceType = (int)typeDeviceShort;


        LogWriter.getInstance(null).addToLog("requestForPresetlist:"+deviceType);
        EquipmentInformation equipment = new EquipmentInformation();
        equipment.lifefitnessCsafeId = deviceType;

            // Generic category taken from the type map, e.g. type 32 gives 2.
            equipment.fitnessEquipment = lfDeviceTypeToWahooMap.get(deviceType);
            equipment.startWorkoutPreset = false; //set to false if cannot send startworkoutpreset
            equipment.supportWorkoutLibraryList = true; //set to false if cannot send workoutlibraryitems
            equipment.supportWorkoutSummary = true;//set to false if cannot sendworkoutSummaries
            //pass equipment to the handler, which passes it to onConnected
            lfopen2ConnectionHandler.obtainMessage(0,equipment).sendToTarget();
        }
        // The list is rebuilt on each count request, so the later list and data requests index
        // into this snapshot.
        _filteredDeviceWorkouts.clear();
        List<WorkoutPreset> workoutlistfromObservers = getWorkoutlistfromObservers();
        if (workoutlistfromObservers!=null && workoutlistfromObservers.size() > 0)
            _filteredDeviceWorkouts.addAll(workoutlistfromObservers);

        try {
            int numberPreset = _filteredDeviceWorkouts.size();

            ProtocolCommand thisCommand = ProtocolCommand.returnNumberOfPreset(numberPreset);
            _serviceBinder.issueCommand(thisCommand);
            LogWriter.getInstance(null).addToLog("sizeSent number of prelists:"+numberPreset);

        }catch (Exception ex)
        {
            LogWriter.getInstance(null).addToLog("error sendling presetcount:"+ex.getMessage());
        }
    }

    /**
     * Creates the series-1 BLE adapter on the main looper for the device passed as msg.obj;
     * bleHandler then receives its state changes.
     */
    private Handler connectLfopen1Handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BluetoothDevice device = (BluetoothDevice) msg.obj;
            BLEAdapter.createInstance(context, device, bleHandler);
        }
    };

    /**
     * State 2 binds DeviceConnector in BLE mode; state 4 broadcasts a failed connect and reports
     * the disconnect.
     */
    private Handler bleHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 2: // connected
                    NewLogger.getInstance().log("ble:STATE_CONNECTED");
                    bindDeviceDriverBLE();
                    break;
                case 4: // disconnected
                    NewLogger.getInstance().log("ble:STATE_DISCONNECTED");
                    Intent conectedIntent = new Intent("com.lf.api.FILTER_KEY_CONSOLE_BLUETOOTH_CONNECTED");
                    conectedIntent.putExtra("isFail", true);
                    context.sendBroadcast(conectedIntent);
                    notifyObserversOnDisconnected(false);
            }
        }
    };


    /**
     * Set when a QR scan finds its device; cleared by cleanupBle, stop and the disconnect notice.
     */
    private volatile boolean ignoreNextConnection = false;
    private volatile boolean ignoreNext = false;
    private boolean isAutoConnect=false;

    /**
     * Connection callbacks from the BLE flows. On connect, the scan is stopped and an
     * EquipmentInformation suited to the active series is posted to lfopen2ConnectionHandler.
     * Disconnect and error post WHAT_DISCONNECT, and error also broadcasts a failed connect.
     */
    private Lfopen2BleConnectionState lfopen2BleConnectionState = new Lfopen2BleConnectionState() {
        @Override
        public void onConnected() {
            cleanupBle();
            if (LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN2)
            {
                new Thread()
                {
                    @Override
                    public void run() {
                        super.run();

                        LogWriter.getInstance(null).addToLog("connecting to lfopen2");
                        Log.e("lfopen2","asking for Equipmentinfo");

                        // Series 2 advertises all three capabilities and the device type parsed
                        // from the name.
                        EquipmentInformation equipment = new EquipmentInformation();
                        equipment.supportWorkoutSummary = true;
                        equipment.supportWorkoutLibraryList = true;
                        equipment.startWorkoutPreset = true;
                        equipment.lifefitnessCsafeId = deviceType;
                        //pass equipment to the handler and this will pass to onconnect
                        lfopen2ConnectionHandler.obtainMessage(0, equipment).sendToTarget();
                    }
                }.start();

            }else if (LFOPEN_SERIES_VERSION == LFOPEN_SERIES_WAHOO)
            {
                new Thread()
                {
                    @Override
                    public void run() {
                        super.run();
                        LogWriter.getInstance(null).addToLog("sleeping for 500ms Wahooo");
                        // Waits half a second, then reads the equipment type and program name from
                        // wahooFlow; a read error still posts the information, with
                        // fitnessEquipment left as constructed.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        EquipmentInformation equipment = new EquipmentInformation();
                        equipment.startWorkoutPreset = true;
                        equipment.supportWorkoutLibraryList = false;
                        equipment.supportWorkoutSummary = false;
                        //try to override it with known value
                        if (deviceType != 0)
                            equipment.lifefitnessCsafeId = deviceType;
                        LogWriter.getInstance(null).addToLog("reading Wahooo equipment type");
                        try {
                            int equipmentType = wahooFlow.getWahooEquipmentType();
                            lastDeviceGenericFitnessType = equipmentType;
                            equipment.fitnessEquipment = lastDeviceGenericFitnessType;
                            wahooFlow.getWahooProgramName();
                            Log.e("lfopen2","fitness Generic type:"+equipmentType);
                            LogWriter.getInstance(null).addToLog("fitness Generic type:"+equipmentType);
                            System.out.print("");
                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                            Log.e("lfopen2","fitness Generic type:"+ex.getMessage());
                            LogWriter.getInstance(null).addToLog("reading Error:"+ex.getMessage());
                        }
                        LogWriter.getInstance(null).addToLog("finished Wahooo equipment type");

                        lfopen2ConnectionHandler.obtainMessage(0, equipment).sendToTarget();
                    }
                }.start();
                // Posted at once, without waiting for the thread above, so the connected broadcast
                // and onAutologinSent can arrive before onConnected.
                lfopen2ConnectionHandler.obtainMessage(WHAT_AUTOLOGIN_SUCESS).sendToTarget();
            }else
            {
                LogWriter.getInstance(null).addToLog("connecting to lfopen1");
                // Series 1 over this callback posts an empty EquipmentInformation followed by the
                // autologin notice.
                lfopen2ConnectionHandler.obtainMessage(0,new EquipmentInformation()).sendToTarget();
                lfopen2ConnectionHandler.obtainMessage(WHAT_AUTOLOGIN_SUCESS).sendToTarget();
            }


        }

        @Override
        public void onDisconnected() {
            cleanupBle();
            lfopen2ConnectionHandler.obtainMessage(WHAT_DISCONNECT).sendToTarget();
        }

        @Override
        public void onError(Exception e) {

            Intent conectedIntent = new Intent("com.lf.api.FILTER_KEY_CONSOLE_BLUETOOTH_CONNECTED");
            conectedIntent.putExtra("isFail",true);
            context.sendBroadcast(conectedIntent);
            cleanupBle();
            lfopen2SerivceBound = false;
            lfopen2ConnectionHandler.obtainMessage(WHAT_DISCONNECT).sendToTarget();

        }

    };
    private boolean lfopen2SerivceBound = false;
    /**
     * Delivers transfer progress on the main looper; msg.obj must be a Float, which
     * notifyObserversOnStartTransferWorkoutResult supplies by boxing.
     */
    private Handler mainUiHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            float percent = (Float) msg.obj;
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onWorkoutResultStartTransfer(percent);
                }
            }

        }
    };

    private volatile boolean isSending = false;

    private void notifyObserversOnStartTransferWorkoutResult(float percent) {
        if (_observerCollections != null && _observerCollections.size() != 0) {
            // observers are notified on the main looper
            mainUiHandler.obtainMessage(0,percent).sendToTarget();
        }
    }

    /**
     * Observer set ordered by observerComparator; it is a concurrent set, so notify loops and
     * registration can run on different threads.
     */
    private ConcurrentSkipListSet<EquipmentObserver> _observerCollections;
    private ConcurrentHashMap<String, ConsoleInfo> mapLfConsoles = new ConcurrentHashMap<>();
    private Handler resetMapHandler = new Handler(Looper.getMainLooper());
    private Runnable resetMapRunnable = new Runnable() {
        @Override
        public void run() {
        mapLfConsoles.clear();
        }
    };
    private Handler toConnectHandlerMain = new Handler(Looper.getMainLooper());
    private Handler connectionCallbackHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Answers protocol 5. Looks up the preset, patches its device type, then reads the XML bytes
     * in 1024-byte chunks and flattens them into one int array sent as command 6. E.g. 2500 bytes
     * are read as 1024, 1024 and 452, and totalBytesRead adds each count on the next pass,
     * reaching 2500 when read returns -1.
     */
    private void returnPresetData(ProtocolCommand command) {

        //mProtocolMessage[0], mProtocolMessage[1] - preset index
       ArrayList<ByteArrayHolder> chunkArrayList = new ArrayList<ByteArrayHolder>();
        try{

            String presetXML = getWorkoutPresetByProtocolCommand(command);
            presetXML = processXMlForSending(presetXML, deviceType);
            // getBytes() without an argument uses the platform default charset.
            InputStream inStream = new ByteArrayInputStream(presetXML.getBytes());

            int totalBytesRead = 0;
            int bytesInRead = 0;
            do {

                LogWriter.getInstance(null).addToLog("Reading file chunk");
                totalBytesRead += bytesInRead;
                ByteArrayHolder chunk = new ByteArrayHolder();
                chunk.bytes = new byte[1024];
                bytesInRead = inStream.read(chunk.bytes);
                chunk.size = bytesInRead;
                if(bytesInRead > 0)
                    chunkArrayList.add(chunk);
            } while (bytesInRead > 0);
            LogWriter.getInstance(null).addToLog("Read file of length: " + totalBytesRead);


            int[] fileBytes = new int[totalBytesRead];
            int fileByteCounter = 0;

            for(ByteArrayHolder chunk: chunkArrayList)
            {

                byte[] bytes = chunk.bytes;
                for(int i = 0; i < chunk.size; ++i)
                {
                    // Bytes are stored signed here, unlike the & 0xFF conversion used for user
                    // info and console messages.
                    fileBytes[fileByteCounter++] = bytes[i]; // list to array
                }
            }
            ProtocolCommand chunkCommand = new ProtocolCommand((byte) 6, fileBytes);
            if (_serviceBinder!=null)
            _serviceBinder.issueCommand(chunkCommand);

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * If the XML contains REPLACE_ME_DEVICE_TYPE, every occurrence becomes the type number;
     * otherwise the first <device-type>digits</device-type> is rewritten. E.g. type 32 turns
     * <device-type>5</device-type> into <device-type>32</device-type>; XML with neither form is
     * returned unchanged.
     */
    private static String processXMlForSending(String presetXML, int deviceType) {

        Log.e("console","deviceTypeId"+deviceType);
        Log.e("console","previous"+presetXML);
        if (presetXML.contains("REPLACE_ME_DEVICE_TYPE"))
        {
            presetXML = presetXML.replace("REPLACE_ME_DEVICE_TYPE",""+deviceType);
        }else{
            Pattern pattern = Pattern.compile("(<device-type>)(\\d+)(<\\/device-type>)");
            //if find any number, replace with deviceType
            Matcher matches = pattern.matcher(presetXML);
            String result = "<device-type>"+deviceType+"</device-type>";
            presetXML = matches.replaceFirst(result);
        }
        Log.e("console","afterEdit:"+presetXML);
        return  presetXML;
    }


    /**
     * Builds the reply to a preset-list request: for each index from offset to offset+length-1 it
     * appends two index bytes, high byte first, followed by the encoded name. E.g. index 300 gives
     * 1 and 44.
     */
    private int[] getWorkoutNameList(int offset, int length)
    {
        LogWriter.getInstance(null).addToLog("bugpresetIndex filtered workoutssize"+_filteredDeviceWorkouts.size());

        String presetName = null;
        List<Integer> workoutNames = new ArrayList<Integer>();
        for (int i = offset; i < offset + length; i++) {
            presetName = "";
            try
            {
                presetName = _filteredDeviceWorkouts.get(i).getFileName();
                if (presetName == null)
                    presetName = _filteredDeviceWorkouts.get(i).getWorkoutName();
                if (presetName == null)
                    presetName = "Workout";
                // The extension is cut at the last dot, e.g. "Hill Climb.xml" becomes "Hill
                // Climb".
                if (presetName.contains(".")) {
                    presetName = presetName.substring(0, presetName.lastIndexOf("."));
                    presetName = presetName.trim();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // fall back to the workout name
            if ((presetName == null || presetName.length() == 0) && i < _filteredDeviceWorkouts.size())
                presetName = _filteredDeviceWorkouts.get(i).getWorkoutName();
            // An index past the end of the list leaves the name empty, so it is sent as "unamed".
            if (presetName == null || presetName.length() == 0)
                presetName = "unamed";

            LogWriter.getInstance(null).addToLog("bugpresetIndex listpreset("+i+") "+presetName);
            try
            {
                // the 2 leading bytes hold the preset index
                int[] nameBytes = ByteArrayHelper.putString(presetName, 2);
                nameBytes[0] = i>>8;
                nameBytes[1] = i & 0xff;
                // list to array
                for (int curByte : nameBytes)
                    workoutNames.add(curByte);
            }catch (Exception ex)
            {
                int[] nameBytes = ByteArrayHelper.putString("cannot parse", 2);
                nameBytes[0] = i>>8;
                nameBytes[1] = i & 0xff;
                // list to array
                for (int curByte : nameBytes)
                    workoutNames.add(curByte);
            }
        }

        int[] nameBytes = new int[workoutNames.size()];
        for (int i = 0; i < workoutNames.size(); ++i) {
            nameBytes[i] = workoutNames.get(i);
        }
        return nameBytes;
    }

    /**
     * Reads the requested preset index from bytes 0 and 1 as a big-endian short and remembers it,
     * starts GPS replay for a GpsReplayPreset that has locations, and returns the decoded preset
     * XML. An index outside _filteredDeviceWorkouts throws IndexOutOfBoundsException to the
     * caller.
     */
    private String getWorkoutPresetByProtocolCommand(ProtocolCommand command) {

        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.put((byte) command.mProtocolMessage[0]);
        buffer.put((byte) command.mProtocolMessage[1]);
        lastSelectedPresetIndex = buffer.getShort(0);

        LogWriter.getInstance(null).addToLog("bugpresetIndex selectedIndexBA:"+ByteArrayHelper.arrayToReadableString(ByteArrayHelper.intArrayToByteArray(command.mProtocolMessage)));
        LogWriter.getInstance(null).addToLog("bugpresetIndex shortSelectedIndex:"+lastSelectedPresetIndex);

        WorkoutPreset preset =_filteredDeviceWorkouts.get(lastSelectedPresetIndex);

        if (preset instanceof GpsReplayPreset) {
            if(((GpsReplayPreset) preset).getReplayLocationsList() != null) {
                try {
                    ReplayManager.getInstance(context).start(((GpsReplayPreset) preset).getReplayLocationsList());
                } catch (FailedToWriteException e) {
                    e.printStackTrace();
                }
            }
        }
        return ByteArrayHelper.decodeBase64String(preset.getPresetXMLString());


    }


    /**
     * Needs context to be set first. Takes the default Bluetooth adapter, or the BluetoothManager
     * one when that is null, creates the logger and makes this object the singleton.
     */
    public void init(){
        connectToBleHandler = new Handler(context.getMainLooper());
        LogWriter.getInstance(null).addToLog("");
        try{
            ba = BluetoothAdapter.getDefaultAdapter();
        }catch (Exception e){
            //cannot find bluetooth adapter
        }
        if(ba == null){
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            ba = bluetoothManager.getAdapter();
        }
        NewLogger.CreateInstance();
        _instance = this;
    }

    /**
     * Leaves context null; this is the constructor getInstance uses.
     */
    public WorkoutManager()
    {
        _filteredDeviceWorkouts = new ArrayList<WorkoutPreset>();
        _observerCollections = new ConcurrentSkipListSet<EquipmentObserver>(observerComparator());
        _instance = this;
        if (WorkoutManager.DEBUG_MODE)
            new DebugThread().start();
    }
    /**
     * Does not set _instance; init does that.
     */
    public WorkoutManager(Context context)
    {
        this.context = context;
        _filteredDeviceWorkouts = new ArrayList<WorkoutPreset>();
        _observerCollections = new ConcurrentSkipListSet<EquipmentObserver>(observerComparator());
    }

    /**
     * Orders observers by hashCode. Two different observers with the same hashCode compare as 0,
     * so the set keeps only the first of them.
     */
    private static Comparator<EquipmentObserver> observerComparator()
    {
        return new Comparator<EquipmentObserver>() {
            @Override
            public int compare(EquipmentObserver o1, EquipmentObserver o2) {
                if (o1.equals(o2))
                {
                    return 0;
                }
                return Integer.compare(o1.hashCode(), o2.hashCode());
            }
        };
    }
    /**
     * Adding an observer that is already present leaves the set unchanged.
     */
    public void registerObserver(EquipmentObserver observer)
    {
        _observerCollections.add(observer);
        Log.i(TAG,"observer added... new size:"+ _observerCollections.size()+"toString"+ _observerCollections.toString());
    }

    /**
     * Removes the observer only after the senceValidli check passes.
     */
    public void unregisterObserver(EquipmentObserver observer)
    {
        if(!senceValidli){
            notifyObserversOnError(new InvalidLicenseException("Invalid developer license. Please contact https://support.example/web/guest/home"));
            return;
        }
        _observerCollections.remove(observer);
    }



    public String getConsoleVersion()
    {
        if(!senceValidli){
            notifyObserversOnError(new InvalidLicenseException("Invalid developer license. Please contact https://support.example/web/guest/home"));
            return null;
        }
        return _consoleVersion;
    }

    public void clean() {

        cleanupBle();
   }
    public void unregisterAllObservers()
    {
        if (_observerCollections!=null)
        _observerCollections.clear();
    }
    /**
     * Replaces all observers with this one, creating the set if it is missing.
     */
    public void setSingleObserver(EquipmentObserver observer)
    {
        if (_observerCollections == null)
        {
            _observerCollections = new ConcurrentSkipListSet<EquipmentObserver>(observerComparator());
        }
        else
        _observerCollections.clear();
        _observerCollections.add(observer);
    }

    /**
     * Tears down each transport in turn: flags, observers, BLE flows, the classic adapter and its
     * receiver, pairing, the series-1 BLE adapter, LE scans, the USB receiver and the
     * DeviceConnector binding. Errors from unregistering receivers are ignored, so stop can run
     * when nothing was registered.
     */
    public void stop() {

        ignoreNextConnection=false;
        lfopen2SerivceBound = false;
        unregisterAllObservers();
        if (lfOpen2Flow != null) lfOpen2Flow.stop();
        if (wahooFlow != null && WahooFlow.gatt != null) WahooFlow.gatt.disconnect();
        if(BluetoothClassicAdapter.getInstance() != null){
            BluetoothClassicAdapter.getInstance().stop();
        }
        try {
            context.unregisterReceiver(bluetoothReceiver);
        }catch (Exception e){}
        // A null address unpairs the current classic device, if there is one.
        connectToBluetoothAccessory(null);
        if(BLEAdapter.getInstance() != null){
            BLEAdapter.getInstance().stopAll();
        }
        stopAllLeScan();
        _usbAccessory_comusb = null;
        try{
            context.unregisterReceiver(usbReceiver);
        }catch(Exception e){}
        try {
            unbindFromService();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Set while the accessory list is searched for the accessory chosen in initAccessory.
     */
    private boolean _stillActive;

    /**
     * On bind, keeps the binder, registers lfopen1ServiceListener and sends command 15 with an
     * empty payload; the returned id is what unbindFromService later unregisters.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            try {
                _serviceBinder = (DeviceConnector.ServiceBinder) rawBinder;
                _binderId = _serviceBinder.registerListener(lfopen1ServiceListener);
                _serviceBinder.issueCommand(new ProtocolCommand((byte) 15,new int[]{}));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            Log.e("console","deviceDriver unbound");
        }
    };

    private  BluetoothAdapter.LeScanCallback leScanCallbackPreLollipop;
    private ScanCallback leScanCallbacklolipoop;
    private BluetoothLeScanner leScanner;

    private void startBlueTooth(){
        isBluetooth = true;
        initBluetoothAccessory();
    }

    /**
     * Connects to a USB accessory: initAccessory takes the first listed accessory and registers
     * usbReceiver, then that accessory must still appear in the list. With permission it binds at
     * once; otherwise one permission request is made and usbReceiver binds when access is granted.
     */
    public void connectUSBAccesssory()
    {
        if(!senceValidli){
            notifyObserversOnError(new InvalidLicenseException("Invalid developer license. Please contact https://support.example/web/guest/home"));
            return;
        }
        isBluetooth = false;
        initAccessory();
        UsbManager usbManager = null;
        try {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            UsbAccessory[] accessories = usbManager.getAccessoryList();

            _stillActive = false;
            if (accessories != null && accessories.length > 0) {
                for (int i = 0; i < accessories.length && !_stillActive; ++i) {
                    UsbAccessory accessory = accessories[i];
                    if (accessory.equals(_usbAccessory_comusb)) {
                        _stillActive = true;
                    }
                }
            }
            // An accessory that is no longer listed is reported as DeviceNotAttachedException
            // here, and the null check below reports it a second time.
            if(!_stillActive){
                _usbAccessory_comusb = null;
                notifyObserversOnError(new DeviceNotAttachedException());
            }
            if (_usbAccessory_comusb != null) {
                if (usbManager.hasPermission(_usbAccessory_comusb)) {
                    openAccessory();
                } else {
                    LogWriter.getInstance(null).addToLog("get new permission");
                    // Locks usbReceiver, the same object usbReceiver locks with
                    // synchronized(this), so the pending flag is read and written under one
                    // monitor.
                    synchronized (usbReceiver) {
                        if (!_permissionRequestPending) {
                            UsbManager usbman = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                            usbman.requestPermission(_usbAccessory_comusb, _permissionIntent);
                            _permissionRequestPending = true;
                        }
                    }
                }
            } else {
                notifyObserversOnError(new DeviceNotAttachedException());
            }
        }catch(Exception e){

        }
    }



    /**
     * Binds DeviceConnector in BLE mode once the series-1 BLE adapter reports a connection.
     */
    private void bindDeviceDriverBLE(){
        Intent bindIntent = new Intent(context, DeviceConnector.class);

            bindIntent.putExtra(KEY_IS_BLE, true);


        context.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Binder that hands back the enclosing WorkoutManager.
     */
    public class LocalBinder extends Binder {
        WorkoutManager getService() {
            return WorkoutManager.this;
        }
    }

    /**
     * Handles the permission answer and the accessory detach. The accessory carried by the intent
     * replaces _usbAccessory_comusb on every broadcast, before the action is checked.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogWriter.getInstance(null).addToLog("Broadcast received");
            String action = intent.getAction();
            _usbAccessory_comusb = intent.getParcelableExtra(
                    UsbManager.EXTRA_ACCESSORY);

           if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {

                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        LogWriter.getInstance(null).addToLog("Permission granted, connecting");
                        openAccessory();
                    } else {
                        LogWriter.getInstance(null).addToLog("permission denied for accessory ");
                    }
                    _permissionRequestPending = false;
                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED
                    .equals(action)) {
                closeAccessory();
                notifyObserversOnDisconnected(false);
            } else {
                LogWriter.getInstance(null).addToLog("ACCESSORY ELSE");
            }

        }
    };
    /**
     * Main-looper dispatcher for connection events from the BLE flows and sendNumberOfPresets:
     * connected gives onConnected then onInit, disconnect runs notifyObserversOnDisconnected,
     * device info goes to onEquipmentInfo, and autologin broadcasts a successful connect and
     * notifies observers.
     */
    private Handler lfopen2ConnectionHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case WHAT_CONNECTED:
                    EquipmentInformation equipmentInformation = (EquipmentInformation)msg.obj;
                    notifyObserversOnConnected(equipmentInformation);
                    notifyObserversOnInit();
                    break;
                case WHAT_DISCONNECT:
                    notifyObserversOnDisconnected(false);
                    break;
                case WHAT_SEND_EQUIPMENT_INFO:
                    CardioEquipmentInfo info = (CardioEquipmentInfo) msg.obj;
                    notifyObserversOnDeviceInfo(info);
                    break;
                case WHAT_AUTOLOGIN_SUCESS:
                    Intent conectedIntent = new Intent("com.lf.api.FILTER_KEY_CONSOLE_BLUETOOTH_CONNECTED");
                    context.sendBroadcast(conectedIntent);
                    notifyObserversOnAutologinSent(); break;
            }

        }
    };

    /**
     * Splits on double quotes and returns the text between the first two, e.g. oauth_token="abc"
     * gives abc. Input without a quote gives a single piece, and indexing piece 1 throws.
     */
    private static String extractKey(String s) {
        String[] splits = s.split("\"|\"");
        return splits[1];
    }
    public OauthProfile getProfile()
    {

        return oauthProfile;
    }
    /**
     * Shared formatters for result timestamps; receiveResultsData sets both to UTC before each
     * use.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private SimpleDateFormat sdfTimezone = new SimpleDateFormat("Z", Locale.US);

    /**
     * Accepts only URLs that contain one of two hosts, compared case-insensitively. The code is
     * the m query parameter, or the last path segment when m is absent, and it is looked up in
     * LFCODEMAPSTRENGTH; an unknown code returns null.
     */
    private String getLFCodeJson(String url) throws UnsupportedEquipmentException
    {
        if (url==null || (!url.toLowerCase().contains("qrcodes.example") && !url.toLowerCase().contains("equipment.example"))  )
            throw new UnsupportedEquipmentException();
        Uri uri = Uri.parse(url);
        String param =  uri.getQueryParameter("m");
        String lfcode = null;
        if ( param== null)
        lfcode = uri.getLastPathSegment();
        else
            lfcode = param;
        if (lfcode==null)
            return null;
        else {
            lfcode= LFCODEMAPSTRENGTH.lfcodeMap.get(lfcode);
            return lfcode;
        }
    }

    /**
     * MET-based estimate: met × pounds × 300 × 3.5 / 1000 × minutes / 60. E.g. 1800 s, VIGOROUS
     * (8) and 150 lb give 8×150×300×3.5/1000 = 1260, then × 30 / 60 = 630. A null intensity keeps
     * met at 3.0.
     */
    public int calculateCalories(double durationSeconds, INTENSITY intensity, double weightPounds)
    {
        double met = 3.0;
        if (INTENSITY.EXTREME.equals(intensity))
            met = 10.0;
        else
        if (INTENSITY.VIGOROUS.equals(intensity))
            met = 8.0;
        else
        if (INTENSITY.MODERATE.equals(intensity))
            met = 5.0;
        else
        if (INTENSITY.LIGHT.equals(intensity))
            met = 3.0;
        double durationMinutes = durationSeconds/60.0;
        double retCalories = met*weightPounds*300.0*3.5/1000.0*durationMinutes/60.0;
        return (int)Math.round(retCalories);
    }

    /**
     * Classifies a scanned QR URL and must run off the main looper, since it can call the web
     * service. t=c selects the cardio parsers and anything else the strength lookup; cardio logins
     * then ask the console-status endpoint for the model id when a serial or MAC is known. Parse
     * and network errors are printed and leave fields null.
     */
    public CapabilityAndEquipmentInfoResult getEquipmentCapabilityAndInfo(String url) throws UnsupportedEquipmentException
    {
        if (url==null || (!url.toLowerCase().contains("qrcodes.example") && !url.toLowerCase().contains("equipment.example"))  )
            throw new UnsupportedEquipmentException();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Please call this method outside main looper/UI thread.");
        }

        // A URL without "vtqa" counts as production.
        boolean isProduction = !url.contains("vtqa") ;
        Uri uri = Uri.parse(url);
        boolean isOnline = false;
        boolean isAutoConnectBluetooth = false;
        String strengthUrl = uri.getQueryParameter("t");
        boolean isCardio = strengthUrl!=null && uri.getQueryParameter("t").toLowerCase().equals("c");

        CapabilityAndEquipmentInfoResult.EQUIPMENT_FAMILY equipmentFamily = CapabilityAndEquipmentInfoResult.EQUIPMENT_FAMILY.UNKNOWN;
        CapabilityAndEquipmentInfoResult.QR_TYPE qrType = CapabilityAndEquipmentInfoResult.QR_TYPE.UNKNOWN;

        CardioEquipmentInfo cardioEquipmentInfo = null;
        LFQR lfQR = null;
        StrengthEquipmentInfo strengthEquipmentInfo = null;
        WorkoutResult loadedWorkoutResult = null;
        JSONObject serverObject = null;
        if (!isCardio)
        {
            strengthEquipmentInfo = getLFCode(url);

            qrType = CapabilityAndEquipmentInfoResult.QR_TYPE.STRENGTH_INFO;
            equipmentFamily = CapabilityAndEquipmentInfoResult.EQUIPMENT_FAMILY.STRENGTH;
        }else
        {
          lfQR = LFQR.extractLfcode(url);

            if (lfQR instanceof LFDiscoverLoginInfo)
            {
                LFDiscoverLoginInfo lfqr = (LFDiscoverLoginInfo) lfQR;
                isOnline = lfqr.isOnline;
                isAutoConnectBluetooth =lfqr.bluetoothClassicMac != null;

                equipmentFamily = CapabilityAndEquipmentInfoResult.EQUIPMENT_FAMILY.DISCOVER;
                qrType = CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_LOGIN;
                serverObject = new JSONObject();
                try {
                    if (lfqr.bodySerial != null) {
                        serverObject.put("bodySerial", lfqr.bodySerial);

                    } else {
                        // Without a body serial, the console-status request uses the QR's MAC in
                        // colon-separated form.
                        serverObject.put("bluetoothMacAddress", macWithColon(lfqr.bluetoothClassicMac));
                    }
                }catch (JSONException ex)
                {
                    ex.printStackTrace();
                }
            }else
            if (lfQR instanceof LFQRBellusLoginInfo)
            {
                LFQRBellusLoginInfo lfqr = (LFQRBellusLoginInfo) lfQR;

                equipmentFamily = CapabilityAndEquipmentInfoResult.EQUIPMENT_FAMILY.INTEGRITY;
                qrType = CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_LOGIN;
                serverObject=null;

                try {
                    if (lfqr.serial!=null) {
                        serverObject = new JSONObject();
                        serverObject.put("bodySerial", lfqr.serial);
                    }
                }catch (JSONException ex)
                {
                    ex.printStackTrace();
                }
            }else if(lfQR instanceof LFExploreLoginInfo)
            {
                LFExploreLoginInfo lfqr = (LFExploreLoginInfo) lfQR;
                isOnline = lfqr.isOnline;
                isAutoConnectBluetooth =lfqr.bluetoothClassicMac != null;


                equipmentFamily = CapabilityAndEquipmentInfoResult.EQUIPMENT_FAMILY.EXPLORE;
                qrType = CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_LOGIN;
                serverObject=null;
            }else if(lfQR instanceof LFQRDiscoverResult)
            {
                qrType = CapabilityAndEquipmentInfoResult.QR_TYPE.CARDIO_RESULT;
                equipmentFamily = CapabilityAndEquipmentInfoResult.EQUIPMENT_FAMILY.DISCOVER;
                try {
                    JSONObject obj = new JSONObject(((LFQRDiscoverResult) lfQR).qrResultString);
                    loadedWorkoutResult = new WorkoutResult();
                    loadedWorkoutResult.setEquipmentResultFromQR(obj);
                    // The t field of the result JSON is the equipment model id used for the cardio
                    // map lookup.
                    int workoutequipmentId = obj.getInt("t");
                    String cardioEquipmentInfoStr = LFCODEMAPCARDIO.cardioMap.get(workoutequipmentId);

                    if (cardioEquipmentInfoStr!=null)
                    {
                        cardioEquipmentInfo = new CardioEquipmentInfo();
                        cardioEquipmentInfo.initByJson(new JSONObject(cardioEquipmentInfoStr));
                        cardioEquipmentInfo.deviceType = workoutequipmentId;
                        cardioEquipmentInfo.modelId = workoutequipmentId;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // serverObject is set for LFDiscoverLoginInfo and for LFQRBellusLoginInfo that carries
            // a serial; the response's modelId then selects the cardio map entry.
            if (serverObject!=null) {
                try {

                    final String consumerKey = oauthProfile == null || oauthProfile.getConsumerKey() == null ? "CONSUMER_KEY_PLACEHOLDER" : oauthProfile.getConsumerKey();
                    final String consumerSecret = oauthProfile == null || oauthProfile.getConsumerSecret() == null ? "CONSUMER_SECRET_PLACEHOLDER" : oauthProfile.getConsumerSecret();


                    JSONObject json = RequestHelper.makeRequestJsonResponse(context, false, LFVT_API_CONSOLE_STATUS_ONLINE_OFFLINE_STATUS, serverObject, OauthProfile.createSignInHeaderString(consumerKey, consumerSecret), false, environment, null);
                    cardioEquipmentInfo = new CardioEquipmentInfo();

                    cardioEquipmentInfo.bodySerial = null;//will not have this.
                    if (json.has("modelId")) {
                        cardioEquipmentInfo.deviceType = json.getInt("modelId");
                        String cardioEquipmentInfoStr = LFCODEMAPCARDIO.cardioMap.get(cardioEquipmentInfo.deviceType);
                        if (cardioEquipmentInfoStr!=null)
                        {
                            cardioEquipmentInfo.jsonInfo = cardioEquipmentInfoStr;
                            cardioEquipmentInfo.initByJson(new JSONObject(cardioEquipmentInfoStr));
                        }
                    }

                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }


        return new CapabilityAndEquipmentInfoResult(isOnline,isAutoConnectBluetooth,isProduction, equipmentFamily,qrType,strengthEquipmentInfo ,cardioEquipmentInfo, loadedWorkoutResult);
    }

    private StrengthEquipmentInfo getLFCode(String url) throws UnsupportedEquipmentException
    {
        String jsonLfcode= getLFCodeJson(url);
        if (jsonLfcode==null)
            return null;
        StrengthEquipmentInfo strengthEquipmentInfo = StrengthEquipmentInfo.createFromJson(jsonLfcode);
        strengthEquipmentInfo.jsonFormat = jsonLfcode;
        return  strengthEquipmentInfo;

    }

    public void logout()
    {
        oauthProfile=null;
    }

    /**
     * Picks the flow from the advertisement: UUID_WAHOO first, then FTMS, else the series-1 BLE
     * adapter, so an advertisement carrying both goes to wahooFlow. The series-1 path leaves
     * LFOPEN_SERIES_VERSION unchanged.
     */
    public boolean connectBluetoothLE(ScanResult result)
    {
        if (result == null || result.getScanRecord() == null || result.getDevice() == null)
            throw  new RuntimeException("BluetoothDevice is null");

        if (hasWahoo(result.getScanRecord()))
        {
            LFOPEN_SERIES_VERSION = LFOPEN_SERIES_WAHOO;
            bindWahooService(result.getDevice(),false);
        }else
        if (hasFTMS(result.getScanRecord()))
        {
            LFOPEN_SERIES_VERSION = LFOPEN_SERIES_LOPEN2;
            bindLFopen2Flow(result.getDevice(), false);

        }else
        {
            BLEAdapter.createInstance(context, result.getDevice(), bleHandler);
        }
        return  true;
    }

    /**
     * Same as above, but the series comes from the caller, as scanforCompatibleEquipments reports
     * it in msg.what.
     */
    public boolean connectBluetoothLE(BluetoothDevice device, int lopenversion)
    {
        if (device == null)
            throw  new RuntimeException("BluetoothDevice is null");

        if (lopenversion == LFOPEN_SERIES_WAHOO)
        {
            LFOPEN_SERIES_VERSION = LFOPEN_SERIES_WAHOO;
            bindWahooService(device, false);
        }else
        if (lopenversion == LFOPEN_SERIES_LOPEN2)
        {
            LFOPEN_SERIES_VERSION = LFOPEN_SERIES_LOPEN2;
            bindLFopen2Flow(device, false);

        }else
        {
            BLEAdapter.createInstance(context, device, bleHandler);
        }
        return  true;
    }

    /**
     * The parsed QR must be an LFDiscoverLoginInfo; any other kind makes the cast throw
     * ClassCastException.
     */
    public boolean connectBluetoothClassic(String uri) throws UnsupportedEquipmentException, EquipmentBluetoothNotEnabledException, PermissionsException, PhoneHardwareNotCompatibleException
    {
        return connectBluetoothClassic((LFDiscoverLoginInfo) LFQR.extractLfcode(uri));
    }

    /**
     * Clears ignoreNextConnection and, once a QR scan has created stopLeHandler, stops all LE
     * scans on the main looper.
     */
    private synchronized void cleanupBle()
    {
        ignoreNextConnection=false;
        if (stopLeHandler!=null)
            stopLeHandler.obtainMessage().sendToTarget();
    }

    /**
     * Case-insensitive: the device name must contain the QR's Bluetooth MAC or its uuid.
     */
    private synchronized boolean matchDevice(String deviceName, LFDiscoverLoginInfo qr)
    {
        if ((qr.bluetoothClassicMac!=null && deviceName.toLowerCase().contains(qr.bluetoothClassicMac.toLowerCase())) || (qr.uuid!=null && deviceName.toLowerCase().contains(qr.uuid.toLowerCase())))
            return  true;
        return  false;
    }

    /**
     * Starts an unfiltered low-power LE scan for the console named in the QR and connects through
     * the matching series once it is found. Main looper only; throws on an old OS, missing BLE
     * feature, no adapter or Bluetooth off, and maps SecurityException to PermissionsException.
     * Without a match within 10 s, bleScannTimeout stops the scan and reports
     * CannotFindBleException.
     */
    synchronized boolean connectBluetoothLE(final LFDiscoverLoginInfo qr) throws PhoneHardwareNotCompatibleException, EquipmentBluetoothNotEnabledException, PermissionsException
    {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Please call this method in main looper/UI thread.");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            throw new PhoneHardwareNotCompatibleException("OS Doesn't meet the minimum required version");
        }
    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH))
    {
    }else
    {
        throw  new PhoneHardwareNotCompatibleException("Cannot find  ble hardware. Please ensure you have BLE & Bluetooth permissions in your manifest.");
    }
    try {
        if (ba == null) {
            throw new PhoneHardwareNotCompatibleException();
        }
        if(!ba.isEnabled()){
            throw new EquipmentBluetoothNotEnabledException();
        }


        // Created fresh for each scan; cleanupBle posts to it so the scan is stopped on the main
        // looper.
        stopLeHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                stopAllLeScan();
            }
        };

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            isBle = true;

                leScanCallbacklolipoop = new ScanCallback() {
                            @Override
                            public void onScanFailed(int errorCode) {
                                super.onScanFailed(errorCode);
                            }

                @Override
                public void onScanResult(int callbackType, ScanResult result)
                {
                    super.onScanResult(callbackType,result);
                        boolean isWahoo = hasWahoo(result.getScanRecord());
                        boolean isLfFTMS = hasFTMS(result.getScanRecord());

                        if (result.getDevice().getName() != null && matchDevice(result.getDevice().getName(),qr ))
                        {
                            // FTMS without UUID_WAHOO means series 2, and the last three name
                            // characters give the device type, e.g. a name ending in 032 gives 32;
                            // UUID_WAHOO takes precedence whenever it is present.
                            if (isLfFTMS&&!isWahoo)
                            {

                                LFOPEN_SERIES_VERSION = LFOPEN_SERIES_LOPEN2;
                                String name= result.getDevice().getName();

                                try{
                                    String value = name.substring(name.length()-3);
                                    deviceType= Integer.parseInt(value);
                                }catch (Exception ex){}

                            }else if( isWahoo )
                            {

                               LFOPEN_SERIES_VERSION = LFOPEN_SERIES_WAHOO;
                              String name= result.getDevice().getName();
                               if (name!= null)
                                   name = name.toLowerCase();

                            }else{
                                LFOPEN_SERIES_VERSION = LFOPEN_SERIES_LOPEN1;
                            }

                            NewLogger.getInstance().log("match found:" + result.getDevice().getName() +" mac:"+qr.bluetoothClassicMac );
                            NewLogger.getInstance().log("match. determining lfopen version:" +LFOPEN_SERIES_VERSION);



                            // A match cancels the 10-second timeout before connecting.
                            bleScanningTimeout.removeCallbacks(bleScannTimeout);
                            if (LFOPEN_SERIES_VERSION ==null || LFOPEN_SERIES_VERSION== LFOPEN_SERIES_LOPEN1)
                            {
                                connectLfopen1Handler.obtainMessage(0,result.getDevice()).sendToTarget();
                            }else if (LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN2)
                            {
                                bindLFopen2Flow(result.getDevice(), true);
                            }else
                            {
                                bindWahooService(result.getDevice(), true);
                            }
                            ignoreNextConnection=true;
                            cleanupBle();

                        }


                    }



                };
             leScanner = ba.getBluetoothLeScanner();
             if (leScanner==null)
             {
                 //scanner is null when bluetooth is not enabled
                 throw new EquipmentBluetoothNotEnabledException();
             }

            ScanSettings.Builder builder = new ScanSettings.Builder();
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
            builder.setReportDelay(0);

            // Without filters, every advertisement reaches the callback and matching is done by
            // name.
            leScanner.startScan(null,builder.build() ,leScanCallbacklolipoop);

        }else {
            isBle = true;
            leScanCallbackPreLollipop = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)  {

                        NewLogger.getInstance().log("preLolippop scan:" + device.getName()+" vs "+qr.bluetoothClassicMac);

                        boolean isWahoo = isWahoo(scanRecord);



                    // The pre-Lollipop path matches on the MAC only and classes the series by
                    // name, like scanforCompatibleEquipments does.
                    if (device.getName()!=null && device.getName().toLowerCase().contains(qr.bluetoothClassicMac.toLowerCase()))
                    {

                        if (isWahoo)
                        {

                            String name= device.getName();
                            if (name!= null)
                                name = name.toLowerCase();
                            // a name containing "lf" marks LFopen2, otherwise Wahoo
                            if (name!= null && name.contains("lf"))
                            {
                                LFOPEN_SERIES_VERSION = LFOPEN_SERIES_LOPEN2;
                            }else
                            {
                                LFOPEN_SERIES_VERSION = LFOPEN_SERIES_WAHOO;
                            }

                        }else
                        {
                            LFOPEN_SERIES_VERSION = LFOPEN_SERIES_LOPEN1;
                        }


                        NewLogger.getInstance().log("match found:" + device.getName() +" mac:"+qr.bluetoothClassicMac );
                        NewLogger.getInstance().log("match. determining lfopen version:" +LFOPEN_SERIES_VERSION);


                        bleScanningTimeout.removeCallbacks(bleScannTimeout);
                        if (LFOPEN_SERIES_VERSION ==null || LFOPEN_SERIES_VERSION== LFOPEN_SERIES_LOPEN1)
                        {
                            NewLogger.getInstance().log("connecting to lfopen1");
                            connectLfopen1Handler.obtainMessage(0,device).sendToTarget();
                        }else if (LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN2)
                        {
                            bindLFopen2Flow(device, true);
                        }else
                        {
                            bindWahooService(device, true);
                        }
                        ignoreNextConnection=true;

                        cleanupBle();


                    }

                }
            };



            ba.startLeScan(leScanCallbackPreLollipop);
        }

        // The timeout starts after either kind of scan has been started.
        bleScanningTimeout.postDelayed(bleScannTimeout,10000);
        return  true;
    } catch (SecurityException e) {
        throw new PermissionsException("Please make sure you have BluetoothAdmin, Bluetooth, BluetoothLE in your manifest");
    }
    }

    /**
     * Reads the device type from the last three name characters when they parse and keeps the
     * previous value otherwise, then starts wahooFlow with the connection state callback and the
     * observer set.
     */
    private void bindWahooService(BluetoothDevice device,boolean isFromScan)
    {
        String name= device.getName();

        try{
            String value = name.substring(name.length()-3);
            deviceType= Integer.parseInt(value);
        }catch (Exception ex){}
        wahooFlow = new WahooFlow(context, device, lfopen2BleConnectionState, _observerCollections);
        wahooFlow.start();
    }

    /**
     * Same name parsing; LFOpen2Flow receives the observers but no connection state callback.
     */
    private void bindLFopen2Flow(BluetoothDevice device, boolean fromScan) {
        String name= device.getName();

        try{
            String value = name.substring(name.length()-3);
            deviceType= Integer.parseInt(value);
        }catch (Exception ex){}
        lfOpen2Flow = new LFOpen2Flow(context, device,_observerCollections);
        lfOpen2Flow.start();
    }

    /**
     * Stops whichever scan callbacks are set and nulls them, so a second call does nothing; errors
     * are printed and ignored.
     */
    private void stopAllLeScan()
    {
        try {
        if (ba==null)
            ba = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        if (leScanCallbacklolipoop!=null)
        {
            leScanner.stopScan(leScanCallbacklolipoop);

            leScanner = null;
            leScanCallbacklolipoop=null;
        }
            if (leScanCallbackPreLollipop != null) {
                ba.stopLeScan(leScanCallbackPreLollipop);
                leScanCallbackPreLollipop = null;
            }
        }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
    }

    /**
     * Also records the c query parameter in isConsoleOnline: absent gives null, "1" gives true,
     * and any other value gives false.
     */
    public boolean connectBluetoothLE(String uri) throws UnsupportedEquipmentException, PhoneHardwareNotCompatibleException, EquipmentBluetoothNotEnabledException, PermissionsException
    {
        LFDiscoverLoginInfo qr = (LFDiscoverLoginInfo) LFQR.extractLfcode(uri);
        Uri url = Uri.parse(uri);

        if (url.getQueryParameter("c") == null)
            isConsoleOnline = null;
        else
            isConsoleOnline = (url.getQueryParameter("c").equals("1"))?true:false;
        return  connectBluetoothLE(qr);
    }

    /**
     * Takes the first listed accessory and its version, builds the permission PendingIntent,
     * registers usbReceiver for permission and detach, and reports onInit. An exception while
     * listing is reported as incompatibleDevice; a missing USB class is ignored.
     */
    private void initAccessory() {

        try {
            _usbManager_comusb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            UsbAccessory[] accessories = _usbManager_comusb.getAccessoryList();
            if (accessories != null) {
                _usbAccessory_comusb = accessories[0];
                _consoleVersion = _usbAccessory_comusb.getVersion();
                Log.e("LFOPEN", "ACCESSORY COUNT:" + accessories.length + ", consolenameversion:" + _consoleVersion);
            }
        }catch (Exception ex)
        {
            notifyObserversOnError(new Exception("incompatibleDevice"));
        }catch (java.lang.NoClassDefFoundError defErr)
        {

        }

        _permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        context.registerReceiver(usbReceiver, filter);
        notifyObserversOnInit();
    }

    private  UsbManager _usbManager_comusb;
    private  UsbAccessory _usbAccessory_comusb;


    /**
     * Builds a result XML for DebugThread from an embedded Base64 template. The offset from
     * pattern Z, e.g. -0500, becomes -05:00 and is appended to a local yyyy-MM-ddTHH:mm:ss stamp.
     */
    private String Base64WorkoutResultFactory(double calories, int time, double distance, double avgSpeed, int goalType, double goalValue) {
        String dummyBase64ResultFile = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0iVVRGLTgiPz4KPHdvcmtvdXQ+Cjx2ZXJzaW9uPjIuMDwvdmVyc2lvbj4KPGNyZWF0ZS1kYXRlPjIwMTItMDEtMTdUMjM6NTE6MDgtLTg6MDA8L2NyZWF0ZS1kYXRlPgo8bW9kaWZ5LWRhdGU+MjAxMi0wMS0xN1QyMzo1MTowOC0tODowMDwvbW9kaWZ5LWRhdGU+CjxkZXZpY2UtaW5mbz4KPG1hbnVmYWN0dXJlLWlkPjk8L21hbnVmYWN0dXJlLWlkPgo8c2VyaWFsLW5vPkFOUC0wMDAwMDY8L3NlcmlhbC1ubz4KPGRldmljZS10eXBlPjMyPC9kZXZpY2UtdHlwZT4KPHNvZnR3YXJlLXZlcj4xLjUuMC4wPC9zb2Z0d2FyZS12ZXI+CjxidWlsZC12ZXI+MTIuNC41LjI8L2J1aWxkLXZlcj4KPG9zLXZlcj5XaW5kb3dzQ0UgNS4wPC9vcy12ZXI+CjxtaWItdmVyPjQuMDA8L21pYi12ZXI+Cjxtb3Rvci1jb250cm9sbGVyLXZlcj4xLjE3PC9tb3Rvci1jb250cm9sbGVyLXZlcj4KPC9kZXZpY2UtaW5mbz4KPHZpdm8tYmxvY2s+Cjx1c2VyLWlkPjUxPC91c2VyLWlkPgo8YXNzaWduZWQtcHJvZy1pZD44MzE3NTwvYXNzaWduZWQtcHJvZy1pZD4KPGFjdGl2aXR5LWlkPjIwOTk3MzwvYWN0aXZpdHktaWQ+CjxhY3Rpdml0eS1kZWYtaWQ+MzwvYWN0aXZpdHktZGVmLWlkPgo8d29ya291dC1pZD4xMTwvd29ya291dC1pZD4KPHdvcmtvdXQtc2Vzcy1pZD4xPC93b3Jrb3V0LXNlc3MtaWQ+Cjxsb2NhdGlvbi1pZD4zMTc8L2xvY2F0aW9uLWlkPgo8c291cmNlPjA8L3NvdXJjZT4KPC92aXZvLWJsb2NrPgo8dXNlci1wcm9maWxlPgo8aGVpZ2h0IHVuaXRzPSIwIj4xNzA8L2hlaWdodD4KPHVuaXRzPjA8L3VuaXRzPgo8c3BlZWQtbGltaXQgdW5pdHM9IjAiPjE0LjE8L3NwZWVkLWxpbWl0Pgo8bGV2ZWwtbGltaXQ+MjU8L2xldmVsLWxpbWl0Pgo8L3VzZXItcHJvZmlsZT4KPHdvcmtvdXQtcHJlc2V0Pgo8cHJvZ3JhbS10eXBlPjMwPC9wcm9ncmFtLXR5cGU+Cjxnb2FsLXR5cGU+MTwvZ29hbC10eXBlPgo8Z29hbC12YWx1ZT42MDA8L2dvYWwtdmFsdWU+Cjxnb2FsLXVuaXQ+MDwvZ29hbC11bml0Pgo8L3dvcmtvdXQtcHJlc2V0Pgo8d29ya291dC1zdW1tYXJ5Pgo8ZGF0ZS10aW1lPjIwMTItMDEtMTdUMjM6NTE6MDgtLTg6MDA8L2RhdGUtdGltZT4KPGVsYXBzZWQtdGltZT4xOTwvZWxhcHNlZC10aW1lPgo8Y2Fsb3JpZXM+MTwvY2Fsb3JpZXM+CjxkaXN0YW5jZSB1bml0cz0iMCI+MC4wMjMwPC9kaXN0YW5jZT4KPGRpc3RhbmNlLWNsaW1iZWQgdW5pdHM9IjAiPjEwLjAwMDA8L2Rpc3RhbmNlLWNsaW1iZWQ+CjxhdmVyYWdlLXNwZWVkIHVuaXRzPSIwIj40LjQyMTE8L2F2ZXJhZ2Utc3BlZWQ+CjxhdmVyYWdlLXJwbT4wLjAwMDA8L2F2ZXJhZ2UtcnBtPgo8YXZlcmFnZS1sZXZlbD4wLjAwMDA8L2F2ZXJhZ2UtbGV2ZWw+CjxhdmVyYWdlLXBhY2UgdW5pdHM9IjAiPjEzOjM0PC9hdmVyYWdlLXBhY2U+CjxhdmVyYWdlLWhlYXJ0LXJhdGU+OTI8L2F2ZXJhZ2UtaGVhcnQtcmF0ZT4KPC93b3Jrb3V0LXN1bW1hcnk+Cjx3b3Jrb3V0LWRldGFpbD4KPHNwZWVkPgo8ZWxhcHNlZC1zZWNvbmRzPjAsNSw2LDcsMTEsMTIsMTMsMTUsMTYsMTcsMTgsMTk8L2VsYXBzZWQtc2Vjb25kcz4KPHNwZWVkLWNoYW5nZSB1bml0cz0iMCI+MC4wLDIuNywzLjcsNC42LDUuNSw2LjksOC4xLDcuOCw4LjEsOS4wLDQuNCwwLjA8L3NwZWVkLWNoYW5nZT4KPC9zcGVlZD4KPGRpc3RhbmNlPgo8ZWxhcHNlZC1zZWNvbmRzPjAsNiw3LDgsOSwxMCwxMSwxMiwxMywxNCwxNSwxNiwxNywxOCwxOTwvZWxhcHNlZC1zZWNvbmRzPgo8ZGlzdGFuY2UtY2hhbmdlIHVuaXRzPSIwIj4wLjAwMDAsMC4wMDA4LDAuMDAxOCwwLjAwMzEsMC4wMDQzLDAuMDA1NiwwLjAwNjksMC4wMDg0LDAuMDEwMywwLjAxMjYsMC4wMTQ4LDAuMDE3MCwwLjAxOTMsMC4wMjE3LDAuMDIzMDwvZGlzdGFuY2UtY2hhbmdlPgo8L2Rpc3RhbmNlPgo8ZGlzdGFuY2UtY2xpbWJlZD4KPGVsYXBzZWQtc2Vjb25kcz4wLDYsOCwxMCwxMiwxNCwxNSwxNiwxNywxOCwxOTwvZWxhcHNlZC1zZWNvbmRzPgo8ZGlzdGFuY2UtY2xpbWJlZC1jaGFuZ2UgdW5pdHM9IjAiPjAsMSwyLDMsNCw1LDYsNyw4LDksMTA8L2Rpc3RhbmNlLWNsaW1iZWQtY2hhbmdlPgo8L2Rpc3RhbmNlLWNsaW1iZWQ+CjxsZXZlbD4KPGVsYXBzZWQtc2Vjb25kcz4wPC9lbGFwc2VkLXNlY29uZHM+CjxsZXZlbC1jaGFuZ2U+NDwvbGV2ZWwtY2hhbmdlPgo8L2xldmVsPgo8cnBtPgo8ZWxhcHNlZC1zZWNvbmRzPjAsMSwzLDUsNiw3LDExLDEyLDE1LDE2LDE3LDE4LDE5PC9lbGFwc2VkLXNlY29uZHM+CjxycG0tY2hhbmdlPjM0LDI0LDM0LDQwLDQyLDQzLDUwLDU4LDU2LDU4LDYzLDM2LDA8L3JwbS1jaGFuZ2U+CjwvcnBtPgo8Y2Fsb3JpZXM+CjxlbGFwc2VkLXNlY29uZHM+MCwxMzwvZWxhcHNlZC1zZWNvbmRzPgo8Y2Fsb3JpZXMtY2hhbmdlPjAsMTwvY2Fsb3JpZXMtY2hhbmdlPgo8L2NhbG9yaWVzPgo8aGVhcnQtcmF0ZT4KPGVsYXBzZWQtc2Vjb25kcz4wPC9lbGFwc2VkLXNlY29uZHM+CjxoZWFydC1yYXRlLWNoYW5nZT4wPC9oZWFydC1yYXRlLWNoYW5nZT4KPC9oZWFydC1yYXRlPgo8L3dvcmtvdXQtZGV0YWlsPgo8L3dvcmtvdXQ+";
        String result = new String(Base64.decode(dummyBase64ResultFile,Base64.NO_WRAP));//getting rid of base64 encoding
        Date date = new Date();
        String timezone = new SimpleDateFormat("Z", Locale.US).format(date);
        try
        {
            timezone = timezone.substring(0, 3) + ":" + timezone.substring(3);
        }catch (Exception ex)
        {
            Log.e("exception er",ex.toString());
        }

        String nowAsISO = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) +"T"+ new SimpleDateFormat("HH:mm:ss", Locale.US).format(date)+timezone;
        // No pattern uses DOTALL, so each match stays within one line and the whole line, up to
        // the closing tag, is replaced. replaceAll rewrites every such line; replaceFirst, used
        // for distance and calories, rewrites only the first.
        result = result.replaceAll(".*?().*?(<\\/create-date>)", "<create-date>" +nowAsISO+"</create-date>");
        result = result.replaceAll(".*?().*?(<\\/modify-date>)","<modify-date>" +nowAsISO+"</modify-date>");
        result = result.replaceAll(".*?().*?(<\\/date-time>)","<date-time>" +nowAsISO+"</date-time>");
        result = result.replaceAll(".*?().*?(<\\/goal-type>)", "<goal-type>" +
                (goalType)+
                "</goal-type>");
        result = result.replaceAll(".*?().*?(<\\/goal-value>)", "<goal-value>" +
                (goalValue)+
                "</goal-value>");
        result = result.replaceAll(".*?().*?(<\\/elapsed-time>)", "<elapsed-time>" +
                (time)+"</elapsed-time>");
        result = result.replaceFirst(".*?().*?(<\\/distance>)", "<distance units=\"0\">" +(distance)+"</distance>");
        result = result.replaceFirst(".*?().*?(<\\/calories>)",  "<calories>" +(calories)+"</calories>");
        result = result.replaceAll(".*?().*?(<\\/average-speed>)", "<average-speed units=\"0\">" +
                (avgSpeed)
                +"</average-speed>");
        Log.i("Equipmentmanager",result);

        return  result;
    }

    private void notifyObserversOnAutologinSent() {
        if (_observerCollections != null && _observerCollections.size() != 0) {
            for (EquipmentObserver observer : _observerCollections) {
                if (observer != null) {
                    observer.onAutologinSent();
                }
            }
        }
    }

    /**
     * Series 1 sends tenths as a big-endian short in command 26, e.g. 2.5 gives 25 as bytes 0 and
     * 25, and -1.5 gives -15 as -1 and -15; digits beyond tenths are truncated toward zero. The
     * BLE series write on a new thread, so the caller does not wait for the write.
     */
    public void sendSetWorkoutIncline(final double incline)
    {

        if ((LFOPEN_SERIES_VERSION == null) || (LFOPEN_SERIES_VERSION== LFOPEN_SERIES_LOPEN1))
        {
            short inline = (short)(incline*10);
            ByteBuffer buffer = ByteBuffer.allocate(2);
            buffer.putShort(inline);
            int[] inclineInInts = new int[2];
            inclineInInts[0] =  buffer.get(0);
            inclineInInts[1] =  buffer.get(1);
            ProtocolCommand command = new ProtocolCommand((byte) 26, inclineInInts);
            _serviceBinder.issueCommand(command);
            lastInclineSet = System.currentTimeMillis();
        }else if (LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN2)
        {
            new Thread() {

                @Override
                public void run() {
                    super.run();
                    lfOpen2Flow.writeIncline(incline);
                }
            }.start();
        }else if(LFOPEN_SERIES_VERSION == LFOPEN_SERIES_WAHOO)
        {
            new Thread()
            {
                @Override
                public void run() {
                    super.run();
                    try {
                        wahooFlow.wahooControlSetIncline(incline);
                    } catch (FailedToWriteException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }
    /**
     * Series 1 sends the watts as a big-endian short in command 28, series 2 writes through
     * lfOpen2Flow on the calling thread, and other series send nothing.
     */
    public void sendSetWorkoutWatts(final int watts)
    {

        if (LFOPEN_SERIES_VERSION == null || LFOPEN_SERIES_VERSION== LFOPEN_SERIES_LOPEN1)
        {
            short pWatts = (short)(watts);
            ByteBuffer buffer = ByteBuffer.allocate(2);
            buffer.putShort(pWatts);
            int[] inclineInInts = new int[2];
            inclineInInts[0] =  buffer.get(0);
            inclineInInts[1] =  buffer.get(1);
            ProtocolCommand command = new ProtocolCommand((byte) 28, inclineInInts);
            _serviceBinder.issueCommand(command);
        }else if(LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN2)
        {
            lfOpen2Flow.writeWatts(watts);
        }
    }

    /**
     * The level goes out as one signed value in command 30; a level above 127 arrives here already
     * negative.
     */
    public void sendSetWorkoutLevel(final byte level)
    {
        if ((LFOPEN_SERIES_VERSION == null) || (LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN1))
        {
            int[] leveliniInt = new int[1];
            leveliniInt[0] =  level;
            ProtocolCommand command = new ProtocolCommand((byte) 30, leveliniInt);
            _serviceBinder.issueCommand(command);
        }else if(LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN2)
        {
            lfOpen2Flow.writeLevel(level);
        }else if(LFOPEN_SERIES_VERSION == LFOPEN_SERIES_WAHOO)
        {
            new Thread()
            {
                @Override
                public void run() {
                    super.run();
                    try {
                        wahooFlow.wahooControlSetLevel(level);
                    } catch (FailedToWriteException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }
    /**
     * thr-256 cast to byte keeps the same low eight bits, so 150 becomes -106, the signed form of
     * 150, and 50 stays 50; the value is sent in command 32.
     */
    public void sendSetWorkoutThr(final int thr)
    {
        if ((LFOPEN_SERIES_VERSION == null) || (LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN1))
        {
            byte thrinBytes =(byte)(thr-256);
            int[] thriniInInts = new int[1];
            thriniInInts[0] =  thrinBytes;
            ProtocolCommand command = new ProtocolCommand((byte) 32,thriniInInts);
            _serviceBinder.issueCommand(command);
        }else if(LFOPEN_SERIES_VERSION == LFOPEN_SERIES_LOPEN2)
        {
            lfOpen2Flow.writeTargetHeartRate(thr);
        }else if(LFOPEN_SERIES_VERSION == LFOPEN_SERIES_WAHOO)
        {
            new Thread()
            {
                @Override
                public void run() {
                    super.run();
                    try {
                        wahooFlow.wahooControlSetTargetHeartRate(thr);
                    } catch (FailedToWriteException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    /**
     * Sends text to show on the console through command 34, as unsigned UTF-8 values followed by a
     * 0 terminator. The 1024 limit counts characters, so multibyte text can produce more than 1024
     * byte values.
     */
    public boolean sendShowConsoleMessage(String message)
    {
        if (message.length() > 1024)
        {
            return  false;
        }

        byte[] bytes;
        try {
            bytes = message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        int[] unsignedByteArray = new int[bytes.length+1];
        for(int i = 0; i < bytes.length; ++i) {  //Unsigning it
            unsignedByteArray[i] = (int) (bytes[i] & 0xFF);
        }
        unsignedByteArray[unsignedByteArray.length-1] = 0; //null terminated for C
            ProtocolCommand command = new ProtocolCommand((byte) 34, unsignedByteArray);
            _serviceBinder.issueCommand(command);

        return true;
    }

    /**
     * Sends the profile string as unsigned UTF-8 values in command 37; protocol 36 calls it with
     * oauthProfile.autoLoginString().
     */
    public void returnUserInfo(String profileStr) {
        byte[] bytes;
        try {
            bytes =profileStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        LogWriter.getInstance(null).addToLog("userInfoSize = "+profileStr.length()+", utfSize = "+bytes.length,true);
        int[] temp = new int[bytes.length];
        for(int i = 0; i < bytes.length; ++i) {  //Unsigning it
            temp[i] = (int) (bytes[i] & 0xFF);
        }
        ProtocolCommand command = new ProtocolCommand((byte) 37,temp);
        _serviceBinder.issueCommand(command);
    }

    /**
     * Same encoding and the same command 37 as returnUserInfo.
     */
    private void sendUserAuthenticationProfile(String profileStr) {
        byte[] bytes;
        try {
            bytes = profileStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        LogWriter.getInstance(null).addToLog("userInfoSize = "+profileStr.length()+", utfSize = "+bytes.length,true);
        int[] temp = new int[bytes.length];
        for(int i = 0; i < bytes.length; ++i) {  //Unsigning it
            temp[i] = (int) (bytes[i] & 0xFF);
        }
        ProtocolCommand command = new ProtocolCommand((byte) 37,temp);
        _serviceBinder.issueCommand(command);

    }

    /**
     * Null settings are ignored; otherwise unsigned UTF-8 values go out in command 39 when a
     * binder is present.
     */
    public void sendUserDisplaySettings(String displaySettingsString)
    {
        if (displaySettingsString==null)
        {
            return;
        }
        byte[] bytes;
        try {
            bytes = displaySettingsString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        LogWriter.getInstance(null).addToLog("userSettingsSize = "+displaySettingsString.length()+", utfSize = "+bytes.length,true);
        LogWriter.getInstance(null).addToLog(displaySettingsString,true);
        int[] temp = new int[bytes.length];
        for(int i = 0; i < bytes.length; ++i) {  //Unsigning it
            temp[i] = (int) (bytes[i] & 0xFF);
        }
        ProtocolCommand command = new ProtocolCommand((byte) 39,temp);

        if (_serviceBinder!=null)
        _serviceBinder.issueCommand(command);
    }
    /**
     * Answers protocol 3: bytes 0-1 hold the first index and bytes 2-3 the count, both big-endian
     * shorts, which are passed to getWorkoutNameList; the result goes back as command 4.
     */
    private void returnPresetList(ProtocolCommand command) {

        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.put((byte) command.mProtocolMessage[0]);
        buffer.put((byte) command.mProtocolMessage[1]);
        short offset = buffer.getShort(0);
        ByteBuffer byteBufferLength = ByteBuffer.allocate(2);
        byteBufferLength.put((byte) command.mProtocolMessage[2]);
        byteBufferLength.put((byte) command.mProtocolMessage[3]);
        short length = byteBufferLength.getShort(0);

        String presetListResponse = "Android CardioQuest";
        int[] presetListNameholder = ByteArrayHelper.putString(presetListResponse,2);
        presetListNameholder[0] = 0; //#of presets 0 and 0 (0x0000 in short)
        presetListNameholder[1] = 0;


        int[] presetInArray = getWorkoutNameList(offset,length);

        ProtocolCommand thisCommand = new ProtocolCommand((byte) 4, presetInArray);
        _serviceBinder.issueCommand(thisCommand);
    }

    /**
     * Registers bluetoothReceiver for bonding and pairing events and creates the classic adapter
     * with mHandler as the target for its state messages.
     */
    private void initBluetoothAccessory(){
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        context.registerReceiver(bluetoothReceiver, filter);
        BluetoothClassicAdapter.createInstance(context, mHandler);
        BluetoothClassicAdapter.getInstance().init();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case BLUETOOTH_MESSAGE_STATE_CHANGE:
                    Log.i(TAG, "MESSAGE_STATE_CHANGE: " +msg.arg1);
                    // arg1 carries the classic bluetooth connection state
                    switch (msg.arg1) {
                        // Connected binds DeviceConnector in classic mode; state 3 closes and
                        // broadcasts a failed connect, and state 4 only closes.
                        case 2:
                            Log.d(TAG, "Connected to Bluetooth Server");
                            openBluetooth();
                            break;
                        case 1:
                            Log.d(TAG, "Connecting to Bluetooth Server");
                            break;
                        case 0:
                            Log.d(TAG, "Bluetooth Server Not connected");
                            break;
                        case 3:
                            closeBluetooth();
                            Intent conectedIntent = new Intent("com.lf.api.FILTER_KEY_CONSOLE_BLUETOOTH_CONNECTED");
                            conectedIntent.putExtra("isFail", true);
                            context.sendBroadcast(conectedIntent);
                            break;
                        case 4:
                            closeBluetooth();
                            break;
                    }
                    break;
            }





        }


    };

    /**
     * removeBond is not part of the public BluetoothDevice API, so it is invoked by reflection;
     * failures are only logged.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            device.getClass()
                    .getMethod("removeBond", (Class[]) null)
                    .invoke(device, (Object[])null);
        } catch (Exception e) { Log.e("lfopen", e.getMessage()); }
    }

    private void openBluetooth() {
        bindToService();
    }

    /**
     * Unpairs a device that is still bonded, then unbinds DeviceConnector.
     */
    private void closeBluetooth(){
        if(macAddress != null) {
            BluetoothDevice btd = bluetoothAdapterForClassic.getRemoteDevice(macAddress);

            if (btd!=null && btd.getBondState()==BluetoothDevice.BOND_BONDED)
            {
                connectToBluetoothAccessory(null);
            }
        }
        try {
            unbindFromService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a colon after every second character except the last, e.g. "ABCDEF" gives "AB:CD:EF"
     * and "ABC" gives "AB:C".
     */
    private String macWithColon(String macNoColon) {
        String macAddress = "";
        char[] number = macNoColon.toCharArray();
        for (int i = 0; i < number.length; i++) {
            macAddress += number[i];
            if ((i+1) % 2 == 0 && i < number.length - 1)
                macAddress += ":";
        }
        return macAddress;
    }

    /**
     * Requires the bluetooth feature and an adapter, and the QR must carry a classic MAC; without
     * one, EquipmentBluetoothNotEnabledException is thrown.
     */
    boolean connectBluetoothClassic(LFQR lfqr) throws PhoneHardwareNotCompatibleException,EquipmentBluetoothNotEnabledException, PermissionsException
     {
        LFDiscoverLoginInfo qr = (LFDiscoverLoginInfo) lfqr;
        if (!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
            throw new PhoneHardwareNotCompatibleException("Cannot find bluetooth package.");
        }
         try {
             if(ba == null){
                 throw new PhoneHardwareNotCompatibleException();
             }else
             {
                 bluetoothAdapterForClassic = ba;
             }

             if (qr.bluetoothClassicMac!=null) {
                 return connectToBluetoothAccessory(qr.bluetoothClassicMac);
             } else {
                 throw new EquipmentBluetoothNotEnabledException();
             }
        } catch (SecurityException e) {
             throw new PermissionsException("Please make sure you have BluetoothAdmin, Bluetooth, BluetoothLE in your manifest");
        }

    }

    /**
     * A null address unpairs the current device if one is known. Otherwise the address is
     * normalised to upper case with colons, e.g. "a1b2c3" becomes "A1:B2:C3", the classic adapter
     * is set up, and pairing starts only when its state is 0; the connection itself follows the
     * bond event in bluetoothReceiver. Returns whether an action was taken.
     */
    private boolean connectToBluetoothAccessory(String macAddress){

        if(macAddress!=null) {
            if (!macAddress.contains(":"))
                macAddress = macWithColon(macAddress);

            macAddress = macAddress.toUpperCase();
            startBlueTooth();
        }


        if(BluetoothClassicAdapter.getInstance() != null){
            if( macAddress == null){
                if (this.macAddress != null) {
                    BluetoothDevice btd = bluetoothAdapterForClassic.getRemoteDevice(this.macAddress);
                    BluetoothClassicAdapter.unpairDevice(btd);
                    return true;
                }
            }else if(BluetoothClassicAdapter.getInstance().getState() == 0){
                this.macAddress = macAddress;
                BluetoothDevice btd = bluetoothAdapterForClassic.getRemoteDevice(macAddress);
                BluetoothClassicAdapter.pairDevice(btd);
                return true;
            }
        }
        return false;
    }




    /**
     * Signs in with email and password off the main looper. The credentials are Base64 encoded
     * into the JSON body. The Authorization response header holds three comma-separated quoted
     * values, read by extractKey as signature, token and token secret, and the body adds the
     * console tokens. The built profile is stored and returned; a response without the header
     * returns null.
     */
    public OauthProfile login(String emailAddress, String password, String consumerKey, String consumerSecret) throws NoInternetException, WebserviceException, UnAuthorizedException, ServerDownException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Please call this method outside main looper/UI thread.");
        }
        if (consumerKey==null || consumerSecret==null)
            throw new RuntimeException("consumer key and consumer secret is required. please get it from the lfopen website");

        String signInHeader = OauthProfile.createSignInHeaderString(consumerKey, consumerSecret);

        JSONObject obj = new JSONObject();
        try {
            obj.put("preferredLanguageCode","en_US");
            obj.put("username", OauthProfile.encodeBase64String(emailAddress));
            obj.put("password", OauthProfile.encodeBase64String(password));
        }catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        String body = null;

        try {
            Response response = RequestHelper.makeRequestRawResponse(context, true, LFVT_API_LOGIN, obj, signInHeader, false, environment, null);
            if (response.header(RESPONSE_TOKEN_HEADER_NAME)!= null )
            {

                String header = response.header(RESPONSE_TOKEN_HEADER_NAME);
                String[] extract = header.split(",");
                String oauthSignature =extractKey(extract[0]);

                String oauthToken = extractKey(extract[1]);

                String oauthTokenSecret = extractKey(extract[2]);

                OauthProfile.Builder builder = new OauthProfile.Builder();
                try
                {
                    body = response.body().string();
                    JSONObject userJsonObject = new JSONObject(body);
                    builder.setUser(userJsonObject);
                    builder.setApolloOAuthToken(userJsonObject.getString("consoleAccessToken"));
                    builder.setApolloOAuthSignature(userJsonObject.getString("consoleSignature"));
                    builder.setApolloOAuthTokenSecret(userJsonObject.getString("consoleTokenSecret"));
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                builder.setOAuthSignature(oauthSignature);
                builder.setOAuthToken(oauthToken);
                builder.setOAuthTokenSecret(oauthTokenSecret);
                builder.setConsumerKey(consumerKey);
                builder.setConsumerSecret(consumerSecret);
                OauthProfile profile = builder.build();

                oauthProfile = profile;
                return  profile;

            }
            response.close();
        } catch (NoInternetException e) {
            e.printStackTrace();
            throw e;

        } catch (WebserviceException e) {
            e.printStackTrace();
            throw e;

        } catch (UnAuthorizedException e) {
            e.printStackTrace();
            throw e;

        } catch (ServerDownException e) {
            e.printStackTrace();
            throw e;
        }


        return null;
    }

    /**
     * For series 2 the profile is also passed to lfOpen2Flow; other series only store it.
     */
    public void login(OauthProfile oauthProfile) throws InterruptedException {
      this.oauthProfile = oauthProfile;
        if (LFOPEN_SERIES_LOPEN2==LFOPEN_SERIES_VERSION)
        {
            lfOpen2Flow.setUserProfile(this.oauthProfile);
        }
    }

    /**
     * Series 2 also receives the preset summary and the id-to-workout JSON array.
     */
    public void login(OauthProfile oauthProfile,String workoutPresetSummaryString, String[] mapIdtoWorkoutJsonString) throws Exception {
        this.oauthProfile = oauthProfile;
        if (LFOPEN_SERIES_VERSION==LFOPEN_SERIES_LOPEN2)
        {
            lfOpen2Flow.setUserProfile(this.oauthProfile);
            lfOpen2Flow.setPresetSummary(workoutPresetSummaryString);
            lfOpen2Flow.setPresetArray(mapIdtoWorkoutJsonString);
        }
    }

    /**
     * Writes to lfOpen2Flow without a series check, so a series-2 connection must already exist.
     */
    public void login(OauthProfile oauthProfile,List<WorkoutPreset> prsets) throws InterruptedException {
        this.oauthProfile = oauthProfile;
        lfOpen2Flow.setUserProfile(oauthProfile);
        lfOpen2Flow.setWorkoutPresets(prsets);
    }

    /**
     * Makes a network call, so it must run off the main looper.
     */
    public JSONObject connectPushNotification(String uri,String mobileToken)
            throws UnsupportedEquipmentException, EquipmentLoginNotSupported, NoUserIsLoggedIn, EquipmentOfflineException, NoInternetException, UnabletoConnectToEquipment, ServerDownException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Please call this method outside main looper/UI thread.");
        }
        LFQR lfqr = LFQR.extractLfcode(uri);
        return connectPushNotification(lfqr, mobileToken);
    }
    /**
     * Requires a logged-in profile and a network connection. Builds the body for an
     * LFQRBellusLoginInfo or LFDiscoverLoginInfo QR, adds a MOBILE_DEVICE_TOKEN header with the
     * token, type A and the time zone offset, and posts it. Web errors mentioning 1030 become
     * EquipmentOfflineException, 240, 1002 or found become UnabletoConnectToEquipment, and jetty
     * becomes ServerDownException; other failures return null.
     */
    private JSONObject connectPushNotification(LFQR lfqr, String mobileToken) throws EquipmentLoginNotSupported, NoUserIsLoggedIn, EquipmentOfflineException, NoInternetException, UnabletoConnectToEquipment, ServerDownException {
        LFQRBellusLoginInfo bellusweb = null;
        LFDiscoverLoginInfo discoverweb = null;

        if (oauthProfile==null)
            throw new NoUserIsLoggedIn("Please use AdavanceWOrkoutManager.getinstance().login()");

        if (!isOnline())
        {
            throw new NoInternetException();
        }
    if (lfqr instanceof LFQRBellusLoginInfo)
    {
        bellusweb = (LFQRBellusLoginInfo) lfqr;

    }else if (lfqr instanceof LFDiscoverLoginInfo)
    {
        discoverweb = (LFDiscoverLoginInfo) lfqr;

    }else
    {
        throw new EquipmentLoginNotSupported();
    }

    JSONObject entity = new JSONObject();
    if (discoverweb!=null)
    {

        try {
            entity.put("bodySerial", discoverweb.bodySerial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (discoverweb.bluetoothClassicMac!=null) {
            try {
                entity.put("bluetoothMacAddress", macWithColon(discoverweb.bluetoothClassicMac));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            entity.put("discoverSessionId", discoverweb.securityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            entity.put("mobileToken", mobileToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            entity.put("mobileDeviceType", "A");
        } catch (Exception ex) {
        }

    }else if (bellusweb!=null)
    {
        try {
            entity.put("loginQRCode", bellusweb.serial);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            entity.put("mobileToken", mobileToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            entity.put("mobileDeviceType", "A");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            entity.put("mobileDeviceId", "anything");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        // timezone offset in minutes, negated
        int tzOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis())/1000/60 * -1;
    // E.g. UTC+2 gives 7,200,000 ms, which is 120 minutes, sent as offset=-120; UTC-5 gives
    // offset=300.
    String parsedW = "offset="+tzOffset;


        String custom = "mobile_token="+mobileToken+",mobile_type=A,"+parsedW;
        HashMap<String,String> map = new HashMap<>();
        map.put("MOBILE_DEVICE_TOKEN",custom);

        try {
            final String consumerKey = oauthProfile.getConsumerKey() == null ? "CONSUMER_KEY_PLACEHOLDER" : oauthProfile.getConsumerKey();
            final String consumerSecret = oauthProfile.getConsumerSecret() == null ? "CONSUMER_SECRET_PLACEHOLDER" : oauthProfile.getConsumerSecret();
            return RequestHelper.makeRequestJsonResponse(context, true, LFVT_API_BELLUS_QR_LOGIN, entity, OauthProfile.createRegularHeaderString(oauthProfile,consumerKey, consumerSecret), false, environment, map);

        } catch (NoInternetException e) {
            throw e;
        } catch (UnAuthorizedException e) {
            e.printStackTrace();
        } catch (WebserviceException e) {
            // error 1030 means the equipment is offline
    String message = e.getMessage();
            if (message != null) {
                if (message.contains("1030")) {
                    throw new EquipmentOfflineException();
                }else if (message.contains("240") || message.contains("1002") || message.contains("found"))
                {
                    throw new UnabletoConnectToEquipment("Equipment not found or Equipment not configured correctly.");
                }else if (message.contains("jetty"))
                {
                    throw new ServerDownException();
                }

            }
        } catch (ServerDownException e) {
            e.printStackTrace();
        } catch (CannotParseResponse cannotParseResponse) {
    cannotParseResponse.printStackTrace();
}

        return null;
    }


    /**
     * Supplies the Context that every later system-service, receiver and binding call uses; an
     * instance from getInstance has none until this is called.
     */
    public void attachToContext(Context context) {
        this.context = context;
    }

    /**
     * True when there is an active network and it is connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public boolean isLoggedin() {
        return oauthProfile!=null;
    }

    private boolean isOnWifi() {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    /**
     * The wahooFlow accessors below need a prior LFOPEN_SERIES_WAHOO connection and throw
     * NotConnectedToLfopen2CompatibleEquipment otherwise.
     */
    public int getEquipmentState() throws NotConnectedToLfopen2CompatibleEquipment, FailedToReadException {
        if (wahooFlow == null)
            throw new NotConnectedToLfopen2CompatibleEquipment();
        return wahooFlow.getWahooState();

    }

    public int getWahooDeviceID() throws NotConnectedToLfopen2CompatibleEquipment, FailedToReadException, FailedToWriteException {
        if (wahooFlow == null)
            throw new NotConnectedToLfopen2CompatibleEquipment();
        return wahooFlow.getWahooDeviceID();
    }
    public int getEquipmentType() throws NotConnectedToLfopen2CompatibleEquipment, FailedToReadException {
        if (wahooFlow == null)
            throw new NotConnectedToLfopen2CompatibleEquipment();
        return wahooFlow.getWahooEquipmentType();
    }

    public WahooFormatStream getStream() throws NotConnectedToLfopen2CompatibleEquipment, FailedToReadException {
        if (wahooFlow == null)
            throw new NotConnectedToLfopen2CompatibleEquipment();
        return wahooFlow.getWahooLastStream();
    }
    /**
     * Write errors go to callback.onGeneralException when a callback is given, and the method
     * returns false instead of propagating them.
     */
    public synchronized boolean writeStartPreset( String presetXMLStringNoEncoding, WahooProtocol.WahooPresetWriteEventCallback callback) throws FailedToWriteException, NotConnectedToLfopen2CompatibleEquipment {
        if (wahooFlow == null)
            throw new NotConnectedToLfopen2CompatibleEquipment();

        boolean success = false;
        Exception exception = null;
        try {
            wahooFlow.writePresetToWahoo(presetXMLStringNoEncoding,callback);
            success = true;
        }catch (Exception ex)
        {
            exception = ex;
            ex.printStackTrace();
            success = false;
        }
        if (success == false && exception != null)
            if (callback != null)
            callback.onGeneralException(exception.getMessage());
        return success;
    }

    /**
     * Returns false on any write error instead of throwing.
     */
    public synchronized boolean writeUserInfo(int age,int gender, String sessionToken,double weightPounds) throws FailedToWriteException, NotConnectedToLfopen2CompatibleEquipment {
        if (wahooFlow == null)
            throw new NotConnectedToLfopen2CompatibleEquipment();

        boolean success = false;
        try {
            wahooFlow.writeWahooUserInfo(age,gender,sessionToken,weightPounds);
            success = true;
        }catch (Exception ex)
        {
            ex.printStackTrace();
            success = false;
        }
        return success;
    }

    // sends one sensor value of the given sensor type to the Wahoo console
    public synchronized boolean writeSensorData(short value, short SENSOR_TYPE, WahooProtocol.WahooPresetWriteEventCallback callback) throws FailedToWriteException, NotConnectedToLfopen2CompatibleEquipment {
        if (wahooFlow == null)
            throw new NotConnectedToLfopen2CompatibleEquipment();

        // Errors are only printed; once wahooFlow exists, the method returns true.
        SensorInputCommandPacket devWriteBuff = new SensorInputCommandPacket(value,SENSOR_TYPE);
        try {
            wahooFlow.writeSensorInputData(devWriteBuff,callback);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return true;
    }



    /**
     * Maps an equipment model id to an activity id, e.g. 52 gives 2 and 60 gives 16; models that
     * are not listed give 1.
     */
    public static int getActivityIdByEquipmentModel(int equipmentModel)
    {
        switch (equipmentModel) {
            case 2:
            case 3:
            case 6:
            case 10:
            case 42:
            case 47:
            case 51:
            case 52:
            case 55:
            case 56:
            case 70:
            case 71:
                return 2;

            case 4:
            case 7:
            case 11:
            case 43:
            case 48:
            case 50:
            case 54:
            case 69:
                return 4;

            case 15:
            case 57:
            case 58:
            case 59:
            case 83:
                return 15;

            case 16:
            case 60:
            case 61:
            case 62:
            case 63:
                return 16;

            default:
                return 1;
        }
    }
}
