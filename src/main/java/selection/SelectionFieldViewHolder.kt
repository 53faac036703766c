/*
 * Binds a selection form field to views and keeps them in sync with the field's live selection,
 * error and enabled state. Each bind first removes option views left from an earlier bind. It then
 * picks one of four render styles and inflates that style's layout into the root. It builds one
 * view per option in sort order and keeps them in a map keyed by option id. Observers registered
 * on the given lifecycle owner restyle those views whenever the selected set, the error state or
 * the enabled state changes. Taps go through listener classes, and onOptionToggled logs the tap,
 * updates the item and saves a draft.
 */
package selection

import app.analytics.params.AnalyticsEventBuilder
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import bindings.ChipFieldBinding
import bindings.ContentFieldBinding
import listeners.ClickListenerWrapper
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.event.Event.EventObserver
import form.fields.BaseFormField
import form.fields.SelectionItem
import app.dynamicform.ui.AnalyticsTracker
import app.dynamicform.ui.FormFieldViewHolder
import placeholders.FormFieldHolder.ViewBindingInflater
import java.lang.ref.WeakReference
import livedata.combine
import lokal.feature.dynamic.content.R
import lokal.feature.dynamic.content.databinding.ChipOptionBinding
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionFieldBaseBinding
import databinding.ValuesFieldBinding
import lokal.feature.dynamic.content.databinding.ImageOptionBinding
import databinding.InputFieldBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.RenderStyle
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalTextInputEditText
import lokal.libraries.design.views.LokalTextInputLayout
import lokal.libraries.design.views.LokalTextView
import com.bumptech.glide.request.target.CustomTarget as ImageTargetBase
import app.theme.ThemeUtils
import com.bumptech.glide.request.transition.Transition as ImageTransition
import androidx.viewbinding.ViewBindings as Views
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

/**
 * formHelper is shared by every render style: it supplies the view model's showErrors flag, the
 * combined enabled state, the visibility state, analytics tracking and draft saving.
 */
