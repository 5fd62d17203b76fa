package com.app.agreement.contract;

/**
 * Marker for the agreement host activity.
 */
public interface AgreementActivityContract {
}
