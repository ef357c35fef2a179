/*
 * Maps the advert's close and failure events to two actions; the failure message is ignored, and
 * onAdShown stays a no-op.
 */
package app.ui.fragment

import adcallback.AdLoadCallback

/** Exit ad of a cleaning screen: [onAdFinished] once the ad is closed, [onShowFailed] if none shows. */
class ExitAdCallback(
    private val onAdFinished: () -> Unit,
    private val onShowFailed: () -> Unit,
) : AdLoadCallback() {
    override fun onAdClosed() {
        onAdFinished()
    }

    override fun onAdFailed(message: String) {
        onShowFailed()
    }
}
