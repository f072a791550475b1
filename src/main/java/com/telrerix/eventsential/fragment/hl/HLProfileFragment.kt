/*
 * Shows one community member's profile, identified by the provider and contact key passed in the
 * arguments plus an iamKey that the requests need. onResume picks up login state and the token's
 * iamKey. It then either calls getProfile directly or first calls getCommunityDetails, which
 * resolves the iamKey from a cache or an anonymous lookup and then calls getProfile itself.
 * getProfile runs the request on an IO coroutine and returns to the main thread, where
 * parsePersonJson turns the JSON into the shared person field and setUpView copies it into the
 * views. The fields iamKey, person and refreshProfile carry state between these calls, and the
 * binding is only usable between onCreateView and onDestroyView.
 */
package com.telrerix.eventsential.fragment.hl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.hl.HLLoginActivity
import com.telrerix.eventsential.api.ef.ExternalIdentitiesApi
import com.telrerix.eventsential.api.hl.HLApiCore
import com.telrerix.eventsential.api.hl.HLUserDataManager
import com.telrerix.eventsential.databinding.FragmentHlProfileBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.model.HLPerson
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import java.text.DateFormatSymbols
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Each network step shows a LoadingDialogFragment under the same tag and later dismisses it by
 * looking the tag up again, so only one loading dialog is expected at a time.
 */
class HLProfileFragment : BaseFragment() {
    /**
     * Holds the view binding, which is non-null only between onCreateView and onDestroyView; the
     * binding getter below throws if it is read outside that window.
     */
    private var _binding: FragmentHlProfileBinding? = null
    private val binding get() = _binding!!

    /**
     * A non-blank value comes from the auth token, the per-provider cache or the community details
     * response. getProfile refuses to run while it is null or blank.
     */
    var iamKey: String? = null
    private var provider: String? = null
    private var contactKey: String? = null
    private var person: HLPerson? = null
    /**
     * Set by promptForHLCommunityLogin and cleared only at the end of a successful setUpView, so a
     * failed fetch leaves it true and the next onResume tries again.
     */
    private var refreshProfile = false
    /**
     * Recomputed on every onResume; setUpView uses it to decide whether the login prompt is shown.
     */
    private var isLoggedIn = false
    private var photoSize = -1
    /**
     * Stays -1 until the first onResume; setUpView passes it to setAvatar, so it must be set
     * before any profile is drawn.
     */
    private var initialsTextSize = -1

    /**
     * Missing arguments leave contactKey and provider null, so onResume returns early and
     * getProfile rejects the request.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments?.let {
            contactKey = it.getString("ContactKey")
            provider = it.getString("Provider")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentHlProfileBinding.inflate(inflater, container, false)
        with (binding) {
            // The only entry point to the login flow; it marks the profile for refresh before
            // leaving the screen.
            loginPrompt.setOnClickListener { promptForHLCommunityLogin() }
        }
        return binding.root
    }

    public override fun onResume() {
        super.onResume()

        // Nothing below runs when the fragment is detached or no provider was supplied, so no
        // request is made in that case.
        val activity = activity ?: return
        val provider = provider ?: return

        isLoggedIn = HLUserDataManager.getCredentials(activity, provider).isValid()
        // getDimension returns pixels as a float; toInt truncates them.
        photoSize = resources.getDimension(R.dimen.detail_photo_size).toInt()
        initialsTextSize = resources.getDimension(R.dimen.detail_initials_text_size).toInt()

        val authToken = HLUserDataManager.getAuthToken(activity, provider)
        // A blank token iamKey does not clear the field, so a key found earlier by
        // getCommunityDetails survives later resumes.
        if (!authToken?.iamKey.isNullOrBlank()) {
            iamKey = authToken?.iamKey
        }

        if (!iamKey.isNullOrBlank()) {
            // Skips the network call on ordinary resumes once a profile is loaded, unless the
            // login prompt asked for a refresh.
            if (person == null || refreshProfile) {
                getProfile()
            }
        } else {
            // We don't have iamKey but it's required for anonymous access requests.
            // We'll need to perform an anonymous request to get Higher Logic's community details.
            getCommunityDetails()
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The result arrives asynchronously; success ends in getProfile, and failures only toast or
     * log, so the profile stays empty until a later resume retries.
     */
    private fun getCommunityDetails() {
        val context = activity ?: return
        val provider = provider ?: return

        // iamKey not yet set so we will use the provider code to request it.

        // First, check to see if we recently retrieved the iamKey and cached it so we don't have to do it again.
        val iamKey = HLUserDataManager.getIamKeyCache(context, provider)
        // On a cache hit the anonymous request and its loading dialog are skipped entirely.
        if (!iamKey.isNullOrBlank()) {
            this.iamKey = iamKey
            getProfile()
            return
        }

        // We'll need to fetch the iamKey currently associated with the given provider
        // We can do so anonymously by calling the external identity providers endpoint.

        val fm = fragmentManager
        // With no fragment manager the dialog is not shown, but the request still runs.
        if (fm != null) {
            val message = getString(R.string.HLLoadingCommunityDetails)
            val fragment = LoadingDialogFragment.newInstance(message)
            fragment.show(fm, "LoadingDialogFragment")
        }

        // The lookup runs on the IO dispatcher, and all view work and the follow-up getProfile are
        // done after switching back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val resp = ExternalIdentitiesApi.getExternalIdentityProviderDetails(
                context, "HigherLogic", provider)

