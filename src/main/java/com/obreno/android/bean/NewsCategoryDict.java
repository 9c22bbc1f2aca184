/*
 * A BaseDict subtype that adds no fields or methods of its own.
 */
package com.obreno.android.bean;

public class NewsCategoryDict extends BaseDict{
}
