/*
 * Binds Java to the native mathallycalc library. A static initializer loads the library when the
 * class is first initialized, and every method is a static native declaration, so the class has no
 * Java logic or fields of its own. The methods cover calculation and settings, user library
 * functions and expressions, and parse-error queries, plus graphing groups for cartesian,
 * cartesian-all, parametric, polar and regression curves. Curves are picked by an int number on
 * each call.
 */
package com.talvovia.calculator;

/**
 * With no Java fields, whatever the void setters and reset calls change is kept by the native
 * library, and the no-argument getters read it back from there.
 */
public class CalcEngIface
{
    static
    {
        // The name is mapped to the platform's file name and looked up on the library path; if
        // that fails, UnsatisfiedLinkError aborts class initialization and any later use of this
        // class fails with NoClassDefFoundError.
        System.loadLibrary("mathallycalc");
    }

    /**
     * A native method whose implementation cannot be found throws UnsatisfiedLinkError only when
     * it is called, not when the library loads.
     */
    public static native void init();

    /**
     * Bulk form of the single-item library calls below: functions arrive as separate arrays of
     * names, variables and expressions, and expressions as arrays of names and values.
     */
    public static native void loadLib(String[] funcNames, String[] funcVars,
                                      String[] funcExpressions, String[] expNames,
                                      String[] expValues);
    public static native void abort();

    public static native String[] doCalc(String input);

    /**
     * These setters return nothing, so Java callers get no confirmation that a value was accepted;
     * modes are plain ints, so their meaning is fixed on the native side.
     */
    public static native void setPrecision(int digits);
    public static native void setNumericNotation(int notation);
    public static native void setIntOnly(boolean isOn);
    public static native void setBase(int base);
    public static native void setBitDepth(int bitDepth);
    public static native void setFormat(int format);
    public static native void setStepType(int stepType);
    public static native void setAddDivFormat(int format);
    public static native void setPolyLongDiv(boolean setting);
    public static native void setTrigUnit(int unit);
    public static native void setPaid(boolean setting);
    public static native void setMatrixSteps(boolean setting);

    public static native void setRegressionType(int type);
    public static native void setRegressionValues(double[] values);
    public static native void resetRegressionPoints(double min, double max, int numPoints,
                                                    boolean refreshData);

    /**
     * Single-item add and remove counterparts of loadLib; removals go by name only.
     */
    public static native void setLibFunc(String name, String var, String expression);
    public static native void setLibExp(String name, String expression);
    public static native void removeLibFunc(String name);
    public static native void removeLibExp(String name);

    /**
     * The variable is identified by a single char rather than a name string, as library entries
     * are.
     */
    public static native void setVarDomain(char variable, int domain);

    /**
     * getF, getG and getH take no arguments, so what they return depends only on native state;
     * getMem picks its slot by number.
     */
    public static native String getF();
    public static native String getG();
    public static native String getH();
    public static native String getMem(int memNum);

    public static native String libExpToUiString(String input);
    /**
     * The boolean alone carries no detail; the reason text and the position come from the two
     * no-argument getters that follow.
     */
    public static native boolean checkLibParseError(String input);

    public static native String getParseErrorReason();
    public static native int getParseErrorPos();

    //=================================================================================//
    //         Static Cartesian Engine Interface                                       //
    //=================================================================================//
    public static native void resetCartesianPoints(double xMin, double xMax, int numXPoints,
                                                   double yMin, double yMax, int numYPoints,
                                                   boolean xResolutionChanged,
                                                   boolean yResolutionChanged);

    /**
     * Expressions are set per curve number, whereas resetCartesianPoints takes bounds and point
     * counts without any curve number.
     */
    public static native void setCartesianExpression(int curveNum, String expression);

    public static native boolean cartesianEqsHaveTrigFunc();

    public static native boolean testCartesianInequalityPoint(int curveNum, double x, double y);
    /**
     * The solve calls take no arguments and return nothing, so their results are not handed back
     * by these calls themselves.
     */
    public static native void solveCartesianTracesForGraph();
    public static native void solveCartesianTracesForTableX();
    public static native void solveCartesianTracesForTableY();
    /**
     * The inequality, table and trace calls each take a caller-supplied points array with an int
     * array beside it, and return a double array.
     */
    public static native double[] getCartesianInequality(int numSegments, double[] points, int points_size[]);
    /**
     * getEstimate and the x range are passed per call, separate from the bounds given to
     * resetCartesianPoints.
     */
    public static native double[] getCartesianTablePoints(int curveNum, double xMin, double xMax, int numPoints,
                                                          boolean getEstimate, double[] points, int points_size[]);
    /**
     * Unlike the parametric and polar traces, no range or step is passed here.
     */
    public static native double[] getCartesianTrace(int curveNum, double[] points, int points_size[]);
    public static native double getPolarRtVal(int curveNum, int pointNum);

    // Methods for intersection and turning points for cartesian functions
    public static native double[] findCartesianIntersections(int fNum, int gNum);
    /**
     * Each of these finders works on one curve number, while findCartesianIntersections takes two.
     */
    public static native double[] findCartesianXAxisIntersections(int fNum);
    public static native double[] findCartesianYAxisIntersections(int fNum);
    public static native double[] findCartesianPeaks(int fNum);
    public static native double[] findCartesianTroughs(int fNum);
    public static native double[] findRegressionCorrelationCoefficient();

