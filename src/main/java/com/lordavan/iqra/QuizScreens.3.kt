package com.lordavan.iqra

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun OptionRow(
    text: String, index: Int, st: QState, onClick: () -> Unit,
) {
    val ans = st.answered
    val isCorrect = index == st.correctPos
    val isSel = index == st.selected
    // Once answered, options that are neither correct nor picked are dimmed
    val bg: Color
    val borderC: Color
    val textC: Color
    // Branch order matters: isCorrect is tested before isSel, so a correct pick shows success
    // styling, never error.
    when {
        !ans -> { bg = Palette.surface; borderC = Palette.hairline; textC = Palette.ink }
        isCorrect -> { bg = Palette.successSoft; borderC = Palette.success; textC = Palette.ink }
        isSel -> { bg = Palette.errorSoft; borderC = Palette.error; textC = Palette.ink }
        else -> { bg = Palette.surface; borderC = Palette.hairline; textC = Palette.textFaint }
    }
    // The click handler is attached only while unanswered, so an answered question ignores further
    // taps and cannot be re-answered.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(bg)
            .border(1.5.dp, borderC, RoundedCornerShape(14.dp))
            .then(if (!ans) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = Space.lg, vertical = Space.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text take the spare width, pushing the mark to the row's end.
        AppText(text, fontSize = 16.sp, fontWeight = FontWeight.Medium, color = textC,
            modifier = Modifier.weight(1f))
        if (ans && isCorrect) Text(" ✓", color = Palette.success, fontSize = 18.sp,
            fontWeight = FontWeight.Black)
        // !isCorrect keeps a correct pick from showing both marks.
        if (ans && isSel && !isCorrect) Text(" ✗", color = Palette.error, fontSize = 18.sp,
            fontWeight = FontWeight.Black)
    }
}

/**
 * RowScope receiver is needed for weight(1f), which splits the row's width equally among the
 * buttons.
 */
@Composable
private fun RowScope.LifelineButton(
    text: String, enabled: Boolean, onClick: () -> Unit,
) {
    val bg = if (enabled) Brand.emerald else Palette.hairline
    val fg = if (enabled) Color.White else Palette.textFaint
    // A disabled button gets no click handler and is drawn greyed.
    Box(
        modifier = Modifier.weight(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = fg, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
}
