/*
 * Checks the password-change form locally and, if every check passes, asks the cloud manager to
 * change the password on an I/O thread, with the result delivered on the main thread. Each outcome
 * goes to the output as a success or as a failure carrying a string resource ID. A successful
 * change also stores and saves the new password locally.
 */
package com.pelretra.isiclite.modules.cloud.edit

import android.util.Log
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.modules.cloud.CloudReturn
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class EditInteractor(private var output: EditContracts.InteractorOutput?): EditContracts.Interactor {

    private var disposable: Disposable? = null

    override fun unregister() {
        // After this no results are delivered, because every callback goes through output?.
        output = null
    }

    override fun getCurrentCloudUser(): String {
        // Returns an empty string when no cloud user is stored.
        return UserManager.appUser.cloudUser ?: ""
    }

    override fun editCloud(user: String, password: String, newPassword: String, confirmPassword: String){

        // The checks run in this order and stop at the first failure. A new password "abc" with
        // confirmation "abd" reports the mismatch, not the length. "abc 12" passes the 6 to 16
        // length check but fails on the space.
        if(user.isEmpty() || password.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()){
            output?.onEditCloudFailed(R.string.validate_all_fields_filled)
            return
        }

        if(newPassword != confirmPassword){
            output?.onEditCloudFailed(R.string.validate_cloud_new_password_confirmation)
            return
        }

        if((newPassword.length < 6) || (newPassword.length > 16)) {
            output?.onEditCloudFailed(R.string.validate_cloud_new_password_length)
            return
        }

        if(newPassword.contains(" ")){
            output?.onEditCloudFailed(R.string.validate_cloud_new_password_contains_white_spaces)
            return
        }

        disposable = CloudManager.cloudOperations(CloudManager.CloudOperation.MODIFY_PASSWORD, user, null,
            null, password, newPassword, null)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ cr: CloudReturn ->
                disposable?.dispose()
                if (cr.success) {
                    // The local copy is updated and DatabaseManager.save returns before the output
                    // is told, so the success dialog comes after the save call.
                    UserManager.appUser.cloudPassword = newPassword
                    DatabaseManager.save()
                    output?.onEditCloudSucceeded()
                } else {
                    when (cr.status) {
                        CloudReturn.Status.INVALID_PASS -> output?.onEditCloudFailed(R.string.cloud_error_wrong_pass)
                        else -> output?.onEditCloudFailed(R.string.cloud_change_password_failed)

                    }
                }

            }) { e: Throwable? ->
                disposable?.dispose()
                Log.e("GET BACKUP", e?.message.orEmpty())
                output?.onEditCloudFailed(R.string.cloud_change_password_failed)
            }
    }
}
