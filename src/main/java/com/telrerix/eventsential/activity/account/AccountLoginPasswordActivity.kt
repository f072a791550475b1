/*
 * Shows the email-and-password sign-in screen with Compose and submits the credentials through
 * EFAccountManager. onCreate reads the intent extras into fields and then hands rendering to
 * PasswordScreen. PasswordScreen reads and writes the mutableStateOf fields, so each change to
 * input or error flags recomposes the form. Submitting runs doSubmit, then validateFormInput, then
 * doLogin, which shows a loading dialog, logs in on the IO dispatcher and returns to the main
 * thread. On success it refreshes data and finishes; on failure it shows a toast and re-enables
 * the button. During a relogin, closing or going back shows a logout prompt instead of finishing.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventLoaderActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.ui.compose.button.WideButton
import com.telrerix.eventsential.ui.compose.header.BrandedHeader
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.ProductBranding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Password step of the login flow; it also serves as the relogin prompt, where the signed-in user
 * must enter their password again and may not switch to a different account.
 */
class AccountLoginPasswordActivity : AccountLoginBaseActivity() {

  /**
   * Read from the "TenantID" extra and 0 when it is absent; only a value above 0 triggers an
   * organization details refresh after login. It is also passed unchanged to the email link and
   * access code actions.
   */
  private var orgId: Long = 0

  /**
   * Read from the "EventID" extra; after a restricted-event login, EventLoaderActivity is
   * relaunched only when this is above 0.
   */
  internal var eventId: Long = 0

  //True if we're authenticating as part of loading a restricted event
  internal var isAuthenticatingForRestrictedEvent = false

  /**
   * Compose state, so the text field redraws on each keystroke; it starts empty unless onCreate
   * copies in the "EmailAddress" extra.
   */
  private var emailInput by mutableStateOf("")
  private var passwordInput by mutableStateOf("")
  /**
   * Set only by validateFormInput; doLogin clears it together with wrongCredentialsError before
   * each request.
   */
  private var invalidEmailError by mutableStateOf(false)
  /**
   * Set only when the login call returns status 400, which outlines both fields in red.
   */
  private var wrongCredentialsError by mutableStateOf(false)
  /**
   * Toggled by the eye icon; it switches the password field between PasswordVisualTransformation
   * and plain text.
   */
  private var isPasswordVisible by mutableStateOf(false)
  /**
   * False while a login request is in flight. Only the failure branch sets it back to true,
   * because the success branch finishes the activity.
   */
  private var isSubmitButtonEnabled by mutableStateOf(true)

