package app.dialog3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2
import androidx.fragment.app.k_2

/**
 * Width and height both default to -2, the platform's WRAP_CONTENT value, so subclasses override
 * getWidth to set a fixed width.
 */
abstract class BaseDialogFragment : k_2() {
    private val cache = mutableMapOf<Int, View>()

    abstract fun getLayoutId(): Int

    abstract fun bindView(view: View)

    open fun getWidth(): Int {
        return -2
    }

    override fun N() {
        super.N()

        dialog?.window?.apply {

            setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            attributes = attributes.apply {

                width = getWidth()

                height = -2
            }
        }
    }

    /**
     * 实际真正使用这个方法进行弹出显示
     */
    final override fun j0(manager: FragmentManager, tag: String?) {
        // B0 and C0 on k_2 are set by reflection to false and true before the transaction. If a
        // field is missing or anything throws, the error is printed and super.j0 runs with the
        // same arguments instead.
        runCatching {
            k_2::class.java.getDeclaredField("B0").apply {
                isAccessible = true
                set(this@BaseDialogFragment, false)
            }

            k_2::class.java.getDeclaredField("C0").apply {
                isAccessible = true
                set(this@BaseDialogFragment, true)
            }


            val ft: a_2 = a_2(manager)
            ft.f(0, this@BaseDialogFragment, tag, 1)
            ft.e(true)

        }.onFailure {
            it.printStackTrace()

            super.j0(manager, tag)
        }

    }


    /**
     * Any exception from f0(true, false) is printed and dropped, so callers never see a failure.
     */
    fun dismissSafely() {
        runCatching {
            f0(true, false)

        }.onFailure {
            it.printStackTrace()
        }
    }

    fun showSafely(manager: FragmentManager) {

        /**
         * 已添加或者同标签的对话框已经存在时，不再重复显示
         */
        val tag = this::class.java.simpleName

        if (this.x() || manager.F(tag) != null) {
            return
        }

        runCatching {
            j0(manager, tag)

        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * 防重写 尽量
     */
    final override fun D(savedInstanceState: Bundle?) {
        super.D(savedInstanceState)

    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), null, false)
    }

    override fun G() {
        super.G()
        clearCache()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindView(view)

    }

    open fun clearCache() {
        cache.clear()
    }


}
