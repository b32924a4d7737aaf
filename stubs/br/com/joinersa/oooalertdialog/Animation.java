/*
 * Replaces br.com.joinersa.oooalertdialog.Animation (the OoOAlertDialog library is not served):
 * how the dialog appears.
 */
package br.com.joinersa.oooalertdialog;

public enum Animation {
    ZOOM
}
