package com.telrerix.eventsential;

public final class R {
  public static final class string {
    public static final int app_name = 2131821873;

    public static final int ProfileSocialStatusPending = 2131821616;

    public static final int QRScanCameraError = 2131821617;

    public static final int QRScanCameraErrorButton = 2131821618;

    public static final int QRScanConfirmBusienssCardExchangeCantScanSelf = 2131821619;

    public static final int QRScanConfirmBusinessCardExchangeMessage = 2131821620;

    public static final int QRScanConfirmBusinessCardExchangeNotes = 2131821621;

    public static final int QRScanConfirmBusinessCardExchangeSuccessful = 2131821622;

    public static final int QRScanConfirmBusinessCardExchangeTitle = 2131821623;

    public static final int QRScanConfirmCancelMessage = 2131821624;

    public static final int QRScanConfirmCommentsHint = 2131821625;

    public static final int QRScanConfirmErrorBusinessCardExchangeDisabled = 2131821626;

    public static final int QRScanConfirmErrorNoData = 2131821627;

    public static final int QRScanConfirmErrorNotRecognized = 2131821628;

    public static final int QRScanConfirmErrorScanningSelf = 2131821629;

    public static final int QRScanConfirmExhibitorCheckinMessage = 2131821630;

    public static final int QRScanConfirmExhibitorCheckinNotes = 2131821631;

    public static final int QRScanConfirmExhibitorCheckinSuccessful = 2131821632;

    public static final int QRScanConfirmExhibitorCheckinTitle = 2131821633;

    public static final int QRScanConfirmExhibitorLeadScanMessage = 2131821634;

    public static final int QRScanConfirmExhibitorLeadScanNotes = 2131821635;

    public static final int QRScanConfirmExhibitorLeadScanSuccessful = 2131821636;

    public static final int QRScanConfirmExhibitorLeadScanTitle = 2131821637;

    public static final int QRScanConfirmNotesHint = 2131821638;

    public static final int QRScanConfirmSessionCheckinMessage = 2131821639;

    public static final int QRScanConfirmSessionCheckinSuccessful = 2131821640;

    public static final int QRScanConfirmSessionCheckinTitle = 2131821641;

    public static final int QRScanConfirmYesButton = 2131821642;

    public static final int QRScanFailedDifferentEventMessage = 2131821643;

    public static final int QRScanFailedMessage = 2131821644;

    public static final int QRScanFailedNotificationMessage = 2131821645;

    public static final int QRScanFailedNotificationTitle = 2131821646;

    public static final int QRScanFailedTitle = 2131821647;

    public static final int QRScanFeatureBusinessCards = 2131821648;

    public static final int QRScanFeatureExhibitorCheckins = 2131821649;

    public static final int QRScanFeatureSessionCheckins = 2131821650;

    public static final int QRScanHelpTitle = 2131821651;

    public static final int QRScanNoPermissions = 2131821652;

    public static final int QRScanNoPermissionsButton = 2131821653;

    public static final int QRScanYourPersonalCode = 2131821654;

    public static final int RegistrantBagNotificationContent = 2131821655;

    public static final int RegistrantBagNotificationTitle = 2131821656;

    public static final int RelatedExhibitorsHeader = 2131821657;

    public static final int RelatedResourcesHeader = 2131821658;

    public static final int RelatedSessionsHeader = 2131821659;

    public static final int RelatedSpeakersHeader = 2131821660;

    public static final int ReloginPromptChooserInstructions = 2131821661;

    public static final int ReloginPromptChooserTitle = 2131821662;

    public static final int ReloginUserLoggedInAsDifferentUser = 2131821663;

    public static final int ReloginUserLoggedInAsDifferentUserDefaultName = 2131821664;

    public static final int Remove = 2131821665;

    public static final int RemoveChildSessions = 2131821666;

    public static final int ReportContentAuthorNameGeneric = 2131821667;

