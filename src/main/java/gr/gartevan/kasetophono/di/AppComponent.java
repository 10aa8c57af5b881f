/*
 * Builds and holds the app's object graph from one Application: JSON parsing, the API client, the
 * database and its four DAOs, shared preferences, the data repository, seven view models, a view
 * model factory and a premium player manager. initialize() creates these providers in dependency
 * order, and each app-wide provider is cached so all consumers share one instance. The application
 * is injected first through inject(DaggerApplication) and receives a dispatching injector. Each
 * activity or service is then injected through the map entry for its class. That entry creates a
 * small subcomponent that keeps nothing of its own and copies values from the outer component's
 * providers into the instance's fields.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.AppViewModelFactory_Factory;
import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.CategoryDao;
import gr.gartevan.kasetophono.database.category.PlaylistDao;
import gr.gartevan.kasetophono.database.category.TagDao;
import gr.gartevan.kasetophono.database.category.VideoDao;
import gr.gartevan.kasetophono.main.MainActivity;
import gr.gartevan.kasetophono.main.MainActivityMembersInjector;
import gr.gartevan.kasetophono.main.MainViewModel;
import gr.gartevan.kasetophono.main.MainViewModelFactory;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.player.PlayerActivityInjector;
import gr.gartevan.kasetophono.player.PlayerService;
import gr.gartevan.kasetophono.player.PlayerServiceInjector;
import gr.gartevan.kasetophono.player.PlayerViewModel;
import gr.gartevan.kasetophono.player.PlayerViewModel_Factory;
import gr.gartevan.kasetophono.player.premium.NaturalControlActivity;
import gr.gartevan.kasetophono.player.premium.NaturalControlActivityInjector;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivity;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivityInjector;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerManager;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerService;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerServiceInjector;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerViewModel;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerViewModelFactory;
import gr.gartevan.kasetophono.playlists.PlaylistsActivity;
import gr.gartevan.kasetophono.playlists.PlaylistsActivityInjector;
import gr.gartevan.kasetophono.playlists.PlaylistsViewModel;
import gr.gartevan.kasetophono.playlists.PlaylistsViewModelFactory;
import gr.gartevan.kasetophono.repository.DataRepository;
import gr.gartevan.kasetophono.repository.DataRepositoryFactory;
import gr.gartevan.kasetophono.splash.SplashActivity;
import gr.gartevan.kasetophono.splash.SplashActivityInjector;
import gr.gartevan.kasetophono.splash.SplashViewModel;
import gr.gartevan.kasetophono.splash.SplashViewModelFactory;
import gr.gartevan.kasetophono.subscription.SubscriptionActivity;
import gr.gartevan.kasetophono.subscription.SubscriptionActivityInjector;
import gr.gartevan.kasetophono.subscription.SubscriptionViewModel;
import gr.gartevan.kasetophono.subscription.SubscriptionViewModelFactory;
import gr.gartevan.kasetophono.tags.TagsActivity;
import gr.gartevan.kasetophono.tags.TagsActivityInjector;
import gr.gartevan.kasetophono.tags.TagsViewModel;
import gr.gartevan.kasetophono.tags.TagsViewModel_Factory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Instances come only from builder().build(), because the constructor is private. Every provider
 * field below is assigned once in initialize() and is never reassigned.
 */
public final class AppComponent implements ApplicationComponent {
  /**
   * Returns the exact Application handed to the builder on every get(). The database, shared
   * preferences, subscription view model and premium player manager are built from it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Maps each view model class to its uncached provider. It is read only when
   * appViewModelFactoryProvider is built, so adding a view model means adding a put for it before
   * build().
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelOf;

  private Provider<Gson> gsonProvider;

  private Provider<ApiClient> apiClientProvider;

  /**
   * Cached, so the four DAO providers below all draw from a single database instance.
   */
  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<CategoryDao> categoryDaoProvider;

  private Provider<TagDao> tagDaoProvider;

  private Provider<PlaylistDao> playlistDaoProvider;

  private Provider<VideoDao> videoDaoProvider;

  /**
   * Cached, so every view model, PlayerService and the premium player manager share one repository
   * instance.
   */
  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<TagsViewModel> tagsViewModelProvider;

