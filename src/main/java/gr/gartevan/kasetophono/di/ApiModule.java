package gr.gartevan.kasetophono.di;

import gr.gartevan.kasetophono.ApiClient;

public class ApiModule {
    // Builds the backend API client with RxJava call adapters and Gson conversion.
    ApiClient provideApi(c.b.d.f_2 g) {

        k.u.b_2 builder = new k.u.b_2();
        // The base address is fixed in code, so every client built here talks to this one host.
        builder.c("https://app.musicservice.example");
        builder.a(k.z.a.h_2.d());
        builder.b(k.a0.a.a_2.f(g));

        return builder.e().b(ApiClient.class);

    }
}
