/*
 * STAND-IN for the native calculation engine that CalcEngIface loads, which can't be had. A
 * Robolectric shadow (listed in robolectric.properties) that computes from its input with exp4j:
 * plain arithmetic, sin/cos/tan in the trig unit set, ln, log (base 10), sqrt, the library's
 * expressions (variables) and functions, and numerical graph readings (sampling, bisection,
 * golden-section search). No steps, symbolic algebra or matrices: doCalc gives the input and the
 * result. Only the members the project calls.
 */
package com.talvovia.calculator;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.ValidationResult;
import net.objecthunter.exp4j.function.Function;
import net.objecthunter.exp4j.function.Functions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.DoubleUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The empty body means Robolectric runs this in place of CalcEngIface's own static initializer, so
 * the native engine is never loaded under test.
 */
@Implements(CalcEngIface.class)
public class ShadowCalcEngIface {
    private static final String SYNTAX_ERROR = "@LOC`syntax_error`";
    private static final String MATH_ERROR = "@LOC`error`";
    /** Samples over a window or range when a reading is searched. */
    private static final int SAMPLES = 1000;

    private static int precision = 10;
    private static int trigUnit;
    private static int numericNotation, base, bitDepth, format, stepType;
    private static boolean intOnly, paid, matrixSteps;
    private static volatile boolean calculating, aborted, linesAborted;

    /** Library: expression name -> body; function name -> {variables, body}. */
    private static final Map<String, String> libExps = new ConcurrentHashMap<String, String>();
    private static final Map<String, String[]> libFuncs = new ConcurrentHashMap<String, String[]>();
    private static String parseErrorReason = "";

    private static final Map<Integer, String> cartesian = new ConcurrentHashMap<Integer, String>();
    private static final Map<Integer, String> paramX = new ConcurrentHashMap<Integer, String>();
    private static final Map<Integer, String> paramY = new ConcurrentHashMap<Integer, String>();
    private static final Map<Integer, String> polar = new ConcurrentHashMap<Integer, String>();
    private static final Map<Integer, String> all = new ConcurrentHashMap<Integer, String>();
    /** r and theta of each point of the last polar trace, laid out like the trace's x and y. */
    private static final Map<Integer, double[]> polarRt = new ConcurrentHashMap<Integer, double[]>();
    /** The last lines of each all-Cartesian plot. */
    private static final Map<Integer, float[]> allLines = new ConcurrentHashMap<Integer, float[]>();

    private static double xMin = -5, xMax = 5, yMin = -5, yMax = 5;
    private static int numXPoints = 100;
    private static double allXMin = -5, allXMax = 5, allYMin = -5, allYMax = 5;
    private static int allNumX = 100, allNumY = 100;

    private static int regressionType;
    private static double[] regressionValues = new double[0];
    private static double regrMin = -5, regrMax = 5;
    private static int regrNumPoints = 100;
    /** Coefficients of the fitted curve (see regressionValue), null when there is no fit. */
    private static double[] regrCoef;
    private static double regrCorrelation = Double.NaN;

    @Implementation
    protected static void __staticInitializer__() {
    }

    //=================================================================================//
    //         Calculator                                                              //
    //=================================================================================//

    /**
     * Returns {input as markup, result}: the result is a number (at most precision significant
     * digits, U+2212 minus, m×10^n outside 1e-6..1e15), "@LOC`syntax_error`" when the input does
     * not parse or names something unknown, "@LOC`error`" when it has no real value, or "" when
     * abort() stopped it.
     */
    @Implementation
    protected static String[] doCalc(String input) {
        aborted = false;
        calculating = true;
        String result;
        try {
            double v = build(normalise(input), new HashSet<String>()).evaluate();
            if (intOnly) {
                v = v < 0 ? Math.ceil(v) : Math.floor(v);
            }
            result = Double.isNaN(v) || Double.isInfinite(v) ? MATH_ERROR : formatNumber(v);
        } catch (ArithmeticException e) {
            result = MATH_ERROR;
        } catch (RuntimeException | StackOverflowError e) {
            result = SYNTAX_ERROR;
        } finally {
            calculating = false;
        }
        if (aborted) {
            result = "";
        }
        return new String[] {toMarkup(input), result};
    }

    /** Stops a running doCalc at its next function call. */
    @Implementation
    protected static void abort() {
        if (calculating) {
            aborted = true;
        }
    }

    @Implementation
    protected static void setPrecision(int digits) {
        precision = Math.max(1, Math.min(digits, 17));
    }

    @Implementation
    protected static void setNumericNotation(int notation) {
        numericNotation = notation;
    }

    /** When on, doCalc's result is cut to its integer part. */
    @Implementation
    protected static void setIntOnly(boolean isOn) {
        intOnly = isOn;
    }

    @Implementation
    protected static void setBase(int value) {
        base = value;
    }

    @Implementation
    protected static void setBitDepth(int value) {
        bitDepth = value;
    }

    @Implementation
    protected static void setFormat(int value) {
        format = value;
    }

    @Implementation
    protected static void setStepType(int value) {
        stepType = value;
    }

    /** 0 radians, 1 degrees, 2 gradians: the unit of sin, cos, tan and of the polar angle. */
    @Implementation
    protected static void setTrigUnit(int unit) {
        trigUnit = unit;
    }

    @Implementation
    protected static void setPaid(boolean setting) {
        paid = setting;
    }

    @Implementation
    protected static void setMatrixSteps(boolean setting) {
        matrixSteps = setting;
    }

    //=================================================================================//
    //         Library                                                                 //
    //=================================================================================//

    /** Replaces the whole library: functions first, then expressions. */
    @Implementation
    protected static void loadLib(String[] funcNames, String[] funcVars, String[] funcExpressions,
                                  String[] expNames, String[] expValues) {
        libFuncs.clear();
        libExps.clear();
        for (int i = 0; i < funcNames.length; i++) {
            setLibFunc(funcNames[i], funcVars[i], funcExpressions[i]);
        }
        for (int i = 0; i < expNames.length; i++) {
            setLibExp(expNames[i], expValues[i]);
        }
    }

    /** var holds the function's variables, separated by commas or semicolons. */
    @Implementation
    protected static void setLibFunc(String name, String var, String expression) {
        libFuncs.put(name, new String[] {var, expression});
    }

    @Implementation
    protected static void setLibExp(String name, String expression) {
        libExps.put(name, expression);
    }

    @Implementation
    protected static void removeLibFunc(String name) {
        libFuncs.remove(name);
    }

    @Implementation
    protected static void removeLibExp(String name) {
        libExps.remove(name);
    }

