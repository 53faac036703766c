/*
 * Runs as a WorkManager job that submits a matrimony profile: it decodes the profile JSON, reads
 * the user id and last-updated page number from the job's input data, and derives a gender code.
 * It passes all of these to ProfilePresenter.saveProfileData with a callback that shows a generic
 * error toast on either an error or a failure.
 */
package lokal.feature.matrimony.workers;

import toast.ToastUtils;

import app.helpers2.FeatureFlags;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import matrimony.Gender;

import com.google.gson.Gson;

import lokal.feature.matrimony.R;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

import matrimony.api.ProfilePresenter;

import callback.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class MatrimonyFormUpdateWorker extends Worker {
    public final Context context;

    public MatrimonyFormUpdateWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // A missing key gives a null string, which Gson turns into a null ProfileData.
        String profileData = getInputData().getString("matrimony_profile_data");
        ProfileData profileDataObj = new Gson().fromJson(profileData, ProfileData.class);

        int userId = 0;
        // The instanceof test keeps userId at 0 when the key is absent or holds a non-Integer such
        // as a Long, so the cast cannot fail.
        if (getInputData().getKeyValueMap().get("matrimony_user_id") instanceof Integer) {
            userId = (int) getInputData().getKeyValueMap().get("matrimony_user_id");
        }

        int lastUpdatedPageNo = 0;
        if (getInputData().getKeyValueMap().get("matrimony_last_updated_page_no") instanceof Integer) {
            lastUpdatedPageNo = (int) getInputData().getKeyValueMap().get("matrimony_last_updated_page_no");
        }

        // The code is sent as the enum ordinal, so reordering Gender changes the number the server
        // receives. Any profile that isFemale rejects is sent as male.
        int userGenderType;
        if (FeatureFlags.isFemale(profileDataObj)) {
            userGenderType = Gender.FEMALE.ordinal();
        } else {
            userGenderType = Gender.MALE.ordinal();
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean succeeded = new AtomicBoolean(false);
        ProfilePresenter profilePresenter = new ProfilePresenter(context, new CompositeDisposable());
        profilePresenter.saveProfileData(userId, profileDataObj, userGenderType, lastUpdatedPageNo, false, new ApiCallback() {
            @Override
            public final void onSuccess(Object result) {
                String response = (String) result;
                succeeded.set(true);
                latch.countDown();
            }

            @Override
            public final void onError(String error) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
                latch.countDown();
            }

            @Override
            public final void onFailure(String message) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
                latch.countDown();
            }
        });
        // The job waits for the upload to finish and asks for a retry if it did not succeed.
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return ListenableWorker.Result.retry();
        }
        return succeeded.get() ? ListenableWorker.Result.success() : ListenableWorker.Result.retry();
    }
}
