/*
 * Copies the equations in EquationStore into GraphIO for all three graph types in both text modes,
 * then clears the equation file, restores bounds and clears "GraphMarkerTab". The copy must come
 * before clearEquations, or only empty strings would be copied.
 */
package com.talvovia.graph.storage;

import android.content.Context;

import com.talvovia.calculator.IntegerResources;
import com.talvovia.graph.GraphIO;

public class GraphPrefsReset {
    public static void resetAll(Context context) {
        resetEquations(context, 1, false);
        resetEquations(context, 1, true);
        resetEquations(context, 2, false);
        resetEquations(context, 2, true);
        resetEquations(context, 3, false);
        resetEquations(context, 3, true);
        EquationStore.clearEquations(context);
        BoundsStore.restoreBounds(context);
        context.getSharedPreferences("GraphMarkerTab", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void resetEquations(Context context, int graphType, boolean isBasicText) {
        // The count is doubled, as in IntersectionPanel, so an eq_count of 4 copies indices 0 to
        // 7.
        int eqCount = context.getResources().getInteger(IntegerResources.eq_count) * 2;
        for (int i = 0; i < eqCount; i++) {
            String eq = EquationStore.loadEquation(context, i, graphType, isBasicText);
            GraphIO.saveEquation(eq, i, graphType, isBasicText);
        }
    }

    /**
     * Unknown types give the empty prefix, so their keys have no type name in front.
     */
    static String typeName(int graphType) {
        switch (graphType) {
            case 1: return "Cartesian";
            case 2: return "Parametric";
            case 3: return "Polar";
            default: return "";
        }
    }
}
