package com.velderen;

public final class BuildConfig {
}
