/*
 * A base for dialogs whose subclass supplies a layout id and binds the view after it is inflated.
 * onCreateView inflates getLayoutId() with no parent, and onViewCreated hands the result to
 * bindView. onStart then sizes the window, with getWidth() for the width and wrap-content for the
 * height. show() is final and adds the fragment with commitAllowingStateLoss, showSafely skips a
 * dialog already present, and dismissSafely swallows errors.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Nothing here writes to this map; it is only emptied through clearCache when the view is
     * destroyed.
     */
    private val cache = mutableMapOf<Int, View>()

    abstract fun getLayoutId(): Int

    abstract fun bindView(view: View)

    open fun getWidth(): Int {
        // -2 is WRAP_CONTENT; a subclass can return -1 (MATCH_PARENT) for full width.
        return -2
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {

            // A transparent window background lets only the inflated layout's own drawing show.
            setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            attributes = attributes.apply {

                width = getWidth()

                // The height is always wrap-content; subclasses cannot change it.
                height = -2
            }
        }
    }

    /**
     * 实际真正使用这个方法进行弹出显示
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        // mDismissed and mShownByMe on DialogFragment are set by reflection to false and true before
        // the transaction. If a field is missing or anything throws, the error is printed and
        // super.show runs with the same arguments instead.
        runCatching {
            DialogFragment::class.java.getDeclaredField("mDismissed").apply {
                isAccessible = true
                set(this@BaseDialogFragment, false)
            }

            DialogFragment::class.java.getDeclaredField("mShownByMe").apply {
                isAccessible = true
                set(this@BaseDialogFragment, true)
            }


            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this@BaseDialogFragment, tag)
            // commitAllowingStateLoss lets the add go through even after the manager has saved
            // state, where commit() would throw.
            ft.commitAllowingStateLoss()

        }.onFailure {
            it.printStackTrace()

            super.show(manager, tag)
        }

    }


    /**
     * Any exception from dismissAllowingStateLoss() is printed and dropped, so callers never see a failure.
     */
    fun dismissSafely() {
        runCatching {
            dismissAllowingStateLoss()

        }.onFailure {
            it.printStackTrace()
        }
    }

    fun showSafely(manager: FragmentManager) {

        /**
         * 已添加或者同标签的对话框已经存在时，不再重复显示
         */
        val tag = this::class.java.simpleName

        // The tag is the runtime class's simple name, so a second instance of the same subclass is
        // skipped while the first is still in the manager.
        if (this.isAdded || manager.findFragmentByTag(tag) != null) {
            return
        }

        runCatching {
            show(manager, tag)

        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * 防重写 尽量
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null parent, layout params on the root view are dropped, so the size comes only
        // from onStart.
        return inflater.inflate(getLayoutId(), null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindView(view)

    }

    /**
     * An override that skips super leaves the cache filled.
     */
    open fun clearCache() {
        cache.clear()
    }


}
