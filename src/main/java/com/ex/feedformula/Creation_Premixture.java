/*
 * Empty activity that adds nothing to Activity's default behaviour.
 */
package com.ex.feedformula;

import android.app.Activity;

public class Creation_Premixture extends Activity {
}
