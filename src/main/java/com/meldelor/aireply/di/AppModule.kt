package com.meldelor.aireply.di

import com.meldelor.aireply.data.remote.api.GptApi
import com.meldelor.aireply.data.repository.GptRepositoryImpl
import com.meldelor.aireply.domain.repository.GptRepository
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.dsl.module

val appModule = module {
    single {
        HttpClient(OkHttp) {
            install(ContentNegotiation) {
                json(Json { ignoreUnknownKeys = true })
            }
        }
    }
    single { GptApi(get()) }
    single<GptRepository> { GptRepositoryImpl(get()) }
}
