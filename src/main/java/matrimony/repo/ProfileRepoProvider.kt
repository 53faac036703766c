package matrimony.repo

import app.matrimony.form.ProfileRepository

/**
 * Factory that builds a ProfileRepository for one profile on each invoke.
 */
class ProfileRepoProvider(val profileId: Int, val repo: MatrimonyRepo) : () -> Any{
    override fun invoke(): Any {
        val api = repo.localDataSource.matrimonyApi()
        return ProfileRepository(profileId, api)
    }
}
