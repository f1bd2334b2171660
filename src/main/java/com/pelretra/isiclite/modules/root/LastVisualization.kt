/*
 * A StartupResult case that carries a list of string and Long pairs.
 */
package com.pelretra.isiclite.modules.root

data class LastVisualization(val lastChannels : ArrayList<Pair<String, Long>>) : StartupResult()
