/*
 * Holds an app's package name, display name and an enabled flag.
 */
package com.meldelor.aireply.presentation

data class AppInfo(
    val packageName: String,
    val appName: String,
    val isEnabled: Boolean,
)