  private Provider<PlaylistsViewModel> playlistsViewModelProvider;

  private Provider<PlayerViewModel> playerViewModelProvider;

  private Provider<PremiumPlayerViewModel> premiumPlayerViewModelProvider;

  private Provider<SubscriptionViewModel> subscriptionViewModelProvider;

  /**
   * Cached, so every activity that receives a view model factory gets the same AppViewModelFactory
   * object.
   */
  private Provider<AppViewModelFactory> appViewModelFactoryProvider;

  /**
   * Cached, so PremiumPlayerActivity, NaturalControlActivity and PremiumPlayerService all receive
   * the same manager.
   */
  private Provider<PremiumPlayerManager> premiumPlayerManagerProvider;

  /**
   * The ten builder providers are not cached. Each get() returns a new factory, which holds no
   * state, so a fresh one behaves the same as a reused one.
   */
  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<TagsActivitySubcomponent.Builder> tagsActivitySubcomponentBuilderProvider;

  private Provider<PlaylistsActivitySubcomponent.Builder> playlistsActivitySubcomponentBuilderProvider;

  private Provider<PlayerActivitySubcomponent.Builder> playerActivitySubcomponentBuilderProvider;

  private Provider<PremiumPlayerActivitySubcomponent.Builder>
      premiumPlayerActivitySubcomponentBuilderProvider;

  private Provider<SubscriptionActivitySubcomponent.Builder>
      subscriptionActivitySubcomponentBuilderProvider;

  private Provider<NaturalControlActivitySubcomponent.Builder>
      naturalControlActivitySubcomponentBuilderProvider;

  private Provider<PlayerServiceSubcomponent.Builder> playerServiceSubcomponentBuilderProvider;

  private Provider<PremiumPlayerServiceSubcomponent.Builder>
      premiumPlayerServiceSubcomponentBuilderProvider;

