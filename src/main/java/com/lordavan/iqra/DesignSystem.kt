/*
 * Shared Compose building blocks for the app's look: a Material 3 theme, text that switches to a
 * Nastaliq font and taller lines when the language is Urdu, a gradient hero header with chips,
 * cards, buttons, a quiz progress bar and a loading spinner. Colours come from Brand and Palette
 * and spacing from Space, so changing those values restyles every piece here. The language-aware
 * pieces read LocalLang.current during composition, so a change to that value recomposes them with
 * the matching font.
 */
package com.lordavan.iqra

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/* ---------- Design-system primitives ---------- */

val BrandGradient: Brush
    get() = Brush.verticalGradient(listOf(Brand.emerald, Brand.emeraldSoft))

/**
 * Wraps content in a Material 3 theme whose key colour slots come from Brand and Palette; slots
 * not named here keep the lightColorScheme defaults.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = Brand.emerald,
            onPrimary = Color.White,
            secondary = Brand.gold,
            background = Palette.canvas,
            onBackground = Palette.ink,
            surface = Palette.surface,
            onSurface = Palette.ink,
        ),
        content = content,
    )
}

/** Text that adapts line height and font to the active language. */
@Composable
fun AppText(
    text: String,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = FontWeight.Normal,
    color: Color = Palette.ink,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
) {
    // Read during composition, so a language change recomposes this text with the right font and
    // spacing.
    val lang = LocalLang.current
    val ur = lang == Lang.UR
    // Urdu gets the Nastaliq family and a default line height of twice the font size (14.sp gives
    // 28.sp), since the script needs more vertical room. Other languages keep the platform font
    // and 1.4 times the size (14.sp gives 19.6.sp). An explicit lineHeight always overrides both.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = if (ur) nastaliqFamily else null,
        textAlign = textAlign,
        lineHeight = if (lineHeight == TextUnit.Unspecified) (fontSize * (if (ur) 2.0f else 1.4f)) else lineHeight,
    )
}

/** Gradient header with the brand mark, a title, an optional subtitle and optional chips. */
@Composable
fun GradientHero(
    title: String,
    subtitle: String,
    chips: List<String> = emptyList(),
    trailing: @Composable (() -> Unit)? = null,
) {
    // Only the bottom corners are rounded, so the header sits flush against the top of the screen.
    // The clip comes before the background so the gradient follows the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomStart = 28.dp, bottomEnd = 28.dp))
            .background(BrandGradient)
            .padding(horizontal = Space.xl, vertical = Space.xxl),
    ) {
        Column {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(11.dp))
                        .background(Brand.gold),
                    contentAlignment = Alignment.Center,
                ) {
                    // The brand mark uses plain Text, so it never takes the Nastaliq font or the
                    // Urdu line height.
                    Text("اِقرأ", color = Brand.emerald, fontSize = 13.sp, fontWeight = FontWeight.Black)
                }
                Spacer(Modifier.width(Space.sm))
                Text("Iqra", color = Color.White.copy(alpha = 0.92f), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // The weighted spacer takes all the free width, which pushes the trailing content
                // to the far end of the row.
                if (trailing != null) { Spacer(Modifier.weight(1f)); trailing() }
            }
            Spacer(Modifier.height(Space.xl))
            // Title and subtitle go through AppText, so they follow the active language.
            AppText(title, fontSize = 25.sp, fontWeight = FontWeight.Bold, color = Color.White)
            // An empty subtitle skips both the text and its spacer, so no gap is left behind.
            if (subtitle.isNotEmpty()) {
                Spacer(Modifier.height(Space.sm))
                AppText(subtitle, fontSize = 14.sp, color = Color.White.copy(alpha = 0.82f))
            }
            if (chips.isNotEmpty()) {
                Spacer(Modifier.height(Space.lg))
                Row {
                    // Each chip is followed by a fixed small gap, and the row does not wrap.
                    chips.forEach { c -> TrustChip(c); Spacer(Modifier.width(Space.sm)) }
                }
            }
        }
    }
}

