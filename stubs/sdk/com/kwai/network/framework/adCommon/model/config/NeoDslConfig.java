/* Stand-in for the Kwai ads SDK (an ad service, not rebuilt here): just what this project calls. */
package com.kwai.network.framework.adCommon.model.config;

import com.kwai.network.core.BaseModel;

import java.io.Serializable;

public class NeoDslConfig extends BaseModel implements Serializable {
}
