/*
 * Binds the resume-modify view to BasePresent without adding any methods of its own.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.presenter.contract.ResumeModifyContract;

public class ResumeModifyPresenter extends BasePresent<ResumeModifyContract.View> implements ResumeModifyContract.Presenter {
}
