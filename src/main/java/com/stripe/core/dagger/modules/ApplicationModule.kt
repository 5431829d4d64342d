package com.stripe.core.dagger.modules

import android.app.Application
import android.content.ContentResolver
import dagger.Module
import dagger.Provides
import java.io.File

/**
 * Each provider reads from the application on every call.
 */
@Module
class ApplicationModule(private val application: Application) {
    @Provides
    fun provideContentResolver(): ContentResolver = application.contentResolver

    @Provides
    fun provideFilesDirectory(): File = application.filesDir
}
