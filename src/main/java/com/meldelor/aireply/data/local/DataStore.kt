package com.meldelor.aireply.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// One preferences file for the app, shared by every AppPreferences
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")