    public static final int ReportContentInstructions = 2131821668;

    public static final int ReportContentMuteButton = 2131821669;

    public static final int ReportContentMuteInfo = 2131821670;

    public static final int ReportContentMuteSuccessful = 2131821671;

    public static final int ReportContentMuteUser = 2131821672;

    public static final int ReportContentNotApproved = 2131821673;

    public static final int ReportContentReasonInappropriate = 2131821674;

    public static final int ReportContentReasonOther = 2131821675;

    public static final int ReportContentReasonSpam = 2131821676;

    public static final int ReportContentSubmit = 2131821677;

    public static final int ReportContentSuccessful = 2131821678;

    public static final int ReportContentTitle = 2131821679;

    public static final int ReportContentTypeComment = 2131821680;

    public static final int ReportContentTypeGeneric = 2131821681;

    public static final int ReportContentTypePost = 2131821682;

    public static final int ResetPasswordInstructions = 2131821683;

    public static final int ResetPasswordSubmit = 2131821684;

    public static final int RestrictedEventsUpgradePromptBody = 2131821685;

    public static final int RestrictedEventsUpgradePromptTitle = 2131821686;

    public static final int SSLCertificateError = 2131821687;

    public static final int SalesPitchRiderLikeOrComment = 2131821688;

    public static final int SalesPitchRiderLogin = 2131821689;

    public static final int SalesPitchRiderMessaging = 2131821690;

    public static final int SalesPitchRiderReport = 2131821691;

    public static final int SalesPitchRiderRestrictedEvent = 2131821692;

    public static final int SalesPitchRiderTimelineCompose = 2131821693;

    public static final int Save = 2131821694;

    public static final int ScheduleAppointmentCanceled = 2131821695;

    public static final int ScheduleAppointmentHostedWith = 2131821696;

    public static final int ScheduleAppointmentHostedWithNoOrganization = 2131821697;

    public static final int ScheduleComingUpNextBubble = 2131821698;

    public static final int ScheduleFloorplanTitle = 2131821699;

    public static final int ScheduleNoItemsAll = 2131821700;

    public static final int ScheduleNoItemsNotes = 2131821701;

    public static final int ScheduleNoItemsPersonal = 2131821702;

    public static final int ScheduleNoResults = 2131821703;

    public static final int ScheduleNoResultsMultipleCriteria = 2131821704;

    public static final int ScheduleTabAllSessions = 2131821705;

    public static final int ScheduleTabMyNotes = 2131821706;

    public static final int ScheduleTabMySchedule = 2131821707;

    public static final int SelectThisEventButton = 2131821708;

    public static final int SessionCheckInAlreadyDoneButton = 2131821709;

    public static final int SessionCheckInAvailableButton = 2131821710;

    public static final int SessionCheckInEndedMessage = 2131821711;

    public static final int SessionCheckInNotStartedMessage = 2131821712;

    public static final int SessionCheckInUnavailableButton = 2131821713;

    public static final int SessionCheckInUnavailableMessage = 2131821714;

    public static final int SessionCheckedInLabel = 2131821715;

    public static final int SessionCheckinError = 2131821716;

    public static final int SessionCheckinHeader = 2131821717;

    public static final int SessionCheckinSuccessful = 2131821718;

    public static final int SessionInformationHeader = 2131821719;

    public static final int SessionNotesHeader = 2131821720;

    public static final int SessionNotesHint = 2131821721;

    public static final int SessionPostButton = 2131821722;

    public static final int SessionPostsButton = 2131821723;

    public static final int SessionPostsButtonSingle = 2131821724;

    public static final int SessionReminderNotificationMessage = 2131821725;

    public static final int SessionResourcesNoItems = 2131821726;

    public static final int SettingsEventDataLastUpdatedLabel = 2131821727;

    public static final int SettingsEventDataNeverUpdated = 2131821728;

    public static final int SignupCheckEmailDialogButton = 2131821729;

