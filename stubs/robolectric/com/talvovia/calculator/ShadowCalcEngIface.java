package com.talvovia.calculator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** STAND-IN (SKELETON) for the native engine. */
@Implements(CalcEngIface.class)
public class ShadowCalcEngIface {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
