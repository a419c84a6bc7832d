package com.meldelor.aireply.ui.theme

import androidx.compose.ui.graphics.Color

// Warm Minimalist Color Palette for AI Reply App
// Soft Sage Green Theme

// Primary Palette (Light Theme)
val Primary = Color(0xFF4F7942)           // Sage green
/**
 * Every literal in this file is 0xAARRGGBB with alpha FF, so all colors are fully opaque.
 */
val PrimaryVariant = Color(0xFF3D5E37)   // Darker sage green
val Secondary = Color(0xFFA67C52)         // Warm tan
val SecondaryVariant = Color(0xFF8B6B47) // Darker tan

// Background Colors (Light Theme) - Warm whites and creams
val Surface = Color(0xFFF7F3E9)           // Cream
val SurfaceVariant = Color(0xFFF0EAD6)   // Light beige
val Background = Color(0xFFFBF8F1)        // Off-white
val BackgroundSecondary = Color(0xFFF5F1E8) // Light background variant

// Dark Theme Colors - Warm dark tones
val DarkSurface = Color(0xFF2D2B26)       // Dark warm gray
val DarkSurfaceVariant = Color(0xFF3A362F) // Warm slate gray
val DarkBackground = Color(0xFF1C1B18)    // Almost black
val DarkBackgroundSecondary = Color(0xFF252420) // Dark background variant

// Text Colors (Light Theme)
val OnSurface = Color(0xFF2C2B26)        // Dark warm gray
val OnBackground = Color(0xFF1C1B18)     // Almost black
val OnPrimary = Color(0xFFFFFFFF)        // White
val TextSecondary = Color(0xFF6B6B60)    // Olive gray
val TextTertiary = Color(0xFF8B8B7A)     // Lighter gray for subtle text

// Text Colors (Dark Theme)
val DarkOnSurface = Color(0xFFF0EAD6)    // Light beige
val DarkOnBackground = Color(0xFFFBF8F1) // Off-white
val DarkTextSecondary = Color(0xFFD4CDB8) // Light beige-gray
val DarkTextTertiary = Color(0xFFA8A08A) // Medium warm gray for dark theme

// Message Bubble Colors
val MessageBubbleBackground = Color(0xFFFFFFFF) // Pure white
val MessageBubbleBorder = Color(0xFFE6DCC4)     // Light beige border
val MessageBubbleHover = Color(0xFFF7F3E9)      // Cream hover
val DarkMessageBubbleBackground = Color(0xFF3A362F) // Warm dark gray
/**
 * Border and hover share one value in dark mode, so the two cannot be told apart by color.
 */
val DarkMessageBubbleBorder = Color(0xFF4A453C)     // Soft dark border
val DarkMessageBubbleHover = Color(0xFF4A453C)      // Lighter for hover effect

// Status Colors - Softer versions
val Success = Color(0xFF5D8A66)           // Muted green
val Warning = Color(0xFFD4A574)           // Golden tan
val Error = Color(0xFFB85450)             // Muted red
val Info = Color(0xFF7A9B8E)              // Sage blue-green

// Emotion Colors (for Tone Analyzer) - Gentler palette
val FunnyColor = Color(0xFFF4D03F)        // Mustard yellow
/**
 * Same literal as Error, and below SadColor matches Info. They are separate values, so changing
 * one leaves the other unchanged.
 */
val AngryColor = Color(0xFFB85450)        // Muted red
val HappyColor = Color(0xFF76C7A6)        // Mint green
val SadColor = Color(0xFF7A9B8E)          // Sage blue-green
val ComebackColor = Color(0xFF9B7EBD)     // Muted purple
val LyricalColor = Color(0xFFE8A4A0)      // Soft rose

// Legacy names
val Purple80 = LyricalColor               // Soft rose
val PurpleGrey80 = DarkTextSecondary      // Light beige-gray
val Pink80 = LyricalColor                 // Soft rose
val Purple40 = Primary                    // Primary color
val PurpleGrey40 = TextSecondary          // Olive gray
val Pink40 = SecondaryVariant             // Darker tan

// Additional utility colors
val Green40 = Success                     // Muted green for success states
val Green10 = Color(0xFFE8F3EA)          // Very light green for backgrounds
val Beige10 = Surface                     // Cream for backgrounds
val Yellow60 = FunnyColor                 // Mustard yellow for highlights

// Gradient colors for special UI elements
val GradientStart = Color(0xFF8FBC8F)     // Soft sea green
val GradientEnd = Color(0xFFF5DEB3)       // Wheat
/**
 * Same literals as Primary and DarkSurface, written out rather than referenced.
 */
val DarkGradientStart = Color(0xFF4F7942) // Sage green
val DarkGradientEnd = Color(0xFF2D2B26)   // Dark warm gray
