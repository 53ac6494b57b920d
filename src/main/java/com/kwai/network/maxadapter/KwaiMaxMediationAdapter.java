/*
 * Bridges AppLovin MAX mediation to the Kwai ad SDK for rewarded and interstitial ads. A static
 * flag shared by all instances makes sure only one SDK init runs at a time, and a failed init
 * clears the flag. Each load may start init, then needs the SDK's loader manager to build a loader
 * plus a loader listener, and it stores both in fields. The matching show call reads the ad or
 * error from that listener, so a load must come before its show. onDestroy releases the loaders
 * and clears the listeners.
 */
package com.kwai.network.maxadapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.kwai.network.maxadapter.feature.Interstitial.KwaiInterstitialAdListener;
import com.kwai.network.maxadapter.feature.Interstitial.KwaiInterstitialAdLoaderListener;
import com.kwai.network.maxadapter.feature.base.interf.ILogListener;
import com.kwai.network.maxadapter.feature.reward.KwaiRewardAdListener;
import com.kwai.network.maxadapter.feature.reward.KwaiRewardAdLoaderListener;
import com.kwai.network.maxadapter.model.KwaiInitialize;
import com.kwai.network.sdk.KwaiAdSDK;
import com.kwai.network.sdk.api.KwaiAdLoaderManager;
import com.kwai.network.sdk.api.KwaiInitCallback;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class KwaiMaxMediationAdapter extends MediationAdapterBase implements MaxRewardedAdapter,
    MaxInterstitialAdapter, KwaiRewardAdListener.IRewardListener, ILogListener {

    /**
     * Listener from the last initialize call on this instance, passed into init when a load
     * triggers it. It is null if a load comes before any initialize, and the init callbacks allow
     * for that.
     */
    private MaxAdapter.OnCompletionListener mOnCompletionListener;

    @Nullable
    private IKwaiAdLoader<KwaiInterstitialAdRequest> mInterstitialLoader;
    @Nullable
    private KwaiInterstitialAdLoaderListener mKwaiInterstitialAdLoaderListener;
    @Nullable
    private IKwaiAdLoader<KwaiRewardAdRequest> mRewardLoader;
    @Nullable
    private KwaiRewardAdLoaderListener mKwaiRewardAdLoaderListener;

    /**
     * It is set from the moment one caller wins init's compareAndSet until a failed init callback
     * clears it.
     */
    private static final AtomicBoolean sInitialized = new AtomicBoolean();

    /**
     * Loaders and listeners start unset and are filled only by a load that finds the loader
     * manager.
     */
    public KwaiMaxMediationAdapter(final AppLovinSdk sdk) {
        super(sdk);
        this.mRewardLoader = null;
        this.mKwaiInterstitialAdLoaderListener = null;
        this.mInterstitialLoader = null;
        this.mKwaiRewardAdLoaderListener = null;
    }

    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, @Nullable final Activity activity, @NonNull final MaxAdapter.OnCompletionListener onCompletionListener) {
        logInfo("KwaiMediationAdapterBase initialize");
        this.mOnCompletionListener = onCompletionListener;
        // Init already ran or is running (another instance, or a load): report where it stands.
        if (sInitialized.get()) {
            // Reports success only once the SDK hands out a loader manager. Otherwise this
            // listener gets INITIALIZING and no later callback, because the running init reports
            // to the listener it captured.
            onCompletionListener.onCompletion(KwaiAdSDK.getKwaiAdLoaderManager() != null ? MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS : MaxAdapter.InitializationStatus.INITIALIZING, null);
            return;
        }
        init(parameters, activity, onCompletionListener);
    }

    @Override
    public void onDestroy() {
        // After this, any show on this instance falls into the INTERNAL_ERROR branch.
        this.releaseInterstitial();
        this.releaseReward();
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        return KwaiAdSDK.getSDKVersion();
    }

    @NonNull
    @Override
    public String getAdapterVersion() {
        // The adapter version reports the same SDK version string.
        return KwaiAdSDK.getSDKVersion();
    }

    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters maxAdapterResponseParameters, @Nullable final Activity activity, @NonNull final MaxRewardedAdapterListener maxRewardedAdapterListener) {
        logInfo("loadRewardedAd");
        // Starts init in case MAX loads before initialize. When the flag is already set, init
        // returns at once.
        this.init(maxAdapterResponseParameters, activity, this.mOnCompletionListener);
        final KwaiAdLoaderManager shared = KwaiAdSDK.getKwaiAdLoaderManager();
        // A null manager means the SDK isn't ready, with init pending or failed. The load then
        // fails right away with NOT_INITIALIZED instead of waiting.
        if (shared == null) {
            logInfo("loadRewardedAd kwaiAdLoaderManager is null");
            maxRewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            return;
        }
        // Each load makes a new loader listener that replaces the old one, and show reads from
        // whichever listener the latest load stored.
        this.mKwaiRewardAdLoaderListener = new KwaiRewardAdLoaderListener(this, maxRewardedAdapterListener);
        // The adapter is passed twice because it implements both IRewardListener and ILogListener.
        // The MAX listener receives the ad events.
        final IKwaiAdLoader<KwaiRewardAdRequest> buildRewardAdLoader = shared.buildRewardAdLoader(new KwaiRewardAdConfig.Builder(this.mKwaiRewardAdLoaderListener).setAdListener(new KwaiRewardAdListener(this, this, maxRewardedAdapterListener)).build());
        // Tag id and floor price are read from the MAX response parameters through KwaiInitialize.
        final KwaiInitialize kwaiInitialize = new KwaiInitialize(maxAdapterResponseParameters);
        final String tagId = kwaiInitialize.tagId;
        final String floorPrice = kwaiInitialize.floorPrice;
        logInfo("loadRewardedAd tagId = " + tagId + ", floorPrice = " + floorPrice);
        // Kept so releaseReward can release it in onDestroy.
        this.mRewardLoader = buildRewardAdLoader;
        final KwaiRewardAdRequest kwaiRewardAdRequest = new KwaiRewardAdRequest(tagId);
        this.appendExtInfo(kwaiRewardAdRequest, floorPrice);
        buildRewardAdLoader.loadAd(kwaiRewardAdRequest);
    }

    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters maxAdapterResponseParameters, @Nullable final Activity activity, @NonNull final MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
        logInfo("loadInterstitialAd");
        this.init(maxAdapterResponseParameters, activity, this.mOnCompletionListener);
        final KwaiAdLoaderManager shared = KwaiAdSDK.getKwaiAdLoaderManager();
        if (shared == null) {
            logInfo("loadInterstitialAd kwaiAdLoaderManager is null");
            maxInterstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            return;
        }
        this.mKwaiInterstitialAdLoaderListener = new KwaiInterstitialAdLoaderListener(this, maxInterstitialAdapterListener);
        // Same flow as loadRewardedAd, except the ad listener gets only the adapter and the MAX
        // listener, because interstitials take no reward listener.
        final IKwaiAdLoader<KwaiInterstitialAdRequest> buildInterstitialAdLoader = shared.buildInterstitialAdLoader(new KwaiInterstitialAdConfig.Builder(this.mKwaiInterstitialAdLoaderListener).setAdListener(new KwaiInterstitialAdListener(this, maxInterstitialAdapterListener)).build());
        final KwaiInitialize kwaiInitialize = new KwaiInitialize(maxAdapterResponseParameters);
        final String tagId = kwaiInitialize.tagId;
        final String floorPrice = kwaiInitialize.floorPrice;
        logInfo("loadInterstitialAd tagId = " + tagId + ", floorPrice = " + floorPrice);
        this.mInterstitialLoader = buildInterstitialAdLoader;
        final KwaiInterstitialAdRequest kwaiInterstitialAdRequest = new KwaiInterstitialAdRequest(tagId);
        this.appendExtInfo(kwaiInterstitialAdRequest, floorPrice);
        buildInterstitialAdLoader.loadAd(kwaiInterstitialAdRequest);
    }

    @Override
    public void logInfo(@NonNull String message) {
        // Sends log messages through the base class's log.
        this.log(message);
    }

    public void logError(@NonNull String message, @Nullable Throwable th) {
        this.log(message, th);
    }

    @Nullable
    @Override
    public MaxReward getMaxReward() {
        // Returns the reward that showRewardedAd set on the base class through configureReward.
        return this.getReward();
    }

    private void init(@NonNull final MaxAdapterParameters maxAdapterParameters, @Nullable final Activity activity, @Nullable final MaxAdapter.OnCompletionListener maxAdapterOnCompletionListener) {
        // compareAndSet lets exactly one caller, across all instances, start SDK init. Every other
        // caller returns at once, even while that init is still running, and gets no callback from
        // here.
        if (!KwaiMaxMediationAdapter.sInitialized.compareAndSet(false, true)) {
            return;
        }
        Context applicationContext;
        // Uses the base adapter's application context when MAX supplies no activity.
        if (activity == null) {
            applicationContext = this.getApplicationContext();
        } else {
            applicationContext = activity.getApplicationContext();
        }
        final KwaiInitialize kwaiInitialize = new KwaiInitialize(maxAdapterParameters);
        logInfo("KwaiMediationAdapterBase init params" + kwaiInitialize);
        // Builds the SDK config from the MAX parameters with debug forced on. The callbacks report
        // to the listener captured here and check it for null first.
        KwaiAdSDK.init(applicationContext, new SdkConfig.Builder().appId(kwaiInitialize.appId).token(kwaiInitialize.token).appName(kwaiInitialize.appName).appDomain(kwaiInitialize.domain).appStoreUrl(kwaiInitialize.storeUrl).debug(true).setInitCallback(new KwaiInitCallback() {
            public void onFail(int i, String str) {
                logInfo("KwaiMediationAdapterBase initialize onFail code = " + i + ", msg = " + str);
                if (maxAdapterOnCompletionListener != null) {
                    maxAdapterOnCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, "code = " + i + " msg = " + str);
                }
                // Clearing the flag after a failure lets the next initialize or load try init
                // again. On success the flag stays set.
                sInitialized.set(false);
            }

            public void onSuccess() {
                logInfo("KwaiMediationAdapterBase initialize onSuccess");
                if (maxAdapterOnCompletionListener != null) {
                    maxAdapterOnCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, "init success");
                }
            }
        }).build());
    }

    private void appendExtInfo(@NonNull KwaiAdRequest kwaiAdRequest, String mediaPrice) {
        // Every request is tagged with mediation type "1" and with the MAX floor price under
        // "bidfloor", both as strings.
        kwaiAdRequest.extInfo.put("knMediationType", String.valueOf(1));
        kwaiAdRequest.extInfo.put("bidfloor", mediaPrice);
    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, @NonNull final Activity activity, @NonNull final MaxRewardedAdapterListener maxRewardedAdapterListener) {
        logInfo("showRewardedAd");
        // The reward is configured before the show so that getMaxReward has a value to return.
        this.configureReward(parameters);
        // If the ad exists and isReady, it is shown. If it exists but is not ready, the result is
        // AD_NOT_READY. With no ad, a stored error is passed on, and with neither the result is
        // TIMEOUT.
        if (this.mKwaiRewardAdLoaderListener != null) {
            final KwaiRewardAd kwaiRewardAd = this.mKwaiRewardAdLoaderListener.ad;
            if (kwaiRewardAd != null) {
                if (kwaiRewardAd.isReady()) {
                    logInfo("showRewardedAd ad show");
                    kwaiRewardAd.show(activity);
                } else {
                    logInfo("showRewardedAd ad is not ready");
                    maxRewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
                }
            } else {
                // A stored error means the load failed, and its Kwai code and message are passed
                // to MAX.
                final KwaiError error = this.mKwaiRewardAdLoaderListener.error;
                if (error != null) {
                    logInfo("showRewardedAd code = " + error.getCode() + " msg = " + error.getMessage());
                    maxRewardedAdapterListener.onRewardedAdDisplayFailed(new MaxAdapterError(error.getCode(), error.getMessage()));
                } else {
                    // Neither an ad nor an error means the load hasn't answered yet, which is
                    // reported as TIMEOUT.
                    logInfo("showRewarded time out");
                    maxRewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.TIMEOUT);
                }
            }
        } else {
            // A null listener means no load on this instance reached the loader manager, or
            // onDestroy already cleared it.
            logInfo("showRewardedAd internal error, 展示的时候，没有构建mKwaiRewardAdLoaderListener");
            maxRewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
        }
    }

    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters maxAdapterResponseParameters, @NonNull final Activity activity, @NonNull final MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
        logInfo("showInterstitialAd");
        // Same checks and results as showRewardedAd, but with no reward setup before showing.
        if (this.mKwaiInterstitialAdLoaderListener != null) {
            final KwaiInterstitialAd kwaiInterstitialAd = this.mKwaiInterstitialAdLoaderListener.ad;
            if (kwaiInterstitialAd != null) {
                if (kwaiInterstitialAd.isReady()) {
                    logInfo("showInterstitialAd ad show");
                    kwaiInterstitialAd.show(activity);
                } else {
                    logInfo("showInterstitialAd ad is not ready");
                    maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
                }
            } else {
                final KwaiError error = this.mKwaiInterstitialAdLoaderListener.error;
                if (error != null) {
                    logInfo("showInterstitialAd code = " + error.getCode() + " msg = " + error.getMessage());
                    maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(new MaxAdapterError(error.getCode(), error.getMessage()));
                } else {
                    logInfo("showInterstitialAd time out");
                    maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.TIMEOUT);
                }
            }
        } else {
            logInfo("showInterstitialAd internal error, 展示的时候，没有构建mKwaiRewardAdLoaderListener");
            maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
        }
    }

    private void releaseReward() {
        // The loader is released before its reference is dropped, and the listener field is then
        // cleared too.
        if (this.mRewardLoader != null) {
            this.mRewardLoader.release();
            this.mRewardLoader = null;
        }
        if (this.mKwaiRewardAdLoaderListener != null) {
            this.mKwaiRewardAdLoaderListener = null;
        }
    }

    private void releaseInterstitial() {
        // Mirrors releaseReward for the interstitial loader and its listener.
        if (this.mInterstitialLoader != null) {
            this.mInterstitialLoader.release();
            this.mInterstitialLoader = null;
        }
        if (this.mKwaiInterstitialAdLoaderListener != null) {
            this.mKwaiInterstitialAdLoaderListener = null;
        }
    }
}
