/*
 * Relays show-time events of a Kwai interstitial to a MAX interstitial adapter listener, logging
 * each event first through the shared log listener. Both collaborators come in through the
 * constructor and never change. Each callback is one log call followed by one matching MAX call,
 * except play completion, which is only logged.
 */
package com.kwai.network.maxadapter.feature.Interstitial;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.kwai.network.maxadapter.feature.base.interf.ILogListener;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;

public class KwaiInterstitialAdListener implements IKwaiInterstitialAdListener {
    /**
     * Every event is written here before MAX hears of it, so the log order matches the callback
     * order.
     */
    private final ILogListener logListener;
    private final MaxInterstitialAdapterListener interstitialListener;

    public KwaiInterstitialAdListener(ILogListener logListener, MaxInterstitialAdapterListener interstitialListener) {
        this.logListener = logListener;
        this.interstitialListener = interstitialListener;
    }

    /**
     * 广告位 播放 video 完成
     */
    @Override
    public void onAdPlayComplete() {
        // Video completion has no MAX counterpart in this mapping, so it is only logged and MAX is
        // not called.
        logListener.logInfo("onAdPlayComplete");
    }

    /**
     * 广告位 点击事件回调
     */
    @Override
    public void onAdClick() {
        logListener.logInfo("onAdClick");
        // A click is forwarded as is, with no check for repeats; a second Kwai click reaches MAX
        // as a second click.
        interstitialListener.onInterstitialAdClicked();
    }


    /**
     * 广告位 关闭事件回调
     */
    @Override
    public void onAdClose() {
        logListener.logInfo("onAdClose");
        // A Kwai close is reported to MAX as the ad being hidden.
        interstitialListener.onInterstitialAdHidden();
    }

    /**
     * 广告位开始显示
     */
    @Override
    public void onAdShow() {
        logListener.logInfo("onAdShow");
        // Kwai's start of display becomes the MAX displayed event.
        interstitialListener.onInterstitialAdDisplayed();
    }

    /**
     * Passes a display failure on to MAX with the same code and the getMessage() message. error
     * must not be null, because it is dereferenced three times.
     */
    @Override
    public void onAdShowFailed(KwaiError error) {
        logListener.logInfo("onAdShowFailed " + "code = " + error.getCode() + " error message = " + error);
        interstitialListener.onInterstitialAdDisplayFailed(new MaxAdapterError(error.getCode(), error.getMessage()));
    }
}
