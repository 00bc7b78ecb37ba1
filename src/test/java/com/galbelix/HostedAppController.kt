package com.galbelix

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.Shadows.shadowOf

/**
 * The app as Android hosts it. Android starts the manifest's content providers (Facebook's and
 * androidx.startup's initializers) before Application.onCreate; Robolectric does not, so this
 * does that part of the host, then runs the app. It also reports the VM as Android's, which
 * libraries such as Retrofit read to deliver callbacks on the main thread, and, as Android does,
 * refuses to bind Firebase's session service, which the manifest does not declare (Robolectric
 * would bind it with no binder). Android ends the process's lifecycle observers with the app;
 * Robolectric keeps one ProcessLifecycleOwner for the whole run, so the observers this app added
 * are taken off it when Robolectric ends the app, and a later test's process events reach no
 * earlier test's screens. Named in robolectric.properties.
 */
class HostedAppController : AppController() {
    private var ownProcessObservers = emptyList<LifecycleObserver>()

    override fun onCreate() {
        System.setProperty("java.vm.name", "Dalvik")
        shadowOf(this).declareComponentUnbindable(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
        )
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        val before = processObservers()
        super.onCreate()
        ownProcessObservers = processObservers() - before.toSet()
    }

    override fun onTerminate() {
        ownProcessObservers.forEach(ProcessLifecycleOwner.get().lifecycle::removeObserver)
        super.onTerminate()
    }

    @Suppress("UNCHECKED_CAST")
    private fun processObservers() = (LifecycleRegistry::class.java.getDeclaredField("observerMap")
        .apply { isAccessible = true }.get(ProcessLifecycleOwner.get().lifecycle) as Iterable<Map.Entry<LifecycleObserver, *>>)
        .map { it.key }
}
