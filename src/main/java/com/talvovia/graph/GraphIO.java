/*
 * Persists graph state in a SharedPreferences file per graph mode, and moves that state between
 * those files, the calculation engine (CalcEngIface) and XML files. Equations are stored as
 * strings under a key prefix plus slot index, while window and variable-range doubles are stored
 * as strings under keys prefixed by unit or "Log". applyEquations reads the stored equations for
 * the current mode, converts them to engine expressions unless basic text is on, and pushes them
 * to the engine; regression mode 5 instead turns stored x/y pairs into regression values.
 * exportGraph writes the mode settings and every entry of the mode's graph and readings prefs to
 * XML. importGraph applies the root attributes first, so the pref sections that follow land in the
 * files of the imported mode.
 */
package com.talvovia.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Xml;

import com.talvovia.parser.MathParser;
import com.talvovia.common.AppContextHolder;
import com.talvovia.common.Position;
import com.talvovia.data.RegressionData;
import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.IntegerResources;
import com.talvovia.io.CustomKeysFileIo;
import com.talvovia.io.XmlHelper;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.HorizontalLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GraphIO {

	/**
	 * Stores one equation under prefix plus slot number, e.g. slot 3 in normal text goes to key
	 * "Equation3"; commit writes it synchronously.
	 */
	public static void saveEquation(String eq, int eqNum, int mode, boolean basicText) {
		SharedPreferences.Editor pe = getGraphPrefs(mode).edit();
		String key = getEquationKeyPrefix(mode, basicText);
		pe.putString(key + Integer.toString(eqNum), eq);
		pe.commit();
	}

	/**
	 * Writes eqs[i] to slot i in a single commit; stored slots at or beyond eqs.length keep their
	 * old values.
	 */
	static void saveEquations(String[] eqs, int mode, boolean basicText) {
		SharedPreferences.Editor pe = getGraphPrefs(mode).edit();
		String key = getEquationKeyPrefix(mode, basicText);
		int len = eqs.length;

		for (int iList = 0; iList < len; ++iList) {
			pe.putString(key + Integer.toString(iList), eqs[iList]);
		}

		pe.commit();
	}

	/**
	 * Returns "" for a slot never saved, which callers such as hasEquation treat as an empty slot.
	 */
	public static String loadEquation(int eqNum, int mode, boolean basicText) {
		SharedPreferences p = getGraphPrefs(mode);
		String key = getEquationKeyPrefix(mode, basicText);
		return p.getString(key + Integer.toString(eqNum), "");
	}

	static boolean hasEquation(int eqNum, int mode, boolean basicText) {
		boolean showEq = false;

		// In regression mode only slot 0 counts as present, whatever text is stored; in other
		// modes a slot is present when its stored text is non-empty.
		if (mode == 5) {
			if (eqNum == 0) {
				showEq = true;
			}
		} else {
			String eq = loadEquation(eqNum, mode, basicText);

			if (!eq.equals("")) {
				showEq = true;
			}
		}

		return showEq;
	}

	/**
	 * Regression points live in mode 5 prefs as 50 pairs, with the x of point i at slot 2i and its
	 * y at slot 2i+1, e.g. point 3 uses "Equation6" and "Equation7". The result holds x and y
	 * values alternately for complete points only.
	 */
	static RegressionData loadRegressionData() {
		RegressionData regressionData = new RegressionData();

		for (int i = 0; i < 50; ++i) {
			String xStr = loadEquation(i * 2, 5, false);
			String yStr = loadEquation((i * 2) + 1, 5, false);

			if (!xStr.equals("") && !yStr.equals("")) {
				// NOTE: Java can't parse the Unicode minus sign.
				xStr = xStr.replace('\u2212', '-');
				yStr = yStr.replace('\u2212', '-');
				double x, y;

				try {
					x = Double.parseDouble(xStr);
					y = Double.parseDouble(yStr);
				} catch (NumberFormatException e) {
					// Skipping here keeps x and y aligned in regressionData, because neither value
					// of the bad pair has been added yet.
					continue;
				}

				regressionData.add(x);
				regressionData.add(y);
			}
		}

		return regressionData;
	}

	private static String getEquationKeyPrefix(int mode, boolean basicText) {
		String key;

		// Basic-text equations get their own prefix so both forms can be stored side by side;
		// regression mode always uses "Equation", so loadRegressionData finds the same keys
		// whatever the basic-text setting.
		if (basicText && mode != 5) {
			key = "BasicTextEquation";
		} else {
			key = "Equation";
		}

		return key;
	}

	/**
	 * Pushes the current mode's stored equations into the engine; traceMode picks what cartesian
	 * traces are solved for afterwards.
	 */
	public static void applyEquations(Context context, int traceMode) {
		int mode = SettingsActivity.getGraphMode();

		if (mode != 5) {
			final boolean basicText = SettingsActivity.isBasicText();
			final Resources res = context.getResources();
			// Slots come in pairs, so equation n uses slots 2n and 2n+1; with eq_count 4 the loop
			// visits slots 0 to 7 and sends equations 0 to 3.
			final int numEqs = res.getInteger(IntegerResources.eq_count) * 2; // 2 if
																		// parametric

			for (int iEq = 0; iEq < numEqs; ++iEq) {
				String eq = loadEquation(iEq, mode, basicText);

				// Outside parametric mode only even slots are sent, so slot 2n becomes equation n;
				// parametric mode sends both slots of a pair, the even one with the flag true and
				// the odd one with false.
				if (mode == 2 || iEq % 2 != 1) { // Skip y displayed for
													// parametric.
					if (!basicText) {
						HorizontalLayout layout = MathParser.parse(context, eq, 3, basicText);
						eq = layout.getEngineExpression();
					}

					// Mode values other than 1 to 4 send nothing.
					switch (mode) {
					case 1:
						CalcEngIface.setCartesianExpression(iEq / 2, eq);
						break;
					case 2:
						if (iEq % 2 == 0) {
							CalcEngIface.setParametricExpression(iEq / 2,
									true, eq);
						} else {
							CalcEngIface.setParametricExpression(iEq / 2,
									false, eq);
						}
						break;
					case 3:
						CalcEngIface.setPolarExpression(iEq / 2, eq);
						break;
					case 4:
						CalcEngIface.setCartesianAllExpression(iEq / 2, eq);
						break;
					}
				}
			}

			// Only cartesian mode solves traces, and the solving flag is raised just for the
			// duration of the solve; traceMode 1 solves for table Y, 2 for table X, and any other
			// value for the graph.
			if (mode == 1) {
				SettingsActivity.setSolvingTraces(context, true);
				switch (traceMode) {
				default:
					CalcEngIface.solveCartesianTracesForGraph();
					break;
				case 1:
					CalcEngIface.solveCartesianTracesForTableY();
					break;
				case 2:
					CalcEngIface.solveCartesianTracesForTableX();
					break;
				}
				SettingsActivity.setSolvingTraces(context, false);
			}
		} else {
			applyRegression();
		}
	}

	/**
	 * Copies the alternating x/y values into a plain array, then sets the stored regression type
	 * and the values before asking the engine to compute the equation.
	 */
	private static void applyRegression() {
		RegressionData regrData = loadRegressionData();
		double[] vals = new double[regrData.size()];

		for (int i = 0; i < vals.length; ++i) {
			vals[i] = regrData.get(i);
		}

		CalcEngIface.setRegressionType(SettingsActivity.getRegressionType());

		CalcEngIface.setRegressionValues(vals);
		CalcEngIface.regressionCalcEquation();
	}

	/**
	 * The log flags use fixed keys in the mode's prefs, which loadGraphSettings reads back.
	 */
	public static void saveLogScale(int mode, boolean logX, boolean logY) {
		SharedPreferences.Editor pe = getGraphPrefs(mode).edit();

		pe.putBoolean("LogX", logX);
		pe.putBoolean("LogY", logY);

		pe.commit();
	}

	/**
	 * An axis saved with log scale uses the shared "Log" prefix; otherwise it uses the trig-unit
	 * prefix. X and Y pick their prefix independently, matching the keys loadGraphSettings reads.
	 */
	public static void saveWindow(int mode, double left, double width,
			double top, double height, boolean logX, boolean logY) {
		SharedPreferences.Editor pe = getGraphPrefs(mode).edit();
		int trigUnit = SettingsActivity.getTrigUnit();
		String yKeyPart;
		String xKeyPart;

		// Example: trig unit 1 with trig functions present, logX true and logY false writes
		// "LogLeft", "LogWidth", "degTop" and "degHeight".
		yKeyPart = getTrigUnitPrefix(mode, trigUnit);
		xKeyPart = (logX) ? "Log" : yKeyPart;

		if (logY) {
			yKeyPart = "Log";
		}

		pe.putString(xKeyPart + "Left", String.valueOf(left));
		pe.putString(xKeyPart + "Width", String.valueOf(width));
		pe.putString(yKeyPart + "Top", String.valueOf(top));
		pe.putString(yKeyPart + "Height", String.valueOf(height));

		pe.commit();
	}

	/**
	 * The angle-unit key is "" outside polar mode, so non-polar ranges go to "VarMin", "VarMax"
	 * and "VarStep", the keys loadGraphSettings reads for those modes.
	 */
	public static void saveVariableRange(int mode, int angleUnit, double min,
			double max, double step) {
		SharedPreferences.Editor pe = getGraphPrefs(mode).edit();
		String key;

		key = getAngleUnitKey(mode, angleUnit);

		pe.putString(key + "VarMin", String.valueOf(min));
		pe.putString(key + "VarMax", String.valueOf(max));
		pe.putString(key + "VarStep", String.valueOf(step));

		pe.commit();
	}

	/**
	 * A missing key yields the default, and stored text that fails to parse falls back to the
	 * default as well; the default string itself must parse, or the exception reaches the caller.
	 */
	static double getDoublePref(SharedPreferences p, String key, String dfltStr) {
		double value;

		try {
			value = Double.valueOf(p.getString(key, dfltStr));
		} catch (NumberFormatException e) {
			value = Double.valueOf(dfltStr);
		}

		return value;
	}

	/**
	 * Builds GraphSettings from the mode's prefs. The defaults are left -5 and width 10 for a
	 * linear x axis, left 1 and width 9 for a log x axis, and top and height 0 for either y scale.
	 */
	static GraphSettings loadGraphSettings(int mode, int angleUnit) {
		GraphSettings gs = new GraphSettings();
		SharedPreferences p = getGraphPrefs(mode);
		String key, keyPart;

		gs.logX = p.getBoolean("LogX", false);
		gs.logY = p.getBoolean("LogY", false);

		int trigUnit = SettingsActivity.getTrigUnit();
		// The prefix depends on the trig unit and on what CalcEngIface reports about trig
		// functions at call time, so it matches saveWindow only when both agree with the state at
		// save time.
		key = getTrigUnitPrefix(mode, trigUnit);

		if (gs.logX) {
			gs.left = getDoublePref(p, "LogLeft", "1");
			gs.width = getDoublePref(p, "LogWidth", "9");
		} else {
			gs.left = getDoublePref(p, key + "Left", "-5");
			gs.width = getDoublePref(p, key + "Width", "10");
		}

		if (gs.logY) {
			gs.top = getDoublePref(p, "LogTop", "0");
			gs.height = getDoublePref(p, "LogHeight", "0");
		} else {
			gs.top = getDoublePref(p, key + "Top", "0");
			gs.height = getDoublePref(p, key + "Height", "0");
		}

		// Polar defaults for the variable depend on the unit: one full turn, 2 pi radians (step
		// 0.05), 360 degrees or 400 gradians (step 1).
		if (mode == 3) { // polar
			double dfltVarMax;
			final double dfltVarMin = 0.0;
			double dfltVarStep = 1.0;
			// Polar keys carry a unit prefix, e.g. angleUnit 1 reads
			// "degVarMin"/"degVarMax"/"degVarStep" with default max 360 and step 1. An unknown
			// unit gives an empty prefix with the radian defaults.
			key = getAngleUnitKey(mode, angleUnit);

			switch (angleUnit) {
			case 1: // degree
				dfltVarMax = 360.0;
				break;
			case 2: // gradian
				dfltVarMax = 400.0;
				break;
			default: // radian
				dfltVarMax = 2 * Math.PI;
				dfltVarStep = 0.05;
				break;
			}

			keyPart = key + "VarMin";
			gs.varMin = getDoublePref(p, keyPart, String.valueOf(dfltVarMin));
			keyPart = key + "VarMax";
			gs.varMax = getDoublePref(p, keyPart, String.valueOf(dfltVarMax));
			keyPart = key + "VarStep";
			gs.varStep = getDoublePref(p, keyPart, String.valueOf(dfltVarStep));
		} else {
			// Non-polar modes share unprefixed keys, defaulting to -5 to 5 in steps of 0.1.
			gs.varMin = getDoublePref(p, "VarMin", "-5");
			gs.varMax = getDoublePref(p, "VarMax", "5");
			gs.varStep = getDoublePref(p, "VarStep", "0.1");
		}

		return gs;
	}
	
 	/**
 	 * Returns "" for every non-polar mode and for angle units outside 0 to 2.
 	 */
 	private static String getAngleUnitKey(int mode, int angleUnit) {
		String key = "";

		if (mode == 3) {
			switch (angleUnit) {
			case 0:
				key = "rad";
				break;
			case 1:
				key = "deg";
				break;
			case 2:
				key = "grad";
				break;
			}
		}

		return key;
	}

	/**
	 * Window keys get a unit prefix only when the unit is not 0 and the mode 1 or 4 equations
	 * contain a trig function, so trig graphs keep a separate window for each unit.
	 */
	private static String getTrigUnitPrefix(int mode, int trigUnit) {
		String keyPrefix = "";

		if (trigUnit != 0) {
			boolean hasTrig = false;

			switch (mode) {
			case 1:
				hasTrig = CalcEngIface.cartesianEqsHaveTrigFunc();
				break;
			case 4:
				hasTrig = CalcEngIface.cartesianAllEqsHaveTrigFunc();
				break;
			default:
				break;
			}

			if (hasTrig) {
				// Any nonzero unit other than 1 maps to "grad".
				keyPrefix = (trigUnit == 1) ? "deg"
						: "grad";
			}
		}

		return keyPrefix;
	}

	/**
	 * Each graph mode keeps its own private prefs file, and unknown modes share "Graph";
	 * AppContextHolder.context must already be set.
	 */
	private static SharedPreferences getGraphPrefs(int mode) {
		String prefName;

		switch (mode) {
		case 1:
			prefName = "GraphCartesian";
			break;
		case 4:
			prefName = "AllCartesian";
			break;
		case 2:
			prefName = "GraphParametric";
			break;
		case 3:
			prefName = "GraphPolar";
			break;
		case 5:
			prefName = "GraphRegression";
			break;
		default:
			prefName = "Graph";
			break;
		}

		return AppContextHolder.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	/**
	 * Readings prefs use a separate file per mode with the same mode mapping; export and import
	 * carry them alongside the graph prefs.
	 */
	static SharedPreferences getReadingsPrefs(int mode) {
		String prefName;

		switch (mode) {
		case 1:
			prefName = "GraphReadingsCartesian";
			break;
		case 4:
			prefName = "GraphReadingsAllCartesian";
			break;
		case 2:
			prefName = "GraphReadingsParametric";
			break;
		case 3:
			prefName = "GraphReadingsPolar";
			break;
		case 5:
			prefName = "GraphReadingsRegression";
			break;
		default:
			prefName = "GraphReadings";
			break;
		}

		return AppContextHolder.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	/**
	 * Returns false without notifying when the file cannot be opened or UTF-8 is unsupported. On
	 * success CustomKeysFileIo is notified of the saved path. The root attributes carry mode,
	 * basic text and trig unit, which readGraphAttributes applies on import.
	 */
	static boolean exportGraph(String filePath) {
		boolean success = false;

		File file = new File(filePath);

		int graphMode;
		boolean basicText;
		int trigUnit;

		graphMode = SettingsActivity.getGraphMode();
		basicText = SettingsActivity.isBasicText();
		trigUnit = SettingsActivity.getTrigUnit();

		try {
			PrintWriter writer = new PrintWriter(file, "UTF-8");
			writer.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

			writer.println("<graph version=\"1\" mode=\"" + graphMode
					+ "\" basic_text=\"" + basicText + "\" trig_unit=\""
					+ trigUnit + "\">");

			writer.println("<graph_prefs>");
			// Only the current mode's files are written; the other modes' prefs are not included.
			writePrefs(writer, getGraphPrefs(graphMode));
			writer.println("</graph_prefs>");

			writer.println("<readings_prefs>");
			writePrefs(writer, getReadingsPrefs(graphMode));
			writer.println("</readings_prefs>");

			// The regression type lives in settings rather than the mode's prefs, so it is written
			// as its own element, and only in mode 5.
			if (graphMode == 5) {
				int regrType = SettingsActivity.getRegressionType();
				writer.println("<regression_type>" + regrType
						+ "</regression_type>");
			}

			writer.println("</graph>");
			writer.close();
		} catch (UnsupportedEncodingException | FileNotFoundException e) {
			return success;
		}

		CustomKeysFileIo.notifyFileSaved(filePath);

		success = true;
		return success;
	}

	/**
	 * Writes each entry as <pref key=".." type="..">value</pref>, using type names that match
	 * readPrefs' branches; values of any other type are reported on the console and left out.
	 */
	private static void writePrefs(PrintWriter writer, SharedPreferences prefs) {
		StringBuffer sb = new StringBuffer();

		// NOTE: Be sure we don't include any secrets in here!
		Map<String, ?> entries = prefs.getAll();
		for (Map.Entry<String, ?> entry : entries.entrySet()) {
			Object object = entry.getValue();
			String sType;

			if (object instanceof String) {
				sType = "string";
			} else if (object instanceof Boolean) {
				sType = "boolean";
			} else if (object instanceof Integer) {
				sType = "integer";
			} else if (object instanceof Float) {
				sType = "float";
			} else if (object instanceof Long) {
				sType = "long";
			} else {
				System.out.println("GraphIO::writePrefs "
						+ "error, unknown type!");
				continue;
			}

			// One buffer is reused across entries, so it is emptied before each line.
			sb.setLength(0);
			sb.append("<pref key=\"");
			sb.append(entry.getKey());
			sb.append("\" type=\"");
			sb.append(sType);
			sb.append("\">"); // value
			sb.append(XmlHelper.escape(object.toString()));
			sb.append("</pref>");

			writer.println(sb);
		}
	}

	/**
	 * Returns false on any exception, a root element other than graph, an unsupported version or
	 * mode, or a pref entry lacking key, type or text.
	 */
	static boolean importGraph(Context context, String filePath) {
		boolean success = false;

		File file = new File(filePath);
		XmlPullParser parser = Xml.newPullParser();
		SharedPreferences prefs;

		try {
			FileInputStream fis = new FileInputStream(file);

			try {
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
						false);
				parser.setInput(fis, null);
				parser.nextTag();
				parser.require(XmlPullParser.START_TAG, null, "graph");

				// Attributes are applied before the sections are read, which switches the current
				// graph mode so that getGraphPrefs below opens the imported mode's file.
				if (!readGraphAttributes(context, parser)) {
					return success;
				}

				// Walks the children of the graph element until its end tag; each known section
				// consumes its own end tag and unknown elements are skipped whole.
				while (parser.next() != XmlPullParser.END_TAG) {

					if (parser.getEventType() != XmlPullParser.START_TAG) {
						continue;
					}

					final String name = parser.getName();

					if (name.equals("graph_prefs")) {
						prefs = getGraphPrefs(SettingsActivity.getGraphMode());

						if (!readPrefs(parser, "graph_prefs", prefs)) {
							return success;
						}
					} else if (name.equals("readings_prefs")) {
						prefs = getReadingsPrefs(SettingsActivity.getGraphMode());

						if (!readPrefs(parser, "readings_prefs", prefs)) {
							return success;
						}
					} else if (name.equals("regression_type")) {
						String sVal = XmlHelper.readText(parser, "regression_type");

						// A non-numeric regression type is ignored and the current setting kept.
						try {
							int regressionType = Integer.parseInt(sVal);
							SettingsActivity.setRegressionType(regressionType);
						} catch (NumberFormatException e) {
						}
					} else {
						XmlHelper.skip(parser);
					}
				}
			} finally {
				// The stream is closed on every exit, including the early returns inside the try.
				fis.close();
			}
		} catch (Exception e) {
			return success;
		}

		success = true;
		return success;
	}

	/**
	 * Applies settings as each attribute is read, so attributes that come before a rejected
	 * version or mode are already applied. A version above 1 or a mode outside 1 to 5 returns
	 * false, and non-numeric numbers throw NumberFormatException up to importGraph. Absent
	 * attributes leave their settings unchanged.
	 */
	private static boolean readGraphAttributes(Context context,
			XmlPullParser parser) {

		boolean success = false;
		int version, graphMode;
		boolean basicText;
		int trigUnit;
		String name;
		String sValue;

		final int attrCount = parser.getAttributeCount();

		for (int iAttr = 0; iAttr < attrCount; ++iAttr) {
			name = parser.getAttributeName(iAttr);
			sValue = parser.getAttributeValue(iAttr);

			if (name.equals("version")) {
				version = Integer.parseInt(sValue);
				if (version > 1) {
					return success;
				}
			} else if (name.equals("mode")) {
				graphMode = Integer.parseInt(sValue);

				switch (graphMode) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					SettingsActivity.setGraphMode(context, graphMode);
					break;
				default:
					return success;
				}
			} else if (name.equals("basic_text")) {
				basicText = Boolean.parseBoolean(sValue);
				SettingsActivity.setBasicText(context, basicText);
			} else if (name.equals("trig_unit")) {
				trigUnit = Integer.parseInt(sValue);
				SettingsActivity.setTrigUnit(context, trigUnit);
			}
		}

		success = true;
		return success;
	}

	/**
	 * Replaces the whole content of the target prefs file with the section's entries. An entry
	 * whose type name is not one of the five written by writePrefs is dropped, and a bad number
	 * throws from the parse call.
	 */
	private static boolean readPrefs(XmlPullParser parser, String parentTag,
			SharedPreferences prefs) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, parentTag);
		SharedPreferences.Editor pe = prefs.edit();

		// The clear takes effect at commit, so the old entries are gone even when reading stops
		// part way.
		pe.clear();

		try { // Commit whatever was read, even if reading fails.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				final String name = parser.getName();

				if (name.equals("pref")) {
					Position pos = readPrefEntry(parser);
					final String value = XmlHelper.readText(parser, name);

					// Returning here still runs the finally block, which commits the entries read
					// so far.
					if (pos == null || value == null) {
						return false;
					}

					// Position is used as a pair here: value holds the pref key and type holds the
					// type name, as built by readPrefEntry.
					if (((String) (pos.type)).equals("string")) {
						pe.putString((String) (pos.value), value);
					} else if (((String) (pos.type)).equals("boolean")) {
						pe.putBoolean((String) (pos.value),
								Boolean.parseBoolean(value));
					} else if (((String) (pos.type)).equals("integer")) {
						pe.putInt((String) (pos.value), Integer.parseInt(value));
					} else if (((String) (pos.type)).equals("float")) {
						pe.putFloat((String) (pos.value),
								Float.parseFloat(value));
					} else if (((String) (pos.type)).equals("long")) {
						pe.putLong((String) (pos.value), Long.parseLong(value));
					}
				} else {
					XmlHelper.skip(parser);
				}
			}
		} finally {
			pe.commit();
		}
		
		// Confirms that the parser stopped on this section's own end tag.
		parser.require(XmlPullParser.END_TAG, null, parentTag);

		return true;
	}

	/**
	 * Returns null unless both key and type attributes exist; other attributes are ignored, and a
	 * repeated attribute takes its last value.
	 */
	private static Position readPrefEntry(XmlPullParser parser) {
		String key = null;
		String sType = null;

		final int attrCount = parser.getAttributeCount();
		String name;

		for (int iAttr = 0; iAttr < attrCount; ++iAttr) {
			name = parser.getAttributeName(iAttr);

			if (name.equals("key")) {
				key = parser.getAttributeValue(iAttr);
			} else if (name.equals("type")) {
				sType = parser.getAttributeValue(iAttr);
			}
		}

		if (key == null || sType == null) {
			return null;
		}

		return new Position(key, sType);
	}

}
