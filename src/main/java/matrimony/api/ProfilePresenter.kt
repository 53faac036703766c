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
import userinfo.UserInfoUtils
import app.services.ProfileViewModelFactory
import callback.ApiCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.EntryPointAccessors
import java.lang.reflect.Type
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import services.ProfileStatusApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

class ProfilePresenter(val context: Context?, private val disposable: CompositeDisposable?) {
    // Wraps the next call adapter so that the returned observables are observed on the given scheduler.
    class RxCallAdapterFactory2(scheduler: Scheduler) : CallAdapter.Factory() {
        private val scheduler: Scheduler = scheduler

        /**
         * Returns null for any return type whose raw class is not Observable, leaving those types to
         * other factories; otherwise it obtains an adapter from the retrofit argument and wraps
         * it.
         */
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Observable::class.java) {
                return null
            }
            val wrappedCallAdapter = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any?, Any?>
            return object : CallAdapter<Any?, Any?> {
                // The response type is passed through unchanged, so only the returned observable
                // differs from what the wrapped adapter produces.
                override fun responseType(): Type = wrappedCallAdapter.responseType()

                // The wrapped result is cast to Observable, which holds because get() has already
                // accepted only that raw type.
                override fun adapt(call: Call<Any?>): Any =
                    (wrappedCallAdapter.adapt(call) as Observable<*>)
                        .observeOn(scheduler)
            }
        }


    }

    interface ProfileComponentProvider {
        val component: ProfileViewModelFactory
    }

    val statusApi: ProfileStatusApi
        get() {
            val applicationService = EntryPointAccessors.fromApplication(context!!, ProfileComponentProvider::class.java)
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
    fun fetchMatrimonySelfProfiles(callback: ApiCallback) {
        val sharedPreferences: SharedPreferences? = if (context == null) {
            FirebaseCrashlytics.getInstance()
                .log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
        val id = sharedPreferences?.getString("lokal_id", null)
        val observable: Observable<Response<List<MatrimonySelfProfile>>> = statusApi.getSelfProfiles(id)
        subscribeResult(observable, callback)
    }

    /**
     * The disposable must be non-null here, because onSubscribe adds the subscription with !!.
     * Each emitted response is split on t.a.d(): when it passes, the body goes to onSuccess and
     * may be null; otherwise the d field of the same object goes to onError.
     */
    fun <T> subscribeResult(observable: Observable<Response<T>>, callback: ApiCallback) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<T>> {
                override fun onSubscribe(b: Disposable) {
                    disposable!!.add(b)
                }

                override fun onNext(t: Response<T>) {
                    if (t.isSuccessful) {
                        callback.onSuccess(t.body())
                    } else {
                        callback.onError(t.message())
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
        callback: ApiCallback
    ) {
        subscribeResult(statusApi.getMatrimonyStatus(
            selfProfile.id.toString(), currentProfile.id.toString(),
            selfProfile.unlockedPackageId.toString()
        ), callback)
    }

    /**
     * Unlocks currentProfile for selfProfile through the unlock call of fetchMatrimonyStatus. A
     * reply with a status goes to onSuccess; a 402 reply (no unlocks left) ends in onComplete, so
     * the screen offers the packages; any other reply goes to onError and a failed call to
     * onFailure. Without a self profile nothing is sent and onError is called.
     */
    fun unlockProfile(
        currentProfile: MatrimonyProfile,
        selfProfile: MatrimonySelfProfile?,
        callback: app.callback.ApiCallback<MatrimonyStatus>
    ) {
        val self = selfProfile ?: return callback.onError("no self profile")
        statusApi.getMatrimonyStatus(self.id.toString(), currentProfile.id.toString(), self.unlockedPackageId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val status = response.body()
                when {
                    response.isSuccessful && status != null -> callback.onSuccess(status)
                    response.code() == 402 -> callback.onComplete()
                    else -> callback.onError(response.message())
                }
            }, { e -> callback.onFailure(e.message.orEmpty()) })
            .also { disposable?.add(it) }
    }

    /**
     * isNewlyAdded is encoded twice in the container, as a word and as a digit: true gives "True"
     * and "1", false gives "False" and "0".
     */
    fun saveProfileData(
        actionFlag: Int, data: ProfileData?, matrimonyId: Int, packageId: Int,
        isNewlyAdded: Boolean, callback: ApiCallback
    ) {
        val matrimonyProfilePackageId: String = packageId.toString()
        // The location id comes from UserInfoUtils for the current context and is sent alongside
        // the profile data.
        val matrimonyProfileLocation: String =  UserInfoUtils.getLocationId(context!!)
        val matrimonyProfileDataContainer = MatrimonyProfileDataContainer(
            data, matrimonyProfileLocation, matrimonyId, matrimonyProfilePackageId,
            if (isNewlyAdded) "True" else "False", (if (isNewlyAdded) 1 else 0).toString()
        )
        subscribeResult(statusApi.updateProfile(actionFlag, matrimonyProfileDataContainer), callback)
    }

}
