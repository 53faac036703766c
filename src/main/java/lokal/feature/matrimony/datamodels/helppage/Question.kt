/*
 * Holds a help-page question with its answer options and card type, filled from JSON by Gson and
 * passed between components as a Parcelable. writeToParcel writes the scalar fields, then the
 * options, then the card type name. createFromParcel reads that same sequence back and hands each
 * option to Option.CREATOR. Both sides must stay in step, since Parcel values carry no field
 * names.
 */
package lokal.feature.matrimony.datamodels.helppage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import lokal.libraries.common.api.datamodels.matrimony.CardType

data class Question(
    @SerializedName("id")
    val questionId: Int,
    @SerializedName("question_title")
    val questionTitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("is_mandatory")
    private val isMandatory: Boolean,
    @SerializedName("field_type")
    private val fieldType: Int,
    @SerializedName("creative")
    val creative: String?,
    @SerializedName("options")
    val options: List<Option>,
    override var cardType: CardType
) : CustomerFeedback(), Parcelable {
    /**
     * Placeholder instance: id and field type -1, empty strings, no options, and the FAQ_CARD
     * type.
     */
    constructor() : this(
        -1,
        "",
        "",
        false,
        -1,
        "",
        emptyList(),
        CardType.FAQ_CARD
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questionId)
        dest.writeString(questionTitle)
        dest.writeString(description)
        // Stored as 1 or 0 so that createFromParcel can rebuild it with a nonzero check.
        dest.writeInt(if (isMandatory) 1 else 0)
        dest.writeInt(fieldType)
        dest.writeString(creative)
        // Options are written as a count followed by each option's own parcel data
        dest.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(dest, flags)
        }
        dest.writeString(cardType.name)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            val questionId = parcel.readInt()
            val questionTitle = parcel.readString()
            val description = parcel.readString()
            val isMandatory = parcel.readInt() != 0
            val fieldType = parcel.readInt()
            val creative = parcel.readString()
            // This count decides how many Option records to read. With 0, the loop is skipped and
            // options stays empty.
            val optionCount = parcel.readInt()
            val options = ArrayList<Option>(optionCount)
            var index = 0
            while (index != optionCount) {
                options.add(Option.CREATOR.createFromParcel(parcel))
                index++
            }
            // Read last because writeToParcel writes it after the options. valueOf throws on a
            // null or unknown name.
            val cardType = CardType.valueOf(parcel.readString()!!)
            return Question(
                questionId,
                questionTitle,
                description,
                isMandatory,
                fieldType,
                creative,
                options,
                cardType
            )
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }

}