    /**
     * True when input (an engine expression; names not known are taken as variables) does not
     * parse; the reason is then kept for getParseErrorReason.
     */
    @Implementation
    protected static boolean checkLibParseError(String input) {
        parseErrorReason = "";
        String text = normalise(input);
        Set<String> names = new HashSet<String>();
        Matcher name = Pattern.compile("\\p{L}[\\p{L}\\p{N}_]*").matcher(text);
        while (name.find()) {
            if (!isFunction(name.group()) && Functions.getBuiltinFunction(name.group()) == null) {
                names.add(name.group());
            }
        }
        try {
            ValidationResult check = build(text, new HashSet<String>(), names.toArray(new String[0]))
                    .validate(false);
            if (check.isValid()) {
                return false;
            }
            parseErrorReason = check.getErrors().toString();
        } catch (RuntimeException e) {
            parseErrorReason = e.getMessage();
        }
        return true;
    }

    /** The exp4j message of the last failed check, "" after one that passed. */
    @Implementation
    protected static String getParseErrorReason() {
        return parseErrorReason;
    }

    //=================================================================================//
    //         Cartesian (x)                                                           //
    //=================================================================================//

    @Implementation
    protected static void resetCartesianPoints(double xMinimum, double xMaximum, int numX,
                                               double yMinimum, double yMaximum, int numY,
                                               boolean xResolutionChanged,
                                               boolean yResolutionChanged) {
        xMin = xMinimum;
        xMax = xMaximum;
        numXPoints = numX;
        yMin = yMinimum;
        yMax = yMaximum;
    }

    /** f(x), "y=f(x)" or, for an inequality, "y<f(x)" and the like. */
    @Implementation
    protected static void setCartesianExpression(int curveNum, String expression) {
        cartesian.put(curveNum, expression);
    }

    @Implementation
    protected static boolean cartesianEqsHaveTrigFunc() {
        return haveTrig(cartesian);
    }

    /** Traces are computed when they are asked for. */
    @Implementation
    protected static void solveCartesianTracesForGraph() {
    }

    @Implementation
    protected static void solveCartesianTracesForTableX() {
    }

    @Implementation
    protected static void solveCartesianTracesForTableY() {
    }

    /** numXPoints (x, y) pairs, x evenly from xMin to xMax of resetCartesianPoints; y NaN where undefined. */
    @Implementation
    protected static double[] getCartesianTrace(int curveNum, double[] points, int[] points_size) {
        DoubleUnaryOperator f = function(cartesian, curveNum, "y", "x");
        return output(f == null ? new double[0] : sample(f, grid(xMin, xMax, Math.max(numXPoints - 1, 1))),
                points, points_size);
    }

    /** numPoints (x, y) rows, x evenly from xMin to xMax (both included). */
    @Implementation
    protected static double[] getCartesianTablePoints(int curveNum, double xMin, double xMax,
                                                      int numPoints, boolean getEstimate,
                                                      double[] points, int[] points_size) {
        DoubleUnaryOperator f = function(cartesian, curveNum, "y", "x");
        return output(f == null ? new double[0] : sample(f, rows(xMin, xMax, numPoints)),
                points, points_size);
    }

    /** (x, y) pairs where the two curves meet within the x window. */
    @Implementation
    protected static double[] findCartesianIntersections(int fNum, int gNum) {
        final DoubleUnaryOperator f = function(cartesian, fNum, "y", "x");
        final DoubleUnaryOperator g = function(cartesian, gNum, "y", "x");
        if (f == null || g == null) {
            return new double[0];
        }
        return pairs(roots(v -> f.applyAsDouble(v) - g.applyAsDouble(v), xMin, xMax, SAMPLES), v -> v, f);
    }

    /** x values of the roots within the x window. */
    @Implementation
    protected static double[] findCartesianXAxisIntersections(int fNum) {
        DoubleUnaryOperator f = function(cartesian, fNum, "y", "x");
        return f == null ? new double[0] : roots(f, xMin, xMax, SAMPLES);
    }

    /** {f(0)}, or none when f(0) is undefined. */
    @Implementation
    protected static double[] findCartesianYAxisIntersections(int fNum) {
        return atZero(function(cartesian, fNum, "y", "x"));
    }

    /** (x, y) pairs of the local maxima within the x window. */
    @Implementation
    protected static double[] findCartesianPeaks(int fNum) {
        DoubleUnaryOperator f = function(cartesian, fNum, "y", "x");
        return f == null ? new double[0] : pairs(extrema(f, xMin, xMax, SAMPLES, true), v -> v, f);
    }

    @Implementation
    protected static double[] findCartesianTroughs(int fNum) {
        DoubleUnaryOperator f = function(cartesian, fNum, "y", "x");
        return f == null ? new double[0] : pairs(extrema(f, xMin, xMax, SAMPLES, false), v -> v, f);
    }

    //=================================================================================//
    //         Regression                                                              //
    //=================================================================================//

    /** 0 linear a·x+b, 1 quadratic, 2 exponential a·e^(bx), 3 logarithmic a+b·ln x, 4 power a·x^b. */
    @Implementation
    protected static void setRegressionType(int type) {
        regressionType = type;
        fitRegression();
    }

    /** x and y of each point, one after the other. */
    @Implementation
    protected static void setRegressionValues(double[] values) {
        regressionValues = values.clone();
        fitRegression();
    }

    @Implementation
    protected static void resetRegressionPoints(double min, double max, int numPoints,
                                                boolean refreshData) {
        regrMin = min;
        regrMax = max;
        regrNumPoints = numPoints;
    }

