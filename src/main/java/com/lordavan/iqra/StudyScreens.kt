/*
 * Three study screens built with Compose: a flashcard deck over one topic's questions, a scrolling
 * lesson reader, and a chat with an assistant. The flashcard and reader screens look up their
 * content through Content with the current context, and they draw nothing when the category or
 * topic lookup returns null. The assistant screen keeps its messages, input, loading and error
 * flags in remembered state. It hands all of them to sendAssistantMessage, which adds the user
 * turn, calls AiClient.chat in the screen's coroutine scope, and records either the reply or the
 * failure. ChatBubble and SuggestionChip each draw one assistant item.
 */
package com.lordavan.iqra

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* ════════ Flashcards (local) ════════ */
@Composable
fun FlashcardsScreen(catId: String, topicId: String, settings: SettingsStore, onExit: () -> Unit) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // The lookup is keyed on catId, so it reruns only when that id changes. If it returns null,
    // the composable returns before drawing anything.
    val category = remember(catId) { Content.category(ctx, catId) } ?: return
    val topic = remember(catId, topicId) { Content.topic(ctx, catId, topicId) } ?: return

    // This remember has no keys, so the deck is built once from the settings read at that moment.
    // Only the shuffle action below replaces it.
    var deck by remember { mutableStateOf(Round.build(category, topic, settings.difficulty, settings.questionCount)) }
    var idx by remember { mutableIntStateOf(0) }
    var flipped by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize()) {
        // The question is null for an empty deck, so the top bar then has no speak button. idx
        // stays within 0 until deck.size - 1, because prev stops at 0, next stops at the last
        // card, and shuffle resets to 0.
        val question = if (deck.isEmpty()) null else deck[idx].question
        TopBar(topic.title(lang), onExit) {
            question?.let {
                // The spoken text follows the visible face. Flipped, it is the answer option plus
                // ". " and the explanation; otherwise it is the question. getOrElse yields "" when
                // answer is outside the options, for example answer 4 with four options.
                SpeakButton(if (flipped) it.options(lang).getOrElse(it.answer) { "" } + ". " + it.explain(lang) else it.q(lang))
            }
        }

        if (deck.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(Space.xl), contentAlignment = Alignment.Center) {
                AppText(tr("no_questions"), 16.sp, color = Palette.textMuted)
            }
            // Returning here leaves out the card UI. This path is also reached if a shuffle builds
            // an empty deck.
            return
        }
        // Indexing is valid here only because the empty-deck case returned above.
        val q = deck[idx].question

        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(Space.lg),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The counter is 1-based: idx 0 in a ten-card deck reads "card 1 of 10".
            AppText(
                "${tr("card")} ${idx + 1} ${tr("of")} ${deck.size}",
                13.sp, FontWeight.SemiBold, Palette.textMuted,
            )
            Spacer(Modifier.height(Space.md))

            // Card
            Box(
                Modifier.fillMaxWidth().heightIn(min = 320.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(if (flipped) Brand.emerald else Palette.surface)
                    .border(
                        1.5.dp,
                        if (flipped) Brand.emerald else Palette.hairline,
                        RoundedCornerShape(22.dp),
                    )
                    .clickable { flipped = !flipped }
                    .padding(Space.xl),
                contentAlignment = Alignment.Center,
            ) {
                // Crossfade passes its target state as show, so the face being drawn is chosen
                // from that value rather than read directly from flipped.
                Crossfade(targetState = flipped, label = "flip") { show ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        if (!show) {
                            AppText("❓", 26.sp)
                            Spacer(Modifier.height(Space.md))
                            AppText(q.q(lang), 19.sp, FontWeight.Bold, textAlign = TextAlign.Center)
                            Spacer(Modifier.height(Space.lg))
                            AppText(tr("tap_to_flip"), 12.sp, color = Palette.textFaint)
                        } else {
                            AppText(
                                tr("answer_label"), 12.sp, FontWeight.Bold, Brand.goldSoft,
                            )
                            Spacer(Modifier.height(Space.sm))
                            AppText(
                                q.options(lang).getOrElse(q.answer) { "" },
                                20.sp, FontWeight.Bold, Color.White, textAlign = TextAlign.Center,
                            )
                            Spacer(Modifier.height(Space.md))
                            AppText(
                                q.explain(lang), 14.sp, color = Color.White.copy(alpha = .92f),
                                textAlign = TextAlign.Center,
                            )
                            Spacer(Modifier.height(Space.md))
                            AppText("📚 " + q.source(lang), 12.sp, color = Color.White.copy(alpha = .8f))
                        }
                    }
                }
            }

            Spacer(Modifier.height(Space.xl))
            Row {
                SecondaryButton(tr("prev"), {
                    // Pressing prev on the first card does nothing. Each move resets flipped so
                    // the new card starts question side up.
                    if (idx > 0) { idx--; flipped = false }
                }, Modifier.weight(1f))
                Spacer(Modifier.width(Space.sm))
                PrimaryButton(
                    if (idx == deck.size - 1) tr("shuffle") else tr("next"),
                    {
                        // On the last card the primary button shuffles instead of advancing. It
                        // rebuilds the deck with the current difficulty and count, then returns to
                        // the first card face down. With a one-card deck, every press reshuffles.
                        if (idx == deck.size - 1) {
                            deck = Round.build(category, topic, settings.difficulty, settings.questionCount)
                            idx = 0; flipped = false
                        } else { idx++; flipped = false }
                    },
                    Modifier.weight(1f),
                )
            }
            Spacer(Modifier.height(Space.xxl))
        }
    }
}