    public static final int SignupCheckEmailDialogMessage = 2131821730;

    public static final int SignupCheckEmailDialogTitle = 2131821731;

    public static final int SignupEmailConfirmLabel = 2131821732;

    public static final int SignupEmailHint = 2131821733;

    public static final int SignupEmailNoteLabel = 2131821734;

    public static final int SignupEmailRequiredErrorLabel = 2131821735;

    public static final int SignupEmailsDontMatchErrorLabel = 2131821736;

    public static final int SignupFirstNameHint = 2131821737;

    public static final int SignupLastNameHint = 2131821738;

    public static final int SignupNameErrorNoteLabel = 2131821739;

    public static final int SignupNameNoteLabel = 2131821740;

    public static final int SignupPasswordErrorNoteLabel = 2131821741;

    public static final int SignupPasswordHint = 2131821742;

    public static final int SignupPasswordNoteLabel = 2131821743;

    public static final int SignupPasswordRequiredErrorLabel = 2131821744;

    public static final int SnackbarButtonReset = 2131821745;

    public static final int SnackbarButtonRetry = 2131821746;

    public static final int SocialLikesNoItems = 2131821747;

    public static final int SocialNetworkConfigAdd = 2131821748;

    public static final int SocialNetworkConfigDelete = 2131821749;

    public static final int SocialNetworkConfigDisplayNameHelp = 2131821750;

    public static final int SocialNetworkConfigDisplayNameHint = 2131821751;

    public static final int SocialNetworkConfigInstructions = 2131821752;

    public static final int SocialNetworkConfigSave = 2131821753;

    public static final int SocialNetworkConfigUserIdHelpFacebook = 2131821754;

    public static final int SocialNetworkConfigUserIdHelpLinkedIn = 2131821755;

    public static final int SocialNetworkConfigUserIdHelpPopout = 2131821756;

    public static final int SocialNetworkConfigUserIdHelpTwitter = 2131821757;

    public static final int SocialNetworkConfigUserIdHint = 2131821758;

    public static final int SocialNetworkConfigUserIdHintFacebook = 2131821759;

    public static final int SocialNetworkConfigUserIdHintLinkedIn = 2131821760;

    public static final int SocialNetworkConfigUserIdHintTwitter = 2131821761;

    public static final int SocialNetworkFacebook = 2131821762;

    public static final int SocialNetworkLinkedIn = 2131821763;

    public static final int SocialNetworkProfileUrlFacebook = 2131821764;

    public static final int SocialNetworkProfileUrlHelpTitle = 2131821765;

    public static final int SocialNetworkProfileUrlLinkedIn = 2131821766;

    public static final int SocialNetworkProfileUrlTwitter = 2131821767;

    public static final int SocialNetworkTwitter = 2131821768;

    public static final int SocialProfileAddress = 2131821769;

    public static final int SocialProfileAttendeeRoster = 2131821770;

    public static final int SocialProfileBioHeading = 2131821771;

    public static final int SocialProfileCannotMuteSelf = 2131821772;

    public static final int SocialProfileContactInfo = 2131821773;

    public static final int SocialProfileEducation = 2131821774;

    public static final int SocialProfileEmail = 2131821775;

    public static final int SocialProfileFacebook = 2131821776;

    public static final int SocialProfileFax = 2131821777;

    public static final int SocialProfileJobHistory = 2131821778;

    public static final int SocialProfileLikedItems = 2131821779;

    public static final int SocialProfileLinkedIn = 2131821780;

    public static final int SocialProfileMuteDialogMessage = 2131821781;

    public static final int SocialProfileMuteDialogTitle = 2131821782;

    public static final int SocialProfileMuteDialogYesButton = 2131821783;

    public static final int SocialProfileMutedNotification = 2131821784;

    public static final int SocialProfilePhone = 2131821785;

    public static final int SocialProfilePosts = 2131821786;

    public static final int SocialProfileSendMessage = 2131821787;

