// Replacement for KProgressHUD (com.kaopiz:kprogresshud): the app only declares fields of this type.
package com.kaopiz.kprogresshud;

/**
 * Progress overlay type; the app keeps fields of it but never builds or shows one.
 */
public class KProgressHUD {
}
