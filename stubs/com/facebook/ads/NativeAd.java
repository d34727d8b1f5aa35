package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network native ad, which no registry serves here: the app
 * only names the type.
 */
public class NativeAd {
}
