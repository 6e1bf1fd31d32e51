package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver

/** A dialog's view model; its dialog fragment observes it, so the lifecycle callbacks run with it. */
abstract class StatelessDialogFragmentViewModel(application: Application) :
    AndroidViewModel(application), DefaultLifecycleObserver
