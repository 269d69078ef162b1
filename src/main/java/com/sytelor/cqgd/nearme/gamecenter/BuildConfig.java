package com.sytelor.cqgd.nearme.gamecenter;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