/* ════════ Topic reader (local) ════════ */
@Composable
fun ReaderScreen(catId: String, topicId: String, onBack: () -> Unit) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // Only the topic is needed here; a null lookup returns without drawing.
    val topic = remember(catId, topicId) { Content.topic(ctx, catId, topicId) } ?: return
    Column(Modifier.fillMaxSize()) {
        // The speak button reads the whole lesson text in the current language.
        TopBar(topic.title(lang), onBack) { SpeakButton(topic.lesson(lang)) }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Space.lg),
        ) {
            Box(
                Modifier.clip(RoundedCornerShape(50)).background(Brand.goldSoft)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
            ) {
                Text(tr("lesson"), color = Brand.emerald, fontSize = 12.sp,
                    fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(Space.lg))
            // The lesson is shown as one block of text inside a card, in the same language as the
            // spoken text.
            SoftCard { AppText(topic.lesson(lang), 15.sp, color = Palette.ink) }
            Spacer(Modifier.height(Space.xxl))
        }
    }
}

/* ════════ AI Assistant ════════ */
@Composable
fun AssistantScreen(onBack: () -> Unit) {
    val lang = LocalLang.current
    val messages = remember { mutableStateListOf<ChatMsg>() }
    // The flags are kept as MutableState holders, not delegated straight away, so the same holders
    // can be passed to sendAssistantMessage. That function writes them from a coroutine, and the
    // delegates below read the same values.
    val inputState = remember { mutableStateOf("") }
    val loadingState = remember { mutableStateOf(false) }
    val errorState = remember { mutableStateOf(false) }
    var input by inputState
    val loading by loadingState
    val error by errorState
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Every send path goes through this local function, which captures the current lang and state
    // holders: the chips, the keyboard send action and the send button.
    fun send(text: String) =
        sendAssistantMessage(messages, scope, loadingState, inputState, errorState, lang, text)

    // The effect reruns whenever the message count or the loading flag changes. count adds the
    // loading row, so with 3 messages and a pending reply it is 4. When count is 0 the effect does
    // nothing.
    LaunchedEffect(messages.size, loading) {
        val count = messages.size + (if (loading) 1 else 0)
        if (count > 0) listState.animateScrollToItem(count)
    }

    Column(Modifier.fillMaxSize()) {
        TopBar(tr("assistant_title"), onBack)
        // Disclaimer banner
        Box(
            Modifier.fillMaxWidth().background(Brand.goldSoft).padding(horizontal = Space.lg, vertical = Space.sm),
        ) {
            AppText("⚠ " + tr("assistant_disclaimer"), 12.sp, color = Palette.ink)
        }

        // The intro and suggestions show only while there are no messages. Nothing here removes
        // messages, so after the first send the list stays.
        if (messages.isEmpty()) {
            Column(
                Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())
                    .padding(Space.lg),
            ) {
                Spacer(Modifier.height(Space.md))
                AppText("✨", 34.sp)
                Spacer(Modifier.height(Space.sm))
                AppText(tr("assistant_intro"), 16.sp, FontWeight.Bold, Brand.emerald)
                Spacer(Modifier.height(Space.xl))
                SectionLabel(tr("suggested"))
                Spacer(Modifier.height(Space.sm))
                // The keys are translation keys. The chip shows tr(k), and the text sent is
                // T.get(k, lang) looked up for the current language.
                for (k in listOf("sugg_pillars", "sugg_compare", "sugg_summary")) {
                    val txt = tr(k)
                    SuggestionChip(txt) { send(T.get(k, lang)) }
                    Spacer(Modifier.height(Space.sm))
                }
            }
        } else {
            LazyColumn(
                Modifier.weight(1f).fillMaxWidth().padding(horizontal = Space.lg),
                state = listState,
                contentPadding = PaddingValues(vertical = Space.md),
            ) {
                // The loading and error rows come after the messages, so they appear at the bottom
                // of the conversation.
                items(messages.size) { i -> ChatBubble(messages[i]) }
                if (loading) item { AppText("…", color = Palette.textFaint) }
                if (error) item { AppText("⚠", 13.sp, color = Palette.error) }
            }
        }

        // Input row
        Surface(color = Palette.surface, shadowElevation = 10.dp) {
            Row(
                Modifier.fillMaxWidth().padding(Space.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The keyboard send action has no enabled check of its own. sendAssistantMessage
                // trims the text and ignores blank input or a request already in flight.
                OutlinedTextField(
                    value = input,
                    onValueChange = { input = it },
                    placeholder = { Text(tr("ask_placeholder")) },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(16.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Brand.emerald,
                        unfocusedBorderColor = Palette.hairline,
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                    keyboardActions = KeyboardActions(onSend = { send(input) }),
                    singleLine = false,
                    maxLines = 4,
                )
                Spacer(Modifier.width(Space.sm))
                // The button's colour and enabled state use the same rule as the guard in
                // sendAssistantMessage: non-blank input and no pending request.
                Box(
                    Modifier.size(52.dp).clip(RoundedCornerShape(16.dp))
                        .background(if (input.isNotBlank() && !loading) Brand.emerald else Palette.hairline)
                        .clickable(enabled = input.isNotBlank() && !loading) { send(input) },
                    contentAlignment = Alignment.Center,
                ) { Text("➤", color = Color.White, fontSize = 20.sp) }
            }
        }
    }
}

/**
 * Sends one user turn and asynchronously appends the assistant's reply. All state changes go
 * through the holders passed in, so the calling screen recomposes from them.
 */
internal fun sendAssistantMessage(
    messages: SnapshotStateList<ChatMsg>,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    inputState: MutableState<String>,
    errorState: MutableState<Boolean>,
    lang: Lang,
    text: String,
) {
    // Text is trimmed before the checks, so "  hi  " is sent as "hi". Empty text, or a call made
    // while loading is true, returns without changing anything.
    val t = text.trim(); if (t.isEmpty() || loadingState.value) return
    // The user message is added before the launch, so the history passed to chat already includes
    // it. loading is set before the coroutine starts, so a second tap at once hits the guard
    // above.
    messages.add(ChatMsg("user", t)); inputState.value = ""; errorState.value = false; loadingState.value = true
    scope.launch {
        try {
            // toList copies the full history at this moment, including the new user turn.
            val reply = AiClient.chat(messages.toList(), lang)
            // A blank reply is stored as "…" so the bubble is not empty.
            messages.add(ChatMsg("assistant", reply.ifBlank { "…" }))
        } catch (e: Exception) {
            // Any Exception only sets the error flag. The user turn stays in the history, and no
            // assistant message is added.
            errorState.value = true
        } finally { loadingState.value = false }
    }
}

/**
 * A full-width rounded card with a border that calls onClick when tapped.
 */
@Composable
private fun SuggestionChip(text: String, onClick: () -> Unit) {
    Box(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp)).background(Palette.surface)
            .border(1.5.dp, Palette.hairline, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick).padding(Space.md),
    ) { AppText(text, 14.sp, FontWeight.Medium, Brand.emerald) }
}

@Composable
internal fun ChatBubble(msg: ChatMsg) {
    // The role is a plain string compare: any role other than "user" is drawn on the assistant
    // side.
    val isUser = msg.role == "user"
    Box(
        Modifier.fillMaxWidth().padding(vertical = 5.dp),
        contentAlignment = if (isUser) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        // Bubbles take 88% of the row width. The outer box's alignment puts user bubbles at the
        // end and all others at the start.
        Box(
            Modifier.fillMaxWidth(0.88f)
                .clip(RoundedCornerShape(16.dp))
                .background(if (isUser) Brand.emerald else Palette.surface)
                .border(1.dp, if (isUser) Brand.emerald else Palette.hairline, RoundedCornerShape(16.dp))
                .padding(Space.md),
        ) {
            AppText(msg.content, 15.sp, color = if (isUser) Color.White else Palette.ink)
        }
    }
}
