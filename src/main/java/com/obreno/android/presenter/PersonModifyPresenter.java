/*
 * Presenter for the person-modify contract; all of its behaviour comes from BasePresent.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.presenter.contract.PersonModifyContract;

public class PersonModifyPresenter extends BasePresent<PersonModifyContract.View> implements PersonModifyContract.Presenter {

}