@Composable
fun TrustChip(text: String) {
    // A percentage corner radius of 50 gives a pill shape whatever the chip's height.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Color.White.copy(alpha = 0.14f))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A small gold dot in front of the label.
        Box(Modifier.size(5.dp).clip(RoundedCornerShape(50)).background(Brand.gold))
        Spacer(Modifier.width(6.dp))
        Text(text, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun SoftCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The order of the modifiers matters. The shadow comes before the clip so it is drawn outside
    // the rounded shape. The clip comes before the background and border so both follow the 20.dp
    // corners. The caller's modifier comes first, so its size and offsets apply outside all of
    // this.
    val base = modifier
        .fillMaxWidth()
        .shadow(7.dp, RoundedCornerShape(20.dp), spotColor = Brand.emerald.copy(alpha = 0.12f))
        .clip(RoundedCornerShape(20.dp))
        .background(Palette.surface)
        .border(1.dp, Palette.hairline, RoundedCornerShape(20.dp))
    // The clickable is added only when a handler exists, so cards without one give no ripple and
    // no click semantics. Because it comes after the clip, the ripple stays inside the rounded
    // corners.
    val targeted = if (onClick != null) base.clickable(onClick = onClick) else base
    // The padding is applied after the clickable, so the padded margin responds to taps too.
    Box(targeted.padding(Space.lg)) {
        Column(content = content)
    }
}

@Composable
fun SectionLabel(text: String) {
    // uppercase() uses the root locale; scripts without case, such as Urdu, pass through
    // unchanged.
    AppText(text.uppercase(), fontSize = 11.sp, fontWeight = FontWeight.Bold, color = Palette.textMuted)
}

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    accent: Boolean = false,
    enabled: Boolean = true,
) {
    // accent swaps the two brand colours: a gold fill with emerald content instead of an emerald
    // fill with white content. A disabled button uses neutral palette colours in either mode.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (accent) Brand.gold else Brand.emerald,
            contentColor = if (accent) Brand.emerald else Color.White,
            disabledContainerColor = Palette.hairline,
            disabledContentColor = Palette.textFaint,
        ),
    ) {
        if (icon != null) { Icon(icon, null); Spacer(Modifier.width(10.dp)) }
        // Picks the Nastaliq family for Urdu as AppText does, but keeps the default line height.
        val lang = LocalLang.current
        Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = if (lang == Lang.UR) nastaliqFamily else null)
    }
}

@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
) {
    // The outline is a neutral hairline colour, and only the content takes the brand emerald.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(56.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Brand.emerald),
        border = BorderStroke(1.5.dp, Palette.hairline),
    ) {
        if (icon != null) { Icon(icon, null); Spacer(Modifier.width(10.dp)) }
        val lang = LocalLang.current
        Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = if (lang == Lang.UR) nastaliqFamily else null)
    }
}

@Composable
fun QuizProgress(current: Int, total: Int) {
    // The bar's width fraction is the share of questions done; for example, 3 of 12 gives 0.25, so
    // a quarter of the track is gold. A total of zero gives an empty bar instead of dividing by
    // zero.
    val f = if (total == 0) 0f else current.toFloat() / total
    Box(
        Modifier.fillMaxWidth().height(8.dp)
            .clip(RoundedCornerShape(50)).background(Palette.hairline)
    ) {
        // The gold fill is drawn inside the grey track and clipped to the same pill shape.
        Box(
            Modifier.fillMaxWidth(f).fillMaxHeight()
                .clip(RoundedCornerShape(50)).background(Brand.gold)
        )
    }
}

@Composable
fun BrandSpinner(label: String) {
    val t = rememberInfiniteTransition(label = "spin")
    // The angle goes from 0 to 360 degrees every 1100 ms with linear easing, so each turn has a
    // constant speed and runs into the next one without a pause.
    val angle by t.animateFloat(
        0f, 360f,
        infiniteRepeatable(tween(1100, easing = LinearEasing)),
        label = "angle",
    )
    // Fills all the available space and centres the spinner and its label, so it works as a
    // full-screen loading state.
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center) {
        Box(
            Modifier.size(76.dp).clip(RoundedCornerShape(24.dp)).background(Brand.goldSoft),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                Modifier.size(40.dp).rotate(angle),
                color = Brand.gold, strokeWidth = 4.dp,
            )
        }
        Spacer(Modifier.height(Space.xl))
        Text(label, color = Brand.emerald, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}
