/*
 * An activity that adds nothing to what it inherits from `ReturnBaseActivity`.
 */
package com.obreno.android.Activity;

public class ShowSelectOrgLessionActivity extends ReturnBaseActivity{
}
