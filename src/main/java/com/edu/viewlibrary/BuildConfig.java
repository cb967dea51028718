package com.edu.viewlibrary;

public final class BuildConfig {
}
