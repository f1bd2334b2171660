/*
 * A StartupResult case that is a singleton and carries no data.
 */
package com.pelretra.isiclite.modules.root

object Migration : StartupResult()
