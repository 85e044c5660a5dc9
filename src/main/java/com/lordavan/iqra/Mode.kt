/*
 * Three study modes: quiz, flashcards and notes.
 */
package com.lordavan.iqra

enum class Mode { QUIZ, FLASHCARDS, NOTES }
