/*
 * Turns layout passes of the activity's root view into keyboard shown or hidden callbacks by
 * polling KeyboardUtils each time. The constructor does all the wiring: it reports the current
 * state, registers with the activity lifecycle and adds the layout listener. Among the lifecycle
 * callbacks, onDestroy is the only one with work.
 */
package ua.com.wl.utils.keyboard_utils;

import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports keyboard visibility to the callback: once at construction, then only on changes. The
 * layout listener stays attached until onDestroy() removes it.
 */
public final class KeyboardEventListener implements DefaultLifecycleObserver {
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public final AppCompatActivity activity;
    public final Function1<? super Boolean, Unit> callback;
    
    public KeyboardEventListener(AppCompatActivity activity, Function1<? super Boolean, Unit> callback) {
        this.activity = activity;
        this.callback = callback;
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            
            // Read when the listener is built, just before the constructor reports the same state,
            // so the first layout pass fires nothing unless visibility changed in between.
            public boolean keyboardShown = KeyboardUtils.isKeyboardVisible(activity);
            
            @Override
            public void onGlobalLayout() {
                boolean isShown = KeyboardUtils.isKeyboardVisible(activity);
                
                // Layout passes happen often, and this check drops those that do not flip
                // visibility. For example, readings of true, true, false produce one callback,
                // with false.
                if (isShown == keyboardShown) {
                    return;
                }
                
                if (isShown) {
                    callback.invoke(true);
                } else if (!isShown) {
                    callback.invoke(false);
                }
                
                // Saves the last reported value, which the next pass compares against.
                keyboardShown = isShown;
            }
        };
        
        boolean isShown = KeyboardUtils.isKeyboardVisible(activity);
        
        if (isShown) {
            // Both branches hand the visibility straight to the callback, so it always receives
            // exactly one call here.
            callback.invoke(true);
        } else if (!isShown) {
            callback.invoke(false);
        }
        
        // Registering as a lifecycle observer is what lets onDestroy() run and detach the global layout
        // listener added next.
        activity.getLifecycle().addObserver(this);
        KeyboardUtils.getRootView(activity).getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Removal matches by reference, so this must be the same listener instance that was added.
        // The root view is looked up again from the activity.
        KeyboardUtils.getRootView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
}
