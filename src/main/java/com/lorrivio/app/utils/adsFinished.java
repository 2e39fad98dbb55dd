package com.lorrivio.app.utils;

/** Posted on EventBus when the ad is closed. */
public class adsFinished {
}