    public static final int SocialProfileTwitter = 2131821788;

    public static final int SocialProfileUnmuteDialogMessage = 2131821789;

    public static final int SocialProfileUnmuteDialogTitle = 2131821790;

    public static final int SocialProfileUnmuteDialogYesButton = 2131821791;

    public static final int SocialProfileWebsite = 2131821792;

    public static final int SpeakerBioHeading = 2131821793;

    public static final int SpeakerContactHeading = 2131821794;

    public static final int SpeakerEmailHeading = 2131821795;

    public static final int SpeakerFacebook = 2131821796;

    public static final int SpeakerInstagram = 2131821797;

    public static final int SpeakerLinkedIn = 2131821798;

    public static final int SpeakerPhoneHeading = 2131821799;

    public static final int SpeakerSocialMediaHeading = 2131821800;

    public static final int SpeakerTwitter = 2131821801;

    public static final int SpeakerWebsiteHeading = 2131821802;

    public static final int SpeakerYouTube = 2131821803;

    public static final int SpeakersNoItems = 2131821804;

    public static final int SpeakersNoResults = 2131821805;

    public static final int TextFieldCharacterLimit = 2131821806;

    public static final int TimelineCommentComposeHint = 2131821807;

    public static final int TimelineCommentPosted = 2131821808;

    public static final int TimelineNewActivityButton = 2131821809;

    public static final int TimelineNoItemsEvent = 2131821810;

    public static final int TimelineNoItemsSession = 2131821811;

    public static final int TimelineNoItemsSubtext = 2131821812;

    public static final int TimelineOldContentLabel = 2131821813;

    public static final int TimelinePostCommentLabel = 2131821814;

    public static final int TimelinePostComposeCamera = 2131821815;

    public static final int TimelinePostComposeGallery = 2131821816;

    public static final int TimelinePostComposeHint = 2131821817;

    public static final int TimelinePostComposeTagSession = 2131821818;

    public static final int TimelinePostComposeTagSessionNoName = 2131821819;

    public static final int TimelinePostDetailCommentsHeader = 2131821820;

    public static final int TimelinePostDetailLikesHeader = 2131821821;

    public static final int TimelinePostInteractionTotal = 2131821822;

    public static final int TimelinePostLikeLabel = 2131821823;

    public static final int TimelinePostSentSuccessfully = 2131821824;

    public static final int TimelinePostToolbarTitle = 2131821825;

    public static final int ToastLoggedOut = 2131821826;

    public static final int ToastShowingAllItems = 2131821827;

    public static final int ToastShowingUnreadItems = 2131821828;

    public static final int TwitterComposeButton = 2131821829;

    public static final int TwitterFailedToOpenComposer = 2131821830;

    public static final int UpdateDataButton = 2131821831;

    public static final int UpdateStarted = 2131821832;

    public static final int UploadingPhotoLabel = 2131821833;

    public static final int UserAgentString = 2131821834;

    public static final int VersionInfo = 2131821835;

    public static final int WebViewDownloadButton = 2131821836;

    public static final int WebViewExternalContentButton = 2131821837;

    public static final int WebViewExternalContentNotice = 2131821838;

    public static final int WebViewFileDownloadNotice = 2131821839;

    public static final int WebViewNoConnectionNotice = 2131821840;

    public static final int WebViewRepeatedBackPresses = 2131821841;

    public static final int WidgetInfoShowInstructions = 2131821842;

    public static final int WidgetInstructionsTitle = 2131821843;

    public static final int Yes = 2131821844;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131821891;

    public static final int default_web_client_id = 2131821912;

    public static final int drawer_close = 2131821914;

    public static final int drawer_open = 2131821915;

    public static final int firebase_database_url = 2131821922;

    public static final int gcm_defaultSenderId = 2131821923;

    public static final int google_api_key = 2131821924;

    public static final int google_app_id = 2131821925;

    public static final int google_crash_reporting_api_key = 2131821926;

