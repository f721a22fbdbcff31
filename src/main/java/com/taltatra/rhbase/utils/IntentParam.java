/*
 * Intent subclass adding nothing; IntentUtil's launch overloads take it for extras.
 */
package com.taltatra.rhbase.utils;

import android.content.Intent;

public class IntentParam extends Intent {

}
