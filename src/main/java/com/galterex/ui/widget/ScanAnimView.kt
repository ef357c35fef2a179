/*
 * A frame that inflates the scan layout and pulses its large image without end. Over 1.5 s the
 * image grows from 1x to 1.35x while fading to transparent, then starts again. The animation
 * starts in init, so it runs from construction. Detaching from the window cancels it and drops the
 * set, and nothing here starts it again on reattach. setAnimImage puts one background on both
 * images.
 */
package com.galterex.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.galterex.android.booster.clean.R

class ScanAnimView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {


    var animatorSet: AnimatorSet? = null


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The set is cancelled and nulled, so the infinite animators stop once the view leaves the
        // window.
        animatorSet?.cancel()
        animatorSet = null
    }

    /**
     * 设置扫描动画的背景图片
     */
    fun setAnimImage(bg: Int) {
        // Both images get the same drawable, but only iv_big is animated.
        findViewById<ImageView>(R.id.iv_big).setBackgroundResource(bg)
        findViewById<ImageView>(R.id.iv_small).setBackgroundResource(bg)
    }

    init {
        inflate(context, R.layout.layout_scan_anim, this)
        //初始化动画
        val animDuration = 1500L

        val scaleXAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_big), "scaleX", 1F, 1.35F)
        scaleXAnim.duration = animDuration
        scaleXAnim.repeatCount = ValueAnimator.INFINITE
        // RESTART jumps back to full size and opacity at each cycle instead of playing in reverse.
        scaleXAnim.repeatMode = ValueAnimator.RESTART

        val scaleYAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_big), "scaleY", 1F, 1.35F)
        scaleYAnim.duration = animDuration
        scaleYAnim.repeatCount = ValueAnimator.INFINITE
        scaleYAnim.repeatMode = ValueAnimator.RESTART

        val alphaAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_big), "alpha", 1F, 0F)
        alphaAnim.duration = animDuration
        alphaAnim.repeatCount = ValueAnimator.INFINITE
        alphaAnim.repeatMode = ValueAnimator.RESTART

        animatorSet = AnimatorSet()
        animatorSet?.playTogether(
            scaleXAnim, scaleYAnim, alphaAnim
        )
        animatorSet?.start()
    }

}
