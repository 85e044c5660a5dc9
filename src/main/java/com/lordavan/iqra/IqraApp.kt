package com.lordavan.iqra

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * The app's root: the stores, the navigation and language states that RootContent takes, the
 * active language for [tr], the theme, system back through [RootBackNavigation], and the speech
 * engine.
 */
@Composable
fun IqraApp() {
    val ctx = LocalContext.current
    val settings = remember { SettingsStore(ctx) }
    val progress = remember { ProgressStore(ctx) }
    val screenState = remember { mutableStateOf<Screen>(Screen.Home) }
    val progressTickState = remember { mutableStateOf(0) }
    val langState = remember { mutableStateOf(settings.lang) }
    val langChosenState = remember { mutableStateOf(settings.langChosen) }
    LaunchedEffect(Unit) { Speaker.init(ctx) }
    // Home is the top: back there leaves the app as usual.
    BackHandler(enabled = screenState.value != Screen.Home, onBack = RootBackNavigation(screenState))

    CompositionLocalProvider(LocalLang provides langState.value) {
        AppTheme {
            Scaffold(containerColor = Palette.canvas) { pad ->
                RootContent(pad, settings, progress, screenState, progressTickState, langState, langChosenState)
            }
        }
    }
}
