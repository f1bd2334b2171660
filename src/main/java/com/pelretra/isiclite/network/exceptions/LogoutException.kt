/*
 * Plain Exception subtype that carries only a message, so catch blocks can tell it apart by type.
 */
package com.pelretra.isiclite.network.exceptions

class LogoutException(message: String) : Exception(message)
