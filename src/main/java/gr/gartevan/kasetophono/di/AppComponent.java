package gr.gartevan.kasetophono.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.z;

import g.a.a_2;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.AppViewModelFactory_Factory;
import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.CategoryDao;
import gr.gartevan.kasetophono.database.category.SongDao;
import gr.gartevan.kasetophono.database.category.TrackDao;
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

/**
 * Root component. It holds one provider per dependency and creates the activity and service
 * subcomponents, which inject fields from those providers. The constructor is private, so
 * builder() is the only way to create one.
 */
public final class AppComponent implements ApplicationComponent {
  private a_2<Application> applicationProvider;

  private a_2<Map<Class<? extends z>, a_2<z>>> mapOfClassOfAndProviderOfViewModelOf;

  private a_2<c.b.d.f_2> gsonProvider;

  private a_2<ApiClient> apiClientProvider;

  private a_2<AppDatabase> appDatabaseProvider;

  private a_2<CategoryDao> categoryDaoProvider;

  private a_2<TrackDao> trackDaoProvider;

  private a_2<SongDao> songDaoProvider;

  private a_2<VideoDao> videoDaoProvider;

  private a_2<DataRepository> dataRepositoryProvider;

  private a_2<SplashViewModel> splashViewModelProvider;

  private a_2<MainViewModel> mainViewModelProvider;

  private a_2<TagsViewModel> tagsViewModelProvider;

  private a_2<PlaylistsViewModel> playlistsViewModelProvider;

  private a_2<PlayerViewModel> playerViewModelProvider;

  private a_2<PremiumPlayerViewModel> premiumPlayerViewModelProvider;

  private a_2<SubscriptionViewModel> subscriptionViewModelProvider;

  private a_2<AppViewModelFactory> appSettingsProvider;

  private a_2<PremiumPlayerManager> premiumPlayerControllerProvider;

  private a_2<SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private a_2<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private a_2<TagsActivitySubcomponent.Builder> tagsActivitySubcomponentBuilderProvider;

  private a_2<PlaylistsActivitySubcomponent.Builder> playlistsActivitySubcomponentBuilderProvider;

  private a_2<PlayerActivitySubcomponent.Builder> playerActivitySubcomponentBuilderProvider;

  private a_2<PremiumPlayerActivitySubcomponent.Builder>
      premiumPlayerActivitySubcomponentBuilderProvider;

  private a_2<SubscriptionActivitySubcomponent.Builder>
      subscriptionActivitySubcomponentBuilderProvider;

  private a_2<NaturalControlActivitySubcomponent.Builder>
      naturalControlActivitySubcomponentBuilderProvider;

  private a_2<PlayerServiceSubcomponent.Builder> playerServiceSubcomponentBuilderProvider;

  private a_2<PremiumPlayerServiceSubcomponent.Builder>
      premiumPlayerServiceSubcomponentBuilderProvider;

  private a_2<SharedPreferences> sharedPreferencesProvider;

