/*
 * Dagger factory that creates a new TagsViewModel on each get() call, taking the DataRepository
 * from the provider at that moment. create() wraps a provider, and newInstance() builds the view
 * model from a repository directly.
 */
package gr.gartevan.kasetophono.tags;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

public final class TagsViewModel_Factory implements Factory<TagsViewModel> {

    private final Provider<DataRepository> repositoryProvider;

    public TagsViewModel_Factory(Provider<DataRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static TagsViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
        return new TagsViewModel_Factory(repositoryProvider);
    }

    public static TagsViewModel newInstance(DataRepository repository) {
        return new TagsViewModel(repository);
    }

    @Override
    public TagsViewModel get() {
        return newInstance(repositoryProvider.get());
    }

}
