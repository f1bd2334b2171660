/*
 * Migration progress steps, in the order the view model emits them.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount.fragments

enum class DataMigrationState {
    BOOKMARK_MIGRATION,
    MIGRATION_DONE
}
