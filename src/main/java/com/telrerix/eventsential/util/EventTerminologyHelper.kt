/*
 * Resolves the labels an event uses for sessions, speakers, exhibitors and resources, preferring
 * the wording stored on the selected event's terminology and otherwise using string resources.
 * Each public getter reads the current terminology afresh through getTerminology, so a change of
 * selected event shows on the next call. Each getter passes the stored field and the resource
 * default to getProperty, which chooses between them.
 */
package com.telrerix.eventsential.util

import android.content.Context
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.EventTerminology

object EventTerminologyHelper {

    /**
     * Picks the singular or the collective field; each when over it covers both constants, so a
     * new constant needs a branch in every such getter.
     */
    enum class TerminologyStyle {
        SINGULAR, COLLECTIVE
    }

    fun getSessionName(ctx: Context, terminologyStyle: TerminologyStyle): String = when(terminologyStyle) {
        TerminologyStyle.SINGULAR -> getProperty(getTerminology()?.sessionNameSingular, ctx.getString(R.string.DefaultSessionNameSingular))
        TerminologyStyle.COLLECTIVE -> getProperty(getTerminology()?.sessionNameCollective, ctx.getString(R.string.DefaultSessionNameCollective))
    }

    fun getSubSessionNameCollective(ctx: Context): String =
            getProperty(getTerminology()?.subSessionNameCollective, ctx.getString(R.string.DefaultSubSessionNameCollective))

    fun getSpeakerName(ctx: Context, terminologyStyle: TerminologyStyle): String = when(terminologyStyle) {
        TerminologyStyle.SINGULAR -> getProperty(getTerminology()?.speakerNameSingular, ctx.getString(R.string.DefaultSpeakerNameSingular))
        TerminologyStyle.COLLECTIVE -> getProperty(getTerminology()?.speakerNameCollective, ctx.getString(R.string.DefaultSpeakerNameCollective))
    }

    fun getSpeakerPropertyOrganization(ctx: Context): String =
            getProperty(getTerminology()?.speakerPropertyOrganization, ctx.getString(R.string.DefaultSpeakerPropertyOrganization))

    fun getExhibitorName(ctx: Context, terminologyStyle: TerminologyStyle): String = when(terminologyStyle) {
        TerminologyStyle.SINGULAR -> getProperty(getTerminology()?.exhibitorNameSingular, ctx.getString(R.string.DefaultExhibitorNameSingular))
        TerminologyStyle.COLLECTIVE -> getProperty(getTerminology()?.exhibitorNameCollective, ctx.getString(R.string.DefaultExhibitorNameCollective))
    }

    fun getExhibitorPropertyBooth(ctx: Context): String =
            getProperty(getTerminology()?.exhibitorPropertyBooth, ctx.getString(R.string.DefaultExhibitorPropertyBooth))

    fun getExhibitorPropertyContactLabel(ctx: Context): String =
            getProperty(getTerminology()?.exhibitorPropertyContact, ctx.getString(R.string.DefaultExhibitorPropertyContact))

    fun getResourceName(ctx: Context, terminologyStyle: TerminologyStyle): String = when(terminologyStyle) {
        TerminologyStyle.SINGULAR -> getProperty(getTerminology()?.resourceNameSingular, ctx.getString(R.string.DefaultResourceNameSingular))
        TerminologyStyle.COLLECTIVE -> getProperty(getTerminology()?.resourceNameCollective, ctx.getString(R.string.DefaultResourceNameCollective))
    }

    /**
     * A null, empty or whitespace-only stored value yields the default, so a field holding only
     * spaces still shows the resource string; otherwise the stored text is returned unchanged. The
     * !! cannot throw, because isNullOrBlank has already ruled out null.
     */
    private fun getProperty(property: String?, defaultProperty: String): String =
            if(property.isNullOrBlank()) defaultProperty else property!!

    /**
     * When this is null, every getter falls back to its resource default.
     */
    private fun getTerminology(): EventTerminology? = EFApp.instance.selectedEventTerminology
}
