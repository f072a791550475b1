/*
 * Exposes the CameraX ProcessCameraProvider to the UI as LiveData that is created on first read
 * and filled once the provider's asynchronous lookup completes.
 */
package com.telrerix.eventsential.util

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import timber.log.Timber

class QRScanViewModel(application: Application) : AndroidViewModel(application) {

    private var cameraProviderLiveData: MutableLiveData<ProcessCameraProvider>? = null
    val processCameraProvider: LiveData<ProcessCameraProvider>
        get() {
            // Only the first read starts the lookup. Later reads return the same LiveData, which
            // lives as long as the ViewModel.
            if (cameraProviderLiveData == null) {
                cameraProviderLiveData = MutableLiveData()
                val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
                    ProcessCameraProvider.getInstance(getApplication())
                // The callback runs on the main executor, because setting value on MutableLiveData
                // requires the main thread.
                cameraProviderFuture.addListener(
                    {
                        try {
                            val cameraProvider = cameraProviderFuture.get()
                            cameraProviderLiveData!!.value = cameraProvider
                        } catch (e: ExecutionException) {
                            Timber.e(e, "Unhandled exception")
                        } catch (e: InterruptedException) {
                            Timber.e(e, "Unhandled exception")
                        }
                    },
                    ContextCompat.getMainExecutor(getApplication())
                )
            }
            return cameraProviderLiveData!!
        }

}
