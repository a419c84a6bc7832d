package com.meldelor.aireply.ui.theme

import androidx.compose.material3.Typography

// Material 3 type scale, unchanged
val Typography = Typography()
