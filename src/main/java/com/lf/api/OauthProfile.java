/*
 * Holds a signed-in user's OAuth credentials together with profile fields, and turns them into the
 * payloads that other code sends. A Builder creates instances either from explicit values or from
 * the app's default SharedPreferences, and both paths end by passing a profile JSONObject to
 * initByJSON. initByJSON copies each known key into a private field and keeps the object for raw
 * lookups. Static createRegularHeaderString formats an OAuth Authorization header from a profile's
 * plain token and secret. toLfopen2OauthJsonString and autoLoginString read the Apollo token
 * fields first and fill any gaps with fallbacks, producing a JSON credential object and a
 * single-line XML login document.
 */
package com.lf.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OauthProfile extends Oauth {

	/**
	 * Integer gender codes stored in _gender. initByJSON maps "m" to GENDER_MALE and every other
	 * value to GENDER_FEMALE, and autoLoginString writes "m" only for GENDER_MALE.
	 */
	public static final int GENDER_MALE = 0;
	public static final int GENDER_FEMALE = 1;
	// Keys used to store oauth information in preferences
	public static final String OAUTH_TOKEN = "OAUTH_TOKEN";
	static final String OAUTH_TOKEN_SECRET = "OAUTH_TOKEN_SECRET";
	static final String OAUTH_SIGNATURE = "OAUTH_SIGNATURE";
	/**
	 * When KEY_APOLLO_OAUTH_TOKEN exists in preferences, buildFromLFconnect reads all three of
	 * these keys instead of the plain OAUTH_ keys.
	 */
	public static final String KEY_APOLLO_OAUTH_SIGNATURE = "APOLLO_OAUTH_SIGNATURE";
	public static final String KEY_APOLLO_OAUTH_TOKEN_SECRET = "APOLLO_OAUTH_TOKEN_SECRET";
	public static final String KEY_APOLLO_OAUTH_TOKEN = "APOLLO_OAUTH_TOKEN";
	/**
	 * Preference key that buildFromLFconnect reads into hmac; initByJSON may later replace that
	 * value with userTokenHMAC from the profile JSON.
	 */
	public static final String HMAC_USER = "HMAC_TOKEN";

	//------------------------------------------------------------------------------------------
	private static final String JSON_PREFERRED_UNIT = "preferredUnit";
	/**
	 * Keys of the profile JSON that initByJSON reads.
	 */
	private static final String JSON_USERID = "userId";
	private static final String JSON_WEIGHT_UNIT = "weightUnit";
	private static final String JSON_HEIGHT_UNIT = "heightUnit";
	private static final String JSON_GENDER = "gender";
	private static final String JSON_LOCATION_ID = "locationId";
	private static final String JSON_AGE = "age";
	private static final String JSON_NICKNAME = "nickName";
	private static final String JSON_EMAIL = "emailAddress";
	private static final String JSON_LASTNAME = "lastName";
	private static final String JSON_FIRSTNAME = "firstName";
	private static final String JSON_GENDER_MALE = "m";
	private static final String JSON_GENDER_FEMALE = "f";
	/**
	 * Unit letters: getPreferredUnitString returns one of them, and initByJSON treats only "M" as
	 * metric.
	 */
	private static final String JSON_UNIT_METRIC = "M";
	private static final String JSON_UNIT_IMPERIAL = "I";
	private static final String JSON_WEIGHT = "weight";
	private static final String JSON_HEIGHT = "height";
	private static final String JSON_PASSWORD = "password";
	private static final String JSON_FACEBOOK_SHARING = "hasFbSharing";
	private static final String JSON_RECEIVE_MESSAGES = "receiveMessages";
	private static final String JSON_EMAIL_NOTIFICATION = "emailNotificationAgreement";
	private static final String JSON_TERMS_POLICY = "termsAndPolicyAgreement";
	private static final String JSON_PREFERRED_LANGUAGE = "preferredLanguageCode";
	private static final String JSON_SHARE_PROFILE = "shareProfile";
	private static final String JSON_SHARE_PROGRESS = "shareProgress";
	private static final String JSON_SHARE_PROGRAM = "shareProgram";


	/**
	 * Plain and Apollo credential sets. buildFromLFconnect gives both sets identical values, while
	 * build requires the Apollo set and copies the plain set as given.
	 */
	public String oAuthToken;
	public String oAuthTokenSecret;
	public String oAuthSignature;
	public String apolloOAuthToken;
	public String apolloOAuthTokenSecret;
	public String apolloOAuthSignature;

	/**
	 * Profile values filled by initByJSON. The unit fields and _preferredUnit hold 1 for metric
	 * ("M") and 0 for anything else, and _gender holds a GENDER_ constant.
	 */
	private int _membershipLevel;
	private int _age = 0;
	private int _locationId;
	private String _username;
	private String _email;
	private String _password;
	private String _firstname;
	private String _lastname;
	private int _weightUnits = 0;
	private double _weight = 0.0;
	private double _height = 0.0;
	private int _heightUnits = 0;
	private int _gender = 0;
	private int _id = 0;
	private Boolean _receivemessages = false;
	private Boolean _receiveEmailNotification = false;
	private Boolean _fbShareEnabled = false;
	/**
	 * Starts as an empty string, so the "en_US" fallback in autoLoginString applies only after
	 * this has been set to null.
	 */
	private String _preferredlanguage = "";
	private Boolean _readPolicyTermsAgreement = false;
	private Date joinedDate;
	/**
	 * The last JSON passed to initByJSON, stored by reference for getProfileValueByKey. It is
	 * transient, so Java serialization leaves it out.
	 */
	private transient JSONObject jsonProfile;
	private String _consolePreferredLanguage = "en_US";
	private int _preferredUnit;
	private String _xid;
	private String _uuid;
	/**
	 * Set from preferences, from the builder's hmacToken, or from userTokenHMAC in the profile
	 * JSON. autoLoginString emits it only when it is non-empty.
	 */
	private String hmac;



	/**
	 * Fields keep their declared defaults until a Builder path or initByJSON fills them.
	 */
	public OauthProfile() {

	}

	/**
	 * Oauth builds
	 */
	public static class Builder {


		/**
		 * Values collected by the setters and copied by build. buildFromLFconnect uses none of
		 * them and reads preferences instead.
		 */
		String oAuthToken;
		String oAuthTokenSecret;
		String oAuthSignature;
		String consumerKey;
		String consumerSecret;
		String apolloOAuthSignature;
		String apolloOAuthToken;
		String apolloOAuthTokenSecret;

		private JSONObject user;
		String hmacToken;

		public void setHmacToken(String hmacToken) {
			this.hmacToken = hmacToken;
		}

		/**
		 * build applies this JSON after copying the token fields, so a userTokenHMAC inside it
		 * overrides hmacToken.
		 */
		public void setUser(JSONObject jsonObject) {
			user = jsonObject;
		}

		public void setOAuthSignature(String oAuthSignature) {
			this.oAuthSignature = oAuthSignature;
		}

		public void setApolloOAuthSignature(String apolloOAuthSignature) {
			this.apolloOAuthSignature = apolloOAuthSignature;
		}

		public void setConsumerKey(String computeLFBasicAuthString) {
			consumerKey = computeLFBasicAuthString;
		}

		public void setConsumerSecret(String computeLFBasicAuthString) {
			consumerSecret = computeLFBasicAuthString;
		}

		public void setOAuthToken(String oAuthToken) {
			this.oAuthToken = oAuthToken;
		}

		public void setApolloOAuthToken(String apolloOAuthToken) {
			this.apolloOAuthToken = apolloOAuthToken;
		}

		public void setOAuthTokenSecret(String oAuthTokenSecret) {
			this.oAuthTokenSecret = oAuthTokenSecret;
		}

		public void setApolloOAuthTokenSecret(String apolloOAuthTokenSecret) {
			this.apolloOAuthTokenSecret = apolloOAuthTokenSecret;
		}

		/**
		 * Takes one key set as a whole. If the Apollo token key exists, all three values come from
		 * the Apollo keys; otherwise they come from the plain keys. Either way, the plain and
		 * Apollo fields receive the same strings, and a missing key gives an empty string, not
		 * null.
		 */
		public OauthProfile buildFromLFconnect(Context context) {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			OauthProfile profile = new OauthProfile();
			if (prefs.contains(KEY_APOLLO_OAUTH_TOKEN)) {
				profile.oAuthToken = profile.apolloOAuthToken = prefs.getString(KEY_APOLLO_OAUTH_TOKEN, "");
				profile.oAuthSignature = profile.apolloOAuthSignature = prefs.getString(KEY_APOLLO_OAUTH_SIGNATURE, "");
				profile.oAuthTokenSecret = profile.apolloOAuthTokenSecret = prefs.getString(KEY_APOLLO_OAUTH_TOKEN_SECRET, "");
			} else {
				profile.oAuthToken = profile.apolloOAuthToken = prefs.getString(OAUTH_TOKEN, "");
				profile.oAuthSignature = profile.apolloOAuthSignature = prefs.getString(OAUTH_SIGNATURE, "");
				profile.oAuthTokenSecret = profile.apolloOAuthTokenSecret = prefs.getString(OAUTH_TOKEN_SECRET, "");
			}
			// hmac is assigned only when its key exists and otherwise stays null. initByJSON below
			// can still set it from userTokenHMAC.
			if (prefs.contains(OauthProfile.HMAC_USER)) {
				profile.hmac= prefs.getString(OauthProfile.HMAC_USER, "");
			}

			// With no stored profile, the empty string makes the JSONObject constructor throw. The
			// exception is printed and the profile is returned with only its tokens and hmac set.
			// Consumer key and secret are not set on this path.
			String jsonProfile = prefs.getString("PREFS_PROFILE_INFO", "");
			try {
				profile.initByJSON(new JSONObject(jsonProfile));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return profile;

		}

		/**
		 * Throws a RuntimeException unless all three Apollo values were set to non-null; empty
		 * strings pass. The plain token fields, consumer key, consumer secret and hmac are copied
		 * even when they are null.
		 */
		public OauthProfile build() {


			OauthProfile profile = new OauthProfile();
			if (apolloOAuthSignature!=null&&apolloOAuthToken!=null&&apolloOAuthTokenSecret!=null){
				profile.apolloOAuthSignature = apolloOAuthSignature;
				profile.apolloOAuthToken = apolloOAuthToken;
				profile.apolloOAuthTokenSecret = apolloOAuthTokenSecret;
			}else {
				throw new RuntimeException("Apollo tokens Required:apolloOAuthSignature,apolloOAuthToken,apolloOAuthTokenSecret");
			}
			profile.oAuthSignature = oAuthSignature;
			profile.oAuthToken = oAuthToken;
			profile.oAuthTokenSecret = oAuthTokenSecret;
			profile.consumerKey = consumerKey;
			profile.consumerSecret = consumerSecret;
			profile.hmac=hmacToken;
			// The user JSON is applied last, so its fields, including userTokenHMAC, win over the
			// values copied above.
			if (user !=null){
				profile.initByJSON(user);
			}


			return profile;
		}
	}

	/**
	 * Builds the header value with consumer key, nonce, timestamp, token and signature, in that
	 * order. The token is the profile's plain oAuthToken, not the Apollo one. The signature is
	 * basicSignature and the token secret joined by "&" and passed to encodeBase64String.
	 */
	static String createRegularHeaderString(OauthProfile profile, String consumerKey, String basicSignature) {
		String ret = "OAuth oauth_consumer_key=\"" + consumerKey + "\"";
		// Keeps the first 10 digits of the millisecond clock, which equals whole seconds while the
		// value has 13 digits; for example, 1234567890123 ms becomes "1234567890".
		String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis()).substring(0, 10);
		String nonce = generateNonce();
		// calc signature
		String oAuth_token_val = profile.oAuthToken;
		String sigValC = encodeBase64String((basicSignature) + "&" + profile.oAuthTokenSecret);
		ret += ",oauth_nonce=\"" + nonce + "\"";
		ret += ",oauth_timestamp=\"" + timeStamp + "\"";
		ret += ",oauth_token=\"" + oAuth_token_val + "\"";
		ret += ",oauth_signature=\"" + sigValC;
		// trim runs before the closing quote is appended, so trailing whitespace after the encoded
		// signature is dropped instead of being quoted.
		ret = ret.trim();
		ret += "\"";
		return ret;
	}
//------------------------------------------------------------------------------------------


	@Override
	public String toString() {

		// Debug text of names, email, weight, unit codes, gender and joined date; tokens and
		// password are not included.
		String json = "Firstname:" + _firstname + "\nemail:" + _email + "\nweight:" + _weight
				+ "\nfirName:" + _firstname + "\nlastName:" + _lastname
				+ "\nWeightUnit:" + _weightUnits + "\nheightUnits:" + _heightUnits + "\nGender:" + _gender + " joined date" + joinedDate;
		return json;
	}

	
	//------------------------------------------------------------------------------------------
	// Getters and setters

	public int getID() {
		return _id;
	}

	void setID(int id) {
		_id = id;
	}

	public String getUsername() {
		return _username;
	}

	void setUsername(String value) {
		_username = value;
	}

	public String getEmail() {
		return _email;
	}

	void setEmail(String value) {
		_email = value;
	}

	public String getPassword() {
		return _password;
	}

	void setPassword(String value) {
		_password = value;
	}

	public int getAge() {
		return _age;
	}

	void setAge(int value) {
		_age = value;
	}

	public int getLocationID() {
		return _locationId;
	}

	void setLocationID(int value) {
		_locationId = value;
	}

	public String getFirstname() {
		return _firstname;
	}

	void setFirstname(String value) {
		_firstname = value;
	}

	public String getLastname() {
		return _lastname;
	}

	void setLastname(String value) {
		_lastname = value;
	}

	public int getGender() {
		return _gender;
	}

	void setGender(int value) {
		_gender = value;
	}

	public String getPreferredlanguage() {
		return _preferredlanguage;
	}

	public void setPreferredlanguage(String value) {
		_preferredlanguage = value;
	}

	public int getPreferredUnit() {
		return _preferredUnit;
	}

	void setPreferredUnit(int value) {
		_preferredUnit = value;
	}

	/**
	 * A code of 0 gives "I" and every other value gives "M", the same letters initByJSON reads.
	 */
	public String getPreferredUnitString() {
		return this.getPreferredUnit() == 0 ? JSON_UNIT_IMPERIAL : JSON_UNIT_METRIC;
	}

	public Boolean getReceivemessages() {
		return _receivemessages;
	}

	void setReceivemessages(Boolean value) {
		_receivemessages = value;
	}

	public Boolean getReceiveEmailNotification() {
		return _receiveEmailNotification;
	}

	void setReceiveEmailNotification(Boolean value) {
		_receiveEmailNotification = value;
	}

	public Boolean getFbShareEnabled() {
		return _fbShareEnabled;
	}

	void setFbShareEnabled(Boolean value) {
		_fbShareEnabled = value;
	}

	public Boolean getReadPolicyTermsAgreement() {
		return _readPolicyTermsAgreement;
	}

	void setReadPolicyTermsAgreement(Boolean value) {
		_readPolicyTermsAgreement = value;
	}

	public int getWeightUnits() {
		return _weightUnits;
	}

	void setWeightUnits(int value) {
		_weightUnits = value;
	}

	public double getWeight() {
		return _weight;
	}

	void setWeight(double value) {
		_weight = value;
	}

	public double getHeight() {
		return _height;
	}

	void setHeight(double value) {
		_height = value;
	}

	public int getHeightUnits() {
		return _heightUnits;
	}

	void setHeightUnits(int value) {
		_heightUnits = value;
	}

	public int getMembershipLevel() {
		return _membershipLevel;
	}

	public void setMembershipLevel(int value) {
		_membershipLevel = value;
	}

	/**
	 * The cast binds to _height before the division, so this is integer division on whole inches.
	 * For example, 70.5 gives feet = 70 / 12 = 5 and inches = (int)(70.5 - 60) = 10, returning {5,
	 * 10}.
	 */
	public int[] getHeightinFeet() {
		int feet = (int) _height / 12;
		int inches = (int) (_height - (feet * 12));
		return new int[] {feet, inches};
	}

	/**
	 * Returns the raw value stored under key in the last JSON given to initByJSON. It gives null
	 * when no JSON was given or the key is absent; in the second case the JSONException is
	 * printed.
	 */
	public Object getProfileValueByKey(String key) {
		if (jsonProfile != null) {
			try {
				return jsonProfile.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Copies each recognised key into its field and skips absent keys, so earlier values remain.
	 * All reads share one try block, so the first key with an unusable value, such as a
	 * non-numeric age, stops the copy: fields already set keep their new values and the rest are
	 * skipped. A null argument leaves jsonProfile unchanged, fails at the first has call, and the
	 * catch prints the exception.
	 */
	public void initByJSON(JSONObject profileJson) {

		if (profileJson != null) {
			Log.e("profileJson", "profile keys: " + profileJson.length());
			jsonProfile = profileJson;
		}

		try {


			if (profileJson.has("xid"))
				_xid = profileJson.getString("xid");
			if (profileJson.has("uuid"))
				_uuid = profileJson.getString("uuid");

			if (profileJson.has(JSON_AGE))
				setAge(profileJson.getInt(JSON_AGE));

			if (profileJson.has(JSON_EMAIL))
				setEmail(profileJson.getString(JSON_EMAIL));

			// Converting to a string first accepts both a JSON boolean true and the string "true";
			// any other value, including "TRUE", gives false.
			if (profileJson.has(JSON_FACEBOOK_SHARING))
				setFbShareEnabled(String.valueOf(profileJson.get(JSON_FACEBOOK_SHARING)).equals("true") ? true : false);

			if (profileJson.has(JSON_FIRSTNAME))
				setFirstname(profileJson.getString(JSON_FIRSTNAME));

			// Only the exact string "m" counts as male (0). "f", "M" or any other value becomes 1.
			if (profileJson.has(JSON_GENDER))
				setGender(profileJson.get(JSON_GENDER).equals("m") ? 0 : 1);

			if (profileJson.has(JSON_HEIGHT))
				setHeight(profileJson.getDouble(JSON_HEIGHT));

			// The unit fields use one rule: exactly "M" gives 1 and every other value gives 0.
			if (profileJson.has(JSON_HEIGHT_UNIT))
				setHeightUnits(profileJson.get(JSON_HEIGHT_UNIT).equals("M") ? 1 : 0);

			if (profileJson.has(JSON_LASTNAME))
				setLastname(profileJson.getString(JSON_LASTNAME));

			if (profileJson.has(JSON_LOCATION_ID))
				setLocationID(profileJson.getInt(JSON_LOCATION_ID));

			if (profileJson.has(JSON_NICKNAME))
				setUsername(profileJson.getString(JSON_NICKNAME));

			if (profileJson.has(JSON_PREFERRED_LANGUAGE))
				setPreferredlanguage(profileJson.getString(JSON_PREFERRED_LANGUAGE));

			if (profileJson.has(JSON_PREFERRED_UNIT))
				setPreferredUnit(profileJson.get(JSON_PREFERRED_UNIT).equals("M") ? 1 : 0);

			if (profileJson.has(JSON_USERID))
				setID(profileJson.getInt(JSON_USERID));

			if (profileJson.has(JSON_WEIGHT))
				setWeight(profileJson.getDouble(JSON_WEIGHT));

			if (profileJson.has(JSON_WEIGHT_UNIT))
				setWeightUnits(profileJson.get(JSON_WEIGHT_UNIT).equals("M") ? 1 : 0);

			if (profileJson.has("consoleLanguage"))
				_consolePreferredLanguage = profileJson.getString("consoleLanguage");

			if (profileJson.has("createdOn")) {
				// Any createdOn text containing "null" is skipped, leaving joinedDate as it was.
				if (!profileJson.getString("createdOn").contains("null")) {
					String musedate = profileJson.getString("createdOn");
					try {
						// getInstance is declared to return a DateFormat, so the cast is needed
						// before applyPattern can set the ISO-style pattern.
						SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
						// Every "Z" becomes "UTC", so a trailing zone such as "T10:00:00Z" reads
						// as "T10:00:00UTC". That is a zone name the Z pattern letter accepts when
						// parsing, and numeric offsets such as +0100 parse as they are.
						musedate = musedate.replace("Z", "UTC");
						formatter.applyPattern("yyyy-MM-dd'T'HH:mm:ssZ");

						joinedDate = formatter.parse(musedate);

					} catch (ParseException e) {
						e.printStackTrace();
						Log.e("parseDate", "invalid dateFormat: using manual date parsing");
						// The fallback uses only the date part: the text before "T" is split on
						// "-" into year, month and day. Month is reduced by one because Calendar
						// months start at 0.
						String date = musedate.split("T")[0]; // yyyy-MM-dd
						String[] datesSplit = date.split("-");
						Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
						// The result is 00:00 UTC on that day. Seconds and milliseconds are not
						// set here and keep the values from the current clock. A malformed part
						// throws, and the outer catch prints it.
						cal.set(Integer.parseInt(datesSplit[0]), Integer.parseInt(datesSplit[1]) - 1, Integer.parseInt(datesSplit[2]), 0, 0);

						joinedDate = cal.getTime();
					}
				}
			}

			// Overrides any hmac set earlier by the builder or from preferences.
			if (profileJson.has("userTokenHMAC")) {
				hmac=profileJson.getString("userTokenHMAC");
			}
			if (profileJson.has("membershipLevel")) {

				// Read last, so any failure on an earlier key means the membership level is never
				// read.
				setMembershipLevel(profileJson.getInt("membershipLevel"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String get_consolePreferredLanguage() {
		return _consolePreferredLanguage;
	}

	void set_consolePreferredLanguage(String value) {
		_consolePreferredLanguage = value;
	}

	public Date getJoinedDate() {
		return joinedDate;
	}

	void setJoinedDate(Date joinedDate) {
		this.joinedDate = joinedDate;
	}

	/**
	 * Returns a JSON string with keys token, secret and signature, preferring the Apollo fields.
	 */
	public String toLfopen2OauthJsonString() {

		String oAuthToken = apolloOAuthToken;
		String oAuthTokenSecret = apolloOAuthTokenSecret;
		String oAuthSignature = apolloOAuthSignature;

		// The signature falls back to the plain oAuthSignature, while a null token or secret is
		// replaced by a fixed literal. The null check below can therefore return null only when
		// both signatures are null.
		oAuthSignature = oAuthSignature == null ? this.oAuthSignature : apolloOAuthSignature;
		oAuthToken = oAuthToken == null ? "apolloOAuthToken" : oAuthToken;
		oAuthTokenSecret = oAuthTokenSecret == null ? "oAuthTokenSecret" : oAuthTokenSecret;

		if (oAuthSignature == null || oAuthToken == null || oAuthTokenSecret == null) {

			return null;
		}
		// Each put has its own try, so a failure on one key does not drop the others.
		JSONObject outer = new JSONObject();
		try {
			outer.put("token", oAuthToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			outer.put("secret", oAuthTokenSecret);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			outer.put("signature", oAuthSignature);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return outer.toString();
	}


	/**
	 * Builds a discover document with an authentication block and a profile block, serialises it
	 * as one line with a UTF-8 declaration, and returns null if building or transforming fails.
	 */
	public String autoLoginString() {


		String oAuthToken = apolloOAuthToken;
		String oAuthTokenSecret = apolloOAuthTokenSecret;
		String oAuthSignature = apolloOAuthSignature;

		// Null Apollo values become fixed placeholder strings; the plain token fields are not read
		// here.
		oAuthToken = oAuthToken == null ? "FakeOAuthToken" : oAuthToken;
		oAuthTokenSecret = oAuthTokenSecret == null ? "FakeTokenSecret" : oAuthTokenSecret;
		oAuthSignature = oAuthSignature == null ? "FakeSignature" : oAuthSignature;

		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document doc = documentBuilder.newDocument();

			Element rootElement = doc.createElement("discover");
			Element authElement = doc.createElement("authentication");
			Element tokenElement = doc.createElement("token");
			tokenElement.appendChild(doc.createTextNode(oAuthToken));
			authElement.appendChild(tokenElement);
			Element secretElement = doc.createElement("secret");
			secretElement.appendChild(doc.createTextNode(oAuthTokenSecret));
			authElement.appendChild(secretElement);
			Element signatureElement = doc.createElement("signature");
			signatureElement.appendChild(doc.createTextNode(oAuthSignature));
			authElement.appendChild(signatureElement);
			// hmac_token is added only when hmac is non-null and non-empty, so receivers must
			// treat it as optional.
			if(hmac!=null&&hmac.length()>0){
				Element hmacElement= doc.createElement("hmac_token");
				hmacElement.appendChild(doc.createTextNode(hmac));
				authElement.appendChild(hmacElement);
			}
			rootElement.appendChild(authElement);

			Element profileElement = doc.createElement("profile");
			Element userElement = doc.createElement("user_id");
			// user_id is always emitted, but it is empty unless the id is positive.
			if (_id > 0) {
				userElement.appendChild(doc.createTextNode(_id + ""));
			}
			profileElement.appendChild(userElement);
			Element ageElement = doc.createElement("age");
			// A non-positive age is sent as 80.
			if (_age > 0) {
				ageElement.appendChild(doc.createTextNode(_age + ""));
			} else {
				ageElement.appendChild(doc.createTextNode("80"));
			}
			profileElement.appendChild(ageElement);
			Element emailAddressElement = doc.createElement("email_address");
			if (_email != null) {
				emailAddressElement.appendChild(doc.createTextNode(_email));
			} else {
				emailAddressElement.appendChild(doc.createTextNode(""));
			}
			profileElement.appendChild(emailAddressElement);
			Element emailAgreementElement = doc.createElement("email_notification_agreement");
			// A null flag is written as "true".
			if (_receiveEmailNotification != null) {
				emailAgreementElement.appendChild(doc.createTextNode(_receiveEmailNotification ? "true" : "false"));
			} else {
				emailAgreementElement.appendChild(doc.createTextNode("true"));
			}
			profileElement.appendChild(emailAgreementElement);
			// optional, but alter logic if not set
			boolean hasFullName = false;
			boolean hasFirstName = false;
			if (_firstname != null && _firstname.length() > 0) {
				hasFirstName = true;

			}
			boolean hasLastName = false;
			if (_lastname != null && _lastname.length() > 0) {
				hasLastName = true;

			}
			// Three name cases. When both names are present, they go out as they are. When only
			// the first name is present, it is paired with a single-space last name. Otherwise the
			// email, or a space when the email is null, stands in as first name, with a space as
			// last name. An empty first name with a real last name therefore drops the last name.
			if (hasFirstName && hasLastName) {
				hasFullName = true;
			}

			if (hasFullName) {
				Element firstNameElement = doc.createElement("first_name");
				firstNameElement.appendChild(doc.createTextNode(_firstname));
				profileElement.appendChild(firstNameElement);
				Element lastNameElement = doc.createElement("last_name");
				lastNameElement.appendChild(doc.createTextNode(_lastname));
				profileElement.appendChild(lastNameElement);

			} else {
				if (hasFirstName) {
					Element firstNameElement = doc.createElement("first_name");
					firstNameElement.appendChild(doc.createTextNode(_firstname));
					profileElement.appendChild(firstNameElement);
					Element lastNameElement = doc.createElement("last_name");
					lastNameElement.appendChild(doc.createTextNode(" "));
					profileElement.appendChild(lastNameElement);
				} else {
					Element firstNameElement = doc.createElement("first_name");
					if (_email != null) {
						firstNameElement.appendChild(doc.createTextNode(_email));
					} else {
						firstNameElement.appendChild(doc.createTextNode(" "));
					}
					profileElement.appendChild(firstNameElement);
					Element lastNameElement = doc.createElement("last_name");
					lastNameElement.appendChild(doc.createTextNode(" "));
					profileElement.appendChild(lastNameElement);
				}
			}
			Element heightElement = doc.createElement("height");
			// Non-positive height and weight are sent as "0"; otherwise the double's string form
			// is used, so 70 becomes "70.0".
			if (_height > 0) {
				heightElement.appendChild(doc.createTextNode(_height + ""));
			} else {
				heightElement.appendChild(doc.createTextNode("0"));
			}
			profileElement.appendChild(heightElement);
			Element hUnit = doc.createElement("height_unit");
			hUnit.appendChild(doc.createTextNode(_heightUnits == 1 ? "M" : "I"));
			profileElement.appendChild(hUnit);
			Element weightElement = doc.createElement("weight");
			if (_weight > 0) {
				weightElement.appendChild(doc.createTextNode(_weight + ""));
			} else {
				weightElement.appendChild(doc.createTextNode("0"));
			}
			profileElement.appendChild(weightElement);
			// xid and uuid appear only when set, between weight and weight_unit.
			if(_xid!=null){
				Element xid= doc.createElement("xid");
				xid.appendChild(doc.createTextNode(_xid));
				profileElement.appendChild(xid);
			}
			if(_uuid!=null){
				Element uuid= doc.createElement("uuid");
				uuid.appendChild(doc.createTextNode(_uuid));
				profileElement.appendChild(uuid);
			}
			Element weightUnit = doc.createElement("weight_unit");
			weightUnit.appendChild(doc.createTextNode(_weightUnits == 1 ? "M" : "I"));
			profileElement.appendChild(weightUnit);
			Element genderElement = doc.createElement("gender");
			// Any gender code other than GENDER_MALE is written as "f".
			genderElement.appendChild(doc.createTextNode(_gender == OauthProfile.GENDER_MALE ? "m" : "f"));
			profileElement.appendChild(genderElement);
			Element locationElement = doc.createElement("location_id");
			// location_id is always written as 108; _locationId is not used here.
			locationElement.appendChild(doc.createTextNode(108 + ""));
			profileElement.appendChild(locationElement);
			Element nNameElement = doc.createElement("nick_name");
			if (_username != null) {
				nNameElement.appendChild(doc.createTextNode(_username));
			} else {
				nNameElement.appendChild(doc.createTextNode(""));
			}
			profileElement.appendChild(nNameElement);
			Element plElement = doc.createElement("preferred_language_code");
			if (_preferredlanguage != null) {
				plElement.appendChild(doc.createTextNode(_preferredlanguage));
			} else {
				plElement.appendChild(doc.createTextNode("en_US"));
			}
			profileElement.appendChild(plElement);

			Element preferredUnitElement = doc.createElement("preferred_unit");
			preferredUnitElement.appendChild(doc.createTextNode(_preferredUnit == 1 ? "M" : "I"));
			profileElement.appendChild(preferredUnitElement);
			Element m = doc.createElement("membership_level");
			m.appendChild(doc.createTextNode("" + _membershipLevel));
			profileElement.appendChild(m);

			// These elements carry fixed values, not the profile's flags: has_fb_sharing and every
			// share_ element are "true", and receive_messages is "N".
			Element fbElementValue = doc.createElement("has_fb_sharing");
			fbElementValue.appendChild(doc.createTextNode("true"));
			profileElement.appendChild(fbElementValue);
			Element recMsgElement = doc.createElement("receive_messages");
			recMsgElement.appendChild(doc.createTextNode("N"));
			profileElement.appendChild(recMsgElement);

			Element shareNameElement = doc.createElement("share_name");
			shareNameElement.appendChild(doc.createTextNode("true"));
			profileElement.appendChild(shareNameElement);
			Element shareProfileElement = doc.createElement("share_profile");
			shareProfileElement.appendChild(doc.createTextNode("true"));
			profileElement.appendChild(shareProfileElement);
			Element shareProgramElement = doc.createElement("share_program");
			shareProgramElement.appendChild(doc.createTextNode("true"));
			profileElement.appendChild(shareProgramElement);
			Element shareProgressElement = doc.createElement("share_progress");
			shareProgressElement.appendChild(doc.createTextNode("true"));
			profileElement.appendChild(shareProgressElement);
			rootElement.appendChild(profileElement);
			doc.appendChild(rootElement);
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			try {
				// The feature settings sit in their own try, so a factory that rejects them only
				// prints the exception and the transform still runs.
				transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);

				// Explicitly disable the use of external DTDs and stylesheets in TransformerFactory
				transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
				transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "");

			} catch (Exception e) {
				e.printStackTrace();
			}

			Transformer transformer = transformerFactory.newTransformer();
			// The transformer's own declaration is omitted because one is prepended below.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
			String xmlString = sw.toString();
			// Every newline is removed, both those INDENT adds and any inside text values, so the
			// returned XML is a single line.
			return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xmlString).replaceAll("\n", "");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		// Reached only after a parser or transformer exception has been printed.
		return null;
	}

	public String getHmac() {
		return hmac;
	}
}
