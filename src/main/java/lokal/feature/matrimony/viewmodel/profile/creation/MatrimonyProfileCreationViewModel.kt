/*
 * Runs the matrimony profile-creation screen: it loads profile form options and native-location
 * options, builds dynamic form fields prefilled from saved drafts, and submits the finished field
 * map. fetchForm sets two trigger LiveData values, and each trigger's switchMap emits LOADING and
 * then the repository result. getDynamicFormData and getLocationFormData map those results into
 * transformed field lists, and every rebuild reads the saved form map into the shared
 * profileFormDraft. Nothing loads until fetchForm runs, because the triggers start empty.
 * submitForm feeds a third trigger that checks the network and calls the submit service, and the
 * response is exposed as a single event.
 */
package lokal.feature.matrimony.viewmodel.profile.creation

import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.api.awaitResponse
import app.net.BackendUrl
import dynamicform.LokalDynamicFormUseCase as DynamicFormDataSource
import app.event.Event
import matrimony.Gender
import device.ChangedFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.helpers2.LiveDataCombiner
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.ProfileRelation
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.date.DateSelectionLimit
import lokal.libraries.common.api.datamodels.dynamic.content.form.input.InputValidation
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.RenderStyle
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionDynamicFieldSearch
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionValidation
import lokal.libraries.common.viewmodel.toSingleEvent
import util.NetworkUtils
import matrimony.profile.form.LocationFormOption
import matrimony.profile.form.LocationSelectionFormText
import matrimony.profile.form.ProfileFormDraft
import matrimony.profile.form.ProfileFormOptions
import matrimony.profile.form.ProfileFormText
import app.resource.ApiCallStatus
import app.resource.Resource
import formtransform.FormTransformer
import app.matrimony.form.ProfileRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Gets form options, location options and the submit service through ProfileRepository, turns
 * field models into the UI's list form with FormTransformer, and reads saved drafts from
 * DynamicFormDataSource. The ioDispatcher runs every repository and network call.
 */
