package com.meldelor.aireply.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Class to manage app preferences using Jetpack DataStore
class AppPreferences(private val context: Context) {

    // Key for storing selected apps
    private val selectedAppsKey = stringSetPreferencesKey("selected_apps")

    // Default list of selected apps
    private val defaultApps = setOf(
        "com.whatsapp",
        "com.instagram.android",
        "com.google.android.apps.messaging"
    )

    // Flow of selected apps
    val selectedApps: Flow<Set<String>> = context.dataStore.data.map { preferences ->
        preferences[selectedAppsKey] ?: defaultApps
    }

    // Update selected apps
    suspend fun updateSelectedApps(apps: Set<String>) {
        // An empty set is stored as is, so the flow then emits empty rather than falling back to
        // the defaults.
        context.dataStore.edit { preferences ->
            preferences[selectedAppsKey] = apps
        }
    }

    // Add an app to selection
    suspend fun addApp(packageName: String) {
        context.dataStore.edit { preferences ->
            val currentApps = preferences[selectedAppsKey] ?: defaultApps
            // With nothing stored, the first add saves the defaults plus this package, e.g. three
            // defaults plus one gives four.
            val updatedApps = currentApps.toMutableSet().apply { add(packageName) }
            preferences[selectedAppsKey] = updatedApps
        }
    }

    // Remove an app from selection
    suspend fun removeApp(packageName: String) {
        context.dataStore.edit { preferences ->
            val currentApps = preferences[selectedAppsKey] ?: defaultApps
            // Removing a default before anything is stored saves the other two defaults, and
            // removing everything leaves an empty stored set.
            val updatedApps = currentApps.toMutableSet().apply { remove(packageName) }
            preferences[selectedAppsKey] = updatedApps
        }
    }
}
