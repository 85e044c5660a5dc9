/*
 * An activity whose onCreate hands its whole content to the IqraApp composable through setContent.
 */
package com.lordavan.iqra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { IqraApp() }
    }
}
