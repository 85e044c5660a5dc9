package com.lordavan.iqra

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here: runs MainActivity in Robolectric, the Android host on this machine, and
 * writes what it shows to the PNG file named by -Dscreenshot (iqra.png by default). Not one of the
 * tests: the surefire configuration leaves it out unless -Dtest=StartApp names it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        val file = File(System.getProperty("screenshot") ?: "iqra.png")
        screenshot(rule.activity, file)
        println("Screenshot written to ${file.absolutePath}")
    }
}

/** Draws the activity's window into a PNG file. */
fun screenshot(activity: android.app.Activity, file: File) {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
