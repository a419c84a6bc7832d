/*
 * Shows a 32 dp circular button with the selected language's flag, and a dropdown that lists every
 * entry of supportedLanguages. The selection is identified by the language's display name. The
 * caller passes the current name in and gets the chosen name back through onLanguageSelected. The
 * component itself holds only whether the menu is open, so the caller must store the new name for
 * the button and the bold item to change.
 */
package com.meldelor.aireply.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * name is the key the selector matches on and reports back, code is only displayed, and flag is
 * drawn as plain text.
 */
data class Language(
    val name: String,
    val code: String,
    val flag: String
)

/**
 * List order sets the order of the menu items, and the first entry is the fallback when no name
 * matches.
 */
val supportedLanguages = listOf(
    Language("English", "en", "\uD83C\uDDFA\uD83C\uDDF8"),
    Language("Hindi", "hi", "\uD83C\uDDEE\uD83C\uDDF3"),
    Language("Spanish", "es", "\uD83C\uDDEA\uD83C\uDDF8"),
    Language("French", "fr", "\uD83C\uDDEB\uD83C\uDDF7"),
    Language("German", "de", "\uD83C\uDDE9\uD83C\uDDEA"),
    Language("Chinese", "zh", "\uD83C\uDDE8\uD83C\uDDF3"),
    Language("Japanese", "ja", "\uD83C\uDDEF\uD83C\uDDF5"),
    Language("Korean", "ko", "\uD83C\uDDF0\uD83C\uDDF7"),
    Language("Arabic", "ar", "\uD83C\uDDF8\uD83C\uDDE6"),
    Language("Portuguese", "pt", "\uD83C\uDDF5\uD83C\uDDF9"),
    Language("Russian", "ru", "\uD83C\uDDF7\uD83C\uDDFA"),
    Language("Italian", "it", "\uD83C\uDDEE\uD83C\uDDF9")
)

@Composable
fun CompactLanguageSelector(
    selectedLanguage: String,
    onLanguageSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    /**
     * Open/closed state lives only inside this composable through remember, so the caller cannot
     * open or close the menu.
     */
    var expanded by remember { mutableStateOf(false) }
    /**
     * Matching is an exact, case-sensitive name comparison. For example, "english" or an empty
     * string finds nothing, so the button shows the first entry's flag even though no menu item is
     * bolded.
     */
    val currentLanguage = supportedLanguages.find { it.name == selectedLanguage } ?: supportedLanguages.first()
    
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The click toggles the menu rather than just opening it, so a second tap on the button
        // closes it again.
        Surface(
            modifier = Modifier
                .size(32.dp)
                .clickable { expanded = !expanded },
            shape = CircleShape,
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f),
            shadowElevation = 2.dp
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = currentLanguage.flag,
                    fontSize = 16.sp
                )
            }
        }
    
        // onDismissRequest covers taps outside the menu and back presses, and it only closes the
        // menu without reporting a selection.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(
                MaterialTheme.colorScheme.surface,
                RoundedCornerShape(12.dp)
            )
        ) {
            // Each item's onClick reports the name and then closes the menu, so picking a language
            // always ends the interaction.
            supportedLanguages.forEach { language ->
                DropdownMenuItem(
                    text = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            Text(
                                text = language.flag,
                                fontSize = 20.sp
                            )
                            Column {
                                Text(
                                    text = language.name,
                                    style = MaterialTheme.typography.bodyMedium,
                                    fontWeight = if (language.name == selectedLanguage) FontWeight.Bold else FontWeight.Normal
                                )
                                // The code is shown uppercased under the name, so "en" appears as
                                // "EN".
                                Text(
                                    text = language.code.uppercase(),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                                )
                            }
                        }
                    },
                    onClick = {
                        onLanguageSelected(language.name)
                        expanded = false
                    }
                )
            }
        }
    }
}
