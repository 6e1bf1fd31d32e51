/*
 * Common base for the app's activities; adds nothing to AppCompatActivity.
 */
package ua.com.wl.archetype.core.android.view.activity

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