  /**
   * Extras:
   * - boolean indicating if this activity is in relogin mode
   * - long, event ID, if authenticating as part of loading a restricted event
   * - long, organization ID, if authenticating using organization context
   * - String, optional email address to prefill
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Colours the status bar to match the screen's background resource.
    setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

    //Read extras
    isReloginPrompt =
      intent.getBooleanExtra("IsReloginPrompt", false)
    isAuthenticatingForRestrictedEvent =
      intent.getBooleanExtra("IsAuthenticatingForRestricted", false)
    // Both IDs default to 0 when the extra is missing, and the code treats 0 as "no event" or "no
    // organization".
    eventId = intent.getLongExtra("EventID", 0)
    orgId = intent.getLongExtra("TenantID", 0)
    // Assigns only when the extra exists, so a missing extra leaves the field at its empty default
    // instead of null.
    intent.getStringExtra("EmailAddress")?.run {
      emailInput = this
    }

    // Relogin mode needs the stored profile to know which user must sign in. Without one, the
    // activity finishes before setContent, so no screen is ever drawn.
    if (isReloginPrompt()) {
      val profile = EFAccountManager.getMyProfile(this)
      if (profile == null) {
        Timber.e("Unable to locate user's existing profile data; closing relogin prompt")
        finish()
        return
      }

      // The ID is compared case-insensitively with the account ID after login. The display name
      // fills the "[name]" placeholder in the different-user error.
      reloginUserId = profile.id
      reloginDisplayName = "${profile.givenName} ${profile.familyName}"
    }

    //Render content is from the Jetpack Compose framework
    setContent {
      // The branding check picks between two sets of drawables for the email link and access code
      // icons. The header logo and colours also come from ProductBranding.
      PasswordScreen(
        headerLogo = painterResource(ProductBranding.getProductLogoResId()),
        brandingColor = Color(ProductBranding.getProductBrandingColor(this)),
        brandingColorDark = Color(ProductBranding.getProductBrandingColorDark(this)),
        magicLinkIcon = if (ProductBranding.isEngagefully())
          painterResource(R.drawable.login_flow_email_solid_ef)
        else
          painterResource(R.drawable.login_flow_email_solid_es),
        accessCodeIcon = if (ProductBranding.isEngagefully())
          painterResource(R.drawable.login_flow_code_solid_ef)
        else
          painterResource(R.drawable.login_flow_code_solid_es),
        isReloginPrompt = isReloginPrompt(),
        onCloseClick = {
          closeWindow()
        },
      )
    }
  }

  @Preview
  @Composable
  private fun PasswordScreenPreview() {
    // Preview with fixed resources and isReloginPrompt set to true, so the logout button appears
    // in the design view.
    PasswordScreen(
      headerLogo = painterResource(R.drawable.ic_engagefully_e),
      brandingColor = colorResource(R.color.EFTeal),
      brandingColorDark = colorResource(R.color.EFDarkTeal),
      magicLinkIcon = painterResource(R.drawable.login_flow_email_solid_ef),
      accessCodeIcon = painterResource(R.drawable.login_flow_code_solid_ef),
      isReloginPrompt = true,
      onCloseClick = {
        closeWindow()
      },
    )
  }

  @Composable
  private fun PasswordScreen(
    headerLogo: Painter,
    brandingColor: Color,
    brandingColorDark: Color,
    magicLinkIcon: Painter,
    accessCodeIcon: Painter,
    isReloginPrompt: Boolean,
    onCloseClick: () -> Unit,
  ) {
    // The focus manager is cleared before each submit, which hides the soft keyboard while the
    // request runs.
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // Vertical scrolling keeps the lower buttons reachable on short screens or when the keyboard
    // takes space.
    Column(
      modifier = Modifier
        .verticalScroll(scrollState)
        .fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      //Header
      BrandedHeader(
        logo = headerLogo,
        brandingColor = brandingColor,
        onCloseClick = onCloseClick,
      )

      //Page Header
      Text(
        text = stringResource(R.string.LoginFlowPassword),
        modifier = Modifier
          .padding(16.dp)
          .fillMaxWidth(),
        fontSize = 26.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Medium,
        color = colorResource(R.color.MaterialPrimaryTextColor),
      )
      Text(
        text = stringResource(R.string.LoginPasswordInstructions),
        modifier = Modifier
          .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
          .fillMaxWidth(),
        fontSize = 16.sp,
        color = colorResource(R.color.MaterialPrimaryTextColor),
      )

      //Email Address Input
      val emailColors = OutlinedTextFieldDefaults.colors(
        cursorColor = brandingColorDark,
        focusedBorderColor = brandingColorDark,
        errorBorderColor = colorResource(R.color.SystemRed),
        focusedLabelColor = brandingColorDark,
        errorSupportingTextColor = colorResource(R.color.SystemRed),
      )
      // The field shows an error when either flag is set. For the icon description and the
      // supporting text, the invalid-email message wins over the wrong-credentials message.
      OutlinedTextField(
        value = emailInput,
        onValueChange = { newInput ->
          emailInput = newInput
        },
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .fillMaxWidth(),
        label = {
          Text(stringResource(R.string.LoginFormEmail))
        },
        trailingIcon = {
          if (invalidEmailError || wrongCredentialsError) {
            Icon(
              Icons.Default.Warning, if (invalidEmailError) {
                stringResource(R.string.SignupEmailRequiredErrorLabel)
              } else {
                stringResource(R.string.ErrorInvalidLogin)
              }, tint = colorResource(R.color.SystemRed)
            )
          }
        },
        isError = invalidEmailError || wrongCredentialsError,
        supportingText = {
          if (invalidEmailError) {
            Text(stringResource(R.string.SignupEmailRequiredErrorLabel))
          } else if (wrongCredentialsError) {
            Text(stringResource(R.string.ErrorInvalidLogin))
          }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        singleLine = true,
        colors = emailColors,
      )

      Spacer(Modifier.height(8.dp))

      //Password Input
      val passwordColors = OutlinedTextFieldDefaults.colors(
        cursorColor = brandingColorDark,
        focusedBorderColor = brandingColorDark,
        errorBorderColor = colorResource(R.color.SystemRed),
        focusedLabelColor = brandingColorDark,
        errorSupportingTextColor = colorResource(R.color.SystemRed),
      )
      // The password field and its keyboard handling give two more ways to submit besides the
      // button: a hardware Enter key through onKeyEvent, and the IME Done action through
      // keyboardActions.
      OutlinedTextField(
        value = passwordInput,
        onValueChange = { newInput ->
          passwordInput = newInput
        },
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .fillMaxWidth()
          .onKeyEvent {
            // Other keys return false so the text field still handles them as normal typing.
            if (it.key != Key.Enter) {
              return@onKeyEvent false
            }

            // The key-down and key-up events of Enter are both consumed, but only key-up submits,
            // so one press submits once and never inserts a line break.
            if (it.type == KeyEventType.KeyUp) {
              focusManager.clearFocus()
              doSubmit()
            }

            return@onKeyEvent true
          },
        label = {
          Text(stringResource(R.string.LoginFormPassword))
        },
        trailingIcon = {
          IconButton(onClick = {
            isPasswordVisible = !isPasswordVisible
          }) {
            Icon(
              painter = painterResource(
                if (isPasswordVisible) {
                  R.drawable.ic_password_visible
                } else {
                  R.drawable.ic_password_not_visible
                }
              ),
              contentDescription = if (isPasswordVisible) {
                stringResource(R.string.ContentDescriptionPasswordVisibilityVisible)
              } else {
                stringResource(R.string.ContentDescriptionPasswordVisibilityNotVisible)
              },
            )
          }
        },
        supportingText = {
          if (wrongCredentialsError) {
            Text(stringResource(R.string.ErrorInvalidLogin))
          }
        },
        isError = wrongCredentialsError,
        visualTransformation = if (isPasswordVisible) {
          VisualTransformation.None
        } else {
          PasswordVisualTransformation()
        },
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
          focusManager.clearFocus()
          doSubmit()
        }),
        singleLine = true,
        colors = passwordColors,
      )

      //Submit Button
      val submitBtnColors = ButtonDefaults.buttonColors(
        containerColor = brandingColorDark,
      )
      val submitEnabled = isSubmitButtonEnabled &&
          emailInput.isNotBlank() &&
          passwordInput.isNotBlank()
      Button(
        onClick = {
          focusManager.clearFocus()
          doSubmit()
        },
        modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .padding(top = 32.dp),
        enabled = submitEnabled,
        colors = submitBtnColors,
      ) {
        Text(stringResource(R.string.LoginFormSubmit))
      }

      //Logout button
      if (isReloginPrompt) {
        val logoutBtnColors = ButtonDefaults.buttonColors(
          containerColor = colorResource(R.color.SystemRed),
        )
        Button(
          onClick = {
            displayLogoutPrompt()
          },
          modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = 24.dp),
          colors = logoutBtnColors,
        ) {
          Text(stringResource(R.string.LoginFormLogout))
        }
      }

      //Magic Link
      Spacer(Modifier.height(48.dp))
      val emailLinkString = stringResource(R.string.LoginFlowEmailLink)
      // Passes the current eventId and orgId to doLoginLink; the access code button below passes
      // the same pair to doAccessCode.
      WideButton(
        emailLinkString,
        magicLinkIcon,
        false,
        brandingColorDark,
        null,
        { doLoginLink(eventId, orgId) },
        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
      )

      //Access Code
      WideButton(
        stringResource(R.string.LoginFlowAccessCode),
        accessCodeIcon,
        false,
        brandingColorDark,
        null,
        { doAccessCode(eventId, orgId) },
        Modifier.padding(start = 16.dp, end = 16.dp)
      )

      //Privacy Policy Link
      val privacyPolicyBtnColors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
      )
      // A transparent container leaves only the branded text colour visible, so the button looks
      // like a link.
      TextButton(
        onClick = {
          openPrivacyPolicy()
        }, modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .padding(top = 16.dp), colors = privacyPolicyBtnColors
      ) {
        Text(
          text = stringResource(R.string.LoginFormPrivacyPolicy),
          color = brandingColorDark,
          fontSize = 16.sp
        )
      }
    }
  }

  /**
   * Shared entry point for the button, the Enter key and the Done action; login starts only if the
   * email passes the format check.
   */
  internal fun doSubmit() {
    if (validateFormInput()) {
      doLogin()
    }
  }

