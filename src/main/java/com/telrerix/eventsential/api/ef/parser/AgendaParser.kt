/*
 * Streams an agenda API response into an AgendaResponse holding selection updates, appointments,
 * one flat list of hosted-appointment attendees, and error strings. readJsonStream walks the root
 * object and its nested agenda object, handing each array element to readSelection or
 * readAppointment, and readAppointment calls readAttendees for its nested array. All readers share
 * one JsonReader cursor, so each helper must consume exactly the value it starts on and close it
 * with the matching endObject or endArray. Keys match case-insensitively, JSON nulls leave fields
 * at their defaults, and unknown keys are logged and skipped.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.model.AgendaItem
import com.telrerix.eventsential.model.AgendaResponse
import com.telrerix.eventsential.util.Tools
import java.util.Date
import timber.log.Timber

class AgendaParser : EventApiParser<AgendaResponse> {
	override val description = "agenda"

	/**
	 * Expects the root to be an object; any other shape makes beginObject throw, and no partial
	 * result is returned.
	 */
	override fun readJsonStream(reader: JsonReader, eventId: Long): AgendaResponse {
		val agendaSelectionUpdates = ArrayList<AgendaItem>()
		val appointmentsList = ArrayList<Appointment>()
		val attendeesList = ArrayList<HostedAppointmentAttendee>()
		// This is a var because a root errors key replaces the list wholesale, so if that key
		// repeats only its last occurrence survives.
		var errors = ArrayList<String>()

		reader.beginObject()
		while (reader.hasNext()) {
			val name = reader.nextName()
			// A null value is consumed with nextNull so the cursor moves on to the next name, and
			// the matching list stays as it was.
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull()
				continue
			}

			if (name.equals("agenda", ignoreCase = true)) {
				reader.beginObject()
				while (reader.hasNext()) {
					val subName = reader.nextName()
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull()
						continue
					}

					if (subName.equals("selections", ignoreCase = true)) {
						reader.beginArray()
						while (reader.hasNext()) {
							// Each selection is appended in array order, so an empty selections
							// array adds nothing and leaves the list empty.
							val selectionItem = readSelection(reader)
							agendaSelectionUpdates.add(selectionItem)
						}
						reader.endArray()
					} else if (subName.equals("appointments", ignoreCase = true)) {
						reader.beginArray()
						while (reader.hasNext()) {
							// Attendees of every appointment are pooled into one list, so their
							// grouping by appointment is dropped here; only each attendee's own
							// appointmentID key can tie it back.
							val (appt, attendees) = readAppointment(reader, eventId)
							appointmentsList.add(appt)
							attendeesList.addAll(attendees)
						}
						reader.endArray()
					} else {
						Timber.w("Unrecognized key '$subName' in agenda element; skipping")
						// skipValue drops the whole nested value, whether scalar, object or array,
						// keeping the reader aligned with the next key.
						reader.skipValue()
					}
				}
				reader.endObject()
			} else if (name.equals("errors", ignoreCase = true)) {
				errors = readErrors(reader)
			} else {
				Timber.w("Unrecognized key '$name' in root; skipping")
				reader.skipValue()
			}
		}
		reader.endObject()

		return AgendaResponse(agendaSelectionUpdates, appointmentsList, attendeesList, errors)
	}

	/**
	 * Fields that are absent or null stay null in the AgendaItem; for example
	 * {"agendaItemID":5,"interestLevel":null} yields id 5 with a null interest level, version and
	 * update date.
	 */
	private fun readSelection(reader: JsonReader): AgendaItem {
		reader.beginObject()
		var agendaItemId: Long? = null
		var interestLevel: Int? = null
		var version: String? = null
		var updateDate: Date? = null

		while (reader.hasNext()) {
			val name = reader.nextName()
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull()
				continue
			}

			if (name.equals("agendaItemID", ignoreCase = true)) {
				agendaItemId = reader.nextLong()
			} else if (name.equals("interestLevel", ignoreCase = true)) {
				interestLevel = reader.nextInt()
			} else if (name.equals("version", ignoreCase = true)) {
				version = reader.nextString()
			} else if (name.equals("updatedOn", ignoreCase = true)) {
				val dateString = reader.nextString()
				updateDate = Tools.parseDateString(dateString)
			} else if (name.equals("eventID", ignoreCase = true)) {
				// Ignore
				reader.skipValue()
			} else {
				Timber.w("Unrecognized key '$name' in agenda item; skipping")
				reader.skipValue()
			}
		}
		reader.endObject()

		return AgendaItem(agendaItemId, interestLevel, version, updateDate)
	}

	/**
	 * Returns the appointment paired with the attendees from its nested array; the eventId
	 * argument is used only for those attendees, while the appointment's own eventId comes from
	 * its eventID key.
	 */
	private fun readAppointment(reader: JsonReader, eventId: Long): Pair<Appointment, List<HostedAppointmentAttendee>> {
		val item = Appointment()
		// The flag is set before any key is read, so every parsed appointment starts with
		// isModified false.
		item.isModified = false
		val attendees = ArrayList<HostedAppointmentAttendee>()

		reader.beginObject()
		while (reader.hasNext()) {
			val name = reader.nextName()
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull()
				continue
			}

			when {
				name.equals("appointmentID", ignoreCase = true) -> {
					val apiId = reader.nextLong()
					item.apiId = apiId
				}
				name.equals("appointmentType", ignoreCase = true) -> {
					item.appointmentType = reader.nextString()
				}
				name.equals("eventID", ignoreCase = true) -> {
					// This local shadows the parameter, so only item.eventId takes the JSON value
					// and readAttendees below still receives the caller's eventId.
					val eventId = reader.nextLong()
					item.eventId = eventId
				}
				name.equals("name", ignoreCase = true) -> {
					val name = reader.nextString()
					item.name = name
				}
				name.equals("startTime", ignoreCase = true) -> {
					val startTime = reader.nextString()
					// Start and end times use the three-argument parseDateString with Date() as
					// the last argument, while updatedOn uses the single-argument form.
					item.startTime = Tools.parseDateString(startTime, null, Date())
				}
				name.equals("endTime", ignoreCase = true) -> {
					val endTime = reader.nextString()
					item.endTime = Tools.parseDateString(endTime, null, Date())
				}
				name.equals("location", ignoreCase = true) -> {
					item.location = reader.nextString()
				}
				name.equals("aboutContent", ignoreCase = true) -> {
					item.aboutContent = reader.nextString()
				}
				name.equals("isActive", ignoreCase = true) -> {
					item.isActive = reader.nextBoolean()
				}
				name.equals("isReadOnly", ignoreCase = true) -> {
					item.isReadOnly = reader.nextBoolean()
				}
				name.equals("updatedOn", ignoreCase = true) -> {
					val appointmentLastModified = reader.nextString()
					if (appointmentLastModified != null) {
						item.lastModified = Tools.parseDateString(appointmentLastModified)
					}
				}
				name.equals("version", ignoreCase = true) -> {
					item.version = reader.nextString()
				}
				name.equals("clientIdentifier", ignoreCase = true) -> {
					item.clientIdentifier = reader.nextString()
				}

				// Hosted appointment fields
				name.equals("hostedAppointmentConfigurationID", ignoreCase = true) -> {
					item.hostedAppointmentConfigurationId = reader.nextString()
				}
				name.equals("hostUserID", ignoreCase = true) -> {
					item.hostUserId = reader.nextString()
				}
				name.equals("hostGivenName", ignoreCase = true) -> {
					item.hostGivenName = reader.nextString()
				}
				name.equals("hostFamilyName", ignoreCase = true) -> {
					item.hostFamilyName = reader.nextString()
				}
				name.equals("hostTitle", ignoreCase = true) -> {
					item.hostTitle = reader.nextString()
				}
				name.equals("hostOrganization", ignoreCase = true) -> {
					item.hostOrganization = reader.nextString()
				}
				name.equals("hostPhotoURL", ignoreCase = true) -> {
					item.hostPhotoUrl = reader.nextString()
				}
				name.equals("hostLogoURL", ignoreCase = true) -> {
					item.hostLogoUrl = reader.nextString()
				}
				name.equals("hostExhibitorID", ignoreCase = true) -> {
					item.hostExhibitorId = reader.nextLong()
				}
				name.equals("isCanceled", ignoreCase = true) -> {
					item.isCanceled = reader.nextBoolean()
				}
				name.equals("cancellationText", ignoreCase = true) -> {
					item.cancellationText = reader.nextString()
				}
				name.equals("isHidden", ignoreCase = true) -> {
					item.isHidden = reader.nextBoolean()
				}

				name.equals("attendees", ignoreCase = true) -> {
					// addAll means a repeated attendees key appends to the earlier attendees
					// instead of replacing them.
					attendees.addAll(readAttendees(reader, eventId))
				}

				else -> {
					Timber.w("Unrecognized key '$name' in appointment item; skipping")
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		return Pair(item, attendees)
	}

	/**
	 * Every attendee takes eventId from the caller rather than from the JSON, and an empty array
	 * gives an empty list.
	 */
	private fun readAttendees(reader: JsonReader, eventId: Long): ArrayList<HostedAppointmentAttendee> {
		val items = ArrayList<HostedAppointmentAttendee>()

		reader.beginArray()
		while (reader.hasNext()) {
			reader.beginObject()
			val attendee = HostedAppointmentAttendee()
			attendee.eventId = eventId
			while (reader.hasNext()) {
				val name = reader.nextName()
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull()
					continue
				}

				when {
					// Keys missing from an attendee object leave that property as
					// HostedAppointmentAttendee's constructor set it.
					name.equals("id", ignoreCase = true) ->
						attendee.entryId = reader.nextLong()
					name.equals("appointmentID", ignoreCase = true) ->
						attendee.appointmentId = reader.nextLong()
					name.equals("userID", ignoreCase = true) ->
						attendee.userId = reader.nextString()
					name.equals("givenName", ignoreCase = true) ->
						attendee.givenName = reader.nextString()
					name.equals("familyName", ignoreCase = true) ->
						attendee.familyName = reader.nextString()
					name.equals("title", ignoreCase = true) ->
						attendee.title = reader.nextString()
					name.equals("organization", ignoreCase = true) ->
						attendee.organization = reader.nextString()
					name.equals("photoURL", ignoreCase = true) ->
						attendee.photoUrl = reader.nextString()
					name.equals("note", ignoreCase = true) ->
						attendee.note = reader.nextString()
					name.equals("isCanceled", ignoreCase = true) ->
						attendee.isCanceled = reader.nextBoolean()
					name.equals("cancellationText", ignoreCase = true) ->
						attendee.cancellationText = reader.nextString()
					name.equals("isHidden", ignoreCase = true) ->
						attendee.isHidden = reader.nextBoolean()
					else -> {
						Timber.w("Unrecognized key '$name' in attendee item; skipping")
						reader.skipValue()
					}
				}
			}
			items.add(attendee)
			reader.endObject()
		}
		reader.endArray()

		return items
	}

	/**
	 * Both branches consume the whole errors value, so the root loop resumes at the next key; when
	 * the value is not an object an empty list is returned and the problem is only logged.
	 */
	private fun readErrors(reader: JsonReader): ArrayList<String> {
		val errors = ArrayList<String>()

		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject()
			while (reader.hasNext()) {
				when (reader.peek()) {
					JsonToken.STRING -> errors.add(reader.nextString())
					JsonToken.BEGIN_ARRAY -> {
						reader.beginArray()
						while (reader.hasNext()) {
							// Array entries that are not strings are skipped rather than
							// converted, so a mixed array keeps only its string items.
							if (reader.peek() == JsonToken.STRING) {
								errors.add(reader.nextString())
							} else {
								reader.skipValue()
							}
						}
						reader.endArray()
					}
					else -> {
						Timber.e("Error key was present and was a JSON object, but couldn't decipher its contents")
						reader.skipValue()
					}
				}
			}
			reader.endObject()
		} else {
			Timber.e("Error key was present, but doesn't appear to be a JSON object")
			reader.skipValue()
		}

		return errors
	}
}