    public static final int google_storage_bucket = 2131821927;

    public static final int hello_world = 2131821928;

    public static final int project_id = 2131822058;


    private string() {}
  }

  public static final class style {
    public static final int AdBanner = 2131886080;

    public static final int AppButtonStyle = 2131886089;

    public static final int AppButtonTextStyle = 2131886090;

    public static final int AppOutlinedButtonStyle = 2131886091;

    public static final int AppTheme = 2131886092;

    public static final int AppTheme_NoStatusBar = 2131886093;

    public static final int Button_TextButton = 2131886312;

    public static final int CenteredOnTabletOnly = 2131886316;

    public static final int CircleImageView = 2131886317;

    public static final int CollapsingToolbar_Collapsed = 2131886318;

    public static final int CollapsingToolbar_Expanded = 2131886319;

    public static final int ConversationMessageStatusFailed = 2131886345;

    public static final int ConversationMessageText = 2131886346;

    public static final int ConversationMessageTimestamp = 2131886347;

    public static final int Content_Detail_Body = 2131886320;

    public static final int Content_Detail_Body_HelpText = 2131886321;

    public static final int Content_Detail_Body_RoundedContainer = 2131886322;

    public static final int Content_Detail_Header = 2131886323;

    public static final int Content_Detail_Inline_Icon = 2131886324;

    public static final int Content_Detail_Inline_Label = 2131886325;

    public static final int Content_Detail_Inline_Row = 2131886326;

    public static final int Content_Detail_Inline_Text = 2131886327;

    public static final int Content_Detail_Resource = 2131886328;

    public static final int Content_Detail_Subtitle = 2131886329;

    public static final int Content_Detail_Title = 2131886330;

    public static final int Content_Disclosure = 2131886331;

    public static final int Content_Header_Title = 2131886332;

    public static final int Content_List_Filter = 2131886333;

    public static final int Content_List_Filter_Selected = 2131886334;

    public static final int Content_List_Header = 2131886335;

    public static final int Content_List_Item = 2131886336;

    public static final int Content_List_Item_AuxLabel = 2131886337;

    public static final int Content_List_Item_Pill = 2131886338;

    public static final int Content_List_Item_Subtitle = 2131886339;

    public static final int Content_List_Item_Title = 2131886340;

    public static final int Content_List_Item_WithHeaders = 2131886341;

    public static final int Content_List_Item_WithSelector = 2131886342;

    public static final int Content_RoundedBackground = 2131886343;

    public static final int Content_RoundedBackground_Padded = 2131886344;

    public static final int Dashboard_Agenda_Item_Title = 2131886348;

    public static final int Dashboard_AuxText = 2131886349;

    public static final int Dashboard_Callout = 2131886350;

    public static final int DashboardCard = 2131886357;

    public static final int Dashboard_Card = 2131886351;

    public static final int Dashboard_Card_FixedHeight = 2131886352;

    public static final int Dashboard_Card_NoMargin = 2131886353;

    public static final int Dashboard_Card_Padded = 2131886354;

    public static final int Dashboard_Header = 2131886355;

    public static final int Dashboard_Promoted_Title = 2131886356;

    public static final int DashboardWidgetBadge = 2131886358;

    public static final int DashboardWidgetIcon = 2131886359;

    public static final int Deprecated_CardBasedMenuFullWidthSection = 2131886360;

    public static final int Deprecated_CardBasedMenuHeading = 2131886361;

    public static final int Deprecated_CardBasedMenuItem = 2131886362;

    public static final int Deprecated_CardBasedMenuSection = 2131886363;

    public static final int Divider = 2131886365;

    public static final int EngagefullyNext_HorizontalContainer = 2131886367;

    public static final int EngagefullyNext_HorizontalScrollView = 2131886368;

    public static final int EngagefullyNext_Menu_List_Icon = 2131886369;

    public static final int EngagefullyNext_Subhead = 2131886370;

