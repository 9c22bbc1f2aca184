/*
 * Empty class with no fields or methods, so an instance means something only through its type.
 */
package com.obreno.android.Events;

public class FinishLoginActivity {
}
