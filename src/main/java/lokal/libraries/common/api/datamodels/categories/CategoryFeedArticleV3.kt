/*
 * Groups four optional AdsConfigV3 settings, read by Gson from the feed, article_swipe,
 * article_scroll and unified_feed JSON fields, and makes them Parcelable. Each slot is written as
 * a 0/1 presence flag followed, when 1, by the nested config's own parcel data. The parcel
 * constructor reads the slots back in the same fixed order: feed, articleSwipe, articleScroll,
 * unifiedFeed. Because the properties are var, they can be reassigned after parsing.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class CategoryFeedArticleV3(
    @SerializedName("feed")
    var feed: AdsConfigV3? = null,
    @SerializedName("article_swipe")
    var articleSwipe: AdsConfigV3? = null,
    @SerializedName("article_scroll")
    var articleScroll: AdsConfigV3? = null,
    @SerializedName("unified_feed")
    var unifiedFeed: AdsConfigV3? = null
):Parcelable {






    constructor(parcel: Parcel) : this(
        parcel.let {
            // A 0 flag leaves the slot null without calling the nested creator, so a parcel of
            // four zeros restores an instance with every config null.
            if (it.readInt() == 0) it.run { null } else parcelableCreator<AdsConfigV3>().createFromParcel(it)
        },
        parcel.let {
            if (it.readInt() == 0) it.run { null } else parcelableCreator<AdsConfigV3>().createFromParcel(it)
        },
        parcel.let {
            if (it.readInt() == 0) it.run { null } else parcelableCreator<AdsConfigV3>().createFromParcel(it)
        },
        parcel.let {
            if (it.readInt() == 0) it.run { null } else parcelableCreator<AdsConfigV3>().createFromParcel(it)
        }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (feed == null) this.writeInt(0) else {
                this.writeInt(1)
                // The !! is needed because a mutable var property cannot be smart-cast after the
                // null check above.
                feed!!.writeToParcel(dest, flags)
            }
            if (articleSwipe == null) this.writeInt(0) else {
                this.writeInt(1)
                articleSwipe!!.writeToParcel(dest, flags)
            }
            if (articleScroll == null) this.writeInt(0) else {
                this.writeInt(1)
                articleScroll!!.writeToParcel(dest, flags)
            }
            if (unifiedFeed == null) this.writeInt(0) else {
                this.writeInt(1)
                unifiedFeed!!.writeToParcel(dest, flags)
            }
        }
    }
    companion object CREATOR : Parcelable.Creator<CategoryFeedArticleV3> {
        override fun createFromParcel(parcel: Parcel): CategoryFeedArticleV3 {
            return CategoryFeedArticleV3(parcel)
        }

        override fun newArray(size: Int): Array<CategoryFeedArticleV3?> {
            return arrayOfNulls(size)
        }
    }
}