    // Methods for cartesian functions in regression engine
    public static native String regressionCalcEquation();
    /**
     * Regression queries take no curve number, so they cannot select between curves the way the
     * cartesian ones do.
     */
    public static native double[] getRegressionTrace(double[] points, int points_size[]);
    public static native double[] getRegressionTablePoints(double min, double max, int numPoints,
                                                           double[] points, int points_size[]);
    public static native double[] findRegressionXAxisIntersections();
    public static native double[] findRegressionYAxisIntersections();
    public static native double[] findRegressionPeaks();
    public static native double[] findRegressionTroughs();

    //=================================================================================//
    //         Static Cartesian All Engine Interface                                   //
    //=================================================================================//
    public static native void resetCartesianAllBounds(double xMin, double xMax, int numXPoints,
                                                      double yMin, double yMax, int numYPoints);

    /**
     * The cartesian-all group has its own bounds reset, expression setter and trig check, separate
     * from the cartesian ones above.
     */
    public static native void setCartesianAllExpression(int plot, String eq);
    public static native boolean cartesianAllEqsHaveTrigFunc();

    // Cartesian functions
    public static native void abortGetCartesianAllLines();
    /**
     * Returns float rather than double values; the peaks and peaks_size arrays are passed together
     * with the findPeaks flag.
     */
    public static native float[] getCartesianAllLines(int plot,
                                                      int lineSize,
                                                      boolean findPeaks,
                                                      float[] peaks,
                                                      int[] peaks_size);
    public static native double[] fillCartesianAllMarkerXY(int plot, int cx, int cy,
                                                           int index, double[] markerXY);
    public static native double[] cartesianAllMoveMarker(int plot, int cx, int cy,
                                                         int index, boolean down);

    public static native boolean isCartesianAllInequality(int curveNum);

    // Methods for intersection and turning points for cartesian all functions
    public static native double[] findCartesianAllXAxisIntersections(int fNum);
    public static native double[] findCartesianAllYAxisIntersections(int fNum);

    //=================================================================================//
    //         Static Parametric Engine Interface                                      //
    //=================================================================================//
    public static native void setParametricExpression(int curveNum, boolean x, String expression);
    /**
     * Parametric traces take their parameter range and step on each call instead of from a reset
     * call.
     */
    public static native double[] getParametricTrace(int curveNum, double lowBound,
                                                     double upBound,
                                                     double step,
                                                     double[] points,
                                                     int points_size[]);
    public static native double[] getParametricTablePoints(int curveNum,
                                                           double lowValue, double upValue,
                                                           int numPoints,
                                                           double[] points, int points_size[]);

    // Methods for intersection points between parametric functions
    public static native double[] findParametricXAxisIntersections(int fNum, double minT,
                                                                   double maxT, double stepT);
    public static native double[] findParametricYAxisIntersections(int fNum, double minT,
                                                                   double maxT, double stepT);

    /**
     * Each curve gets its own parameter range, T for fNum and U for gNum, divided by a step count
     * rather than the step size used by the other parametric finders.
     */
    public static native double[] findParametricIntersections(int fNum, int gNum,
                                                              double lowBoundT, double upBoundT,
                                                              int numStepsT,
                                                              double lowBoundU, double upBoundU,
                                                              int numStepsU);

    /**
     * Troughs and peaks are found separately for the x and y components of one curve over one
     * parameter range.
     */
    public static native double[] findParametricXTroughs(int fNum, double lowBound,
                                                         double upBound, double step);

    public static native double[] findParametricYTroughs(int fNum, double lowBound,
                                                         double upBound, double step);

    public static native double[] findParametricXPeaks(int fNum, double lowBound,
                                                       double upBound, double step);

    public static native double[] findParametricYPeaks(int fNum, double lowBound,
                                                       double upBound, double step);

    //=================================================================================//
    //         Static Polar Engine Interface                                           //
    //=================================================================================//
    public static native void setPolarExpression(int curveNum, String expression);

    /**
     * Polar calls follow the parametric pattern of a per-call range and step, selected by curve
     * number.
     */
    public static native double[] getPolarTrace(int curveNum, double lowBound,
                                                double upBound, double step, double[] points,
                                                int points_size[]);

    public static native double[] getPolarTablePoints(int curveNum,
                                                      double lowValue, double upValue,
                                                      int numPoints,
                                                      double[] points,
                                                      int points_size[]);

    /**
     * Unlike the parametric version, both polar curves share one range and step.
     */
    public static native double[] findPolarIntersections(int fNum, int gNum,
                                                         double lowBound, double upBound,
                                                         double step);

    public static native double[] findPolarRoots(int fNum, double lowBound,
                                                 double upBound, double step);

    public static native double[] findPolarPeaks(int fNum, double lowBound,
                                                 double upBound, double step);

    public static native double[] findPolarTroughs(int fNum, double lowBound,
                                                   double upBound, double step);
}
