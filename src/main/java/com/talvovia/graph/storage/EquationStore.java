/*
 * Stores equation strings in the "GraphEquations" preferences under the type name, an optional
 * "BasicText" marker and the index. Each write is committed at once.
 */
package com.talvovia.graph.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class EquationStore {
    public static void saveEquation(Context context, String eq, int index, int graphType, boolean isBasicText) {
        String typeName = GraphPrefsReset.typeName(graphType);
        if (isBasicText) typeName += "BasicText";
        SharedPreferences prefs = context.getSharedPreferences("GraphEquations", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key for parametric equation 3 in basic-text mode is "ParametricBasicText3".
        editor.putString(typeName + Integer.toString(index), eq);
        editor.commit();
    }

    public static String loadEquation(Context context, int index, int graphType, boolean isBasicText) {
        String typeName = GraphPrefsReset.typeName(graphType);
        if (isBasicText) typeName += "BasicText";
        SharedPreferences prefs = context.getSharedPreferences("GraphEquations", Context.MODE_PRIVATE);
        // Missing equations come back as the empty string.
        return prefs.getString(typeName + Integer.toString(index), "");
    }

    public static void clearEquations(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("GraphEquations", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }
}
