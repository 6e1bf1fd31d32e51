/*
 * Names the three states of a QR code download: INITIAL, SUCCESS and ERROR.
 */
package ua.com.wl.presentation.state

enum class QrCodeDownloadState { INITIAL, SUCCESS, ERROR }
