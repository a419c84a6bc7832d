package com.meldelor.aireply.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldelor.aireply.data.local.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class AppPreferencesTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun keepsTheSelectedAppsInDataStore() = runBlocking {
        val prefs = AppPreferences(ApplicationProvider.getApplicationContext())
        val defaults = setOf("com.whatsapp", "com.instagram.android", "com.google.android.apps.messaging")
        assertEquals(defaults, prefs.selectedApps.first())

        prefs.addApp("org.telegram.messenger")
        prefs.removeApp("com.whatsapp")
        // A second instance reads what the first stored.
        val again = AppPreferences(ApplicationProvider.getApplicationContext())
        assertEquals(defaults - "com.whatsapp" + "org.telegram.messenger", again.selectedApps.first())

        prefs.updateSelectedApps(setOf("com.viber.voip"))
        assertEquals(setOf("com.viber.voip"), again.selectedApps.first())
    }
}
