/*
 * Stand-in for the secure keypad SDK (com.softsecurity.transkey), which no registry serves:
 * the apps name this activity only as the component of the keypad's settings Intent.
 */
package com.softsecurity.transkey;

import android.app.Activity;

public class TransKeyActivity extends Activity {
}
