/* Stand-in for the AppLovin MAX mediation-adapter API (MAX is an ad service, not rebuilt here): the types an adapter builds on. */
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters extends MaxAdapterParameters {
}