            withContext(Dispatchers.Main) {
                val fm = fragmentManager
                // The dialog is found by tag rather than kept as a reference, and
                // dismissAllowingStateLoss lets the dismissal go through even if the fragment
                // state has already been saved.
                val fragment = fm?.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                fragment?.dismissAllowingStateLoss()

                if (resp.success) {
                    try {
                        val data = resp.data
                        val json = JSONObject(data)
                        this@HLProfileFragment.iamKey = Tools.optString(json, "iamKey")
                        // The cache is written only when a key was read; if it is null, getProfile
                        // below still runs and shows the unable-to-load-profile toast.
                        this@HLProfileFragment.iamKey?.let { HLUserDataManager.setIamKeyCache(context, provider, it) }
                        getProfile()
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to retrieve Higher Logic community details")
                        context.toast(R.string.ErrorFailedToLoadCommunity)
                    }
                } else {
                    // Unlike the parse failure above, a failed response is only logged and the
                    // user sees no message.
                    Timber.e("GetCommunityDetailsTask failed: ${ resp.statusCode }")
                }
            }
        }
    }

    /**
     * The fields are copied into locals so they can be null-checked once and the coroutine below
     * works with fixed values even if the fields change meanwhile.
     */
    fun getProfile() {
        val context = activity ?: return
        val provider = provider
        val iamKey = iamKey
        val contactKey = contactKey

        // All three values are required; any missing one stops here with a toast and no dialog or
        // request.
        if (provider.isNullOrBlank() || iamKey.isNullOrBlank() || contactKey.isNullOrBlank()) {
            context.toast(R.string.ErrorUnableToLoadProfile)
            return
        }

        val fragment = LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoadingProfile))
        val fm = fragmentManager
        // The fragment manager is captured before launching so the same one is used to dismiss the
        // dialog afterwards.
        fm?.let { fragment.show(it, "LoadingDialogFragment") }

        CoroutineScope(Dispatchers.IO).launch {
            // Read on the IO thread; it may be null for an anonymous viewer and is passed to
            // getUserProfile unchanged.
            val authToken = HLUserDataManager.getAuthToken(context, provider)
            val resp = HLApiCore.getUserProfile(context, iamKey, contactKey, authToken)

            withContext(Dispatchers.Main) {
                fm?.let {
                    val fragment = it.findFragmentByTag("LoadingDialogFragment") as DialogFragment?
                    fragment?.dismissAllowingStateLoss()
                }
                // The request can finish after the fragment is detached or its view destroyed;
                // reading binding then would throw, so the result is dropped.
                if (!isAdded || _binding == null) return@withContext

                if (resp.success) {
                    val data = resp.data
                    // parsePersonJson sets person to null on bad data, and setUpView then returns
                    // without drawing, leaving refreshProfile set.
                    parsePersonJson(data)
                    setUpView()
                } else {
                    Timber.e("GetProfileTask failed: ${resp.statusCode}")
                    context.toast(R.string.ErrorUnableToLoadProfile)
                }
            }
        }
    }

    /**
     * Must run on the main thread with a live binding. It can run again after a refresh, which is
     * why the list containers are cleared before rows are added.
     */
    fun setUpView() {
        val parent = activity ?: return
        // Returns before touching any view when no profile has been parsed.
        val person = person ?: return

        binding.outerContainer.visibility = if (this.person != null) View.VISIBLE else View.GONE
        if (this.person == null) return

        var title = person.displayName
        // Falls back to "First Last" only when both parts exist; with a displayName of null and
        // only a first name, the title stays null.
        if (title == null && person.firstName != null && person.lastName != null) {
            title = person.firstName + " " + person.lastName
        }

        parent.title = title

        binding.apply {
            avatar.avatarLayout.setAvatar(
                person.getPhotoUrl(), person.firstName, person.lastName, initialsTextSize, brandingColor, false)
            name.text = title
            jobTitle.text = person.title
            companyName.text = person.companyName
        }

        // Emails
        val emails = person.emailAddresses
        // Cleared first so a second setUpView after a refresh does not append duplicate rows.
        binding.emailContainer.removeAllViews()
        // The section is shown if there is a non-blank primary email or a non-empty address list.
        if (!person.primaryEmail.isNullOrBlank() || (emails != null && emails.isNotEmpty())) {
            binding.emailContainer.show()

            if (!person.primaryEmail.isNullOrBlank()) {
                val row = layoutInflater.inflate(R.layout.listitem_socialprofile_item, null) as RelativeLayout
                val txt = row.findViewById<View>(R.id.text) as? TextView
                txt?.text = person.primaryEmail
                // The address travels in the row's tag, and the click listener reads it back from
                // the view it receives.
                row.tag = person.primaryEmail
                row.setOnClickListener {
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "plain/text"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it.tag as String))
                        startActivity(intent)
                    } catch (e: Exception) {
                        activity?.toast(getString(R.string.ErrorMissingFeature), Toast.LENGTH_LONG)
                    }
                }

                binding.emailContainer.addView(row)
                binding.emailContainer.invalidate()
            }

            if (emails != null) {
                // Addresses in the list are not compared with the primary email, so one that
                // appears in both produces two rows.
                for (e in emails) {
                    val row = layoutInflater.inflate(R.layout.listitem_socialprofile_item, null) as RelativeLayout
                    val txt = row.findViewById<View>(R.id.text) as? TextView
                    txt?.text = e
                    row.tag = e
                    row.setOnClickListener {
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "plain/text"
                            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it.tag as String))
                            startActivity(intent)
                        } catch (e: Exception) {
                            activity?.toast(getString(R.string.ErrorMissingFeature), Toast.LENGTH_LONG)
                        }
                    }

                    binding.emailContainer.addView(row)
                    binding.emailContainer.invalidate()
                }
            }
        } else {
            binding.emailContainer.hide()
        }

        // Phone numbers
        binding.phoneContainer.removeAllViews()
        val phoneNumbers = person.phoneNumbers
        // The list is built in parsePersonJson from the four phone slots, in slot order.
        if (!phoneNumbers.isNullOrEmpty()) {
            binding.phoneContainer.show()

            for (phoneNumber in phoneNumbers) {
                val row = layoutInflater.inflate(R.layout.listitem_socialprofile_item, null) as RelativeLayout
                val txt = row.findViewById<View>(R.id.text) as TextView
                val lbl = row.findViewById<View>(R.id.header) as TextView
                txt.text = phoneNumber.number
                val label = phoneNumber.label
                // Blank labels fall back here; parsePersonJson only replaces missing labels, so a
                // blank label reaches this point.
                if (!label.isNullOrBlank()) {
                    lbl.text = phoneNumber.label
                } else {
                    lbl.text = getString(R.string.SocialProfilePhone)
                }

                var num = phoneNumber.number ?: ""
                // Only a lowercase "x" is treated as the extension marker.
                val i = num.indexOf("x") // strip-off extension
                if (i > -1) {
                    num = num.substring(0, i)
                }
                // Keeps digits only. For example, "(555) 123-4567 x89" is cut to "(555) 123-4567 "
                // and becomes "5551234567", which the dialer receives as "tel:5551234567".
                row.tag = num.replace("[^\\d]".toRegex(), "")
                row.setOnClickListener {
                    var uri: Uri? = null
                    // If building the URI throws, uri stays null and the unable-to-dial toast is
                    // shown instead of the dialer.
                    try {
                        uri = Uri.parse("tel:" + (it.tag as String))
                    } catch (e: Exception) { }

                    try {
                        if (uri != null) {
                            val intent = Intent(Intent.ACTION_DIAL, uri)
                            startActivity(intent)
                        } else activity?.toast(R.string.ErrorUnableToDialNumber, Toast.LENGTH_LONG)
                    } catch (e: Exception) { activity?.toast(R.string.ErrorMissingFeature, Toast.LENGTH_LONG) }
                }

                binding.phoneContainer.addView(row)
                binding.phoneContainer.invalidate()
            }
        } else {
            binding.phoneContainer.hide()
        }

        // Address fields
        if (!person.address1.isNullOrBlank()) {
            var address = person.address1 ?: ""

            if (!person.address2.isNullOrBlank()) {
                address += "\n" + person.address2
            }

            if (!person.address3.isNullOrBlank()) {
                address += "\n" + person.address3
            }

            // The second line exists only if at least one locality field is set. For example, "1
            // Main St", "Springfield", "IL", "62701" and "USA" become "1 Main St\nSpringfield, IL
            // 62701 USA".
            if (!person.city.isNullOrBlank() || !person.state.isNullOrBlank() ||
                !person.postalCode.isNullOrBlank() || !person.country.isNullOrBlank()) {
                address += "\n"

                if (!person.city.isNullOrBlank()) {
                    address += person.city
                    // The comma after the city is added only when something follows it on the same
                    // line.
                    if (!person.state.isNullOrBlank() || !person.postalCode.isNullOrBlank() ||
                        !person.country.isNullOrBlank()) {
                        address += ", "
                    }
                }

                if (!person.state.isNullOrBlank()) {
                    address += "${ person.state } "
                }

                if (!person.postalCode.isNullOrBlank()) {
                    address += "${ person.postalCode } "
                }

                if (!person.country.isNullOrBlank()) {
                    address += person.country
                }
            }

            binding.address.text = address
            binding.address.tag = address
            binding.addressRow.setOnClickListener {
                try {
                    // Every non-word character, including spaces, commas and newlines, becomes
                    // "+"; the example address turns into "1+Main+St+Springfield++IL+62701+USA" as
                    // the map query.
                    val addr = (it.tag as? String)?.replace("[\\W]".toRegex(), "+")
                    var uri: Uri? = null
                    try {
                        uri = Uri.parse("http://maps.google.com/maps?q=$addr")
                    } catch (e: Exception) { }

                    if (uri != null) {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } else {
                        activity?.toast(getString(R.string.ErrorUnableToParseAddress), Toast.LENGTH_LONG)
                    }
                } catch (e: Exception) {
                    activity?.toast(R.string.ErrorMissingFeature, Toast.LENGTH_LONG)
                }
            }

            binding.addressRow.show()
        } else {
            binding.addressRow.hide()
        }

        // Website
        if (!person.website.isNullOrBlank()) {
            binding.website.text = person.website
            binding.website.tag = person.website
            binding.websiteRow.setOnClickListener {
                try {
                    val websiteUrl = it.tag as String
                    var uri: Uri? = null
                    try {
                        uri = Uri.parse(if (!websiteUrl.startsWith("http"))
                            "http://$websiteUrl" else websiteUrl)
                    } catch (e: Exception) { }

                    if (uri != null) {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } else {
                        activity?.toast(getString(R.string.ErrorUnableToLoadURL), Toast.LENGTH_LONG)
                    }
                } catch (e: Exception) {
                    activity?.toast(getString(R.string.ErrorMissingFeature), Toast.LENGTH_LONG)
                }
            }

            binding.websiteRow.show()
        } else {
            binding.websiteRow.hide()
        }

        // Bio
        if (!person.bio.isNullOrBlank()) {
            // The "[name]" placeholder in the heading is replaced with the first name, or with
            // nothing when there is none.
            binding.bioHeader.showText(getString(R.string.SocialProfileBioHeading)
                .replace("[name]", person.firstName ?: ""))
            // Unlike education and job history, the bio text is passed through Tools.fromHtml
            // before display.
            binding.bio.text = Tools.fromHtml(person.bio)
            binding.bio.show()
        } else {
            binding.bioHeader.hide()
            binding.bio.hide()
        }

        // Education
        if (!person.education.isNullOrBlank()) {
            binding.education.text = person.education
            binding.education.show()
            binding.educationHeader.show()
        } else {
            binding.education.hide()
            binding.educationHeader.hide()
        }

        // Job hist
        if (!person.jobHistory.isNullOrBlank()) {
            binding.jobHistory.showText(person.jobHistory)
            binding.jobHistoryHeader.show()
        } else {
            binding.jobHistory.hide()
            binding.jobHistoryHeader.hide()
        }

        // Demographics
        val demographics = person.demographics
        if (!demographics.isNullOrEmpty()) {
            binding.demographicsContainer.show()
            binding.demographicsContainer.removeAllViews()
            for (demographic in demographics) {
                // Entries with blank content get no row. Parsed content ends with a newline for
                // each value, so any non-empty value list passes.
                if (!demographic.content.isNullOrBlank()) {
                    val row = layoutInflater.inflate(R.layout.listitem_socialprofile_item, null) as RelativeLayout
                    val txt = row.findViewById<View>(R.id.text) as TextView
                    val lbl = row.findViewById<View>(R.id.header) as TextView
                    // The template turns the result of Tools.fromHtml into a plain String.
                    txt.text = "${ Tools.fromHtml(demographic.content) }"
                    lbl.showText(demographic.label)
                    binding.demographicsContainer.addView(row)
                    binding.demographicsContainer.invalidate()
                }
            }
        }

        // Login prompt
        binding.loginPrompt.showIf(!isLoggedIn)

        // Cleared only after the view is fully drawn, so an onResume that follows the login screen
        // fetches once more and later resumes reuse the loaded person.
        refreshProfile = false
    }

    /**
     * Builds a new HLPerson and assigns the field only at the end, so a parse error never leaves a
     * half-filled person. Null data or malformed JSON shows a toast and sets person to null.
     */
    fun parsePersonJson(data: String?) {
        if (data != null) {
            val person = HLPerson()
            val json = try {
                JSONObject(data)
            } catch (e: JSONException) {
                Timber.e(e, "Error trying to parse JSON data")
                null
            }

            if (json != null) {
                person.setDisplayName(Tools.optString(json, "DisplayName"))
                person.setFirstName(Tools.optString(json, "FirstName"))
                person.setLastName(Tools.optString(json, "LastName"))
                person.setTitle(Tools.optString(json, "CompanyTitle"))
                person.setCompanyName(Tools.optString(json, "CompanyName"))
                person.setPrimaryEmail(Tools.optString(json, "EmailAddress"))
                person.setWebsite(Tools.optString(json, "WebsiteUrl"))

                // The same label rule applies to all four phone slots: a missing type label
                // becomes this default, and a slot is added only when its number is non-blank. For
                // example, with only Phone2 set, the list holds one entry.
                val defaultText = getString(R.string.SocialProfilePhone)
                var label: String?
                val phoneNumbers = ArrayList<HLPerson.PhoneNumber>()
                var number = Tools.optString(json, "Phone1")
                label = Tools.optString(json, "Phone1Type")
                if (label == null) {
                    label = defaultText
                }

                if (!number.isNullOrBlank()) {
                    phoneNumbers.add(person.PhoneNumber(number, label))
                }

                number = Tools.optString(json, "Phone2")
                label = Tools.optString(json, "Phone2Type")
                if (label == null) {
                    label = defaultText
                }

                if (!number.isNullOrBlank()) {
                    phoneNumbers.add(person.PhoneNumber(number, label))
                }

                number = Tools.optString(json, "Phone3")
                label = Tools.optString(json, "Phone3Type")
                if (label == null) {
                    label = defaultText
                }

                if (!number.isNullOrBlank()) {
                    phoneNumbers.add(person.PhoneNumber(number, label))
                }

                number = Tools.optString(json, "Phone4")
                label = Tools.optString(json, "Phone4Type")
                if (label == null) {
                    label = defaultText
                }

                if (!number.isNullOrBlank()) {
                    phoneNumbers.add(person.PhoneNumber(number, label))
                }

                person.setPhoneNumbers(phoneNumbers)

                // Only the first element of Addresses is used. This variable is reused below for
                // the education and work history arrays.
                var addresses = json.optJSONArray("Addresses")
                if (addresses != null) {
                    val address = addresses.optJSONObject(0)
                    if (address != null) {
                        person.setAddress1(Tools.optString(address, "Address1"))
                        person.setAddress2(Tools.optString(address, "Address2"))
                        person.setAddress3(Tools.optString(address, "Address3"))
                        person.setCity(Tools.optString(address, "City"))
                        person.setState(Tools.optString(address, "StateProvinceCode"))
                        person.setPostalCode(Tools.optString(address, "PostalCode"))
                        person.setCountry(Tools.optString(address, "CountryName"))
                    }
                }

                val profile = json.optJSONObject("Profile")
                if (profile != null) {
                    person.setBio(Tools.optString(profile, "Description"))
                }

                // Education info
                addresses = json.optJSONArray("EducationEntries")
                var education = ""
                if (addresses != null) {
                    // Entries are separated by a blank line chosen by index, not by whether
                    // earlier entries produced any text.
                    for (i in 0 until addresses.length()) {
                        try {
                            val school = addresses.getJSONObject(i)
                            // org.json's optString returns an empty string for a missing key, so
                            // the blank checks below cover missing fields.
                            val name = school.optString("SchoolName")
                            val localization = school.optString("City")
                            val state = school.optString("StateCode")
                            val fromDate = school.optString("FromYear")
                            val toDate = school.optString("ToYear")
                            val degree = school.optString("Degree")
                            val field = school.optString("FieldOfStudy")
                            if (i > 0) {
                                education += "\n\n"
                            }

                            if (!name.isNullOrBlank()) {
                                education += name
                            }

                            if (!localization.isNullOrBlank()) {
                                education += "\n" + localization
                                if (!state.isNullOrBlank()) {
                                    education += ", $state"
                                }
                            }

                            // A year of "0" counts as absent. For example, FromYear "2010" with
                            // ToYear "2014" adds "\n2010 - 2014", and FromYear "0" with ToYear
                            // "2014" adds "\n2014".
                            if ((fromDate.isNullOrBlank() || fromDate == "0") &&
                                (toDate.isNullOrBlank() || toDate == "0")) {
                                // nothing here
                            } else {
                                education += "\n"
                            }

                            if (!fromDate.isNullOrBlank() && fromDate != "0") {
                                education += fromDate
                                if (!toDate.isNullOrBlank() && toDate != "0") {
                                    education += " - "
                                }
                            }

                            if (!toDate.isNullOrBlank() && toDate != "0") {
                                education += toDate
                            }

                            // A full entry such as "State University", "Austin", "TX", 2010 to
                            // 2014, "BA", "History" becomes "State University\nAustin, TX\n2010 -
                            // 2014\nBA, History".
                            if (!degree.isNullOrBlank() || !field.isNullOrBlank()) {
                                education += "\n"
                                if (!degree.isNullOrBlank()) {
                                    education += degree
                                    if (!field.isNullOrBlank()) {
                                        education += ", "
                                    }
                                }

                                if (!field.isNullOrBlank()) {
                                    education += field
                                }
                            }
                        } catch (e: JSONException) {
                            Timber.e(e, "Exception caught while assembling education history")
                        }
                    }
                }

                person.setEducation(education)

                // Job history details
                addresses = json.optJSONArray("WorkHistory")
                var jobHistory = ""
                if (addresses != null) {
                    for (i in 0 until addresses.length()) {
                        // optJSONObject returns null for elements that are not objects, and those
                        // entries are skipped without any separator.
                        val jh = addresses.optJSONObject(i)
                        if (jh != null) {
                            val title = jh.optString("Title")
                            val orgName = jh.optString("OrganizationName")
                            val fromDate = jh.optString("FromDate")
                            val toDate = jh.optString("ToDate")
                            // FromDate and ToDate are sliced by fixed position, so they are
                            // expected to start "yyyy-MM"; an entry with a shorter string is
                            // skipped.
                            if (fromDate.length < 7 || toDate.length < 7) continue
                            var fromYear = fromDate.substring(0, 4)
                            var toYear = toDate.substring(0, 4)
                            if (toYear == "1753") {
                                // no end date
                                if (fromYear == "1753") {
                                    fromYear = ""
                                    toYear = fromYear
                                } else {
                                    toYear = "present"
                                }
                            }
                            // The two month digits are used as a 1-based index into the default
                            // locale's month names. For example, "2015-03-01" gives 3, then
                            // months[2], which is "March" in an English locale.
                            val fm = fromDate.substring(5, 7).toInt()
                            val tm = toDate.substring(5, 7).toInt()
                            val fromMonth = DateFormatSymbols().months[fm - 1]
                            var toMonth = DateFormatSymbols().months[tm - 1]
                            if (i > 0) {
                                jobHistory += "\n\n"
                            }

                            // An entry without an organization name adds only the separator and
                            // none of its title or dates.
                            if (orgName.isNotEmpty()) {
                                jobHistory += orgName
                                if (title.isNotEmpty()) {
                                    jobHistory += "\n$title"
                                }

                                if (fromMonth.isNotEmpty() && fromYear.isNotEmpty()) {
                                    jobHistory += "\n$fromMonth $fromYear"
                                } else if (fromYear.isNotEmpty()) {
                                    jobHistory += "\n$fromYear"
                                }

                                // Ordinary entries end like " - June 2019". For "present", the
                                // month name is dropped so only the word follows the dash.
                                if (toMonth.isNotEmpty() && toYear.isNotEmpty()) {
                                    if (toYear == "present") {
                                        toMonth = ""
                                    }

                                    jobHistory += " - $toMonth $toYear"
                                } else if (toYear.isNotEmpty()) {
                                    jobHistory += " - $toYear"
                                }
                            }
                        }
                    }
                }

                person.setJobHistory(jobHistory)

                // Photo
                var photoUrl = Tools.optString(json, "LargePictureUrl")
                if (photoUrl == null) {
                    photoUrl = Tools.optString(json, "PictureUrl")
                }

                if (photoUrl != null) {
                    if (photoUrl.startsWith("//")) {
                        photoUrl = "http:$photoUrl"
                    }

                    person.setPhotoUrl(photoUrl)
                }

                // Demographics
                val demographics = json.optJSONArray("Demographics")
                if (demographics != null) {
                    val data = ArrayList<HLPerson.Demographic>()
                    for (i in 0 until demographics.length()) {
                        val demographic = demographics.optJSONObject(i)
                        if (demographic != null) {
                            // Non-blank values are each followed by a newline; for example, ["A",
                            // "", "B"] gives "A\nB\n". An entry without Values gets empty content
                            // and is later skipped by setUpView.
                            val values = demographic.optJSONArray("Values")
                            var content = ""
                            if (values != null) {
                                for (j in 0 until values.length()) {
                                    val value = values.optString(j)
                                    if (!value.isNullOrBlank()) {
                                        content += value + "\n"
                                    }
                                }
                            }

                            val label = Tools.optString(demographic, "DemographicType") ?: ""
                            data.add(person.Demographic(label, content))
                        }
                    }

                    person.setDemographics(data)
                }

                // Reached only after every section has been parsed; setUpView reads the profile
                // from this field.
                this.person = person
            } else {
                activity?.toast(getString(R.string.ErrorUnableToLoadProfile))
                this.person = null
            }
        } else {
            activity?.toast(getString(R.string.ErrorUnableToLoadProfile))
            this.person = null
        }
    }

    /**
     * Sets refreshProfile before starting the login screen, so the onResume that follows its
     * return fetches the profile again with the new credentials. The provider and an
     * AutoLinkProfile flag of false are passed as extras.
     */
    private fun promptForHLCommunityLogin() {
        val parent = activity ?: return
        refreshProfile = true
        val intent = Intent(parent, HLLoginActivity::class.java)
        intent.putExtra("Provider", provider)
        intent.putExtra("AutoLinkProfile", false)
        startActivity(intent)
    }
}
