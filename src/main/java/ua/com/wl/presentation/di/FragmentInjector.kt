/*
 * Injects dependencies into fragments by reflection. Each created activity registers this object
 * for its fragment callbacks, nested fragments included. Just before an @Injectable fragment
 * attaches, every @Inject field on its class or any superclass is set to what the container
 * provides for that field's type.
 */
package ua.com.wl.presentation.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import ua.com.wl.archetype.core.di.Injectable

/** Fills the @Inject fields of every @Injectable fragment of every activity as it attaches. */
class FragmentInjector(private val container: AppContainer) :
    FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(this, true)
    }

    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // Pre-attach runs before the fragment's onAttach and onCreate, so injected fields can
        // already be read there.
        if (f.javaClass.isAnnotationPresent(Injectable::class.java)) inject(f)
    }

    fun inject(target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            // declaredFields includes private fields but only those of the current class, hence
            // the walk up through the superclasses.
            type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach {
                it.isAccessible = true
                // Lookup is by declared field type: HomeFragment's viewModelFactory field asks the
                // container for ViewModelProvider.Factory.
                it.set(target, container.provide(it.type))
            }
            type = type.superclass
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
