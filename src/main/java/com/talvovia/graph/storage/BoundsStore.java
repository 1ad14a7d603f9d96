/*
 * Copies one saved set of graph bounds from the "GraphBounds" preferences into GraphIO, then
 * empties that file. Each value is found under a key that starts with GraphPrefsReset.typeName,
 * and defaults fill in missing keys. Type 1 is always loaded; types 2 and 3 only when
 * AppContextHolder.isAvailable(). For each type the log-scale flags, the linear window, the log
 * window and the variable ranges are written in that order.
 */
package com.talvovia.graph.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvovia.common.AppContextHolder;
import com.talvovia.graph.GraphIO;

public class BoundsStore {
    public static void restoreBounds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("GraphBounds", Context.MODE_PRIVATE);
        loadBounds(prefs, 1);
        if (AppContextHolder.isAvailable()) {
            loadBounds(prefs, 2);
            loadBounds(prefs, 3);
        }
        // Clearing after the copy means a later call finds no keys and saves only the defaults.
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    private static void loadBounds(SharedPreferences prefs, int graphType) {
        String typeName = GraphPrefsReset.typeName(graphType);
        boolean logX = prefs.getBoolean(typeName + "LogX", false);
        boolean logY = prefs.getBoolean(typeName + "LogY", false);
        GraphIO.saveLogScale(graphType, logX, logY);

        // Both windows are always written; the same isLog flag is passed for both axes.
        loadWindow(prefs, graphType, false);
        loadWindow(prefs, graphType, true);

        // Polar graphs keep a variable range per angle unit
        if (graphType == 3) {
            loadVariable(prefs, graphType, 0);
            loadVariable(prefs, graphType, 1);
            loadVariable(prefs, graphType, 2);
        } else {
            loadVariable(prefs, graphType, 0);
        }
    }

    private static void loadWindow(SharedPreferences prefs, int graphType, boolean isLog) {
        String typeName = GraphPrefsReset.typeName(graphType);
        double left;
        double xSize;
        if (isLog) {
            String logTypeName = typeName + "Log";
            // Values are stored as strings and parsed, so a value that isn't a number makes
            // Double.valueOf throw NumberFormatException.
            left = Double.valueOf(prefs.getString(logTypeName + "Left", "1"));
            xSize = Double.valueOf(prefs.getString(logTypeName + "Width", "9"));
        } else {
            // The linear defaults span x from -5 to 5; both top and height default to 0 in either
            // mode.
            left = Double.valueOf(prefs.getString(typeName + "Left", "-5"));
            xSize = Double.valueOf(prefs.getString(typeName + "Width", "10"));
        }

        double top;
        double ySize;
        if (isLog) {
            String logTypeName = typeName + "Log";
            top = Double.valueOf(prefs.getString(logTypeName + "Top", "0"));
            ySize = Double.valueOf(prefs.getString(logTypeName + "Height", "0"));
        } else {
            top = Double.valueOf(prefs.getString(typeName + "Top", "0"));
            ySize = Double.valueOf(prefs.getString(typeName + "Height", "0"));
        }
        GraphIO.saveWindow(graphType, left, xSize, top, ySize, isLog, isLog);
    }

    private static void loadVariable(SharedPreferences prefs, int graphType, int angleMode) {
        String typeName = GraphPrefsReset.typeName(graphType);
        String angleUnit = angleUnit(graphType, angleMode);
        double vMin;
        double vMax;
        double vStep;
        if (graphType == 3) {
            // Default polar range is one full turn: 2 pi radians, 360 degrees or 400 grads; the
            // step is 1 for degrees and grads and 0.05 for radians.
            double defaultMax = (angleMode == 1) ? 360.0 : (angleMode == 2) ? 400.0 : 2 * Math.PI;
            double defaultStep = (angleMode == 1 || angleMode == 2) ? 1.0 : 0.05;
            // Keys carry the angle unit: degrees read "PolardegVarMax" and default to 360.
            vMin = Double.valueOf(prefs.getString(typeName + angleUnit + "VarMin", String.valueOf(0.0)));
            vMax = Double.valueOf(prefs.getString(typeName + angleUnit + "VarMax", String.valueOf(defaultMax)));
            vStep = Double.valueOf(prefs.getString(typeName + angleUnit + "VarStep", String.valueOf(defaultStep)));
        } else {
            // Keys such as "CartesianVarMin" default to a range of -5 to 5 with a step of 0.1.
            vMin = Double.valueOf(prefs.getString(typeName + "VarMin", "-5"));
            vMax = Double.valueOf(prefs.getString(typeName + "VarMax", "5"));
            vStep = Double.valueOf(prefs.getString(typeName + "VarStep", "0.1"));
        }
        GraphIO.saveVariableRange(graphType, angleMode, vMin, vMax, vStep);
    }

    /**
     * Gives the key suffix for polar angle modes; non-polar types and unknown modes get the empty
     * suffix.
     */
    private static String angleUnit(int graphType, int angleMode) {
        if (graphType == 3) {
            switch (angleMode) {
                case 0: return "rad";
                case 1: return "deg";
                case 2: return "grad";
            }
        }
        return "";
    }
}
