/*
 * Reports a job's success or failure, handing back its parameters.
 */
package com.telrerix.eventsential.api.system

import android.app.job.JobParameters

interface JobServiceCallback {
    fun onSuccess(params: JobParameters)
    fun onFailure(params: JobParameters)
}
