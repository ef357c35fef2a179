package app.ui.fragment

import adcallback.AdLoadCallback

/** Exit ad of a cleaning screen: [onAdFinished] once the ad is closed, [onShowFailed] if none shows. */
class ExitAdCallback(
    private val onAdFinished: () -> Unit,
    private val onShowFailed: () -> Unit,
) : AdLoadCallback() {
    override fun a() {
        onAdFinished()
    }

    override fun e(s: String) {
        onShowFailed()
    }
}
