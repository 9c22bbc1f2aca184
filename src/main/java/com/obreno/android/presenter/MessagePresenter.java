/*
 * Presenter for the message screen, adding no methods beyond those BasePresent supplies.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.presenter.contract.MessageContract;

public class MessagePresenter extends BasePresent<MessageContract.View> implements MessageContract.Presenter {

}