  /**
   * The constructor only delegates. Every provider is assigned in initialize, so none of them can
   * be used before that call returns.
   */
  private AppComponent(AppModule appModuleParam, ApiModule apiModuleParam,
      Application applicationParam) {
    initialize(appModuleParam, apiModuleParam, applicationParam);
  }

  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Gives the application the injector built from the class-to-factory map, then returns the same
   * instance it was given.
   */
  private d.a.i.c_2 injectDaggerApplication(d.a.i.c_2 instance) {
    d.a.d_2.a(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Order matters here. Each factory receives the current value of the provider fields passed to
   * it, so a provider must be assigned before any line that passes it on. For example, assigning
   * gsonProvider after apiClientProvider would hand the API factory a null provider. The
   * subcomponent builder providers come first because they take no arguments.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final Application applicationParam) {
    // Each get() returns a new factory object. These factories read this component's fields only
    // when an injection runs, not when they are created.
    this.splashActivitySubcomponentBuilderProvider =
        new a_2<SplashActivitySubcomponent.Builder>() {
          @Override
          public SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentFactory();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new a_2<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    this.tagsActivitySubcomponentBuilderProvider =
        new a_2<TagsActivitySubcomponent.Builder>() {
          @Override
          public TagsActivitySubcomponent.Builder get() {
            return new TagsActivitySubcomponentFactory();
          }
        };
    this.playlistsActivitySubcomponentBuilderProvider =
        new a_2<PlaylistsActivitySubcomponent.Builder>() {
          @Override
          public PlaylistsActivitySubcomponent.Builder get() {
            return new PlaylistsActivitySubcomponentFactory();
          }
        };
    this.playerActivitySubcomponentBuilderProvider =
        new a_2<PlayerActivitySubcomponent.Builder>() {
          @Override
          public PlayerActivitySubcomponent.Builder get() {
            return new PlayerActivitySubcomponentFactory();
          }
        };
    this.premiumPlayerActivitySubcomponentBuilderProvider =
        new a_2<PremiumPlayerActivitySubcomponent.Builder>() {
          @Override
          public PremiumPlayerActivitySubcomponent.Builder get() {
            return new PremiumPlayerActivitySubcomponentFactory();
          }
        };
    this.subscriptionActivitySubcomponentBuilderProvider =
        new a_2<SubscriptionActivitySubcomponent.Builder>() {
          @Override
          public SubscriptionActivitySubcomponent.Builder get() {
            return new SubscriptionActivitySubcomponentFactory();
          }
        };
    this.naturalControlActivitySubcomponentBuilderProvider =
        new a_2<NaturalControlActivitySubcomponent.Builder>() {
          @Override
          public NaturalControlActivitySubcomponent.Builder get() {
            return new NaturalControlActivitySubcomponentFactory();
          }
        };
    this.playerServiceSubcomponentBuilderProvider =
        new a_2<PlayerServiceSubcomponent.Builder>() {
          @Override
          public PlayerServiceSubcomponent.Builder get() {
            return new PlayerServiceSubcomponentFactory();
          }
        };
    this.premiumPlayerServiceSubcomponentBuilderProvider =
        new a_2<PremiumPlayerServiceSubcomponent.Builder>() {
          @Override
          public PremiumPlayerServiceSubcomponent.Builder get() {
            return new PremiumPlayerServiceSubcomponentFactory();
          }
        };

    // Unlike the view model providers further down, every provider in this block is passed through
    // d.b.c_2.a. A new app-wide dependency added here should follow the same pattern.
    this.gsonProvider = d.b.c_2.a(GsonFactory.create(appModuleParam));
    this.apiClientProvider =
        d.b.c_2.a(ApiProviderFactory.create(apiModuleParam, gsonProvider));
    // Built from the Application given to the builder. It must exist before the database and
    // preferences factories, which both take it.
    this.applicationProvider = d.b.e_2.a(applicationParam);
    this.appDatabaseProvider =
        d.b.c_2.a(AppDatabaseFactory.create(appModuleParam, applicationProvider));
    this.categoryDaoProvider =
        d.b.c_2.a(CategoryDaoFactory.create(appModuleParam, appDatabaseProvider));
    this.trackDaoProvider =
        d.b.c_2.a(TrackDaoFactory.create(appModuleParam, appDatabaseProvider));
    this.songDaoProvider =
        d.b.c_2.a(SongDaoFactory.create(appModuleParam, appDatabaseProvider));
    this.videoDaoProvider =
        d.b.c_2.a(VideoDaoFactory.create(appModuleParam, appDatabaseProvider));
    // Assigned after the DAOs, but it must still come before dataRepositoryProvider and every view
    // model factory that receives it.
    this.sharedPreferencesProvider =
        d.b.c_2.a(SharedPreferencesFactory.create(appModuleParam, applicationProvider));
    // The repository takes the API client, all four DAOs and the preferences, so it is the last
    // shared dependency assigned before the view models.
    this.dataRepositoryProvider =
        d.b.c_2.a(
            DataRepositoryFactory.create(
                apiClientProvider,
                categoryDaoProvider,
                trackDaoProvider,
                songDaoProvider,
                videoDaoProvider,
                sharedPreferencesProvider));
    // View model factories are not passed through d.b.c_2.a. Each one takes
    // dataRepositoryProvider, which must already be set at this point.
    this.splashViewModelProvider =
        SplashViewModelFactory.create(
            dataRepositoryProvider, apiClientProvider, sharedPreferencesProvider);
    this.mainViewModelProvider =
        MainViewModelFactory.create(dataRepositoryProvider, sharedPreferencesProvider);
    this.tagsViewModelProvider = TagsViewModel_Factory.create(dataRepositoryProvider);
    this.playlistsViewModelProvider =
        PlaylistsViewModelFactory.create(dataRepositoryProvider, sharedPreferencesProvider);
    this.playerViewModelProvider =
        PlayerViewModel_Factory.create(
            dataRepositoryProvider, apiClientProvider, sharedPreferencesProvider);
    this.premiumPlayerViewModelProvider =
        PremiumPlayerViewModelFactory.create(dataRepositoryProvider, sharedPreferencesProvider);
    this.subscriptionViewModelProvider =
        SubscriptionViewModelFactory.create(
            applicationProvider, apiClientProvider, dataRepositoryProvider,
            sharedPreferencesProvider);

    // The 7 equals the number of entries added below. Adding or removing a view model means
    // changing the count, the provider field and the entry together.
    d.b.g_2.b_2 viewModelMapBuilder = d.b.g_2.b(7);
    viewModelMapBuilder.c(SplashViewModel.class, splashViewModelProvider);
    viewModelMapBuilder.c(MainViewModel.class, mainViewModelProvider);
    viewModelMapBuilder.c(TagsViewModel.class, tagsViewModelProvider);
    viewModelMapBuilder.c(PlaylistsViewModel.class, playlistsViewModelProvider);
    viewModelMapBuilder.c(PlayerViewModel.class, playerViewModelProvider);
    viewModelMapBuilder.c(PremiumPlayerViewModel.class, premiumPlayerViewModelProvider);
    viewModelMapBuilder.c(SubscriptionViewModel.class, subscriptionViewModelProvider);
    // appSettingsProvider is created from this map, so the map must be complete before the next
    // statement.
    this.mapOfClassOfAndProviderOfViewModelOf = viewModelMapBuilder.b();

    this.appSettingsProvider =
        d.b.c_2.a(AppViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelOf));
    // The premium player manager takes the application, preferences and repository, so it is
    // assigned last. Both premium activities and the premium service receive whatever its get()
    // returns.
    this.premiumPlayerControllerProvider =
        d.b.c_2.a(
            PremiumPlayerFactory.create(
                appModuleParam,
                applicationProvider,
                sharedPreferencesProvider,
                dataRepositoryProvider));
  }

  /**
   * Entry point for the application. The only thing injected into it is the dispatching injector;
   * it receives no other fields from this component.
   */
  @Override
  public void a(d.a.i.c_2 app) {
    injectDaggerApplication(app);
  }

  /**
   * A new map is built on every call, so each activity injection rebuilds all ten entries. Any
   * activity or service injected through this component needs an entry keyed by its own concrete
   * class.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, a_2<d.a.b_2.a_2<?>>> mapOfClassOfAndProviderOfFactoryOf() {
    // The 10 equals the entries below: eight activities and two services.
    d.b.f_2 mapBuilder = d.b.f_2.b(10);
    mapBuilder.c(SplashActivity.class, splashActivitySubcomponentBuilderProvider);
    mapBuilder.c(MainActivity.class, mainActivitySubcomponentBuilderProvider);
    mapBuilder.c(TagsActivity.class, tagsActivitySubcomponentBuilderProvider);
    mapBuilder.c(PlaylistsActivity.class, playlistsActivitySubcomponentBuilderProvider);
    mapBuilder.c(PlayerActivity.class, playerActivitySubcomponentBuilderProvider);
    mapBuilder.c(PremiumPlayerActivity.class, premiumPlayerActivitySubcomponentBuilderProvider);
    mapBuilder.c(SubscriptionActivity.class, subscriptionActivitySubcomponentBuilderProvider);
    mapBuilder.c(NaturalControlActivity.class, naturalControlActivitySubcomponentBuilderProvider);
    mapBuilder.c(PlayerService.class, playerServiceSubcomponentBuilderProvider);
    mapBuilder.c(PremiumPlayerService.class, premiumPlayerServiceSubcomponentBuilderProvider);
    return mapBuilder.a();
  }

  /**
   * Called on every activity injection and on the application injection. The second map passed is
   * always empty.
   */
  private d.a.f_2<Object> getDispatchingAndroidInjectorOfObject() {
    return d.a.g_2.a(mapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Requires an Application. Callers never supply the modules; build() creates them.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    /**
     * Interface method. It delegates to application() so both paths store the value the same way.
     */
    @Override
    public ApplicationComponent.Builder setApplication(Application application) {
      application(application);
      return this;
    }

    public Builder application(Application application) {
      d.b.h_2.b(application);
      this.application = application;
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Checked here as well as in application(), because build() can be reached without
      // application() ever having been called.
      d.b.h_2.a(application, Application.class);
      // Each build() creates new module instances, so components from separate builders do not
      // share module objects.
      return new AppComponent(new AppModule(), new ApiModule(), application);
    }
  }

  private final class SplashActivitySubcomponentFactory
      implements SplashActivitySubcomponent.Builder {
    @Override
    public SplashActivitySubcomponent a(SplashActivity activity) {
      d.b.h_2.b(activity);
      return new splashActivitySubcomponent(activity);
    }
  }

  /**
   * The constructor ignores the activity it is given. Every injected value comes from the
   * enclosing component's providers, and the same holds for the other subcomponents below.
   */
  private final class splashActivitySubcomponent implements SplashActivitySubcomponent {
    private splashActivitySubcomponent(SplashActivity splashActivity) {
      
    }

    /**
     * The dispatching injector is set first, then the view model factory taken from
     * appSettingsProvider.get().
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      SplashActivityInjector.injectViewModelFactory(instance, appSettingsProvider.get());
      return instance;
    }

    @Override
    public void a(SplashActivity activity) {
      injectSplashActivity(activity);
      
    }
  }

  private final class MainActivitySubcomponentFactory
      implements MainActivitySubcomponent.Builder {
    @Override
    public MainActivitySubcomponent a(MainActivity activity) {
      d.b.h_2.b(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity mainActivity) {
      
    }

    /**
     * MainActivity also receives the preferences directly, in addition to the view model factory.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      MainActivityMembersInjector.injectViewModelFactory(
          instance, appSettingsProvider.get());
      MainActivityMembersInjector.injectPreferences(
          instance, sharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void a(MainActivity activity) {
      injectMainActivity(activity);
      
    }
  }

  private final class TagsActivitySubcomponentFactory
      implements TagsActivitySubcomponent.Builder {
    @Override
    public TagsActivitySubcomponent a(TagsActivity activity) {
      d.b.h_2.b(activity);
      return new tagsActivitySubcomponent(activity);
    }
  }

  private final class tagsActivitySubcomponent implements TagsActivitySubcomponent {
    private tagsActivitySubcomponent(TagsActivity tagsActivity) {
      
    }

    private TagsActivity injectTagsActivity(TagsActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      TagsActivityInjector.injectViewModelFactory(instance, appSettingsProvider.get());
      return instance;
    }

    @Override
    public void a(TagsActivity activity) {
      injectTagsActivity(activity);
      
    }
  }

  private final class PlaylistsActivitySubcomponentFactory
      implements PlaylistsActivitySubcomponent.Builder {
    @Override
    public PlaylistsActivitySubcomponent a(PlaylistsActivity activity) {
      d.b.h_2.b(activity);
      return new playlistsActivitySubcomponent(activity);
    }
  }

  private final class playlistsActivitySubcomponent
      implements PlaylistsActivitySubcomponent {
    private playlistsActivitySubcomponent(PlaylistsActivity playlistsActivity) {
      
    }

    private PlaylistsActivity injectPlaylistsActivity(PlaylistsActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      PlaylistsActivityInjector.injectViewModelFactory(
          instance, appSettingsProvider.get());
      return instance;
    }

    @Override
    public void a(PlaylistsActivity activity) {
      injectPlaylistsActivity(activity);
      
    }
  }

  private final class PlayerActivitySubcomponentFactory
      implements PlayerActivitySubcomponent.Builder {
    @Override
    public PlayerActivitySubcomponent a(PlayerActivity activity) {
      d.b.h_2.b(activity);
      return new playerActivitySubcomponent(activity);
    }
  }

  private final class playerActivitySubcomponent implements PlayerActivitySubcomponent {
    private playerActivitySubcomponent(PlayerActivity playerActivity) {
      
    }

    private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      PlayerActivityInjector.injectViewModelFactory(
          instance, appSettingsProvider.get());
      return instance;
    }

    @Override
    public void a(PlayerActivity activity) {
      injectPlayerActivity(activity);
      
    }
  }

  private final class PremiumPlayerActivitySubcomponentFactory
      implements PremiumPlayerActivitySubcomponent.Builder {
    @Override
    public PremiumPlayerActivitySubcomponent a(PremiumPlayerActivity activity) {
      d.b.h_2.b(activity);
      return new premiumPlayerActivitySubcomponent(activity);
    }
  }

  private final class premiumPlayerActivitySubcomponent
      implements PremiumPlayerActivitySubcomponent {
    private premiumPlayerActivitySubcomponent(PremiumPlayerActivity premiumPlayerActivity) {
      
    }

    /**
     * Three fields are set: the player manager, the view model factory (through
     * injectAppDependencies) and the preferences. The manager comes from the same provider used by
     * NaturalControlActivity and PremiumPlayerService.
     */
    private PremiumPlayerActivity injectPremiumPlayerActivity(PremiumPlayerActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      PremiumPlayerActivityInjector.injectPlayerManager(
          instance, premiumPlayerControllerProvider.get());
      PremiumPlayerActivityInjector.injectAppDependencies(
          instance, appSettingsProvider.get());
      PremiumPlayerActivityInjector.injectPreferences(
          instance, sharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void a(PremiumPlayerActivity activity) {
      injectPremiumPlayerActivity(activity);
      
    }
  }

  private final class SubscriptionActivitySubcomponentFactory
      implements SubscriptionActivitySubcomponent.Builder {
    @Override
    public SubscriptionActivitySubcomponent a(SubscriptionActivity activity) {
      d.b.h_2.b(activity);
      return new subscriptionActivitySubcomponent(activity);
    }
  }

  private final class subscriptionActivitySubcomponent
      implements SubscriptionActivitySubcomponent {
    private subscriptionActivitySubcomponent(SubscriptionActivity subscriptionActivity) {
      
    }

    private SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      SubscriptionActivityInjector.injectViewModelFactory(
          instance, appSettingsProvider.get());
      return instance;
    }

    @Override
    public void a(SubscriptionActivity activity) {
      injectSubscriptionActivity(activity);
      
    }
  }

  private final class NaturalControlActivitySubcomponentFactory
      implements NaturalControlActivitySubcomponent.Builder {
    @Override
    public NaturalControlActivitySubcomponent a(NaturalControlActivity activity) {
      d.b.h_2.b(activity);
      return new naturalControlActivitySubcomponent(activity);
    }
  }

  private final class naturalControlActivitySubcomponent
      implements NaturalControlActivitySubcomponent {
    private naturalControlActivitySubcomponent(NaturalControlActivity naturalControlActivity) {
      
    }

    /**
     * Only the player is injected; this activity receives no view model factory.
     */
    private NaturalControlActivity injectNaturalControlActivity(NaturalControlActivity instance) {
      d.a.i.b_2.a(instance, getDispatchingAndroidInjectorOfObject());
      NaturalControlActivityInjector.injectPlayer(
          instance, premiumPlayerControllerProvider.get());
      return instance;
    }

    @Override
    public void a(NaturalControlActivity activity) {
      injectNaturalControlActivity(activity);
      
    }
  }

  private final class PlayerServiceSubcomponentFactory
      implements PlayerServiceSubcomponent.Builder {
    @Override
    public PlayerServiceSubcomponent a(PlayerService service) {
      d.b.h_2.b(service);
      return new playerServiceSubcomponent(service);
    }
  }

  /**
   * Services receive only their single field. Unlike the activities, no dispatching injector is
   * set on them.
   */
  private final class playerServiceSubcomponent implements PlayerServiceSubcomponent {
    private playerServiceSubcomponent(PlayerService playerService) {
      
    }

    private PlayerService injectPlayerService(PlayerService instance) {
      PlayerServiceInjector.injectRepository(instance, dataRepositoryProvider.get());
      return instance;
    }

    @Override
    public void a(PlayerService service) {
      injectPlayerService(service);
      
    }
  }

  private final class PremiumPlayerServiceSubcomponentFactory
      implements PremiumPlayerServiceSubcomponent.Builder {
    @Override
    public PremiumPlayerServiceSubcomponent a(PremiumPlayerService service) {
      d.b.h_2.b(service);
      return new premiumPlayerServiceSubcomponent(service);
    }
  }

  private final class premiumPlayerServiceSubcomponent
      implements PremiumPlayerServiceSubcomponent {
    private premiumPlayerServiceSubcomponent(PremiumPlayerService premiumPlayerService) {
      
    }

    private PremiumPlayerService injectPremiumPlayerService(PremiumPlayerService instance) {
      PremiumPlayerServiceInjector.injectPlayerManager(
          instance, premiumPlayerControllerProvider.get());
      return instance;
    }

    @Override
    public void a(PremiumPlayerService service) {
      injectPremiumPlayerService(service);
      
    }
  }
}
