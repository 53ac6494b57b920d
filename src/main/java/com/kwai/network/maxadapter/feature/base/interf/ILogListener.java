/*
 * Receives one ready-built line of diagnostic text per listener callback.
 */
package com.kwai.network.maxadapter.feature.base.interf;

public interface ILogListener {

    void logInfo(String content);
}
