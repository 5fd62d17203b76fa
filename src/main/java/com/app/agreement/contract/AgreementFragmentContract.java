package com.app.agreement.contract;

/**
 * Marker for the agreement fragment.
 */
public interface AgreementFragmentContract {
}
