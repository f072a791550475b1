package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * An object for calling External Identity endpoints through Eventsential flows.
 */
object ExternalIdentitiesApi {

    /**
     * Retrieves external identity providers.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     *
     * @return  NetworkResponse object with resulting data embedded as Data.
     *
     */
    fun getExternalIdentityProviders(ctx: Context, authToken: String): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/ExternalIdentityProviders")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)

    }

    /**
     * Retrieves details for a specified external identity provider by authentication type and provider ID.
     *
     * @param   ctx             App context, for string resources
     * @param   authType        Authentication type (presently only accepts 'HigherLogic' providers)
     * @param   providerId      Provider ID
     *
     * @return  NetworkResponse object with resulting data embedded as Data.
     *
     */
    fun getExternalIdentityProviderDetails(ctx: Context, authType: String, providerId: String): NetworkResponse<String> {

        // Declared var but assigned once; every failure path returns before the request is made.
        var url: URL

        // Throws instead of returning a FailureNetworkResponse, so callers must pass "HigherLogic"
        // in any letter case or handle IllegalArgumentException. A blank value is rejected by the
        // equals test as well.
        if (authType.isBlank() || !authType.equals("HigherLogic", ignoreCase = true)) {
            throw IllegalArgumentException("HigherLogic is currently the only accepted authType.")
        }

        try {
            // authType goes into the path with the caller's casing, so "higherlogic" and
            // "HigherLogic" build different URLs.
            url = URL("${ctx.getString(R.string.API_ROOT)}/ExternalIdentityProviders/$authType/$providerId")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // Called without an auth token, so provider details are requested anonymously.
        return ApiCore.doGet(ctx, url)

    }

    /**
     * Adds or updates an external identity data for current user.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   auth            Authentication key
     * @param   provider        External provider key
     * @param   externalName    External identity username
     * @param   externalKey     External key
     * @param   profileUrl      External profile hyperlink
     *
     * @return  NetworkResponse object (success flag will be set if request succeeds).
     *
     */
    fun addOrUpdateExternalIdentity(ctx: Context, authToken: String, auth: String, provider: String?, externalName: String, externalKey: String?, profileUrl: String?): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/Profile/ExternalIdentity")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        val body: JSONObject = JSONObject()
        try {
            body.put("auth", auth)
            // Null provider, externalKey or profileUrl values remove their keys from the JSON body
            // instead of sending nulls. Only auth and externalName are non-null by type.
            body.put("provider", provider)
            body.put("externalName", externalName)
            body.put("externalKey", externalKey)
            // The JSON key is "profileURL", capitalised differently from the parameter; the server
            // matches on this exact name.
            body.put("profileURL", profileUrl)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, body.toString())

    }

    /**
     * Deletes external identity data for current user.
     *
     * @param   ctx                     App context, for string resources
     * @param   authToken               Auth token
     * @param   externalIdentityId      External identity ID
     *
     * @return  NetworkResponse object (success flag will be set if request succeeds).
     *
     */
    fun deleteExternalIdentity(ctx: Context, authToken: String, externalIdentityId: String): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/Profile/ExternalIdentity/$externalIdentityId")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // The delete is issued through doPost with method "delete" and no body; the identity is
        // named only in the path.
        return ApiCore.doPost(ctx, url, authToken, null, "delete")

    }

    /**
     * Gets current user's organization identities.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   orgId           The organization ID
     *
     * @return  NetworkResponse object with resulting data embedded as Data.
     *
     */
    fun getOrganizationIdentities(ctx: Context, authToken: String, orgId: Long): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/OrganizationIdentity/Identities/$orgId")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)

    }

    /**
     * Gets identity authentication form for requested organizational source ID.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   sourceId        Organizational identity source ID
     *
     * @return  NetworkResponse object with resulting data embedded as Data.
     *
     */
    fun getOrganizationIdentityAuthForm(ctx: Context, authToken: String, sourceId: Long): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/OrganizationIdentity/DescribeForm/$sourceId")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)

    }

    /**
     * Authenticates credentials for requested organizational source ID.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   sourceId        Organizational identity source ID
     * @param   username        Username
     * @param   password        Password
     * @param   generic1        Generic 1
     * @param   generic2        Generic 2
     *
     * @return  NetworkResponse object with resulting data embedded as Data.
     *
     */
    fun authenticateOrganizationIdentity(ctx: Context, authToken: String, sourceId: Long, username: String?, password: String?, generic1: String?, generic2: String?): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/OrganizationIdentity/Authenticate/$sourceId")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        val body: JSONObject = JSONObject()
        try {
            // Null credential fields are left out of the body entirely, since org.json's put
            // removes a key when given null.
            body.put("username", username)
            body.put("password", password)
            body.put("generic1", generic1)
            body.put("generic2", generic2)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // The password travels in the POST body in plain form; only the transport of API_ROOT
        // protects it.
        return ApiCore.doPost(ctx, url, authToken, body.toString())

    }

    /**
     * Adds an organization identity to current user.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   sourceId        Organizational identity source ID
     * @param   username        Username
     * @param   password        Password
     * @param   generic1        Generic 1
     * @param   generic2        Generic 2
     *
     * @return  NetworkResponse object with resulting data embedded as Data.
     *
     */
    fun addOrganizationIdentity(ctx: Context, authToken: String, sourceId: Long, username: String?, password: String?, generic1: String?, generic2: String?): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/OrganizationIdentity/AddIdentity/$sourceId")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        val body: JSONObject = JSONObject()
        try {
            body.put("username", username)
            body.put("password", password)
            body.put("generic1", generic1)
            body.put("generic2", generic2)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, body.toString())

    }

    /**
     * Removes the specified organizational identities.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   orgId           The organization ID
     * @param   identityIds     List of identity IDs to remove
     *
     * @return  NetworkResponse object (success flag will be set if request succeeds).
     *
     */
    fun removeOrganizationIdentities(ctx: Context, authToken: String, orgId: Long, identityIds: MutableList<String>): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/OrganizationIdentity/RemoveIdentities/$orgId")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // The body is a bare JSON array of ID strings, such as ["a","b"]. An empty list sends "[]"
        // and still makes the request.
        val body: JSONArray = JSONArray()
        try {
            for (id in identityIds) {
                // Duplicate IDs are kept and sent as given; nothing here dedupes or validates
                // them.
                body.put(id)
            }
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, body.toString())

    }

    /**
     * Relinks the specified organizational identities.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   orgId           The organization ID
     * @param   identityIds     List of identity IDs to relink
     *
     * @return  NetworkResponse object (success flag will be set if request succeeds).
     *
     */
    fun relinkOrganizationIdentities(ctx: Context, authToken: String, orgId: Long, identityIds: MutableList<String>): NetworkResponse<String> {

        val url: URL

        try {
            url = URL("${ctx.getString(R.string.API_ROOT)}/OrganizationIdentity/RelinkIdentities/$orgId")

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // Same array body shape as removeOrganizationIdentities, with the same handling of empty
        // and duplicate lists.
        val body: JSONArray = JSONArray()
        try {
            for (id in identityIds) {
                body.put(id)
            }
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, body.toString())

    }

}
