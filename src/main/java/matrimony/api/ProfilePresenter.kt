/*
 * Sends profile requests through ProfileStatusApi and routes each response to an ApiCallback,
 * splitting outcomes into onSuccess, onError and onFailure. Every subscription made through
 * subscribeResult is added to the disposable given at construction, so dispose() cancels all of
 * them at once. statusApi is looked up from the context on every read rather than stored. The
 * nested adapter factory wraps another adapter so that observables of one kind are re-observed on
 * a fixed scheduler, and returns null for every other return type.
 */
package matrimony.api

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import device.ChangedFlags
import app.services.ProfileViewModelFactory
import callbacks.ApiCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.reflect.Type
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import services.ProfileStatusApi
import wg.D_2
import wg.q_2
import wg.y_2
import wg.z_2

class ProfilePresenter(private val context: Context?, private val disposable: Eb.a_2?) {
    // Wraps the next call adapter so that the returned observables are observed on the given scheduler.
    class RxCallAdapterFactory2(scheduler: Db.b_2) : wg.c_2.a_2() {
        private val scheduler: Bb.k_2 = scheduler

        /**
         * Returns null for any return type whose raw class is not Bb.h_2, leaving those types to
         * other factories; otherwise it obtains an adapter from the retrofit argument and wraps
         * it.
         */
        override fun a(returnType: Type?, annotations: Array<Annotation>, retrofit: z_2): wg.c_2<*, *>? {
            if (D_2.e(returnType) != Bb.h_2::class.java) {
                return null
            }
            val wrappedCallAdapter = retrofit.c(this, returnType, annotations) as wg.c_2<Any?, Any?>
            return object : wg.c_2<Any?, Any?> {
                // The response type is passed through unchanged, so only the returned observable
                // differs from what the wrapped adapter produces.
                override fun a(): Type = wrappedCallAdapter.a()

                // The wrapped result is cast to Bb.h_2, which holds because a() has already
                // accepted only that raw type.
                override fun b(call: q_2<Any?>): Any =
                    (wrappedCallAdapter.b(call) as Bb.h_2<*>)
                        .a(scheduler)
            }
        }


    }

    interface ProfileComponentProvider {
        val component: ProfileViewModelFactory
    }

    val statusApi: ProfileStatusApi
        get() {
            val applicationService = p7.e_2.o(context, ProfileComponentProvider::class.java) as ProfileComponentProvider
            val component = applicationService.component
            return component.rxClientLazy.value
        }

    fun dispose() {
        disposable?.dispose()
    }

    /**
     * The id is read from default shared preferences under "lokal_id"; with a null context the
     * call is logged to Crashlytics and the request still goes out with a null id instead of
     * failing.
     */
    fun fetchMatrimonySelfProfiles(callback: ApiCallback<List<MatrimonySelfProfile>>) {
        val sharedPreferences: SharedPreferences? = if (context == null) {
            FirebaseCrashlytics.getInstance()
                .log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
        val id = sharedPreferences?.getString("lokal_id", null)
        val observable: Bb.h_2<y_2<List<MatrimonySelfProfile>>> = statusApi.getSelfProfiles(id)
        subscribeResult(observable, callback)
    }

    /**
     * The disposable must be non-null here, because onSubscribe adds the subscription with !!.
     * Each emitted response is split on t.a.d(): when it passes, the body goes to onSuccess and
     * may be null; otherwise the d field of the same object goes to onError.
     */
    fun <T> subscribeResult(observable: Bb.h_2<y_2<T>>, callback: ApiCallback<T>) {
        observable.d(Ub.a_2.b)
            .a(Db.a_2.a())
            .b(object : Bb.j<y_2<T>> {
                override fun onSubscribe(b: Eb.b_2) {
                    disposable!!.b(b)
                }

                override fun onNext(t: y_2<T>) {
                    if (t.a.d()) {
                        callback.onSuccess(t.b)
                    } else {
                        callback.onError(t.a.d)
                    }
                }

                // Errors raised by the stream go to onFailure with their message, which can be
                // null.
                override fun onError(e: Throwable) {
                    callback.onFailure(e.message)
                }

                override fun onComplete() {}
            })
    }

    /**
     * The ids are sent as strings in this order: self profile id, viewed profile id, then the self
     * profile's unlock package id.
     */
    fun fetchMatrimonyStatus(
        currentProfile: MatrimonyProfile,
        selfProfile: MatrimonySelfProfile,
        callback: ApiCallback<MatrimonyStatus?>
    ) {
        statusApi.getMatrimonyStatus(
            selfProfile.id.toString(), currentProfile.id.toString(),
            selfProfile.unlockPackageId.toString()
        )
            .d(Ub.a_2.b)
            .a(Db.a_2.a())
            .b(MatrimonyStatusSubscriber(this, callback))
    }

    /**
     * isNewlyAdded is encoded twice in the container, as a word and as a digit: true gives "True"
     * and "1", false gives "False" and "0".
     */
    fun saveProfileData(
        actionFlag: Int, data: ProfileData?, matrimonyId: Int, packageId: Int,
        isNewlyAdded: Boolean, callback: ApiCallback<String?>
    ) {
        val matrimonyProfilePackageId: String = packageId.toString()
        // The location id comes from ChangedFlags for the current context and is sent alongside
        // the profile data.
        val matrimonyProfileLocation: String =  ChangedFlags.getLocationId(context)
        val matrimonyProfileDataContainer = MatrimonyProfileDataContainer(
            data, matrimonyProfileLocation, matrimonyId, matrimonyProfilePackageId,
            if (isNewlyAdded) "True" else "False", (if (isNewlyAdded) 1 else 0).toString()
        )
        statusApi.updateProfile(actionFlag, matrimonyProfileDataContainer)
            .d(Ub.a_2.b)
            .a(Db.a_2.a())
            .b(ProfileSubscriber(this, callback))
    }

}
