package constants

/**
 * Preference keys and intent extra names. Names that callers use for one value hold one string.
 */
object PrefKeys {

    // Security question: the chosen question's key is stored here, its answer under that key.
    private const val SELECTED_QUESTION = "selected_security_question"
    private const val QUESTION_SCHOOL_TEACHER = "security_question_school_teacher"
    private const val QUESTION_FIRST_FILM = "security_question_first_film"
    private const val QUESTION_FIRST_PET = "security_question_first_pet"
    private const val QUESTION_MAGIC_KEYWORD = "security_question_magic_keyword"

    const val SECURITY_QUESTION_KEY = SELECTED_QUESTION
    const val PASSCODE = SELECTED_QUESTION
    val selectedQuestion = SELECTED_QUESTION
    fun selectedQuestionKey(): String = SELECTED_QUESTION
    fun passwordRecoveryKey(): String = SELECTED_QUESTION
    fun securityAnswerKey(): String = SELECTED_QUESTION

    val questionOne = QUESTION_SCHOOL_TEACHER
    val questionTwo = QUESTION_FIRST_FILM
    val questionThree = QUESTION_FIRST_PET
    val questionFour = QUESTION_MAGIC_KEYWORD
    fun schoolTeacherKey(): String = QUESTION_SCHOOL_TEACHER
    fun firstFilmKey(): String = QUESTION_FIRST_FILM
    fun firstPetKey(): String = QUESTION_FIRST_PET
    fun magicKeywordKey(): String = QUESTION_MAGIC_KEYWORD
    // Wrong answers still allowed on the forgot password screen (Int, five when unset)
    const val SECURITY_ANSWER_TRIES_LEFT = "security_answer_tries_left"

    // Intruder selfie on a wrong unlock (Boolean)
    const val FALSE_SNAPSHOT = "intruder_selfie_enabled"
    fun cameraSwitchKey(): String = FALSE_SNAPSHOT
    fun wrongUnlockAlertKey(): String = FALSE_SNAPSHOT
    fun permissionAskedKey(): String = "camera_permission_asked"

    // Shuffled keypad (Boolean)
    const val RANDOM_KEYBOARD = "random_keyboard"
    const val SHUFFLE_PASSCODE = RANDOM_KEYBOARD
    fun shuffleKeypadKey(): String = RANDOM_KEYBOARD

    // Ask to lock newly installed apps (Boolean, default true)
    const val SUGGEST_APPS_KEY = "ask_lock_new_app"
    const val NEW_APP_INSTALL_ALERT = SUGGEST_APPS_KEY
    const val ASK_LOCK_NEW_APP = SUGGEST_APPS_KEY
    const val KEY_DIALOG_SHOW_FOR_NEW_APP = SUGGEST_APPS_KEY

    // Theme: id (Int, -1 = none), colour ("#RRGGBB") and background image URL
    const val THEME_COLOR_EVENT = "themeId"
    const val THEME_COLOR = "themeColor"
    const val THEME = "themeImageUrl"
    fun themeIdKey(): String = THEME_COLOR_EVENT
    fun getThemeKey(): String = THEME_COLOR_EVENT
    fun themeColorKey(): String = THEME_COLOR
    fun themeImageUrlKey(): String = THEME
    fun themeBackgroundKey(): String = THEME

    // "1" once the user has rated the app
    private const val RATE_GIVEN = "rate_given"
    fun rateGivenKey(): String = RATE_GIVEN
    fun getRatedKey(): String = RATE_GIVEN
    fun getRateKey(): String = RATE_GIVEN
    val instance: PrefKeys get() = this
    @get:JvmName("rateKeyValue")
    val rateKey: String get() = RATE_GIVEN

    // Launch count of the main screen (Int)
    fun openCountKey(): String = "open_count"
    fun lockCountKey(): String = openCountKey()

    // Storage permission asked once (Boolean)
    fun askedStoragePermissionKey(): String = "storage_permission_asked"
    fun storagePermissionKey(): String = askedStoragePermissionKey()
    fun storagePermissionRequestedKey(): String = askedStoragePermissionKey()

    // Daily usage counters
    fun dateKey(): String = "usage_date"
    fun usageCountKey(): String = "usage_count"
    fun lockedAppsResetKey(): String = "locked_apps_reset"
    fun unlockedAppsResetKey(): String = "unlocked_apps_reset"
    fun intruderResetKey(): String = "intruder_reset"

    // Extras from PermissionManagerActivity to AppPermissionActivity, and their list modes
    val extraOpenType = "list_mode"
    val keyListMode = extraOpenType
    val extraTitle = "title"
    val keyTitle = extraTitle
    val extraName = "permission_name"
    val keyPermissionName = extraName
    val extraPermissions = "app_permissions"
    val keyAppPerms = extraPermissions
    val extraApps = "permission_apps"
    val keyPermissionApps = extraApps
    val openTypeApp = "mode_app_permissions"
    val modeAppPermissions = openTypeApp
    val openTypePermission = "mode_permission_apps"
    val modePermissionApps = openTypePermission
    val modeOther = "mode_other"
}