class SelectionFieldViewHolder(
    parentView: ViewGroup,
    val formHelper: AnalyticsTracker
) : FormFieldViewHolder<SelectionItem, DynamicFormSelectionFieldBaseBinding>(
    parentView,
    SelectionBindingInflater
) {
    val titleView: LokalTextView = binding.ltvFieldTitle
    /**
     * Number of children the base layout holds before any bind. Every child at or past this index
     * is an option view added by an earlier onItemBound, and the next bind removes it.
     */
    val initialChildCount = binding.root.childCount

    override val textView: LokalTextView
        get() = titleView

    /**
     * Rebuilds the option views from scratch on every bind, so binding a new item never leaves the
     * previous item's options in the root.
     */
    override fun onItemBound(
        data: BaseFormField<out DynamicFormField>,
        parentField: BaseFormField<out DynamicFormField>?,
        lifecycleOwner: ViewBindingInflater
    ) {
        // Any field type other than SelectionItem throws ClassCastException here.
        val selectionItem = data as SelectionItem

        // The spacer stands in for the title: it is shown only while the title is hidden.
        binding.titleGoneSpace.visibility =
            if (binding.ltvFieldTitle.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        val field = selectionItem.dataModel
        // Sub-sections override the rule above: the spacer is forced visible with a fixed height,
        // and the title gets its own text appearance, color and top margin. isSubSection is
        // nullable, and null counts as not a sub-section.
        if (field.isSubSection == true) {
            binding.titleGoneSpace.apply {
                visibility = View.VISIBLE
                layoutParams = layoutParams.apply {
                    height = resources.getDimensionPixelSize(2131165537)
                }
            }
            val title = binding.ltvFieldTitle
            title.setTextAppearance(2132083679)
            title.setTextColor(title.resources.getColor(2131100918))
            title.layoutParams = title.layoutParams.apply {
                (this as ViewGroup.MarginLayoutParams).topMargin =
                    title.resources.getDimensionPixelSize(2131165522)
            }
        }
        
        // Remove any previously added option views
        binding.root.apply {
            // Each pass removes the child at initialChildCount, and the later children shift down
            // into that slot. For example, with 2 base children and 5 in total, three removals at
            // index 2 leave exactly the 2 base children.
            val childCount = getChildCount()
            if (childCount > this@SelectionFieldViewHolder.initialChildCount) {
                (this@SelectionFieldViewHolder.initialChildCount until childCount).forEach {
                    removeViewAt(this@SelectionFieldViewHolder.initialChildCount)
                }
            }
        }

        // A field with no render style is drawn as chips.
        val option = field.renderStyle ?: RenderStyle.CHIPS
        val enabledLiveData = selectionItem.enabled
        val errorMessageLiveData = selectionItem.errorMessage
        val selectedOptionsLiveData = selectionItem.selectedOptions
        // singleSelect decides the chip group's selection mode, the list's check indicator and
        // which observer renders the text field.
        val singleSelect = selectionItem.singleSelect

        when (option) {
            // region CHIPS - Toggleable chips
            RenderStyle.CHIPS -> {
                val container = binding.root
                val inflater = LayoutInflater.from(container.context)
                // Inflating with the root as parent attaches the layout's views after the existing
                // children, which is what the removal step above relies on.
                inflater.inflate(2131558517, container)
                // Bind the merged layout's views by id
                val chipGroup = Views.findChildViewById(container, 2131362120) as ChipGroup?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131362120)
                    )
                val errorText = Views.findChildViewById(container, 2131362339) as LokalTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131362339)
                    )
                val chipBinding = ChipFieldBinding(container, errorText, chipGroup)

                // With single selection on, the ChipGroup itself keeps at most one chip checked.
                chipGroup.isSingleSelection = singleSelect
                val chipInflater = LayoutInflater.from(chipGroup.context)
                // Each chip is attached to the group as it is inflated. The map from option id to
                // chip lets the selection observer find it later. If two options share an id,
                // associate keeps only the last chip in the map, but both stay in the group. Null
                // options produce no chips and a null map.
                val chipMap = field.options
                    ?.sortedWith(OrderIdComparator())
                    ?.associate { option ->
                        val optionBinding = ChipOptionBinding.inflate(
                            /* inflater = */ chipInflater,
                            /* parent = */ chipBinding.chipGroup,
                            /* attachToParent = */ true
                        )

                        val chip = optionBinding.chip
                        chip.text = option.title
                        val startIcon = option.startIcon
                        if (startIcon != null) {
                            loadImageInto(chip, startIcon, ChipIconBinder)
                        } else {
                            chip.chipIcon = null
                        }
                        // The initial checked state comes from the selection's current value. A
                        // null selection leaves every chip unchecked until the observer below
                        // runs.
                        val checked = selectedOptionsLiveData.value
                            ?.find { it.id == option.id } != null
                        applyCheckedStyle(chip, checked)

                        // Only a checked option of the field named exactly "qualification" writes
                        // its id to the shared visibleState. Other fields leave that state alone.
                        if (checked && field.fieldName == "qualification") {
                            formHelper.visibleState.value = option.id
                        }

                        // Multi-select chips get a close icon with its own click listener, and
                        // applyCheckedStyle shows that icon only while the chip is checked.
                        if (singleSelect.not()) {
                            chip.setCloseIconResource(2131231519)
                            chip.setOnCloseIconClickListener(
                                SelectionChipClickListener(selectionItem, this, option)
                            )
                        } else {
                            // Single-select chips use the option's end icon when it has one,
                            // loaded asynchronously. Otherwise they use a fixed close icon
                            // resource.
                            val endIcon = option.endIcon
                            if (endIcon != null) {
                                loadImageInto(chip, endIcon, ChipCloseIconBinder)
                            } else {
                                chip.setCloseIconResource(2131231215)
                            }
                        }
                        // The chip body gets its own click listener in both selection modes.
                        chip.setOnClickListener(
                            SelectionOptionClickListener(chip, selectionItem, this, option)
                        )

                        option.id to chip
                    }

                // Later changes to the selected set restyle the chips found through chipMap. The
                // error text and the group's enabled state are driven the same way below.
                selectedOptionsLiveData.observe(
                    /* owner = */ lifecycleOwner,
                    /* observer = */ ChipSelectionBinder(selectionItem, this, chipMap)
                )
                // Errors are combined with the view model's showErrors flag, so the binder gets
                // both values together.
                formHelper.viewModel.showErrors.combine(errorMessageLiveData)
                    .observe(
                        /* owner = */ lifecycleOwner,
                        /* observer = */ TextErrorBinder(chipBinding)
                    )
                formHelper.combineEnabled(enabledLiveData)
                    .observe(
                        /* owner = */ lifecycleOwner,
                        /* observer = */ ChipGroupEnabledBinder(chipBinding)
                    )
            }
            // endregion

            // region FIELD - Text field showing the selected options
            RenderStyle.FIELD -> {
                val container = binding.root
                val inflater = LayoutInflater.from(container.context)
                inflater.inflate(2131558518, container)
                // Bind the merged layout's views by id
                val textInputEditText =
                    Views.findChildViewById(container, 2131362302) as LokalTextInputEditText?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362302)
                        )
                val textInputLayout = Views.findChildViewById(container, 2131362640) as LokalTextInputLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131362640)
                    )
                val chipGroup = Views.findChildViewById(container, 2131363194) as ChipGroup?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131363194)
                    )
                val textFieldBinding =
                    InputFieldBinding(container, textInputEditText, textInputLayout, chipGroup)
                // The shared visibility state drives this field's layout, together with the parent
                // field passed into the bind.
                val parentVisibilityState = formHelper.visibilityState
                parentVisibilityState.observe(
                    lifecycleOwner,
                    CourseFieldLayoutBinder(this, selectionItem, parentField)
                )
                // Single selection shows the chosen option as text. Multiple selection renders the
                // chosen options as chips in the layout's chip group.
                val selectedOptionsObserver = if (singleSelect) {
                    SelectedTextBinder(textFieldBinding, this)
                } else {
                    SelectedChipsRenderer(textFieldBinding, this, selectionItem)
                }
                selectedOptionsLiveData.observe(lifecycleOwner, selectedOptionsObserver)

                // Taps open the options picker instead of editing. The field is clickable but not
                // focusable, so it never takes keyboard focus.
                textInputEditText.setOnClickListener(
                    ClickListenerWrapper(OptionsPickerClickListener(this, selectionItem, parentField), 0)
                )

                // The hint comes straight from the field model, so a null hint shows none.
                textInputLayout.hint = field.hint
                textInputEditText.apply {
                    isClickable = true
                    isFocusable = false
                }

                formHelper.viewModel.showErrors.combine(errorMessageLiveData)
                    .observe(lifecycleOwner, InputLayoutErrorBinder(textFieldBinding))

                formHelper.combineEnabled(enabledLiveData)
                    .observe(lifecycleOwner, InputEnabledBinder(textFieldBinding))
            }
            // endregion

            // region VERTICAL_LIST - Checkable text items
            RenderStyle.VERTICAL_LIST -> {
                val container = binding.root
                val inflater = LayoutInflater.from(container.context)
                inflater.inflate(2131558520, container)
                // Bind the merged layout's views by id
                val errorText = Views.findChildViewById(container, 2131362339) as LokalTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131362339)
                    )
                val listContainer = Views.findChildViewById(container, 2131362787) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131362787)
                    )
                val listBinding = ContentFieldBinding(container, errorText, listContainer)
                val listInflater = LayoutInflater.from(listContainer.context)
                val context = listContainer.context
                // Resolve the platform check indicator for the selection mode
                val attribute = if (singleSelect) {
                    android.R.attr.listChoiceIndicatorSingle
                } else {
                    android.R.attr.listChoiceIndicatorMultiple
                }
                val value = TypedValue()
                // If the attribute does not resolve, resourceId stays 0, and the call below then
                // sets no start drawable.
                context.theme.resolveAttribute(attribute, value, true)
                val drawableValue = value.resourceId

                val borderView = field.options
                    ?.sortedWith(OptionOrderComparator())
                    ?.associate { option ->
                        val itemContainer = listBinding.llContent as LinearLayout
                        // Inflating without attaching returns the item view itself rather than the
                        // container, so it can be cast to AppCompatCheckedTextView. It is then
                        // added by hand.
                        val itemView = listInflater.inflate(
                            /* resource = */ 2131558521,
                            /* root = */ itemContainer,
                            /* attachToRoot = */ false
                        )
                        itemContainer.addView(itemView)
                        val checkedTextView = itemView as AppCompatCheckedTextView
                        checkedTextView.text = option.title
                        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            /* left = */ drawableValue,
                            /* top = */ 0,
                            /* right = */ 0,
                            /* bottom = */ 0
                        )
                        val checked = selectedOptionsLiveData.value
                            ?.find { it.id == option.id } != null
                        // For these non-chip views, applyCheckedStyle shows selection as bold
                        // text.
                        applyCheckedStyle(checkedTextView, checked)
                        checkedTextView.setOnClickListener(
                            ClickListenerWrapper(
                                SelectionClickListener(this, selectionItem, option, checkedTextView),
                                0
                            )
                        )
                        option.id to checkedTextView
                    }

                // The map from option id to checked view lets CheckedStateBinder restyle each item
                // when the selection changes.
                selectedOptionsLiveData.observe(
                    lifecycleOwner, CheckedStateBinder(borderView, this)
                )
                // Same pairing of showErrors and the field's error message as for chips, shown
                // here in the list's error label.
                formHelper.viewModel.showErrors.combine(errorMessageLiveData)
                    .observe(lifecycleOwner, ErrorLabelBinder(listBinding))

                formHelper.combineEnabled(enabledLiveData).observe(
                    lifecycleOwner, CheckedItemsEnabledBinder(listBinding)
                )
            }
            // endregion

            // region CARD_CHIPS - Cards with an image and a title
            RenderStyle.CARD_CHIPS -> {
                val container = binding.root
                val inflater = LayoutInflater.from(container.context)
                inflater.inflate(2131558516, container)
                // Bind the merged layout's views by id
                val errorText = Views.findChildViewById(container, 2131362339) as LokalTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131362339)
                    )
                val flexboxLayout = Views.findChildViewById(container, 2131363555) as FlexboxLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + container.resources.getResourceName(2131363555)
                    )
                val flexFieldBinding = ValuesFieldBinding(container, errorText, flexboxLayout)
                val flexInflater = LayoutInflater.from(flexboxLayout.context)
                // Cards are sorted by orderId, and each one is inflated from the card layout,
                // added to the flexbox by hand and keyed by option id.
                val optionsMap = field.options
                    ?.sortedWith(OrderComparator<SelectionOption>())
                    ?.associate { option ->
                        val flexLayout = flexFieldBinding.valuesContainer
                        val inflate = flexInflater.inflate(2131558513, flexLayout, false)
                        flexLayout.addView(inflate)
                        val imageView = Views.findChildViewById(inflate, 2131362606) as LokalImageView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + inflate.resources.getResourceName(2131362606)
                            )
                        val text = Views.findChildViewById(inflate, 2131363351) as TextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + inflate.resources.getResourceName(2131363351)
                            )
                        val root = inflate as LinearLayout
                        val optionBinding = ImageOptionBinding(root, imageView, text)

                        text.text = option.title
                        val imageUrl = option.imageUrl
                        // No image request is made for options without an image URL.
                        if (imageUrl != null) {
                            loadImageInto(imageView, imageUrl, RoundedIconBinder)
                        }

                        // Card taps go through ClickListenerWrapper, like list item and picker
                        // taps.
                        root.setOnClickListener(
                            ClickListenerWrapper(FeedbackOptionClickListener(0, selectionItem, option, this), 0)
                        )

                        option.id to optionBinding
                    }

                // Cards show selection through the root's selected state and a bold title, set by
                // ChipSelectionUpdater rather than applyCheckedStyle.
                val updateSelected = ChipSelectionUpdater(optionsMap, this)
                selectedOptionsLiveData.observe(
                    lifecycleOwner,
                    updateSelected
                )

                formHelper.viewModel.showErrors.combine(errorMessageLiveData)
                    .observe(
                        lifecycleOwner,
                        ErrorTextBinder(flexFieldBinding)
                    )

                formHelper.combineEnabled(enabledLiveData)
                    .observe(lifecycleOwner, ValuesEnabledBinder(flexFieldBinding))
            }
            // endregion

            else -> {
            }
        }

        // Registered for every render style, including a style that adds no option views.
        selectionItem.errorEvents.observe(
            /* owner = */ lifecycleOwner,
            /* observer = */ EventObserver(SelectionSetCallback(selectionItem))
        )
    }

    /**
     * Logs a value_toggled tap with the field name, the option id and yes or no. It then applies
     * the toggle to the item and only after that saves a draft, so the saved draft includes the
     * change.
     */
    fun onOptionToggled(item: SelectionItem, option: SelectionOption, checked: Boolean) {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.putIfNotEmpty("field_name", item.dataModel.fieldName)
        eventBuilder.putIfNotEmpty("option_id", option.id.toString())
        eventBuilder.putIfNotEmpty("selected", if (checked) "yes" else "no")
        formHelper.trackFormTapInteraction("value_toggled", eventBuilder)
        item.toggleOption(option, checked)
        formHelper.saveDraft()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The view must implement Checkable, otherwise the cast throws. Chips show their close
         * icon only while checked and take a text color from one of two theme attributes. Any
         * other view switches between bold and normal type.
         */
        fun applyCheckedStyle(textView: TextView, checked: Boolean) {
            val checkedView = textView as Checkable
            checkedView.setChecked(checked)
            if (textView is Chip) {
                // Text color is resolved from the chip's own context, so it follows that context's
                // theme.
                val chip = textView
                chip.isCloseIconVisible = checked
                val context = chip.context
                textView.setTextColor(
                    ThemeUtils.resolveThemeAttr(
                        context,
                        if (checked) R.attr.colorOnPrimary else R.attr.colorOnSurface
                    )
                )
            } else {
                textView.setTypeface(
                    null,
                    if (checked) Typeface.BOLD else Typeface.NORMAL
                )
            }
        }

        /**
         * Loads url as a bitmap and passes the view and the bitmap to action. The view is held
         * only through a weak reference, so a pending load does not keep it alive. The result is
         * dropped if the view has been collected first.
         */
        fun <V : View> loadImageInto(
            view: V,
            url: String,
            action: (V, Bitmap) -> Unit
        ) {
            val weakReference = WeakReference(view)
            // Glide.with(view) ties the request to the view's context.
            val request = Glide.with(view)
                .asBitmap()
                .load(url)
            request.into(
                object : ImageTargetBase<Bitmap>() {
                    // Nothing needs undoing when the load is cleared, because only action touches
                    // the view.
                    override fun onLoadCleared(drawable: Drawable?) = Unit

                    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                        val chip = weakReference.get()
                        if (chip != null) {
                            action(chip, resource)
                        }
                    }
                }
            )
        }

        /**
         * Inflates the base layout for FormFieldViewHolder. When p3 is true the view is attached
         * to p2, which must then be non-null.
         */
        object SelectionBindingInflater : Function3<
                /* p1 = */ LayoutInflater,
                /* p2 = */ ViewGroup?,
                /* p3 = */ Boolean,
                /* R = */ DynamicFormSelectionFieldBaseBinding> {
            override fun invoke(
                p1: LayoutInflater,
                p2: ViewGroup?,
                p3: Boolean
            ): DynamicFormSelectionFieldBaseBinding {
                val inflate = p1.inflate(R.layout.dynamic_form_selection_field_base, p2, false)
                if (p3) {
                    p2!!.addView(inflate)
                }
                // id always holds the last id looked up, so the exception below names whichever
                // required view was missing first.
                var id = R.id.ltv_field_title
                val field = Views.findChildViewById(inflate, id) as LokalTextView?
                if (field != null) {
                    id = R.id.title_gone_space
                    val space = Views.findChildViewById(inflate, id) as Space?
                    if (space != null) {
                        return DynamicFormSelectionFieldBaseBinding(
                            inflate as LinearLayout,
                            field,
                            space
                        )
                    }
                }
                val resName: String = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resName")
            }
        }
    }
}
