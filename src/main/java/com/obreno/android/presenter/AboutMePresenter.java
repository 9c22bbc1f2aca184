/*
 * Adds no members; it only ties BasePresent to the AboutMeContract view and presenter types.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.presenter.contract.AboutMeContract;

public class AboutMePresenter extends BasePresent<AboutMeContract.View> implements AboutMeContract.Presenter {
}
