/*
 * Declares a parser contract carrying a description; T is covariant.
 */
package com.telrerix.eventsential.api.ef.parser

interface ApiParser<out T> {
	val description: String
}
