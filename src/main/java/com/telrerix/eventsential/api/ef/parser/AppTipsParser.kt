/*
 * Parses a JSON array of app-tip categories, each with a nested array of articles, into
 * AppTipCategory objects. readJsonStream calls readCategory per element, which calls readArticles
 * for its articles key, and both levels are then sorted by displayOrder. Missing or null fields
 * keep defaults: empty strings, number 0 and display order 999.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.model.AppTip
import com.telrerix.eventsential.model.AppTipCategory
import timber.log.Timber

class AppTipsParser {
	fun readJsonStream(reader: JsonReader): ArrayList<AppTipCategory> {
		val tipCategories = ArrayList<AppTipCategory>()
		reader.beginArray()

		while (reader.hasNext()) {
			tipCategories.add(readCategory(reader))
		}
		reader.endArray()

		// Always send back in order
		if (tipCategories.size > 1) {
			// sortBy is stable, so equal displayOrder values keep input order; orders 3, absent
			// and 1 come back as 1, 3, 999.
			tipCategories.sortBy { it.displayOrder }
		}
		return tipCategories
	}

	private fun readCategory(reader: JsonReader): AppTipCategory {
		var catId = ""
		var catName = ""
		var catDescription = ""
		val tipsList = ArrayList<AppTip>()
		// The default of 999 places a category without a displayOrder after any category whose
		// order is smaller.
		var catOrder = 999

		reader.beginObject()
		while (reader.hasNext()) {
			val name = reader.nextName()
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull()
				continue
			}

			when {
				name.equals("id", ignoreCase = true) -> catId = reader.nextString()

				name.equals("name", ignoreCase = true) -> catName = reader.nextString()

				name.equals("description", ignoreCase = true) -> catDescription = reader.nextString()

				// addAll lets a repeated articles key append to the earlier articles.
				name.equals("articles", ignoreCase = true) -> tipsList.addAll(readArticles(reader))

				name.equals("displayOrder", ignoreCase = true) ->catOrder = reader.nextInt()

				else -> {
					Timber.w("Unrecognized key '$name' in profile; skipping")
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		return AppTipCategory(catId, catName, catDescription, catOrder, tipsList)
	}

	private fun readArticles(reader: JsonReader): List<AppTip> {
		val articles = ArrayList<AppTip>()
		reader.beginArray()

		while (reader.hasNext()) {
			reader.beginObject()
			var number = 0
			var name: String = ""
			var id: String = ""
			var url: String = ""
			var order = 999

			while (reader.hasNext()) {
				val localName = reader.nextName()
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull()
					continue
				}

				when {
					localName.equals("id", ignoreCase = true) -> id = reader.nextString()
					localName.equals("number", ignoreCase = true) -> number = reader.nextInt()
					localName.equals("name", ignoreCase = true) -> name = reader.nextString()
					localName.equals("publicURL", ignoreCase = true) -> url = reader.nextString()
					localName.equals("displayOrder", ignoreCase = true) -> order = reader.nextInt()
					else -> {
						Timber.w("Unrecognized key '$localName' in app tip; skipping")
						reader.skipValue()
					}
				}
			}
			reader.endObject()
			articles.add(AppTip(id, number, name, url, order))
		}
		reader.endArray()

		// Articles are ordered within their category this way before the category is built.
		if (articles.size > 1) {
			articles.sortBy { it.displayOrder }
		}
		return articles
	}
}
