package com.meldelor.aireply

import android.app.Application
import com.meldelor.aireply.di.appModule
import org.koin.core.context.startKoin

class AiReplyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // FloatingScreenViewModel injects its repository from this graph.
        startKoin {
            modules(appModule)
        }
    }
}
