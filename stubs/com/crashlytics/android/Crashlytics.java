// Stand-in for the Crashlytics kit: nothing is reported from here.
package com.crashlytics.android;

public class Crashlytics {
}
