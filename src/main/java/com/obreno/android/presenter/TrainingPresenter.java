/*
 * Binds the training view to BasePresent and declares no presenter methods of its own.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.presenter.contract.TrainingContract;

public class TrainingPresenter extends BasePresent<TrainingContract.View> implements TrainingContract.Presenter {
}