    public static final int EngagefullyNext_Subhead_Home = 2131886371;

    public static final int EngagefullyNext_Title = 2131886372;

    public static final int EventList = 2131886373;

    public static final int EventListCardView = 2131886374;

    public static final int FilterPanelHeading = 2131886375;

    public static final int FilterPanelItem = 2131886376;

    public static final int GameLeaderboard_MyStats_Card = 2131886379;

    public static final int GameLeaderboard_MyStats_Card_Count = 2131886380;

    public static final int GameLeaderboard_MyStats_Card_Icon = 2131886381;

    public static final int GameLeaderboard_MyStats_Card_Label = 2131886382;

    public static final int GameLeaderboard_MyStats_Card_Score = 2131886383;

    public static final int GameLeaderboard_Ranking_Numeral = 2131886384;

    public static final int GameLeaderboard_Rules_Scoring = 2131886385;

    public static final int GameLeaderboard_Rules_Scoring_Activity = 2131886386;

    public static final int GameLeaderboard_Rules_Scoring_Points = 2131886387;

    public static final int GameLeaderboard_TabAppearance = 2131886388;

    public static final int Leaderboard_Header = 2131886389;

    public static final int Login_Flow_Container = 2131886390;

    public static final int Login_Flow_Icon = 2131886391;

    public static final int Login_Flow_Label = 2131886392;

    public static final int LoginHeaderButton = 2131886393;

    public static final int Logout_Flow_Icon = 2131886394;

    public static final int MediumWeightText = 2131886405;

    public static final int NavMenu_Header = 2131886406;

    public static final int NavMenu_Icon = 2131886407;

    public static final int NavMenu_Item = 2131886408;

    public static final int NavMenu_Label = 2131886409;

    public static final int NavMenu_Label_Small = 2131886410;

    public static final int NoItemsMessage = 2131886411;

    public static final int Profile_Card_Text = 2131886426;

    public static final int Profile_Card_Title = 2131886427;

    public static final int ProfileItemHeader = 2131886428;

    public static final int RegistrantBag_Overview_Badge = 2131886429;

    public static final int RegistrantBag_Overview_Icon = 2131886430;

    public static final int RegistrantBag_Overview_Label = 2131886431;

    public static final int SeamlessListView = 2131886449;

    public static final int SettingsItemSubtitle = 2131886450;

    public static final int SettingsItemTitle = 2131886451;

    public static final int ShapeAppearanceOverlay_App_circleImageView = 2131886459;

    public static final int SplashAppLogo = 2131886474;

    public static final int SystemFormBody = 2131886475;

    public static final int SystemFormHeading = 2131886476;

    public static final int TextAppearance_App_Button = 2131886488;

    public static final int TextOnlyListView = 2131886573;

    public static final int ThemeOverlay_App_Button = 2131886652;

    public static final int ThemeOverlay_App_Button_OutlinedButton = 2131886653;

    public static final int ThemeOverlay_App_Button_TextButton = 2131886654;

    public static final int ThemeOverlay_App_Button_ToggleGroup = 2131886655;

    public static final int Widget_App_TextInputEditText = 2131886709;

    public static final int Widget_App_TextInputLayout_OutlinedBox = 2131886710;

    public static final int WidthCappedContent = 2131886912;


    private style() {}
  }

  public static final class styleable {
    public static final int[] AspectRatioImageView = { 2130903097, 2130903098, 2130903353 };

    public static final int AspectRatioImageView_aspectRatio = 0;

    public static final int AspectRatioImageView_aspectRatioEnabled = 1;

    public static final int AspectRatioImageView_dominantMeasurement = 2;



    private styleable() {}
  }

  public static final class transition {
    public static final int activity_transition = 2132017152;

    private transition() {}
  }

  public static final class xml {
    public static final int filepaths = 2132082688;

    public static final int widget_org_dashboard = 2132082698;


    private xml() {}
  }
}
