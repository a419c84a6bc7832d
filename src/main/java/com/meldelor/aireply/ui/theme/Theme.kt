package com.meldelor.aireply.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Container roles are swapped against the light scheme: the darker sage is the container and the
 * pale green is its text.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Primary,                        // Sage green as primary
    onPrimary = OnPrimary,                    // White for text on primary
    primaryContainer = PrimaryVariant,        // Darker sage green
    onPrimaryContainer = Green10,             // Very light green for text on primary container
    secondary = Secondary,                    // Warm tan as secondary
    onSecondary = OnPrimary,                  // White for text on secondary
    secondaryContainer = SecondaryVariant,    // Darker tan for secondary container
    onSecondaryContainer = Surface,           // Cream for text on secondary container
    tertiary = LyricalColor,                  // Soft rose as tertiary
    onTertiary = OnPrimary,                   // White for text on tertiary
    background = DarkBackground,              // Almost black background
    onBackground = DarkOnBackground,          // Off-white for text on background
    surface = DarkSurface,                   // Dark warm gray for surfaces
    onSurface = DarkOnSurface,               // Light beige for text on surface
    surfaceVariant = DarkSurfaceVariant,     // Warm slate gray for surface variant
    onSurfaceVariant = DarkTextSecondary,    // Light beige-gray for text on surface variant
    error = Error,                           // Muted red for error states
    onError = OnPrimary,                     // White for text on error
    outline = DarkTextTertiary,              // Medium warm gray for outlines
    outlineVariant = DarkMessageBubbleBorder // Soft dark border for outline variants
)

private val LightColorScheme = lightColorScheme(
    primary = Primary,                        // Sage green as primary
    onPrimary = OnPrimary,                    // White for text on primary
    primaryContainer = Green10,               // Very light green for primary container
    onPrimaryContainer = PrimaryVariant,      // Darker sage green for text on primary container
    secondary = Secondary,                    // Warm tan as secondary
    onSecondary = OnPrimary,                  // White for text on secondary
    secondaryContainer = Surface,             // Cream for secondary container
    onSecondaryContainer = SecondaryVariant, // Darker tan for text on secondary container
    tertiary = LyricalColor,                  // Soft rose as tertiary
    onTertiary = OnPrimary,                   // White for text on tertiary
    background = Background,                  // Off-white background
    onBackground = OnBackground,              // Almost black for text on background
    surface = Surface,                        // Cream for surfaces
    onSurface = OnSurface,                    // Dark warm gray for text on surface
    surfaceVariant = SurfaceVariant,          // Light beige for surface variant
    onSurfaceVariant = TextSecondary,         // Olive gray for text on surface variant
    error = Error,                           // Muted red for error states
    onError = OnPrimary,                     // White for text on error
    outline = TextTertiary,                  // Lighter gray for outlines
    outlineVariant = MessageBubbleBorder     // Light beige border for outline variants
)

@Composable
fun AiReplyTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need API 31 (S). Below it, or with dynamicColor false, the static
        // schemes are used, so the default parameters always give the palette from Color.kt.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Previews run in edit mode with no Activity window, so the window work is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the status bar follows theme
        // changes without restarting the Activity.
        SideEffect {
            // Assumes the view's context is the Activity itself. The cast throws
            // ClassCastException for any other context.
            val window = (view.context as Activity).window
            // With a dynamic scheme this surface color comes from the system, not from Color.kt.
            window.statusBarColor = colorScheme.surface.toArgb()
            // The light theme gets dark status bar icons and the dark theme light ones, keeping
            // them readable against the surface color.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