  /**
   * Cached, and injected directly into MainActivity and PremiumPlayerActivity as well as into the
   * repository and most view models.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * All providers are assigned here before the instance is returned, so no inject call can see an
   * unset field.
   */
  private AppComponent(AppModule appModuleParam, ApiModule apiModuleParam,
      Application applicationParam) {
    initialize(appModuleParam, apiModuleParam, applicationParam);
  }

  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Gives the application a dispatching injector. Without this step, later per-class injection has
   * no injector to look up activities or services in.
   */
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * The raw MapProviderFactory.Builder and MapBuilder used below are what make these casts
   * unchecked.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final Application applicationParam) {
    // Each anonymous provider captures this component, so the factory it returns can create inner
    // subcomponent classes that read the outer provider fields. These are set first but are only
    // read when an injection map is built.
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<SplashActivitySubcomponent.Builder>() {
          @Override
          public SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentFactory();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    this.tagsActivitySubcomponentBuilderProvider =
        new Provider<TagsActivitySubcomponent.Builder>() {
          @Override
          public TagsActivitySubcomponent.Builder get() {
            return new TagsActivitySubcomponentFactory();
          }
        };
    this.playlistsActivitySubcomponentBuilderProvider =
        new Provider<PlaylistsActivitySubcomponent.Builder>() {
          @Override
          public PlaylistsActivitySubcomponent.Builder get() {
            return new PlaylistsActivitySubcomponentFactory();
          }
        };
    this.playerActivitySubcomponentBuilderProvider =
        new Provider<PlayerActivitySubcomponent.Builder>() {
          @Override
          public PlayerActivitySubcomponent.Builder get() {
            return new PlayerActivitySubcomponentFactory();
          }
        };
    this.premiumPlayerActivitySubcomponentBuilderProvider =
        new Provider<PremiumPlayerActivitySubcomponent.Builder>() {
          @Override
          public PremiumPlayerActivitySubcomponent.Builder get() {
            return new PremiumPlayerActivitySubcomponentFactory();
          }
        };
    this.subscriptionActivitySubcomponentBuilderProvider =
        new Provider<SubscriptionActivitySubcomponent.Builder>() {
          @Override
          public SubscriptionActivitySubcomponent.Builder get() {
            return new SubscriptionActivitySubcomponentFactory();
          }
        };
    this.naturalControlActivitySubcomponentBuilderProvider =
        new Provider<NaturalControlActivitySubcomponent.Builder>() {
          @Override
          public NaturalControlActivitySubcomponent.Builder get() {
            return new NaturalControlActivitySubcomponentFactory();
          }
        };
    this.playerServiceSubcomponentBuilderProvider =
        new Provider<PlayerServiceSubcomponent.Builder>() {
          @Override
          public PlayerServiceSubcomponent.Builder get() {
            return new PlayerServiceSubcomponentFactory();
          }
        };
    this.premiumPlayerServiceSubcomponentBuilderProvider =
        new Provider<PremiumPlayerServiceSubcomponent.Builder>() {
          @Override
          public PremiumPlayerServiceSubcomponent.Builder get() {
            return new PremiumPlayerServiceSubcomponentFactory();
          }
        };

    // Unlike the view model providers further down, every provider in this block is passed through
    // DoubleCheck.provider. A new app-wide dependency added here should follow the same pattern.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(appModuleParam));
    // Takes the cached gsonProvider, so the first get() builds Retrofit with the shared Gson, and
    // every later get() returns that same ApiClient.
    this.apiClientProvider =
        DoubleCheck.provider(ApiProviderFactory.create(apiModuleParam, gsonProvider));
    // This must come before the database and preferences providers, which take applicationProvider
    // as an argument.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Every DAO provider on the following lines wraps this provider. It must therefore be assigned
    // before them, or they would capture null.
    this.appDatabaseProvider =
        DoubleCheck.provider(DatabaseFactory.create(appModuleParam, applicationProvider));
    this.categoryDaoProvider =
        DoubleCheck.provider(CategoryDaoFactory.create(appModuleParam, appDatabaseProvider));
    this.tagDaoProvider =
        DoubleCheck.provider(TagDaoFactory.create(appModuleParam, appDatabaseProvider));
    this.playlistDaoProvider =
        DoubleCheck.provider(PlaylistDaoFactory.create(appModuleParam, appDatabaseProvider));
    this.videoDaoProvider =
        DoubleCheck.provider(VideoDaoFactory.create(appModuleParam, appDatabaseProvider));
    // Assigned before dataRepositoryProvider, which lists it among its six inputs.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam, applicationProvider));
    // Nothing is built here: the DoubleCheck wrapper defers creation until the first get(). After
    // that, every consumer receives the same repository.
    this.dataRepositoryProvider =
        DoubleCheck.provider(
            DataRepositoryFactory.create(
                apiClientProvider,
                categoryDaoProvider,
                tagDaoProvider,
                playlistDaoProvider,
                videoDaoProvider,
                sharedPreferencesProvider));
    // View model factories are not passed through DoubleCheck.provider. Each one takes
    // dataRepositoryProvider, which must already be set at this point.
    this.splashViewModelProvider =
        SplashViewModelFactory.create(
            dataRepositoryProvider, apiClientProvider, sharedPreferencesProvider);
    // This view model and most of the others also get the shared preferences directly, alongside
    // the repository.
    this.mainViewModelProvider =
        MainViewModelFactory.create(dataRepositoryProvider, sharedPreferencesProvider);
    // TagsViewModel takes only the repository, unlike its neighbours.
    this.tagsViewModelProvider = TagsViewModel_Factory.create(dataRepositoryProvider);
    this.playlistsViewModelProvider =
        PlaylistsViewModelFactory.create(dataRepositoryProvider, sharedPreferencesProvider);
    // PlayerViewModel and SplashViewModel also take the API client directly, not only through the
    // repository.
    this.playerViewModelProvider =
        PlayerViewModel_Factory.create(
            dataRepositoryProvider, apiClientProvider, sharedPreferencesProvider);
    this.premiumPlayerViewModelProvider =
        PremiumPlayerViewModelFactory.create(dataRepositoryProvider, sharedPreferencesProvider);
    // This is the only view model built with the Application itself, through applicationProvider.
    this.subscriptionViewModelProvider =
        SubscriptionViewModelFactory.create(
            applicationProvider, apiClientProvider, dataRepositoryProvider,
            sharedPreferencesProvider);

    // The capacity of 7 matches the seven puts that follow, one per view model class.
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(7);
    viewModelMapBuilder.put(SplashViewModel.class, splashViewModelProvider);
    viewModelMapBuilder.put(MainViewModel.class, mainViewModelProvider);
    viewModelMapBuilder.put(TagsViewModel.class, tagsViewModelProvider);
    viewModelMapBuilder.put(PlaylistsViewModel.class, playlistsViewModelProvider);
    viewModelMapBuilder.put(PlayerViewModel.class, playerViewModelProvider);
    viewModelMapBuilder.put(PremiumPlayerViewModel.class, premiumPlayerViewModelProvider);
    viewModelMapBuilder.put(SubscriptionViewModel.class, subscriptionViewModelProvider);
    // appViewModelFactoryProvider is created from this map, so the map must be complete before the next
    // statement.
    this.mapOfClassOfAndProviderOfViewModelOf = viewModelMapBuilder.build();

    // The cached factory keeps the map of uncached providers. Activities therefore share one
    // factory, while view model creation still goes through each provider every time.
    this.appViewModelFactoryProvider =
        DoubleCheck.provider(AppViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelOf));
    // Created last because it needs the preferences and repository providers assigned above. The
    // DoubleCheck wrapper means it is built only on first use.
    this.premiumPlayerManagerProvider =
        DoubleCheck.provider(
            PremiumPlayerFactory.create(
                appModuleParam,
                applicationProvider,
                sharedPreferencesProvider,
                dataRepositoryProvider));
  }

  /**
   * This is the entry point the application calls on itself. It must run before any activity is
   * injected, because activity injection relies on the dispatching setup.
   */
  @Override
  public void inject(DaggerApplication app) {
    injectDaggerApplication(app);
  }

  /**
   * The map is rebuilt on each call. Its keys are the ten injectable classes, and each value is
   * that class's builder provider.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfFactoryOf() {
    // The capacity of 10 matches the ten puts below. An activity or service whose class is missing
    // from these keys has no injector bound, and dispatching to it fails.
    MapBuilder mapBuilder = MapBuilder.newMapBuilder(10);
    mapBuilder.put(SplashActivity.class, splashActivitySubcomponentBuilderProvider);
    mapBuilder.put(MainActivity.class, mainActivitySubcomponentBuilderProvider);
    mapBuilder.put(TagsActivity.class, tagsActivitySubcomponentBuilderProvider);
    mapBuilder.put(PlaylistsActivity.class, playlistsActivitySubcomponentBuilderProvider);
    mapBuilder.put(PlayerActivity.class, playerActivitySubcomponentBuilderProvider);
    mapBuilder.put(PremiumPlayerActivity.class, premiumPlayerActivitySubcomponentBuilderProvider);
    mapBuilder.put(SubscriptionActivity.class, subscriptionActivitySubcomponentBuilderProvider);
    mapBuilder.put(NaturalControlActivity.class, naturalControlActivitySubcomponentBuilderProvider);
    mapBuilder.put(PlayerService.class, playerServiceSubcomponentBuilderProvider);
    mapBuilder.put(PremiumPlayerService.class, premiumPlayerServiceSubcomponentBuilderProvider);
    return mapBuilder.build();
  }

  /**
   * A new DispatchingAndroidInjector is created on every call, including once per activity
   * injection below. Each is backed by the same builder providers, so all of them dispatch
   * identically.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second, empty map means injectors are found only through the class-keyed map above,
    // never by a class-name key.
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Holds only the Application. The two modules are created fresh inside build(), so callers
   * cannot supply their own.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public ApplicationComponent.Builder setApplication(Application application) {
      application(application);
      return this;
    }

    /**
     * A null application throws at once, when it is set, rather than later in build().
     */
    public Builder application(Application application) {
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws if setApplication was never called. For example, builder().build() alone fails
      // here, before any provider exists.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // The modules are created before initialize() runs, and initialize() wires every provider
      // from them.
      return new AppComponent(new AppModule(), new ApiModule(), application);
    }
  }

  /**
   * Each factory follows the same path. For example, a SplashActivity looked up in the dispatching
   * map leads to this factory's create(activity), which null-checks the activity and returns a new
   * subcomponent whose inject fills its fields.
   */
  private final class SplashActivitySubcomponentFactory
      implements SplashActivitySubcomponent.Builder {
    @Override
    public SplashActivitySubcomponent create(SplashActivity activity) {
      // A null activity throws NullPointerException here, before any subcomponent is made.
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    /**
     * The activity is not stored. Injection reads only the outer component's providers, so the
     * subcomponent has no state of its own.
     */
    private SplashActivitySubcomponentImpl(SplashActivity splashActivity) {
      
    }

    /**
     * The dispatching injector is set first, then the view model factory taken from
     * appViewModelFactoryProvider.get().
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // Each activity receives its own new dispatching injector object, built by
      // getDispatchingAndroidInjectorOfObject().
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SplashActivityInjector.injectViewModelFactory(instance, appViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
      
    }
  }

  private final class MainActivitySubcomponentFactory
      implements MainActivitySubcomponent.Builder {
    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity mainActivity) {
      
    }

    /**
     * Sets three fields in order: the dispatching injector, the shared view model factory, and the
     * cached shared preferences.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MainActivityMembersInjector.injectViewModelFactory(
          instance, appViewModelFactoryProvider.get());
      MainActivityMembersInjector.injectPreferences(
          instance, sharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
      
    }
  }

  private final class TagsActivitySubcomponentFactory
      implements TagsActivitySubcomponent.Builder {
    @Override
    public TagsActivitySubcomponent create(TagsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TagsActivitySubcomponentImpl(activity);
    }
  }

  private final class TagsActivitySubcomponentImpl implements TagsActivitySubcomponent {
    private TagsActivitySubcomponentImpl(TagsActivity tagsActivity) {
      
    }

    /**
     * Like the other activities, this one receives only the dispatching injector and the shared
     * view model factory.
     */
    private TagsActivity injectTagsActivity(TagsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      TagsActivityInjector.injectViewModelFactory(instance, appViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(TagsActivity activity) {
      injectTagsActivity(activity);
      
    }
  }

  private final class PlaylistsActivitySubcomponentFactory
      implements PlaylistsActivitySubcomponent.Builder {
    @Override
    public PlaylistsActivitySubcomponent create(PlaylistsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PlaylistsActivitySubcomponentImpl(activity);
    }
  }

  private final class PlaylistsActivitySubcomponentImpl
      implements PlaylistsActivitySubcomponent {
    private PlaylistsActivitySubcomponentImpl(PlaylistsActivity playlistsActivity) {
      
    }

    /**
     * The view model factory injected here is the same cached AppViewModelFactory instance that
     * the other activities receive.
     */
    private PlaylistsActivity injectPlaylistsActivity(PlaylistsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlaylistsActivityInjector.injectViewModelFactory(
          instance, appViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PlaylistsActivity activity) {
      injectPlaylistsActivity(activity);
      
    }
  }

  private final class PlayerActivitySubcomponentFactory
      implements PlayerActivitySubcomponent.Builder {
    @Override
    public PlayerActivitySubcomponent create(PlayerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PlayerActivitySubcomponentImpl(activity);
    }
  }

  private final class PlayerActivitySubcomponentImpl implements PlayerActivitySubcomponent {
    private PlayerActivitySubcomponentImpl(PlayerActivity playerActivity) {
      
    }

    /**
     * The injector and view model factory are the only two fields set here, exactly as for
     * TagsActivity and PlaylistsActivity.
     */
    private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlayerActivityInjector.injectViewModelFactory(
          instance, appViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PlayerActivity activity) {
      injectPlayerActivity(activity);
      
    }
  }

  private final class PremiumPlayerActivitySubcomponentFactory
      implements PremiumPlayerActivitySubcomponent.Builder {
    @Override
    public PremiumPlayerActivitySubcomponent create(PremiumPlayerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PremiumPlayerActivitySubcomponentImpl(activity);
    }
  }

  private final class PremiumPlayerActivitySubcomponentImpl
      implements PremiumPlayerActivitySubcomponent {
    private PremiumPlayerActivitySubcomponentImpl(PremiumPlayerActivity premiumPlayerActivity) {
      
    }

    /**
     * Three fields are set: the player manager, the view model factory (through
     * injectViewModelFactory) and the preferences. The manager comes from the same provider used by
     * NaturalControlActivity and PremiumPlayerService.
     */
    private PremiumPlayerActivity injectPremiumPlayerActivity(PremiumPlayerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PremiumPlayerActivityInjector.injectPlayerManager(
          instance, premiumPlayerManagerProvider.get());
      PremiumPlayerActivityInjector.injectViewModelFactory(
          instance, appViewModelFactoryProvider.get());
      PremiumPlayerActivityInjector.injectPreferences(
          instance, sharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(PremiumPlayerActivity activity) {
      injectPremiumPlayerActivity(activity);
      
    }
  }

  private final class SubscriptionActivitySubcomponentFactory
      implements SubscriptionActivitySubcomponent.Builder {
    @Override
    public SubscriptionActivitySubcomponent create(SubscriptionActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SubscriptionActivitySubcomponentImpl(activity);
    }
  }

  private final class SubscriptionActivitySubcomponentImpl
      implements SubscriptionActivitySubcomponent {
    private SubscriptionActivitySubcomponentImpl(SubscriptionActivity subscriptionActivity) {
      
    }

    /**
     * SubscriptionViewModel, obtained through this factory, is the only view model built with the
     * Application.
     */
    private SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SubscriptionActivityInjector.injectViewModelFactory(
          instance, appViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SubscriptionActivity activity) {
      injectSubscriptionActivity(activity);
      
    }
  }

  private final class NaturalControlActivitySubcomponentFactory
      implements NaturalControlActivitySubcomponent.Builder {
    @Override
    public NaturalControlActivitySubcomponent create(NaturalControlActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NaturalControlActivitySubcomponentImpl(activity);
    }
  }

  private final class NaturalControlActivitySubcomponentImpl
      implements NaturalControlActivitySubcomponent {
    private NaturalControlActivitySubcomponentImpl(NaturalControlActivity naturalControlActivity) {
      
    }

    /**
     * No view model factory is injected here. Apart from the dispatching injector, this activity
     * depends only on the shared premium player manager.
     */
    private NaturalControlActivity injectNaturalControlActivity(NaturalControlActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // This manager is the same cached instance that PremiumPlayerActivity and
      // PremiumPlayerService receive, so all three act on one manager.
      NaturalControlActivityInjector.injectPlayerManager(
          instance, premiumPlayerManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(NaturalControlActivity activity) {
      injectNaturalControlActivity(activity);
      
    }
  }

  private final class PlayerServiceSubcomponentFactory
      implements PlayerServiceSubcomponent.Builder {
    @Override
    public PlayerServiceSubcomponent create(PlayerService service) {
      Preconditions.checkNotNull(service);
      return new PlayerServiceSubcomponentImpl(service);
    }
  }

  /**
   * Services receive no dispatching injector. Each gets a single field from the outer providers.
   */
  private final class PlayerServiceSubcomponentImpl implements PlayerServiceSubcomponent {
    private PlayerServiceSubcomponentImpl(PlayerService playerService) {
      
    }

    /**
     * The repository passed in is the cached instance shared with every view model.
     */
    private PlayerService injectPlayerService(PlayerService instance) {
      PlayerServiceInjector.injectRepository(instance, dataRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PlayerService service) {
      injectPlayerService(service);
      
    }
  }

  private final class PremiumPlayerServiceSubcomponentFactory
      implements PremiumPlayerServiceSubcomponent.Builder {
    @Override
    public PremiumPlayerServiceSubcomponent create(PremiumPlayerService service) {
      Preconditions.checkNotNull(service);
      return new PremiumPlayerServiceSubcomponentImpl(service);
    }
  }

  private final class PremiumPlayerServiceSubcomponentImpl
      implements PremiumPlayerServiceSubcomponent {
    private PremiumPlayerServiceSubcomponentImpl(PremiumPlayerService premiumPlayerService) {
      
    }

    /**
     * Only the cached premium player manager is injected, the same instance used by the two
     * premium activities.
     */
    private PremiumPlayerService injectPremiumPlayerService(PremiumPlayerService instance) {
      PremiumPlayerServiceInjector.injectPlayerManager(
          instance, premiumPlayerManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(PremiumPlayerService service) {
      injectPremiumPlayerService(service);
      
    }
  }
}
