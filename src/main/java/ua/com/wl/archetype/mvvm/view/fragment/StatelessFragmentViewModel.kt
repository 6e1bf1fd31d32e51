package ua.com.wl.archetype.mvvm.view.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver

/** A screen's view model; its fragment observes it, so the lifecycle callbacks run with the screen. */
abstract class StatelessFragmentViewModel(application: Application) :
    AndroidViewModel(application), DefaultLifecycleObserver
