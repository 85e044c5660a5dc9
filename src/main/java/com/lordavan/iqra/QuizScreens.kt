package com.lordavan.iqra

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LessonScreen(catId: String, topicId: String, onBack: () -> Unit, onBegin: () -> Unit) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // Cached per catId/topicId pair, so the lookup reruns only when either changes. If no topic
    // matches, the screen returns early and draws nothing, not even the top bar's back button.
    val topic = remember(catId, topicId) { Content.topic(ctx, catId, topicId) } ?: return

    Column(Modifier.fillMaxSize()) {
        TopBar(
            topic.title(lang), onBack,
            trailing = { SpeakButton(topic.lesson(lang)) },
        )
        // weight(1f) limits this column to the height left by the top bar and footer, so long
        // lessons scroll here while the footer stays put.
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(Space.lg)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // 50 is a percent of the size, giving a pill-shaped label.
                Box(
                    Modifier
                        .clip(RoundedCornerShape(50))
                        .background(Brand.goldSoft)
                        .padding(horizontal = 12.dp, vertical = 5.dp)
                ) {
                    Text(tr("lesson"), color = Brand.emerald, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.height(Space.sm))
            AppText(tr("read_first"), fontSize = 13.sp, color = Palette.textMuted)
            Spacer(Modifier.height(Space.lg))
            SoftCard {
                AppText(topic.lesson(lang), fontSize = 15.sp, color = Palette.ink)
            }
            Spacer(Modifier.height(Space.xxl))
        }
        // Outside the scrolling column, so the begin button shows at any scroll position.
        Surface(color = Palette.surface, shadowElevation = 10.dp) {
            Box(Modifier.padding(Space.lg)) {
                PrimaryButton(tr("begin_quiz"), onBegin)
            }
        }
    }
}
