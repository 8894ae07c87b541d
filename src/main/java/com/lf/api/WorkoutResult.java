package com.lf.api;

import com.lf.ble.wahoo.WahooWorkoutSummary;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The summary of a finished workout: elapsed seconds, kcal, distance in miles, average heart rate
 * and date. It is filled from the console's result XML, a result QR code or a Wahoo summary.
 */
public class WorkoutResult {
	public static final int SOURCE_UNKNOWN = 0;
	public static final int SOURCE_QR = 1;
	public static final int SOURCE_CONSOLE = 2;
	public static final int SOURCE_WAHOO = 3;
	private static final double MILES_PER_KM = 0.621371;

	private final int source;
	private String equipmentResultxml;
	private double elapsedTime;
	private double calories;
	private double distance;
	private int averageHeartRate;
	private int deviceType;
	private Date workoutDate = new Date();

	public WorkoutResult() {
		this(SOURCE_UNKNOWN);
	}

	/** source: one of SOURCE_*, where the result came from. */
	public WorkoutResult(int source) {
		this.source = source;
	}

	/**
	 * Reads the workout-summary of a console result XML (elapsed-time, calories, distance with
	 * units 0 miles / 1 km, average-heart-rate, date-time) and keeps the XML.
	 */
	public void setEquipmentResultxml(String xml) throws Exception {
		equipmentResultxml = xml;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception ignored) {
		}
		factory.setExpandEntityReferences(false);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		NodeList summaries = doc.getElementsByTagName("workout-summary");
		Element summary = summaries.getLength() > 0 ? (Element) summaries.item(0) : doc.getDocumentElement();
		elapsedTime = number(summary, "elapsed-time", elapsedTime);
		calories = number(summary, "calories", calories);
		averageHeartRate = (int) number(summary, "average-heart-rate", averageHeartRate);
		boolean metric = "1".equals(attribute(summary, "distance", "units"));
		distance = number(summary, "distance", distance) * (metric ? MILES_PER_KM : 1);
		deviceType = (int) number(doc.getDocumentElement(), "device-type", deviceType);
		String dateTime = text(summary, "date-time");
		if (dateTime != null) {
			workoutDate = parseDate(dateTime, workoutDate);
		}
	}

	/**
	 * Reads a result QR code's JSON: t device type, e elapsed seconds, c kcal, d distance in
	 * miles, h average heart rate, ts workout end (epoch seconds).
	 */
	public void setEquipmentResultFromQR(JSONObject json) {
		deviceType = json.optInt("t", deviceType);
		elapsedTime = json.optDouble("e", elapsedTime);
		calories = json.optDouble("c", calories);
		distance = json.optDouble("d", distance);
		averageHeartRate = json.optInt("h", averageHeartRate);
		if (json.has("ts")) {
			workoutDate = new Date(json.optLong("ts") * 1000L);
		}
	}

	/** Takes the totals of a Wahoo summary; its distance is in metres. */
	public void initFromWahooWorkoutSummary(WahooWorkoutSummary summary, int equipmentId) {
		deviceType = equipmentId;
		elapsedTime = summary.getElapsedSeconds();
		calories = summary.getCalories();
		distance = summary.getDistanceMeters() / 1000.0 * MILES_PER_KM;
		averageHeartRate = summary.getHeartRate();
		workoutDate = new Date();
	}

	public int getSource() {
		return source;
	}

	public String getEquipmentResultxml() {
		return equipmentResultxml;
	}

	/** Seconds. */
	public double getElapsedTime() {
		return elapsedTime;
	}

	public double getCalories() {
		return calories;
	}

	/** Miles. */
	public double getDistance() {
		return distance;
	}

	public int getAverageHeartRate() {
		return averageHeartRate;
	}

	public void setAverageHeartRate(int averageHeartRate) {
		this.averageHeartRate = averageHeartRate;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public Date getWorkoutDate() {
		return workoutDate;
	}

	private static String text(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() > 0 ? list.item(0).getTextContent().trim() : null;
	}

	private static String attribute(Element parent, String tag, String attribute) {
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() > 0 ? ((Element) list.item(0)).getAttribute(attribute) : null;
	}

	private static double number(Element parent, String tag, double fallback) {
		String value = text(parent, tag);
		try {
			return value == null ? fallback : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** yyyy-MM-ddTHH:mm:ss with an optional +hh:mm / -hh:mm offset (UTC without one). */
	private static Date parseDate(String value, Date fallback) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			if (value.length() < 19) return fallback;
			long millis = format.parse(value.substring(0, 19)).getTime();
			String offset = value.substring(19);
			if (offset.matches("[+-]\\d{1,2}:\\d{2}")) {
				String[] parts = offset.substring(1).split(":");
				long offsetMillis = (Integer.parseInt(parts[0]) * 60L + Integer.parseInt(parts[1])) * 60000L;
				millis -= offset.charAt(0) == '-' ? -offsetMillis : offsetMillis;
			}
			return new Date(millis);
		} catch (ParseException e) {
			return fallback;
		}
	}
}
