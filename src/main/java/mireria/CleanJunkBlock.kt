/*
 * Calls clean on every item whose bean reports selected, in list order.
 */
package mireria

suspend fun cleanJunkBlock(viewModel: MireRiaViewModel) {
    for (item in viewModel.items)
        if (item.bean.isSelect())
            item.clean()
}
