/*
 * Serializable task contract, so implementations can travel inside Intent extras.
 */
package com.obreno.android.service;

import java.io.Serializable;

public interface IService extends Serializable {

    void start();
}
