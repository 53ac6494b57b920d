/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.core;

public class BaseModel {
}
