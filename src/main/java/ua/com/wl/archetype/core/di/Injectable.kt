package ua.com.wl.archetype.core.di

/** Marks a fragment whose @Inject fields the app's injector fills as the fragment attaches. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Injectable
