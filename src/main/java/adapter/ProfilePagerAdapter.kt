/*
 * Feeds the six pages of the classic profile form to the creation screen's view pager, in the
 * order that the form number extra counts them: personal, social, education, professional, extra
 * and contact info.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.fragment.ContactInfoFragment
import app.fragment.EducationInfoFragment
import app.fragment.ExtraInfoFragment
import app.fragment.PersonalInfoFragment
import app.fragment.ProfessionalInfoFragment
import app.fragment.SocialInfoFragment

class ProfilePagerAdapter(manager: FragmentManager, behavior: Int) : FragmentPagerAdapter(manager, behavior) {

    override fun getCount(): Int = 6

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> PersonalInfoFragment()
        1 -> SocialInfoFragment()
        2 -> EducationInfoFragment()
        3 -> ProfessionalInfoFragment()
        4 -> ExtraInfoFragment()
        else -> ContactInfoFragment()
    }
}
