/*
 * Subclasses the support library FileProvider with an empty body, adding no behaviour.
 */
package com.obreno.android;

import android.support.v4.content.FileProvider;

public class MyFileProvided extends FileProvider {
}
