/*
 * Lists the app's destinations as a closed set: fixed screens are singletons, and topic screens
 * carry category and topic ids.
 */
package com.lordavan.iqra

sealed interface Screen {
    data object Home : Screen
    /**
     * Topics also carries a Mode, so the same category gives a distinct value for each mode.
     */
    data class Topics(val catId: String, val mode: Mode) : Screen
    data class Lesson(val catId: String, val topicId: String) : Screen
    data class Reader(val catId: String, val topicId: String) : Screen
    data class Quiz(val catId: String, val topicId: String) : Screen
    data class Flashcards(val catId: String, val topicId: String) : Screen
    data object Daily : Screen
    data object Review : Screen
    data object Badges : Screen
    data object About : Screen
    data object Settings : Screen
    data object Assistant : Screen
}
