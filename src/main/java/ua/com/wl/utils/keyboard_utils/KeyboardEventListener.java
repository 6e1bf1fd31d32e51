package ua.com.wl.utils.keyboard_utils;

import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.h_2;

import com.facebook.appevents.ml.e_2;
import com.google.android.play.core.assetpacks.b1_2;

import functions.Callback;

import kotlin.Unit;

/**
 * Reports keyboard visibility to the callback: once at construction, then only on changes. The
 * layout listener stays attached until i() removes it.
 */
public final class KeyboardEventListener implements h_2 {
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public final AppCompatActivity activity;
    public final Callback<Boolean, Unit> callback;
    
    public KeyboardEventListener(AppCompatActivity activity, Callback<? super Boolean, Unit> callback) {
        this.activity = activity;
        this.callback = (Callback<Boolean, Unit>) callback;
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            
            // This is seeded with the current visibility, so the first layout pass does not report
            // again what the constructor already delivered.
            public boolean keyboardShown = b1_2.K(activity);
            
            @Override
            public void onGlobalLayout() {
                boolean isShown = b1_2.K(activity);
                
                // Layout passes that leave visibility unchanged produce no callback.
                if (isShown == keyboardShown) {
                    return;
                }
                
                if (isShown) {
                    callback.invoke(true);
                } else if (!isShown) {
                    callback.invoke(false);
                }
                
                keyboardShown = isShown;
            }
        };
        
        // Delivers the initial state right away, so the caller never waits for a layout pass to
        // learn it.
        boolean isShown = b1_2.K(activity);
        
        if (isShown) {
            callback.invoke(true);
        } else if (!isShown) {
            callback.invoke(false);
        }
        
        // Registering as a lifecycle observer is what lets i() run and detach the global layout
        // listener added next.
        activity.u.a(this);
        b1_2.B(activity).getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void c(LifecycleOwner owner) {
    }

    @Override
    public void d(LifecycleOwner owner) {
    }

    @Override
    public void f(LifecycleOwner owner) {
    }

    @Override
    public void j(LifecycleOwner owner) {
    }

    @Override
    public void n(LifecycleOwner owner) {
    }

    @Override
    public void i(LifecycleOwner owner) {
        e_2.x(owner, "owner");
        b1_2.B(activity).getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
}
