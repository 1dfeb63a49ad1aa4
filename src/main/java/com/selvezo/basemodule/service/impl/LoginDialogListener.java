/*
 * Subinterface of LoginBaseListener that adds no methods of its own.
 */
package com.selvezo.basemodule.service.impl;

public interface LoginDialogListener extends LoginBaseListener {
}