    /**
     * The fitted equation as markup, e.g. `2x+1`, `−0.5x+3`, `x^2−2x+1`, `2e^(0.5x)`,
     * `1+2@ln(x)`, `3x^2`, `3x^(−0.5)`; "" when the points allow no fit.
     */
    @Implementation
    protected static String regressionCalcEquation() {
        double[] c = regrCoef;
        if (c == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        switch (regressionType) {
        case 1:
            return polynomial(c[0], c[1], c[2]);
        case 2:
            term(sb, c[0], "e^(" + polynomial(c[1], 0) + ")");
            return sb.toString();
        case 3:
            if (c[0] != 0) {
                term(sb, c[0], "");
            }
            term(sb, c[1], "@ln(x)");
            return sb.toString();
        case 4:
            String power = formatNumber(c[1]);
            term(sb, c[0], "x^" + (c[1] < 0 ? "(" + power + ")" : power));
            return sb.toString();
        default:
            return polynomial(c[0], c[1]);
        }
    }

    /** regrNumPoints (x, y) pairs over the range of resetRegressionPoints. */
    @Implementation
    protected static double[] getRegressionTrace(double[] points, int[] points_size) {
        return output(regrCoef == null ? new double[0] : sample(ShadowCalcEngIface::regressionValue,
                grid(regrMin, regrMax, Math.max(regrNumPoints - 1, 1))), points, points_size);
    }

    /** numPoints (x, y) rows, x evenly from min to max (both included). */
    @Implementation
    protected static double[] getRegressionTablePoints(double min, double max, int numPoints,
                                                       double[] points, int[] points_size) {
        return output(regrCoef == null ? new double[0]
                : sample(ShadowCalcEngIface::regressionValue, rows(min, max, numPoints)), points, points_size);
    }

    @Implementation
    protected static double[] findRegressionXAxisIntersections() {
        return regrCoef == null ? new double[0]
                : roots(ShadowCalcEngIface::regressionValue, regrMin, regrMax, SAMPLES);
    }

    @Implementation
    protected static double[] findRegressionYAxisIntersections() {
        return regrCoef == null ? new double[0] : atZero(ShadowCalcEngIface::regressionValue);
    }

    @Implementation
    protected static double[] findRegressionPeaks() {
        return regrCoef == null ? new double[0] : pairs(extrema(ShadowCalcEngIface::regressionValue,
                regrMin, regrMax, SAMPLES, true), v -> v, ShadowCalcEngIface::regressionValue);
    }

    @Implementation
    protected static double[] findRegressionTroughs() {
        return regrCoef == null ? new double[0] : pairs(extrema(ShadowCalcEngIface::regressionValue,
                regrMin, regrMax, SAMPLES, false), v -> v, ShadowCalcEngIface::regressionValue);
    }

    /**
     * {r}: Pearson's r of the points as the fit sees them (x or ln x against y or ln y); for the
     * quadratic fit, r between the y values and the fitted ones. NaN when there is no fit.
     */
    @Implementation
    protected static double[] findRegressionCorrelationCoefficient() {
        return new double[] {regrCorrelation};
    }

    //=================================================================================//
    //         All-Cartesian (equations in x and y)                                    //
    //=================================================================================//

    /** The window, and its size in screen pixels (the unit of the lines and marker positions). */
    @Implementation
    protected static void resetCartesianAllBounds(double xMinimum, double xMaximum, int numX,
                                                  double yMinimum, double yMaximum, int numY) {
        allXMin = xMinimum;
        allXMax = xMaximum;
        allNumX = Math.max(numX, 1);
        allYMin = yMinimum;
        allYMax = yMaximum;
        allNumY = Math.max(numY, 1);
    }

    /** lhs=rhs, an inequality (<, >, <=, >=, ≤, ≥), or f(x) meaning y=f(x). */
    @Implementation
    protected static void setCartesianAllExpression(int plot, String eq) {
        all.put(plot, eq);
    }

    @Implementation
    protected static boolean cartesianAllEqsHaveTrigFunc() {
        return haveTrig(all);
    }

    @Implementation
    protected static void abortGetCartesianAllLines() {
        linesAborted = true;
    }

    /**
     * Line segments x1,y1,x2,y2 (screen pixels: 0,0 the top left corner at xMin,yMax; numX,numY
     * the bottom right) where lhs = rhs, from marching squares over cells of lineSize pixels.
     * With findPeaks, peaks gets x,y screen points where the curve is level and peaks_size[0]
     * their float count. An abort returns the segments found so far.
     */
    @Implementation
    protected static float[] getCartesianAllLines(int plot, int lineSize, boolean findPeaks,
                                                  float[] peaks, int[] peaks_size) {
        linesAborted = false;
        final Expression f = compile(allEquation(plot), "x", "y");
        List<Float> lines = new ArrayList<Float>();
        int peakCount = 0;
        if (f != null) {
            int cols = Math.max(allNumX / Math.max(lineSize, 1), 1);
            int rows = Math.max(allNumY / Math.max(lineSize, 1), 1);
            float cw = (float) allNumX / cols;
            float ch = (float) allNumY / rows;
            double[][] v = new double[rows + 1][cols + 1];
            for (int j = 0; j <= rows && !linesAborted; j++) {
                for (int i = 0; i <= cols; i++) {
                    v[j][i] = eval(f, toGraphX(i * cw), toGraphY(j * ch));
                }
            }
            // corners of a cell in edge order: top left, top right, bottom right, bottom left
            int[] di = {0, 1, 1, 0};
            int[] dj = {0, 0, 1, 1};
            float[] cross = new float[8];
            for (int j = 0; j < rows && !linesAborted; j++) {
                for (int i = 0; i < cols; i++) {
                    int n = 0;
                    for (int k = 0; k < 4; k++) {
                        double a = v[j + dj[k]][i + di[k]];
                        double b = v[j + dj[(k + 1) % 4]][i + di[(k + 1) % 4]];
                        if ((a > 0) != (b > 0) && !Double.isNaN(a) && !Double.isNaN(b)) {
                            double t = a / (a - b);
                            float sx = (float) ((i + di[k] + t * (di[(k + 1) % 4] - di[k])) * cw);
                            float sy = (float) ((j + dj[k] + t * (dj[(k + 1) % 4] - dj[k])) * ch);
                            // a sign change across a pole is no crossing
                            if (Math.abs(eval(f, toGraphX(sx), toGraphY(sy)))
                                    <= Math.max(Math.abs(a), Math.abs(b))) {
                                cross[n++] = sx;
                                cross[n++] = sy;
                            }
                        }
                    }
                    for (int k = 0; k + 3 < n; k += 4) {
                        for (int m = 0; m < 4; m++) {
                            lines.add(cross[k + m]);
                        }
                        if (findPeaks && peaks != null && peakCount + 2 <= peaks.length) {
                            double ga = slopeX(f, cross[k], cross[k + 1]);
                            double gb = slopeX(f, cross[k + 2], cross[k + 3]);
                            if ((ga > 0) != (gb > 0) && !Double.isNaN(ga) && !Double.isNaN(gb)) {
                                double t = ga / (ga - gb);
                                peaks[peakCount++] = (float) (cross[k] + t * (cross[k + 2] - cross[k]));
                                peaks[peakCount++] = (float) (cross[k + 1] + t * (cross[k + 3] - cross[k + 1]));
                            }
                        }
                    }
                }
            }
        }
        if (findPeaks && peaks_size != null) {
            peaks_size[0] = peakCount;
        }
        float[] result = new float[lines.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = lines.get(i);
        }
        allLines.put(plot, result);
        return result;
    }

    /**
     * Puts into markerXY (and returns it) the graph x, y of screen point (cx, cy), moved onto the
     * plot's curve.
     */
    @Implementation
    protected static double[] fillCartesianAllMarkerXY(int plot, int cx, int cy, int index,
                                                       double[] markerXY) {
        double[] p = ontoCurve(plot, toGraphX(cx), toGraphY(cy));
        markerXY[0] = p[0];
        markerXY[1] = p[1];
        return markerXY;
    }

    /**
     * Moves from screen point (cx, cy) one pixel left (down true) or right along the plot's last
     * lines: {x, y} in graph units, or an empty array when the lines do not go on there.
     */
    @Implementation
    protected static double[] cartesianAllMoveMarker(int plot, int cx, int cy, int index,
                                                     boolean down) {
        float[] lines = allLines.get(plot);
        float sx = cx + (down ? -1 : 1);
        double best = Double.NaN;
        double bestDist = Double.MAX_VALUE;
        for (int k = 0; lines != null && k + 3 < lines.length; k += 4) {
            float x1 = lines[k], y1 = lines[k + 1], x2 = lines[k + 2], y2 = lines[k + 3];
            if (x1 != x2 && (sx - x1) * (sx - x2) <= 0) {
                double sy = y1 + (sx - x1) * (y2 - y1) / (x2 - x1);
                if (Math.abs(sy - cy) < bestDist) {
                    bestDist = Math.abs(sy - cy);
                    best = sy;
                }
            }
        }
        return Double.isNaN(best) ? new double[0] : ontoCurve(plot, toGraphX(sx), toGraphY(best));
    }

    /** x values where the curve meets y = 0 within the window. */
    @Implementation
    protected static double[] findCartesianAllXAxisIntersections(int fNum) {
        final Expression f = compile(allEquation(fNum), "x", "y");
        return f == null ? new double[0] : roots(x -> eval(f, x, 0), allXMin, allXMax, SAMPLES);
    }

    /** y values where the curve meets x = 0 within the window. */
    @Implementation
    protected static double[] findCartesianAllYAxisIntersections(int fNum) {
        final Expression f = compile(allEquation(fNum), "x", "y");
        return f == null ? new double[0] : roots(y -> eval(f, 0, y), allYMin, allYMax, SAMPLES);
    }

    //=================================================================================//
    //         Parametric (t)                                                          //
    //=================================================================================//

    /** x(t) when x is true, else y(t). */
    @Implementation
    protected static void setParametricExpression(int curveNum, boolean x, String expression) {
        (x ? paramX : paramY).put(curveNum, expression);
    }

    /** (x, y) pairs for t from lowBound to upBound by step. */
    @Implementation
    protected static double[] getParametricTrace(int curveNum, double lowBound, double upBound,
                                                 double step, double[] points, int[] points_size) {
        DoubleUnaryOperator x = function(paramX, curveNum, "x", "t");
        DoubleUnaryOperator y = function(paramY, curveNum, "y", "t");
        return output(x == null || y == null ? new double[0]
                : pairs(grid(lowBound, upBound, steps(lowBound, upBound, step)), x, y), points, points_size);
    }

    /** numPoints (x, y) rows for t evenly from lowValue to upValue (both included). */
    @Implementation
    protected static double[] getParametricTablePoints(int curveNum, double lowValue, double upValue,
                                                       int numPoints, double[] points, int[] points_size) {
        DoubleUnaryOperator x = function(paramX, curveNum, "x", "t");
        DoubleUnaryOperator y = function(paramY, curveNum, "y", "t");
        return output(x == null || y == null ? new double[0] : pairs(rows(lowValue, upValue, numPoints), x, y),
                points, points_size);
    }

    /** x values where y(t) = 0. */
    @Implementation
    protected static double[] findParametricXAxisIntersections(int fNum, double minT, double maxT,
                                                               double stepT) {
        return paramAxis(fNum, false, minT, maxT, stepT);
    }

    /** y values where x(t) = 0. */
    @Implementation
    protected static double[] findParametricYAxisIntersections(int fNum, double minT, double maxT,
                                                               double stepT) {
        return paramAxis(fNum, true, minT, maxT, stepT);
    }

    /**
     * (x, y) pairs where the curves cross: fNum sampled over t with numStepsT steps, gNum over u
     * with numStepsU steps; crossings of the two polylines refined by Newton's method.
     */
    @Implementation
    protected static double[] findParametricIntersections(int fNum, int gNum,
                                                          double lowBoundT, double upBoundT, int numStepsT,
                                                          double lowBoundU, double upBoundU, int numStepsU) {
        DoubleUnaryOperator fx = function(paramX, fNum, "x", "t");
        DoubleUnaryOperator fy = function(paramY, fNum, "y", "t");
        DoubleUnaryOperator gx = function(paramX, gNum, "x", "t");
        DoubleUnaryOperator gy = function(paramY, gNum, "y", "t");
        List<Double> found = new ArrayList<Double>();
        if (fx == null || fy == null || gx == null || gy == null) {
            return new double[0];
        }
        double[] ts = grid(lowBoundT, upBoundT, Math.max(1, Math.min(numStepsT, 10000)));
        double[] us = grid(lowBoundU, upBoundU, Math.max(1, Math.min(numStepsU, 10000)));
        double[] p = pairs(ts, fx, fy);
        double[] q = pairs(us, gx, gy);
        for (int i = 0; i + 3 < p.length; i += 2) {
            for (int j = 0; j + 3 < q.length; j += 2) {
                double rx = p[i + 2] - p[i], ry = p[i + 3] - p[i + 1];
                double sx = q[j + 2] - q[j], sy = q[j + 3] - q[j + 1];
                double d = rx * sy - ry * sx;
                double a = ((q[j] - p[i]) * sy - (q[j + 1] - p[i + 1]) * sx) / d;
                double b = ((q[j] - p[i]) * ry - (q[j + 1] - p[i + 1]) * rx) / d;
                if (d != 0 && a >= 0 && a < 1 && b >= 0 && b < 1) {
                    double t = ts[i / 2] + a * (ts[i / 2 + 1] - ts[i / 2]);
                    double u = us[j / 2] + b * (us[j / 2 + 1] - us[j / 2]);
                    double[] tu = newton(fx, fy, gx, gy, t, u);
                    double x = fx.applyAsDouble(tu[0]), y = fy.applyAsDouble(tu[0]);
                    if (Double.isNaN(x) || Double.isNaN(y)) {
                        x = p[i] + a * rx;
                        y = p[i + 1] + a * ry;
                    }
                    boolean known = false;
                    for (int k = 0; k < found.size(); k += 2) {
                        known |= Math.abs(found.get(k) - x) + Math.abs(found.get(k + 1) - y)
                                < 1e-9 * (1 + Math.abs(x) + Math.abs(y));
                    }
                    if (!known) {
                        found.add(x);
                        found.add(y);
                    }
                }
            }
        }
        return toArray(found);
    }

    /** (x, y) pairs where x(t) is least. */
    @Implementation
    protected static double[] findParametricXTroughs(int fNum, double lowBound, double upBound, double step) {
        return paramExtrema(fNum, true, false, lowBound, upBound, step);
    }

    @Implementation
    protected static double[] findParametricYTroughs(int fNum, double lowBound, double upBound, double step) {
        return paramExtrema(fNum, false, false, lowBound, upBound, step);
    }

    @Implementation
    protected static double[] findParametricXPeaks(int fNum, double lowBound, double upBound, double step) {
        return paramExtrema(fNum, true, true, lowBound, upBound, step);
    }

    @Implementation
    protected static double[] findParametricYPeaks(int fNum, double lowBound, double upBound, double step) {
        return paramExtrema(fNum, false, true, lowBound, upBound, step);
    }

    //=================================================================================//
    //         Polar (θ or theta, in the trig unit)                                    //
    //=================================================================================//

    @Implementation
    protected static void setPolarExpression(int curveNum, String expression) {
        polar.put(curveNum, expression);
    }

    /** (x, y) pairs for θ from lowBound to upBound by step; keeps r, θ of each for getPolarRtVal. */
    @Implementation
    protected static double[] getPolarTrace(int curveNum, double lowBound, double upBound, double step,
                                            double[] points, int[] points_size) {
        DoubleUnaryOperator r = polarFunction(curveNum);
        double[] rt = r == null ? new double[0] : sample(r, grid(lowBound, upBound, steps(lowBound, upBound, step)));
        double[] xy = new double[rt.length];
        for (int i = 0; i < rt.length; i += 2) {
            double a = toRadians(rt[i]);
            xy[i] = rt[i + 1] * Math.cos(a);
            xy[i + 1] = rt[i + 1] * Math.sin(a);
            double theta = rt[i];
            rt[i] = rt[i + 1];
            rt[i + 1] = theta;
        }
        polarRt.put(curveNum, rt);
        return output(xy, points, points_size);
    }

    /** numPoints (θ, r) rows, θ evenly from lowValue to upValue (both included). */
    @Implementation
    protected static double[] getPolarTablePoints(int curveNum, double lowValue, double upValue,
                                                  int numPoints, double[] points, int[] points_size) {
        DoubleUnaryOperator r = polarFunction(curveNum);
        return output(r == null ? new double[0] : sample(r, rows(lowValue, upValue, numPoints)), points, points_size);
    }

    /** r (even pointNum) or θ (odd) of the point at the same index of the last trace. */
    @Implementation
    protected static double getPolarRtVal(int curveNum, int pointNum) {
        double[] rt = polarRt.get(curveNum);
        return rt != null && pointNum >= 0 && pointNum < rt.length ? rt[pointNum] : Double.NaN;
    }

    /** (r, θ) pairs where both curves have the same r at the same θ. */
    @Implementation
    protected static double[] findPolarIntersections(int fNum, int gNum, double lowBound, double upBound,
                                                     double step) {
        final DoubleUnaryOperator f = polarFunction(fNum);
        final DoubleUnaryOperator g = polarFunction(gNum);
        return f == null || g == null ? new double[0]
                : pairs(roots(v -> f.applyAsDouble(v) - g.applyAsDouble(v), lowBound, upBound,
                        steps(lowBound, upBound, step)), f, v -> v);
    }

    /** θ values where r = 0. */
    @Implementation
    protected static double[] findPolarRoots(int fNum, double lowBound, double upBound, double step) {
        DoubleUnaryOperator r = polarFunction(fNum);
        return r == null ? new double[0] : roots(r, lowBound, upBound, steps(lowBound, upBound, step));
    }

    /** (r, θ) pairs where r is greatest. */
    @Implementation
    protected static double[] findPolarPeaks(int fNum, double lowBound, double upBound, double step) {
        DoubleUnaryOperator r = polarFunction(fNum);
        return r == null ? new double[0]
                : pairs(extrema(r, lowBound, upBound, steps(lowBound, upBound, step), true), r, v -> v);
    }

    @Implementation
    protected static double[] findPolarTroughs(int fNum, double lowBound, double upBound, double step) {
        DoubleUnaryOperator r = polarFunction(fNum);
        return r == null ? new double[0]
                : pairs(extrema(r, lowBound, upBound, steps(lowBound, upBound, step), false), r, v -> v);
    }

    //=================================================================================//
    //         Evaluation                                                              //
    //=================================================================================//

    /** Typed text to the engine's ASCII operators. */
    private static String normalise(String text) {
        return text.replace('\u00d7', '*').replace('\u22c5', '*').replace('\u00f7', '/')
                .replace('\u2212', '-');
    }

    /** Builds text with the variables given, sin/cos/tan in the trig unit, ln, log and the library. */
    private static Expression build(String text, Set<String> visiting, String... vars) {
        ExpressionBuilder builder = new ExpressionBuilder(text).variables(vars)
                .functions(trig("sin"), trig("cos"), trig("tan"), logarithm("ln"), logarithm("log"));
        for (Map.Entry<String, String[]> func : libFuncs.entrySet()) {
            if (Function.isValidFunctionName(func.getKey())) {
                builder.function(new LibFunction(func.getKey(), func.getValue(), visiting));
            }
        }
        Set<String> names = new HashSet<String>(libExps.keySet());
        names.removeAll(Arrays.asList(vars));
        builder.variables(names);
        Expression expression = builder.build();
        for (String name : expression.getVariableNames()) {
            if (names.contains(name)) {
                expression.setVariable(name, libValue(name, visiting));
            }
        }
        return expression;
    }

    /** The value of a library expression; one that uses itself does not parse. */
    private static double libValue(String name, Set<String> visiting) {
        if (!visiting.add(name)) {
            throw new IllegalArgumentException("'" + name + "' uses itself");
        }
        try {
            return build(normalise(libExps.get(name)), visiting).evaluate();
        } finally {
            visiting.remove(name);
        }
    }

    /** A library function: its body evaluated with its variables set to the arguments. */
    private static final class LibFunction extends Function {
        private final String[] vars;
        private final String body;
        private final Set<String> visiting;
        private Expression compiled;

        LibFunction(String name, String[] def, Set<String> visiting) {
            super(name, def[0].split("[,;]").length);
            this.vars = def[0].split("[,;]");
            for (int i = 0; i < vars.length; i++) {
                vars[i] = vars[i].trim();
            }
            this.body = normalise(def[1]);
            this.visiting = visiting;
        }

        @Override
        public double apply(double... args) {
            checkAbort();
            if (compiled == null) {
                compiled = build(body, visiting, vars);
            }
            for (int i = 0; i < vars.length; i++) {
                compiled.setVariable(vars[i], args[i]);
            }
            return compiled.evaluate();
        }
    }

    private static Function trig(final String name) {
        return new Function(name) {
            @Override
            public double apply(double... args) {
                checkAbort();
                double full = trigUnit == 1 ? 360 : trigUnit == 2 ? 400 : 2 * Math.PI;
                double a = toRadians(args[0] % full);
                double sin = Math.abs(Math.sin(a)) < 1e-15 ? 0 : Math.sin(a);
                double cos = Math.abs(Math.cos(a)) < 1e-15 ? 0 : Math.cos(a);
                return name.equals("sin") ? sin : name.equals("cos") ? cos : sin / cos;
            }
        };
    }

    private static Function logarithm(final String name) {
        return new Function(name) {
            @Override
            public double apply(double... args) {
                checkAbort();
                return name.equals("ln") ? Math.log(args[0]) : Math.log10(args[0]);
            }
        };
    }

    private static void checkAbort() {
        if (aborted) {
            throw new CancellationException();
        }
    }

    private static double toRadians(double angle) {
        return trigUnit == 1 ? Math.toRadians(angle) : trigUnit == 2 ? angle * Math.PI / 200 : angle;
    }

    private static boolean isFunction(String name) {
        return Arrays.asList("sin", "cos", "tan", "ln", "log", "sqrt", "det").contains(name)
                || libFuncs.containsKey(name);
    }

    /** The input as markup: `×`, `÷`, `−`, `π`, and `@name(` for a function. */
    private static String toMarkup(String input) {
        StringBuilder sb = new StringBuilder();
        int n = input.length();
        for (int i = 0; i < n; ) {
            char c = input.charAt(i);
            if (Character.isLetter(c)) {
                int j = i;
                while (j < n && Character.isLetterOrDigit(input.charAt(j))) {
                    j++;
                }
                String name = input.substring(i, j);
                if (j < n && input.charAt(j) == '(' && isFunction(name)) {
                    sb.append('@').append(name.equals("det") ? "DETFUNC" : name).append('(');
                    j++;
                } else {
                    sb.append(name.equals("pi") ? "\u03c0" : name);
                }
                i = j;
            } else {
                sb.append(c == '*' ? '\u00d7' : c == '/' ? '\u00f7' : c == '-' ? '\u2212' : c);
                i++;
            }
        }
        return sb.toString();
    }

    /** v rounded to precision significant digits, no trailing zeros, U+2212 minus. */
    private static String formatNumber(double v) {
        if (v == 0) {
            return "0";
        }
        BigDecimal d = new BigDecimal(v).round(new MathContext(precision)).stripTrailingZeros();
        int exponent = d.precision() - d.scale() - 1;
        String s;
        if (exponent >= -6 && exponent < 15) {
            s = d.toPlainString();
        } else {
            s = d.movePointLeft(exponent).toPlainString() + "\u00d710^" + exponent;
        }
        return s.replace('-', '\u2212');
    }

    /** The compiled text, or null when it is missing, empty or does not parse. */
    private static Expression compile(String text, String... vars) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return build(normalise(text), new HashSet<String>(), vars);
        } catch (RuntimeException | StackOverflowError e) {
            return null;
        }
    }

    private static double eval(Expression e, double x, double y) {
        e.setVariable("x", x).setVariable("y", y);
        try {
            return e.evaluate();
        } catch (RuntimeException | StackOverflowError ex) {
            return Double.NaN;
        }
    }

    /** {lhs, relation, rhs} of text, or null when it has no relation. */
    private static String[] relation(String text) {
        if (text == null) {
            return null;
        }
        text = normalise(text);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ("<>=\u2264\u2265".indexOf(c) >= 0) {
                int end = (c == '<' || c == '>') && i + 1 < text.length() && text.charAt(i + 1) == '=' ? i + 2 : i + 1;
                return new String[] {text.substring(0, i), text.substring(i, end), text.substring(end)};
            }
        }
        return null;
    }

    /**
     * The curve's expression as a function of var: the text itself, or the side of a relation
     * whose other side is just dep (y=f(x), r=f(θ) ...); null when there is none.
     */
    private static DoubleUnaryOperator function(Map<Integer, String> curves, int curveNum, String dep,
                                                String... vars) {
        String text = curves.get(curveNum);
        String[] rel = relation(text);
        if (rel != null) {
            text = rel[0].trim().equals(dep) ? rel[2] : rel[2].trim().equals(dep) ? rel[0] : null;
        }
        final Expression e = compile(text, vars);
        if (e == null) {
            return null;
        }
        return v -> {
            for (String var : vars) {
                e.setVariable(var, v);
            }
            try {
                return e.evaluate();
            } catch (RuntimeException | StackOverflowError ex) {
                return Double.NaN;
            }
        };
    }

    private static DoubleUnaryOperator polarFunction(int curveNum) {
        return function(polar, curveNum, "r", "\u03b8", "theta");
    }

    /** lhs-rhs of an all-Cartesian equation (y-(f) for a plain f), or null. */
    private static String allEquation(int plot) {
        String text = all.get(plot);
        String[] rel = relation(text);
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return rel == null ? "y-(" + text + ")" : "(" + rel[0] + ")-(" + rel[2] + ")";
    }

    private static boolean haveTrig(Map<Integer, String> curves) {
        for (String text : curves.values()) {
            if (text.contains("sin") || text.contains("cos") || text.contains("tan")) {
                return true;
            }
        }
        return false;
    }

    private static double toGraphX(double sx) {
        return allXMin + sx * (allXMax - allXMin) / allNumX;
    }

    private static double toGraphY(double sy) {
        return allYMax - sy * (allYMax - allYMin) / allNumY;
    }

    /** ∂F/∂x at a screen point, one pixel wide. */
    private static double slopeX(Expression f, double sx, double sy) {
        double y = toGraphY(sy);
        return eval(f, toGraphX(sx + 0.5), y) - eval(f, toGraphX(sx - 0.5), y);
    }

    /** {x, y} moved onto the plot's curve by a few Newton steps along the gradient. */
    private static double[] ontoCurve(int plot, double x, double y) {
        Expression f = compile(allEquation(plot), "x", "y");
        double h = (allXMax - allXMin) / allNumX / 100;
        for (int k = 0; f != null && k < 5; k++) {
            double v = eval(f, x, y);
            double gx = (eval(f, x + h, y) - eval(f, x - h, y)) / (2 * h);
            double gy = (eval(f, x, y + h) - eval(f, x, y - h)) / (2 * h);
            double g2 = gx * gx + gy * gy;
            double nx = x - v * gx / g2;
            double ny = y - v * gy / g2;
            if (g2 == 0 || Double.isNaN(nx) || Double.isNaN(ny) || Double.isInfinite(nx) || Double.isInfinite(ny)) {
                break;
            }
            x = nx;
            y = ny;
        }
        return new double[] {x, y};
    }

    //=================================================================================//
    //         Numerical helpers                                                       //
    //=================================================================================//

    /** Steps from lo to hi of about step each; 1000 when step gives no sensible count. */
    private static int steps(double lo, double hi, double step) {
        double n = Math.round((hi - lo) / step);
        return n >= 1 && n <= 100000 ? (int) n : SAMPLES;
    }

    /** n + 1 values evenly from lo to hi. */
    private static double[] grid(double lo, double hi, int n) {
        double[] v = new double[n + 1];
        for (int i = 0; i <= n; i++) {
            v[i] = lo + (hi - lo) * i / n;
        }
        return v;
    }

    /** count values evenly from lo to hi (both included): the rows of a table. */
    private static double[] rows(double lo, double hi, int count) {
        return Arrays.copyOf(grid(lo, hi, Math.max(count - 1, 1)), Math.max(count, 0));
    }

    /** (v, f(v)) for each v. */
    private static double[] sample(DoubleUnaryOperator f, double[] v) {
        return pairs(v, t -> t, f);
    }

    /** (a(v), b(v)) for each v. */
    private static double[] pairs(double[] v, DoubleUnaryOperator a, DoubleUnaryOperator b) {
        double[] out = new double[v.length * 2];
        for (int i = 0; i < v.length; i++) {
            out[2 * i] = a.applyAsDouble(v[i]);
            out[2 * i + 1] = b.applyAsDouble(v[i]);
        }
        return out;
    }

    /** The values in points when they fit (else in a new array), their count in points_size[0]. */
    private static double[] output(double[] values, double[] points, int[] points_size) {
        points_size[0] = values.length;
        if (points != null && points.length >= values.length) {
            System.arraycopy(values, 0, points, 0, values.length);
            return points;
        }
        return values;
    }

    private static double[] atZero(DoubleUnaryOperator f) {
        double y = f == null ? Double.NaN : f.applyAsDouble(0);
        return Double.isNaN(y) || Double.isInfinite(y) ? new double[0] : new double[] {y};
    }

    /** Roots of f over [lo, hi]: sign changes between n + 1 samples refined by bisection; poles left out. */
    private static double[] roots(DoubleUnaryOperator f, double lo, double hi, int n) {
        List<Double> found = new ArrayList<Double>();
        double a = lo;
        double fa = f.applyAsDouble(a);
        for (int i = 1; i <= n; i++) {
            double b = lo + (hi - lo) * i / n;
            double fb = f.applyAsDouble(b);
            if (fa == 0) {
                found.add(a);
            } else if (fa * fb < 0) {
                double l = a, fl = fa, r = b;
                for (int k = 0; k < 60; k++) {
                    double m = (l + r) / 2, fm = f.applyAsDouble(m);
                    if (fl * fm <= 0) {
                        r = m;
                    } else {
                        l = m;
                        fl = fm;
                    }
                }
                double m = (l + r) / 2;
                if (Math.abs(f.applyAsDouble(m)) <= Math.min(Math.abs(fa), Math.abs(fb))) {
                    found.add(m);
                }
            }
            a = b;
            fa = fb;
        }
        if (fa == 0) {
            found.add(a);
        }
        return toArray(found);
    }

    /** Arguments of the local maxima (or minima) of f over [lo, hi], refined by golden-section search. */
    private static double[] extrema(DoubleUnaryOperator f, double lo, double hi, int n, boolean peaks) {
        final double s = peaks ? 1 : -1;
        double[] v = grid(lo, hi, n);
        double[] y = new double[n + 1];
        for (int i = 0; i <= n; i++) {
            y[i] = s * f.applyAsDouble(v[i]);
        }
        List<Double> found = new ArrayList<Double>();
        final double g = (Math.sqrt(5) - 1) / 2;
        for (int i = 1; i < n; i++) {
            if (y[i] > y[i - 1] && y[i] >= y[i + 1]) {
                double a = v[i - 1], b = v[i + 1];
                for (int k = 0; k < 80; k++) {
                    double c = b - g * (b - a), d = a + g * (b - a);
                    if (s * f.applyAsDouble(c) > s * f.applyAsDouble(d)) {
                        b = d;
                    } else {
                        a = c;
                    }
                }
                double m = (a + b) / 2, fm = f.applyAsDouble(m);
                // a rounder argument where f is no worse (the search ends within about 1e-8)
                double round = Math.rint(m / ((hi - lo) * 1e-7)) * ((hi - lo) * 1e-7);
                if (s * f.applyAsDouble(round) >= s * fm) {
                    m = round;
                    fm = f.applyAsDouble(m);
                }
                if (!Double.isNaN(fm) && !Double.isInfinite(fm)) {
                    found.add(m);
                }
            }
        }
        return toArray(found);
    }

    private static double[] paramAxis(int fNum, boolean zeroX, double lo, double hi, double step) {
        DoubleUnaryOperator x = function(paramX, fNum, "x", "t");
        DoubleUnaryOperator y = function(paramY, fNum, "y", "t");
        if (x == null || y == null) {
            return new double[0];
        }
        double[] ts = roots(zeroX ? x : y, lo, hi, steps(lo, hi, step));
        for (int i = 0; i < ts.length; i++) {
            ts[i] = (zeroX ? y : x).applyAsDouble(ts[i]);
        }
        return ts;
    }

    private static double[] paramExtrema(int fNum, boolean ofX, boolean peaks, double lo, double hi, double step) {
        DoubleUnaryOperator x = function(paramX, fNum, "x", "t");
        DoubleUnaryOperator y = function(paramY, fNum, "y", "t");
        return x == null || y == null ? new double[0]
                : pairs(extrema(ofX ? x : y, lo, hi, steps(lo, hi, step), peaks), x, y);
    }

    /** {t, u} where curve f at t meets curve g at u, by Newton's method from the guess given. */
    private static double[] newton(DoubleUnaryOperator fx, DoubleUnaryOperator fy, DoubleUnaryOperator gx,
                                   DoubleUnaryOperator gy, double t, double u) {
        for (int k = 0; k < 8; k++) {
            double h = 1e-7 * (1 + Math.abs(t) + Math.abs(u));
            double ex = fx.applyAsDouble(t) - gx.applyAsDouble(u);
            double ey = fy.applyAsDouble(t) - gy.applyAsDouble(u);
            double a = (fx.applyAsDouble(t + h) - fx.applyAsDouble(t - h)) / (2 * h);
            double c = (fy.applyAsDouble(t + h) - fy.applyAsDouble(t - h)) / (2 * h);
            double b = -(gx.applyAsDouble(u + h) - gx.applyAsDouble(u - h)) / (2 * h);
            double d = -(gy.applyAsDouble(u + h) - gy.applyAsDouble(u - h)) / (2 * h);
            double det = a * d - b * c;
            double nt = t - (d * ex - b * ey) / det;
            double nu = u - (a * ey - c * ex) / det;
            if (Double.isNaN(nt) || Double.isNaN(nu) || Double.isInfinite(nt) || Double.isInfinite(nu)) {
                break;
            }
            t = nt;
            u = nu;
        }
        return new double[] {t, u};
    }

    private static double[] toArray(List<Double> list) {
        double[] out = new double[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    //=================================================================================//
    //         Regression fit                                                          //
    //=================================================================================//

    private static double regressionValue(double x) {
        double[] c = regrCoef;
        switch (regressionType) {
        case 1:
            return (c[0] * x + c[1]) * x + c[2];
        case 2:
            return c[0] * Math.exp(c[1] * x);
        case 3:
            return c[0] + c[1] * Math.log(x);
        case 4:
            return c[0] * Math.pow(x, c[1]);
        default:
            return c[0] * x + c[1];
        }
    }

    /** Least squares on the values, through ln x and/or ln y for types 2 to 4. */
    private static void fitRegression() {
        double[] values = regressionValues;
        int n = values.length / 2;
        double[] xs = new double[n];
        double[] ys = new double[n];
        double scale = 1;
        for (int i = 0; i < n; i++) {
            xs[i] = regressionType == 3 || regressionType == 4 ? Math.log(values[2 * i]) : values[2 * i];
            ys[i] = regressionType == 2 || regressionType == 4 ? Math.log(values[2 * i + 1]) : values[2 * i + 1];
            scale = Math.max(scale, Math.abs(values[2 * i + 1]));
        }
        double[] c = null;
        double r = Double.NaN;
        if (regressionType == 1 && n >= 3) {
            // normal equations of y = c0·x² + c1·x + c2
            double[] sx = new double[5];
            double[] sxy = new double[3];
            for (int i = 0; i < n; i++) {
                for (int k = 0; k < 5; k++) {
                    sx[k] += Math.pow(xs[i], k);
                }
                for (int k = 0; k < 3; k++) {
                    sxy[k] += Math.pow(xs[i], k) * ys[i];
                }
            }
            double[][] m = {{sx[4], sx[3], sx[2]}, {sx[3], sx[2], sx[1]}, {sx[2], sx[1], sx[0]}};
            double[] rhs = {sxy[2], sxy[1], sxy[0]};
            double det = det3(m);
            if (det != 0) {
                c = new double[3];
                for (int k = 0; k < 3; k++) {
                    double[][] mk = {m[0].clone(), m[1].clone(), m[2].clone()};
                    for (int row = 0; row < 3; row++) {
                        mk[row][k] = rhs[row];
                    }
                    c[k] = det3(mk) / det;
                }
                double[] fitted = new double[n];
                for (int i = 0; i < n; i++) {
                    fitted[i] = (c[0] * xs[i] + c[1]) * xs[i] + c[2];
                }
                r = pearson(ys, fitted);
            }
        } else if (regressionType != 1 && n >= 2) {
            double mx = 0, my = 0;
            for (int i = 0; i < n; i++) {
                mx += xs[i] / n;
                my += ys[i] / n;
            }
            double sxx = 0, sxy = 0;
            for (int i = 0; i < n; i++) {
                sxx += (xs[i] - mx) * (xs[i] - mx);
                sxy += (xs[i] - mx) * (ys[i] - my);
            }
            double slope = sxy / sxx;
            double intercept = my - slope * mx;
            if (sxx != 0 && !Double.isNaN(slope + intercept) && !Double.isInfinite(slope + intercept)) {
                switch (regressionType) {
                case 2:
                case 4:
                    c = new double[] {Math.exp(intercept), slope};
                    break;
                case 3:
                    c = new double[] {intercept, slope};
                    break;
                default:
                    c = new double[] {slope, intercept};
                    break;
                }
                r = pearson(xs, ys);
            }
        }
        for (int k = 0; c != null && k < c.length; k++) {
            if (Math.abs(c[k]) < 1e-10 * scale) {
                c[k] = 0;
            }
        }
        regrCoef = c;
        regrCorrelation = r;
    }

    private static double det3(double[][] m) {
        return m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1])
                - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
                + m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
    }

    private static double pearson(double[] a, double[] b) {
        int n = a.length;
        double ma = 0, mb = 0;
        for (int i = 0; i < n; i++) {
            ma += a[i] / n;
            mb += b[i] / n;
        }
        double sab = 0, saa = 0, sbb = 0;
        for (int i = 0; i < n; i++) {
            sab += (a[i] - ma) * (b[i] - mb);
            saa += (a[i] - ma) * (a[i] - ma);
            sbb += (b[i] - mb) * (b[i] - mb);
        }
        return sab / Math.sqrt(saa * sbb);
    }

    /** Terms c[0]·x^k ... c[k] as markup, zero terms left out. */
    private static String polynomial(double... c) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < c.length; i++) {
            int power = c.length - 1 - i;
            if (c[i] != 0) {
                term(sb, c[i], power == 0 ? "" : power == 1 ? "x" : "x^" + power);
            }
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }

    /** Appends ±a·var, a 1 left out before a var. */
    private static void term(StringBuilder sb, double a, String var) {
        if (a < 0) {
            sb.append('\u2212');
        } else if (sb.length() > 0) {
            sb.append('+');
        }
        String number = formatNumber(Math.abs(a));
        if (var.isEmpty() || !number.equals("1")) {
            sb.append(number);
        }
        sb.append(var);
    }
}
