package com.galbelix

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/**
 * The app as Android hosts it. Android starts the manifest's content providers (Facebook's and
 * androidx.startup's initializers) before Application.onCreate; Robolectric does not, so this
 * does that part of the host, then runs the app. It also reports the VM as Android's, which
 * libraries such as Retrofit read to deliver callbacks on the main thread, and, as Android does,
 * refuses to bind Firebase's session service, which the manifest does not declare (Robolectric
 * would bind it with no binder). Named in robolectric.properties.
 */
class HostedAppController : AppController() {
    override fun onCreate() {
        System.setProperty("java.vm.name", "Dalvik")
        shadowOf(this).declareComponentUnbindable(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
        )
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }
}
