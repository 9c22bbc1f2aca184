/*
 * Presenter for the main screen; it adds no behaviour to BasePresent.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.presenter.contract.MainContract;

public class MainPresenter extends BasePresent<MainContract.View> implements MainContract.Presenter {

}
