/*
 * Scans the items one at a time, setting each bean's scan state before and after its run and
 * posting the current index on the main dispatcher.
 */
package mireria

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanJunkBlock(viewModel: MireRiaViewModel) {
    viewModel.items.forEachIndexed(
        { pos, item ->
            // 1 = scanning
            item.bean.setScanState(1)
            withContext(Dispatchers.Main) { viewModel.scanIndex.value = pos }//更新pos
            item.run()
            // 2 = scan finished
            item.bean.setScanState(2)
            withContext(Dispatchers.Main) { viewModel.scanIndex.value = pos }//更新pos
        })
    // After the last item, -1 marks that no item is being scanned.
    withContext(Dispatchers.Main) { viewModel.scanIndex.value = -1 }//更新pos
}
