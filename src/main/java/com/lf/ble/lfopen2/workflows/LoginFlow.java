/*
 * Logs a user into a device over Bluetooth LE by running an EasyFlow state machine. The flow
 * writes a start message, waits for the device to confirm, writes each user profile field to its
 * own characteristic, streams a preset summary in framed chunks, writes a data-complete message
 * and then waits for a completion notification. Each state's enter handler, call, only starts one
 * GATT write. The flow moves on when stateEvent receives that write's acknowledgement and triggers
 * SUCCESS, while device notifications trigger the confirm and complete steps. init must run before
 * start, because start spins until the context has been started. The caller learns the result
 * through FlowCallbacks onFinish or onFailed.
 */
package com.lf.ble.lfopen2.workflows;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.Transition;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.google.common.eventbus.Subscribe;
import com.lf.api.OauthProfile;
import com.lf.api.utils.ByteArrayHelper;
import com.lf.ble.gatt.GattEvent;
import com.lf.ble.lfopen2.ftms.LFOpen2ServiceBuilder;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class LoginFlow extends BaseFlow implements ContextHandler{
    private static final String TAG = "LoginFlow";

    /**
     * The machine built by initFlow. It is used only for registration and starting; after that,
     * events go through flowContext.trigger.
     */
    private EasyFlow<LoginFlowContext> loginFlow;
    /**
     * Gets onFinish when LOGGED_IN is entered and onFailed when FAILED is entered; nothing else
     * calls it.
     */
    private FlowCallbacks flowCallbacks;
    /**
     * Framed preset summary chunks that have not yet been written, consumed from index 0. The
     * first is sent on entering SENDING_PRESET and each later one after the previous write is
     * acknowledged. An empty list after an acknowledgement therefore means every chunk has been
     * written.
     */
    private ArrayList<byte[]> presetSummaryChunks = new ArrayList<>();

    /**
     * Adds the login payload to the base context, which already carries the BluetoothGatt that
     * every write uses.
     */
    public class LoginFlowContext extends FlowContext {
        public OauthProfile userProfile;
        /**
         * When this is null, SENDING_PRESET writes nothing and moves straight on.
         */
        public String presetSummary;
    }

    /**
     * The SENDING states run in declaration order along a single chain of transitions.
     * SENDING_DOB, SENDING_VO2MAX and SENDING_RECOMMEND_MAX_HR write nothing and pass on at once.
     * LOGGED_IN and FAILED are final.
     */
    public enum States implements StateEnum {
        IDLE,
        STARTING_LOGIN,
        WAITING_CONFIRM_LOGIN,
        SENDING_FIRSTNAME,
        SENDING_LASTNAME,
        SENDING_EMAIL,
        SENDING_AGE,
        SENDING_DOB,
        SENDING_GENDER,
        SENDING_LANGUAGE,
        SENDING_HMAC,
        SENDING_UNIT,
        SENDING_WEIGHT,
        SENDING_HEIGHT,
        SENDING_VO2MAX,
        SENDING_RECOMMEND_MAX_HR,
        SENDING_PRESET,
        SENDING_DATA_COMPLETE,
        WAITING_FOR_LOGIN_COMPLETE,
        LOGGED_IN,
        FAILED
    }

    /**
     * SUCCESS advances most steps and comes either from write acknowledgements or from steps with
     * nothing to send. LOGIN_CONFIRM and LOGIN_COMPLETE come from device notifications.
     * SEND_PRESET_SUMMARY_COMPLETED is the only way out of SENDING_PRESET.
     */
    public enum Events implements EventEnum {
        START,
        LOGIN_CONFIRM,
        LOGIN_COMPLETE,
        SUCCESS,
        SEND_PRESET_SUMMARY_COMPLETED,
        FAILED
    }

    /**
     * Only stores the connection, callbacks and payload; the state machine is not built until init
     * runs.
     */
    public LoginFlow(BluetoothGatt bluetoothGatt, FlowCallbacks callbacks, OauthProfile oauthProfile, String presetSummary)
    {
        // The casts below are needed to reach the LoginFlowContext fields through the inherited
        // flowContext.
        this.flowContext = new LoginFlowContext();
        this.flowContext.bluetoothGatt = bluetoothGatt;
        this.flowCallbacks = callbacks;
        ((LoginFlowContext)this.flowContext).userProfile = oauthProfile;
        ((LoginFlowContext)this.flowContext).presetSummary = presetSummary;
    }

    /**
     * Accepted only in WAITING_CONFIRM_LOGIN. In any other state EasyFlow throws
     * LogicViolationError, which is printed and dropped, so an early or repeated confirmation has
     * no effect.
     */
    public void confirmLogin() {
        try {
            this.flowContext.trigger(Events.LOGIN_CONFIRM);
        } catch (LogicViolationError e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepted only in WAITING_FOR_LOGIN_COMPLETE, where it finishes the flow in LOGGED_IN.
     * Elsewhere the error is printed and the call does nothing.
     */
    public void confirmLoginComplete() {
        try {
            this.flowContext.trigger(Events.LOGIN_COMPLETE);
        } catch (LogicViolationError e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the transition tree and puts the context into IDLE; this must happen before start.
     */
    @Override
    public void init() {
        initFlow();
    }

    /**
     * Spins until the context reports started, which loginFlow.start in initFlow brings about,
     * then fires START to leave IDLE.
     */
    @Override
    public void start() {

        while(!this.flowContext.isStarted()) { };

        // START moves IDLE to STARTING_LOGIN, whose handler writes the 0x01 client message. A
        // second call after IDLE has been left raises LogicViolationError, which is only logged;
        // the outer catch swallows any other Throwable.
        try {
            try {
                this.flowContext.trigger(Events.START);
            } catch (LogicViolationError err)
            {
                Log.e(TAG, err.getMessage());
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Registers this object as the enter handler for every state except IDLE, then
     * starts the flow in IDLE.
     */
    public void initFlow()
    {
        // Each transition method builds its successor inside its own transit call. This one
        // expression therefore creates the whole linear chain from IDLE to LOGGED_IN, with a
        // FAILED branch beside every step after IDLE.
        loginFlow = FlowBuilder.from(States.IDLE).transit(IdleToStartingLoginTransition());
        loginFlow.whenEnter(States.STARTING_LOGIN, this);
        loginFlow.whenEnter(States.WAITING_CONFIRM_LOGIN, this);
        loginFlow.whenEnter(States.SENDING_FIRSTNAME, this);
        loginFlow.whenEnter(States.SENDING_LASTNAME, this);
        loginFlow.whenEnter(States.SENDING_EMAIL, this);
        loginFlow.whenEnter(States.SENDING_AGE, this);
        loginFlow.whenEnter(States.SENDING_DOB, this);
        loginFlow.whenEnter(States.SENDING_GENDER, this);
        loginFlow.whenEnter(States.SENDING_LANGUAGE, this);
        loginFlow.whenEnter(States.SENDING_HMAC, this);
        loginFlow.whenEnter(States.SENDING_UNIT, this);
        loginFlow.whenEnter(States.SENDING_WEIGHT, this);
        loginFlow.whenEnter(States.SENDING_HEIGHT, this);
        loginFlow.whenEnter(States.SENDING_VO2MAX, this);
        loginFlow.whenEnter(States.SENDING_RECOMMEND_MAX_HR, this);
        loginFlow.whenEnter(States.SENDING_PRESET, this);
        loginFlow.whenEnter(States.SENDING_DATA_COMPLETE, this);
        loginFlow.whenEnter(States.WAITING_FOR_LOGIN_COMPLETE, this);
        loginFlow.whenEnter(States.LOGGED_IN, this);
        loginFlow.whenEnter(States.FAILED, this);
        // IDLE has no enter handler, so starting the flow sends nothing until START is triggered.
        loginFlow.start((LoginFlowContext)this.flowContext);

    }

    /**
     * Built afresh for each state it hangs from. finish makes FAILED terminal, so any later event
     * on the context throws LogicViolationError, which every trigger site here catches.
     */
    private Transition FailedToFailed()
    {
        return FlowBuilder.on(Events.FAILED).finish(States.FAILED);
    }

    /**
     * IDLE itself accepts only START, so a FAILED event before start is rejected.
     */
    private Transition IdleToStartingLoginTransition()
    {
        return FlowBuilder.on(Events.START).to(States.STARTING_LOGIN)
                .transit(StartingLoginToWaitingForConfirmTransition(),
                         FailedToFailed());
    }

    /**
     * SUCCESS here is the acknowledgement of the 0x01 write.
     */
    private Transition StartingLoginToWaitingForConfirmTransition()
    {
        return FlowBuilder.on(Events.SUCCESS).to(States.WAITING_CONFIRM_LOGIN)
                .transit(WaitingForConfirmToSendingFirstNameTransition(),
                         FailedToFailed());
    }

    /**
     * Advances on LOGIN_CONFIRM rather than SUCCESS. A write acknowledgement that arrives while
     * waiting is rejected, and stateEvent ignores the resulting error.
     */
    private Transition WaitingForConfirmToSendingFirstNameTransition() {
        return FlowBuilder.on(Events.LOGIN_CONFIRM).to(States.SENDING_FIRSTNAME)
                .transit(SendingFirstNameToSendingLastNameTransition(),
                         FailedToFailed());
    }

    /**
     * From here to SENDING_RECOMMEND_MAX_HR, each step moves to the next SENDING state on SUCCESS,
     * in enum order.
     */
    private Transition SendingFirstNameToSendingLastNameTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_LASTNAME)
                .transit(SendingLastNameToSendingEmailTransition(),
                         FailedToFailed());
    }

    private Transition SendingLastNameToSendingEmailTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_EMAIL)
                .transit(SendingEmailToSendingAgeTransition(),
                         FailedToFailed());
    }

    private Transition SendingEmailToSendingAgeTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_AGE)
                .transit(SendingAgeToSendingDOBTransition(),
                         FailedToFailed());
    }

    private Transition SendingAgeToSendingDOBTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_DOB)
                .transit(SendingDOBToSendingGenderTransition(),
                         FailedToFailed());
    }

    private Transition SendingDOBToSendingGenderTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_GENDER)
                .transit(SendingGenderToSendingLanguageTransition(),
                         FailedToFailed());
    }

    private Transition SendingGenderToSendingLanguageTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_LANGUAGE)
                .transit(SendingLanguageToSendingHMACTransition(),
                         FailedToFailed());
    }

    private Transition SendingLanguageToSendingHMACTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_HMAC)
                .transit(SendingHMACToSendingUnitTransition(),
                         FailedToFailed());
    }

    private Transition SendingHMACToSendingUnitTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_UNIT)
                .transit(SendingUnitToSendingWeightTransition(),
                         FailedToFailed());
    }

    private Transition SendingUnitToSendingWeightTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_WEIGHT)
                .transit(SendingWeightToSendingHeightTransition(),
                         FailedToFailed());
    }

    private Transition SendingWeightToSendingHeightTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_HEIGHT)
                .transit(SendingHeightToSendingVo2MaxTransition(),
                         FailedToFailed());
    }

    private Transition SendingHeightToSendingVo2MaxTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_VO2MAX)
                .transit(SendingVo2MaxToSendingRecommendMHRTransition(),
                         FailedToFailed());
    }

    private Transition SendingVo2MaxToSendingRecommendMHRTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_RECOMMEND_MAX_HR)
                .transit(SendingRecommendMHRToSendingPresetTransition(),
                         FailedToFailed());
    }

    private Transition SendingRecommendMHRToSendingPresetTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.SENDING_PRESET)
                .transit(SendingPresetToSendingDataCompleTransition(),
                         FailedToFailed());
    }

    /**
     * SENDING_PRESET has no SUCCESS transition. That is why stateEvent handles write
     * acknowledgements in this state separately, sending the next chunk instead of triggering
     * SUCCESS.
     */
    private Transition SendingPresetToSendingDataCompleTransition() {
        return FlowBuilder.on(Events.SEND_PRESET_SUMMARY_COMPLETED).to(States.SENDING_DATA_COMPLETE)
                .transit(SendingDataCompleToWaitToLoginCompleteTransition(),
                         FailedToFailed());
    }

    /**
     * SUCCESS here is the acknowledgement of the 0x02 data-complete write.
     */
    private Transition SendingDataCompleToWaitToLoginCompleteTransition() {
        return FlowBuilder.on(Events.SUCCESS).to(States.WAITING_FOR_LOGIN_COMPLETE)
                .transit(WaitToLoginCompleteToLoggedInTransition(),
                         FailedToFailed());
    }

    /**
     * The flow then waits for the device's 0x04, 0x01 notification, which confirmLoginComplete
     * relays.
     */
    private Transition WaitToLoginCompleteToLoggedInTransition() {
        return FlowBuilder.on(Events.LOGIN_COMPLETE).finish(States.LOGGED_IN);
    }

    /** A write that was not sent gets no acknowledgement, so the flow fails at once. */
    private void failIfNotSent(boolean sent) throws LogicViolationError {
        if (!sent) this.flowContext.trigger(Events.FAILED);
    }

    /**
     * Runs on entry to each registered state and branches on that state. A branch that writes
     * leaves the flow where it is until stateEvent sees the acknowledgement. A branch with nothing
     * to send triggers SUCCESS itself, so this method runs again for the next state.
     */
    @Override
    public void call(StatefulContext c) throws Exception {

        // Read once for all branches; every profile branch assumes it is not null.
        OauthProfile userProfile = ((LoginFlowContext)this.flowContext).userProfile;

        // Every step that writes turns a failed write into FAILED.
        if (c.getState() == States.STARTING_LOGIN) {
            Log.d(TAG, "Starting login");

            // 0x01 on the client message characteristic opens the login; 0x02 is sent later to
            // close the data phase.
            byte[] value = new byte[1];
            value[0] = (byte) 0x01;
            if (sendClientMessage(value) == false) {
                Log.e(TAG, "Failed to send start login");
                this.flowContext.trigger(Events.FAILED);
            }
        } else if (c.getState() == States.WAITING_CONFIRM_LOGIN)
        {
            // Nothing is written here. The flow waits for the device's 0x07 notification, which
            // stateEvent turns into LOGIN_CONFIRM.
            Log.d(TAG, "Wait to confirm login");
        }
        else if (c.getState() == States.SENDING_FIRSTNAME) {
            Log.d(TAG, "Sending first name");
            // A null first or last name is sent as a single space. Null email and language below
            // become empty strings instead, which gives zero-length writes.
            if (userProfile.getFirstname() != null) {
                failIfNotSent(sendFirstNameChar(((LoginFlowContext) this.flowContext).userProfile.getFirstname()));
            } else
                failIfNotSent(sendFirstNameChar(" "));
        } else if (c.getState() == States.SENDING_LASTNAME) {
            if (userProfile.getLastname() != null)
                failIfNotSent(sendLastNameChar(((LoginFlowContext)this.flowContext).userProfile.getLastname()));
            else
                failIfNotSent(sendLastNameChar(" "));
        } else if (c.getState() == States.SENDING_EMAIL) {
            String email = userProfile.getEmail();
            if (email == null)
                email = "";

            failIfNotSent(sendEmailChar(email));
        } else if (c.getState() == States.SENDING_AGE) {
            // Narrowed to 16 bits and written little-endian, so an age of 30 goes out as 0x1E,
            // 0x00.
            short age = (short)userProfile.getAge();
            failIfNotSent(sendAgeChar(age));
        } else if (c.getState() == States.SENDING_DOB) {
            // Date of birth is not written; triggering SUCCESS moves straight to SENDING_GENDER.
            this.flowContext.trigger(Events.SUCCESS);
        } else if (c.getState() == States.SENDING_GENDER) {

            // Only the low 8 bits of the gender value are written.
            byte gender = (byte)userProfile.getGender();

            failIfNotSent(sendGenderChar(gender));
        }
        else if (c.getState() == States.SENDING_LANGUAGE) {
            String lang = userProfile.getPreferredlanguage();
            if (lang == null)
                lang = "";
            failIfNotSent(sendLangChar(lang));
        }
        else if (c.getState() == States.SENDING_HMAC) {
            // With no HMAC, the step is skipped by triggering SUCCESS instead of writing.
            if (userProfile.getHmac() != null)
                failIfNotSent(sendHMACTokenChar(((LoginFlowContext)this.flowContext).userProfile.getHmac()));
            else
                this.flowContext.trigger(Events.SUCCESS);
        } else if (c.getState() == States.SENDING_UNIT) {
            // The unit is sent before weight and height. The same profile value, when it is 0,
            // makes the next two steps convert from imperial units.
            byte unit = (byte)userProfile.getPreferredUnit();
            failIfNotSent(sendUnitChar(unit));
        } else if (c.getState() == States.SENDING_WEIGHT) {
            // Example: 150 lb with unit 0 gives 150 × 0.453592 = 68.0388 kg, then × 200 =
            // 13607.76, which the short cast truncates to 13607. Weights above 163.835 kg exceed
            // the short range after scaling and wrap in the cast.
            double weight = userProfile.getWeight();
            if (userProfile.getPreferredUnit() == 0) { // convert pounds to kilograms
                weight = userProfile.getWeight() * 0.453592;
            }

            weight = weight * 200; // sent scaled by 200
            failIfNotSent(sendWeightChar((short)weight));

        } else if (c.getState() == States.SENDING_HEIGHT) {

            // Height is sent in whole centimetres without scaling: 70 in with unit 0 gives 177.8,
            // which the cast truncates to 177.
            double height = userProfile.getHeight();
            if (userProfile.getPreferredUnit() == 0) { // convert inches to centimetres
                height = userProfile.getHeight() * 2.54;
            }

            failIfNotSent(sendHeightChar((short)height));
        }
        else if (c.getState() == States.SENDING_VO2MAX) {
            // VO2max is not written; SUCCESS moves straight on, as the recommended max heart rate
            // step below also does.
            this.flowContext.trigger(Events.SUCCESS);
        }
        else if (c.getState() == States.SENDING_RECOMMEND_MAX_HR) {
            this.flowContext.trigger(Events.SUCCESS);
        }
        else if (c.getState() == States.SENDING_PRESET) {
            // A null summary skips chunking and fires SEND_PRESET_SUMMARY_COMPLETED, going
            // straight to SENDING_DATA_COMPLETE.
            if (((LoginFlowContext)this.flowContext).presetSummary == null) {
                this.flowContext.trigger(Events.SEND_PRESET_SUMMARY_COMPLETED);
            }
            else {
                chunkPresetSummary(((LoginFlowContext) this.flowContext).presetSummary);
                // Only the first framed chunk is written here. It is removed once its write has
                // started, so the list then holds only unsent chunks. stateEvent sends the rest,
                // one per acknowledgement.
                failIfNotSent(sendPresetSummaryChunk(presetSummaryChunks.get(0)));
                presetSummaryChunks.remove(0);
            }
        }
        else if (c.getState() == States.SENDING_DATA_COMPLETE) {

            // Tells the device that all data has been sent; its acknowledgement moves the flow to
            // WAITING_FOR_LOGIN_COMPLETE.
            byte[] value = new byte[1];
            value[0] = (byte)0x02;

            failIfNotSent(sendClientMessage(value));
        }
        else if (c.getState() == States.LOGGED_IN) {
            Log.d(TAG, "LOGGED IN");
            this.flowCallbacks.onFinish();
        }

        else if (c.getState() == States.FAILED) {
            Log.d(TAG, "FAILED LOGGED IN");
            this.flowCallbacks.onFailed();
        }
    }


    /**
     * Writes the name's bytes, in the platform default charset (UTF-8 on Android), to the
     * first-name characteristic of the user data service. Like every send method here, it returns
     * false when the service or characteristic is missing or the write cannot be started. True
     * only means the write was queued; its outcome arrives later as a CHARACTERISTIC_WRITE event.
     */
    private boolean sendFirstNameChar(String firstName)
    {
        Log.d(TAG, "Sending first name " + firstName);

        byte[] byteValue = firstName.getBytes();

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic firstNameChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_FIRST_NAME);
            if (firstNameChar != null) {
                firstNameChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(firstNameChar);
                if (wroteChar == false) {
                    Log.e(TAG, "Failed to send first name");
                }
            } else {
                Log.e(TAG, "Failed to send first name");
            }
        }

        return wroteChar;
    }

    /**
     * Same lookup and write as sendFirstNameChar, against the last-name characteristic.
     */
    private boolean sendLastNameChar(String lastName)
    {
        Log.d(TAG, "Sending last name " + lastName);

        byte[] byteValue = lastName.getBytes();

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic lastNameChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_LAST_NAME);
            if (lastNameChar != null) {
                lastNameChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(lastNameChar);
            } else {
                Log.e(TAG, "Failed to send last name");
            }
        }

        return wroteChar;
    }

    private boolean sendAgeChar(short age)
    {
        Log.d(TAG, "Sending age " + age);

        // Two bytes, least significant first.
        byte[] byteValue = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(age).array();

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic ageChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_AGE);
            if (ageChar != null) {
                ageChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(ageChar);
            } else {
                Log.e(TAG, "Failed to send age");
            }
        }

        return wroteChar;
    }

    /**
     * Writes the email bytes to the email characteristic; an empty string gives an empty value.
     */
    private boolean sendEmailChar(String email)
    {
        Log.d(TAG, "Sending email " + email);

        byte[] byteValue = email.getBytes();

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic emailChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_EMAIL);
            if (emailChar != null) {
                emailChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(emailChar);
            } else {
                Log.e(TAG, "Failed to send last name");
            }
        }

        return wroteChar;
    }

    /**
     * Writes the single gender byte to the gender characteristic.
     */
    private boolean sendGenderChar(byte gender) {
        Log.d(TAG, "Sending gender " + gender);

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic dobChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_GENDER);
            if (dobChar == null) {
                Log.e(TAG, "Failed to send dob");
            } else {
                byte[] byteValue = new byte[1];
                byteValue[0] = gender;
                dobChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(dobChar);
            }
        }

        return wroteChar;
    }

    /**
     * Writes the single unit byte to the measurement unit characteristic of the user data service.
     */
    private boolean sendUnitChar(byte unit) {
        Log.e(TAG, "Sending unit " + unit);

        boolean wroteChar = false;

        BluetoothGattService presetService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (presetService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic unitChar = presetService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_MEASUREMENT_UNIT);

            if (unitChar == null) {
                Log.e(TAG, "Failed to send unit");
            } else {
                byte[] value = new byte[1];
                value[0] = unit;
                unitChar.setValue(value);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(unitChar);
            }
        }

        return wroteChar;
    }

    /**
     * Writes the language string's bytes to the language characteristic.
     */
    private boolean sendLangChar(String language) {
        Log.d(TAG, "Sending lang " + language);

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic langChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_LANGUAGE);

            if (langChar == null) {
                Log.e(TAG, "Failed to send lang");
            } else {

                byte lang[] = language.getBytes();
                langChar.setValue(lang);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(langChar);
            }
        }

        return wroteChar;
    }

    /**
     * Writes the height as two little-endian bytes: 177 becomes 0xB1, 0x00.
     */
    private boolean sendHeightChar(short heightInCm) {

        Log.e(TAG, "Sending height " + heightInCm);

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic heightChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_HEIGHT);
            if (heightChar != null) {
                byte[] byteValue = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(heightInCm).array();
                heightChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(heightChar);
            } else {
                Log.e(TAG, "Failed to send height");
            }
        }

        return wroteChar;
    }

    /**
     * Writes the scaled weight as two little-endian bytes: 13607, which is 0x3527, becomes 0x27,
     * 0x35.
     */
    private boolean sendWeightChar(short weight) {

        Log.e(TAG, "Sending weight " + weight);

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic weightChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_WEIGHT);
            if (weightChar != null) {
                byte[] byteValue = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(weight).array();
                weightChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(weightChar);
            } else {
                Log.e(TAG, "Failed to send weight");
            }
        }

        return wroteChar;
    }

    /**
     * Writes a single VO2max byte to its characteristic in the user data service.
     */
    private boolean sendVo2MaxChar(byte vo2max) {

        Log.d(TAG, "Sending vo2max " + vo2max);

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic vo2MaxChar = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_VO2MAX);
            if (vo2MaxChar != null) {
                byte[] byteValue = ByteBuffer.allocate(1).put(vo2max).array();
                vo2MaxChar.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(vo2MaxChar);
            } else {
                Log.e(TAG, "Failed to send vo2max");
            }
        }

        return wroteChar;
    }

    /**
     * Writes the HMAC string's bytes to the HMAC characteristic; the token itself stays out of the
     * log.
     */
    private boolean sendHMACTokenChar(String hmacToken) {

        Log.d(TAG, "Sending hmac");

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic certCharUUID = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_HMAC);
            if (certCharUUID != null) {
                certCharUUID.setValue(hmacToken.getBytes());
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(certCharUUID);
            } else {
                Log.e(TAG, "Failed to send hmac");
            }
        }

        return wroteChar;
    }

    /**
     * Writes a single recommended maximum heart rate byte.
     */
    private boolean sendMaxRecommendedHrChar(byte maxRecommendedHr) {

        Log.d(TAG, "Sending maxHr " + maxRecommendedHr);

        boolean wroteChar = false;

        BluetoothGattService userDataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.USER_DATA_SERVICE);
        if (userDataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic maxHeartRCharUUID = userDataService.getCharacteristic(LFOpen2ServiceBuilder.USER_DATA_MAX_RECOMMENDED_HR);
            if (maxHeartRCharUUID != null) {
                byte[] byteValue = ByteBuffer.allocate(1).put(maxRecommendedHr).array();
                maxHeartRCharUUID.setValue(byteValue);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(maxHeartRCharUUID);
            } else {
                Log.e(TAG, "Failed to send maxHr");
            }
        }

        return wroteChar;
    }

    /**
     * Unlike the profile writes, this targets the preset summary characteristic of the data
     * service. The chunk passed in already carries its five-byte header.
     */
    private boolean sendPresetSummaryChunk(byte[] chunk) {

        boolean wroteChar = false;

        BluetoothGattService dataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (dataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic configurationFileUUID = dataService.getCharacteristic(LFOpen2ServiceBuilder.PRESET_SUMMARY_UUID);
            if (configurationFileUUID == null) {
                Log.d(TAG, "Cant find presetSummary summary characteristic");
            } else {

                try {
                    // The log decodes the whole framed chunk, header bytes included.
                    Log.d(TAG, "Sending presetSummary summary " +  new String(chunk, "UTF-8"));
                } catch ( UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                configurationFileUUID.setValue(chunk);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(configurationFileUUID);
            }
        }

        return wroteChar;
    }

    /**
     * Encodes the summary, has ByteArrayHelper split it with a limit of 200, and appends each
     * piece, behind a five-byte header, to presetSummaryChunks.
     */
    private void chunkPresetSummary(String summary)
    {
        byte[] data = summary.getBytes();
        byte[][] chunks = ByteArrayHelper.splitDataByMTU(data, 200);

        int count = 0;

        for (byte[] chunk : chunks) {
            byte[] header = new byte[5]; // bytes 0-1: chunk index, 2-3: total number of chunks, 4: checksum of the chunk data

            header[0] = 0x0;
            // Only the low byte carries the index and header[0] stays zero, so indexes above 255
            // wrap.
            header[1] = (byte)count;
            header[2] = 0x0;
            // Example: with 3 chunks, the second chunk's header reads 0x00, 0x01, 0x00, 0x03,
            // followed by its checksum.
            header[3] = (byte)chunks.length;
            // The checksum covers the chunk data only, not the header.
            byte checksum = ByteArrayHelper.getChecksum(chunk);
            header[4] = checksum;

            Log.d(TAG, "Chunk data : " + new String(chunk));
            Log.d(TAG, "Computed checksum : " + checksum);

            // The frame is the header followed by the data, 5 + chunk.length bytes.
            byte[] chunkWithHeader = new byte[chunk.length + header.length];
            System.arraycopy(header, 0, chunkWithHeader, 0, header.length);
            System.arraycopy(chunk, 0, chunkWithHeader, header.length, chunk.length);

            presetSummaryChunks.add(chunkWithHeader);
            count++;
        }
    }

    /**
     * Writes to the client message characteristic of the data service. value must hold at least
     * one byte, because its first byte is logged.
     */
    private boolean sendClientMessage(byte[] value) {

        boolean wroteChar = false;

        BluetoothGattService dataService = flowContext.bluetoothGatt.getService(LFOpen2ServiceBuilder.LFOPEN2_DATA_SERVICE);
        if (dataService == null) {
            Log.e(TAG, "Failed to get service");
        } else {
            BluetoothGattCharacteristic clientMessageChar = dataService.getCharacteristic(LFOpen2ServiceBuilder.CLIENT_MESSAGE_UUID);
            if (clientMessageChar == null) {
                Log.d(TAG, "Can't find client message characteristic");
            } else {
                Log.d(TAG, "Writing char client message" + value[0]);
                clientMessageChar.setValue(value);
                wroteChar = flowContext.bluetoothGatt.writeCharacteristic(clientMessageChar);
            }
        }

        return wroteChar;
    }

    /**
     * Turns GATT results into flow events. The branch that runs depends on the event type and, for
     * CHARACTERISTIC_CHANGED, on the first bytes of the value.
     */
    @Subscribe
    public void stateEvent(GattEvent e) {
        Log.e(TAG, "received login event " + e.type);

        // CHARACTERISTIC_WRITE drives the flow forward. In SENDING_PRESET it sends the next chunk. In any other
        // state it triggers SUCCESS, which throws and is ignored where no SUCCESS transition
        // exists.
        if (e.type == GattEvent.CHARACTERISTIC_WRITE) {

            if (this.flowContext.getState() == States.SENDING_PRESET) {
                // Example with 3 chunks: entering SENDING_PRESET sends chunk 0, the first
                // acknowledgement sends chunk 1 and the second sends chunk 2. The third
                // acknowledgement finds the list empty and fires SEND_PRESET_SUMMARY_COMPLETED.
                if (presetSummaryChunks.size() == 0)
                {
                    try {
                        this.flowContext.trigger(Events.SEND_PRESET_SUMMARY_COMPLETED);
                    } catch (LogicViolationError logicViolationError) {
                        logicViolationError.printStackTrace();
                    }

                    return;
                }

                // Removed after its write starts, the same way as the first send in call.
                sendPresetSummaryChunk(presetSummaryChunks.get(0));
                presetSummaryChunks.remove(0);
            } else {
                try {
                    // WAITING_CONFIRM_LOGIN, WAITING_FOR_LOGIN_COMPLETE and the final states have
                    // no SUCCESS transition. There the error is printed and the acknowledgement
                    // dropped.
                    this.flowContext.trigger(Events.SUCCESS);
                } catch (LogicViolationError logicViolationError) {
                    logicViolationError.printStackTrace();
                }
            }
        } else if (e.type == GattEvent.CHARACTERISTIC_CHANGED && e.value[0] == 0x07) {
            // CHARACTERISTIC_CHANGED with first byte 0x07 confirms login. value[1] is only read further down, when
            // the first byte is 0x04.
            this.confirmLogin();
        } else if (e.type == GattEvent.FAILED) {
            // FAILED fails the flow from any state that has a FAILED transition.
            try {
                // IDLE and the final states have no FAILED transition, so in those states this
                // only prints the error.
                this.flowContext.trigger(Events.FAILED);
            } catch (LogicViolationError logicViolationError) {
                logicViolationError.printStackTrace();
            }
        } else if (e.type == GattEvent.CHARACTERISTIC_CHANGED && e.value[0] == 0x04 && e.value[1] == 0x01) {
            // CHARACTERISTIC_CHANGED with bytes 0x04, 0x01 completes login. This takes effect only in
            // WAITING_FOR_LOGIN_COMPLETE.
            this.confirmLoginComplete();
        }
    }
}
