/*
 * Presenter for the person contract, with no members beyond those of BasePresent.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.presenter.contract.PersonContract;

public class PersonPresenter extends BasePresent<PersonContract.View> implements PersonContract.Presenter {

}
