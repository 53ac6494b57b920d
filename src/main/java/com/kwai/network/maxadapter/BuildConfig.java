package com.kwai.network.maxadapter;

public final class BuildConfig {
}
