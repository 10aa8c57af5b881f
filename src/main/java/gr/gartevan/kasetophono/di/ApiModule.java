package gr.gartevan.kasetophono.di;

import com.google.gson.Gson;

import gr.gartevan.kasetophono.ApiClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {
    // Builds the backend API client with RxJava call adapters and Gson conversion.
    ApiClient provideApi(Gson gson) {

        Retrofit.Builder builder = new Retrofit.Builder();
        // The base address is fixed in code; the "kasetophono.api.url" system property points runs and
        // tests at the API's stand-in server on this machine instead.
        builder.baseUrl(System.getProperty("kasetophono.api.url", "https://app.musicservice.example"));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        return builder.build().create(ApiClient.class);

    }
}
