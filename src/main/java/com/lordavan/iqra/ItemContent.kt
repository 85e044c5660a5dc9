/*
 * Lazy-list item callback that takes the message at the given index from the captured list and
 * draws it with ChatBubble.
 */
package com.lordavan.iqra

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContent(
    private val items: List<ChatMsg>,
) : @Composable (LazyItemScope, @JvmSuppressWildcards Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val msg = items[index]
        ChatBubble(msg)
    }
}
