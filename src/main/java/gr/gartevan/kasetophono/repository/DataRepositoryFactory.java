/*
 * A Dagger Factory for the repository. It keeps six providers, and on each get it pulls one value
 * from every provider and passes them to the DataRepository constructor, so every call yields a
 * new repository. The static create method only forwards to the constructor.
 */
package gr.gartevan.kasetophono.repository;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.database.category.CategoryDao;
import gr.gartevan.kasetophono.database.category.PlaylistDao;
import gr.gartevan.kasetophono.database.category.TagDao;
import gr.gartevan.kasetophono.database.category.VideoDao;

import javax.inject.Provider;

/**
 * Builds DataRepository from its six providers, in the order AppComponent hands them.
 */
public final class DataRepositoryFactory implements Factory<DataRepository> {
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<CategoryDao> categoryDaoProvider;
    private final Provider<TagDao> tagDaoProvider;
    private final Provider<PlaylistDao> playlistDaoProvider;
    private final Provider<VideoDao> videoDaoProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * The parameters follow the DataRepository constructor's order: the client, the category, tag,
     * playlist and video DAOs, then the preferences. The fields are only stored here, and nothing
     * is resolved yet.
     */
    public DataRepositoryFactory(Provider<ApiClient> apiClientProvider, Provider<CategoryDao> categoryDaoProvider,
                                 Provider<TagDao> tagDaoProvider, Provider<PlaylistDao> playlistDaoProvider,
                                 Provider<VideoDao> videoDaoProvider, Provider<SharedPreferences> preferencesProvider) {
        this.apiClientProvider = apiClientProvider;
        this.categoryDaoProvider = categoryDaoProvider;
        this.tagDaoProvider = tagDaoProvider;
        this.playlistDaoProvider = playlistDaoProvider;
        this.videoDaoProvider = videoDaoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * The providers are resolved left to right in argument order, so any side effect of one
     * provider's get happens before the next provider's get.
     */
    @Override
    public DataRepository get() {
        return new DataRepository(apiClientProvider.get(), categoryDaoProvider.get(), tagDaoProvider.get(),
                playlistDaoProvider.get(), videoDaoProvider.get(), preferencesProvider.get());
    }

    /**
     * Takes the same six providers in the same order and returns a new factory wrapping them.
     */
    public static DataRepositoryFactory create(Provider<ApiClient> apiClientProvider,
                                               Provider<CategoryDao> categoryDaoProvider,
                                               Provider<TagDao> tagDaoProvider,
                                               Provider<PlaylistDao> playlistDaoProvider,
                                               Provider<VideoDao> videoDaoProvider,
                                               Provider<SharedPreferences> preferencesProvider) {
        return new DataRepositoryFactory(apiClientProvider, categoryDaoProvider, tagDaoProvider,
                playlistDaoProvider, videoDaoProvider, preferencesProvider);
    }
}
