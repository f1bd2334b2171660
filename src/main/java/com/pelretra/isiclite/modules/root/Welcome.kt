package com.pelretra.isiclite.modules.root

/**
 * Represents a temporary state used to decide which screen must be exhibited based on the session validation.
 *
 * @param isAccountRevokedOrDeleted If the user account was revoked or deleted.
 */
data class Welcome(val isAccountRevokedOrDeleted: Boolean) : StartupResult()
