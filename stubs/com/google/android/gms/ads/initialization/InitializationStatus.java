// Stand-in for Google Mobile Ads' InitializationStatus: the library is not served by any registry here; only the members EZFit calls.
package com.google.android.gms.ads.initialization;

/** The state after initialization; EZFit reads nothing from it. */
public class InitializationStatus {
}
