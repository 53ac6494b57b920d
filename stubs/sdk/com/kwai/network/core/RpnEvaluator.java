/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.core;

/** Evaluates the SDK's expressions; functions get it as their first argument. */
public class RpnEvaluator {
}
