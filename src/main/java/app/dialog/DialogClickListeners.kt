/*
 * Click handlers for three prompt dialogs; each holds its dialog and closes it through
 * dismissSafely. They differ only in whether a callback runs and whether it runs before or after
 * the dismissal.
 */
package app.dialog

import android.view.View

/** The storage prompt's close button: dismisses it without going on. */
class ExitCloseClickListener(private val dialog: ExitPromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissSafely()
    }
}

/** The storage prompt's go button: runs its callback (the settings page), then dismisses it. */
class GoClickListener(private val dialog: ExitPromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The callback runs while the dialog is still showing; if the callback is null, the button
        // only dismisses.
        dialog.onGoCallback?.invoke()
        dialog.dismissSafely()
    }
}

/** The leave confirmation's close button: dismisses it, staying. */
class CloseClickListener(private val dialog: LeaveConfirmDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissSafely()
    }
}

/** The leave confirmation's leave button: dismisses it and runs its callback (the leaving). */
class LeaveClickListener(private val dialog: LeaveConfirmDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Here the dialog is gone before the callback runs, the reverse of the go button.
        dialog.dismissSafely()
        dialog.onLeaveCallback?.invoke()
    }
}

/** The leave confirmation's stay button: dismisses it, staying. */
class StayClickListener(private val dialog: LeaveConfirmDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissSafely()
    }
}

/** The protect prompt's close button: dismisses it without running its callback. */
class ProtectCloseClickListener(private val dialog: ProtectPromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Cleared before dismissing, so the flag is already off when the dismissal happens; the
        // other buttons leave it untouched.
        dialog.dismissCallbackEnabled = false
        dialog.dismissSafely()
    }
}
