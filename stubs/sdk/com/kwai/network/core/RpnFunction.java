/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.core;

/** A named function of an expression, taking up to two arguments. */
public abstract class RpnFunction {
    public final String name;
    public final int argCount;

    public RpnFunction(String name, int argCount) {
        this.name = name;
        this.argCount = argCount;
    }

    public abstract Object invoke(RpnEvaluator ev, Object param0, Object param1);
}
