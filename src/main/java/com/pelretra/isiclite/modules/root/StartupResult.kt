package com.pelretra.isiclite.modules.root

/**
 * Represents a temporary state used to decide which screen will be exhibited when the app starts.
 */
sealed class StartupResult