  private fun validateFormInput(): Boolean {
    // Cleared first so that an earlier error disappears once the input becomes acceptable.
    invalidEmailError = false
    // A loose check that only needs an "@" and a "." somewhere. For example, "user@host" fails for
    // lack of a dot, while "a.b@c" passes even though the dot comes before the "@".
    if (emailInput.isBlank() || !emailInput.contains("@") || !emailInput.contains(".")) {
      invalidEmailError = true
    }

    return !invalidEmailError
  }

  private fun doLogin() {
    //Disable submit button and clear previous error state
    isSubmitButtonEnabled = false
    invalidEmailError = false
    wrongCredentialsError = false

    // Written inside the IO block and read after the switch to the main thread; both run in order
    // within one coroutine, so the read sees the write.
    var failedAsDifferentUser = false


    //Show login dialog before kicking off web request
    val dialogFragment = LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoggingIn))
    // The tag must match the one passed to findFragmentByTag below, or the dialog will never be
    // dismissed.
    dialogFragment.show(supportFragmentManager, "LoadingDialogFragment")

    //Kick off the login process on an IO thread using coroutines
    lifecycleScope.launch(Dispatchers.IO) {
      // Runs on the IO dispatcher and reads the current field values at the time the coroutine
      // starts; the null argument is passed through unchanged.
      val result = EFAccountManager.login(
        this@AccountLoginPasswordActivity,
        emailInput,
        passwordInput,
        null,
      )
      // The run block lets return@run skip the refresh steps when the account check fails, while
      // still falling through to the UI handling on the main thread.
      if (result.success) run {
        if (isReloginPrompt()) {
          //Confirm that this isn't a different account
          val profile = EFAccountManager.getAccountInfo(this@AccountLoginPasswordActivity)
          // A missing profile, a blank ID or a different ID all count as signing in as a different
          // user; the comparison ignores case.
          if (profile == null ||
            profile.id.isNullOrBlank() ||
            !profile.id.equals(reloginUserId, ignoreCase = true)
          ) {
            failedAsDifferentUser = true
            return@run //Skip following actions
          }
        }

        //Refresh organization details when logging in with organization context
        if (orgId > 0) {
          // The refreshes run only after a login that passed the relogin check, and still on the
          // IO dispatcher; the null arguments are passed as they stand.
          EFApp.getInstance().fetchOrganizationDetails(orgId, null)
        }

        //Refresh details of the selected event
        EFApp.getInstance().selectedEvent?.run {
          // Refreshes only if an event is currently selected, reusing that event's own ID, preview
          // and catch-up fields.
          EFApp.getInstance().fetchEventDetails(
            null,
            id,
            isPreview,
            previewCode,
            lastVersion,
            false,
            catchUpFrom,
            caughtUpThrough,
          )
        }
      }

      // Dialog and state changes must happen on the main thread. dismissAllowingStateLoss still
      // works if the activity has already saved its state.
      withContext(Dispatchers.Main) {
        // Manipulating UI elements on the main thread
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.dismissAllowingStateLoss()

        // Success requires both a successful call and, in relogin mode, the same user ID; only
        // this branch finishes the activity.
        if (result.success && !failedAsDifferentUser) {
          EFApp.getInstance().setRebuildNavMenu(true)

          //Download user's profile data
          val appContext = this@AccountLoginPasswordActivity.applicationContext
          // The profile update is given the application context, not the activity, because the
          // activity is about to finish.
          appContext.run {
            EFAccountManager.updateProfile(this, null)
          }

          if (isReloginPrompt()) {
            EFAccountManager.logSuccessfulRelogin(this@AccountLoginPasswordActivity)
          }

          //Download catalog details
          if (isAuthenticatingForRestrictedEvent) {
            //Trigger update to global organization catalog on next event opened
            Timber.v("Deferring organization catalog update")
            // For a restricted event, the catalog refresh is deferred until the next event opens,
            // instead of being fetched here as in the other branch.
            EFApp.getInstance().setShouldUpdateOrgCatalogOnNextEventOpened(true)

            //Reload restricted event
            if (eventId > 0) {
              // The relaunch carries the restricted flag so EventLoaderActivity knows it follows
              // an authentication; nothing is started when eventId is 0.
              val eventLoadIntent = Intent(
                this@AccountLoginPasswordActivity,
                EventLoaderActivity::class.java
              )
              eventLoadIntent.putExtra("EventID", eventId)
              eventLoadIntent.putExtra("IsAuthenticatingForRestricted", true)
              startActivity(eventLoadIntent)
            }
          } else {
            //Handle update to global organization catalog
            Timber.v("Fetching organization catalog")
            // Without restricted-event context, the organization catalog is fetched right away.
            appContext.run {
              EFApp.getInstance().fetchOrganizationCatalog(this, null)
            }
          }

          // Runs in every success branch, including after starting EventLoaderActivity.
          finish()
        } else {
          //Parse return status code
          val returnMessage = if (failedAsDifferentUser) {
            // Replaces the "[name]" placeholder in any letter case. When reloginDisplayName is
            // null, a default name string is used instead.
            getString(R.string.ReloginUserLoggedInAsDifferentUser).replace(
              "[name]",
              reloginDisplayName ?: getString(R.string.ReloginUserLoggedInAsDifferentUserDefaultName),
              ignoreCase = true
            )
          } else {
            // Maps status codes to messages: the two app constants cover offline and blocked
            // internet permission, 400 means invalid credentials, and every other code shows the
            // service-unavailable text.
            when (result.statusCode) {
              Constants.SC_OFFLINE -> {
                getString(R.string.ErrorNoConnection)
              }

              Constants.SC_OS_PERMISSION_BLOCKED -> {
                getString(R.string.ErrorPermissionDeniedInternet)
              }

              400 -> {
                getString(R.string.ErrorInvalidLogin)
              }

              else -> {
                getString(R.string.ErrorServiceUnavailable)
              }
            }
          }

          //Highlight the email & password fields for invalid password
          if (result.statusCode == 400) {
            // Only a 400 marks the fields as wrong; network or service failures show just the
            // toast and leave the fields unmarked.
            wrongCredentialsError = true
          }

          //Display toast message
          Extensions.toast(this@AccountLoginPasswordActivity, returnMessage, Toast.LENGTH_LONG)

          //Re-enable submit button
          isSubmitButtonEnabled = true
        }
      }
    }
  }

  //Back press closes the window, or prompts for logout when relogging in
  @Deprecated("Deprecated in Java")
  override fun onBackPressed() {
    // Sends the system back action through closeWindow, so relogin mode gets the same logout
    // prompt as the close button.
    closeWindow()
  }

  /**
   * In relogin mode the window does not simply close: the logout prompt is shown and the activity
   * stays open. Otherwise the activity finishes.
   */
  internal fun closeWindow() {
    if (isReloginPrompt()) {
      displayLogoutPrompt()
      return
    }

    finish()
  }
}