class MatrimonyProfileCreationViewModel(
    private val useCase: ProfileRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val transformer: FormTransformer,
    private val dynamicFormUseCase: DynamicFormDataSource
) : ViewModel() {

    /**
     * Keyed by the string form of an integer option id, as built in setSelectedRelation, so an
     * option with id 3 looks up key "3". While this is null, selecting a relation leaves
     * selectedRelationData unchanged.
     */
    var profileRelationsMapping: Map<String, ProfileRelation>? = null
    /**
     * Fallback source of gender id and gender type when no explicit gender option is selected,
     * since selectedGenderOption is checked first.
     */
    var selectedRelationData: ProfileRelation? = null
    var source: String? = null

    /**
     * Written only by setSelectedRelation through postValue, so observers get the new relation on
     * a later main-thread pass.
     */
    private val _selectedRelationOption = MutableLiveData<SelectionOption>()
    val selectedRelationOption: LiveData<SelectionOption> = _selectedRelationOption

    /**
     * Checked before the relation data in getSelectedGenderId and getSelectedGenderType.
     * setSelectedRelation clears it so gender falls back to the chosen relation.
     */
    var selectedGenderOption = MutableLiveData<SelectionOption?>()
    /**
     * These in-memory ids are read only in debug builds by getSelectedStateId and
     * getSelectedDistrictId. Other builds use the stored values in ChangedFlags instead.
     */
    var selectedStateId = MutableLiveData<Int?>()
    var selectedDistrictId = MutableLiveData<Int?>()

    /**
     * Holds the prefill values shared by both form builders and is changed on every rebuild. Both
     * draft processors write name, so whichever form was built last decides it.
     */
    private val profileFormDraft = ProfileFormDraft()

    /**
     * Setting this with any Unit value restarts the switchMap, which drops the previous liveData
     * block and starts a fresh fetch.
     */
    private val formTrigger = MutableLiveData<Unit>()
    val formOptions: LiveData<Resource<ProfileFormOptions>> = formTrigger.switchMap {
        liveData {
            // LOADING is emitted with status code 200 before the fetch, so observers and
            // combinedFormStatus leave their empty state at once.
            emit(Resource<ProfileFormOptions>(ApiCallStatus.LOADING, null, null, 200))
            withContext(ioDispatcher) {
                emit(useCase.getProfileForm())
            }
        }
    }

    /**
     * Works the same way as formTrigger but for native-location options. Because the two triggers
     * are separate, either fetch can be retried without repeating the other.
     */
    private val locationFormTrigger = MutableLiveData<Unit>()
    val locationOptions: LiveData<Resource<LocationFormOption>> = locationFormTrigger.switchMap {
        liveData {
            emit(Resource<LocationFormOption>(ApiCallStatus.LOADING, null, null, 200))
            withContext(ioDispatcher) {
                emit(useCase.getNativeLocationData())
            }
        }
    }

    /**
     * Merges both fetches into one screen status. Example: form SUCCESS and location LOADING gives
     * LOADING; form ERROR and location SUCCESS gives FAILURE with the form's statusCode; both
     * SUCCESS gives SUCCESS with message "Success". Any other mix, including FAILURE or
     * NO_INTERNET from either source, falls through to LOADING.
     */
    val combinedFormStatus = LiveDataCombiner.combine(
        formOptions as MutableLiveData<Resource<ProfileFormOptions>>,
        locationOptions as MutableLiveData<Resource<LocationFormOption>>
    ) { formOptions, locationOptions ->
        when {
            // Both values are checked for null in this first branch, so the later branches can
            // read their statuses without safe calls. Until fetchForm has run, at least one side
            // is null and the result is LOADING.
            formOptions?.status == ApiCallStatus.LOADING || locationOptions?.status == ApiCallStatus.LOADING || formOptions == null || locationOptions == null -> Resource<Any>(ApiCallStatus.LOADING, null, null, 200)
            // An ERROR from either source becomes FAILURE here. When both sources are ERROR, the
            // status code comes from the form options.
            formOptions.status == ApiCallStatus.ERROR || locationOptions.status == ApiCallStatus.ERROR -> Resource<Any>(
                ApiCallStatus.FAILURE,
                null,
                null,
                if (formOptions.status == ApiCallStatus.ERROR) formOptions.statusCode else locationOptions.statusCode
            )
            formOptions.status == ApiCallStatus.SUCCESS && locationOptions.status == ApiCallStatus.SUCCESS -> Resource<Any>(ApiCallStatus.SUCCESS, "Success", null, 200)
            else -> Resource<Any>(ApiCallStatus.LOADING, null, null, 200)
        }
    }

    /**
     * Turns a saved id into the one-element list that selectedValues expect. Example: id 4 with
     * options whose ids are 2 and 4 gives a list holding the option with id 4. A null id, a null
     * list or an id with no match gives null, which leaves that field unselected.
     */
    private fun getOptionFromId(id: Int?, list: List<SelectionOption>?): List<SelectionOption>? {
        return if (id == null || list == null) {
            null
        } else { // todo use if return
            if (list.find { it.id == id } == null) {
                null
            } else {
                if (list.find { it.id == id } != null) {
                    listOf(list.find { it.id == id }!!)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Copies a saved form map into profileFormDraft so the built fields open prefilled. Numeric
     * ids are read as Double and truncated to Int, so 12.0 becomes 12. A value of any other type,
     * or a missing key, clears that draft entry. A null map returns early and keeps whatever the
     * draft already held.
     */
    private fun processDraft(
        map: HashMap<String, Any>?,
        options: ProfileFormOptions,
        defaultName: String
    ) {
        map ?: return // return if map null
        profileFormDraft.dateOfBirth = map["date_of_birth"] as? String
        // A missing or empty saved name falls back to defaultName, which getFormData passes as the
        // fullName text.
        profileFormDraft.name = (map["name"] as? String)?.takeIf { it.isNotEmpty() } ?: defaultName
        profileFormDraft.religion = getOptionFromId((map["religion"] as? Double)?.toInt(), options.religion)
        profileFormDraft.caste = getOptionFromId((map["caste"] as? Double)?.toInt(), options.caste)
        profileFormDraft.salary = getOptionFromId((map["salary"] as? Double)?.toInt(), options.salary)
        profileFormDraft.jobType = getOptionFromId((map["job_type"] as? Double)?.toInt(), options.jobType)
        profileFormDraft.qualification = getOptionFromId((map["qualification"] as? Double)?.toInt(), options.qualification)
        profileFormDraft.maritalStatus = getOptionFromId((map["marital_status"] as? Double)?.toInt(), options.maritalStatus)
        profileFormDraft.motherTongue = getOptionFromId((map["mother_tongue"] as? Double)?.toInt(), options.motherTongue)
    }

    /**
     * Does the same as processDraft for the location form, matching saved state and district ids
     * against nativeStates and nativeDistricts. It rewrites name too, which changes the value the
     * profile form prefills on its next rebuild.
     */
    private fun processLocationDraft(
        map: HashMap<String, Any>?,
        options: LocationFormOption,
        defaultName: String
    ) {
        map ?: return // return if map null
        profileFormDraft.name = (map["name"] as? String)?.takeIf { it.isNotEmpty() } ?: defaultName
        profileFormDraft.nativeState = getOptionFromId((map["state"] as? Double)?.toInt(), options.nativeState)
        profileFormDraft.nativeDistrict = getOptionFromId((map["district"] as? Double)?.toInt(), options.nativeDistrict)
    }

    /**
     * Builds three required input sections: personal details, religion and caste, and education
     * with employment. The draft is reloaded first, so every call reflects the latest saved map.
     * Every field id ends with the gender's ordinal, so field lists built for different genders
     * never share ids.
     */
    private fun getFormData(options: ProfileFormOptions, formText: ProfileFormText, gender: Gender): List<DynamicFormField> {
        val genderId = gender.ordinal

        // process data saved in the map
        processDraft(dynamicFormUseCase.getSavedFormMap("matrimony_profile_creation"), options, formText.fullName)

        // One validation instance is shared by every plain selection field in this form.
        val selectionValidation = SelectionValidation(1, formText.selectOptionError)

        // The date-of-birth limits come from getDateWithYearsOffset. The earliest date is 70 years
        // before today and the latest is 18 years before today for FEMALE or 21 for any other
        // gender. Caste declares religion as a constraint, and its option and search URL templates
        // use {religion}, so caste options follow the chosen religion. Its search sends user input
        // after a 500 ms delay.
        return listOfNotNull( // input sections

            InputSectionFormField(
                id = "details_$genderId",
                parameter = "details",
                title = formText.profileDetailsTitle,
                isRequired = true,
                fields = listOf(
                    InputFormField( // user name field
                        id = "name_$genderId",
                        parameter = "name",
                        inputType = DynamicFieldType.INPUT,
                        value = profileFormDraft.name,
                        placeholder = formText.fullName,
                        isRequired = true,
                        keyboardInputType = InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                        validation = listOf(InputValidation(regex = "^.{3,}$", errorMessage = formText.fullNameError)), // at least 3 characters
                        minLines = 1,
                        inputMaxLength = 60
                    ),

                    DateFormField( // user DOB
                        id = "dob_$genderId",
                        parameter = "date_of_birth",
                        inputType = DynamicFieldType.DATE,
                        title = formText.dob,
                        placeholder = formText.dob,
                        isRequired = true,
                        format = "dd/MM/yyyy",
                        enabled = true,
                        selectionLimit = DateSelectionLimit(
                            low = getDateWithYearsOffset(70, "dd/MM/yyyy"),
                            high = getDateWithYearsOffset(if (gender == Gender.FEMALE) 18 else 21, "dd/MM/yyyy")
                        ),
                        errorMessage = formText.dobError,
                        initialValue = profileFormDraft.dateOfBirth
                    ),
                    SelectionFormField( // mother tongue
                        id = "mother_tongue_$genderId",
                        parameter = "mother_tongue",
                        title = formText.motherTongue,
                        placeholder = formText.motherTongue,
                        isRequired = true,
                        displayType = RenderStyle.FIELD,
                        selectedValues = profileFormDraft.motherTongue,
                        options = options.motherTongue,
                        validation = selectionValidation,
                        inputType = DynamicFieldType.RADIO
                    ),
                    SelectionFormField( // marital status
                        id = "marital_status_$genderId",
                        parameter = "marital_status",
                        title = formText.maritalStatus,
                        placeholder = formText.maritalStatus,
                        isRequired = true,
                        displayType = RenderStyle.FIELD,
                        selectedValues = profileFormDraft.maritalStatus,
                        options = options.maritalStatus,
                        validation = selectionValidation,
                        inputType = DynamicFieldType.RADIO
                    )
                ),
                inputType = DynamicFieldType.INPUT_SECTION
            ),

            InputSectionFormField(
                id = "religion_section_$genderId",
                parameter = "religion_section",
                title = formText.religionTitle,
                isRequired = true,

                fields = listOf(
                    SelectionFormField(
                        id = "religion_$genderId",
                        parameter = "religion",
                        title = formText.religion,
                        placeholder = formText.religion,
                        isRequired = true,
                        displayType = RenderStyle.FIELD,
                        selectedValues = profileFormDraft.religion,
                        options = options.religion,
                        validation = selectionValidation,
                        inputType = DynamicFieldType.RADIO
                    ),

                    SelectionFormField(
                        id = "caste_$genderId",
                        parameter = "caste",
                        title = formText.caste,
                        placeholder = formText.caste,
                        isRequired = true,
                        displayType = RenderStyle.FIELD,
                        onSelectUrl = BackendUrl.of("https://backend.example/") + "api/v1/content-values/?category={religion}",
                        isSingleSelection = false,
                        searchHint = formText.searchCasteHint,
                        selectedValues = profileFormDraft.caste,
                        dynamicFieldSearch = SelectionDynamicFieldSearch(
                            query = BackendUrl.of("https://backend.example/") + "api/v1/content-values/search/?category={religion}&caste={user_input}",
                            minCharLengthForSearch = 2,
                            minDelayBetweenSearch = 500
                        ),
                        constraints = listOf(
                            DynamicFieldConstraint(fieldName = "religion")
                        ),
                        inputType = DynamicFieldType.RADIO,
                        validation = selectionValidation
                    )
                ),
                inputType = DynamicFieldType.INPUT_SECTION
            ),

            InputSectionFormField(
                id = "education_and_employment_section_$genderId",
                parameter = "education_and_employment_section",
                title = formText.educationTitle,
                isRequired = true,
                fields = listOf(
                    SelectionFormField(
                        id = "highest_education_$genderId",
                        parameter = "qualification",
                        title = formText.qualification,
                        placeholder = formText.qualification,
                        isRequired = true,
                        displayType = RenderStyle.FIELD,
                        selectedValues = profileFormDraft.qualification,
                        options = options.qualification,
                        validation = selectionValidation,
                        inputType = DynamicFieldType.RADIO
                    ),
                    SelectionFormField(
                        id = "employed_in_$genderId",
                        parameter = "job_type",
                        title = formText.jobType,
                        placeholder = formText.jobType,
                        isRequired = true,
                        displayType = RenderStyle.FIELD,
                        selectedValues = profileFormDraft.jobType,
                        options = options.jobType,
                        validation = selectionValidation,
                        inputType = DynamicFieldType.RADIO
                    ),
                    SelectionFormField(
                        id = "monthly_income_$genderId",
                        parameter = "salary",
                        title = formText.salary,
                        placeholder = formText.salary,
                        isRequired = true,
                        displayType = RenderStyle.FIELD,
                        selectedValues = profileFormDraft.salary,
                        options = options.salary,
                        validation = selectionValidation,
                        inputType = DynamicFieldType.RADIO
                    )
                ),
                inputType = DynamicFieldType.INPUT_SECTION
            )
        )
    }

    /**
     * Builds one required native-location section with a state field and a district field.
     * District declares state as a constraint, and its option and search URL templates use
     * {state}, so districts follow the chosen state. The draft comes from a separate saved map
     * with an empty default name.
     */
    private fun getLocationSelectionFormData(
        options: LocationFormOption,
        formText: LocationSelectionFormText,
        gender: Gender
    ): List<DynamicFormField> {
        val genderId = gender.ordinal

        // process data saved in the map
        processLocationDraft(dynamicFormUseCase.getSavedFormMap("matrimony_location_selection"), options, "")

        // The state field gets its own error text, while the district field uses the general
        // select-option error.
        val selectStateValidation = SelectionValidation(1, formText.selectStateOptionError)
        val selectOptionValidation = SelectionValidation(1, formText.selectOptionError)

        return listOf(
            InputSectionFormField(
                id = "native_location_section_$genderId",
                parameter = "native_location_section",
                isRequired = true,
                fields = listOf(
                    SelectionFormField( // native state
                        id = "state_$genderId",
                        parameter = "state",
                        displayType = RenderStyle.FIELD,
                        title = formText.state,
                        placeholder = formText.stateHint,
                        isRequired = true,
                        options = options.nativeState,
                        validation = selectStateValidation,
                        selectedValues = profileFormDraft.nativeState,
                        inputType = DynamicFieldType.RADIO
                    ),
                    SelectionFormField( // native district
                        id = "district_$genderId",
                        parameter = "district",
                        displayType = RenderStyle.FIELD,
                        title = formText.district,
                        placeholder = formText.districtHint,
                        isRequired = true,
                        searchHint = formText.districtSearchHint,
                        onSelectUrl = BackendUrl.of("https://backend.example/") + "api/v1/locations/{state}/districts",
                        dynamicFieldSearch = SelectionDynamicFieldSearch(
                            query = BackendUrl.of("https://backend.example/") + "api/v1/locations/search/?state_id={state}&q={user_input}",
                            minDelayBetweenSearch = 500,
                            minCharLengthForSearch = 2
                        ),
                        constraints = listOf(
                            DynamicFieldConstraint(fieldName = "state")
                        ),
                        validation = selectOptionValidation,
                        isSingleSelection = false,
                        selectedValues = profileFormDraft.nativeDistrict,
                        inputType = DynamicFieldType.RADIO
                    )
                ),
                inputType = DynamicFieldType.INPUT_SECTION
            )
        )
    }

    /**
     * Sets both triggers with setValue, so it must run on the main thread. Each call restarts both
     * fetches, even ones that already succeeded.
     */
    fun fetchForm() {
        formTrigger.value = Unit

        // Fetch location options for forms
        locationFormTrigger.value = Unit
    }

    /**
     * Decides only from the form-options status. FAILURE, ERROR and NO_INTERNET all go to
     * retryFormFetch, and a null, LOADING or SUCCESS status does nothing.
     */
    fun fetchFormAgainIfNeeded() {
        when (this.formOptions.value?.status) {
            ApiCallStatus.FAILURE, ApiCallStatus.ERROR, ApiCallStatus.NO_INTERNET -> retryFormFetch()
            else -> { /* no - op*/ }
        }
    }

    /**
     * Returns a new LiveData that maps every formOptions emission through the Resource's own map.
     * Each emission rebuilds the fields, which reloads the saved draft, and then transforms them.
     * The pair supplies the gender first and the text second.
     */
    fun getDynamicFormData(formText: Pair<Gender, ProfileFormText>): LiveData<Resource<List<*>>> {
        val selectedGender = formText.first
        val profileFormText = formText.second
        return formOptions.map { formOptionResource ->
            formOptionResource.map { formOptions ->
                transformer.transform(getFormData(formOptions!!, profileFormText, selectedGender))
            }
        }
    }

    /**
     * Works the same way as getDynamicFormData but follows locationOptions and builds the location
     * form.
     */
    fun getLocationFormData(formText: Pair<Gender, LocationSelectionFormText>): LiveData<Resource<List<*>>> {
        val selectedGender = formText.first
        val locationFormText = formText.second
        return locationOptions.map { locationFormOptionResource ->
            locationFormOptionResource.map { formOptions ->
                transformer.transform(getLocationSelectionFormData(formOptions!!, locationFormText, selectedGender))
            }
        }
    }

    /**
     * Re-triggers at most one fetch per call, in order: form options first, then location options.
     * When both are ERROR, only the form fetch restarts on this call.
     */
    fun retryFormFetch() {
        when {
            this.formOptions.value?.status in RETRYABLE_STATUSES -> { formTrigger.value = Unit }
            this.locationOptions.value?.status in RETRYABLE_STATUSES -> { locationFormTrigger.value = Unit }
        }
    }

    /**
     * Priority is the explicit gender option id, then the relation's genderId, then -1 when
     * neither is set.
     */
    fun getSelectedGenderId(): Int {
        return this.selectedGenderOption.value?.id ?: this.selectedRelationData?.genderId ?: -1
    }

    /**
     * Uses the same priority as getSelectedGenderId, ending at Gender.NEUTRAL.
     */
    fun getSelectedGenderType(): Gender {
        return (this.selectedGenderOption.value?.gender ?: this.selectedRelationData?.gender)?.let { Gender.entries[it.ordinal] } ?: Gender.NEUTRAL
    }

    /**
     * Marks the current gender option object as unselected in place and posts null, so gender now
     * comes from the relation. The relation and gender updates are posted, but
     * selectedRelationData is set right away. A null option id returns early and keeps the
     * previous relation data.
     */
    fun setSelectedRelation(option: SelectionOption) {
        this._selectedRelationOption.postValue(option)
        this.selectedGenderOption.value?.selected = false
        this.selectedGenderOption.postValue(null)
        val id = (option.id?.toInt()?.toString() ?: return)
        profileRelationsMapping?.let { this.selectedRelationData = it[id] }
    }

    // API querying
    private val submitFormTrigger = MutableLiveData<Map<String, Any>>()
    /**
     * Each submitForm call restarts this chain. It emits LOADING, then NO_INTERNET with code 408
     * when no network is available, otherwise the awaited submitProfile response. All of this runs
     * on ioDispatcher and is wrapped by toSingleEvent.
     */
    val submitFormResponseLiveData =
        submitFormTrigger.switchMap { fields ->
            liveData {
                emit(Resource<MatrimonySelfProfile>(ApiCallStatus.LOADING, null, null, 200))
                withContext(ioDispatcher) {
                    val repository = useCase.repository
                    emit(
                        if (!NetworkUtils.isNetworkAvailable(repository.context!!)) {
                            Resource<MatrimonySelfProfile>(ApiCallStatus.NO_INTERNET, null, null, 408)
                        } else {
                            repository.apiClient!!.submitProfile(fields).awaitResponse()
                        }
                    )
                }
            }
        }.toSingleEvent()

    val progressLoaderTrigger = MutableLiveData<Boolean>()

    /**
     * Uses setValue, so it must be called on the main thread. Any submission still running is
     * replaced by the switchMap.
     */
    fun submitForm(fields: Map<String, Any>) {
        submitFormTrigger.value = fields
    }

    /**
     * Keeps today's day and month and moves the year back by offsetInYears. A leap day whose
     * target year is not a leap year rolls to the first of March under the lenient Calendar.
     * Locale.US keeps the digits and layout of the formatted date fixed. Any formatting exception
     * returns null, which leaves that date limit unset.
     */
    private fun getDateWithYearsOffset(offsetInYears: Int, format: String): String? {
        val calendar = Calendar.getInstance()

        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)

        calendar.set(year - offsetInYears, month, day)

        return try { SimpleDateFormat(format, Locale.US).format(calendar.time) } catch (e: Exception) { null }
    }

    /**
     * Uses postValue, so triggerCloseScreen can be called from any thread. Each call wraps a new
     * Event around Unit.
     */
    val closeScreenTrigger = MutableLiveData<Event<Unit>>()

    fun triggerCloseScreen() {
        closeScreenTrigger.postValue(Event(Unit))
    }

    // In-memory selection when enabled, otherwise the stored preference
    fun getSelectedDistrictId(): Int {
        // The stored value is a string, and toIntOrNull turns a non-numeric value into -1, which
        // is also returned when no in-memory id is set.
        return if (NetworkUtils.isDebugBuild()) {
            selectedDistrictId.value ?: -1
        } else {
            ChangedFlags.getSelectedDistrictId(null).toIntOrNull() ?: -1
        }
    }

    /**
     * Debug builds return the in-memory state id, or -1 when it is unset. Other builds return the
     * stored native state id from ChangedFlags as it is.
     */
    fun getSelectedStateId(): Int {
        return if (NetworkUtils.isDebugBuild()) {
            selectedStateId.value ?: -1
        } else {
            ChangedFlags.getNativeStateId(null)
        }
    }

    private companion object {
        private val RETRYABLE_STATUSES = setOf(ApiCallStatus.FAILURE, ApiCallStatus.ERROR, ApiCallStatus.NO_INTERNET)
    }
}
