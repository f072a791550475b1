package com.telrerix.eventsential.api.system

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.telrerix.eventsential.EFApp
import timber.log.Timber

@SuppressLint("SpecifyJobSchedulerIdRange")
class PeriodicUpdateJob : JobService() {

    /**
     * Invoked by the Android OS when it is time for a periodic update.  This is an asynchronous
     * process, meaning that jobFinished must be called once it's complete.
     */

    override fun onStartJob(params: JobParameters?): Boolean {
        Timber.d("PeriodicUpdateJob started")

        // The app reports completion through this callback. Failure passes true to jobFinished,
        // which asks the system to reschedule the job.
        EFApp.instance.handlePeriodicUpdateJob(params, object : JobServiceCallback {
            override fun onSuccess(params: JobParameters) {
                Timber.d("Notified system that PeriodicUpdateJob has completed with status: success")
                this@PeriodicUpdateJob.jobFinished(params, false)
            }

            override fun onFailure(params: JobParameters) {
                Timber.d("Notified system that PeriodicUpdateJob has completed with status: failure")
                this@PeriodicUpdateJob.jobFinished(params, true)
            }
        })

        // Returning true tells the system that work continues after this method returns. The job
        // stays active until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Timber.w("PeriodicUpdateJob has been terminated by the system.")
        // Returning true asks the system to reschedule the job after stopping it.
        return true
    }
}
