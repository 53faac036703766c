/*
 * Handles a locale choice in a dialog. The which index selects from the activity's locale list,
 * the label text is updated, the choice is stored statically, and then the activity is recreated.
 */
package app.theme

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import lokal.libraries.design.TestDesignActivity

class LocaleDialogClickListener(
    private val activity: TestDesignActivity,
    private val textView: View?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val newLocale = activity.locales.value[which]
        (textView as TextView).text = "Locale: $newLocale"
        TestDesignActivity.selectedLocale = newLocale
        activity.recreate()
    }
}
